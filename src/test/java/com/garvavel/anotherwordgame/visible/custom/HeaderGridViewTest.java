/*
 * Builds a three-column HeaderGridView with one header and four items, then measures and lays it
 * out at 300 by 600 pixels. The header takes a whole first row, so the adapter the grid exposes
 * counts the header's row before the items. Layout must run before child views and their bounds
 * can be checked.
 */
package com.garvavel.anotherwordgame.visible.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeaderGridViewTest {

    @Test
    public void headerFillsTheFirstRowAndItemsFollowIt() {
        Context context = RuntimeEnvironment.getApplication();
        HeaderGridView grid = new HeaderGridView(context);
        grid.setNumColumns(3);
        TextView header = new TextView(context);
        header.setText("header");
        grid.addHeaderView(header);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c", "d")));

        // Both dimensions are EXACTLY, so the grid is 300 pixels wide and each column shares that
        // width.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 600);

        // One row of three positions for the header, then the four items.
        assertEquals(7, grid.getCount());
        // The header row's three positions plus four items make 7, so item a sits at position 3.
        assertEquals("a", grid.getItemAtPosition(3));
        // Position 1 fills the header's row beside it and is not enabled.
        assertFalse(grid.getAdapter().isEnabled(1));
        // The grid wraps the header in a cell of its own. That cell, not the TextView, is child 0,
        // and it spans the full 300-pixel width.
        View headerCell = grid.getChildAt(0);
        assertSame(headerCell, header.getParent());
        assertEquals(300, headerCell.getWidth());
        // The first item starts below the header.
        assertEquals(headerCell.getBottom(), grid.getChildAt(3).getTop());
    }
}
