// Stands in for MPAndroidChart's ValueFormatter (axis and value labels).
package chart.formatter;

public abstract class ValueFormatter {
    public abstract String format(float value);
}
