/*
 * Binds each Aiuto of the given list to a riga_aiuto row, showing its uppercased title, its cost
 * and chance texts, and a drawable looked up by name. getView inflates a row only when the list
 * view has none to recycle, and keeps the row's views in a ViewHolder set as the row's tag. Every
 * field is set again on each call, so a recycled row shows no text from an earlier item.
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
import com.talbeto.medievaldynasty.model.droid.Aiuto;

import java.util.ArrayList;

/**
 * Lists the help cards offered on the help page. Each card shows its image, title, XP cost and
 * chance of success.
 */
public class adapterSelezioneAiuto extends ArrayAdapter<Aiuto> {

	/**
	 * Needed in getView to resolve url_immagine to a drawable id within this app's package.
	 */
	private Activity activity;
	/**
	 * Inflater for the rows of this adapter; each instance keeps its own.
	 */
	private LayoutInflater inflater = null;
	private ArrayList<Aiuto> lselezioneAiuto;

	/**
	 * Rows come from riga_aiuto in getView, whatever textViewResourceId names; getCount and
	 * getView both read the list passed here.
	 */
	public adapterSelezioneAiuto(Activity a, int textViewResourceId, ArrayList<Aiuto> selezioneAiuto) {
        super(a, textViewResourceId, selezioneAiuto);
        try{
        activity = a;
        lselezioneAiuto = selezioneAiuto;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception e)
        {}
    }

    public int getCount() {
        return lselezioneAiuto.size();
    }

    public Aiuto getItem(Aiuto position) {
        return position;
    }

    /**
     * The id is the row position, so an item's id changes when items are added before it.
     */
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView lblTitolo;
        public TextView lblCosto;
        public TextView lblProbabilita;
        public ImageView image;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try{
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.riga_aiuto, null);

            holder = new ViewHolder();
            holder.lblTitolo = (TextView) convertView.findViewById(R.id.lblTitoloAiuto);
            holder.lblCosto = (TextView) convertView.findViewById(R.id.lblCostoAiuto);
            holder.lblProbabilita = (TextView) convertView.findViewById(R.id.lblProbabilitaAiuto);
            holder.image = (ImageView) convertView.findViewById(R.id.imgAiuto);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.lblTitolo.setText(lselezioneAiuto.get(position).titolo.toUpperCase());
        // The model's costo is already text such as "40 XP" for level 2, so upper-casing leaves it
        // unchanged; probabilita reads, for example, "100%" for the sure help.
        holder.lblCosto.setText(String.valueOf(lselezioneAiuto.get(position).costo).toUpperCase());
        holder.lblProbabilita.setText(String.valueOf(lselezioneAiuto.get(position).probabilita));

        // getIdentifier returns 0 when no drawable with that name exists.
        int id = activity.getResources().getIdentifier(lselezioneAiuto.get(position).url_immagine, "drawable", activity.getPackageName());
        holder.image.setImageResource(id);

        }catch(Exception e)
        {
        	String a = e.getMessage();
        }
        return convertView;
    }

}
