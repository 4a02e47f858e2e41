/*
 * Binds a list of utenteScore entries to list rows showing position, trimmed user name, country
 * and score as text. getView inflates the row layout only when no recycled view is given and keeps
 * its four TextViews in a ViewHolder stored as the view's tag. The list passed to the constructor
 * drives both getCount and the row data.
 */
package com.talbeto.medievaldynasty;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class adapterUtenteScore extends ArrayAdapter<utenteScore> {

	private Activity activity;
	private ArrayList<utenteScore> lselezioneUtenteScore;
	/**
	 * Per instance, so each adapter uses the inflater set by its own constructor.
	 */
	private LayoutInflater inflater = null; 
	
	public adapterUtenteScore( Activity activity, int textViewResourceId, ArrayList<utenteScore> _utenteSelezionat) {
		super(activity, textViewResourceId,_utenteSelezionat);
		try {
			this.activity = activity;
			this.lselezioneUtenteScore =_utenteSelezionat; 
			// If this lookup throws, the exception is swallowed and inflater stays null.
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception e) { }
	} 
	public int getCount() {
		return lselezioneUtenteScore.size();
	}
	/**
	 * Takes a utenteScore rather than an int, so it overloads ArrayAdapter.getItem(int) instead of
	 * replacing it, and returns its argument unchanged.
	 */
	public utenteScore getItem(utenteScore position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}

    public static class ViewHolder{ 
        public TextView display_posizione;
        public TextView display_utente;
        public TextView display_paese;
        public TextView display_score;
    }
	

	public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView; 
            ViewHolder holder; 
            
            try{
	            if(convertView==null) { 
	                // Any exception here is caught below and the method returns whatever vi holds
	                // then: convertView, or null when inflation failed.
	                vi = inflater.inflate(R.layout.ksad_app_score, null); 
	                holder = new ViewHolder();
	                
	                holder.display_posizione = (TextView) vi.findViewById(R.id.lblEtiParametro4);
	                holder.display_utente = (TextView) vi.findViewById(R.id.lblEtiRegaliRelazione);
	                holder.display_paese = (TextView) vi.findViewById(R.id.lblEtiOnoreficienze);
	                holder.display_score = (TextView) vi.findViewById(R.id.lblEtiPassione);
	 
	                // The holder rides on the tag, so a recycled convertView yields the same four
	                // TextViews.
	                vi.setTag(holder); 
	            } else{ 
	                holder=(ViewHolder)vi.getTag();
	            } 
	 
	            holder.display_posizione.setText(Integer.toString(this.lselezioneUtenteScore.get(position).posizione));
	            holder.display_utente.setText(this.lselezioneUtenteScore.get(position).utente.trim()); 
	            holder.display_paese.setText(this.lselezioneUtenteScore.get(position).paese);
	            holder.display_score.setText(Integer.toString(this.lselezioneUtenteScore.get(position).score.intValue())); 
	 
            }catch(Exception ex){ex.getMessage();}

            return vi;

	}
}
