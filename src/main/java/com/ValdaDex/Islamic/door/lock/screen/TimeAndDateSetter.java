/*
 * Formats the current local time and date into two text views, choosing 12- or 24-hour output from
 * the boolean "is_12" in "lock_prefs", which defaults to false (24-hour). Callers run
 * setTimeAndDate whenever the display should refresh. Nothing here updates on a timer, and the
 * call does nothing if either view is null.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.util.Calendar;

public class TimeAndDateSetter {
    private TextView tvTime, tvDate;
    private String[] days = {


            "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
    };
    private String[] format = {
            "AM", "PM"

    };
    private String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private Context context;

    public TimeAndDateSetter(Context context, TextView tvTime, TextView tvDate) {
        this.tvTime = tvTime;
        this.tvDate = tvDate;
        this.context = context;


    }

    public void setTimeAndDate() {
        if (tvTime != null && tvDate != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
            boolean is12Hours = sharedPreferences.getBoolean("is_12", false);
            String tempTime = "", tempDate = "", tempFormat = "", tempDay = "", tempMonth = "";
            int tempDayOfMonth = 0, tempHour = 0, tempMinute = 0;

            Calendar calendar = Calendar.getInstance();
            tempHour = calendar.get(Calendar.HOUR_OF_DAY);
            tempMinute = calendar.get(Calendar.MINUTE);
            tempFormat = format[0];
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes days; MONTH is
            // already zero-based.
            tempDay = days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            tempDayOfMonth = calendar.get(Calendar.DATE);
            tempMonth = months[calendar.get(Calendar.MONTH)];
            if (is12Hours) {
                // Example: 13:05 becomes 1 with PM, 12 stays 12 but gets PM, and morning hours
                // keep AM.
                if (tempHour >= 12) {
                    if (tempHour != 12) {
                        tempHour = tempHour - 12;
                    }
                    tempFormat = format[1];
                }
            }
            // Midnight reads as 12 AM in 12-hour mode but stays 00 in 24-hour mode.
            if (tempHour == 0 && is12Hours) {
                tempHour = 12;
            }
            // Zero-pads the hour and the minute to two digits, so 9:05 becomes 09:05.
            if (tempHour < 10)
                tempTime += 0;
            tempTime += tempHour;
            tempTime += ":";
            if (tempMinute < 10)
                tempTime += 0;
            // Without a suffix in 24-hour mode, the span below is applied only when AM or PM ends
            // the text.
            if (!is12Hours) {
                tempFormat = "";
            }
            tempTime += tempMinute;
            tempTime += tempFormat;
            // The day of month is not padded, e.g. "Tue, 5 Mar".
            tempDate = tempDay + ", " + tempDayOfMonth + " " + tempMonth;
            SpannableString spannableString = new SpannableString(tempTime);
            if (is12Hours)
                spannableString.setSpan(new RelativeSizeSpan(0.3f), tempTime.length() - 2, tempTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTime.setText(spannableString);
            tvDate.setText(tempDate);
        }

    }
}
