// Stand-in for Mapbox's MapAnimationOptions (owner, duration ms, interpolator).
package com.mapbox.maps.plugin.animation;

import android.animation.TimeInterpolator;

/**
 * Keeps owner, millisecond duration and interpolator.
 */
public final class MapAnimationOptions {
    public final String owner;
    public final long duration;
    public final TimeInterpolator interpolator;
    public MapAnimationOptions(String owner, long duration, TimeInterpolator interpolator) { this.owner = owner; this.duration = duration; this.interpolator = interpolator; }
}
