/*
 * Builds a one-scene automatic event about the reigning ruler's life trait. getSoggetto does the
 * lookups and fills the shared fields parSovrano, dpParSovrano, tratto and numAnniInCarica, then
 * returns an empty subject. getDescrizione, generaDescrizioneScena, generaImmagine and getScene
 * all read those fields, so getSoggetto has to run before them; getScene and the scene text
 * dereference tratto directly. The single scene offers a trait-creating choice and a
 * seasonal-commitments choice.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;
import java.util.Locale;

public class EvTrattiInVitaSemplice extends Evento  {

    Parente parSovrano;
    DatiPersonaggio dpSovrano;
    DatiParente dpParSovrano;
    TrattoInVita tratto;
    /**
     * Years since the ruler's parente record began (current anno minus anno_inizio). It stays 0
     * when no parente data was found, and the descriptions print it in place of _NUM_.
     */
    int numAnniInCarica;


    public EvTrattiInVitaSemplice(int id, String codcar, int provenienza, int inizio, int fine, String storico, int grado, Context context) {
        super(id, codcar, provenienza, inizio, fine, storico, grado, context);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.wof_chat_sovrano_2);
    }

    @Override
    public String getSoggetto() {

        // Falls back from the living ruler to the last dead one, so the event can still describe a
        // ruler after a death.
        dpSovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        if (dpSovrano==null){
            dpSovrano =  DatiPersonaggio.getUltimoSovranoMorto(context);
        }
        if (dpSovrano!=null){
            dpParSovrano = DatiParente.getDatiParente(context,dpSovrano.Id);
            parSovrano = new Parente(dpParSovrano,context);
            // valoreCar, inherited from Evento, selects the trait, and the ruler's isMaschio equal
            // to 1 chooses the gendered form.
            tipoTrattoInVita tPuntoFor = TrattoInVita.getTrattoDaNumero(valoreCar);
            tratto = new TrattoInVita(tPuntoFor,parSovrano.isMaschio==1,context);
        }else {
            // With no ruler at all, the scene text and getScene still need a tratto, so the
            // impreparato trait is used with the same flag a male ruler would pass.
            tratto = new TrattoInVita(tipoTrattoInVita.impreparato,true,context);
        }
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno,context);
        // For example, a current anno of 30 and an anno_inizio of 22 give 8 years. Without
        // dpParSovrano the field keeps whatever value it already had.
        if (dpParSovrano!=null)
            numAnniInCarica = anno - dpParSovrano.anno_inizio;

        return "";
    }

    @Override
    public String getDescrizione() {

        String ret = context.getString(R.string.wof_chat_sovrano_3);
        ret = ret.replace("_NUM_", String.valueOf(numAnniInCarica));
        return ret;
    }

    @Override
    public String generaTitoloScena(int numScena) {

        ArrayList<String> titoli = new ArrayList<String>();
        // getScene asks only for scene 1, which is the only number that fills this list before an
        // entry is picked from it.
        if (numScena==1) {
            titoli.add(context.getString(R.string.wof_esercito_arruola_conferma));
            titoli.add(context.getString(R.string.wof_esercito_assolda_eti));
        }
        String ret= titoli.get(Utility.getNumero(0,titoli.size()));
        ret = ret.replace("_TITOLO_",Generatore.generaTitolo(context));
        return ret;
    }

    @Override
    public String generaDescrizioneScena(int numScena) {

        ArrayList<String> titoli = new ArrayList<String>();
        if (numScena==1) {
            titoli.add(context.getString(R.string.wof_chat_sovrano_4));
            titoli.add(context.getString(R.string.wof_chat_sovrano_5));
        }
        String ret= titoli.get(Utility.getNumero(0,titoli.size()));
        ret = ret.replace("_TITOLO_",Generatore.generaTitolo(context));
        // _NOME_ becomes the trait title in upper case, followed by its description in brackets.
        ret = ret.replace("_NOME_",tratto.titolo.toUpperCase() +" ("+ tratto.descrizione +")");
        ret = ret.replace("_NUM_", String.valueOf(numAnniInCarica));
        return ret;
    }

    @Override
    public String generaDescrizioneSuccesso(int numScelta) {

        String ret = context.getString(R.string.wof_esercito_dettagli_esercito);
        ret = ret.replace("_TITOLO_",Generatore.generaTitolo(context));

        return ret;
    }

    @Override
    public String generaDescrizioneFallimento(int numScelta) {

        return "";
    }

    @Override
    public String getImmagine() {
        return "evento_tratti_vita";
    }

    @Override
    public String generaImmagine(int i) {
        // With no ruler found, or before getSoggetto has run, the generic event image is used.
        if (parSovrano == null)
            return getImmagine();
        String img_par = "par";
        if (parSovrano.età < Parametri.IMG_PARENTI_ETA_BAMBINI())
            img_par = "par_child";
        img_par += (parSovrano.isMaschio == 1 ? "_male" : "_female");
        // Produces names such as par_male_07_re for an adult male with numImg 7, or
        // par_child_female_03_re below the child age threshold. Locale.US keeps the zero-padded
        // digits in ASCII.
        img_par += "_" + String.format(Locale.US, "%02d", parSovrano.numImg);
        img_par += "_re";
        return img_par;    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numScelta) {

        ArrayList<InfluenzaCaratteristiche> ret = new ArrayList <InfluenzaCaratteristiche>();

        return ret;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numScelta) {
        ArrayList<InfluenzaCaratteristiche> ret = new ArrayList <InfluenzaCaratteristiche>();

        return ret;
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene = new ArrayList<Scena>();

        ArrayList<Scelta> scelte1 = new ArrayList<Scelta>();
        String nomeScelta = context.getString(R.string.wof_chiusura_stagione_corte);
        String descScelta = nomeScelta;
        // For a negative trait, the first choice shows the longer description string instead of
        // repeating its name.
        if (!tratto.trattoPositivo)
            descScelta  = context.getString(R.string.wof_chiusura_stagione_corte_descrizione);

        scelte1.add(new Scelta(1, descScelta,"",false,getBenefici(1),getPossibiliCosti(1),100,
                generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.creaTrattoInVita,
                context.getString(R.string.wof_esercito_mercenari_assolda)
                ,context));

        // Choice 13 routes to impegniStagionali with empty outcome texts, and getBenefici and
        // getPossibiliCosti give it empty lists.
        scelte1.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,getBenefici(13),getPossibiliCosti(13),100,
                "","",tipoScelta.impegniStagionali,context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));

        Scena scena1 = new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",scelte1,context);

        scene.add(scena1);

        return scene;
    }


    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numScelta) {

        return new ArrayList <tipoCaratteristica>();
    }


    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }


    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.epica_corta).url_suono;
    }

}
