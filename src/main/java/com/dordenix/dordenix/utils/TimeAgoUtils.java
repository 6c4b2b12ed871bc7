/*
 * Formats a past Date as a localized relative string in seconds, minutes, hours or days ago, or as
 * an absolute date for older times. It measures the gap against the current clock and reads its
 * strings through App.appContext.
 */
package com.dordenix.dordenix.utils;

import android.content.Context;

import com.dordenix.dordenix.R;
import com.dordenix.dordenix.base.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeAgoUtils {
    public static String formatTimeAgo(Date time) {
        Context context = App.appContext;
        String timeAgo = context.getString(R.string.just_now);
        Date current = new Date();
        Calendar calendarTime = Calendar.getInstance();
        Calendar calendarCurrent = Calendar.getInstance();
        calendarTime.setTime(time);
        calendarCurrent.setTime(current);

        long oneMinute = 60 * 1000;
        long oneHour = 60 * oneMinute;
        long oneDay = 24 * oneHour;
        long oneWeek = 7 * oneDay;

        long timeDiff = current.getTime() - time.getTime();

        int yearDiff = calendarCurrent.get(Calendar.YEAR) - calendarTime.get(Calendar.YEAR);

        // Years are compared by calendar year, so only dates two or more calendar years back show
        // the year; a date one calendar year back falls through to the week check and prints MM-dd
        // HH:mm.
        if (yearDiff > 1) {
            SimpleDateFormat fromUserYear = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            fromUserYear.setTimeZone(TimeZone.getDefault());
            timeAgo = fromUserYear.format(time.getTime());
        } else if (timeDiff > oneWeek) {
            SimpleDateFormat fromUser = new SimpleDateFormat("MM-dd HH:mm");
            fromUser.setTimeZone(TimeZone.getDefault());
            timeAgo = fromUser.format(time.getTime());
        } else if (timeDiff > oneDay) {
            // timeDiff is cast to int before the division, which fits because this branch only
            // runs for gaps of at most a week (604,800,000 ms); integer division truncates, so 3.5
            // days shows as 3.
            timeAgo = String.format(context.getString(R.string.days_ago),
                    (int) timeDiff / (int) oneDay);
        } else if (timeDiff > oneHour) {
            timeAgo = String.format(context.getString(R.string.hours_ago),
                    (int) timeDiff / (int) oneHour);
        } else if (timeDiff > oneMinute) {
            timeAgo = String.format(context.getString(R.string.minutes_ago),
                    (int) timeDiff / (int) oneMinute);
        } else if (timeDiff >= 0) {
            if (timeDiff == 0) {
                timeAgo = context.getString(R.string.just_now);
            } else if (timeDiff < (int) 1000) {
                timeAgo = String.format(context.getString(R.string.seconds_ago), 1);
            } else {
                timeAgo = String.format(context.getString(R.string.seconds_ago),
                        (int) timeDiff / (int) 1000);
            }
        }
        return timeAgo;
    }

}
