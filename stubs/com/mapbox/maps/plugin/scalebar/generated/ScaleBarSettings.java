// Stand-in for Mapbox's ScaleBarSettings (enabled, position, margins, colours, sizes, metric, refresh, text border, ratio, continuous).
package com.mapbox.maps.plugin.scalebar.generated;

public final class ScaleBarSettings {
    public final boolean enabled, isMetricUnits, showTextBorder, useContinuousRendering;
    public final int position, textColor, primaryColor, secondaryColor;
    public final float marginLeft, marginTop, marginRight, marginBottom, borderWidth, height, textBarMargin, textBorderWidth, textSize, ratio;
    public final long refreshInterval;

    public ScaleBarSettings(boolean enabled, int position, float marginLeft, float marginTop, float marginRight, float marginBottom, int textColor, int primaryColor, int secondaryColor,
            float borderWidth, float height, float textBarMargin, float textBorderWidth, float textSize, boolean isMetricUnits, long refreshInterval, boolean showTextBorder, float ratio,
            boolean useContinuousRendering) {
        this.enabled = enabled; this.position = position; this.marginLeft = marginLeft; this.marginTop = marginTop; this.marginRight = marginRight; this.marginBottom = marginBottom;
        this.textColor = textColor; this.primaryColor = primaryColor; this.secondaryColor = secondaryColor; this.borderWidth = borderWidth; this.height = height;
        this.textBarMargin = textBarMargin; this.textBorderWidth = textBorderWidth; this.textSize = textSize; this.isMetricUnits = isMetricUnits;
        this.refreshInterval = refreshInterval; this.showTextBorder = showTextBorder; this.ratio = ratio; this.useContinuousRendering = useContinuousRendering;
    }
}
