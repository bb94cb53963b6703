/*
 * Turns epoch timestamps into short display strings: toStringAgo builds a localized days, hours or
 * minutes "ago" phrase, and toStringFormatted shows the local date and time, dropping the parts
 * shared with today. Both methods read their argument as epoch seconds, and the one-argument
 * overload passes withTime true.
 */
package com.melvenex.app;

import android.content.Context;
import android.icu.util.TimeZone;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimeManager {
    public static String toStringAgo(Context context, long timestamp) {
        // The argument is subtracted from the current epoch second, so it must be in seconds; a
        // future timestamp gives a negative offset and falls into the minutes branch.
        long offsetSeconds = Instant.now().getEpochSecond() - timestamp;

        String timeString = "";
        // The boundaries are strict: exactly 86400 seconds reads as 24 hours, 90000 reads as 1 day
        // with the singular string, and anything under 60 seconds reads as 0 minutes with the
        // plural string.
        if (offsetSeconds > 86400) {
            int days = (int) offsetSeconds / 86400;
            String text = context.getResources().getString(days == 1 ? R.string.x_day_ago_s : R.string.x_day_ago_p);
            // _X_ in the resource text is the placeholder for the count.
            timeString = text.replace("_X_", String.valueOf(days));
        } else if (offsetSeconds > 3600) {
            int hours = (int) offsetSeconds / 3600;
            String text = context.getResources().getString(hours == 1 ? R.string.x_hr_ago_s : R.string.x_hr_ago_p);
            timeString = text.replace("_X_", String.valueOf(hours));
        } else {
            int minutes = (int) offsetSeconds / 60;
            String text = context.getResources().getString(minutes == 1 ? R.string.x_min_ago_s : R.string.x_min_ago_p);
            timeString = text.replace("_X_", String.valueOf(minutes));
        }

        return timeString;
    }

    public static String toStringFormatted(long epochMillis) {
        return toStringFormatted(epochMillis, true);
    }

    public static String toStringFormatted(long epochMillis, boolean withTime) {
        OffsetDateTime now = OffsetDateTime.now();
        // getOffset takes milliseconds, hence the *1000; its result is turned back into seconds
        // and added to the instant, so formatting at UTC shows local wall-clock time.
        int offset = TimeZone.getDefault().getOffset(epochMillis * 1000L) / 1000;
        OffsetDateTime utcDatetime = OffsetDateTime.ofInstant(Instant.ofEpochSecond(epochMillis + offset), ZoneOffset.UTC);
        Date date = new Date(System.currentTimeMillis());
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        String format;
        // With withTime false or a different year, the full pattern with the year is used;
        // otherwise today's times drop the date, and other days in this year drop only the year.
        if (withTime && (utcDatetime.getYear() == now.getYear())) {
            if (utcDatetime.getDayOfYear() == now.getDayOfYear())
                format = "HH:mm";
            else
                format = "MM-dd HH:mm";
        }
        else {
            format = "yyyy-MM-dd HH:mm";
        }
        return utcDatetime.format(DateTimeFormatter.ofPattern(format));
    }
}
