/*
 * Builds a one-scene event of type fortuna from Android string resources. Its three choices only
 * grant benefits and never carry costs. getScene creates the choices first. getBenefici draws two
 * distinct characteristics per choice, all sharing one value from Generatore.getValore(3). Then
 * getScene adds the fixed choice 13 and fills the scene title and description. The description
 * also substitutes a generated noble's name and a generated city name. The context comes from the
 * Evento superclass.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvRaccoltoextraSemplice extends Evento{

    /**
     * Arguments go to Evento unchanged; the inherited context serves every string lookup below.
     */
    public EvRaccoltoextraSemplice(int id, String titolo, int x, int y, int peso, Context context) {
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
        return tipoEvento.fortuna;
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

        // All three candidates use tipoScelta.mostraEsito and differ in id, text resource and the
        // benefit pool used for that id.
        s = new Scelta(1,context.getString(R.string.prigioni_composto_scena_4_scelta_4),"",false,getBenefici(1),getPossibiliCosti(1),100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1),tipoScelta.mostraEsito,"",context);
        temp_scelte.add(s);
        s = new Scelta(2,context.getString(R.string.prigioni_composto_scena_4_scelta_5),"",false,getBenefici(2),getPossibiliCosti(2),100,generaDescrizioneFallimento(2),generaDescrizioneSuccesso(2),tipoScelta.mostraEsito,"",context);
        temp_scelte.add(s);
        s = new Scelta(3,context.getString(R.string.prigioni_composto_successo),"",false,getBenefici(3),getPossibiliCosti(3),100,generaDescrizioneFallimento(3),generaDescrizioneSuccesso(3),tipoScelta.mostraEsito,"",context);
        temp_scelte.add(s);

        ArrayList<Scelta> scelte = new ArrayList<>();
        // Repeated index draws skip choices already held; with a pool of exactly three, all three
        // end up in scelte in drawn order once the loop ends.
        while(scelte.size()<3){
            s = temp_scelte.get(Utility.getNumero(0,temp_scelte.size()));
            if(!scelte.contains(s))
                scelte.add(s);
        }

        int scena_attuale=1;

        // Appended after the draw so it is always the fourth choice. Id 13 matches no case in
        // getBenefici or getPossibiliCosti, giving it empty lists.
        s = new Scelta(13,context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),getPossibiliCosti(13),100,"","",tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context);
        scelte.add(s);

        titolo = generaTitoloScena(scena_attuale);
        descrizione = generaDescrizioneScena(scena_attuale);

        temp.add(new Scena(titolo,descrizione,generaImmagine(scena_attuale),"",scelte,context));

        return temp;
    }

    @Override
    public String generaImmagine(int scena_attuale) {
        return "evento_raccoltoextra_semplice";
    }

    @Override
    public String generaTitoloScena(int scena_attuale) {
        String temp="";
        ArrayList<String> temp_frasi = new ArrayList<>();
        switch(scena_attuale){
            case 1:
                temp_frasi.add(context.getString(R.string.prigioniero_semplice_evento_titolo));
                temp_frasi.add(context.getString(R.string.prigioniero_semplice_scena_1_descrizione_1));
                break;
        }
        // Picks one of two phrases for scene 1 and replaces _TITOLO_ with a newly generated title.
        temp = temp_frasi.get(Utility.getNumero(0,temp_frasi.size())).replace("_TITOLO_",Generatore.generaTitolo(context));

        return temp;
    }

    @Override
    public String generaDescrizioneScena(int scena_attuale) {
        String temp="";
        ArrayList<String> temp_frasi = new ArrayList<>();
        switch(scena_attuale){
            case 1:
                temp_frasi.add(context.getString(R.string.prigioni_composto_scena_4_scelta_2));
                temp_frasi.add(context.getString(R.string.prigioni_composto_scena_4_scelta_3));
                break;
        }
        // A new nobile Personaggio is created on each call just to supply nomeCompleto for _NOME_.
        Personaggio p = new Personaggio(tipoPersonaggio.nobile,context);
        // Replacements run in order _TITOLO_, _NOME_, _CITTA_. A phrase lacking a placeholder is
        // left unchanged for it, and the city name comes from Generatore.generaNome with
        // tipoNome.città.
        temp = temp_frasi.get(Utility.getNumero(0,temp_frasi.size())).replace("_TITOLO_",Generatore.generaTitolo(context)).replace("_NOME_",p.nomeCompleto).replace("_CITTA_",Generatore.generaNome(tipoNome.città,context));

        return temp;
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        String descrizione_fallimento="";
        switch(scelta){
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
            case 4:

                break;
        }
        return descrizione_fallimento;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        // The same resource serves every choice; only the generated title changes.
        String descrizione_successo = context.getString(R.string.prigioniero_semplice_evento_descrizione).replace("_TITOLO_",Generatore.generaTitolo(context));
        return descrizione_successo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numero_scelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        int valore=Generatore.getValore(0);
        int numero_benefici=1;

        ArrayList<tipoCaratteristica> temp = new ArrayList<>();
        switch(numero_scelta){
            case 1:
                valore = Generatore.getValore(3);
                temp.add(tipoCaratteristica.popolo);
                temp.add(tipoCaratteristica.nobilta);
                temp.add(tipoCaratteristica.servi);
                numero_benefici=2;
                break;
            case 2:
                valore = Generatore.getValore(3);
                temp.add(tipoCaratteristica.vassalli);
                temp.add(tipoCaratteristica.chiesa);
                numero_benefici=2;
                break;
            case 3:
                valore = Generatore.getValore(3);
                temp.add(tipoCaratteristica.oro);
                temp.add(tipoCaratteristica.pietra);
                temp.add(tipoCaratteristica.cibo);
                temp.add(tipoCaratteristica.ferro);
                numero_benefici=2;
                break;
        }

        ArrayList<tipoCaratteristica> risultati = new ArrayList<>();
        if(temp.size()>0) {
            // Needs at least numero_benefici distinct entries in temp to end. Choice 2 has exactly
            // two, so it always returns both vassalli and chiesa, in drawn order.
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

        int valore=0;
        int numero_costi=0;

        ArrayList<tipoCaratteristica> temp = new ArrayList<>();
        switch(numero_scelta){
            case 1:

                break;
            case 2:

                break;
            case 3:

                break;
        }

        ArrayList<tipoCaratteristica> risultati = new ArrayList<>();
        if(temp.size()>0) {
            while (risultati.size() != numero_costi) {
                tipoCaratteristica app = temp.get(Utility.getNumero(0, temp.size()));
                if (!risultati.contains(app))
                    risultati.add(app);
            }

            for (int i = 0; i < risultati.size(); i++)
                costi.add(new InfluenzaCaratteristiche(0, valore, risultati.get(i)));
        }
        return costi;
    }

    @Override
    public String getSoundtrack() {
        // Only the url_suono of a Suono built for festa_banchetto_corta is returned.
        Suono s = new Suono(tipoSuono.festa_banchetto_corta);
        return s.url_suono;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.prigioni_composto_scena_4_scelta_1);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.prigioni_composto_scena_4_descrizione_1);
    }

    @Override
    public String getImmagine() {
        // Same key as generaImmagine returns for the scene.
        return "evento_raccoltoextra_semplice";
    }
}
