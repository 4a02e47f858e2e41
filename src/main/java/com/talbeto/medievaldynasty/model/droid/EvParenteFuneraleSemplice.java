/*
 * Builds the automatic funeral event for a character identified by the inherited valoreCar.
 * getSoggetto does the database work. It loads the character, clears any partner or lover link on
 * the other side, and records the death. It also stores the loaded record in dp and the partner's
 * name in nomeParentePartner. generaDescrizioneScena reads those two fields later, so getSoggetto
 * must run before it or the partner sentence is never added. getScene offers three
 * tipoScelta.disattivaParente choices in random order, followed by choice 13.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvParenteFuneraleSemplice extends Evento {

    /**
     * Character loaded by getSoggetto. It stays null until that method runs, or if the lookup
     * finds nothing, and generaDescrizioneScena then uses only soggetto.
     */
    DatiPersonaggio dp;
    /**
     * Name of the character linked as partner to the deceased. It is empty until getSoggetto finds
     * one, and set to "---" when the deceased has no recorded partner.
     */
    String nomeParentePartner;

    public EvParenteFuneraleSemplice(int id, String soggetto, int carId, int anno, int tipo, String parametro, int parametro2, Context context) {
        super(id, soggetto, carId, anno, tipo, parametro, parametro2, context);
        // Starts empty so the description can always insert it. It remains empty if the partner's
        // own record cannot be loaded.
        nomeParentePartner = "";
    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.achievements_semplice_evento_titolo);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.achievements_semplice_evento_descrizione);
    }

    @Override
    public String getImmagine() {
        return "evento_funerale_semplice";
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
    public String getSoundtrack() {
        Suono s = new Suono(tipoSuono.chiesa_cerimonia_corta);
        return s.url_suono;
    }

    @Override
    public boolean getEventoStorico() {
        return false;
    }

    @Override
    public String getSoggetto() {
        // The shared database held by MainActivity is used when an instance exists. Otherwise a
        // private DataBaseBOT is opened here and closed before returning.
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT db;
        if (ma != null) db = ma.getDb();
        else db = new DataBaseBOT(context);

        // Recupero i dati del personaggio
        dp = DatiPersonaggio.getDatiPersonaggio(valoreCar, context);
        // Fallback name from a generated noble, returned only when no character record is found.
        String parenteNomeCompleto = new Personaggio(tipoPersonaggio.nobile, context).nomeCompleto;
        if(dp != null){
            // Only partners and lovers have a link on another character that must be cleared.
            if(dp.tipo == Parametri.TIPO_PERS_PARTNER() || dp.tipo == Parametri.TIPO_PERS_AMANTE()){
                // Nome del parente
                DatiParente parente = DatiParente.getDatiParente(context, dp.Id);
                if(parente != null && parente.partner != 0){
                    DatiPersonaggio dpp = DatiPersonaggio.getDatiPersonaggio(parente.partner, context);
                    if(dpp != null){
                        // The name is kept before the link is cleared, so the description can
                        // still mention this character.
                        nomeParentePartner = dpp.nomeCompleto;
                        // A partner link is reset with aggiornaParente_Partner and a lover link
                        // with aggiornaAmanteParente, both on the other character's Id and both
                        // set to 0.
                        if(dp.tipo == Parametri.TIPO_PERS_PARTNER()){
                            // Aggiorno il Parente
                            db.aggiornaParente_Partner(dpp.Id, 0);
                        }else{
                            // Aggiorno il Parente
                            db.aggiornaAmanteParente(dpp.Id, 0);
                        }
                    }
                }else{
                    // The deceased's partner is recorded as absent, so "---" is shown in place of
                    // a name.
                    nomeParentePartner = "---";
                }
            }
            // The real name replaces the generated fallback whenever the record exists.
            parenteNomeCompleto = dp.nomeCompleto;
            // Aggiorno il Parente
            db.aggiornaPersonaggio(dp.Id, dp.eta,0);
            // The death is stored with the event's anno, after the character's own row has been
            // updated with its current eta.
            db.aggiornaParenteMorto(dp.Id, 0, 0, anno);
        }
        // Only the connection opened in this method is closed; the one owned by MainActivity stays
        // open.
        if(ma==null) db.closeDB();
        return parenteNomeCompleto;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int sceltaNum){
        ArrayList<InfluenzaCaratteristiche> listaBenefici = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        int numCaratteristiche = 1;
        // Defaults reached by any sceltaNum outside 1 to 3, including 13. No candidates are added,
        // so the list comes back empty.
        int valore = Generatore.getValore(0);
        switch (sceltaNum){
        case 1:
            caratteristiche = new ArrayList<>();
            // Choice 1 gives the broadest reward: three distinct picks out of five, each at
            // getValore(2). For example, chiesa, popolo and fazioni could all get the same value.
            numCaratteristiche = 3;
            valore = Generatore.getValore(2);
            caratteristiche.add(tipoCaratteristica.chiesa);
            caratteristiche.add(tipoCaratteristica.nobilta);
            caratteristiche.add(tipoCaratteristica.vassalli);
            caratteristiche.add(tipoCaratteristica.popolo);
            caratteristiche.add(tipoCaratteristica.fazioni);
            break;
        case 2:
            caratteristiche = new ArrayList<>();
            // Choice 2 draws two of the same five, at the lower getValore(1).
            numCaratteristiche = 2;
            valore = Generatore.getValore(1);
            caratteristiche.add(tipoCaratteristica.chiesa);
            caratteristiche.add(tipoCaratteristica.nobilta);
            caratteristiche.add(tipoCaratteristica.vassalli);
            caratteristiche.add(tipoCaratteristica.popolo);
            caratteristiche.add(tipoCaratteristica.fazioni);
            break;
        case 3:
            caratteristiche = new ArrayList<>();
            // Choice 3 draws one of chiesa or nobilta at getValore(1). Every count stays within
            // its distinct candidates, which the drawing loop needs in order to end.
            numCaratteristiche = 1;
            valore = Generatore.getValore(1);
            caratteristiche.add(tipoCaratteristica.chiesa);
            caratteristiche.add(tipoCaratteristica.nobilta);
            break;
        }
        ArrayList<tipoCaratteristica> caratteristicheScelte = new ArrayList<>();
        if(caratteristiche.size() > 0){
            while (caratteristicheScelte.size() != numCaratteristiche){
                tipoCaratteristica c = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
                if(!caratteristicheScelte.contains(c)) caratteristicheScelte.add(c);
            }
            for(int i=0; i< caratteristicheScelte.size(); i++){
                listaBenefici.add(new InfluenzaCaratteristiche(0, valore, caratteristicheScelte.get(i)));
            }
        }
        return listaBenefici;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int sceltaNum){
        ArrayList<InfluenzaCaratteristiche> listaCosti = new ArrayList<>();
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();
        int numCaratteristiche = 1;
        int valore = Generatore.getValore(0);
        switch (sceltaNum){
            // Costs rise with the reward. Choice 1 takes two of oro, cibo and cultura at
            // getValore(-2), and choice 2 takes one of them at getValore(-1).
            case 1:
                caratteristiche = new ArrayList<>();
                valore = Generatore.getValore(-2);
                caratteristiche.add(tipoCaratteristica.oro);
                caratteristiche.add(tipoCaratteristica.cibo);
                caratteristiche.add(tipoCaratteristica.cultura);
                numCaratteristiche = 2;
                break;
            case 2:
                caratteristiche = new ArrayList<>();
                valore = Generatore.getValore(-1);
                caratteristiche.add(tipoCaratteristica.oro);
                caratteristiche.add(tipoCaratteristica.cibo);
                caratteristiche.add(tipoCaratteristica.cultura);
                numCaratteristiche = 1;
                break;
            case 3:
                caratteristiche = new ArrayList<>();
                // Choice 3 costs nothing: no candidates and a count of 0, so the empty-list check
                // skips the drawing.
                numCaratteristiche = 0;
                valore = Generatore.getValore(0);
                break;
        }
        ArrayList<tipoCaratteristica> caratteristicheScelte = new ArrayList<>();
        if(caratteristiche.size() > 0){
            while (caratteristicheScelte.size() != numCaratteristiche){
                tipoCaratteristica c = caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
                if(!caratteristicheScelte.contains(c)) caratteristicheScelte.add(c);
            }
            for(int i=0; i< caratteristicheScelte.size(); i++){
                listaCosti.add(new InfluenzaCaratteristiche(0, valore, caratteristicheScelte.get(i)));
            }
        }
        return listaCosti;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int sceltaNum){
        // Empty for every choice.
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<>();

        return caratteristiche;
    }

    @Override
    public String generaTitoloScena(int numScena){
        // Titolo
        ArrayList<String> listaTitoli2 = new ArrayList<>();
        // Scena 1
        if (numScena == 1) {
            listaTitoli2.add(context.getString(R.string.achievements_semplice_scena_1_successo));
            listaTitoli2.add(context.getString(R.string.achievements_semplice_scena_1_titolo_1));
        }
        // Only numScena 1 has candidates. Another value leaves the list empty and the random get
        // fails, so callers pass 1.
        String testoScena = listaTitoli2.get(Utility.getNumero(0, listaTitoli2.size()));
        testoScena = testoScena.replace("_TITOLO_", Generatore.generaTitolo(context));
        return testoScena;
    }

    @Override
    public String generaDescrizioneScena(int numScena){
        // Descrizione
        ArrayList<String> listaTitoli2 = new ArrayList<>();
        // Scena 1
        if (numScena == 1) {
            listaTitoli2.add(context.getString(R.string.achievements_semplice_scena_1_descrizione_1));
            listaTitoli2.add(context.getString(R.string.achievements_semplice_scena_1_descrizione_2));
        }
        String testoScena = listaTitoli2.get(Utility.getNumero(0, listaTitoli2.size()));
        testoScena = testoScena.replace("_TITOLO_", Generatore.generaTitolo(context));

        // Only a partner, not a lover, gets the extra sentence. The text from
        // R.string.mng_loc_ricerca_flotta_titolo, with _NOME2_ set to nomeParentePartner, is
        // appended after soggetto.
        if(dp != null && dp.tipo == Parametri.TIPO_PERS_PARTNER()){
            testoScena = testoScena.replace("_NOME_", soggetto + " " + context.getString(R.string.mng_loc_ricerca_flotta_titolo).replace("_NOME2_", nomeParentePartner));
        }else{
            testoScena = testoScena.replace("_NOME_", soggetto);
        }

        // Replaces any _NOME_ still present after the branch above with soggetto.
        testoScena = testoScena.replace("_NOME_", soggetto);

        return testoScena;
    }

    @Override
    public String generaImmagine(int numScena){
        switch (numScena){
            // Each scene number gets the same image.
            case 1: return "evento_funerale_semplice";
        }
        return "evento_funerale_semplice";
    }

    @Override
    public String generaDescrizioneFallimento(int sceltaNum){
        // No choice shows failure text.
        return "";
    }

    @Override
    public String generaDescrizioneSuccesso(int sceltaNum){
        // All three choices share this success text, apart from the generated title.
        String textString = context.getString(R.string.achievements_semplice_scena_1_scelta_3);
        textString = textString.replace("_TITOLO_", Generatore.generaTitolo(context));
        return textString;
    }

    @Override
    public ArrayList<Scena> getScene(){
        ArrayList<Scena> scene = new ArrayList<>();
        Scelta s;

        // SCENA
        ArrayList<Scelta> listaScelte = new ArrayList<>();

        // SCELTA
        ArrayList<Scelta> listaSceltePossibili = new ArrayList<>();
        // Scelta 1
        s = new Scelta(1,
                context.getString(R.string.mtrl_exceed_max_badge_number_content_description).replace("_NOME_", Generatore.generaNome(tipoNome.città, context)),
                "",
                false,
                getBenefici(1),
                getPossibiliCosti(1),
                100,
                generaDescrizioneFallimento(1),
                generaDescrizioneSuccesso(1),
                tipoScelta.disattivaParente,
                "",
                context);
        listaSceltePossibili.add(s);
        // Scelta 2
        s = new Scelta(2,
                context.getString(R.string.mtrl_exceed_max_badge_number_suffix).replace("_NOME_", Generatore.generaNome(tipoNome.città, context)),
                "",
                false,
                getBenefici(2),
                getPossibiliCosti(2),
                100,
                generaDescrizioneFallimento(2),
                generaDescrizioneSuccesso(2),
                tipoScelta.disattivaParente,
                "", context);
        listaSceltePossibili.add(s);
        // Scelta 3
        s = new Scelta(3,
                context.getString(R.string.mtrl_picker_a11y_next_month),
                "",
                false,
                getBenefici(3),
                getPossibiliCosti(3),
                100,
                generaDescrizioneFallimento(3),
                generaDescrizioneSuccesso(3),
                tipoScelta.disattivaParente,
                "",
                context);
        listaSceltePossibili.add(s);

        // All three candidates end up in the list, in random order; contains prevents a choice
        // from being added twice.
        while (listaScelte.size() < 3) {
            s = listaSceltePossibili.get(Utility.getNumero(0, listaSceltePossibili.size()));
            // Controllo se e' presente
            if(!listaScelte.contains(s)){
                // Aggiungo la scelta
                listaScelte.add(s);
            }
        }
        // Scelta avanzata
        s = new Scelta(13,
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
                context);
        // Choice 13 is appended last. With sceltaNum 13 the effect methods fall to their defaults,
        // so it carries no benefits or costs.
        listaScelte.add(s);

        // The description built here depends on dp and nomeParentePartner, which getSoggetto has
        // to have set beforehand.
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", listaScelte, context));
        return scene;
    }
}
