/*
 * Builds a bottom action sheet entirely in code. DialogBuilder collects titles and listeners in
 * two parallel lists, and create() hands the builder to the constructor, which keeps those lists.
 * onCreate then lays out one white 50dp row per entry in a vertical box with a light grey
 * background, and pins the window to the bottom of the screen at full width. Rows after the first
 * sit 1dp apart, so the grey shows between them as a thin divider; the cancel row sits 8dp below
 * the rest.
 */
package com.teltalia.caipu.main.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltalia.caipu.R;

import java.util.ArrayList;
import java.util.List;

import m.query.main.MQManager;

/**
 * Bottom action sheet: one row per sheet and, when a cancel listener was added, a "取消" row
 * below them. Built with createBuilder(...).addSheet(...).create(); create() also shows it, and
 * the returned dialog can be shown again later. Row listeners dismiss the sheet themselves.
 */
public class ActionSheetDialog extends BaseDialog {

    /**
     * Parallel to listeners: index i of each belongs to the same row, and addSheet keeps both
     * lists the same length.
     */
    List<String> titles;
    List<View.OnClickListener> listeners;
    View.OnClickListener cancelListener;

    /**
     * Stores the builder's own list objects, not copies.
     */
    ActionSheetDialog(MQManager $, DialogBuilder builder) {
        super($, R.style.CommonDialog);
        this.titles = builder.titles;
        this.listeners = builder.listeners;
        this.cancelListener = builder.cancelListener;
    }

    public static DialogBuilder createBuilder(MQManager $) {
        return new DialogBuilder($);
    }

    @Override
    protected int onLayout() {
        // Returns 0; the content view is built in code in onCreate and set with setContentView.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.parseColor("#F2F2F2"));

        // Top margins are 0 for the first row and 1dp for each later row, so a 1dp strip of the
        // grey background shows between the white rows.
        for (int i = 0; i < titles.size(); i++) {
            box.addView(createRow(titles.get(i), listeners.get(i)), rowParams(i == 0 ? 0 : 1));
        }
        // The cancel row appears only when addCancelListener was given a non-null listener; its
        // 8dp margin sets it apart from the sheets.
        if (cancelListener != null) {
            box.addView(createRow("取消", cancelListener), rowParams(8));
        }
        setContentView(box);

        // 贴底，宽度铺满
        Window window = getWindow();
        // getWindow() can return null, so it is checked first; bottom gravity and MATCH_PARENT
        // width are what make the dialog a full-width sheet.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    TextView createRow(String title, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(title);
        row.setTextSize(16);
        row.setTextColor(Color.parseColor("#333333"));
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        row.setOnClickListener(listener);
        return row;
    }

    /**
     * Height and margin use the same rounding as DisplayUtils.dip2px. At density 2.75, the 50dp
     * height gives 137.5 + 0.5 = 138 px, and the 8dp cancel margin gives 22 + 0.5, cast to 22 px.
     */
    LinearLayout.LayoutParams rowParams(int marginTopDp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density + 0.5f));
        params.topMargin = (int) (marginTopDp * density + 0.5f);
        return params;
    }

    /**
     * Collects the rows before the dialog exists; its lists are passed to the dialog by reference.
     */
    public static class DialogBuilder {
        MQManager $;
        List<String> titles = new ArrayList<>();
        List<View.OnClickListener> listeners = new ArrayList<>();
        View.OnClickListener cancelListener;

        DialogBuilder(MQManager $) {
            this.$ = $;
        }

        /**
         * Adds a row; rows keep the order they are added in.
         */
        public DialogBuilder addSheet(String title, View.OnClickListener listener) {
            titles.add(title);
            listeners.add(listener);
            return this;
        }

        /**
         * Only the last listener set is kept; with none set, no cancel row is drawn.
         */
        public DialogBuilder addCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        /**
         * Builds the sheet and shows it.
         */
        public ActionSheetDialog create() {
            // show() lets the dialog's onCreate build the rows from the lists it now holds.
            ActionSheetDialog dialog = new ActionSheetDialog($, this);
            dialog.show();
            return dialog;
        }
    }
}
