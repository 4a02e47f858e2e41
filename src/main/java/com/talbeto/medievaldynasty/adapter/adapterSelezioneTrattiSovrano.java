/*
 * Binds each Tratto in the list to a riga_tratto_sovrano row. The row shows the title and image of
 * the trait's Effetto together with the trait's own description and effects text. Rows are reused
 * through a ViewHolder stored as the view's tag, and every field is set again on each bind.
 * adattaLinerLayouts then sizes the image container to a square from the display width given to
 * the constructor. Errors while binding are logged with the row position.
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
import com.talbeto.medievaldynasty.model.droid.Tratto;

import java.util.ArrayList;

/**
 * Lists the ruler's traits in the ruler dialog. Each row shows the trait's effect image and title,
 * its description and the text of its effects; the image sits in a square sized from the display
 * width.
 */
public class adapterSelezioneTrattiSovrano extends ArrayAdapter<Tratto> {
    /**
     * Shared by all adapters of this class; each constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<Tratto> lselezioneTratto;
    /**
     * Kept from the constructor for adattaLinerLayouts, which runs on every bind.
     */
    private int widthDisplay;

    public adapterSelezioneTrattiSovrano(Activity activity, int textViewResourceId, ArrayList<Tratto> _lselezioneTratto, int _widthDisplay) {
        super(activity, textViewResourceId, _lselezioneTratto);
        try {
            this.activity = activity;
            lselezioneTratto=_lselezioneTratto;
            widthDisplay=_widthDisplay;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        catch (Exception er){
        }
    }

    /**
     * The square side is 15% of the display width; with widthDisplay 0 the image gets no room.
     */
    public void adattaLinerLayouts(ViewHolder holder){
        //ADATTO ALLO SCHERMO
        double heightNuovo;
        heightNuovo=widthDisplay;
        heightNuovo=heightNuovo*0.15;
        // For example, widthDisplay 720 gives 108.0, so the container becomes 108 by 108;
        // requestLayout lets the new size apply on the next layout pass.
        holder.gridContenitoreCarta.getLayoutParams().height=(int)heightNuovo;
        holder.gridContenitoreCarta.getLayoutParams().width=(int)heightNuovo;
        holder.gridContenitoreCarta.requestLayout();
    }

    public int getCount() {
        return lselezioneTratto.size();
    }

    public Tratto getItem(Tratto position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try {
            ViewHolder holder;
            // Only a fresh row is inflated and searched; a recycled row gets its holder back from
            // the tag.
            if (vi == null) {
                vi = this.inflater.inflate(R.layout.riga_tratto_sovrano, null);
                holder = new ViewHolder();
                holder.lblTitolo = (TextView) vi.findViewById(R.id.lblTitoloTratto);
                holder.lblDescrizione = (TextView) vi.findViewById(R.id.lblDescrizioneTratto);
                holder.lblDescrizioneEffetti = (TextView) vi.findViewById(R.id.lblEffettiTratto);
                holder.imgTratto = (ImageView) vi.findViewById(R.id.imgTratto);
                holder.gridContenitoreCarta = (LinearLayout) vi.findViewById(R.id.gridContenitoreTratto);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            Tratto tratto = this.lselezioneTratto.get(position);
            // Both the title and the image come from the trait's Effetto; when the effect or its
            // title is null, the title is set to empty rather than left over from an earlier trait
            // in a recycled row.
            holder.lblTitolo.setText(tratto.effetto != null && tratto.effetto.titolo != null ? tratto.effetto.titolo.toUpperCase() : "");
            holder.lblDescrizione.setText(tratto.descrizione);
            holder.lblDescrizioneEffetti.setText(tratto.descrizioneEffetti);
            // With no effect or no image name, resource id 0 is set, the same id getIdentifier
            // returns for a name with no drawable.
            holder.imgTratto.setImageResource(tratto.effetto != null && tratto.effetto.url_immagine != null ? this.activity.getResources().getIdentifier(tratto.effetto.url_immagine, "drawable", activity.getPackageName()) : 0);

            adattaLinerLayouts(holder);

        }
        catch (Exception er){
            Log.e("adapterSelezioneTratti", "Unable to bind trait row " + position, er);
        }
        return vi;
    }

    public static class ViewHolder {
        public TextView lblTitolo;
        public TextView lblDescrizione;
        public TextView lblDescrizioneEffetti;
        public ImageView imgTratto;
        public LinearLayout gridContenitoreCarta;
    }


}
