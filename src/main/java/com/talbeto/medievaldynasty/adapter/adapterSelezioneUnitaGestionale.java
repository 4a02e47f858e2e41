/*
 * Binds each UnitaGestionale of the list to a riga_unita_gestionale row showing its title,
 * description, the prepared cost and turn texts, and an image looked up among the app's drawables
 * by the url_immagine name. getView inflates and searches a row only when no recycled view is
 * offered, and keeps the found views in a ViewHolder attached as the tag. All five views are set
 * again on every call, so reused rows carry nothing over. Failures while binding are logged with
 * the row position.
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
import com.talbeto.medievaldynasty.model.droid.UnitaGestionale;

import java.util.ArrayList;

/**
 * Lists building or unit cards. Each card shows its image, title, description and the cost and
 * turn texts built by generaDescrizioniCarta.
 */
public class adapterSelezioneUnitaGestionale extends ArrayAdapter<UnitaGestionale> {

	/**
	 * Supplies the resources and package name used to turn url_immagine into a drawable id.
	 */
	private Activity activity;
	/**
	 * This field is static, so each new adapter of this class replaces the inflater that earlier
	 * instances also use.
	 */
	private static LayoutInflater inflater = null;
	private ArrayList<UnitaGestionale> lselezioneUnita;

	/**
	 * The row layout is fixed to riga_unita_gestionale in getView, independent of
	 * textViewResourceId; getCount and getView both read the list given here.
	 */
	public adapterSelezioneUnitaGestionale(Activity a, int textViewResourceId, ArrayList<UnitaGestionale> selezioneUnita) {
        super(a, textViewResourceId, selezioneUnita);
        try{
        activity = a;
        lselezioneUnita = selezioneUnita;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception e)
        {}
    }

    public int getCount() {
        return lselezioneUnita.size();
    }

    public UnitaGestionale getItem(UnitaGestionale position) {
        return position;
    }

    /**
     * Ids equal positions, so an id does not follow its item when the list shifts.
     */
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView lblTitolo;
        public TextView lblDescrizione;
        public TextView lblCosto;
        public TextView lblTurni;
        public ImageView image;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try{
        // With no view to reuse, the row is inflated and its views are found once.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.riga_unita_gestionale, null);

            holder = new ViewHolder();
            holder.lblTitolo = (TextView) convertView.findViewById(R.id.lblTitoloUnita);
            holder.lblDescrizione = (TextView) convertView.findViewById(R.id.lblDescrizioneUnita);
            holder.lblCosto = (TextView) convertView.findViewById(R.id.lblCostoUnita);
            holder.lblTurni = (TextView) convertView.findViewById(R.id.lblTurniUnita);
            holder.image = (ImageView) convertView.findViewById(R.id.imgUnita);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.lblTitolo.setText(lselezioneUnita.get(position).titolo);
        holder.lblDescrizione.setText(lselezioneUnita.get(position).descrizione);
        // descCosto and descTurni are shown exactly as the model holds them, with no formatting
        // here.
        holder.lblCosto.setText(lselezioneUnita.get(position).descCosto);
        holder.lblTurni.setText(lselezioneUnita.get(position).descTurni);

        // getIdentifier returns 0 when no drawable with that name exists.
        int id = activity.getResources().getIdentifier(lselezioneUnita.get(position).url_immagine, "drawable", activity.getPackageName());
        holder.image.setImageResource(id);

        }catch(Exception e)
        {
        	Log.e("adapterSelezioneUnitaGestionale", "getView failed at position " + position, e);
        }
        return convertView;
    }

}
