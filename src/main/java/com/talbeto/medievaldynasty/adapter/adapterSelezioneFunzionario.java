/*
 * Lists Funzionario entries, each row showing an icon, a full name, a cost, a description, an age,
 * a competence and a skill text. getView creates the row and its ViewHolder only for a null
 * convertView, and otherwise reuses the holder stored as the tag. It then resolves url_immagine to
 * a drawable id in the app package and writes the six text fields. It shares a static inflater and
 * a catch-all around getView with the other adapters in this package.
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
import com.talbeto.medievaldynasty.model.droid.Funzionario;

import java.util.ArrayList;

public class adapterSelezioneFunzionario extends ArrayAdapter<Funzionario> {

    /**
     * The caller's list, held by reference; getCount and getView read it by position.
     */
    private ArrayList<Funzionario> lselezioneEspansione;
    private Activity activity;
    private static LayoutInflater inflater=null;

    public adapterSelezioneFunzionario(Activity activity, int resource, ArrayList<Funzionario> objects) {
        super(activity, resource, objects);
        try{
            this.activity=activity;
            this.lselezioneEspansione = objects;
            inflater = (LayoutInflater)activity.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception ex){

        }
    }

    public int getCount() {
        return lselezioneEspansione.size();
    }

    /**
     * Takes an element and returns it unchanged; ArrayAdapter's getItem(int) still resolves
     * positions from the list given to super.
     */
    public Funzionario getItem(Funzionario position) {
        return position;
    }

    /**
     * The id is just the position, so it follows row order.
     */
    public long getItemId(int position) {
        return position;
    }


    public static class ViewHolder{

        public ImageView image;

        public TextView lblTitolo;

        public TextView lblDescrizioneCarta;
        public TextView lblCosto;
        public TextView lblDescrizioneEta;
        public TextView lblDescrizioneCompetenza;
        public TextView lblSkill;

        public LinearLayout contenitoreListaFunzionario;


    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try{
        ViewHolder holder;

        //Se è il primo passaggio
        if(convertView==null) {
            // A null convertView means a new row: inflate it and look up each view once.
            vi = inflater.inflate(R.layout.ksad_activity_apk_info_landscape, null);
            holder=new ViewHolder();

            holder.lblCosto = (TextView) vi.findViewById(R.id.info);
            holder.image=(ImageView) vi.findViewById(R.id.gridSpiegazione);
            holder.lblTitolo = (TextView) vi.findViewById(R.id.ksad_playable_end_tags);
            holder.lblDescrizioneCarta = (TextView) vi.findViewById(R.id.iv_app_icon);
            holder.lblDescrizioneEta = (TextView) vi.findViewById(R.id.ksad_ad_image_left);
            holder.lblDescrizioneCompetenza = (TextView) vi.findViewById(R.id.iv_detail_back);
            holder.lblSkill = (TextView) vi.findViewById(R.id.ksad_play_again_end_icon);
            holder.contenitoreListaFunzionario= (LinearLayout) vi.findViewById(R.id.comboVisualizzaRegione);
            // The tag lets recycled rows skip these lookups in the else branch.
            vi.setTag(holder);
        }
        else{
            holder=(ViewHolder)vi.getTag();
        }

        //Recupero l'indice dell'icona corrispondente
        int idimmagine_icona=activity.getResources().getIdentifier(lselezioneEspansione.get(position).url_immagine,
                "drawable",
                activity.getPackageName());
        //Setto l'icona corrispondente
        holder.image.setImageResource(idimmagine_icona);
        // The icon is set before any text, so a failure while setting it leaves all six texts
        // unset for this row. getIdentifier itself returns 0 for an unknown name rather than
        // throwing.
        holder.lblTitolo.setText(lselezioneEspansione.get(position).nomeCompleto);
        holder.lblCosto.setText(lselezioneEspansione.get(position).descCosto);
        holder.lblDescrizioneCarta.setText(lselezioneEspansione.get(position).descrizione);
        holder.lblDescrizioneEta.setText(lselezioneEspansione.get(position).descEta);
        holder.lblDescrizioneCompetenza.setText(lselezioneEspansione.get(position).descCompetenza);
        holder.lblSkill.setText(lselezioneEspansione.get(position).descSkill);
    }catch (Exception ex){
            // Any failure is absorbed here, and the row is returned as far as it was bound.
            String messaggio=ex.getMessage();
        }
        return vi;
    }
}
