/*
 * Keeps its chips in a TagTextItemAdapter and redraws them whenever the adapter reports a change.
 * setText splits the text into words and hands them to the adapter, the adapter's observer calls
 * render, and render rebuilds every child. getText reads the adapter's current list, so words
 * removed with a chip's × are left out.
 */
package com.teltalia.caipu.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.teltalia.caipu.widget.adapter.TagTextItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a search text as deletable word chips (words split on spaces and commas, as the search
 * splits them). getText() gives the words that are left, joined by spaces. A tap outside the
 * "×" buttons is the view's own click.
 */
public class TagTextView extends LinearLayout {

    /**
     * Created with the view; its observer is registered once in init, which every constructor
     * calls.
     */
    TagTextItemAdapter adapter = new TagTextItemAdapter();

    public TagTextView(Context context) {
        super(context);
        init();
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                render();
            }
        });
    }

    void render() {
        // All children are dropped and rebuilt from position 0, with no view reuse, since
        // convertView is null.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }

    public void setText(String text) {
        List<String> tags = new ArrayList<>();
        // A null text gives an empty list and clears the chips.
        if (text != null) {
            // A run of spaces, commas and full-width commas counts as one separator, so "a, b，c"
            // gives [a, b, c]. A leading separator yields an empty first piece, which the length
            // check drops.
            for (String tag : text.split("[\\s,，]+")) {
                if (tag.length() > 0) {
                    tags.add(tag);
                }
            }
        }
        adapter.setTags(tags);
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (String tag : adapter.getTags()) {
            // Spaces go only between words, so [a, b] gives "a b" and no words give "".
            if (text.length() > 0) {
                text.append(" ");
            }
            text.append(tag);
        }
        return text.toString();
    }

    public void setOnDeleteListener(TagTextItemAdapter.OnDeleteListener onDeleteListener) {
        adapter.setOnDeleteListener(onDeleteListener);
    }
}
