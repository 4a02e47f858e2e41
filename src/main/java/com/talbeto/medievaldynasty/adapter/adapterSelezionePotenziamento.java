/*
 * Shows a list of selezioneEspansione entries, each with a title, a short description, a small
 * image and a purchased marker. The constructor stores the activity and the list and sets a static
 * inflater shared by all instances, and getView reuses recycled rows through a ViewHolder kept in
 * the view's tag. For five known ids the marker's visibility follows a boolean read through
 * appSettings under a matching key; every other id hides it.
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
import com.talbeto.medievaldynasty.appSettings;
import com.talbeto.medievaldynasty.model.droid.selezioneEspansione;

import java.util.ArrayList;

public class adapterSelezionePotenziamento extends ArrayAdapter<selezioneEspansione> {
    
	private Activity activity;
	/**
	 * Static, so each new instance replaces the inflater used by all of them.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * The same list the superclass holds; getView indexes it by row position.
	 */
	private ArrayList<selezioneEspansione> lselezioneEspansione;
	
	public adapterSelezionePotenziamento(Activity a, int textViewResourceId, ArrayList<selezioneEspansione> selezioneEspansione) {
        super(a, textViewResourceId, selezioneEspansione);
        // A failure here is swallowed, leaving fields not yet assigned at their previous or
        // default values.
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
     * Returns what it is given; position lookups still go through ArrayAdapter's getItem(int),
     * which this overload leaves in place.
     */
    public selezioneEspansione getItem(selezioneEspansione position) {
        return position;
    }

    /**
     * The position is used as the row id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's views, stored as the row's tag, so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public TextView display_name;
        public TextView display_descrizione;
        public TextView purchased;
        public ImageView imageView;      

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try{
        // New rows are inflated and tagged with a fresh holder; recycled rows read the holder back
        // from the tag.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.ksad_activity_title_bar, null);

            holder = new ViewHolder();
            holder.display_name = (TextView) convertView.findViewById(R.id.lblEtiCognomeModifica);
            holder.display_descrizione = (TextView) convertView.findViewById(R.id.contenitoreTalento);
            holder.imageView = (ImageView) convertView.findViewById(R.id.gridSchieramentoEfficienza_riga2);
            holder.purchased = (TextView) convertView.findViewById(R.id.lblDescrizioneEffettiSonori);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        //testo vero
        holder.display_name.setText(lselezioneEspansione.get(position).titolo);
        holder.display_descrizione.setText(lselezioneEspansione.get(position).descrizioneBreve);
        
        // Uses url_immagine_piccola, the small image name, looked up as a drawable in the app
        // package; an unknown name gives 0.
        int id = activity.getResources().getIdentifier(lselezioneEspansione.get(position).url_immagine_piccola, "drawable", activity.getPackageName());
        holder.imageView.setImageResource(id);
        
        // Each product id maps to a stored flag: remove_ads to elimina_pub, and heirloom_1 through
        // heirloom_4 to cimelio1 through cimelio4. Matching ignores case, so HEIRLOOM_2 also
        // selects cimelio2.
        if(lselezioneEspansione.get(position).id.equalsIgnoreCase("remove_ads"))
        {
        	// Every branch sets the marker's visibility explicitly, because a recycled row would
        	// otherwise keep the state of the item it showed before.
        	if(appSettings.getset_boolean(activity.getApplicationContext(),"elimina_pub", false,false, false))
        	{
        		holder.purchased.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		holder.purchased.setVisibility(View.GONE);
        	}
        }
        else if(lselezioneEspansione.get(position).id.equalsIgnoreCase("heirloom_1"))
        {
        	if(appSettings.getset_boolean(activity.getApplicationContext(),"cimelio1", false,false, false))
        	{
        		holder.purchased.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		holder.purchased.setVisibility(View.GONE);
        	}
        }
        else if(lselezioneEspansione.get(position).id.equalsIgnoreCase("heirloom_2"))
        {
        	if(appSettings.getset_boolean(activity.getApplicationContext(),"cimelio2", false,false, false))
        	{
        		holder.purchased.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		holder.purchased.setVisibility(View.GONE);
        	}
        }
        else if(lselezioneEspansione.get(position).id.equalsIgnoreCase("heirloom_3"))
        {
        	if(appSettings.getset_boolean(activity.getApplicationContext(),"cimelio3", false,false, false))
        	{
        		holder.purchased.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		holder.purchased.setVisibility(View.GONE);
        	}
        }
        else if(lselezioneEspansione.get(position).id.equalsIgnoreCase("heirloom_4"))
        {
        	if(appSettings.getset_boolean(activity.getApplicationContext(),"cimelio4", false,false, false))
        	{
        		holder.purchased.setVisibility(View.VISIBLE);
        	}
        	else
        	{
        		holder.purchased.setVisibility(View.GONE);
        	}
        }
        else{
	        	// Ids outside the five known ones never show the marker.
	        	holder.purchased.setVisibility(View.GONE);
        }
        }catch(Exception e)
        {
        	// A null id or any other failure ends here, so the marker keeps the visibility it had
        	// before.
        	String a = e.getMessage(); 
        }
        return convertView;
    }

}
