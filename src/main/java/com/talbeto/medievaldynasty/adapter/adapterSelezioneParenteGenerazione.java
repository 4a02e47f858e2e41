/*
 * Builds list rows from ParenteGenerazione records in the same way as the Parente adapter, with a
 * different layout and a different set of fields. The constructor keeps the activity and the list
 * and sets a static LayoutInflater shared by all instances. getView inflates a row only when no
 * recycled view is given, caching its views in a ViewHolder stored as the view's tag, then copies
 * the record's text fields into the labels and resolves url_immagine as a drawable name in the app
 * package.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.ParenteGenerazione;

import java.util.ArrayList;

public class adapterSelezioneParenteGenerazione extends ArrayAdapter<ParenteGenerazione> {
	
	private Activity activity;
	/**
	 * Static, so every constructor call of this class overwrites it for all instances.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * The same list object given to the superclass; its current size is what getCount reports.
	 */
	private ArrayList<ParenteGenerazione> lselezioneEspansione;
	
	public adapterSelezioneParenteGenerazione(Activity a, int textViewResourceId, ArrayList<ParenteGenerazione> selezioneEspansione) {
        super(a, textViewResourceId, selezioneEspansione);
        // A failure here is swallowed, leaving any field not yet assigned at its previous or
        // default value.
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
     * Returns its argument unchanged; it overloads rather than replaces ArrayAdapter's
     * getItem(int).
     */
    public Parente getItem(Parente position) {
        return position;
    }

    /**
     * Each row's position serves as its id.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's child views so that a recycled row can be refilled without calling
     * findViewById again.
     */
    public static class ViewHolder {
        public TextView lblCosto;
        public TextView lblTitolo;
        public TextView lblDescrizioneCarta;
        public TextView lblDescrizioneFasciaEta;
        public TextView lblDescrizioneEffetti;
        public TextView lblTipologia;
        public ImageView image;   
        public LinearLayout gridSuccessione;
        public LinearLayout contenitoreListaAiuto;
        public LinearLayout gridContenitoreProbabilita;
        public LinearLayout gridContenitoreCarta;
        public LinearLayout gridImmagineCarta;
        public LinearLayout gridTestoCarta;
        public LinearLayout gridEta;
        public LinearLayout gridParentela;      
    }

    /**
     * All of the work runs inside one try. An exception is logged and leaves the row partly
     * filled, and if inflation throws, null is returned.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try{
        // First use of a row: inflate it, find its views once and tag the row with the holder. A
        // recycled row reads its holder back instead, so any view passed in must carry a
        // ViewHolder of this class as its tag.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.ksad_activity_fullscreen_video, null);

            holder = new ViewHolder();
            holder.lblCosto = (TextView) convertView.findViewById(R.id.info);
            holder.lblTitolo = (TextView) convertView.findViewById(R.id.ksad_playable_end_tags);
            holder.image = (ImageView) convertView.findViewById(R.id.gridSpiegazione);
            holder.lblDescrizioneCarta = (TextView) convertView.findViewById(R.id.iv_app_icon);
            holder.lblDescrizioneFasciaEta = (TextView) convertView.findViewById(R.id.ksad_ad_image_right); 
            holder.lblDescrizioneEffetti = (TextView) convertView.findViewById(R.id.ksad_ad_dislike);
            holder.lblTipologia = (TextView) convertView.findViewById(R.id.ksad_playable_end_stub);
            holder.contenitoreListaAiuto= (LinearLayout) convertView.findViewById(R.id.comboOrdine);
            holder.gridSuccessione= (LinearLayout) convertView.findViewById(R.id.gridParametro6);
            holder.gridContenitoreCarta= (LinearLayout) convertView.findViewById(R.id.flip);
            holder.gridImmagineCarta= (LinearLayout) convertView.findViewById(R.id.gridCompetenza);
            holder.gridTestoCarta= (LinearLayout) convertView.findViewById(R.id.gridProduzioneInCorso);
            holder.gridEta= (LinearLayout) convertView.findViewById(R.id.gridCampo1);
            holder.gridParentela= (LinearLayout) convertView.findViewById(R.id.gridDettaglio);
            holder.gridContenitoreProbabilita= (LinearLayout) convertView.findViewById(R.id.forever);

            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }
        
        //testo vero
        holder.lblCosto.setText(lselezioneEspansione.get(position).desc_costo);
        // The title comes straight from titolo, with no name added to it as the Parente adapter
        // does.
        holder.lblTitolo.setText(lselezioneEspansione.get(position).titolo);
        holder.lblDescrizioneFasciaEta.setText(lselezioneEspansione.get(position).desc_fascia);
        holder.lblDescrizioneCarta.setText(lselezioneEspansione.get(position).descrizione);
        holder.lblDescrizioneEffetti.setText(lselezioneEspansione.get(position).desc_omaggio);
        holder.lblTipologia.setText(lselezioneEspansione.get(position).desc_tipo);       
        
        // getIdentifier gives 0 when no drawable has this name, and that id is passed to the image
        // view as it is.
        int id = activity.getResources().getIdentifier(lselezioneEspansione.get(position).url_immagine, "drawable", activity.getPackageName());
        holder.image.setImageResource(id);
        
        }catch(Exception e)
        {
        	// The position in the message tells which row failed.
        	Log.e("adapterSelezioneParenteGenerazione", "getView failed at position " + position, e);
        }
        return convertView;
    }
    
    public void adattaLinerLayouts(adapterSelezioneAiuto.ViewHolder holder){
        
    }

}
