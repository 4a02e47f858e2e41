/*
 * Binds a list of Scelta choices to rows of the riga_azione layout for a ListView. The constructor
 * keeps the activity and the list and fetches a layout inflater into a static field, which every
 * instance shares and each construction replaces. getView inflates a row only when no recycled one
 * is passed in, and caches the row's three views in a ViewHolder stored as its tag. It then fills
 * title, description and image from the choice at that position.
 */
package com.talbeto.medievaldynasty.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.model.droid.Scelta;

import java.util.ArrayList;

/**
 * Lists the choices of the current scene on the game page. Each row shows the small image, the
 * title and the description (which already carries the benefit/cost summary built by Scelta).
 */
public class adapterSelezioneAzione extends ArrayAdapter<Scelta> {

	/**
	 * Used to reach resources and the package name when the row image is resolved by name.
	 */
	private Activity activity;
	/**
	 * Static, so it is shared by all adapters and overwritten whenever a new one is built.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * The same list handed to super; getCount and getView read it directly.
	 */
	private ArrayList<Scelta> lselezioneScelta;

	public adapterSelezioneAzione(Activity a, int textViewResourceId, ArrayList<Scelta> selezioneScelta) {
        super(a, textViewResourceId, selezioneScelta);
        try{
        activity = a;
        lselezioneScelta = selezioneScelta;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception e)
        {}
    }

    public int getCount() {
        return lselezioneScelta.size();
    }

    /**
     * Takes a Scelta rather than an int, so this overloads ArrayAdapter's getItem(int) and simply
     * returns its argument.
     */
    public Scelta getItem(Scelta position) {
        return position;
    }

    /**
     * The row index itself serves as the id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Filled once per inflated row, so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        public TextView lblTitolo;
        public TextView lblDescrizione;
        public ImageView imgAzione;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try{
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.riga_azione, null);

            holder = new ViewHolder();
            holder.lblTitolo = (TextView) convertView.findViewById(R.id.lblTitoloAzione);
            holder.lblDescrizione = (TextView) convertView.findViewById(R.id.lblDescrizioneAzione);
            holder.imgAzione = (ImageView) convertView.findViewById(R.id.imgAzione);

            convertView.setTag(holder);
        }
        else{
            // A recycled row still carries the holder set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.lblTitolo.setText(lselezioneScelta.get(position).titolo);
        holder.lblDescrizione.setText(lselezioneScelta.get(position).descrizione);

        // getIdentifier returns 0 when no drawable with that name exists.
        int id = activity.getResources().getIdentifier(lselezioneScelta.get(position).url_immagine_small, "drawable", activity.getPackageName());
        holder.imgAzione.setImageResource(id);

        }catch(Exception e)
        {
        	// Any failure is logged, and the row is returned as it stands, possibly only partly
        	// filled.
        	Log.e("adapterSelezioneAzione", "getView failed at position " + position, e);
        }
        return convertView;
    }

}
