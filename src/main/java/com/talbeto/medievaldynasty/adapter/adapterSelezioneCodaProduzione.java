/*
 * Lists production queue entries, each with a title, a description, an explanation, an image and a
 * progress bar. getView reuses row views through a ViewHolder tag and sets every view again on
 * each bind. The bar shows the entry's punteggioBarra as a percentage of that entry's own
 * maxPuntiBarra, so each entry carries its own scale.
 */
package com.talbeto.medievaldynasty.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.model.droid.CodaProduzione;

import java.util.ArrayList;

public class adapterSelezioneCodaProduzione extends ArrayAdapter<CodaProduzione> {
    private LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<CodaProduzione> lselezioneAzione;

    /**
     * The list is kept by reference and also given to ArrayAdapter. Each instance holds its
     * own inflater.
     */
    public adapterSelezioneCodaProduzione(Activity activity, int textViewResourceId, ArrayList<CodaProduzione> _lselezioneAzione) {
        super(activity, textViewResourceId, _lselezioneAzione);
        try {
            this.activity = activity;
            lselezioneAzione=_lselezioneAzione;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        catch (Exception er){
        }
    }


    public int getCount() {
        return lselezioneAzione.size();
    }

    /**
     * Returns the argument as is; ArrayAdapter's getItem(int) handles index lookups.
     */
    public CodaProduzione getItem(CodaProduzione position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try {
            ViewHolder holder;
            // Inflation and child lookups run once per new row; recycled rows reuse the holder
            // from the tag.
            if (vi == null) {
                vi = this.inflater.inflate(R.layout.fragment_config_droide, null);
                holder = new ViewHolder();
                holder.lblTitolo = (TextView) vi.findViewById(R.id.ksad_playable_end_tags);
                holder.lblDescrizione = (TextView) vi.findViewById(R.id.item_touch_helper_previous_elevation);
                holder.imgAzione = (ImageView) vi.findViewById(R.id.gridTestataRiga1);
                holder.progressBarAzione = (ProgressBar) vi.findViewById(R.id.ksad_status_tv);
                holder.lblSpiegazione = (TextView) vi.findViewById(R.id.ksad_play_right_area);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            holder.lblTitolo.setText(this.lselezioneAzione.get(position).titolo);
            holder.lblDescrizione.setText(this.lselezioneAzione.get(position).descrizione);
            holder.lblSpiegazione.setText(this.lselezioneAzione.get(position).spiegazione);
            // The image comes from the drawable named in url_immagine, or 0 when no such drawable
            // exists.
            int resID = this.activity.getResources().getIdentifier(this.lselezioneAzione.get(position).url_immagine, "drawable", activity.getPackageName());
            holder.imgAzione.setImageResource(resID);

            // Assigning punteggioBarra to a double makes the division floating-point, so 30 out of
            // 120 gives 0.25, then 25 after scaling and truncation. A maxPuntiBarra of 0 gives
            // Infinity or NaN rather than an exception. Casting to int turns these into
            // Integer.MAX_VALUE, Integer.MIN_VALUE or 0, which the bar clamps to its range.
            double punteggioNormalizzatoToProgress=lselezioneAzione.get(position).punteggioBarra;
            punteggioNormalizzatoToProgress=punteggioNormalizzatoToProgress/(lselezioneAzione.get(position).maxPuntiBarra);
            punteggioNormalizzatoToProgress=punteggioNormalizzatoToProgress*100;
            holder.progressBarAzione.setProgress((int)punteggioNormalizzatoToProgress);

        }
        catch (Exception er){
            er.getMessage();
        }
        return vi;
    }

    public static class ViewHolder {
        public TextView lblTitolo;
        public ImageView imgAzione;
        public TextView lblDescrizione;
        public TextView lblSpiegazione;
        public ProgressBar progressBarAzione;
    }


}
