/*
 * Defines a four-scene composite event of the rivolta type, played with a long battle soundtrack.
 * getScene builds every scene at once, and each scene has a fixed set of choices. Choice ids
 * encode scene and position (11–14, 21–25, 31–35, 41–45), and those ids are the keys that
 * getBenefici, getPossibiliCosti and generaDescrizioneSuccesso switch on. Choices in the first
 * three scenes are marked scenaCompostaSuccessiva and those in the fourth mostraEsitoMorte. Scene
 * text comes from generaDescrizioneScena, while titles, images and failure texts are empty
 * strings.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvImboscataComposto extends Evento {

    /**
     * Passes every argument straight to Evento; the class declares no fields, so context and
     * soggetto used below are the inherited ones.
     */
    public EvImboscataComposto(int aId, String aSoggetto, int aIdPerso, int aIdRegnoRiferimento, int anno, Context aContext)
    {
        super( aId, aSoggetto, aIdPerso, aIdRegnoRiferimento, anno, aContext);
    }

    @Override
    public String getTitolo()
    {
        return context.getString(R.string.giustizia_composto_scena_2_scelta_4);
    }

    @Override
    public String getImmagine()
    {
        return "evento_imboscata_composto";
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.composta;
    }

    @Override
    public String getSoundtrack() {
        // A new Suono is built on each call just to read its url_suono.
        return new Suono(tipoSuono.battaglia_lunga).url_suono;
    }

    @Override
    public boolean getEventoStorico()
    {
        return false;
    }

    @Override
    public ArrayList<Scena> getScene( )
    {
        // Scenes are added in order 1 to 4, so each scene's position in the list matches the
        // number passed to generaTitoloScena, generaDescrizioneScena and generaImmagine.
        ArrayList<Scena> scene = new ArrayList<>();

        //scena 1
        ArrayList<Scelta> scelte1 = new ArrayList<>();
        // Choice ids are scene number times ten plus position, here 11 to 14. Each id is also
        // passed to getBenefici, getPossibiliCosti and generaDescrizioneSuccesso, so renumbering a
        // choice means changing the matching switch cases too. The numeric argument comes from
        // Utility.getNumero with a range that differs per choice, so it is recomputed each time
        // getScene runs. Every choice in this event carries tipoCaratteristica.dinastia as a
        // string.
        scelte1.add(new Scelta(11, context.getString(R.string.giustizia_composto_scena_3_scelta_1), "",false, getBenefici(11), getPossibiliCosti(11), Utility.getNumero(20, 30), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(11), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte1.add(new Scelta(12, context.getString(R.string.giustizia_composto_scena_3_scelta_2), "",false, getBenefici(12), getPossibiliCosti(12), Utility.getNumero(5, 15), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(12), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte1.add(new Scelta(13, context.getString(R.string.giustizia_composto_scena_3_scelta_3), "",false, getBenefici(13), getPossibiliCosti(13), Utility.getNumero(5, 15), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(13), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte1.add(new Scelta(14, context.getString(R.string.giustizia_composto_scena_3_scelta_4), "",false, getBenefici(14), getPossibiliCosti(14), Utility.getNumero(5, 15), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(14), tipoScelta.scenaCompostaSuccessiva,"",context));
        // Because the scenes are rebuilt on every getScene call, scene 1's description gets a
        // newly generated river name and title each time.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte1,context));

        //scena 2
        ArrayList<Scelta> scelte2 = new ArrayList<>();
        // Scene 2 has five choices, 21 to 25. Of these, 23 and 24 add a benefit and 21, 22 and 25
        // add a cost; 25 carries the larger one, getValore(-2) on nobilta.
        scelte2.add(new Scelta(21, context.getString(R.string.giustizia_composto_scena_4_descrizione_1), "",false, getBenefici(21), getPossibiliCosti(21), Utility.getNumero(10, 20), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(21), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte2.add(new Scelta(22, context.getString(R.string.giustizia_composto_scena_4_scelta_1), "",false, getBenefici(22), getPossibiliCosti(22), Utility.getNumero(15, 25), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(22), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte2.add(new Scelta(23, context.getString(R.string.giustizia_composto_scena_4_scelta_2), "",false, getBenefici(23), getPossibiliCosti(23), Utility.getNumero(1, 10), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(23), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte2.add(new Scelta(24, context.getString(R.string.giustizia_composto_scena_4_scelta_3), "",false, getBenefici(24), getPossibiliCosti(24), Utility.getNumero(5, 15), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(24), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte2.add(new Scelta(25, context.getString(R.string.giustizia_composto_scena_4_scelta_4), "",false, getBenefici(25), getPossibiliCosti(25), Utility.getNumero(20, 30), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(25), tipoScelta.scenaCompostaSuccessiva,"",context));
        scene.add(new Scena(generaTitoloScena(2), generaDescrizioneScena(2), generaImmagine(2), "", scelte2,context));

        //scena 3
        ArrayList<Scelta> scelte3 = new ArrayList<>();
        // In scene 3, choices 31 and 33 add a nobilta benefit and 35 a chiesa benefit, while 32
        // and 34 carry costs.
        scelte3.add(new Scelta(31, context.getString(R.string.giustizia_composto_successo), "",false, getBenefici(31), getPossibiliCosti(31), Utility.getNumero(1,5), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(31), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte3.add(new Scelta(32, context.getString(R.string.hello_world), "",false, getBenefici(32), getPossibiliCosti(32), Utility.getNumero(15, 25), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(32), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte3.add(new Scelta(33, context.getString(R.string.hide_bottom_view_on_scroll_behavior), "",false, getBenefici(33), getPossibiliCosti(33), Utility.getNumero(5,15), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(33), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte3.add(new Scelta(34, context.getString(R.string.icon_content_description), "",false, getBenefici(34), getPossibiliCosti(34), Utility.getNumero(15, 25), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(34), tipoScelta.scenaCompostaSuccessiva,"",context));
        scelte3.add(new Scelta(35, context.getString(R.string.id_appsflyer), "",false, getBenefici(35), getPossibiliCosti(35), Utility.getNumero(5, 15), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(35), tipoScelta.scenaCompostaSuccessiva,"",context));
        scene.add(new Scena(generaTitoloScena(3), generaDescrizioneScena(3), generaImmagine(3), "", scelte3,context));

        //scena 4
        ArrayList<Scelta> scelte4 = new ArrayList<>();
        // Scene 4 is the only one whose choices use tipoScelta.mostraEsitoMorte instead of
        // scenaCompostaSuccessiva. Choices 41 to 44 each carry a benefit and 45 a cost, and 45
        // draws its number from the highest range in the event, 25 to 35.
        scelte4.add(new Scelta(41, context.getString(R.string.imboscata_composto_evento_titolo),"", false, getBenefici(41), getPossibiliCosti(41), Utility.getNumero(10, 20), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(41), tipoScelta.mostraEsitoMorte,"",context));
        scelte4.add(new Scelta(42, context.getString(R.string.imboscata_composto_fallimento),"", false, getBenefici(42), getPossibiliCosti(42), Utility.getNumero(1, 10), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(42), tipoScelta.mostraEsitoMorte,"",context));
        scelte4.add(new Scelta(43, context.getString(R.string.imboscata_composto_scena_1_descrizione_1),"", false, getBenefici(43), getPossibiliCosti(43), Utility.getNumero(5, 15), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(43), tipoScelta.mostraEsitoMorte,"",context));
        scelte4.add(new Scelta(44, context.getString(R.string.imboscata_composto_scena_1_scelta_1),"", false, getBenefici(44), getPossibiliCosti(44), Utility.getNumero(5, 15), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(44), tipoScelta.mostraEsitoMorte,"",context));
        scelte4.add(new Scelta(45, context.getString(R.string.imboscata_composto_scena_1_scelta_2),"", false, getBenefici(45), getPossibiliCosti(45), Utility.getNumero(25, 35), String.valueOf(tipoCaratteristica.dinastia), generaDescrizioneSuccesso(45), tipoScelta.mostraEsitoMorte,"",context));
        scene.add(new Scena(generaTitoloScena(4), generaDescrizioneScena(4), generaImmagine(4), "", scelte4,context));

        return scene;
    }

    @Override
    public String generaTitoloScena(int scena)
    {
        // No scene gets a title; every scene number yields an empty string.
        String descrizione = "";
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int scena)
    {
        // Descriptions are gathered into a list and one is picked with Utility.getNumero, though
        // each known scene adds exactly one entry. A scene number outside 1 to 4 leaves the list
        // empty, and get then throws IndexOutOfBoundsException.
        ArrayList<String> descrizioni = new ArrayList<>();
        String descrizione = "";
        switch (scena )
        {
            case 1:
                // The river placeholder is filled in here, before the shared replacements below,
                // so only scene 1's text receives a generated river name.
                descrizione = context.getString(R.string.giustizia_composto_scena_3_descrizione_1).replace("_FIUME_", Generatore.generaNome(tipoNome.fiume,context));
                descrizioni.add(descrizione);
                break;
            case 2:
                descrizioni.add(context.getString(R.string.giustizia_composto_scena_3_scelta_5));
                break;
            case 3:
                descrizioni.add(context.getString(R.string.giustizia_composto_scena_4_scelta_5));
                break;
            case 4:
                descrizioni.add(context.getString(R.string.imboscata_composto_evento_descrizione));
                break;
        }
        descrizione = descrizioni.get(Utility.getNumero(0, descrizioni.size()));
        // _CITTA_ takes the inherited soggetto field rather than a fresh getSoggetto() result.
        return descrizione
                .replace("_TITOLO_",Generatore.generaTitolo(context))
                .replace("_CITTA_",soggetto);
    }

    @Override
    public String generaImmagine(int scena)
    {
        String url = "";
        return url;
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta)
    {
        // Only choices 11 and 13 have a success text. Every other id returns an empty string, on
        // which the _TITOLO_ replacement changes nothing.
        String descrizione = "";
        switch (scelta )
        {
            case 11: descrizione = context.getString(R.string.imboscata_composto_scena_1_scelta_3);break;
            case 13: descrizione = context.getString(R.string.giustizia_composto_scena_2_scelta_5);break;
            default: break;
        }
        return descrizione
                .replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int scelta)
    {
        // Failure text is empty for every choice.
        String descrizione = "";
        return descrizione;
    }

    @Override
    public tipoEvento getTipoEvento()
    {
        return tipoEvento.rivolta;
    }

    @Override
    public String getSoggetto()
    {
        // Generates a new city name on each call instead of reading the soggetto field, so two
        // calls can return different names.
        return Generatore.generaNome(tipoNome.città,context);
    }

    @Override
    public String getDescrizione()
    {
        return context.getString(R.string.giustizia_composto_scena_2_scelta_3);
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche( int scelta )
    {
        // No choice lists characteristics; callers always get a new empty list.
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>( );
        return  caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici( int scelta )
    {
        // Each matching case adds one chiesa, esercito or nobilta influence sized getValore(1) or
        // getValore(2), with 0 as the first InfluenzaCaratteristiche argument. Ids without a case,
        // such as 11 or 14, yield an empty list.
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>( );
        switch ( scelta )
        {
            case 12: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(1),tipoCaratteristica.chiesa ) ); break;
            case 13: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(1),tipoCaratteristica.esercito) ); break;
            case 23: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(2),tipoCaratteristica.esercito ) ); break;
            case 24: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(1),tipoCaratteristica.chiesa ) ); break;
            case 31: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(2),tipoCaratteristica.nobilta ) ); break;
            case 33: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(1),tipoCaratteristica.nobilta ) ); break;
            case 35: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(1),tipoCaratteristica.chiesa ) ); break;
            case 41: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(1),tipoCaratteristica.chiesa ) ); break;
            case 42: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(2),tipoCaratteristica.esercito ) ); break;
            case 43: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(1),tipoCaratteristica.nobilta ) ); break;
            case 44: influenze.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(1),tipoCaratteristica.esercito ) ); break;
        }

        return  influenze;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti( int scelta )
    {
        // Mirrors getBenefici with negative amounts. Choices 11, 14, 21, 22, 32, 34 and 45 cost
        // getValore(-1), and 25 costs getValore(-2). For example, choice 12 only gains and 11 only
        // pays.
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>( );
        switch ( scelta )
        {
            case 11: costi.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(-1),tipoCaratteristica.nobilta ) ); break;
            case 14: costi.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(-1),tipoCaratteristica.esercito ) ); break;
            case 21: costi.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(-1),tipoCaratteristica.nobilta ) ); break;
            case 22: costi.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(-1),tipoCaratteristica.esercito ) ); break;
            case 25: costi.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(-2),tipoCaratteristica.nobilta ) ); break;
            case 32: costi.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(-1),tipoCaratteristica.esercito ) ); break;
            case 34: costi.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(-1),tipoCaratteristica.nobilta ) ); break;
            case 45: costi.add( new InfluenzaCaratteristiche( 0, Generatore.getValore(-1),tipoCaratteristica.nobilta ) ); break;
        }

        return  costi;
    }
}
