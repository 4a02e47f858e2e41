/*
 * Defines an automatico Evento with one simple scene: three effect choices in random order, then
 * the shared choice 13. getScene builds choices 1 to 3 by calling getBenefici and
 * getPossibiliCosti with each choice's id. Each of those draws a fixed number of distinct
 * characteristic kinds at random from an id-specific pool and gives every kind it draws the same
 * amount from Generatore.getValore. The scene description adds the name and soprannome from
 * DatiPersonaggio.getDatiPersonaggioSovranoVivo, with fallback text when it returns null. The
 * draws run inside getScene, so each call picks again.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvNuovoSovranoSemplice extends Evento {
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
        return context.getString(R.string.mtrl_chip_close_icon_content_description);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.msg_nuovapartita_conferma);
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int id) {
        ArrayList<tipoCaratteristica> caratteristiche=new ArrayList<>();
        return caratteristiche;
    }

    @Override
    public String getImmagine() {
        // Same name that generaImmagine returns.
        return "evento_azioni_sovrano";
    }

    @Override
    public String getSoundtrack() {
        // The Suono is built only to read url_suono for the nuovoSovrano type.
        Suono soundtrack=new Suono(tipoSuono.nuovoSovrano);

        return soundtrack.url_suono;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int id) {
        ArrayList<InfluenzaCaratteristiche> benefici=new ArrayList<>();

        // gualaglu is how many distinct kinds to draw, and iconag is the amount shared by every
        // entry; each case sets both.
        int gualaglu;
        // This starting amount survives only in the default branch, where the pool is empty and no
        // entry uses it.
        int iconag=Generatore.getValore(0);
        ArrayList<tipoCaratteristica> poss=new ArrayList<>();

        // Ids 1 and 3 draw from the same six kinds but pass different amounts, getValore(2) and
        // getValore(1); id 2 draws from seven resource kinds. Each of the three draws 3 kinds.
        switch (id){
            case 1:
                gualaglu=3;
                iconag=Generatore.getValore(2);
                poss.add(tipoCaratteristica.popolo);
                poss.add(tipoCaratteristica.nobilta);
                poss.add(tipoCaratteristica.vassalli);
                poss.add(tipoCaratteristica.fazioni);
                poss.add(tipoCaratteristica.chiesa);
                poss.add(tipoCaratteristica.servi);
                break;
            case 2:
                gualaglu=3;
                iconag=Generatore.getValore(2);
                poss.add(tipoCaratteristica.cibo);
                poss.add(tipoCaratteristica.ferro);
                poss.add(tipoCaratteristica.pietra);
                poss.add(tipoCaratteristica.oro);
                poss.add(tipoCaratteristica.scienza);
                poss.add(tipoCaratteristica.commercio);
                poss.add(tipoCaratteristica.cultura);
                break;
            case 3:
                gualaglu=3;
                iconag=Generatore.getValore(1);
                poss.add(tipoCaratteristica.popolo);
                poss.add(tipoCaratteristica.nobilta);
                poss.add(tipoCaratteristica.vassalli);
                poss.add(tipoCaratteristica.fazioni);
                poss.add(tipoCaratteristica.chiesa);
                poss.add(tipoCaratteristica.servi);
                break;

            default:
                // Any other id, such as 13 from getScene, leaves the pool empty, so the list comes
                // back empty even though gualaglu is 1.
                gualaglu=1;
                break;

        }

        int ltnow;
        //pescare il tipo da riga
        ArrayList<tipoCaratteristica> pesc=new ArrayList<>();
        // The draw must ask for no more kinds than the pool holds, since the loop ends only when
        // gualaglu distinct kinds have been collected.
        if (poss.size()>0){
            // Repeated picks are thrown away. Example for id 2: a pool of 7, gualaglu 3, and draws
            // oro, oro, cibo, scienza give [oro, cibo, scienza].
            while (pesc.size()!=gualaglu) {
                ltnow = Utility.getNumero(0, poss.size());
                tipoCaratteristica exItem = poss.get(ltnow);
                if (!pesc.contains(exItem)) {
                    pesc.add(exItem);
                }
            }


            // Each drawn kind becomes one InfluenzaCaratteristiche with first argument 0 and the
            // shared amount, in draw order.
            for (int f=0;f<pesc.size();f++){
                benefici.add(new InfluenzaCaratteristiche(0,iconag,pesc.get(f)));

            }
        }

        return benefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id) {
        ArrayList<InfluenzaCaratteristiche> costi=new ArrayList<>();
        int gualaglu;
        int iconag=Generatore.getValore(0);
        ArrayList<tipoCaratteristica> poss=new ArrayList<>();

        // Id 1 takes both cibo and oro (2 of 2), id 2 takes two of four kinds, and id 3 always
        // takes cultura (1 of 1); all three use getValore(-2).
        switch (id){
            case 1:
                gualaglu=2;
                iconag=Generatore.getValore(-2);
                poss.add(tipoCaratteristica.cibo);
                poss.add(tipoCaratteristica.oro);
                break;
            case 2:
                gualaglu=2;
                iconag=Generatore.getValore(-2);
                poss.add(tipoCaratteristica.nobilta);
                poss.add(tipoCaratteristica.vassalli);
                poss.add(tipoCaratteristica.chiesa);
                poss.add(tipoCaratteristica.fazioni);
                break;
            case 3:
                gualaglu=1;
                iconag=Generatore.getValore(-2);
                poss.add(tipoCaratteristica.cultura);
                break;

            default:
                // Ids outside 1 to 3 leave the pool empty, so no costs are returned.
                gualaglu=1;
                break;

        }

        int ltnow;
        //pescare il tipo da riga
        ArrayList<tipoCaratteristica> pesc=new ArrayList<>();
        if (poss.size()>0){
            // Same rejection draw as in getBenefici. For id 1 the pool size equals gualaglu, so
            // both kinds always end up in the list and only their order varies.
            while (pesc.size()!=gualaglu) {
                ltnow = Utility.getNumero(0, poss.size());
                tipoCaratteristica exItem = poss.get(ltnow);
                if (!pesc.contains(exItem)) {
                    pesc.add(exItem);
                }
            }


            for (int f=0;f<pesc.size();f++){
                costi.add(new InfluenzaCaratteristiche(0,iconag,pesc.get(f)));

            }
        }
        return costi;
    }

    @Override
    public String generaTitoloScena(int id) {
        // Returns the same resource as getTitolo, whatever the id.
        return context.getString(R.string.mtrl_chip_close_icon_content_description);
    }

    @Override
    public String generaDescrizioneScena(int id) {
        // If no data is returned, the name falls back to "..." and the soprannome to "".
        DatiPersonaggio datip=DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        String nome="...";
        String sopra="";
        if (datip!=null){
            nome=datip.nomeCompleto;
            sopra=datip.soprannome;
        }

        // Example with null data: the resource text followed by " ... . ", with the extra space
        // standing for the empty soprannome.
        String desc=context.getString(R.string.mng_unita_esercito_velocizza_ripristino_desc).concat(" ").concat(nome).concat(" ").concat(sopra).concat(". ");
        return desc.concat(context.getString(R.string.msg_seisalvo));
    }

    @Override
    public String generaDescrizioneSuccesso(int id) {
        // The success text shared by choices 1 to 3; the placeholder is filled on each call, once
        // per choice.
        return context.getString(R.string.mtrl_badge_numberless_content_description).replace("_TITOLO_","".concat(Generatore.generaTitolo(context)));
    }

    @Override
    public String generaDescrizioneFallimento(int id) {

        // An empty failure text for every id.
        return "";
    }

    @Override
    public String generaImmagine(int id) {
        return "evento_azioni_sovrano";
    }

    @Override
    public ArrayList<Scena> getScene() {

        ArrayList<Scena> scene=new ArrayList<>();

        ArrayList<Scelta> scelteprim=new ArrayList<>();
        Scelta nuovascelta;
        // Choices 1 to 3 are all mostraEsito, and each takes the benefits, costs and outcome texts
        // generated for its own id.
        nuovascelta =new Scelta(1, context.getString(R.string.mtrl_exceed_max_badge_number_content_description),"",false,
                getBenefici(1),getPossibiliCosti(1),
                100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.mostraEsito,"",context);
        scelteprim.add(nuovascelta);
        scelteprim.add(new Scelta(2, context.getString(R.string.mtrl_exceed_max_badge_number_suffix),"",false,
                getBenefici(2),getPossibiliCosti(2),
                100,generaDescrizioneFallimento(2),generaDescrizioneSuccesso(2), tipoScelta.mostraEsito,"",context));
        scelteprim.add(new Scelta(3, context.getString(R.string.mtrl_picker_a11y_next_month),"",false,
                getBenefici(3),getPossibiliCosti(3),
                100,generaDescrizioneFallimento(3),generaDescrizioneSuccesso(3), tipoScelta.mostraEsito,"",context));

        //seleziona le scelte in modo random
        ArrayList<Scelta> scelteDef=new ArrayList<>();
        //scegli a caso una delle scelte
        while (scelteDef.size()<3){
            // The pool holds three distinct choices and the loop wants three, so it ends with all
            // of them in random order. It needs at least three distinct entries to stop.
            Scelta missnow=scelteprim.get(Utility.getNumero(0,scelteprim.size()));
            if (!scelteDef.contains(missnow)){
                scelteDef.add(missnow);
            }
        }

        // Choice 13 always comes after the three shuffled choices.
        scelteDef.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false,
                getBenefici(13),getPossibiliCosti(13),
                100,"","", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));

        //aggiungi scena eliminando le scelte doppie
        scene.add(new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",
                scelteDef,context));

        // The list holds exactly one scene.
        return scene;
    }

    @Override
    public boolean getEventoStorico() {
        return  false;
    }

    /**
     * Questo metodo instanzia il tipo di evento e le variabili globali
     *
     * @param id
     * @param titolo
     * @param rarita
     * @param priorita
     * @param probabilita
     */
    public EvNuovoSovranoSemplice(int id, String titolo, int rarita, int priorita, int probabilita, Context cont){
        super(id, titolo, rarita, priorita, probabilita,cont);
    }
}
