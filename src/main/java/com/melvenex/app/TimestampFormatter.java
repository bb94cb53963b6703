package com.melvenex.app;

import java.text.SimpleDateFormat;

/**
 * Formats timestamp for a spinner label; str is used as the date pattern.
 */
public final class TimestampFormatter implements CustomSpinnerFormatter {
    public final int mode;
    public final long timestamp;

    public TimestampFormatter(int mode, long timestamp) {
        this.mode = mode;
        this.timestamp = timestamp;
    }

    @Override // com.melvenex.app.CustomSpinnerFormatter
    public final String format(String str) {
        // Every mode formats the same way: str is a SimpleDateFormat pattern applied to timestamp
        // as epoch milliseconds. An invalid pattern throws IllegalArgumentException.
        switch (this.mode) {
            case 0:
                return new SimpleDateFormat(str).format(Long.valueOf(this.timestamp));
            default:
                return new SimpleDateFormat(str).format(Long.valueOf(this.timestamp));
        }
    }
}
