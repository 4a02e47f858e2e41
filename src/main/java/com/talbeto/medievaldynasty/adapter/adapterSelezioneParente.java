/*
 * Builds the rows of a list from Parente records, one inflated layout per row. The constructor
 * stores the activity and the list, and puts a LayoutInflater into a static field that every
 * instance shares, so the most recently built adapter's inflater serves all of them. getCount
 * reports the list size, and getView fills each row from the item at that position, reusing a
 * recycled row and its cached ViewHolder when one is passed in. Text fields are copied straight
 * from the record, and the two images are looked up as drawable resources by name.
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
import com.talbeto.medievaldynasty.model.droid.Parente;

import java.util.ArrayList;

public class adapterSelezioneParente extends ArrayAdapter<Parente> {
	
	private Activity activity;
	/**
	 * Static, so it is replaced each time any instance of this class is constructed.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * The same list object handed to the ArrayAdapter superclass, so changes made through either
	 * one are seen by getCount and getView.
	 */
	private ArrayList<Parente> lselezioneEspansione;
	
	public adapterSelezioneParente(Activity a, int textViewResourceId, ArrayList<Parente> selezioneEspansione) {
        super(a, textViewResourceId, selezioneEspansione);
        // Any exception here is swallowed; fields assigned before the failure keep their new
        // values and the rest keep their previous or default values.
        try{
        activity = a;
        lselezioneEspansione = selezioneEspansione;  
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception e)
        {}
    }

    /**
     * Counts from the stored list, so its size decides how many rows the list asks getView for.
     */
    public int getCount() {
        return lselezioneEspansione.size();
    }

    /**
     * Takes an item rather than a position and returns it unchanged; as an overload it leaves
     * ArrayAdapter's getItem(int) in place for position lookups.
     */
    public Parente getItem(Parente position) {
        return position;
    }

    /**
     * The row position doubles as its id, so an id stays tied to an item only while the list order
     * does not change.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the views found in a row so a recycled row can be refilled without repeating
     * findViewById; it is kept as the row's tag.
     */
    public static class ViewHolder {
        public TextView lblSuccessione;
        public TextView lblTitolo;
        public TextView lblDescrizioneEta;
        public TextView lblDescrizioneCarta;
        public TextView lblDescrizioneParentela;
        public TextView probabilita;
        public ImageView image;   
        public ImageView imgLealta;
        public LinearLayout gridSuccessione;
        public LinearLayout contenitoreListaAiuto;
        public LinearLayout gridContenitoreProbabilita;
        public LinearLayout gridContenitoreCarta;
        public LinearLayout gridImmagineCarta;
        public LinearLayout gridTestoCarta;
        public LinearLayout gridEta;
        public LinearLayout gridParentela;      
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        try{
        // A null convertView means there is no row to recycle: a new one is inflated, its views
        // are found once and stored in the tag, and later reuse reads that tag back.
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.ksad_activity_feed_download, null);

            holder = new ViewHolder();
            holder.lblSuccessione = (TextView) convertView.findViewById(R.id.ksad_playabel_pre_tips_icon);
            holder.lblTitolo = (TextView) convertView.findViewById(R.id.ksad_playable_end_tags);
            holder.image = (ImageView) convertView.findViewById(R.id.gridSpiegazione);
            holder.imgLealta = (ImageView) convertView.findViewById(R.id.grouping);
            holder.lblDescrizioneCarta = (TextView) convertView.findViewById(R.id.iv_app_icon);
            holder.lblDescrizioneEta = (TextView) convertView.findViewById(R.id.ksad_ad_image_left); 
            holder.lblDescrizioneParentela = (TextView) convertView.findViewById(R.id.ksad_ad_light_convert_btn);
            holder.probabilita = (TextView) convertView.findViewById(R.id.ksad_splash_video_player);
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
        holder.lblSuccessione.setText(lselezioneEspansione.get(position).successione);
        holder.lblTitolo.setText(lselezioneEspansione.get(position).nomeCompleto);
        // A non-empty titolo is put in front of the name, replacing the text set just above: for
        // titolo "Duke" and nomeCompleto "N" the label reads "Duke N". A null or empty titolo
        // leaves the bare name.
        if(lselezioneEspansione.get(position).titolo!= null && !lselezioneEspansione.get(position).titolo.equals(""))
        {
        	String titolo = lselezioneEspansione.get(position).titolo + " " + lselezioneEspansione.get(position).nomeCompleto;
            holder.lblTitolo.setText(titolo);
        }
        holder.lblDescrizioneEta.setText(lselezioneEspansione.get(position).descEta);
        holder.lblDescrizioneCarta.setText(lselezioneEspansione.get(position).descrizione);
        holder.lblDescrizioneParentela.setText(lselezioneEspansione.get(position).descParentela);
        holder.probabilita.setText(lselezioneEspansione.get(position).probabilita);       
        
        // A null image name skips the lookup and gives 0, the same id getIdentifier returns when
        // no drawable has that name.
        int id = lselezioneEspansione.get(position).url_immagine == null ? 0 : activity.getResources().getIdentifier(lselezioneEspansione.get(position).url_immagine, "drawable", activity.getPackageName());
        holder.image.setImageResource(id);
        
        // The second image follows the same rule, using url_atteggiamento.
        int ids = lselezioneEspansione.get(position).url_atteggiamento == null ? 0 : activity.getResources().getIdentifier(lselezioneEspansione.get(position).url_atteggiamento, "drawable", activity.getPackageName());
        holder.imgLealta.setImageResource(ids);
        
        
        }catch(Exception e)
        {
        	// The message is only read into a local, so a failure leaves the row with whatever was
        	// set before it and the view is still returned.
        	String a = e.getMessage(); 
        }
        // Null only when a new row had to be inflated and inflation threw.
        return convertView;
    }
    
    public void adattaLinerLayouts(adapterSelezioneAiuto.ViewHolder holder){
        
    }

}
