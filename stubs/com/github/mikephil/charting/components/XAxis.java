// Stand-in for MPAndroidChart's XAxis (not drawn by the stand-in chart, so its display options
// a, b, c and e change nothing).
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }

    public void e(boolean enabled) {
    }
}
