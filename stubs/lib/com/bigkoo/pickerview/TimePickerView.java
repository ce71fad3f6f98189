/*
 * Stand-in for TimePickerView of Android-PickerView (com.bigkoo.pickerview). Not the real library: a
 * small replacement written for this app. Wheels for the date/time fields chosen with setType
 * (year, month, day, hours, minutes, seconds), starting at now; OK (or returnData) hands the chosen
 * Date to the OnTimeSelectListener.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final OnTimeSelectListener listener;
    private final Calendar calendar = Calendar.getInstance();
    private NumberPicker year, month, day, hours, minutes, seconds;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.layoutRes, builder.customListener);
        listener = builder.listener;
        boolean[] type = builder.type;
        String[] label = builder.label;
        Calendar now = Calendar.getInstance();
        if (type[0]) {
            year = addWheel(START_YEAR, END_YEAR, now.get(Calendar.YEAR), label[0]);
            year.setOnValueChangedListener((p, o, n) -> updateDays());
        }
        if (type[1]) {
            month = addWheel(1, 12, now.get(Calendar.MONTH) + 1, label[1]);
            month.setOnValueChangedListener((p, o, n) -> updateDays());
        }
        if (type[2]) {
            day = addWheel(1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH), label[2]);
        }
        if (type[3]) {
            hours = addWheel(0, 23, now.get(Calendar.HOUR_OF_DAY), label[3]);
        }
        if (type[4]) {
            minutes = addWheel(0, 59, now.get(Calendar.MINUTE), label[4]);
        }
        if (type[5]) {
            seconds = addWheel(0, 59, now.get(Calendar.SECOND), label[5]);
        }
    }

    /** Keeps the day wheel within the chosen month's length. */
    private void updateDays() {
        if (day == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year != null ? year.getValue() : c.get(Calendar.YEAR), month != null ? month.getValue() - 1 : 0, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setMaxValue(max);
    }

    /** Hands the wheels' date to the listener (used by custom layouts' OK buttons). */
    public void returnData() {
        select(null);
    }

    @Override
    void select(View clickView) {
        calendar.clear();
        calendar.set(year != null ? year.getValue() : Calendar.getInstance().get(Calendar.YEAR),
                month != null ? month.getValue() - 1 : 0,
                day != null ? day.getValue() : 1,
                hours != null ? hours.getValue() : 0,
                minutes != null ? minutes.getValue() : 0,
                seconds != null ? seconds.getValue() : 0);
        if (listener != null) {
            listener.onTimeSelect(calendar.getTime(), clickView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * All six wheels are shown by default here, while the library shows only year, month and
         * day unless setType says otherwise.
         */
        private boolean[] type = {true, true, true, true, true, true};
        private String[] label = new String[6];
        private int layoutRes;
        private CustomListener customListener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String labelYear, String labelMonth, String labelDay,
                                String labelHours, String labelMins, String labelSeconds) {
            label = new String[]{labelYear, labelMonth, labelDay, labelHours, labelMins, labelSeconds};
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
