// Stand-in for MPAndroidChart's YAxis (not drawn by the stand-in chart).
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
}
