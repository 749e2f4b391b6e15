/* Stand-in for Android-PickerView's OnTimeSelectListener, written for this project: hears the confirmed date of a TimePickerView. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /**
     * @param date the picked date (fields not shown keep the start date's values)
     * @param v    the view given to show(View), null when shown with show()
     */
    void onTimeSelect(Date date, View v);
}
