/*
 * Fills a list or grid with one image cell per battle effect. The constructor stores the activity,
 * the effect list and a display width. getView inflates a row only when no recycled view is passed
 * and caches its image and container in a ViewHolder set as the view's tag. On every bind it then
 * looks up the effect's drawable by name and calls adattaLinerLayouts to size the container. The
 * inflater sits in a static field, so each new instance replaces it for all instances of this
 * class.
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

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.model.droid.BattagliaEffetto;

import java.util.ArrayList;

public class adapterSelezioneBattagliaEffetto extends ArrayAdapter<BattagliaEffetto> {
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<BattagliaEffetto> lselezioneEffetto;
    private int widthDisplay;

    public adapterSelezioneBattagliaEffetto(Activity activity, int textViewResourceId, ArrayList<BattagliaEffetto> _lselezioneEffetto, int _widthDisplay) {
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
     * Makes the card container a square whose side is 10% of widthDisplay, truncated to int: a
     * width of 1080 gives 108 by 108 pixels. requestLayout is needed because editing the existing
     * LayoutParams in place does not by itself trigger a new measure pass.
     */
    public void adattaLinerLayouts(ViewHolder holder){
        //ADATTO ALLO SCHERMO
        double heightNuovo;
        heightNuovo=widthDisplay;
        heightNuovo=heightNuovo*0.10;
        holder.gridContenitoreCarta.getLayoutParams().height=(int)heightNuovo;
        holder.gridContenitoreCarta.getLayoutParams().width=(int)heightNuovo;
        holder.gridContenitoreCarta.requestLayout();
    }

    public int getCount() {
        return lselezioneEffetto.size();
    }

    /**
     * Returns the object it is given; lookups by index still go through ArrayAdapter's own
     * getItem(int).
     */
    public BattagliaEffetto getItem(BattagliaEffetto position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try {
            ViewHolder holder;
            // A null convertView means there is no row to recycle, so the layout is inflated and
            // its children are looked up once; reused rows read the holder back from the tag.
            if (vi == null) {
                vi = this.inflater.inflate(R.layout.ksad_activity_reward_video, null);
                holder = new ViewHolder();
                holder.imgEffetto = (ImageView) vi.findViewById(R.id.gridTitoloEvento);
                holder.gridContenitoreCarta = (LinearLayout) vi.findViewById(R.id.flip);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            // url_immagine is a drawable name resolved at runtime; getIdentifier returns 0 when no
            // drawable has that name.
            holder.imgEffetto.setImageResource(this.activity.getResources().getIdentifier(this.lselezioneEffetto.get(position).url_immagine, "drawable", activity.getPackageName()));

            adattaLinerLayouts(holder);

        }
        catch (Exception er){
            er.getMessage();
        }
        return vi;
    }

    public static class ViewHolder {
        public ImageView imgEffetto;
        public LinearLayout gridContenitoreCarta;
    }


}
