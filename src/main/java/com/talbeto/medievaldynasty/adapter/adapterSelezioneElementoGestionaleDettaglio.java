/*
 * Fills each row of a list with the detail card of one ElementoGestionale. The constructor keeps
 * the caller's list and a LayoutInflater, and getCount reports the list's size. getView inflates
 * the card layout once per recycled row and caches its views in a ViewHolder stored as the view's
 * tag. It then copies the element's header, title, description, three label/value pairs and footer
 * into the text views, and turns three drawable names into image resources. The inflater is a
 * static field, so every instance shares it and each constructor call replaces it. Any exception
 * inside getView is caught, and the row is returned filled only up to the point of failure.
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
import com.talbeto.medievaldynasty.model.droid.ElementoGestionale;

import java.util.ArrayList;

public class adapterSelezioneElementoGestionaleDettaglio extends ArrayAdapter<ElementoGestionale> {

    /**
     * The caller's list, held by reference; getCount and getView read it by position, so changes
     * to it show on the next redraw.
     */
    private ArrayList<ElementoGestionale> lselezioneEspansione;
    private Activity activity;
    /**
     * Static, so every instance of this adapter shares one inflater, and each constructor call
     * replaces it with one from its own activity.
     */
    private static LayoutInflater inflater=null;

    public adapterSelezioneElementoGestionaleDettaglio(Activity activity, int resource, ArrayList<ElementoGestionale> objects) {
        super(activity, resource, objects);
        // Exceptions here are swallowed. If getSystemService fails, the inflater keeps whatever
        // value it had (null on first use), and getView then fails at inflate and catches that
        // there.
        try{
            this.activity=activity;
            this.lselezioneEspansione = objects;
            inflater = (LayoutInflater)activity.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }catch(Exception ex){

        }
    }

    /**
     * The row count is the held list's size, so an empty list yields no rows.
     */
    public int getCount() {
        return lselezioneEspansione.size();
    }

    /**
     * Takes an element and returns it unchanged. It sits beside ArrayAdapter's getItem(int), which
     * still resolves positions from the list given to super.
     */
    public ElementoGestionale getItem(ElementoGestionale position) {
        return position;
    }

    /**
     * The id is just the position, so ids follow row order rather than the element.
     */
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds the views of one inflated row so they are looked up once and reused each time that row
     * is recycled; getView writes only its text and image fields.
     */
    public static class ViewHolder{

        public LinearLayout gridContenitoreCarta;
        public LinearLayout gridEtiSuperiore;
        public LinearLayout gridImmagine;
        public LinearLayout gridTestoCarta;
        public LinearLayout gridCampo1;
        public LinearLayout gridCampo2;
        public LinearLayout gridEtiInferiore;
        public LinearLayout gridTestata;
        public LinearLayout gridCampo3;


        public TextView lblEtiSuperiore;

        public TextView lblDescrizioneCarta;
        public TextView lblTitolo;
        public TextView lblEtiCampo1;
        public TextView lblEtiCampo2;
        public TextView lblEtiCampo3;
        public TextView lblValoreCampo1;
        public TextView lblValoreCampo2;
        public TextView lblValoreCampo3;
        public TextView lblEtiInferiore;



        public ImageView imgCarta;
        public ImageView imgCartaSmall_left;
        public ImageView imgCartaSmall_rigth;





    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try{
        ViewHolder holder;
        // A null convertView means a fresh row, so the layout is inflated and a new holder is
        // filled. Otherwise the holder comes from the tag, which requires every recycled view to
        // have been produced by this method.
        if(convertView==null) {
            vi = inflater.inflate(R.layout.ksad_activity_ad_webview, null);
            holder=new ViewHolder();
            //Recupero gli elementi della grid
            holder.gridContenitoreCarta = (LinearLayout) vi.findViewById(R.id.flip);
            holder.gridEtiSuperiore = (LinearLayout) vi.findViewById(R.id.gridCaratteristiche);
            holder.gridTestata = (LinearLayout) vi.findViewById(R.id.gridParentela);
            holder.gridImmagine = (LinearLayout) vi.findViewById(R.id.gridCombo2);
            holder.gridTestoCarta = (LinearLayout) vi.findViewById(R.id.gridProduzioneInCorso);
            holder.gridCampo1 = (LinearLayout) vi.findViewById(R.id.extra_TV_personalInformation);
            holder.gridCampo2 = (LinearLayout) vi.findViewById(R.id.extra_TV_privacyPolicy);
            holder.gridCampo3= (LinearLayout) vi.findViewById(R.id.extra_layout);
            holder.gridEtiInferiore = (LinearLayout) vi.findViewById(R.id.gridCampo3);

            holder.lblEtiSuperiore=(TextView) vi.findViewById(R.id.ksad_install_tv);

            //Recupero i testi della carta
            holder.lblTitolo = (TextView) vi.findViewById(R.id.ksad_playable_end_tags);
            holder.lblDescrizioneCarta = (TextView) vi.findViewById(R.id.iv_app_icon);
            holder.lblEtiCampo1 = (TextView) vi.findViewById(R.id.ksad_card_app_close);
            holder.lblEtiCampo2 = (TextView) vi.findViewById(R.id.ksad_card_app_container);
            holder.lblEtiCampo3 = (TextView) vi.findViewById(R.id.ksad_card_app_desc);
            holder.lblValoreCampo1 = (TextView) vi.findViewById(R.id.ksad_reflux_card_blur);
            holder.lblValoreCampo2 = (TextView) vi.findViewById(R.id.ksad_reflux_card_divider);
            holder.lblValoreCampo3 = (TextView) vi.findViewById(R.id.ksad_reflux_card_img);
            holder.lblEtiInferiore=(TextView) vi.findViewById(R.id.ksad_download_bar_cover);

            //Imposto le immagini
            holder.imgCarta = (ImageView) vi.findViewById(R.id.gridTestataRiga3);
            holder.imgCartaSmall_left = (ImageView) vi.findViewById(R.id.gridTestoCarta);
            holder.imgCartaSmall_rigth = (ImageView) vi.findViewById(R.id.gridTestoEvento);

            // Storing the holder as the tag is what lets the else branch skip all the findViewById
            // lookups.
            vi.setTag(holder);
        }
        else{
            holder=(ViewHolder)vi.getTag();
        }


        //Setto il contenuto dei TextView
        holder.lblEtiSuperiore.setText(lselezioneEspansione.get(position).etiSuperiore);
        // Every field is rewritten on each call because a recycled row still shows the previous
        // element's values.
        holder.lblTitolo.setText(lselezioneEspansione.get(position).titolo);

        holder.lblDescrizioneCarta.setText(lselezioneEspansione.get(position).descrizione);

        holder.lblDescrizioneCarta.setText(lselezioneEspansione.get(position).descrizione);
        holder.lblEtiCampo1.setText(lselezioneEspansione.get(position).etiCampo1);
        holder.lblEtiCampo2.setText(lselezioneEspansione.get(position).etiCampo2);
        holder.lblEtiCampo3.setText(lselezioneEspansione.get(position).etiCampo3);
        holder.lblValoreCampo1.setText(lselezioneEspansione.get(position).valoreCampo1);
        holder.lblValoreCampo2.setText(lselezioneEspansione.get(position).valoreCampo2);
        holder.lblValoreCampo3.setText(lselezioneEspansione.get(position).valoreCampo3);
        holder.lblEtiInferiore.setText(lselezioneEspansione.get(position).etiInferiore);


        //Setto l'immagine principale della carta
        int idimmagine_crop = activity.getResources().getIdentifier(
                lselezioneEspansione.get(position).url_immagine,
                "drawable",
                activity.getPackageName());
        // getIdentifier looks up url_immagine as a drawable resource name in this package, not as
        // a URL, and returns 0 when no such name exists.
        holder.imgCarta.setImageResource(idimmagine_crop);

        //Setto l'immagine secondaria sinistra
        int idimmagine_crop_small_left=activity.getResources().getIdentifier(
                lselezioneEspansione.get(position).url_immagine_small_left,
                "drawable",
                activity.getPackageName());
        // The two side images resolve the same way, from url_immagine_small_left and
        // url_immagine_small_rigth.
        holder.imgCartaSmall_left.setImageResource(idimmagine_crop_small_left);

        //Setto l'immagine secondaria destra
        int idimmagine_crop_small_right=activity.getResources().getIdentifier(
                lselezioneEspansione.get(position).url_immagine_small_rigth,
                "drawable",
                activity.getPackageName());
        holder.imgCartaSmall_rigth.setImageResource(idimmagine_crop_small_right);


    }catch (Exception ex){
            // Any exception during binding lands here, so the row is returned with only the fields
            // set before the failure.
            String messaggio=ex.getMessage();
        }
        // If convertView was null and inflation threw, vi is still null when it is returned.
        return vi;
    }
}
