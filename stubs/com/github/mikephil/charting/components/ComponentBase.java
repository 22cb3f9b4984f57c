// Stand-in for MPAndroidChart's chart component base (axes, legend). The stand-in chart draws no
// components, so switching one on or off with setEnabled(boolean) changes nothing.
package com.github.mikephil.charting.components;

public class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}
