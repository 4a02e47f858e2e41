/*
 * Defines a four-scene composite event (tipoScena.composta) in the investimenti category. getScene
 * builds each scene's list of Scelta objects and takes benefits from getBenefici, costs from
 * getPossibiliCosti and success text from generaDescrizioneSuccesso, all keyed by the same choice
 * id. The tens digit of a choice id gives its scene: 11–14 for scene 1, 21–25 for scene 2, 31–35
 * for scene 3 and 41–45 for scene 4. The switch cases in the helper methods must therefore stay in
 * step with the ids that getScene assigns. Text comes from Android string resources through the
 * inherited context, and the placeholders _NOME_, _TITOLO_, _CITTA_ and _MONTAGNA_ are replaced
 * with generated names.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;

/**
 * Every behaviour is an override of an Evento hook, and the class declares no fields of its own;
 * context and soggetto come from the base class.
 */
public class EvReliquieComposto extends Evento {
    /**
     * Passes every argument to Evento unchanged and does no work of its own.
     */
    public EvReliquieComposto(int id_evento, String dinastia, int week, int anno, int id_templare_messaggio, Context _context) {
        super(id_evento, dinastia, week, anno, id_templare_messaggio, _context);
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.prigioniero_semplice_scena_1_fallimento);
    }

    @Override
    public String getDescrizione() {
        String descrizione = context.getString(R.string.prigioniero_semplice_scena_1_descrizione_2);
        return descrizione;
    }

    @Override
    public String getImmagine() {
        // Returns the image as a plain name string, not a resource id; the per-scene images from
        // generaImmagine are empty.
        String immagine = "evento_reliquie_composto";
        return immagine;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoundtrack() {
        // Builds a new Suono on each call and returns only its url_suono.
        return new Suono(tipoSuono.misteriosa_lunga).url_suono;
    }

    @Override
    public String getSoggetto() {
        // The subject is a generated name of kind tipoNome.montagna. generaDescrizioneScena reads
        // the inherited soggetto field rather than calling this method again.
        return Generatore.generaNome(tipoNome.montagna, context);
    }

    @Override
    public tipoEvento getTipoEvento() {
        tipoEvento evento = tipoEvento.investimenti;
        return evento;
    }

    @Override
    public tipoScena getTipoScena() {
        return tipoScena.composta;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int id_scelta) {
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();


        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int id_scelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();
        switch (id_scelta) {
            case 11:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(+3),tipoCaratteristica.cultura));
                break;
            case 12:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(+3),tipoCaratteristica.esercito));
                break;
            case 13:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(+3),tipoCaratteristica.nobilta));
                break;
            case 14:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(+3),tipoCaratteristica.chiesa));
                break;
            case 21:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(+2),tipoCaratteristica.chiesa));
                break;
            case 22:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(+2),tipoCaratteristica.esercito));
                break;
            case 23:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(+2),tipoCaratteristica.nobilta));
                break;
            case 24:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(+2),tipoCaratteristica.vassalli));
                break;
            case 25:
                benefici.add(new InfluenzaCaratteristiche(0,Generatore.getValore(+2),tipoCaratteristica.fazioni));
                break;
        }
        return benefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int id_scelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();
        switch (id_scelta) {
            case 31:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-3),tipoCaratteristica.cultura));
                break;
            case 32:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-3),tipoCaratteristica.oro));
                break;
            case 33:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-2),tipoCaratteristica.oro));
                break;
            case 34:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1),tipoCaratteristica.oro));
                break;
            case 41:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-2),tipoCaratteristica.esercito));
                break;
            case 42:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1),tipoCaratteristica.esercito));
                break;
            case 43:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-2),tipoCaratteristica.chiesa));
                break;
            case 44:
                costi.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-2),tipoCaratteristica.oro));
                break;
        }
        return costi;
    }

    @Override
    public String generaImmagine(int numero_scena) {
        String immagine = "";
        return immagine;
    }

    @Override
    public String generaTitoloScena(int numero_scena) {
        String titolo = "";

        return titolo;
    }

    @Override
    public String generaDescrizioneScena(int numero_scena) {
        String descrizione = "";
        ArrayList<String> stringhe = new ArrayList<>();
        switch (numero_scena) {
            case 1:
                stringhe.add(context.getString(R.string.prigioniero_semplice_scena_1_scelta_2));
                break;
            case 2:
                stringhe.add(context.getString(R.string.privacy_more_info));
                break;
            case 3:
                stringhe.add(context.getString(R.string.protocol_title));

                break;
            case 4:
                stringhe.add(context.getString(R.string.pubblicita_semplice_scena_1_scelta_1));
                break;
        }
        // The result is used as an index into stringhe. Each case adds exactly one string, so for
        // scenes 1–4 the pick is always that string.
        descrizione = stringhe.get(Utility.getNumero(0,stringhe.size()));
        // generaTitolo is called once here, so every _TITOLO_ in the text gets the same generated
        // title.
        descrizione = descrizione.replace("_TITOLO_",Generatore.generaTitolo(context));
        // Fills _MONTAGNA_ from the inherited soggetto field, not from a fresh getSoggetto call.
        descrizione = descrizione.replace("_MONTAGNA_",soggetto);

        return descrizione;
    }

    @Override
    public String generaDescrizioneSuccesso(int id_scelta) {
        String descrizione = "";
        switch (id_scelta) {
            case 11:
                descrizione = context.getString(R.string.pugnalato_semplice_evento_descrizione);
                break;
            case 13:
                descrizione = context.getString(R.string.prigioniero_semplice_scena_1_scelta_1);

                break;
        }
        descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

        return descrizione;
    }

    @Override
    public String generaDescrizioneFallimento(int id_scelta) {
        String descrizione = "";
        return descrizione;
    }

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();
        ArrayList<Scelta> scelte = new ArrayList<>();
        // Scene 1 choice ids; these must match the 11–14 cases in getBenefici and
        // generaDescrizioneSuccesso.
        int id_scell = 11;
        int id_scell1 = 12;
        int id_scell2 = 13;
        int id_scell3 = 14;
        String titolo_scelta0 = context.getString(R.string.prigioniero_semplice_scena_1_scelta_3);
        // A new Personaggio of kind popolano is created only for its nomeCompleto, which fills
        // _NOME_.
        titolo_scelta0 = titolo_scelta0.replace("_NOME_",(new Personaggio(tipoPersonaggio.popolano,context)).nomeCompleto);
        String titolo_scelta1 = context.getString(R.string.prigioniero_semplice_scena_1_successo);
        titolo_scelta1 = titolo_scelta1.replace("_NOME_",(new Personaggio(tipoPersonaggio.cavaliere,context)).nomeCompleto);
        String titolo_scelta2 = context.getString(R.string.prigioniero_semplice_scena_1_titolo_1);
        String titolo_scelta3 = context.getString(R.string.prigioniero_semplice_scena_1_titolo_2);
        // _CITTA_ is filled with a generated name of kind tipoNome.città.
        titolo_scelta3 = titolo_scelta3.replace("_CITTA_",Generatore.generaNome(tipoNome.città,context));
        // Each scene 1 choice draws its own threshold from Utility.getNumero(10,25).
        int valore_successo = Utility.getNumero(10,25);
        int valore_successo1 = Utility.getNumero(10,25);
        int valore_successo2 = Utility.getNumero(10,25);
        int valore_successo3 = Utility.getNumero(10,25);
        // Each characteristic is stored as the enum constant's name string via String.valueOf, not
        // as the enum value.
        String caratteristica_successo = String.valueOf(tipoCaratteristica.cultura);
        String caratteristica_successo1 = String.valueOf(tipoCaratteristica.esercito);
        String caratteristica_successo2 = String.valueOf(tipoCaratteristica.nobilta);
        String caratteristica_successo3 = String.valueOf(tipoCaratteristica.chiesa);

        // Benefits, costs and success text are computed once, here, from the id. getPossibiliCosti
        // returns nothing for 11–14, so scene 1 choices carry no costs.
        Scelta scelta0 = new Scelta(id_scell,titolo_scelta0,"",false,getBenefici(id_scell),getPossibiliCosti(id_scell),valore_successo,caratteristica_successo,generaDescrizioneSuccesso(id_scell),tipoScelta.scenaCompostaSuccessiva,"",context);
        Scelta scelta1 = new Scelta(id_scell1,titolo_scelta1,"",false,getBenefici(id_scell1),getPossibiliCosti(id_scell1),valore_successo1,caratteristica_successo1,generaDescrizioneSuccesso(id_scell1),tipoScelta.scenaCompostaSuccessiva,"",context);
        Scelta scelta2 = new Scelta(id_scell2,titolo_scelta2,"",false,getBenefici(id_scell2),getPossibiliCosti(id_scell2),valore_successo2,caratteristica_successo2,generaDescrizioneSuccesso(id_scell2),tipoScelta.scenaCompostaSuccessiva,"",context);
        Scelta scelta3 = new Scelta(id_scell3,titolo_scelta3,"",false,getBenefici(id_scell3),getPossibiliCosti(id_scell3),valore_successo3,caratteristica_successo3,generaDescrizioneSuccesso(id_scell3),tipoScelta.scenaCompostaSuccessiva,"",context);

        scelte.add(scelta0);
        scelte.add(scelta1);
        scelte.add(scelta2);
        scelte.add(scelta3);

        // The scene title and image come from generaTitoloScena and generaImmagine, which are both
        // empty strings.
        Scena scena = new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",scelte,context);
        scene.add(scena);

        // A new list is started rather than clearing the old one, because the old list was passed
        // to the scene 1 Scena.
        scelte = new ArrayList<>();
        id_scell = 21;
        id_scell1 = 22;
        id_scell2 = 23;
        id_scell3= 24;
        int id_scell4 = 25;
        titolo_scelta0 = context.getString(R.string.privacy_msg);
        titolo_scelta0 = titolo_scelta0.replace("_NOME_",new Personaggio(tipoPersonaggio.chiesa,context).nomeCompleto);
        titolo_scelta1 = context.getString(R.string.privacy_ok);
        titolo_scelta1 = titolo_scelta1.replace("_NOME_",new Personaggio(tipoPersonaggio.esercito,context).nomeCompleto);
        titolo_scelta2 = context.getString(R.string.privacy_policy);
        // Candidates for succession, used to name one real family member in choice 23.
        ArrayList<DatiParente> len = DatiParente.getDatiParentePerSuccessione(context);
        // Reads the surname under the settings key "Dinastia_Cognome" with an empty default; when
        // it is empty, nome1 ends with a trailing space.
        String cognome = appSettings.getset_stringa(context,"Dinastia_Cognome","",false,"");
        // nome1 is built on every call, even when an heir exists and it goes unused.
        String nome1 = Personaggio.getNomeMaschile() + " " + cognome;
        // Without heirs, a random male name with the dynasty surname is used
        String nome = len.size() > 0
                ? DatiPersonaggio.getDatiPersonaggio(len.get(Utility.getNumero(0,len.size())).id_personaggio,context).nomeCompleto
                : nome1;
        // Choice 23's title then names either a random heir or the fallback name.
        titolo_scelta2 = titolo_scelta2.replace("_NOME_",nome);
        titolo_scelta3 = context.getString(R.string.protocol_cancel);
        titolo_scelta3 = titolo_scelta3.replace("_NOME_",new Personaggio(tipoPersonaggio.cavaliere,context).nomeCompleto);
        String titolo_scelta4 = context.getString(R.string.protocol_ok);
        titolo_scelta4 = titolo_scelta4.replace("_NOME_",new Personaggio(tipoPersonaggio.nobile,context).nomeCompleto);


        // Scene 2 thresholds come from Utility.getNumero(5,10), a lower range than scene 1's
        // (10,25).
        valore_successo = Utility.getNumero(5,10);
        valore_successo1 = Utility.getNumero(5,10);
        valore_successo2 = Utility.getNumero(5,10);
        valore_successo3 = Utility.getNumero(5,10);
        int valore_successo4 = Utility.getNumero(5,10);
        caratteristica_successo = String.valueOf(tipoCaratteristica.cultura);
        caratteristica_successo1 = String.valueOf(tipoCaratteristica.commercio);
        caratteristica_successo2 = String.valueOf(tipoCaratteristica.dinastia);
        caratteristica_successo3 = String.valueOf(tipoCaratteristica.vassalli);
        String caratteristica_successo4 = String.valueOf(tipoCaratteristica.fazioni);

        scelta0 = new Scelta(id_scell,titolo_scelta0,"",false,getBenefici(id_scell),getPossibiliCosti(id_scell),valore_successo,caratteristica_successo,generaDescrizioneSuccesso(id_scell),tipoScelta.scenaCompostaSuccessiva,"",context);
        scelta1 = new Scelta(id_scell1,titolo_scelta1,"",false,getBenefici(id_scell1),getPossibiliCosti(id_scell1),valore_successo1,caratteristica_successo1,generaDescrizioneSuccesso(id_scell1),tipoScelta.scenaCompostaSuccessiva,"",context);
        scelta2 = new Scelta(id_scell2,titolo_scelta2,"",false,getBenefici(id_scell2),getPossibiliCosti(id_scell2),valore_successo2,caratteristica_successo2,generaDescrizioneSuccesso(id_scell2),tipoScelta.scenaCompostaSuccessiva,"",context);
        scelta3 = new Scelta(id_scell3,titolo_scelta3,"",false,getBenefici(id_scell3),getPossibiliCosti(id_scell3),valore_successo3,caratteristica_successo3,generaDescrizioneSuccesso(id_scell3),tipoScelta.scenaCompostaSuccessiva,"",context);
        Scelta scelta4 = new Scelta(id_scell4,titolo_scelta4,"",false,getBenefici(id_scell4),getPossibiliCosti(id_scell4),valore_successo4,caratteristica_successo4,generaDescrizioneSuccesso(id_scell4),tipoScelta.scenaCompostaSuccessiva,"",context);

        scelte.add(scelta0);
        scelte.add(scelta1);
        scelte.add(scelta2);
        scelte.add(scelta3);
        scelte.add(scelta4);
        scena = new Scena(generaTitoloScena(2),generaDescrizioneScena(2),generaImmagine(2),"",scelte,context);
        scene.add(scena);

        // Scene 3 choices (31–35) gain nothing from getBenefici, and 31–34 each carry one cost.
        scelte = new ArrayList<>();
        id_scell = 31;
        id_scell1 = 32;
        id_scell2 = 33;
        id_scell3= 34;
        id_scell4 = 35;
        titolo_scelta0 = context.getString(R.string.pubblicita_semplice_evento_descrizione);
        titolo_scelta1 = context.getString(R.string.pubblicita_semplice_evento_titolo);
        titolo_scelta2 = context.getString(R.string.pubblicita_semplice_scena_1_descrizione_1);
        titolo_scelta3 = context.getString(R.string.pubblicita_semplice_scena_1_descrizione_2);
        titolo_scelta4 = context.getString(R.string.pubblicita_semplice_scena_1_fallimento);

        // Scene 3 uses fixed thresholds rather than random ones; the last choice, 35, has 0 and
        // checks dinastia.
        valore_successo = 25;
        valore_successo1 = 35;
        valore_successo2 = 20;
        valore_successo3 = 10;
        valore_successo4 = 0;

        caratteristica_successo = String.valueOf(tipoCaratteristica.cultura);
        caratteristica_successo1 = String.valueOf(tipoCaratteristica.oro);
        caratteristica_successo2 = String.valueOf(tipoCaratteristica.oro);
        caratteristica_successo3 = String.valueOf(tipoCaratteristica.oro);
        caratteristica_successo4 = String.valueOf(tipoCaratteristica.dinastia);

        // None of the ids 31–35 has a case in generaDescrizioneSuccesso, so every success text
        // here is empty.
        scelta0 = new Scelta(id_scell,titolo_scelta0,"",false,getBenefici(id_scell),getPossibiliCosti(id_scell),valore_successo,caratteristica_successo,generaDescrizioneSuccesso(id_scell),tipoScelta.scenaCompostaSuccessiva,"",context);
        scelta1 = new Scelta(id_scell1,titolo_scelta1,"",false,getBenefici(id_scell1),getPossibiliCosti(id_scell1),valore_successo1,caratteristica_successo1,generaDescrizioneSuccesso(id_scell1),tipoScelta.scenaCompostaSuccessiva,"",context);
        scelta2 = new Scelta(id_scell2,titolo_scelta2,"",false,getBenefici(id_scell2),getPossibiliCosti(id_scell2),valore_successo2,caratteristica_successo2,generaDescrizioneSuccesso(id_scell2),tipoScelta.scenaCompostaSuccessiva,"",context);
        scelta3 = new Scelta(id_scell3,titolo_scelta3,"",false,getBenefici(id_scell3),getPossibiliCosti(id_scell3),valore_successo3,caratteristica_successo3,generaDescrizioneSuccesso(id_scell3),tipoScelta.scenaCompostaSuccessiva,"",context);
        scelta4 = new Scelta(id_scell4,titolo_scelta4,"",false,getBenefici(id_scell4),getPossibiliCosti(id_scell4),valore_successo4,caratteristica_successo4,generaDescrizioneSuccesso(id_scell4),tipoScelta.scenaCompostaSuccessiva,"",context);

        scelte.add(scelta0);
        scelte.add(scelta1);
        scelte.add(scelta2);
        scelte.add(scelta3);
        scelte.add(scelta4);
        scena = new Scena(generaTitoloScena(3),generaDescrizioneScena(3),generaImmagine(3),"",scelte,context);
        scene.add(scena);

        // Scene 4 ids 41–44 each have one cost and no benefit; 45 has neither.
        scelte = new ArrayList<>();
        id_scell = 41;
        id_scell1 = 42;
        id_scell2 = 43;
        id_scell3= 44;
        id_scell4 = 45;
        titolo_scelta0 = context.getString(R.string.pubblicita_semplice_scena_1_scelta_2);
        titolo_scelta1 = context.getString(R.string.pubblicita_semplice_scena_1_scelta_3);
        titolo_scelta2 = context.getString(R.string.pubblicita_semplice_scena_1_successo);
        titolo_scelta3 = context.getString(R.string.pubblicita_semplice_scena_1_successo_novideo);
        titolo_scelta4 = context.getString(R.string.pubblicita_semplice_scena_1_titolo_1);

        valore_successo = 25;
        valore_successo1 = 12;
        valore_successo2 = 25;
        valore_successo3 = 25;
        valore_successo4 = 0;

        caratteristica_successo = String.valueOf(tipoCaratteristica.esercito);
        caratteristica_successo1= String.valueOf(tipoCaratteristica.vassalli);
        caratteristica_successo2= String.valueOf(tipoCaratteristica.chiesa);
        caratteristica_successo3= String.valueOf(tipoCaratteristica.oro);
        caratteristica_successo4 = String.valueOf(tipoCaratteristica.dinastia);

        // Only the final scene's choices use tipoScelta.scenaCompostaEsito; the three earlier
        // scenes use scenaCompostaSuccessiva.
        scelta0 = new Scelta(id_scell,titolo_scelta0,"",false,getBenefici(id_scell),getPossibiliCosti(id_scell),valore_successo,caratteristica_successo,generaDescrizioneSuccesso(id_scell),tipoScelta.scenaCompostaEsito,"",context);
        scelta1 = new Scelta(id_scell1,titolo_scelta1,"",false,getBenefici(id_scell1),getPossibiliCosti(id_scell1),valore_successo1,caratteristica_successo1,generaDescrizioneSuccesso(id_scell1),tipoScelta.scenaCompostaEsito,"",context);
        scelta2 = new Scelta(id_scell2,titolo_scelta2,"",false,getBenefici(id_scell2),getPossibiliCosti(id_scell2),valore_successo2,caratteristica_successo2,generaDescrizioneSuccesso(id_scell2),tipoScelta.scenaCompostaEsito,"",context);
        scelta3 = new Scelta(id_scell3,titolo_scelta3,"",false,getBenefici(id_scell3),getPossibiliCosti(id_scell3),valore_successo3,caratteristica_successo3,generaDescrizioneSuccesso(id_scell3),tipoScelta.scenaCompostaEsito,"",context);
        scelta4 = new Scelta(id_scell4,titolo_scelta4,"",false,getBenefici(id_scell4),getPossibiliCosti(id_scell4),valore_successo4,caratteristica_successo4,generaDescrizioneSuccesso(id_scell4),tipoScelta.scenaCompostaEsito,"",context);

        scelte.add(scelta0);
        scelte.add(scelta1);
        scelte.add(scelta2);
        scelte.add(scelta3);
        scelte.add(scelta4);
        scena = new Scena(generaTitoloScena(4),generaDescrizioneScena(4),generaImmagine(4),"",scelte,context);
        scene.add(scena);

        // The list always holds exactly four scenes, in the order 1 to 4.
        return scene;
    }
}
