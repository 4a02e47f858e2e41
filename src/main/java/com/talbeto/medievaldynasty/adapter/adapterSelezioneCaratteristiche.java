/*
 * Shows character traits as rows with a title, an indicator text, an image and a progress bar
 * whose fill and colour depend on the trait's score. getView builds or reuses a row through a
 * ViewHolder tag and maps the score from the range given by Parametri onto 0 to 100 for the bar.
 * It then tints the bar's progress layer by comparing the score with two alert thresholds and
 * squares the image container from the display width. An exception inside getView is logged with
 * its position, and the view is still returned.
 */
package com.talbeto.medievaldynasty.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.model.droid.Caratteristica;

import java.util.ArrayList;

public class adapterSelezioneCaratteristiche extends ArrayAdapter<Caratteristica> {
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<Caratteristica> lselezioneCaratteristica;
    private int widthDisplay;

    /**
     * Keeps the activity, the list that getCount and getView index, and the width used by
     * adattaLinerLayouts; the list is also passed to ArrayAdapter.
     */
    public adapterSelezioneCaratteristiche(Activity activity, int textViewResourceId, ArrayList<Caratteristica> _lselezioneCaratteristica, int _widthDisplay) {
        super(activity, textViewResourceId, _lselezioneCaratteristica);
        try {
            this.activity = activity;
            lselezioneCaratteristica=_lselezioneCaratteristica;
            widthDisplay=_widthDisplay;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        catch (Exception er){
        }
    }

    /**
     * Sets the container to a square of 15% of widthDisplay, truncated: 1080 gives 162 pixels a
     * side. requestLayout is needed because the LayoutParams are edited in place.
     */
    public void adattaLinerLayouts(ViewHolder holder){
        //ADATTO ALLO SCHERMO
        double heightNuovo;
        heightNuovo=widthDisplay;
        heightNuovo=heightNuovo*0.15;
        holder.gridContenitoreCarta.getLayoutParams().height=(int)heightNuovo;
        holder.gridContenitoreCarta.getLayoutParams().width=(int)heightNuovo;

        holder.gridContenitoreCarta.requestLayout();
    }

    public int getCount() {
        return lselezioneCaratteristica.size();
    }

    /**
     * Returns its argument; ArrayAdapter's getItem(int) still serves index lookups.
     */
    public Caratteristica getItem(Caratteristica position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try {
            ViewHolder holder;
            // The layout is inflated and its children found only when no recycled view arrives;
            // later binds take the holder from the tag.
            if (vi == null) {
                vi = this.inflater.inflate(R.layout.fragment_info_novita, null);
                holder = new ViewHolder();
                holder.lblTitolo = (TextView) vi.findViewById(R.id.ksad_playable_end_tags);
                holder.lblIndicatore = (TextView) vi.findViewById(R.id.ksad_landing_page_root);
                holder.display_tipologia = (TextView) vi.findViewById(R.id.lblEtiCampo2);
                holder.imgCaratteristica = (ImageView) vi.findViewById(R.id.gridTestataRiga2);
                holder.progressBarCaratteristica = (ProgressBar) vi.findViewById(R.id.ksad_tf_h5_ad_desc);
                holder.gridContenitoreCarta = (LinearLayout) vi.findViewById(R.id.flip);
                holder.gridImmagineCarta = (LinearLayout) vi.findViewById(R.id.gridCompetenza);
                holder.gridTestoCarta = (LinearLayout) vi.findViewById(R.id.gridProduzioneInCorso);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            holder.lblTitolo.setText(this.lselezioneCaratteristica.get(position).titolo);
            holder.lblIndicatore.setText(this.lselezioneCaratteristica.get(position).indicatore);

            // The image is resolved from the drawable name in url_immagine, giving 0 for an
            // unknown name.
            int resID = this.activity.getResources().getIdentifier(this.lselezioneCaratteristica.get(position).url_immagine, "drawable", activity.getPackageName());
            int punteggio=this.lselezioneCaratteristica.get(position).punteggio;

            // The score is rescaled linearly from the MIN_PUNTI_CARATTERISTICA to
            // MAX_PUNTI_CARATTERISTICA range onto 0 to 100: were the bounds 0 and 20, a score of
            // 15 would give 15 / 20 * 100 = 75. Assigning the difference to a double makes the
            // next division floating-point, and the final int cast truncates. Scores outside the
            // bounds give values below 0 or above 100, which ProgressBar clamps to its range.
            double punteggioNormalizzatoToProgress=punteggio-Parametri.MIN_PUNTI_CARATTERISTICA();
            punteggioNormalizzatoToProgress=punteggioNormalizzatoToProgress/(Parametri.MAX_PUNTI_CARATTERISTICA()-Parametri.MIN_PUNTI_CARATTERISTICA());
            punteggioNormalizzatoToProgress=punteggioNormalizzatoToProgress*100;
            holder.progressBarCaratteristica.setProgress((int)punteggioNormalizzatoToProgress);


            // Layer 1 of the bar's progress drawable is tinted on every bind. There are three
            // cases: below PUNTI_CARATTERISTICA_ALERTNEGATIVO, above
            // PUNTI_CARATTERISTICA_ALERTPOSITIVO, or the middle colour, which also covers a score
            // equal to either threshold. Every branch sets a filter, so a recycled row never keeps
            // its previous item's colour. The cast requires the progress drawable to be a
            // LayerDrawable with at least two layers.
            if (punteggio < Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {
                ((LayerDrawable) holder.progressBarCaratteristica.getProgressDrawable()).getDrawable(1).setColorFilter(ContextCompat.getColor(getContext(), R.color.APKTOOL_DUMMY_158), PorterDuff.Mode.SRC_IN);
            }
            else if (punteggio > Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) {
                ((LayerDrawable) holder.progressBarCaratteristica.getProgressDrawable()).getDrawable(1).setColorFilter(ContextCompat.getColor(getContext(), R.color.APKTOOL_DUMMY_15a), PorterDuff.Mode.SRC_IN);
            } else {
                ((LayerDrawable) holder.progressBarCaratteristica.getProgressDrawable()).getDrawable(1).setColorFilter(ContextCompat.getColor(getContext(), R.color.APKTOOL_DUMMY_15c), PorterDuff.Mode.SRC_IN);
            }
            holder.imgCaratteristica.setImageResource(resID);
            adattaLinerLayouts(holder);

        }
        catch (Exception er){
            // If inflation itself failed, vi is still null here; otherwise the row may be only
            // partly filled.
            Log.e("adapterSelezioneCaratteristiche", "getView failed at position " + position, er);
        }
        return vi;
    }

    public static class ViewHolder {
        public TextView display_tipologia;
        public ImageView imgCaratteristica;
        public TextView lblTitolo;
        public ProgressBar progressBarCaratteristica;
        public TextView lblIndicatore;
        public LinearLayout gridImmagineCarta;
        public LinearLayout gridContenitoreCarta;
        public LinearLayout gridTestoCarta;
    }


}
