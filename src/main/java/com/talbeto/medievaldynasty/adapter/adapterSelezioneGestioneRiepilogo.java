/*
 * Displays RiepilogoElementoGestionale rows: a title, a description, an explanation, an icon, and
 * a progress bar filled to punteggioBarra out of maxPuntiBarra. On first use getView inflates the
 * row and caches its views in a ViewHolder tag, then binds them. The icon and the bar each have
 * their own try block, while a failure in the texts skips both. The LayoutInflater is a static
 * field shared by every instance and set by each constructor.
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
import com.talbeto.medievaldynasty.model.droid.RiepilogoElementoGestionale;

import java.util.ArrayList;

public class adapterSelezioneGestioneRiepilogo extends ArrayAdapter<RiepilogoElementoGestionale> {

    /**
     * The caller's list, held by reference and read by position.
     */
    private ArrayList<RiepilogoElementoGestionale> lselezioneAzione;
    private Activity activity;
    private static LayoutInflater inflater = null;

    public adapterSelezioneGestioneRiepilogo(Activity activity, int resource, ArrayList<RiepilogoElementoGestionale> objects) {
        super(activity, resource, objects);
        try{
            this.activity=activity;
            this.lselezioneAzione = objects;
            inflater = (LayoutInflater)activity.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }catch(Exception ex){

        }
    }

    public int getCount() {
        return lselezioneAzione.size();
    }

    /**
     * Takes an element and returns it unchanged; ArrayAdapter's getItem(int) still resolves
     * positions from the list given to super.
     */
    public RiepilogoElementoGestionale getItem(RiepilogoElementoGestionale position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder{

        public TextView lblTitolo;
        public TextView lblDescrizione;
        public TextView lblSpiegazione;


        public ImageView imgAzione;

        public ProgressBar progressBarAzione;
    }

    /**
     * Texts are set first, then the icon, then the bar. A failure in the icon lookup leaves the
     * row without an icon, and the bar is still set.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi=convertView;
        try{
            ViewHolder holder;
            //Se è il primo passaggio
            if (convertView == null) {
                // Inflated only for a new row; recycled rows reuse the holder from the tag.
                vi = inflater.inflate(R.layout.fragment_config_droide, null);
                holder=new ViewHolder();


                holder.lblTitolo=(TextView )vi.findViewById(R.id.ksad_playable_end_tags);
                holder.lblDescrizione=(TextView)vi.findViewById(R.id.item_touch_helper_previous_elevation);
                holder.imgAzione=(ImageView) vi.findViewById(R.id.gridTestataRiga1);
                holder.progressBarAzione = (ProgressBar)vi.findViewById(R.id.ksad_status_tv);
                holder.lblSpiegazione=(TextView)vi.findViewById(R.id.ksad_play_right_area);

                vi.setTag(holder);
            }
            else{
                holder=(ViewHolder)vi.getTag();
            }

            //Setto il contenuto dei TextView
            holder.lblTitolo.setText(lselezioneAzione.get(position).titolo);
            holder.lblDescrizione.setText(lselezioneAzione.get(position).descrizione);
            holder.lblSpiegazione.setText(lselezioneAzione.get(position).spiegazione);

            //Recupero l'indice dell'icona corrispondente
            try {
            // getIdentifier returns 0 for an unknown name instead of throwing. If this block does
            // throw, the catch clears the icon so the row does not keep a recycled image.
            int idimmagine_crop=activity.getResources().getIdentifier(
                    lselezioneAzione.get(position).url_immagine,
                    "drawable",
                    activity.getPackageName());
            //Setto l'icona corrispondente
            holder.imgAzione.setImageResource(idimmagine_crop);
            } catch (Exception exImg) {
                holder.imgAzione.setImageDrawable(null);
            }

            //Calcolo la percentuale della barra rispetto al massimo
            double percentuale=(double) lselezioneAzione.get(position).punteggioBarra/lselezioneAzione.get(position).maxPuntiBarra;


            // Example: punteggioBarra 3 and maxPuntiBarra 8 give 0.375, so progress is 37 after
            // truncation. The cast to double makes this a floating division, whereas plain ints
            // would give 3/8 = 0. A maxPuntiBarra of 0 gives Infinity or NaN instead of an
            // exception.
            try {
                //Progressbar posizionata in base alla percentuale rispetto al totale (da 0 a 100)
                holder.progressBarAzione.setProgress((int) (percentuale * 100));
            }
            catch(Exception ex2){
                // A bar failure loses only the bar; the texts and the icon stay set.
                String errore=ex2.getMessage();
            }


        }catch (Exception ex){
            // Failures in inflation or in the texts land here and skip both the icon and the bar.
            String messaggio=ex.getMessage();
        }
        // If convertView was null and inflation threw, the returned vi is null.
        return vi;
    }
}
