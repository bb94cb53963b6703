package chart.axis;

/**
 * Adds fields only; range and label handling come from ChartAxis.
 */
public final class LimitAxis extends ChartAxis {

    public int maxLabels;
    public float spacing;
    public int alignment;
}
