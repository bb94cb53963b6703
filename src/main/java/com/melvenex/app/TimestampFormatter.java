package com.melvenex.app;

import java.text.SimpleDateFormat;

/**
 * Formats timestamp for a spinner label; pattern is used as the date pattern.
 */
public final class TimestampFormatter implements CustomSpinnerFormatter {
    public final int mode;
    public final long timestamp;

    public TimestampFormatter(int mode, long timestamp) {
        this.mode = mode;
        this.timestamp = timestamp;
    }

    @Override // com.melvenex.app.CustomSpinnerFormatter
    public final String format(String pattern) {
        // Every mode formats the same way: pattern is a SimpleDateFormat pattern applied to timestamp
        // as epoch milliseconds. An invalid pattern throws IllegalArgumentException.
        switch (this.mode) {
            case 0:
                return new SimpleDateFormat(pattern).format(Long.valueOf(this.timestamp));
            default:
                return new SimpleDateFormat(pattern).format(Long.valueOf(this.timestamp));
        }
    }
}
