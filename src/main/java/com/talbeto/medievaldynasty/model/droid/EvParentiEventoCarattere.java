/*
 * Builds an automatic event in which a relative's character trait prompts either a positive or a
 * negative intervention. getSoggetto does all the setup: it picks the relative, parses tipoPar as
 * the positive/negative flag, loads that trait's data, draws the bonus or malus values, picks
 * distinct characteristics, and chooses which description variant to use. getBenefici,
 * getPossibiliCosti, generaDescrizioneScena, generaImmagine, getTitolo and
 * getModificheElementiGestionale all read that state, so getSoggetto has to run before getScene or
 * getTitolo. getScene offers choices 1 and 13 every time, and adds choices 2 and 3 only on the
 * negative path.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvParentiEventoCarattere extends Evento {

    /**
     * Reset to true in getSoggetto and then set with Boolean.parseBoolean(tipoPar): only "true"
     * (in any case) gives the positive path, and any other text, including null, gives the
     * negative one.
     */
    boolean interventoPositivo = true;
    ParenteCarattere datiCarattere;

    /**
     * The range from which indInterventoDescrizione is drawn: 1–2 on the positive path, 3–4 on the
     * negative one. That index picks the description resource.
     */
    int minIndDescrizione = 0;
    int maxIndDescrizione = 0;
    int indInterventoDescrizione = 0;

    /**
     * Bonus fields are zeroed on the negative path and malus fields on the positive path, so only
     * one pair is ever non-zero after getSoggetto.
     */
    int numCarBonus = 0;
    int valoreBonus = 0;

    int numCarMalus = 0;
    int valoreMalus = 0;

    /**
     * All three are set in getSoggetto; dp.Id is the target of every management change.
     */
    DatiPersonaggio dp;
    DatiParente dpPar;
    Parente par;

    /*
    Caratteristiche influenzate dall'evento (bonus se l'intervento è positivo, malus altrimenti)
     */
    ArrayList<tipoCaratteristica> listaPossibiliCaratteristiche = new ArrayList<tipoCaratteristica>();


    public EvParentiEventoCarattere(int _id, String _titolo, int _anno, int _mese, int _giorno, String _tipoPar, int _priorita, Context _context) {
        super(_id, _titolo, _anno, _mese, _giorno, _tipoPar, _priorita, _context);
    }

    @Override
    public String generaDescrizioneFallimento(int numeroScelta) {
        String desc = "";
        return desc;
    }

    @Override
    public String generaDescrizioneScena(int numeroScelta) {
        /*
        Template
        _TITOLO_    - Sovrano/Signore/Imperatore
        _NOME_      - Nome del parente protagonista dell'evento
         */

        String key = "cst_evs_parenti_carattere_" + String.valueOf(par.caratteristiche.tratto_caratteriale) + "_" + String.valueOf(this.indInterventoDescrizione + "_descrizione");
        // _NOME_ takes the inherited soggetto field, and each of the other place placeholders gets
        // a newly generated name on every call.
        String desc = Utility.getValoreDaChiaveRisorsaFile(key, context)
                .replace("_TITOLO_", Generatore.generaTitolo(context))
                .replace("_NOME_", soggetto)
                .replace("_CITTA_", Generatore.generaNome(tipoNome.città, context))
                .replace("_PIANURA_", Generatore.generaNome(tipoNome.pianura, context))
                .replace("_LOCANDA_", Generatore.generaNome(tipoNome.taverna, context))
                .replace("_REGNO_", Generatore.generaNome(tipoNome.regno, context))
        ;
        return desc;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroScelta) {
        String desc = "";
        desc = this.context.getString(R.string.cst_evs_parenti_carattere_7_4_descrizione)
                .replace("_TITOLO_", Generatore.generaTitolo(context));
        return desc;
    }

    @Override
    public String generaImmagine(int numeroScelta) {
        String img = "";

        if (par != null) {
            String imgBase;
            // Relatives younger than the configured age threshold use the child prefix, and
            // isMaschio equal to 1 selects male. For an adult female with numImg 7 this yields
            // "par_female_07"; if par is null, the generic event image is returned instead.
            if (par.età < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
                imgBase = "par_child";
            } else {
                imgBase = "par";
            }

            if (par.isMaschio == 1) {
                imgBase += "_male";
            } else {
                imgBase += "_female";
            }
            img = imgBase + "_" + String.format(Locale.US, "%02d", par.numImg);
        } else {
            img = "evento_lealta_semplice";
        }
        return img;
    }

    @Override
    public String generaTitoloScena(int numeroScelta) {
        // datiCarattere is assigned only in getSoggetto, which must therefore run before this
        // method and before getTitolo.
        String titolo = context.getString(R.string.cst_evs_parenti_carattere_8_1_descrizione) + ": " + this.datiCarattere.titolo;
        return titolo;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<InfluenzaCaratteristiche>();
        // Benefits exist only on the positive path, each selected characteristic receiving the
        // same valoreBonus. The list ignores numeroScelta, so every choice gets identical
        // benefits.
        if (interventoPositivo) {
            if (numCarBonus > 0) {
                //Bonus di valoreBonus alle caratteristiche selezionate
                for (int indice = 0; indice < listaPossibiliCaratteristiche.size(); indice++) {
                    InfluenzaCaratteristiche ic = new InfluenzaCaratteristiche(0, valoreBonus, listaPossibiliCaratteristiche.get(indice));
                    listaBenefici.add(ic);
                }
            }
        }
        return listaBenefici;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) {
        ArrayList<tipoCaratteristica> listaCaratteristiche = new ArrayList<tipoCaratteristica>();
        return listaCaratteristiche;
    }

    @Override
    public String getDescrizione() {
        String desc = context.getString(R.string.cst_evs_parenti_carattere_6_4_descrizione).replace("_NOME_", soggetto);
        return desc;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getImmagine() {
        String img = "evento_lealta_semplice";
        return img;
    }

    public ArrayList<InfluenzaElementoGestionale> getModificheElementiGestionale(int numeroScelta) {
        ArrayList<InfluenzaElementoGestionale> listaModifiche = new ArrayList<InfluenzaElementoGestionale>();

        /*
        1 -> influenza atteggiamento del soggetto: da default
        2 -> intervento positivo -> cambia immagine anche al parente (lealtà +15)
        3 -> intervento negativo-> cambia immagine anche al parente (lealtà -15)
         */
        InfluenzaElementoGestionale ieg;
        // Choice 1 adds one attitude change of 10 tagged 1000. Choice 2 adds loyalty +15 and
        // attitude +15 tagged 1001. Choice 3 adds loyalty −15 and attitude −15 tagged 1002. Any
        // other number yields an empty list.
        switch (numeroScelta) {
            case 1:
                //influenza atteggiamento del soggetto: da default
                ieg = new InfluenzaElementoGestionale(
                        tipoEntitaCoda.parenti
                        , tipoVariabileGestionale.parenti_atteggiamento_sovrano
                        , this.context.getString(R.string.cst_parenti_relazioni_3_disapprova)
                        , 10
                        , this.dp.Id);
                ieg.parametro1 = 1000;
                listaModifiche.add(ieg);

                break;
            case 2:
                //intervento positivo -> cambia immagine anche al parente (lealtà +15)
                ieg = new InfluenzaElementoGestionale(
                        tipoEntitaCoda.parenti
                        , tipoVariabileGestionale.parenti_lealta
                        , this.context.getString(R.string.albgen_eti_cambia_immagine)
                        , 15
                        , this.dp.Id);
                listaModifiche.add(ieg);

                ieg = new InfluenzaElementoGestionale(
                        tipoEntitaCoda.parenti
                        , tipoVariabileGestionale.parenti_atteggiamento_sovrano
                        , this.context.getString(R.string.cst_parenti_relazioni_3_disapprova)
                        , 15
                        , this.dp.Id);
                ieg.parametro1 = 1001;
                listaModifiche.add(ieg);

                break;
            case 3:
                //intervento negativo-> cambia immagine anche al parente (lealtà -15)
                ieg = new InfluenzaElementoGestionale(
                        tipoEntitaCoda.parenti
                        , tipoVariabileGestionale.parenti_lealta
                        , this.context.getString(R.string.albgen_eti_cambia_immagine)
                        , -15
                        , this.dp.Id);
                listaModifiche.add(ieg);

                ieg = new InfluenzaElementoGestionale(
                        tipoEntitaCoda.parenti
                        , tipoVariabileGestionale.parenti_atteggiamento_sovrano
                        , this.context.getString(R.string.cst_parenti_relazioni_3_disapprova)
                        , -15
                        , this.dp.Id);
                ieg.parametro1 = 1002;
                listaModifiche.add(ieg);

                break;
            default:
                break;
        }

        return listaModifiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) {
        ArrayList<InfluenzaCaratteristiche> listaCosti = new ArrayList<InfluenzaCaratteristiche>();
        // On the negative path, the base cost is valoreMalus on each characteristic that
        // getSoggetto picked.
        if (!interventoPositivo) {
            if (numCarMalus > 0) {
                //Malus di valoreMalus alle caratteristiche selezionate
                for (int indice = 0; indice < listaPossibiliCaratteristiche.size(); indice++) {
                    InfluenzaCaratteristiche ic = new InfluenzaCaratteristiche(0, valoreMalus, listaPossibiliCaratteristiche.get(indice));
                    listaCosti.add(ic);
                }
            }
        }

        /*
        Se la scelta in esame è la 2 aggiungo malus casuali fino ad avere numCarMalus + 1 caratteristiche penalizzate
         */
        if (numeroScelta == 2) {
            //Insieme di tutte le caratteristiche
            ArrayList<InfluenzaCaratteristiche> listaPossibiliCaratteristiche = new ArrayList<>();
            InfluenzaCaratteristiche ic;
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.cibo);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.pietra);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.ferro);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.oro);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.popolo);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.servi);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.nobilta);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.esercito);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.scienza);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.commercio);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.infrastrutture);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.cultura);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.chiesa);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.barbari);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.fazioni);
            listaPossibiliCaratteristiche.add(ic);
            ic = new InfluenzaCaratteristiche(0, valoreMalus, tipoCaratteristica.vassalli);
            listaPossibiliCaratteristiche.add(ic);

            while (listaCosti.size() < numCarMalus + 1) {
                //seleziono un elemento a caso della lista
                InfluenzaCaratteristiche ica = listaPossibiliCaratteristiche.get(Utility.getNumero(0, listaPossibiliCaratteristiche.size()));
                boolean doppio = false;
                //Controllo se c'è già
                for (InfluenzaCaratteristiche cic : listaCosti) {
                    if (cic.tipoCar == ica.tipoCar) {
                        doppio = true;
                    }
                }
                //Se non è già stato inserito ( doppio == false) lo aggiungo
                if (!doppio) {
                    listaCosti.add(ica);
                }
            }

        }


        // Choice 3 discards every cost, including the base ones added above.
        if (numeroScelta == 3) {
            //svota la lista -> annullati effetti negativi
            listaCosti.clear();
        }
        return listaCosti;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> listaScene = new ArrayList<Scena>();

        ArrayList<Scelta> listaScelte;
        Scelta scelta;
        Scena scena;

        listaScelte = new ArrayList<>();
        // Choice 1 is always offered; on the negative path it carries the base costs, and on the
        // positive path it carries the benefits.
        scelta = new Scelta(1
                , this.context.getString(R.string.cst_evs_parenti_carattere_7_1_descrizione)
                , ""
                , false
                , getBenefici(1)
                , getPossibiliCosti(1)
                , 100
                , generaDescrizioneFallimento(1)
                , generaDescrizioneSuccesso(1)
                , tipoScelta.mostraEsito
                , ""
                , getModificheElementiGestionale(1)
                , this.context
        );
        listaScelte.add(scelta);

        // Choice 2 trades extra costs for loyalty and attitude +15; it exists only when the
        // intervention is negative.
        if (!interventoPositivo) {
            //Malus aggiuntivi in cambio di lealta +15
            scelta = new Scelta(2
                    , this.context.getString(R.string.cst_evs_parenti_carattere_7_2_descrizione)
                    , ""
                    , false
                    , getBenefici(2)
                    , getPossibiliCosti(2)
                    , 100
                    , generaDescrizioneFallimento(2)
                    , generaDescrizioneSuccesso(2)
                    , tipoScelta.mostraEsito
                    , ""
                    , getModificheElementiGestionale(2)
                    , this.context
            );
            listaScelte.add(scelta);
        }


        // Choice 3 removes all costs at the price of loyalty and attitude −15; like choice 2, it
        // is offered only on the negative path.
        if (!interventoPositivo) {
            //Malus annullati in cambio di lealta -15
            scelta = new Scelta(3
                    , this.context.getString(R.string.cst_evs_parenti_carattere_7_3_descrizione)
                    , ""
                    , false
                    , getBenefici(3)
                    , getPossibiliCosti(3)
                    , 100
                    , generaDescrizioneFallimento(3)
                    , generaDescrizioneSuccesso(31)
                    , tipoScelta.mostraEsito
                    , ""
                    , getModificheElementiGestionale(3)
                    , this.context
            );
            listaScelte.add(scelta);
        }

        // Choice 13 is offered in both cases and is of type impegniStagionali; choice 13 receives
        // no management changes, and getBenefici and getPossibiliCosti return for it what they
        // give any number other than 2 and 3.
        scelta = new Scelta(13
                , this.context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento)
                , ""
                , false
                , getBenefici(13)
                , getPossibiliCosti(13)
                , 100
                , ""
                , ""
                , tipoScelta.impegniStagionali
                , this.context.getString(R.string.risorse_semplice_scena_1_scelta_8)
                , context);
        listaScelte.add(scelta);

        // Title, description and image are taken for choice number 1, with the description index
        // and relative fixed earlier by getSoggetto.
        scena = new Scena(this.generaTitoloScena(1)
                , this.generaDescrizioneScena(1)
                , this.generaImmagine(1)
                , ""
                , listaScelte
                , context);

        listaScene.add(scena);

        return listaScene;
    }

    @Override
    public String getSoggetto() {
        String nomeSoggetto = "";

        // The relative is first looked up through the inherited valoreCar. If that finds nothing,
        // a random living relative alongside the sovereign is used instead; this fallback needs
        // that list to be non-empty, and it marks the name with " [***]".
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar, context);
        boolean isRandom = false;
        if (dp == null) {
            ArrayList<Parente> listaPar = DatiParente.getDatiParentiViviConSovrano(context);
            int rand = Utility.getNumero(0, listaPar.size());
            // This local variable shadows the field; the field par is assigned below from dpPar.
            Parente par = listaPar.get(rand);
            dp = DatiPersonaggio.getDatiPersonaggio(par.id_personaggio, this.context);
            isRandom = true;
        }
        dpPar = DatiParente.getDatiParente(this.context, dp.Id);
        par = new Parente(dpPar, context);

        // Every drawn value is reset, so a second call to getSoggetto redraws everything instead
        // of adding to the previous results.
        listaPossibiliCaratteristiche = new ArrayList<tipoCaratteristica>();
        interventoPositivo = true;
        minIndDescrizione = 0;
        maxIndDescrizione = 0;
        indInterventoDescrizione = 0;
        numCarBonus = 0;
        valoreBonus = 0;
        numCarMalus = 0;
        valoreMalus = 0;

        interventoPositivo = Boolean.parseBoolean(tipoPar);

        datiCarattere = new ParenteCarattere(par.caratteristiche.tratto_caratteriale, this.context);
        numCarBonus = datiCarattere.numBonus;
        // The trait's stored values pass through Generatore.getValore before use, so bonus and
        // malus values can differ between calls.
        valoreBonus = Generatore.getValore(datiCarattere.valoreBonus);
        numCarMalus = datiCarattere.numMalus;
        valoreMalus = Generatore.getValore(datiCarattere.valoreMalus);

        if (!interventoPositivo) {
            this.minIndDescrizione = 3;
            this.maxIndDescrizione = 4;

            this.numCarBonus = 0;
            this.valoreBonus = 0;
            //selezioni Malus
            while (listaPossibiliCaratteristiche.size() < numCarMalus) {
                tipoCaratteristica rand = datiCarattere.listaCaratterisstiche.get(Utility.getNumero(0, datiCarattere.listaCaratterisstiche.size()));
                boolean doppio = false;
                for (tipoCaratteristica tc : listaPossibiliCaratteristiche) {
                    if (rand == tc) {
                        doppio = true;
                    }
                }
                if (!doppio) {
                    listaPossibiliCaratteristiche.add(rand);
                }
            }
        } else {
            this.minIndDescrizione = 1;
            this.maxIndDescrizione = 2;

            this.numCarMalus = 0;
            this.valoreMalus = 0;
            //selezioni bonus
            while (listaPossibiliCaratteristiche.size() < numCarBonus) {
                tipoCaratteristica rand = datiCarattere.listaCaratterisstiche.get(Utility.getNumero(0, datiCarattere.listaCaratterisstiche.size()));
                boolean doppio = false;
                for (tipoCaratteristica tc : listaPossibiliCaratteristiche) {
                    if (rand == tc) {
                        doppio = true;
                    }
                }
                if (!doppio) {
                    listaPossibiliCaratteristiche.add(rand);
                }
            }
        }

        // maxIndDescrizione + 1 is passed as the upper argument, so both ends of the min–max range
        // can be drawn.
        this.indInterventoDescrizione = Utility.getNumero(minIndDescrizione, maxIndDescrizione + 1);


        // Loyalty and attitude score are zero-padded to two digits; for example, loyalty 7 appears
        // as "07 %" and 100 stays "100 %".
        nomeSoggetto = dp.titolo + " " + dp.nomeCompleto
                + " (" + this.context.getString(R.string.albgen_eti_cambia_immagine)
                + ": " + String.format(Locale.US, "%02d", dpPar.lealta) +" %; ";
        nomeSoggetto = nomeSoggetto + this.context.getString(R.string.cst_parenti_relazioni_3_disapprova)
                + ": " + String.format(Locale.US, "%02d", par.atteggiamento.punteggio) +"% - "
                + par.atteggiamento.etichetta_atteggiamento + ")";
        if (isRandom) {
            nomeSoggetto = nomeSoggetto + " [***]";
        }
        return nomeSoggetto;
    }

    @Override
    public String getSoundtrack() {
        Suono suono = new Suono(tipoSuono.udienza_corta);
        String soundTrack = suono.url_suono;
        return soundTrack;
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getTitolo() {
        String titolo = this.context.getString(R.string.cst_evs_parenti_carattere_8_1_descrizione) + ": " + this.datiCarattere.titolo;
        return titolo;
    }


}
