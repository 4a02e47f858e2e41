/*
 * Lists battle choices, each as a title, a description and a small image. getView reuses recycled
 * row views through a ViewHolder kept in the view's tag and sets all three views again on every
 * bind. It takes no display width and resizes nothing.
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
import com.talbeto.medievaldynasty.model.droid.BattagliaScelta;

import java.util.ArrayList;

public class adapterSelezioneBattagliaScelta extends ArrayAdapter<BattagliaScelta> {
    private static LayoutInflater inflater = null;
    private Activity activity;
    private ArrayList<BattagliaScelta> lselezioneScelta;

    /**
     * Stores the activity for resource lookups and the list that getCount and getView read; the
     * list also goes to ArrayAdapter.
     */
    public adapterSelezioneBattagliaScelta(Activity activity, int textViewResourceId, ArrayList<BattagliaScelta> _lselezioneScelta) {
        super(activity, textViewResourceId, _lselezioneScelta);
        try {
            this.activity = activity;
            lselezioneScelta=_lselezioneScelta;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        catch (Exception er){
        }
    }


    public int getCount() {
        return lselezioneScelta.size();
    }

    /**
     * Returns the object passed in; index lookups use ArrayAdapter's getItem(int).
     */
    public BattagliaScelta getItem(BattagliaScelta position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        try {
            ViewHolder holder;
            // Only a missing convertView causes inflation and child lookups; otherwise the holder
            // saved in the tag is reused.
            if (vi == null) {
                vi = this.inflater.inflate(R.layout.fragment_info_feedback, null);
                holder = new ViewHolder();
                holder.display_name = (TextView) vi.findViewById(R.id.lblEtiCognomeModifica);
                holder.display_descrizione = (TextView) vi.findViewById(R.id.contenitoreTalento);
                holder.imgScelta = (ImageView) vi.findViewById(R.id.hidden);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }
            holder.display_name.setText(this.lselezioneScelta.get(position).titolo);
            holder.display_descrizione.setText(this.lselezioneScelta.get(position).descrizione);
            String nomeImmagine = this.lselezioneScelta.get(position).url_immagine_small;
            // A null url_immagine_small maps straight to 0 without calling getIdentifier, which
            // also returns 0 for an unknown name. setImageResource(0) leaves the ImageView with no
            // image, so a choice without a picture clears whatever a recycled row showed before.
            int resID = nomeImmagine == null ? 0 : this.activity.getResources().getIdentifier(nomeImmagine, "drawable", activity.getPackageName());
            holder.imgScelta.setImageResource(resID);

        }
        catch (Exception er){
            er.getMessage();
        }
        return vi;
    }

    public static class ViewHolder {
        public TextView display_name;
        public TextView display_descrizione;
        public ImageView imgScelta;
    }


}
