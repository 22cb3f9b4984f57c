// Stand-in for MPAndroidChart's LineDataSet: the entries of one line and how it is drawn. The
// setters keep the names the app calls them by; the stand-in chart draws only the line, so only
// setColor(int) (its colour) and setLineWidth(float) (its width in dp) change the picture.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {

    private final List<Entry> entries;
    private int color = Color.BLACK;
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Colour of the line. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Width of the line, in dp. */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /** Colour of the entry markers, which the stand-in does not draw. */
    public void c(int color) {
    }

    /** Colour of another decoration the stand-in does not draw. */
    public void g(int color) {
    }

    /** A text shown with the line, which the stand-in does not draw. */
    public void setLabel(String text) {
    }

    /** Sizes of the entry markers, which the stand-in does not draw. */
    public void b(float size) {
    }

    public void c(float size) {
    }

    /** Display options for decorations the stand-in does not draw. */
    public void b(boolean enabled) {
    }

    public void a(boolean enabled) {
    }
}
