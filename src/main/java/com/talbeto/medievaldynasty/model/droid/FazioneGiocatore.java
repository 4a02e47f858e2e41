/*
 * Reads the player's dynasty surname and kingdom name from appSettings and stores a new kingdom
 * name. The constructor takes the stored kingdom name in upper case, or falls back to
 * getNomeDefault when none is stored. salvaNuovoNome writes the name to settings and, when fixed
 * and past the first act, also to the database.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

public class FazioneGiocatore {

    Context context;

    //-- INFO DEL LEADER GIOCATORE - presi in automatico su appSettings --
    public String nomeFazione;       //Cognome della dinastia
    public String nomeRegno;         //Nome del regno

    public FazioneGiocatore(Context context)
    {

        this.context = context;

        nomeFazione = appSettings.getset_stringa(this.context, "Dinastia_Cognome", "", false, "");
        // An empty stored value means no custom name has been set.
        if (!appSettings.getset_stringa(this.context, "Fazione_Nome", "", false, "").equals(""))
        {
            nomeRegno = appSettings.getset_stringa(this.context, "Fazione_Nome", "", false, "").toUpperCase();

        }else{
            nomeRegno = getNomeDefault();
        }

    }


    /**
     * The default name is a fixed resource string followed by the dynasty surname, both in upper
     * case.
     */
    public String getNomeDefault(){
        return this.context.getString(R.string.mng_evs_fazione_sconfitta_registro_successo).toUpperCase() + " " +
                appSettings.getset_stringa(this.context, "Dinastia_Cognome", "", false, "").toUpperCase();
    }


    public void salvaNuovoNome(String nuovo, boolean fisso)
    {
        // Single quotes are doubled before any check. The name as typed is stored in settings
        // and the doubled text is passed to the database.
        String value = nuovo.replace("'", "''");

        // An empty or blank name, or one equal to the default ignoring case, clears the setting,
        // so the constructor falls back to the default.
        if (value.length()>0 && !value.trim().equals("") && !value.toLowerCase().equals(getNomeDefault().toLowerCase())){
            appSettings.getset_stringa(this.context, "Fazione_Nome", "", true, nuovo);
            if (fisso)
            {
                int atto = DatiParametri.getValoreParametro(tipoParametro.atto, this.context);
                // The database is updated only from act 2 onward; in act 1 or earlier only the
                // setting changes.
                if (atto>1)
                {
                    DataBaseBOT db;
                    MainActivity mainActivity;
                    mainActivity = MainActivity.getInstance();
                    if (mainActivity!=null) {
                        db = mainActivity.getDb();
                    }else{   //altrimenti apre il database
                        db = new DataBaseBOT(this.context);
                    }
                    db.updateNomeEAttoRegione1(atto, value);
                }
            }
        }else{
            appSettings.getset_stringa(this.context, "Fazione_Nome", "", true, "");
        }
    }

}
