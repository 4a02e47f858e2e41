/*
 * Builds a one-scene event of type rivolta whose texts all come from Android string resources,
 * with _TITOLO_ filled in by Generatore.generaTitolo. getScene assembles the scene. It calls
 * getBenefici and getPossibiliCosti per choice id to attach effects, and
 * generaDescrizioneFallimento/generaDescrizioneSuccesso for the outcome texts. It then picks the
 * scene title and description with generaTitoloScena and generaDescrizioneScena. The context used
 * for every lookup is the one handed to the Evento superclass.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvPugnalatoSemplice extends Evento {

    /**
     * All arguments go straight to Evento; no extra state is kept here, so every method reads the
     * inherited context.
     */
    public EvPugnalatoSemplice(int id, String titolo, int x, int y, int peso, Context context) {
        super(id, titolo, x, y, peso, context);
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numero_scena) {
        ArrayList<tipoCaratteristica> temp_caratteristiche = new ArrayList<>();
        switch(numero_scena){
            case 1:
                break;
        }
        return temp_caratteristiche;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.rivolta;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> temp = new ArrayList<>();
        ArrayList<Scelta> temp_scelte = new ArrayList();
        Scelta s;

        String descrizione="";
        String titolo="";

        // The three candidates differ only in id, text resource and the cost built for that id;
        // benefits and outcome texts are computed here, once per choice.
        s = new Scelta(1,context.getString(R.string.prigioni_composto_scena_1_scelta_4),"",false,getBenefici(1),getPossibiliCosti(1),60,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1),tipoScelta.mostraEsitoMorte,"",context);
        temp_scelte.add(s);
        s = new Scelta(2,context.getString(R.string.prigioni_composto_scena_2_descrizione_1),"",false,getBenefici(2),getPossibiliCosti(2),60,generaDescrizioneFallimento(2),generaDescrizioneSuccesso(2),tipoScelta.mostraEsitoMorte,"",context);
        temp_scelte.add(s);
        s = new Scelta(3,context.getString(R.string.prigioni_composto_scena_2_scelta_1),"",false,getBenefici(3),getPossibiliCosti(3),60,generaDescrizioneFallimento(3),generaDescrizioneSuccesso(3),tipoScelta.mostraEsitoMorte,"",context);
        temp_scelte.add(s);

        ArrayList<Scelta> scelte = new ArrayList<>();
        // Draws indexes from Utility.getNumero(0, size) and skips any choice already held. The
        // pool holds exactly three, so when the loop ends all three are in scelte in drawn order.
        // Raising the target above the pool size would keep it from ending.
        while(scelte.size()<3){
            s = temp_scelte.get(Utility.getNumero(0,temp_scelte.size()));
            if(!scelte.contains(s))
                scelte.add(s);
        }

        int scena_attuale=1;

        // Choice 13 is appended after the drawn three, so it is always fourth. Its getBenefici(13)
        // and getPossibiliCosti(13) match no case and give empty lists.
        s = new Scelta(13,context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),getPossibiliCosti(13),100,"","",tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context);
        scelte.add(s);

        titolo = generaTitoloScena(scena_attuale);
        descrizione = generaDescrizioneScena(scena_attuale);

        // Only one Scena is produced, and scena_attuale stays 1 for the title, description and
        // image.
        temp.add(new Scena(titolo,descrizione,generaImmagine(scena_attuale),"",scelte,context));

        return temp;
    }

    @Override
    public String generaImmagine(int scena_attuale) {
        return "evento_attentato_semplice";
    }

    @Override
    public String generaTitoloScena(int scena_attuale) {
        String temp="";
        ArrayList<String> temp_frasi = new ArrayList<>();
        switch(scena_attuale){
            case 1:
                temp_frasi.add(context.getString(R.string.prigioni_composto_scena_2_scelta_3));
                temp_frasi.add(context.getString(R.string.prigioni_composto_scena_2_scelta_4));
                break;
        }
        // One of the two phrases is picked, then each _TITOLO_ is replaced with a freshly
        // generated title.
        temp = temp_frasi.get(Utility.getNumero(0,temp_frasi.size())).replace("_TITOLO_",Generatore.generaTitolo(context));

        return temp;
    }

    @Override
    public String generaDescrizioneScena(int scena_attuale) {
        String temp="";
        ArrayList<String> temp_frasi = new ArrayList<>();
        switch(scena_attuale){
            case 1:
                temp_frasi.add(context.getString(R.string.prigioni_composto_scena_1_scelta_1));
                temp_frasi.add(context.getString(R.string.prigioni_composto_scena_1_scelta_2));
                break;
        }
        // A new title is generated here, separate from the one in the scene title, so the two can
        // differ.
        temp = temp_frasi.get(Utility.getNumero(0,temp_frasi.size())).replace("_TITOLO_",Generatore.generaTitolo(context));

        return temp;
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        // The same resource is used whatever the choice id; only the generated title varies
        // between calls.
        String descrizione_fallimento = context.getString(R.string.prigioni_composto_scena_1_scelta_3).replace("_TITOLO_",Generatore.generaTitolo(context));
        return descrizione_fallimento;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        String descrizione_successo = context.getString(R.string.prigioni_composto_scena_2_scelta_2).replace("_TITOLO_",Generatore.generaTitolo(context));
        return descrizione_successo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numero_scelta) {
        // Every listed case sets numero_benefici to 0 and adds no characteristic, so temp stays
        // empty and the method returns an empty list for any id.
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        int valore=Generatore.getValore(0);
        int numero_benefici=1;

        ArrayList<tipoCaratteristica> temp = new ArrayList<>();
        switch(numero_scelta){
            case 1:
                valore = Generatore.getValore(0);
                numero_benefici=0;
                break;
            case 2:
                valore = Generatore.getValore(0);
                numero_benefici=0;
                break;
            case 3:
                valore = Generatore.getValore(0);
                numero_benefici=0;
                break;
        }

        ArrayList<tipoCaratteristica> risultati = new ArrayList<>();
        if(temp.size()>0) {
            while (risultati.size() != numero_benefici) {
                tipoCaratteristica app = temp.get(Utility.getNumero(0, temp.size()));
                if (!risultati.contains(app))
                    risultati.add(app);
            }

            for (int i = 0; i < risultati.size(); i++)
                benefici.add(new InfluenzaCaratteristiche(0, valore, risultati.get(i)));
        }
        return benefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numero_scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        int valore=Generatore.getValore(0);
        int numero_costi=1;

        ArrayList<tipoCaratteristica> temp = new ArrayList<>();
        switch(numero_scelta){
            case 1:
                valore = Generatore.getValore(-1);
                temp.add(tipoCaratteristica.esercito);
                break;
            case 2:
                valore = Generatore.getValore(-1);
                temp.add(tipoCaratteristica.nobilta);
                break;
            case 3:
                valore = Generatore.getValore(-1);
                temp.add(tipoCaratteristica.chiesa);
                break;
        }

        ArrayList<tipoCaratteristica> risultati = new ArrayList<>();
        if(temp.size()>0) {
            // The loop needs at least numero_costi distinct entries in temp to end; with one entry
            // and a target of 1 it adds that entry once.
            while (risultati.size() != numero_costi) {
                tipoCaratteristica app = temp.get(Utility.getNumero(0, temp.size()));
                if (!risultati.contains(app))
                    risultati.add(app);
            }

            // All picked characteristics share the single valore drawn above rather than one value
            // each.
            for (int i = 0; i < risultati.size(); i++)
                costi.add(new InfluenzaCaratteristiche(0, valore, risultati.get(i)));
        }

        return costi;
    }

    @Override
    public String getSoundtrack() {
        // The track is taken from a Suono built for battaglia_corta; only its url_suono is
        // returned.
        Suono s = new Suono(tipoSuono.battaglia_corta);
        return s.url_suono;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.prigioni_composto_scena_1_descrizione_1);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.prigioni_composto_evento_titolo);
    }

    @Override
    public String getImmagine() {
        // Matches the key generaImmagine gives for the scene.
        return "evento_attentato_semplice";
    }
}
