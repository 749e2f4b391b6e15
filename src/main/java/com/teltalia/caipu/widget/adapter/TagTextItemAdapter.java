/*
 * Holds the word list that the chips show and builds a new chip view for each position on every
 * getView call. A chip's × removes its word from the list, notifies observers (TagTextView then
 * redraws) and then calls the delete listener with that word. getTags hands out the live list, so
 * callers see the deletions.
 */
package com.teltalia.caipu.widget.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chips of a TagTextView: one per word, each with a "×" that removes it and tells the
 * OnDeleteListener which word went.
 */
public class TagTextItemAdapter extends BaseAdapter {

    public interface OnDeleteListener {
        void onDelete(String content);
    }

    /**
     * The list given to setTags is kept as is and not copied, so × deletions change the caller's
     * list too.
     */
    List<String> tags = new ArrayList<>();

    OnDeleteListener onDeleteListener;

    public void setTags(List<String> tags) {
        this.tags = tags;
        // Observers such as the one registered by TagTextView redraw on this call.
        notifyDataSetChanged();
    }

    public List<String> getTags() {
        return tags;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public String getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a deletion.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String tag = getItem(position);
        // density converts dp to pixels; at density 2, 8 dp of padding becomes 16 px.
        float density = parent.getResources().getDisplayMetrics().density;

        // convertView is ignored, and a fresh chip is built each time.
        LinearLayout chip = new LinearLayout(parent.getContext());
        chip.setOrientation(LinearLayout.HORIZONTAL);
        chip.setGravity(Gravity.CENTER_VERTICAL);
        chip.setBackgroundColor(Color.parseColor("#EEEEEE"));
        chip.setPadding((int) (8 * density), (int) (2 * density), (int) (4 * density), (int) (2 * density));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = (int) (6 * density);
        chip.setLayoutParams(params);

        TextView text = new TextView(parent.getContext());
        text.setText(tag);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(Color.parseColor("#333333"));
        chip.addView(text);

        TextView delete = new TextView(parent.getContext());
        delete.setText("×");
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        delete.setTextColor(Color.parseColor("#999999"));
        delete.setPadding((int) (6 * density), 0, (int) (4 * density), 0);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove(Object) deletes the first equal word, so with [a, a] a tap on the second
                // chip removes the first entry.
                tags.remove(tag);
                // Observers are notified before the listener runs, so the listener already sees
                // the shortened list.
                notifyDataSetChanged();
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(tag);
                }
            }
        });
        chip.addView(delete);
        return chip;
    }
}
