// Stand-in for MPAndroidChart's Description, the chart's caption (not drawn by the stand-in chart).
package com.github.mikephil.charting.components;

public class Description {

    public void setText(String text) {
    }
}
