package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling list of the adapter's rows, declared in XML layouts. Every row is built
 * once into a horizontal LinearLayout and rebuilt when the adapter reports a change. A tap on a row
 * reaches the item click listener with the row's position; the parent argument is null.
 */
public class HorizontalListView extends HorizontalScrollView {

    private LinearLayout contenitore;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    private DataSetObserver osservatore = new DataSetObserver() {
        @Override
        public void onChanged() {
            caricaElementi();
        }

        @Override
        public void onInvalidated() {
            caricaElementi();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contenitore = new LinearLayout(context);
        contenitore.setOrientation(LinearLayout.HORIZONTAL);
        addView(contenitore, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the adapter and shows its rows; a new adapter replaces the previous one and its
     * observer, so only the latest list is shown.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null)
            this.adapter.unregisterDataSetObserver(osservatore);
        this.adapter = adapter;
        if (adapter != null)
            adapter.registerDataSetObserver(osservatore);
        caricaElementi();
    }

    /** The listener is read at tap time, so it may be set before or after the adapter. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void caricaElementi() {
        contenitore.removeAllViews();
        if (adapter == null)
            return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int posizione = i;
            View vista = adapter.getView(i, null, contenitore);
            vista.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(null, v, posizione, adapter.getItemId(posizione));
                }
            });
            contenitore.addView(vista);
        }
    }
}
