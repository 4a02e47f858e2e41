/*
 * Lists Talento entries as rows holding a title, a description, an effects description, an image
 * and a progress bar for punteggio out of max_punti. The constructor saves the activity and the
 * list and sets a static LayoutInflater that all instances share. getView inflates a row only when
 * none is recycled, keeps its views in a ViewHolder tagged on the row, and refills it from the
 * item at the given position.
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
import com.talbeto.medievaldynasty.model.droid.Talento;

import java.util.ArrayList;

public class adapterSelezioneTalento extends ArrayAdapter<Talento> {
	
	private Activity activity;
	/**
	 * Static, so constructing any instance replaces it for all of them.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * The same list object as the superclass holds; getCount and getView both read it.
	 */
	private ArrayList<Talento> lselezioneTalento;
	
	public adapterSelezioneTalento(Activity a, int textViewResourceId, ArrayList<Talento> selezioneTalento) {
        super(a, textViewResourceId, selezioneTalento);
        try{
        activity = a;
        lselezioneTalento = selezioneTalento;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception e)
        {}
    }

    public int getCount() {
        return lselezioneTalento.size();
    }

    public Talento getItem(Talento position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView lblTitolo;
        public TextView lblDescrizione;
        public ImageView imgTalento; 
        public ProgressBar progressBarTalento; 
        public TextView lblDescrizioneEffetto;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try{
        if (convertView == null) {
        	// Inflated only for a row with nothing to recycle; otherwise the holder cached in the
        	// tag is reused.
        	convertView = inflater.inflate(R.layout.ksad_ad_web_card_layout, null);

            holder = new ViewHolder();
            holder.lblTitolo = (TextView) convertView.findViewById(R.id.ksad_playable_end_tags);
            holder.lblDescrizione = (TextView) convertView.findViewById(R.id.item_touch_helper_previous_elevation);
            holder.lblDescrizioneEffetto = (TextView) convertView.findViewById(R.id.ksad_ad_image);
            holder.imgTalento = (ImageView) convertView.findViewById(R.id.ignoreRequest);   
            holder.progressBarTalento = (ProgressBar) convertView.findViewById(R.id.ksad_video_cover);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        //testo vero
        holder.lblTitolo.setText(lselezioneTalento.get(position).titolo);
        holder.lblDescrizione.setText(lselezioneTalento.get(position).descrizione);
        holder.lblDescrizioneEffetto.setText(lselezioneTalento.get(position).descrizioneEffetti);

        // The image id is resolved here, outside the inner try, so a lookup failure skips the
        // progress bar as well.
        int id = activity.getResources().getIdentifier(lselezioneTalento.get(position).url_immagine, "drawable", activity.getPackageName());
        // Both values become doubles so the percentage keeps its fraction until the cast: 5 of 20
        // gives 0.25, times 100, then 25.
        double num1 = 0 + lselezioneTalento.get(position).punteggio;
        double num2 = 0 + lselezioneTalento.get(position).max_punti;
        
        // Failures from the progress bar or the image are caught here so the row is still
        // returned; the image is set only if setProgress succeeds.
        try{
        	// A zero max_punti does not throw: 0/0 is NaN, which casts to 0, and a positive score
        	// over 0 casts to Integer.MAX_VALUE.
        	holder.progressBarTalento.setProgress((int) ((num1/num2)*100));
	        holder.imgTalento.setImageResource(id);
        }catch (Exception e){ String a = e.getMessage();    }

        
        }catch(Exception e)
        {
        	String a = e.getMessage(); 
        }
        return convertView;
    }

}
