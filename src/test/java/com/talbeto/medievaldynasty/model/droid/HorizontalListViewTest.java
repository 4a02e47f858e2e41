/*
 * Checks that HorizontalListView lays out adapter items as children of a single row. It also
 * checks that a click on an item reaches the item click listener with that item's position and
 * view. The list is built with a plain ArrayAdapter under Robolectric, so no layout file or
 * activity is involved.
 */
package com.talbeto.medievaldynasty.model.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    @Test
    public void clickOnItemReachesListenerWithItsPosition() {
        Context context = RuntimeEnvironment.getApplication();
        HorizontalListView lista = new HorizontalListView(context, null);
        ArrayList<String> voci = new ArrayList<>(Arrays.asList("a", "b"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, voci);
        lista.setAdapter(adapter);
        // One-element arrays let the anonymous listener store results that the test reads after
        // the click. The values -1 and null mean no click has arrived.
        final int[] cliccata = {-1};
        final View[] vistaCliccata = {null};
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cliccata[0] = position;
                vistaCliccata[0] = view;
            }
        });

        // A third item added later shows up once the adapter reports the change.
        voci.add("c");
        adapter.notifyDataSetChanged();
        // The items sit inside the list's first child, a LinearLayout, with one view per adapter
        // item.
        LinearLayout righe = (LinearLayout) lista.getChildAt(0);
        assertEquals(3, righe.getChildCount());

        // Clicking the third view must report position 2 together with that same view.
        righe.getChildAt(2).performClick();
        assertEquals(2, cliccata[0]);
        assertSame(righe.getChildAt(2), vistaCliccata[0]);
    }
}
