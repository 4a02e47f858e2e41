/*
 * Shows battle indicators as rows with a title, an indicator text, an image and a progress bar.
 * getView inflates the row layout only when no recycled view is passed and keeps the looked-up
 * children in a ViewHolder stored as the view's tag. On each bind it rewrites every shown field
 * from the list element at that position, so a recycled row keeps nothing from an earlier item.
 * The image container is then squared from the display width through adattaLinerLayouts. The
 * static inflater is shared by all instances and replaced by each constructor.
 */
package com.talbeto.medievaldynasty.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.model.droid.BattagliaIndicatore;

import java.util.ArrayList;

public class adapterSelezioneBattagliaIndicatore extends ArrayAdapter<BattagliaIndicatore> {
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<BattagliaIndicatore> lselezioneCaratteristica;
    private int widthDisplay;

    /**
     * Keeps the activity for resource lookups, the list that getCount and getView index, and the
     * width used for sizing; the same list is also handed to ArrayAdapter.
     */
    public adapterSelezioneBattagliaIndicatore(Activity activity, int textViewResourceId, ArrayList<BattagliaIndicatore> _lselezioneCaratteristica, int _widthDisplay) {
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
     * Sets the card container to a square of 15% of widthDisplay, truncated to int: a width of
     * 1080 gives 162 pixels a side. requestLayout makes the view measure again after its
     * LayoutParams were changed in place.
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
     * Returns its argument unchanged; ArrayAdapter's getItem(int) is what answers index lookups.
     */
    public BattagliaIndicatore getItem(BattagliaIndicatore position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try {
            ViewHolder holder;
            // Inflation and the findViewById calls happen once per row view; attaching the holder
            // as the tag lets reuse skip both.
            if (vi == null) {
                vi = this.inflater.inflate(R.layout.fragment_info_informazioni, null);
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

            // The drawable is found by the name in url_immagine; an unknown name yields 0.
            int resID = this.activity.getResources().getIdentifier(this.lselezioneCaratteristica.get(position).url_immagine, "drawable", activity.getPackageName());
            // punteggio is shown against a maximum of 100, so a score of 40 fills 40% of the bar.
            holder.progressBarCaratteristica.setProgress(this.lselezioneCaratteristica.get(position).punteggio);
            holder.progressBarCaratteristica.setMax(100);
            holder.imgCaratteristica.setImageResource(resID);
            // Sizing runs on every bind, recycled rows included.
            adattaLinerLayouts(holder);

        }
        catch (Exception er){
            er.getMessage();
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
