// Stands in for MPAndroidChart's Description (only its enabled flag is used).
package com.github.mikephil.charting.components;

public final class Description extends ComponentBase {
}
