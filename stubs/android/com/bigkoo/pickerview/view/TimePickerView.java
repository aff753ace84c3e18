// Stand-in for Android-PickerView (com.bigkoo.pickerview): show() opens a dialog with a DatePicker (and a
// TimePicker when hours or minutes are asked for) limited to the range; OK calls onTimeSelect(Date, View).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder mOptions;

    public TimePickerView(TimePickerBuilder options) {
        mOptions = options;
    }

    /**
     * Uses the platform DatePicker and TimePicker in an AlertDialog instead of the library's wheel
     * views.
     */
    public void show() {
        final LinearLayout content = new LinearLayout(mOptions.context);
        content.setOrientation(LinearLayout.VERTICAL);
        Calendar initial = Calendar.getInstance();
        if (mOptions.startDate != null && initial.before(mOptions.startDate)) {
            initial = (Calendar) mOptions.startDate.clone();
        }
        if (mOptions.endDate != null && initial.after(mOptions.endDate)) {
            initial = (Calendar) mOptions.endDate.clone();
        }
        final DatePicker datePicker = new DatePicker(mOptions.context);
        datePicker.init(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH),
                null);
        if (mOptions.startDate != null) {
            datePicker.setMinDate(mOptions.startDate.getTimeInMillis());
        }
        if (mOptions.endDate != null) {
            datePicker.setMaxDate(mOptions.endDate.getTimeInMillis());
        }
        content.addView(datePicker);
        // Only the hour and minute flags turn on the time part here. The seconds flag at index 5
        // is ignored, where the library shows a seconds wheel, so seconds come out zero unless the
        // date is clamped to a range end.
        final boolean withTime = mOptions.type.length > 4 && (mOptions.type[3] || mOptions.type[4]);
        final TimePicker timePicker = new TimePicker(mOptions.context);
        if (withTime) {
            timePicker.setIs24HourView(true);
            timePicker.setHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(initial.get(Calendar.MINUTE));
            content.addView(timePicker);
        }
        AlertDialog dialog = new AlertDialog.Builder(mOptions.context)
                .setView(content)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (withTime) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                            picked.set(Calendar.MINUTE, timePicker.getMinute());
                        }
                        if (mOptions.startDate != null && picked.before(mOptions.startDate)) {
                            picked = (Calendar) mOptions.startDate.clone();
                        }
                        if (mOptions.endDate != null && picked.after(mOptions.endDate)) {
                            picked = (Calendar) mOptions.endDate.clone();
                        }
                        if (mOptions.timeSelectListener != null) {
                            mOptions.timeSelectListener.onTimeSelect(picked.getTime(), content);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        if (mOptions.submitColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mOptions.submitColor);
        }
        if (mOptions.cancelColor != 0) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mOptions.cancelColor);
        }
    }
}
