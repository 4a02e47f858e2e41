/*
 * Builds a simple improvement event with one scene whose title and description are each drawn from
 * two string resources. The scene shows three answers in random order, then the
 * seasonal-commitments choice 13 last. Each answer draws benefits from a pool of nobilta, fazioni,
 * vassalli and chiesa, and costs from oro and commercio. The answer number sets how many entries
 * are drawn and which getValore argument they share. All text fills _TITOLO_ through
 * Generatore.generaTitolo, and the getters classify the event as a non-historical improvement with
 * a short banquet soundtrack.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvSartoriaSemplice extends Evento {

    public EvSartoriaSemplice(int id, String titolo, int durata, int probabilità, int durata_azzeramento, Context context) {
        super(id, titolo, durata, probabilità, durata_azzeramento, context);
    }

    @Override
    public String generaDescrizioneFallimento(int numeroEvento) {
        String descrizione = "";
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int numeroEvento) {
        ArrayList<String> descrizioni = new ArrayList<>();
        if(numeroEvento == 1){
            descrizioni.add(context.getString(R.string.risorse_semplice_scena_1_scelta_1));
            descrizioni.add(context.getString(R.string.risorse_semplice_scena_1_scelta_10));
        }
        String nome = new Personaggio(tipoPersonaggio.popolano,context).nomeCompleto;
        String descrizione = descrizioni.get(Utility.getNumero(0,descrizioni.size()));
        descrizione = descrizione.replace("_TITOLO_",Generatore.generaTitolo(context));
        return descrizione.replace("_NOME_",nome);
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroEvento) {
        String descrizione =  context.getString(R.string.risorse_semplice_scena_1_scelta_4);
        descrizione = descrizione.replace("_TITOLO_",Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaImmagine(int numeroEvento) {
        return "evento_sartoria_semplice";
    }

    @Override
    public String generaTitoloScena(int numeroEvento) {
        ArrayList<String> titoli = new ArrayList<>();
        if(numeroEvento == 1){
            titoli.add(context.getString(R.string.risorse_semplice_scena_1_scelta_5));
            titoli.add(context.getString(R.string.risorse_semplice_scena_1_scelta_6));
        }
        String titolo = titoli.get(Utility.getNumero(0,titoli.size()));
        return titolo.replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int ritorno_successo) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        ArrayList<tipoCaratteristica> possibiliCaratteristiche = new ArrayList<>();
        int range = Generatore.getValore(0);
        // Used only when no case matches, and then the empty pool keeps it out of the result.
        int numero_caratteristiche = 3;
        switch (ritorno_successo){
            case 1:
                range = Generatore.getValore(2);
                numero_caratteristiche = 3;
                possibiliCaratteristiche.add(tipoCaratteristica.nobilta);
                possibiliCaratteristiche.add(tipoCaratteristica.fazioni);
                possibiliCaratteristiche.add(tipoCaratteristica.vassalli);
                possibiliCaratteristiche.add(tipoCaratteristica.chiesa);
                break;
            case 2:
                range = Generatore.getValore(2);
                numero_caratteristiche = 2;
                possibiliCaratteristiche.add(tipoCaratteristica.nobilta);
                possibiliCaratteristiche.add(tipoCaratteristica.fazioni);
                possibiliCaratteristiche.add(tipoCaratteristica.vassalli);
                possibiliCaratteristiche.add(tipoCaratteristica.chiesa);
                break;
            case 3:
                range = Generatore.getValore(1);
                numero_caratteristiche = 2;
                possibiliCaratteristiche.add(tipoCaratteristica.nobilta);
                possibiliCaratteristiche.add(tipoCaratteristica.fazioni);
                possibiliCaratteristiche.add(tipoCaratteristica.vassalli);
                possibiliCaratteristiche.add(tipoCaratteristica.chiesa);
                break;
        }
        ArrayList<tipoCaratteristica> caratteritiche = new ArrayList<>();
        if(possibiliCaratteristiche.size()>0){
            // Redraws until enough distinct entries are collected, discarding repeats. It can end
            // because no case asks for more than the pool's four entries.
            while (caratteritiche.size() != numero_caratteristiche){
                tipoCaratteristica caratteristica = possibiliCaratteristiche.get(Utility.getNumero(0,possibiliCaratteristiche.size()));
                if(!caratteritiche.contains(caratteristica))
                    caratteritiche.add(caratteristica);
            }
            for(int x=0;x<caratteritiche.size();x++)
                benefici.add(new InfluenzaCaratteristiche(0,range,caratteritiche.get(x)));
        }
        return benefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int ritorno_successo) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.risorse_semplice_scena_1_descrizione_1);
    }

    @Override
    public boolean getEventoStorico() {
        boolean evento = false;
        return evento;
    }

    @Override
    public String getImmagine() {
        return "evento_sartoria_semplice";
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int ritorno_successo) {
        ArrayList<InfluenzaCaratteristiche> possibiliCosti = new ArrayList<>();

        ArrayList<tipoCaratteristica> possibiliCaratteristiche = new ArrayList<>();
        int range = Generatore.getValore(0);
        int numero_caratteristiche = 2;
        switch (ritorno_successo){
            case 1:
                range = Generatore.getValore(-2);
                numero_caratteristiche = 2;
                possibiliCaratteristiche.add(tipoCaratteristica.oro);
                possibiliCaratteristiche.add(tipoCaratteristica.commercio);
                break;
            case 2:
                range = Generatore.getValore(-1);
                numero_caratteristiche = 2;
                possibiliCaratteristiche.add(tipoCaratteristica.oro);
                possibiliCaratteristiche.add(tipoCaratteristica.commercio);
                break;
            case 3:
                range = Generatore.getValore(-1);
                numero_caratteristiche = 1;
                possibiliCaratteristiche.add(tipoCaratteristica.oro);
                possibiliCaratteristiche.add(tipoCaratteristica.commercio);
                break;
        }
        ArrayList<tipoCaratteristica> caratteritiche = new ArrayList<>();
        if(possibiliCaratteristiche.size()>0){
            // When the count equals the pool size, as for answers 1 and 2, this loop only decides
            // the order of the two entries.
            while (caratteritiche.size() != numero_caratteristiche){
                tipoCaratteristica caratteristica = possibiliCaratteristiche.get(Utility.getNumero(0,possibiliCaratteristiche.size()));
                if(!caratteritiche.contains(caratteristica))
                    caratteritiche.add(caratteristica);
            }
            for(int x=0;x<caratteritiche.size();x++)
                possibiliCosti.add(new InfluenzaCaratteristiche(0,range,caratteritiche.get(x)));
        }
        return possibiliCosti;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> tempScelta = new ArrayList<>();
        tempScelta.add(new Scelta(1,context.getString(R.string.risorse_semplice_scena_1_scelta_2),"",false,getBenefici(1),getPossibiliCosti(1),100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1),tipoScelta.mostraEsito,"",context));
        tempScelta.add(new Scelta(2,context.getString(R.string.risorse_semplice_scena_1_scelta_2_3_fallimento),"",false,getBenefici(2),getPossibiliCosti(2),100,generaDescrizioneFallimento(2),generaDescrizioneSuccesso(2),tipoScelta.mostraEsito,"",context));
        tempScelta.add(new Scelta(3,context.getString(R.string.risorse_semplice_scena_1_scelta_3),"",false,getBenefici(3),getPossibiliCosti(3),100,generaDescrizioneFallimento(3),generaDescrizioneSuccesso(3),tipoScelta.mostraEsito,"",context));

        ArrayList<Scelta> sceltaFinale = new ArrayList<>();
        while (sceltaFinale.size() < 3){
            Scelta risposta = tempScelta.get(Utility.getNumero(0,tempScelta.size()));
            if(!sceltaFinale.contains(risposta))
                sceltaFinale.add(risposta);
        }
        // Choice 13 uses impegniStagionali with empty outcome texts plus an extra resource string;
        // getBenefici(13) and getPossibiliCosti(13) both return empty lists.
        sceltaFinale.add(new Scelta(13,context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),getPossibiliCosti(13),100,"","",tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));
        scene.add(new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",sceltaFinale,context));
        return scene;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        // Builds a Suono for the short banquet track and returns only its url_suono.
        return new Suono(tipoSuono.festa_banchetto_corta).url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.miglioramenti;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        // Unlike the scene title, which is drawn at random, the event title is one fixed resource.
        return context.getString(R.string.risorse_semplice_scena_1_descrizione_2);
    }
}
