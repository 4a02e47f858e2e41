/*
 * Defines a one-scene simple event of the intrigo type, whose subject is the first entry from
 * DatiParente.getDatiParentePerSuccessione when there is one. getSoggetto builds a subject string
 * of the form name (label: nn)|id, and getNomeSoggetto strips the part after the bar before the
 * name appears in choice 2. getScene builds three choices with fixed numbers and puts them in
 * random order. It then always appends choice 13, marked impegniStagionali, which has no benefits
 * or costs. Title and description are each one of two string resources picked with
 * Utility.getNumero, with _TITOLO_ and _NOME_ filled in.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvIncaricoSemplice extends Evento {


    /**
     * Passes everything to Evento; the class keeps no fields of its own.
     */
    public EvIncaricoSemplice( int aID, String aSoggetto,  int aIdPersonaggio, int aIdRegno, int anno, Context context) {
        super(aID, aSoggetto, aIdPersonaggio, aIdRegno, anno, context);
    }

    @Override
    public String getTitolo()
    {
        return context.getString(R.string.imboscata_composto_scena_2_descrizione_1);
    }

    @Override
    public String getImmagine()
    {
        return "evento_incaricodelicato_semplice";
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.semplice;
    }

    @Override
    public String getSoundtrack() {
        return new Suono(tipoSuono.misteriosa_corta).url_suono;
    }

    @Override
    public boolean getEventoStorico()
    {
        return false;
    }

    @Override
    public ArrayList<Scena> getScene( )
    {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> scelte = new ArrayList<>();
        Scelta s;
        // Unlike the composite event, the numeric arguments here are fixed at 70, 60 and 40. The
        // string slot after them holds generaDescrizioneFallimento instead of a characteristic
        // name. Choice 1 is marked mostraEsitoMorte, choice 2 mostraEsitoMorteParente and choice 3
        // plain mostraEsito.
        s=new Scelta(1, context.getString(R.string.imboscata_composto_scena_2_scelta_4),"",false, getBenefici(1), getPossibiliCosti(1), 70, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1), tipoScelta.mostraEsitoMorte,"",context);
        scelte.add(s);//morte
        // getNomeSoggetto is used so that _NOME_ shows only the name part, without the |id suffix
        // that getSoggetto may append.
        s=(new Scelta(2, context.getString(R.string.imboscata_composto_scena_2_scelta_5).replace("_NOME_",getNomeSoggetto() ),"",false, getBenefici(2), getPossibiliCosti(2), 60, generaDescrizioneFallimento(2), generaDescrizioneSuccesso(2), tipoScelta.mostraEsitoMorteParente,"",context));//parente
        scelte.add(s);
        // Choice 3 names a freshly generated noble who has no link to the event subject.
        s=(new Scelta(3, context.getString(R.string.imboscata_composto_scena_3_descrizione_1).replace("_NOME_",new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto ),"",false, getBenefici(3), getPossibiliCosti(3), 40, generaDescrizioneFallimento(3), generaDescrizioneSuccesso(3), tipoScelta.mostraEsito,"",context));//personaggio in generale
        scelte.add(s);

        //le 3 scelte vengono mischiate
        ArrayList<Scelta> sceltaRieseguibile = new ArrayList<>();
        // Picks entries at random and skips any already taken until three are held, which leaves
        // the three choices in random order. The loop ends only once Utility.getNumero has
        // returned every index and contains has recognised each Scelta already added.
        while (sceltaRieseguibile.size() < 3){
            Scelta scelta = scelte.get(Utility.getNumero(0,scelte.size()));
            if(!sceltaRieseguibile.contains(scelta))
                sceltaRieseguibile.add(scelta);
        }

        //aggiunta scelta ripeti
        Scelta sceltaRipetibile = new Scelta( 13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento),"",false, getBenefici(13), getPossibiliCosti(13),100, "", "", tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8),context);
        // Added after the shuffle, so the repeat choice is always the fourth and last. Id 13 adds
        // nothing in getBenefici or getPossibiliCosti, so both of its lists are empty.
        sceltaRieseguibile.add(sceltaRipetibile);

        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", sceltaRieseguibile,context));

        return scene;
    }

    @Override
    public String generaTitoloScena(int scena)
    {
        String descrizione = "";
        ArrayList<String> titoli = new ArrayList<>();
        switch (scena)
        {
            // Scene 1 has two candidate titles. Any other scene number leaves the list empty, and
            // get then throws IndexOutOfBoundsException.
            case 1:titoli.add(context.getString(R.string.imboscata_composto_scena_3_scelta_2)); titoli.add(context.getString(R.string.imboscata_composto_scena_3_scelta_3));break;
        }
        descrizione =  titoli.get(Utility.getNumero(0, titoli.size()));
        return descrizione
                .replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneScena(int scena)
    {
        ArrayList<String> descrizioni = new ArrayList<>();
        String descrizione = "";
        switch (scena )
        {
            case 1: descrizioni.add(context.getString(R.string.imboscata_composto_scena_2_scelta_1));descrizioni.add(context.getString(R.string.imboscata_composto_scena_2_scelta_2));break;
        }
        descrizione = descrizioni.get(Utility.getNumero(0, descrizioni.size()));
        // Here _NOME_ gets a generated kingdom name, not the subject's name.
        return descrizione
                .replace("_TITOLO_",Generatore.generaTitolo(context))
                .replace("_NOME_",Generatore.generaNome(tipoNome.regno,context));
    }

    @Override
    public String generaImmagine(int scena)
    {
        return "evento_incaricodelicato_semplice";
    }

    @Override
    public String generaDescrizioneSuccesso(int scelta)
    {
        // The same success text is returned whatever the choice id.
        String descrizione = context.getString(R.string.imboscata_composto_scena_3_scelta_1);
        return descrizione
                .replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public String generaDescrizioneFallimento(int scelta)
    {
        // The same failure text is returned whatever the choice id.
        String descrizione = context.getString(R.string.imboscata_composto_scena_2_scelta_3);
        return descrizione
                .replace("_TITOLO_",Generatore.generaTitolo(context));
    }

    @Override
    public tipoEvento getTipoEvento()
    {
        return tipoEvento.intrigo;
    }

    @Override
    public String getDescrizione()
    {
        return context.getString(R.string.imboscata_composto_scena_1_scelta_4);
    }

    @Override
    public String getSoggetto()
    {
        ArrayList<DatiParente> parenti = DatiParente.getDatiParentePerSuccessione(context);
        String soggetto = new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto;

        // With no relatives, the subject stays a random noble's full name with no bar or id.
        // Otherwise only the first relative is used: its name, a label and the Parente's
        // percTrattiPositivi padded to two digits, then a bar and the character id. For a value of
        // 7 and id 42, the result ends in ": 07)|42".
        if(parenti.size() > 0)
        {
            DatiPersonaggio parente = DatiPersonaggio.getDatiPersonaggio(parenti.get(0).id_personaggio,context);
            soggetto = parente.nomeCompleto;
            Parente s = new Parente(parenti.get(0),context);
            soggetto += " (" + context.getString(R.string.albgen_eti_parente_albero_eta) +": " + String.format("%02d",s.percTrattiPositivi) + ")|" + String.valueOf(parente.Id);
        }

        return soggetto;
    }

    /**
     * Returns the text before the first bar, so "Name (label: 07)|42" gives "Name (label: 07)",
     * and a subject without a bar comes back unchanged. soggetto must not be null, since contains
     * is called on it.
     */
    public String getNomeSoggetto(){
        String nome = this.soggetto;
        if(this.soggetto.contains("|"))
            nome = this.soggetto.split("\\|")[0];
        return nome;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche( int scelta )
    {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>( );
        return  caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici( int scelta )
    {
        ArrayList<InfluenzaCaratteristiche> influenze = new ArrayList<>( );
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>( );

        // valore keeps getValore(0) for ids without a case, but those ids add no characteristic,
        // so nothing is returned for them.
        int valore = Generatore.getValore(0);

        switch ( scelta )
        {
            case 1: valore = Generatore.getValore(3); caratteristiche.add(tipoCaratteristica.vassalli); break;
            case 2: valore = Generatore.getValore(3);caratteristiche.add( tipoCaratteristica.vassalli );break;
            case 3: valore = Generatore.getValore(3); caratteristiche.add(tipoCaratteristica.vassalli);break;
            case 13: /*eventi ripetuti zero*/ break;
        }

        //elminio le eventuali caratteristiche duplicate
        //per il giochetto | aggiungo solo caratteristiche differenti
        ArrayList<tipoCaratteristica> finale = new ArrayList<>();
        if(caratteristiche.size()>0){

            // Draws from the collected characteristics until one is held. Since each case adds a
            // single entry, that entry is always the one kept, so choices 1, 2 and 3 each end with
            // one vassalli influence of getValore(3).
            while (finale.size() != 1)
            {
                tipoCaratteristica tipo = caratteristiche.get(Utility.getNumero(0,caratteristiche.size()));
                if(!finale.contains(tipo))finale.add(tipo);
            }

            for (int ii = 0;ii <finale.size();ii++)
                influenze.add( new InfluenzaCaratteristiche( 0, valore, finale.get(ii) ) );
        }

        return  influenze;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti( int scelta )
    {
        // Only choice 3 has a cost, getValore(-2) on nobilta. Choices 1, 2, 13 and any other id
        // return an empty list, and the selection below works the same way as in getBenefici.
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>( );
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>( );

        int valore = Generatore.getValore(0);

        switch ( scelta )
        {
            case 1:    /*nessun costo per una morte*/ break;
            case 2:    /*nessun costo per una morte*/break;
            case 3: valore = Generatore.getValore(-2); caratteristiche.add( tipoCaratteristica.nobilta);break;
        }

        //elminio le eventuali caratteristiche duplicate
        //per il giochetto | aggiungo solo caratteristiche differenti
        ArrayList<tipoCaratteristica> finale = new ArrayList<>();
        if(caratteristiche.size()>0){

            while (finale.size() != 1)
            {
                tipoCaratteristica tipo = caratteristiche.get(Utility.getNumero(0,caratteristiche.size()));
                if(!finale.contains(tipo))finale.add(tipo);
            }

            for (int ii = 0;ii <finale.size();ii++)
                costi.add( new InfluenzaCaratteristiche( 0, valore, finale.get(ii) ) );
        }
        return  costi;
    }

}
