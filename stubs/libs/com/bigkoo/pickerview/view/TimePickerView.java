// Stand-in for Android-PickerView's TimePickerView (not served): show() opens Android's
// DatePickerDialog with the builder's date, range and button colours, and a confirmed pick goes to
// the OnTimeSelectListener (the time of day is the opening date's).
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;
    private final Integer submitColor;
    private final Integer cancelColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date,
                          Calendar startDate, Calendar endDate, Integer submitColor, Integer cancelColor) {
        this.context = context;
        this.listener = listener;
        this.date = date == null ? Calendar.getInstance() : date;
        this.startDate = startDate;
        this.endDate = endDate;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    public void show() {
        // Only a date is chosen here, whereas Android-PickerView's TimePickerView shows wheels
        // that setType can extend to hours, minutes and seconds.
        DatePickerDialog dialog = new DatePickerDialog(context, (picker, year, month, day) -> {
            Calendar picked = (Calendar) date.clone();
            picked.set(year, month, day);
            if (listener != null) {
                listener.onTimeSelect(picked.getTime(), picker);
            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        }
        dialog.show();
        if (submitColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        }
        if (cancelColor != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        }
    }
}
