/*
 * Shows dossier cards with a title, a description, a type label and an image. getView reuses row
 * views through a ViewHolder tag and rewrites the three texts and the image on every bind. It then
 * calls adattaLinerLayouts, which splits the card container's existing height between the image
 * area and the text area. No display width is involved: the card height comes from the inflated
 * layout itself.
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
import android.widget.TextView;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.model.droid.CartaDossier;

import java.util.ArrayList;

public class adapterSelezioneCarta extends ArrayAdapter<CartaDossier> {
    private LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<CartaDossier> lselezioneEspansione;

    /**
     * The list is kept by reference and shared with ArrayAdapter. Each instance keeps its own
     * inflater.
     */
    public adapterSelezioneCarta(Activity activity, int textViewResourceId, ArrayList<CartaDossier> _lselezioneEspansione) {
        super(activity, textViewResourceId, _lselezioneEspansione);
        try {
            this.activity = activity;
            lselezioneEspansione=_lselezioneEspansione;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        catch (Exception er){
        }
    }

    /**
     * Reads the container's current LayoutParams height and gives 70% to the image area and 30% to
     * the text area, each truncated to int: a 300 pixel card gives 210 and 90. The container
     * itself is left unchanged, so calling this again on a recycled row gives the same split. Both
     * children need requestLayout so their new heights are measured.
     */
    public void adattaLinerLayouts(ViewHolder holder){
        //ADATTO ALLO SCHERMO
        double heightNuovo;
        heightNuovo=holder.gridContenitoreCarta.getLayoutParams().height;

        //ADATTO PERCENTUALE IMMAGINE TESTO
        holder.gridImmagineCarta.getLayoutParams().height=(int)(heightNuovo*0.7);
        holder.gridTestoCarta.getLayoutParams().height=(int)(heightNuovo*0.3);

        holder.gridImmagineCarta.requestLayout();
        holder.gridTestoCarta.requestLayout();
    }

    public int getCount() {
        return lselezioneEspansione.size();
    }

    /**
     * Returns the object it receives; index lookups go through ArrayAdapter's getItem(int).
     */
    public CartaDossier getItem(CartaDossier position) {
        return position;
    }

    /**
     * The row id is simply the position.
     */
    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try {
            ViewHolder holder;
            // A new row is inflated and its seven children looked up only when there is no view to
            // recycle.
            if (vi == null) {
                vi = this.inflater.inflate(R.layout.ksad_activity_ad_land_page, null);
                holder = new ViewHolder();
                holder.display_name = (TextView) vi.findViewById(R.id.lblEtiCimelio);
                holder.display_descrizione = (TextView) vi.findViewById(R.id.contenitoreParenteGenerazione);
                holder.display_tipologia = (TextView) vi.findViewById(R.id.lblEtiCampo2);
                holder.imageView = (ImageView) vi.findViewById(R.id.gridSpiegazione);
                holder.gridContenitoreCarta = (LinearLayout) vi.findViewById(R.id.flip);
                holder.gridImmagineCarta = (LinearLayout) vi.findViewById(R.id.gridCompetenza);
                holder.gridTestoCarta = (LinearLayout) vi.findViewById(R.id.gridProduzioneInCorso);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            // All three texts are set on every bind, so a reused row shows only the current card's
            // values.
            holder.display_name.setText(this.lselezioneEspansione.get(position).titolo);
            holder.display_descrizione.setText(this.lselezioneEspansione.get(position).descrizione);
            holder.display_tipologia.setText(this.lselezioneEspansione.get(position).tipo);
            // url_immagine is looked up as a drawable name; an unknown name gives 0.
            int resID = this.activity.getResources().getIdentifier(this.lselezioneEspansione.get(position).url_immagine, "drawable", activity.getPackageName());
            holder.imageView.setImageResource(resID);
            adattaLinerLayouts(holder);

        }
        catch (Exception er){
            er.getMessage();
        }
        return vi;
    }

    public static class ViewHolder {
        public TextView display_name;
        public TextView display_descrizione;
        public TextView display_tipologia;
        public ImageView imageView;
        public LinearLayout gridImmagineCarta;
        public LinearLayout gridContenitoreCarta;
        public LinearLayout gridTestoCarta;
    }


}
