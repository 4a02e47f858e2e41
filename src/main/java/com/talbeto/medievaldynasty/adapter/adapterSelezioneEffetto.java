/*
 * Binds each DatiEffetto in the list to a riga_effetto row: its title, its remaining turns
 * followed by the year label, and a drawable named by url_immagine. Rows are recycled through a
 * ViewHolder kept in the view's tag. On every bind, adattaLinerLayouts resizes the image container
 * to a square derived from the display width passed to the constructor. Any exception while
 * binding is logged with the row position.
 */
package com.talbeto.medievaldynasty.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.model.droid.DatiEffetto;

import java.util.ArrayList;

/**
 * Shows each active DatiEffetto of the realm with its image, title and remaining turns, the image
 * inside a square container sized from the display width.
 */
public class adapterSelezioneEffetto extends ArrayAdapter<DatiEffetto> {
    /**
     * Static, so every adapter of this class shares it and each new one replaces it.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<DatiEffetto> lselezioneEffetto;
    /**
     * Kept from the constructor so adattaLinerLayouts can size the square on every bind.
     */
    private int widthDisplay;

    public adapterSelezioneEffetto(Activity activity, int textViewResourceId, ArrayList<DatiEffetto> _lselezioneEffetto, int _widthDisplay) {
        super(activity, textViewResourceId, _lselezioneEffetto);
        try {
            this.activity = activity;
            lselezioneEffetto=_lselezioneEffetto;
            widthDisplay=_widthDisplay;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        catch (Exception er){
        }
    }

    /**
     * The square side is 15% of the display width, as for the characteristics beside it.
     */
    public void adattaLinerLayouts(ViewHolder holder){
        //ADATTO ALLO SCHERMO
        double heightNuovo;
        // The width is widened to double before the 0.15 factor and then truncated: 1080 gives
        // 162, and 1079 gives 161 (from 161.85).
        heightNuovo=widthDisplay;
        heightNuovo=heightNuovo*0.15;
        // The same value goes to both dimensions to keep the container square; requestLayout makes
        // the new size apply on the next layout pass.
        holder.gridContenitoreCarta.getLayoutParams().height=(int)heightNuovo;
        holder.gridContenitoreCarta.getLayoutParams().width=(int)heightNuovo;
        holder.gridContenitoreCarta.requestLayout();
    }

    public int getCount() {
        return lselezioneEffetto.size();
    }

    public DatiEffetto getItem(DatiEffetto position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try {
            ViewHolder holder;
            // A null view means there is nothing to recycle, so the row is inflated and its views
            // are found once, then reached later through the tag.
            if (vi == null) {
                vi = this.inflater.inflate(R.layout.riga_effetto, null);
                holder = new ViewHolder();
                holder.lblTitolo = (TextView) vi.findViewById(R.id.lblTitoloEffetto);
                holder.lblTurni = (TextView) vi.findViewById(R.id.lblTurniEffetto);
                holder.imgEffetto = (ImageView) vi.findViewById(R.id.imgEffetto);
                holder.gridContenitoreCarta = (LinearLayout) vi.findViewById(R.id.gridContenitoreEffetto);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            holder.lblTitolo.setText(this.lselezioneEffetto.get(position).titolo);
            // Same duration text as the effect dialog: turns followed by the unit label.
            holder.lblTurni.setText(String.valueOf(this.lselezioneEffetto.get(position).turni) + " " + activity.getString(R.string.eti_anno));
            holder.imgEffetto.setImageResource(this.activity.getResources().getIdentifier(this.lselezioneEffetto.get(position).url_immagine, "drawable", activity.getPackageName()));

            // This also runs on recycled rows, so the size is set again on each bind, not only
            // when the row is created.
            adattaLinerLayouts(holder);

        }
        catch (Exception er){
            Log.e("adapterSelezioneEffetto", "getView failed at position " + position, er);
        }
        return vi;
    }

    public static class ViewHolder {
        public TextView lblTitolo;
        public TextView lblTurni;
        public ImageView imgEffetto;
        public LinearLayout gridContenitoreCarta;
    }


}
