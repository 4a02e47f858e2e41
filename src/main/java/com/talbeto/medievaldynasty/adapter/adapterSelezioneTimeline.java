/*
 * Shows DatiEventoPartita records as timeline rows with a period, a title, a description, a season
 * label and an image. The constructor stores the activity and the list and takes a LayoutInflater
 * from that activity. getView inflates a row only when no recycled view is passed in, caches its
 * views in a ViewHolder set as the row's tag, then copies the event's text into the labels and
 * resolves url_immagine as a drawable name in the app package.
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
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;

import java.util.ArrayList;

public class adapterSelezioneTimeline extends ArrayAdapter<DatiEventoPartita> {
	
	private Activity activity;
	/**
	 * Inflater obtained from this adapter's own activity.
	 */
	private LayoutInflater inflater = null;
	/**
	 * The same list object given to the superclass; its size is the row count.
	 */
	private ArrayList<DatiEventoPartita> lselezioneEspansione;
	
	public adapterSelezioneTimeline(Activity a, int textViewResourceId, ArrayList<DatiEventoPartita> selezioneEspansione) {
        super(a, textViewResourceId, selezioneEspansione);
        // A failure here is swallowed, so any field not yet assigned keeps its default value.
        try{
        activity = a;
        lselezioneEspansione = selezioneEspansione;  
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception e)
        {}
    }

    /**
     * The row count comes from the stored list.
     */
    public int getCount() {
        return lselezioneEspansione.size();
    }

    /**
     * Returns the event it is given; position lookups still go through ArrayAdapter's
     * getItem(int), which this overload leaves in place.
     */
    public DatiEventoPartita getItem(DatiEventoPartita position) {
        return position;
    }

    /**
     * The row position is used as the id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's views so refilling a recycled row needs no further findViewById calls.
     */
    public static class ViewHolder {
        public TextView lblPeriodo;
        public TextView lblTitolo;
        public TextView lblDescrizioneCarta;
        public TextView lblStagione;
        public ImageView image;   
        public LinearLayout contenitoreListaTimeline;
        public LinearLayout gridContenitoreCarta;
        public LinearLayout gridImmagineCarta;
        public LinearLayout gridTestoCarta;
        public LinearLayout gridContenitoreStagione;      
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try{
        // Only a missing convertView leads to inflation; a recycled one must carry this class's
        // ViewHolder as its tag.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.ksad_activity_land_page_horizontal, null);

            holder = new ViewHolder();
            holder.lblPeriodo = (TextView) convertView.findViewById(R.id.ksad_no_title_common_dialog_layout);
            holder.lblTitolo = (TextView) convertView.findViewById(R.id.ksad_playable_end_tags);
            holder.image = (ImageView) convertView.findViewById(R.id.gridSpiegazione);
            holder.lblDescrizioneCarta = (TextView) convertView.findViewById(R.id.iv_app_icon);
            holder.lblStagione = (TextView) convertView.findViewById(R.id.ksad_playabale_logo);
            holder.contenitoreListaTimeline= (LinearLayout) convertView.findViewById(R.id.confirm_tv);
            holder.gridContenitoreCarta= (LinearLayout) convertView.findViewById(R.id.flip);
            holder.gridImmagineCarta= (LinearLayout) convertView.findViewById(R.id.gridCompetenza);
            holder.gridTestoCarta= (LinearLayout) convertView.findViewById(R.id.gridProduzioneInCorso);
            holder.gridContenitoreStagione= (LinearLayout) convertView.findViewById(R.id.fragment_container_view_tag);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        //testo vero
        holder.lblPeriodo.setText(lselezioneEspansione.get(position).periodo);
        holder.lblTitolo.setText(lselezioneEspansione.get(position).titolo);
        holder.lblDescrizioneCarta.setText(lselezioneEspansione.get(position).descrizione);
        holder.lblStagione.setText(lselezioneEspansione.get(position).stagione);       
        
        // An image name with no matching drawable resolves to 0.
        int id = activity.getResources().getIdentifier(lselezioneEspansione.get(position).url_immagine, "drawable", activity.getPackageName());
        holder.image.setImageResource(id);
        
        }catch(Exception e)
        {
        	// Any failure is swallowed and the row is returned with whatever was set before the
        	// failure.
        	String a = e.getMessage(); 
        }
        return convertView;
    }
    
    
}
