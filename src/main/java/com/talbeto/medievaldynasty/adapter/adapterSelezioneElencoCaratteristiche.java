/*
 * Shows each Caratteristica as a row with a title, an indicator, a description, an icon and a
 * colored progress bar. getView inflates the row layout once per recycled view and caches its
 * views in a ViewHolder kept as the tag. It then writes the three texts and maps punteggio onto
 * the MIN..MAX range from Parametri to set the bar. Finally it tints the bar by comparing
 * punteggio with two alert thresholds. The inflater is a static field shared across instances, and
 * failures inside getView are caught, so the row is returned as far as it was bound.
 */
package com.talbeto.medievaldynasty.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.model.droid.Caratteristica;

import java.util.ArrayList;

public class adapterSelezioneElencoCaratteristiche extends ArrayAdapter<Caratteristica> {

    /**
     * The caller's list, held by reference and read by position in getCount and getView.
     */
    private ArrayList<Caratteristica> lselezioneCaratteristica;
    private Activity activity;
    private static LayoutInflater inflater = null;


    public adapterSelezioneElencoCaratteristiche(Activity activity, int resource, ArrayList<Caratteristica> objects) {
        super(activity, resource, objects);
        try{
            this.activity=activity;
            this.lselezioneCaratteristica = objects;
            inflater = (LayoutInflater)activity.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception ex){

        }
    }

    public int getCount() {
        return lselezioneCaratteristica.size();
    }

    /**
     * Takes an element and returns it unchanged; ArrayAdapter's getItem(int) still resolves
     * positions from the list given to super.
     */
    public Caratteristica getItem(Caratteristica position) {
        return position;
    }

    /**
     * The id is the position itself.
     */
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder{

        public TextView lblTitolo;
        public TextView lblIndicatore;
        public TextView lblDescrizione;

        public ImageView imgCaratteristica;

        public ProgressBar progressBarCaratteristica;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try{
        ViewHolder holder;
        //Se è il primo passaggio
        if(convertView==null) {
            // First use of this row view: inflate it and cache its views; recycled views reuse the
            // holder from the tag instead.
            vi = inflater.inflate(R.layout.ksad_ad_landingpage_layout, null);
            holder=new ViewHolder();

            holder.lblTitolo=(TextView)vi.findViewById(R.id.ksad_playable_end_tags);
            holder.lblIndicatore=(TextView)vi.findViewById(R.id.ksad_landing_page_root);
            holder.lblDescrizione=(TextView)vi.findViewById(R.id.item_touch_helper_previous_elevation);


            holder.imgCaratteristica=(ImageView) vi.findViewById(R.id.gridTestataRiga2);

            holder.progressBarCaratteristica = (ProgressBar)vi.findViewById(R.id.ksad_tf_h5_ad_desc);




            vi.setTag(holder);
        }
        else{
            holder=(ViewHolder)vi.getTag();
        }

        //Setto il contenuto dei TextView
        holder.lblTitolo.setText(lselezioneCaratteristica.get(position).titolo);
        // The texts are rewritten on every call because recycled rows still carry the previous
        // element's values.
        holder.lblIndicatore.setText(lselezioneCaratteristica.get(position).indicatore);
        holder.lblDescrizione.setText(lselezioneCaratteristica.get(position).descrizione);



        //Recupero l'indice dell'icona corrispondente
        int idimmagine_crop=activity.getResources().getIdentifier(
                lselezioneCaratteristica.get(position).url_immagine,
                "drawable",
                activity.getPackageName());
        //Devo cambiare il colore in base al valore in percentuale

        //ATTUALMENTE IN TERMINI DI PUNTI
        int punti=lselezioneCaratteristica.get(position).punteggio;
        // Example with an assumed range of min 0 and max 10: punti 7 gives 7/10 = 0.7, so progress
        // is 70. The (int) cast truncates, so 0.705 also gives 70, and setProgress clamps values
        // outside the bar's range.
        double puntiPositivi=punti-Parametri.MIN_PUNTI_CARATTERISTICA();
        // The arithmetic is done on doubles, so a zero range (MAX equal to MIN) yields Infinity or
        // NaN rather than throwing.
        double puntiTotali=Parametri.MAX_PUNTI_CARATTERISTICA()-Parametri.MIN_PUNTI_CARATTERISTICA();
        double percentuale=puntiPositivi/puntiTotali;


        // This inner try separates the bar and the icon from the texts. An exception here, such as
        // a progress drawable that is not a LayerDrawable, skips the icon but keeps the texts
        // already set.
        try {
            //Progressbar posizionata in base alla percentuale rispetto al totale (da 0 a 100)
            holder.progressBarCaratteristica.setProgress((int) (percentuale * 100));
            //Cambio dinamicamente il colore della progress bar in base al valore della caratteristica
            if (punti < Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {
                // Each branch tints only the layer at index 1 of the progress drawable with
                // SRC_IN, so that layer takes the color in full while keeping its shape. The
                // branches differ only in the color resource: below the negative threshold, above
                // the positive threshold, or between the two inclusive.
                LayerDrawable layerDrawable = (LayerDrawable) holder.progressBarCaratteristica.getProgressDrawable();
                Drawable progressDrawable = layerDrawable.getDrawable(1);
                progressDrawable
                        .setColorFilter(ContextCompat.getColor(getContext(), R.color.APKTOOL_DUMMY_158), PorterDuff.Mode.SRC_IN);
            } else if (punti > Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO()) {
                LayerDrawable layerDrawable = (LayerDrawable) holder.progressBarCaratteristica.getProgressDrawable();
                Drawable progressDrawable = layerDrawable.getDrawable(1);
                progressDrawable
                        .setColorFilter(ContextCompat.getColor(getContext(), R.color.APKTOOL_DUMMY_15a), PorterDuff.Mode.SRC_IN);
            }
            else{
                LayerDrawable layerDrawable = (LayerDrawable) holder.progressBarCaratteristica.getProgressDrawable();
                Drawable progressDrawable = layerDrawable.getDrawable(1);
                progressDrawable
                        .setColorFilter(ContextCompat.getColor(getContext(), R.color.APKTOOL_DUMMY_15c), PorterDuff.Mode.SRC_IN);
            }

            //Setto l'icona corrispondente
            holder.imgCaratteristica.setImageResource(idimmagine_crop);
        }
        catch(Exception ex2){
            // A bar or icon failure is absorbed here and the rest of getView continues.
            String errore=ex2.getMessage();
        }
    }catch (Exception ex){
            // Failures in inflating or in setting the texts land here and skip the bar and the
            // icon.
            String messaggio=ex.getMessage();
        }
        return vi;
    }
}
