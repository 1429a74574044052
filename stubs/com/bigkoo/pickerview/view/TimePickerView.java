// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): a date picker in the
// picker dialog.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** Starts on today; "确定" hands back the chosen day at 00:00 local time. */
public class TimePickerView extends BasePickerView {

    private DatePicker datePicker;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    protected View createContent() {
        // The platform DatePicker draws and wraps its own fields, so only the title bar settings
        // apply here.
        datePicker = new DatePicker(options.context);
        return datePicker;
    }

    @Override
    protected void returnData(View submit) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        options.timeSelectListener.onTimeSelect(calendar.getTime(), submit);
    }
}
