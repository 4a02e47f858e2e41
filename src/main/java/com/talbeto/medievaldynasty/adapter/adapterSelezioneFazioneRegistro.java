/*
 * Binds each FazioneRegistro to a row showing its title, its description and a small image.
 * getView inflates the row layout only when no recycled view is given and keeps the three views in
 * a ViewHolder set as the view's tag. It then writes the texts and resolves url_immagine_small as
 * a drawable name in the app package. The inflater is static and shared by all instances, and
 * exceptions in getView are caught, with the partly bound row returned.
 */
package com.talbeto.medievaldynasty.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.model.droid.FazioneRegistro;

import java.util.ArrayList;

public class adapterSelezioneFazioneRegistro extends ArrayAdapter<FazioneRegistro> {

    /**
     * The caller's list, held by reference; rows are read from it by position.
     */
    private ArrayList<FazioneRegistro> lselezioneScelta;
    private Activity activity;
    private static LayoutInflater inflater = null;

    public adapterSelezioneFazioneRegistro(Activity activity, int resource, ArrayList<FazioneRegistro> objects) {
        super(activity, resource, objects);
        try{
            this.activity=activity;
            this.lselezioneScelta = objects;
            inflater = (LayoutInflater)activity.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception ex){

        }
    }

    public int getCount() {
        return lselezioneScelta.size();
    }

    /**
     * Takes an element and returns it unchanged; ArrayAdapter's getItem(int) still resolves
     * positions from the list given to super.
     */
    public FazioneRegistro getItem(FazioneRegistro position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder{

        public TextView display_name;
        public TextView display_descrizione;

        public ImageView imgScelta;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try{
            ViewHolder holder;
            //Se è il primo passaggio
            if(convertView==null) {
                // The layout is inflated only for a new row; recycled rows take their holder from
                // the tag set below.
                vi = inflater.inflate(R.layout.fragment_info_feedback, null);
                holder=new ViewHolder();

                holder.display_name=(TextView)vi.findViewById(R.id.lblEtiCognomeModifica);
                holder.display_descrizione=(TextView)vi.findViewById(R.id.contenitoreTalento);
                holder.imgScelta=(ImageView) vi.findViewById(R.id.hidden);

                vi.setTag(holder);
            }
            else{
                holder=(ViewHolder)vi.getTag();
            }

            //Setto il contenuto dei TextView
            holder.display_name.setText(lselezioneScelta.get(position).titolo);
            // The texts and the image are rewritten on every call so recycled rows lose the
            // previous element's content. getIdentifier returns 0 when url_immagine_small names no
            // drawable.
            holder.display_descrizione.setText(lselezioneScelta.get(position).descrizione);

            //Recupero l'indice dell'immagine corrispondente
            int idimmagine_crop=activity.getResources().getIdentifier(
                    lselezioneScelta.get(position).url_immagine_small,
                    "drawable",
                    activity.getPackageName());
            //Setto l'immagine corrispondente
            holder.imgScelta.setImageResource(idimmagine_crop);
        }catch (Exception ex){
            // A failure leaves the row bound only up to that point.
            String messaggio=ex.getMessage();
        }
        return vi;
    }
}
