/*
 * Builds a one-scene event of type automatico around a leader character. getSoggetto must run
 * first: it loads the character and faction data into fields that the scene title, texts, image
 * name and getModificheElementiGestionale then read. Without it they see an empty name, an empty
 * faction label and id_fazione 0. getScene shuffles three choices, each carrying random stat
 * benefits and costs plus a leader_funerale change for the leader's faction, and appends a fixed
 * final choice with id 13.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvLeaderFuneraleSemplice extends Evento {
    /**
     * These fields are set by getSoggetto and are not cleared between calls, so a later call that
     * finds no character data keeps the faction values from the earlier one.
     */
    String nomeLeader = "";
    String nomeRegno = "";
    DatiPersonaggio dp;
    DatiFazione dfLeader;
    /**
     * 0 means no faction; generaImmagine, getImmagine and getModificheElementiGestionale all test
     * for it.
     */
    int id_fazione = 0;

    public EvLeaderFuneraleSemplice(int Id, String nome, int livelloRarieta, int massimoRipetizioni, int indiceTrattiPerazione, String items, int leader, Context c) {
        super(Id, nome, livelloRarieta, massimoRipetizioni, indiceTrattiPerazione, items, leader, c);
    }

    @Override
    public String getSoggetto() {

        // Uses the running MainActivity's database when an instance exists; otherwise it opens a
        // DataBaseBOT on the context and closes that one before returning.
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT db = null;
        if (ma != null)
            db = ma.getDb();
        else
            db = new DataBaseBOT(context);

        // The inherited valoreCar selects the character record; a null result leaves the random
        // nobile's name below as the subject.
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar, context);
        // Personaggio casuale
        Personaggio pg = new Personaggio(tipoPersonaggio.nobile, context);
        nomeLeader = pg.nomeCompleto;

        // With a record, the leader's name replaces the fallback, and indiceTrattiSovrano becomes
        // the faction id used to load the DatiFazione and build a Fazione for its attitude label.
        if (dp != null)
        {
            nomeLeader = dp.nomeCompleto;
            id_fazione = dp.indiceTrattiSovrano;
            dfLeader = DatiFazione.getFazioneByID(id_fazione, context);
            Fazione f = new Fazione(dfLeader, context);
            // The faction label is the name followed by the bracketed relation score and attitude.
            // %02d pads to two digits, so a punteggioIntesa of 7 shows as 07% and 100 as 100%, and
            // Locale.US keeps the digits ASCII.
            nomeRegno = dfLeader.nome + " [" + context.getString(R.string.mng_fazione_ag_relazioni_spiegazione) + ": " +  String.format(Locale.US, "%02d",  dfLeader.punteggioIntesa) + "%, " + f.intesa.etichetta_atteggiamento + "]";
        }
        if (ma == null)
            db.closeDB();
        return nomeLeader;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String generaDescrizioneScena(int scena)
    {
        // The name and faction label come from getSoggetto's fields, as they do in the title and
        // getDescrizione.
        return  context.getString(R.string.wof_chat_saluto_neutrale_22).replace("_TITOLO_", Generatore.generaTitolo(context)).replace("_NOME_", nomeLeader).replace("_FAZIONE_", nomeRegno);
    }

    @Override
    public String generaTitoloScena(int scena)
    {
        return context.getString(R.string.wof_chat_saluto_neutrale_27).replace("_NOME_", nomeLeader);
    }

    @Override
    public String generaDescrizioneSuccesso(int i) {
        // One success text for all choices names the faction and a generated title, while the
        // failure text is empty.
        return context.getString(R.string.wof_chat_saluto_neutrale_26).replace("_FAZIONE_", nomeRegno).replace("_TITOLO_", Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int scelta) {
        return "";
    }

    @Override
    public String generaImmagine(int scena) {
        String immagine = "evento_funerale_semplice";
        // A found faction swaps in a per-faction name; for example, id_fazione 4 gives
        // evento_fazione_4_semplice. getImmagine applies the same rule.
        if (id_fazione != 0)
            immagine = "evento_fazione_" + String.valueOf(id_fazione) + "_semplice";
        return immagine;
    }

    @Override
    public ArrayList<Scena> getScene()
    {
        ArrayList<Scena> arr = new ArrayList<Scena>();
        Scelta s;
        ArrayList<Scelta> nuoveScelte = new ArrayList<Scelta>();
        ArrayList<Scelta> scelteBase = new ArrayList<Scelta>();

        // Each base choice also gets getModificheElementiGestionale for its number, so faction
        // changes, like the random stat draws, are fixed when getScene runs and use whatever
        // getSoggetto stored.
        scelteBase.add(s = new Scelta(1, context.getString(R.string.wof_chat_saluto_neutrale_23), "", false, getBenefici(1) , getPossibiliCosti(1), 100, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", getModificheElementiGestionale(1), context));
        scelteBase.add(new Scelta(2, context.getString(R.string.wof_chat_saluto_neutrale_24), "", false, getBenefici(2) , getPossibiliCosti(2), 100, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", getModificheElementiGestionale(2), context));
        scelteBase.add(new Scelta(3, context.getString(R.string.wof_chat_saluto_neutrale_25), "", false, getBenefici(3) , getPossibiliCosti(3), 100, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", getModificheElementiGestionale(3),context));

        // With three base choices, the loop stops only once all are taken, provided none are equal
        // under Scelta.equals, which gives them in random order. The id 13 choice then goes last,
        // built without faction changes.
        while (nuoveScelte.size() < 3)
        {
            Scelta candidata = scelteBase.get(Utility.getNumero(0, scelteBase.size()));
            boolean bAddare = true;
            // Controllo se già esiste nella lista
            if (nuoveScelte.contains(candidata))
                bAddare = false;

            if (bAddare)
                nuoveScelte.add(candidata);
        }

        // Aggiungo scelta finale
        nuoveScelte.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13) , getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8),  context));

        Scena sc1 = new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", nuoveScelte, context);
        arr.add(sc1);
        return arr;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta)
    {
        ArrayList<tipoCaratteristica> arr = new ArrayList<tipoCaratteristica>();
        return arr;
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.wof_chat_saluto_neutrale_20).replace("_NOME_", nomeLeader);
    }

    @Override
    public String getImmagine() {
        String immagine = "evento_funerale_semplice";
        if (id_fazione != 0)
            immagine = "evento_fazione_" + String.valueOf(id_fazione) + "_semplice";
        return immagine;
    }

    @Override
    public String getSoundtrack()
    {
        Suono s = new Suono(tipoSuono.chiesa_cerimonia_corta);
        return s.url_suono;
    }


    @Override
    public tipoEvento getTipoEvento()
    {
        return tipoEvento.automatico;
    }

    @Override
    public tipoScena getTipoScena()
    {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.wof_chat_saluto_neutrale_21);
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta)
    {
        ArrayList<InfluenzaCaratteristiche> elementi= new ArrayList<>();
        ArrayList<tipoCaratteristica> cars = new ArrayList<>();
        int numeroCaratteristiche = 1;
        int punti = Generatore.getValore(0);
        switch (scelta)
        {
            // Choices 1 and 2 raise the single fazioni characteristic, with getValore(2) and
            // getValore(1). Choice 3, and numbers without a case such as 13, add no candidate and
            // return an empty list.
            case 1:
                punti = Generatore.getValore(2);
                cars.add(tipoCaratteristica.fazioni);
                break;
            case 2:
                punti = Generatore.getValore(1);
                cars.add(tipoCaratteristica.fazioni);
                break;
            case 3:
                punti = Generatore.getValore(0);
                numeroCaratteristiche = 0;
                break;
        }

        ArrayList<tipoCaratteristica> addate = new ArrayList<>();
        if (cars.size() > 0)
        {
            while (addate.size() != numeroCaratteristiche) {
                tipoCaratteristica tc = cars.get(Utility.getNumero(0, cars.size()));
                // Controllo se già esiste nella lista
                boolean bAddare = !addate.contains(tc);
                if (bAddare)
                    addate.add(tc);
            }

            for (int i = 0; i < addate.size(); i++) {
                InfluenzaCaratteristiche lic = new InfluenzaCaratteristiche(0 , punti, addate.get(i));
                elementi.add(lic);
            }
        }
        return  elementi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta)
    {
        ArrayList<InfluenzaCaratteristiche> elementi= new ArrayList<>();
        ArrayList<tipoCaratteristica> cars = new ArrayList<>();
        int numeroCaratteristiche = 1;
        int punti = Generatore.getValore(0);
        switch (scelta)
        {
            // Choice 1 draws three distinct characteristics out of seven, choice 2 two of four
            // resources, and choice 3 its only candidate fazioni. Within a choice, all picks share
            // the one getValore(-2) value.
            case 1:
                cars.add(tipoCaratteristica.cultura);
                cars.add(tipoCaratteristica.commercio);
                cars.add(tipoCaratteristica.infrastrutture);
                cars.add(tipoCaratteristica.esercito);
                cars.add(tipoCaratteristica.popolo);
                cars.add(tipoCaratteristica.nobilta);
                cars.add(tipoCaratteristica.scienza);
                numeroCaratteristiche = 3;
                punti = Generatore.getValore(-2);
                break;
            case 2:
                cars.add(tipoCaratteristica.oro);
                cars.add(tipoCaratteristica.cibo);
                cars.add(tipoCaratteristica.ferro);
                cars.add(tipoCaratteristica.pietra);
                numeroCaratteristiche = 2;
                punti = Generatore.getValore(-2);
                break;
            case 3:
                cars.add(tipoCaratteristica.fazioni);
                numeroCaratteristiche = 1;
                punti = Generatore.getValore(-2);
                break;
        }

        ArrayList<tipoCaratteristica> addate = new ArrayList<>();
        if (cars.size() > 0)
        {
            // Ends only once numeroCaratteristiche distinct picks exist, which every case allows
            // (3 of 7, 2 of 4, 1 of 1). Repeated draws are discarded, so the number of passes
            // varies.
            while (addate.size() != numeroCaratteristiche) {
                tipoCaratteristica tc = cars.get(Utility.getNumero(0, cars.size()));
                // Controllo se già esiste nella lista
                boolean bAddare = !addate.contains(tc);
                if (bAddare)
                    addate.add(tc);
            }

            for (int i = 0; i < addate.size(); i++) {
                InfluenzaCaratteristiche lic = new InfluenzaCaratteristiche(0 , punti, addate.get(i));
                elementi.add(lic);
            }
        }
        return  elementi;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int scelta)
    {
        ArrayList<InfluenzaElementoGestionale> returnElementi = new ArrayList<>();
        // Without a loaded character or a faction id this returns an empty list, so the choices
        // carry no faction change.
        if (dp != null && id_fazione != 0)
        {
            String nota = context.getString(R.string.mng_fazione_ag_relazioni_spiegazione);
            InfluenzaElementoGestionale ie;
            switch (scelta)
            {
                // Each case adds one leader_funerale entry of entity type fazioni, noted with the
                // relation label, keyed by the character's Id and carrying the faction id in
                // parametro1. Only the amount differs: 30, 15 and -20 for choices 1, 2 and 3.
                case 1:
                    ie = new InfluenzaElementoGestionale(tipoEntitaCoda.fazioni, tipoVariabileGestionale.leader_funerale, nota, 30, dp.Id);
                    ie.parametro1 = id_fazione;
                    returnElementi.add(ie);
                    break;
                case 2:
                    ie = new InfluenzaElementoGestionale(tipoEntitaCoda.fazioni,tipoVariabileGestionale.leader_funerale, nota, 15, dp.Id);
                    ie.parametro1 = id_fazione;
                    returnElementi.add(ie);
                    break;
                case 3:
                    ie = new InfluenzaElementoGestionale(tipoEntitaCoda.fazioni, tipoVariabileGestionale.leader_funerale, nota, -20, dp.Id);
                    ie.parametro1 = id_fazione;
                    returnElementi.add(ie);
                    break;
            }
        }
        return returnElementi;
    }
}
