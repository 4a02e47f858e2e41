/*
 * Builds a simple investment-type event with one scene. getScene creates three candidate choices,
 * and their benefits and costs each hit one characteristic picked at random from a group of four,
 * with a magnitude from Generatore.getValore. It puts all three in random order and adds a fixed
 * seasonal-commitments choice. Scene title and description are each drawn from two resource
 * strings. _TITOLO_ is replaced by a generated title, and in the description _CITTA_ is also
 * replaced by a generated city name.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

/**
 * Concrete Evento with no fields of its own. It reports type investimenti, scene kind semplice,
 * not historical and an empty subject.
 */
public class EvDisboscazioneSemplice extends Evento {

    public EvDisboscazioneSemplice(int id, String punti_evento, int valore1, int valore2, int valore3, Context context) {
        super(id, punti_evento, valore1, valore2, valore3, context);
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        return "";
    }

    @Override
    public String generaDescrizioneScena(int scena) {
        // Only scene 1 adds candidates. Any other scene leaves the list empty, so nothing can be
        // indexed below.
        ArrayList<String> descrizione = new ArrayList<>();
        switch (scena){
            case 1:
                descrizione.add(context.getString(R.string.diplomazia_semplice_scena_1_scelta_6));
                descrizione.add(context.getString(R.string.diplomazia_semplice_scena_1_scelta_6_fallimento));
                break;
        }

        // The drawn value is used as a list index and must stay below the size. The chosen text
        // then gets a title from Generatore.generaTitolo and a city name from
        // Generatore.generaNome with tipoNome.città.
        String selezione = descrizione.get(Utility.getNumero(0,descrizione.size()));
        /*
        Sostisuisce parole chiave
        _TITOLO_ - il titolo del protagonista del paese
        _CITTA_ - un nome di città generato
         */
        selezione = selezione.replace("_TITOLO_", Generatore.generaTitolo(context));
        selezione = selezione.replace("_CITTA_", Generatore.generaNome(tipoNome.città, context));
        return selezione;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta) {
        //Si restituisce il testo che indica il successo
        String descrizione = context.getString(R.string.diplomazia_semplice_scena_1_scelta_8_fallimento);

        /*
        Sostisuisce parole chiave
        _TITOLO_ - il titolo del protagonista del paese
         */
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));
        return descrizione;
    }

    @Override
    public String generaImmagine(int soggetto) {
        return "evento_disboscazione_semplice";
    }

    @Override
    public String generaTitoloScena(int scena) {
        // Two title resources for scene 1, one picked by index, then _TITOLO_ replaced, mirroring
        // generaDescrizioneScena.
        ArrayList<String> titoli = new ArrayList<>();
        switch (scena){
            case 1:
                titoli.add(context.getString(R.string.diplomazia_semplice_scena_1_scelta_9));
                titoli.add(context.getString(R.string.diplomazia_semplice_scena_1_scelta_9_fallimento));
                break;
        }
        String titolo_selezionato = titoli.get(Utility.getNumero(0,titoli.size()));
        /*
        Sostisuisce parole chiave
        _TITOLO_ - il titolo del protagonista del paese
         */
        titolo_selezionato = titolo_selezionato.replace("_TITOLO_", Generatore.generaTitolo(context));
        return titolo_selezionato;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int indece) {
        // Each case sets a magnitude and a group of four characteristics, and one of them is then
        // picked at random. Example: id 2 applies getValore(2) to one of popolo, nobilta, vassalli
        // or servi. Ids without a case, such as 13, leave the group empty, so the initial
        // getValore(0) goes unused and an empty list is returned.
        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<>();
        ArrayList<tipoCaratteristica> tipi = new ArrayList<>();
        int valore = Generatore.getValore(0);
        switch (indece){
            case 1:
                valore = Generatore.getValore(3);
                tipi.add(tipoCaratteristica.popolo);
                tipi.add(tipoCaratteristica.nobilta);
                tipi.add(tipoCaratteristica.vassalli);
                tipi.add(tipoCaratteristica.servi);
                break;
            case 2:
                valore = Generatore.getValore(2);
                tipi.add(tipoCaratteristica.popolo);
                tipi.add(tipoCaratteristica.nobilta);
                tipi.add(tipoCaratteristica.vassalli);
                tipi.add(tipoCaratteristica.servi);
                break;
            case 3:
                valore = Generatore.getValore(3);
                tipi.add(tipoCaratteristica.oro);
                tipi.add(tipoCaratteristica.infrastrutture);
                tipi.add(tipoCaratteristica.commercio);
                tipi.add(tipoCaratteristica.scienza);
                break;
        }
        ArrayList<tipoCaratteristica> selezionati = new ArrayList<>();
        if(tipi.size()>0) {
            // Stops at exactly one selection. Because the list starts empty, the first draw is
            // always accepted and the loop body runs once. The contains check and the for loop
            // matter only for a larger target count, which must not exceed the four group entries
            // or the loop cannot finish.
            while (selezionati.size() != 1) {
                tipoCaratteristica caratteristica = tipi.get(Utility.getNumero(0, tipi.size()));
                if (!selezionati.contains(caratteristica)) {
                    selezionati.add(caratteristica);
                }
            }
            for(int t = 0; t< selezionati.size(); t++){
                caratteristiche.add(new InfluenzaCaratteristiche(
                        0,
                        valore,
                        selezionati.get(t)
                ));
            }
        }
        return caratteristiche;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int tipo_scena) {
        return new ArrayList<>();
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.diplomazia_semplice_scena_1_scelta_5);
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        return "evento_disboscazione_semplice";
    }


    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int tipo_scena) {
        // Mirrors getBenefici with negative magnitudes and opposite groups. Ids 1 and 2 cost one
        // of oro, infrastrutture, commercio or scienza at getValore(-2) and getValore(-1). Id 3
        // costs one of popolo, nobilta, vassalli or servi at getValore(-2). Example: choice 3
        // gains an economic characteristic and pays a social one.
        ArrayList<InfluenzaCaratteristiche> caratteristiche = new ArrayList<>();
        ArrayList<tipoCaratteristica> tipi = new ArrayList<>();
        int valore = Generatore.getValore(0);
        switch (tipo_scena){
            case 1:
                valore = Generatore.getValore(-2);
                tipi.add(tipoCaratteristica.oro);
                tipi.add(tipoCaratteristica.infrastrutture);
                tipi.add(tipoCaratteristica.commercio);
                tipi.add(tipoCaratteristica.scienza);
                break;
            case 2:
                valore = Generatore.getValore(-1);
                tipi.add(tipoCaratteristica.oro);
                tipi.add(tipoCaratteristica.infrastrutture);
                tipi.add(tipoCaratteristica.commercio);
                tipi.add(tipoCaratteristica.scienza);
                break;
            case 3:
                valore = Generatore.getValore(-2);
                tipi.add(tipoCaratteristica.popolo);
                tipi.add(tipoCaratteristica.nobilta);
                tipi.add(tipoCaratteristica.vassalli);
                tipi.add(tipoCaratteristica.servi);
                break;
        }
        ArrayList<tipoCaratteristica> selezionati = new ArrayList<>();
        if(tipi.size()>0) {
            while (selezionati.size() != 1) {
                tipoCaratteristica caratteristica = tipi.get(Utility.getNumero(0, tipi.size()));
                if (!selezionati.contains(caratteristica)) {
                    selezionati.add(caratteristica);
                }
            }
            for(int t = 0; t< selezionati.size(); t++){
                caratteristiche.add(new InfluenzaCaratteristiche(
                        0,
                        valore,
                        selezionati.get(t)
                ));
            }
        }
        return caratteristiche;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> possibili_scelte = new ArrayList<>();

        Scelta scelta = new Scelta(1,
                context.getString(R.string.diplomazia_semplice_scena_1_scelta_7),
                "",
                false,
                getBenefici(1),
                getPossibiliCosti(1),
                100,
                generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1),
                tipoScelta.mostraEsito,
                "",
                context
        );
        possibili_scelte.add(scelta);

        scelta = new Scelta(2,
                context.getString(R.string.diplomazia_semplice_scena_1_scelta_7_fallimento),
                "",
                false,
                getBenefici(2),
                getPossibiliCosti(2),
                100,
                generaDescrizioneFallimento(2),
                generaDescrizioneSuccesso(2),
                tipoScelta.mostraEsito,
                "",
                context

        );
        possibili_scelte.add(scelta);

        scelta = new Scelta(3,
                context.getString(R.string.diplomazia_semplice_scena_1_scelta_8),
                "",
                false,
                getBenefici(3),
                getPossibiliCosti(3),
                100,
                generaDescrizioneFallimento(3),
                generaDescrizioneSuccesso(3),
                tipoScelta.mostraEsito,
                "",
                context
        );
        possibili_scelte.add(scelta);

        /*
        Si scelgono tre scelte casuali distinte
         */
        ArrayList<Scelta> scelte_scena = new ArrayList<>();

        // With exactly three candidates, the loop must collect all of them, so only their order is
        // random. Repeat draws are retried, so the loop can iterate more than three times.
        while(scelte_scena.size()<3) {
            scelta = possibili_scelte.get(Utility.getNumero(0, possibili_scelte.size()));
            if (!scelte_scena.contains(scelta)) {
                scelte_scena.add(scelta);
            }
        }

        /*
        Si aggiunge una scelta fissa di impegni stagionali
         */
        scelta = new Scelta(13,
                context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),
                "",
                false,
                getBenefici(13),
                getPossibiliCosti(13),
                100,
                "",
                "",
                tipoScelta.impegniStagionali,
                context.getString(R.string.risorse_semplice_scena_1_scelta_8),
                context
        );
        // The seasonal choice is appended after the shuffle and always sits fourth. Id 13 has no
        // benefit or cost case, so both its lists are empty.
        scelte_scena.add(scelta);

        Scena scena = new Scena(
                generaTitoloScena(1),
                generaDescrizioneScena(1),
                generaImmagine(1),
                "",
                scelte_scena,
                context
        );
        scene.add(scena);
        return scene;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getSoundtrack() {
        // Returns url_suono from a new Suono built for tipoSuono.decisioni_corta.
        Suono suono = new Suono(tipoSuono.decisioni_corta);
        return suono.url_suono;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.investimenti;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        // Fixed event title resource, separate from the scene title drawn in generaTitoloScena.
        return context.getString(R.string.diplomazia_semplice_scena_1_scelta_5_fallimento);
    }
}
