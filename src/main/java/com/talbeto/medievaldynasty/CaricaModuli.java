/*
 * Keeps the player's XP balances and unlocked upgrades in app settings, and builds the XP and
 * purchase catalogue. Balances are three stored integers: spendable puntiXP, spent puntiXP_Usati
 * and bought puntiXP_Comprati. Spending moves points from the first to the second, leaving their
 * sum unchanged, and that sum is what the database sync compares. Upgrades live in one
 * Lista_Potenziamenti string of 'id;type;xp|' entries: registraPotenziamento appends to it and
 * three parsers read it back. Catalogue prices come from getPrezzo as '<n> XP' text and are parsed
 * back to numbers, while names and descriptions resolve through resource keys.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;

import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.elementoPotenziamento;
import com.talbeto.medievaldynasty.model.droid.selezioneEspansione;
import com.talbeto.medievaldynasty.model.droid.tipologia;

import java.util.ArrayList;
import java.util.Random;

public class CaricaModuli {

    /**
     * Returns a new empty list on every call, so a caller may add to it without affecting later
     * calls.
     */
    public static ArrayList<String> verificaPromozioniDispositivo() {
        return new ArrayList<String>();
    }

    /*
        Aggiunge una determinata quantità di punti XP.
     */
    public static void aggiornaPuntiXP (int puntiXP, Context context){
        // Reads the balance with 0 as the default, then writes back the sum. Only puntiXP changes,
        // so unlike rimuoviPuntiXP a positive amount raises the spendable-plus-used total that
        // Sincronizza_XP_POTENZIAMENTI compares.
        int puntiXPAttuali = appSettings.getset_integer(context, "puntiXP", 0, false,0);
        appSettings.getset_integer(context, "puntiXP", 0, true,puntiXPAttuali + puntiXP);
    }

    /*
                Sostituisce i punti XP memorizzati con quelli del database solo (e solo se) il database li segnala come maggiori della somma
                attuale dei punti XP utilizzabili + punti XP usati
             */
    public static void Sincronizza_XP_POTENZIAMENTI (String database_punti_XP, String database_punti_XP_comprati, String database_punti_XP_usati, String database_Potenziamenti, Context context){
        // Each database value must be a decimal integer string. A null or non-numeric one throws
        // NumberFormatException before any setting is changed.
        int punti_XP_Database = Integer.parseInt(database_punti_XP);
        int punti_XP_Database_usati = Integer.parseInt(database_punti_XP_usati);
        int punti_XP_Database_comprati = Integer.parseInt(database_punti_XP_comprati);
        // Local values default to 0, so on a fresh install any positive database total wins the
        // comparison below.
        int punti_XP_memorizzati=appSettings.getset_integer(context,"puntiXP",0, false,0);
        int punti_XP_memorizzati_usati=appSettings.getset_integer(context,"puntiXP_Usati", 0, false,0);
        int punti_XP_memorizzati_comprati=appSettings.getset_integer(context,"puntiXP_Comprati", 0, false,0);
        // Se il database è maggiore della somma dei punti XP memorizzati e di quelli usati allora aggiorno i valori locali
        if (punti_XP_Database + punti_XP_Database_usati > punti_XP_memorizzati + punti_XP_memorizzati_usati){
            // Example: database 100 spendable plus 20 used gives 120, against local 80 plus 30
            // giving 110, so local becomes 100 and 20. An equal total leaves local untouched. Both
            // keys are replaced together, so the pair comes from one source.
            appSettings.getset_integer(context,"puntiXP",0,true,punti_XP_Database);
            appSettings.getset_integer(context,"puntiXP_Usati",0,true,punti_XP_Database_usati);
        }

        // Aggiorno il numero di punti XP comprati in base al database e rimuovo la pubblicità
        if (punti_XP_Database_comprati > punti_XP_memorizzati_comprati){
            // The bought count is only ever raised here. A database count at or below the local
            // one changes neither this value nor the rimuoviPubblicita flag.
            appSettings.getset_integer(context,"puntiXP_Comprati",0,true,punti_XP_Database_comprati);
            appSettings.getset_boolean(context, "rimuoviPubblicita", false, true, true);
        }


        //Contollo che le stringhe dei potenziamenti comprati/usati combaciano e in caso aggiorno quanto necessario
        String stringapotenziamenti=appSettings.getset_stringa(context,"Lista_Potenziamenti",appSettings.Lista_PotenziamentiDefault,false,"");
        //Ciclo i potenziamenti del database
        ArrayList<elementoPotenziamento> listapotenziamenti_database = verificaPotenziamenti(database_Potenziamenti);
        // The stored list is read once before the loop, so an id that appears twice in the
        // database string passes the check both times and is added twice. Each missing upgrade is
        // saved to settings and also appended to the running MainActivity instance's list, so that
        // instance must exist here. Because of the ';' after the id, id 'a' does not match a
        // stored 'ab;…' entry.
        for (int a=0; a < listapotenziamenti_database.size(); a++) {

            // Presence is tested entry by entry, matching the id at the start of a stored entry.
            if (!("|" + stringapotenziamenti).contains("|" + listapotenziamenti_database.get(a).id + ";")) {
                //Salvo in locale il potenziamento stesso
                CaricaModuli.registraPotenziamento(listapotenziamenti_database.get(a), context);
                //Lo aggiungo al caricato in memoria
                MainActivity.getInstance().listaPotenziamenti.add(listapotenziamenti_database.get(a));
            }
        }

    }
    /**
     * Appends one entry in the 'id;type;xp|' form that the parsers split on, without checking for
     * duplicates. For example, an empty list plus id a, type grafica, xp 5 becomes 'a;grafica;5|'.
     * An id containing ';' or '|' would split into extra fields when read back.
     */
    public static void registraPotenziamento(elementoPotenziamento potenziamento, Context context){
        String _Lista_Potenziamenti = appSettings.getset_stringa(context, "Lista_Potenziamenti", appSettings.Lista_PotenziamentiDefault, false, "");
        _Lista_Potenziamenti =  _Lista_Potenziamenti +
                potenziamento.id+";"+ potenziamento.tipoPotenziamento.toString()+";"+ potenziamento.xp + "|";
        appSettings.getset_stringa(context, "Lista_Potenziamenti", appSettings.Lista_PotenziamentiDefault, true, _Lista_Potenziamenti);
    }

    /**
     * Moves points from spendable to used. With 100 spendable and 20 used, spending 30 gives 70
     * and 50, keeping the 120 total. There is no balance check, so spending more than is held
     * leaves a negative spendable value.
     */
    public static void rimuoviPuntiXP (int puntiXP, Context context){
        int puntiXPAttuali = appSettings.getset_integer(context, "puntiXP", 0, false,0);
        appSettings.getset_integer(context, "puntiXP", 0, true,puntiXPAttuali-puntiXP);
        int puntiXPUsatiAttuali = appSettings.getset_integer(context, "puntiXP_Usati", 0, false,0);
        appSettings.getset_integer(context, "puntiXP_Usati", 0, true,puntiXPUsatiAttuali+puntiXP);
    }

    /**
     * Only the spendable balance grows. puntiXP_Comprati is written in this class only by
     * Sincronizza_XP_POTENZIAMENTI.
     */
    public static void assegnaPuntiXPComprati (int puntiXP, Context context){
        int puntiXPAttuali = appSettings.getset_integer(context, "puntiXP", 0, false,0);
        appSettings.getset_integer(context, "puntiXP", 0, true,puntiXPAttuali + puntiXP);
    }

    /**
     * Each segment needs three ';' fields: a shorter one throws ArrayIndexOutOfBoundsException,
     * and a non-numeric xp throws NumberFormatException. Empty input yields an empty list, and a
     * lone "a;grafica;5|" yields one entry.
     */
    public static ArrayList<elementoPotenziamento> verificaPotenziamenti (String listaPotenziamenti){

        ArrayList<elementoPotenziamento> elenco =new ArrayList<elementoPotenziamento>();

        // String.split drops trailing empty strings, so the closing '|' adds no segment:
        // 'a;grafica;5|b;comando;10|' gives two segments. An empty input still gives one empty
        // segment, which the test below skips.
        String[] segmenti=listaPotenziamenti.split("\\|");
        if (segmenti.length>1 || (segmenti.length==1 && !segmenti[0].isEmpty())) {
            for (int i = 0; i < segmenti.length; i++) {
                String[] suddivisione = segmenti[i].split("\\;");
                String _id = suddivisione[0];
                tipologia _tipo;
                // Only the exact, case-sensitive labels grafica and comando are recognised. Any
                // other label, such as 'Grafica', is read as codice.
                if (suddivisione[1].equals("grafica"))
                _tipo=tipologia.grafica;
                else if (suddivisione[1].equals("comando"))
                    _tipo=tipologia.comando;
                else //codice !!!
                    _tipo=tipologia.codice;
                int _xp = Integer.parseInt(suddivisione[2]);
                elenco.add(new elementoPotenziamento(_id, _tipo, _xp));
            }
        }

        return elenco;

    }

    public static ArrayList<elementoPotenziamento> getPotenziamentiUtente (Context context){
        //tipoPotenziamento = grafica | comando | codice
        ArrayList<elementoPotenziamento> elenco =new ArrayList<elementoPotenziamento>();
        // Parses the stored list the same way verificaPotenziamenti parses its argument, with
        // appSettings.Lista_PotenziamentiDefault passed as the default. A malformed stored entry
        // throws the same exceptions.
        String _potenziamenti =appSettings.getset_stringa(context,"Lista_Potenziamenti",appSettings.Lista_PotenziamentiDefault,false,"");
        String[] segmenti=_potenziamenti.split("\\|");
        if (segmenti.length>1 || (segmenti.length==1 && !segmenti[0].isEmpty())) {
            for (int i = 0; i < segmenti.length; i++) {
                String[] suddivisione = segmenti[i].split("\\;");
                String _id = suddivisione[0];
                tipologia _tipo;
                if (suddivisione[1].equals("grafica"))
                    _tipo=tipologia.grafica;
                else if (suddivisione[1].equals("comando"))
                    _tipo=tipologia.comando;
                else //codice !!!
                    _tipo=tipologia.codice;
                int _xp = Integer.parseInt(suddivisione[2]);
                elenco.add(new elementoPotenziamento(_id, _tipo, _xp));
            }
        }
        return elenco;
    }

    //Elenco completo dei potenziamenti _elencoPotenziamenti
    public static ArrayList<selezioneEspansione> inizializzaPotenziamenti (Context context){
        // Builds a fixed nine-entry list in display order: one xp entry, four cesta entries and
        // four cimelio entries. Each chest and heirloom appends getPrezzo's text to its title. It
        // also strips ' XP' from that text and parses the rest as the integer argument, so '250
        // XP' for chest_3 gives 250. getPrezzo must therefore keep the '<number> XP' form. The xp
        // entry passes a fixed 1 there, and its text has the video-reward XP put in place of
        // '_XXX_'.
        String descrizione_acquisto=context.getString(R.string.Espansione_XP_descrizione);
        ArrayList<selezioneEspansione> _elencoPotenziamenti =new ArrayList<selezioneEspansione>();

        _elencoPotenziamenti.add(new selezioneEspansione("xp", "XP_50", context.getString(R.string.chiusura_stagione_mappa_descrizione), context.getString(R.string.spionaggio_semplice_scena_1_descrizione_2).replace("_XXX_",  String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())), "free_50xp", descrizione_acquisto.replace("XP_PRICE","50"), "free_50xp" , 1, "", true));
        _elencoPotenziamenti.add(new selezioneEspansione("cesta", "chest_1", context.getString(R.string.setta_composto_scena_2_scelta_2)+" - "+getPrezzo("chest_1", context), context.getString(R.string.setta_composto_scena_2_descrizione_1), "chest_1", context.getString(R.string.setta_composto_scena_2_descrizione_1), "chest_1" , Integer.parseInt(getPrezzo("chest_1", context).replace(" XP","")), "", true));
        _elencoPotenziamenti.add(new selezioneEspansione("cesta", "chest_2", context.getString(R.string.setta_composto_scena_2_scelta_5)+" - "+getPrezzo("chest_2", context), context.getString(R.string.setta_composto_scena_2_scelta_3), "chest_2", context.getString(R.string.setta_composto_scena_2_scelta_3), "chest_2" , Integer.parseInt(getPrezzo("chest_2", context).replace(" XP","")), "", true));
        _elencoPotenziamenti.add(new selezioneEspansione("cesta", "chest_3", context.getString(R.string.setta_composto_scena_3_scelta_2)+" - "+getPrezzo("chest_3", context), context.getString(R.string.setta_composto_scena_3_descrizione_1), "chest_3", context.getString(R.string.setta_composto_scena_3_descrizione_1), "chest_3" , Integer.parseInt(getPrezzo("chest_3", context).replace(" XP","")), "", true));
        _elencoPotenziamenti.add(new selezioneEspansione("cesta", "chest_4", context.getString(R.string.setta_composto_scena_3_scelta_5)+" - "+getPrezzo("chest_4", context), context.getString(R.string.setta_composto_scena_3_scelta_3), "chest_4", context.getString(R.string.setta_composto_scena_3_scelta_3), "chest_4" , Integer.parseInt(getPrezzo("chest_4", context).replace(" XP","")), "", true));
        _elencoPotenziamenti.add(new selezioneEspansione("cimelio", "heirloom_1", context.getString(R.string.setta_composto_scena_4_scelta_3)+" - "+getPrezzo("heirloom_1", context), context.getString(R.string.setta_composto_scena_4_scelta_2), "cimelio_501", context.getString(R.string.setta_composto_scena_4_scelta_2), "cimelio_501" , Integer.parseInt(getPrezzo("heirloom_1", context).replace(" XP","")), "", false));
        _elencoPotenziamenti.add(new selezioneEspansione("cimelio", "heirloom_2", context.getString(R.string.setta_composto_scena_4_scelta_5)+" - "+getPrezzo("heirloom_2", context), context.getString(R.string.setta_composto_scena_4_scelta_4), "cimelio_502", context.getString(R.string.setta_composto_scena_4_scelta_4), "cimelio_502" , Integer.parseInt(getPrezzo("heirloom_2", context).replace(" XP","")), "", false));
        _elencoPotenziamenti.add(new selezioneEspansione("cimelio", "heirloom_3", context.getString(R.string.siccita_semplice_evento_descrizione)+" - "+getPrezzo("heirloom_3", context), context.getString(R.string.setta_composto_successo), "cimelio_503", context.getString(R.string.setta_composto_successo), "cimelio_503" , Integer.parseInt(getPrezzo("heirloom_3", context).replace(" XP","")), "", false));
        _elencoPotenziamenti.add(new selezioneEspansione("cimelio", "heirloom_4", context.getString(R.string.siccita_semplice_scena_1_descrizione_1)+" - "+getPrezzo("heirloom_4", context), context.getString(R.string.siccita_semplice_evento_titolo), "cimelio_504", context.getString(R.string.siccita_semplice_evento_titolo), "cimelio_504" , Integer.parseInt(getPrezzo("heirloom_4", context).replace(" XP","")), "", false));

        return _elencoPotenziamenti;
    }
    public static String getNomePotenziamento(String id){
        // Looks up 'Espansione_<id>_nome'. A result containing '_' is treated as another key and
        // resolved once more, so a value 'chiave_x' is replaced by the text under chiave_x. Plain
        // text that happens to contain '_' is also looked up again.
        String test = Utility.getValoreDaChiaveRisorsaFile("Espansione_"+id+"_nome", MainActivity.context);
        if (test.contains("_")) test = Utility.getValoreDaChiaveRisorsaFile(test, MainActivity.context);
        return test;
    }


    public static String getDescrizionePotenziamento(String id){
        // Same two-step lookup as getNomePotenziamento, on the '_descrizione' key.
        String test = Utility.getValoreDaChiaveRisorsaFile("Espansione_"+id+"_descrizione", MainActivity.context);
        if (test.contains("_")) test = Utility.getValoreDaChiaveRisorsaFile(test, MainActivity.context);
        return test;
    }

    public static String getDescrizioneEstesaPotenziamento(String id){
        // Same two-step lookup as getNomePotenziamento, on the '_descrizioneEstesa' key.
        String test = Utility.getValoreDaChiaveRisorsaFile("Espansione_"+id+"_descrizioneEstesa", MainActivity.context);
        if (test.contains("_")) test = Utility.getValoreDaChiaveRisorsaFile(test, MainActivity.context);
        return test;
    }

    /*
        Ritorna i punti XP dell'espansione acquistata
     */
    public static int getPuntiEspansioneAcquistata(String chiave_prodotto){

        // Matching ignores case, so 'XP_500' and 'xp_500' both give 500. Any key not listed, such
        // as 'xp_100', gives 0, and a null key throws NullPointerException.
        if (chiave_prodotto.toLowerCase().equals("xp_500")){
            return 500;
        }else if  (chiave_prodotto.toLowerCase().equals("xp_1000")){
            return 1000;
        }else if  (chiave_prodotto.toLowerCase().equals("xp_2000")){
            return 2000;
        } else if  (chiave_prodotto.toLowerCase().equals("xp_5000")){
            return 5000;
        }else if  (chiave_prodotto.toLowerCase().equals("xp_10000")){
            return 10000;
        }else if  (chiave_prodotto.toLowerCase().equals("xp_20000")){
            return 20000;
        }else if  (chiave_prodotto.toLowerCase().equals("xp_50000")){
            return 50000;
        }else if  (chiave_prodotto.toLowerCase().equals("xp_100000")){
            return 100000;
        }
        return 0;
    }

    public static ArrayList<elementoPotenziamento> ottiniListaCodiciPromozionaliUsati(Context context){
        ArrayList<elementoPotenziamento> elenco =new ArrayList<elementoPotenziamento>();
        // Same parse of the stored list as getPotenziamentiUtente, but it keeps only entries typed
        // codice.
        String _potenziamenti =appSettings.getset_stringa(context,"Lista_Potenziamenti",appSettings.Lista_PotenziamentiDefault,false,"");
        String[] segmenti=_potenziamenti.split("\\|");
        if (segmenti.length>1 || (segmenti.length==1 && !segmenti[0].isEmpty())) {
            for (int i = 0; i < segmenti.length; i++) {
                String[] suddivisione = segmenti[i].split("\\;");
                String _id = suddivisione[0];
                tipologia _tipo;
                if (suddivisione[1].equals("grafica"))
                    _tipo=tipologia.grafica;
                else if (suddivisione[1].equals("comando"))
                    _tipo=tipologia.comando;
                else //codice !!!
                    _tipo=tipologia.codice;
                int _xp = Integer.parseInt(suddivisione[2]);
                // Since every unrecognised type label is read as codice, entries with such labels
                // are returned here too.
                if (_tipo==tipologia.codice) elenco.add(new elementoPotenziamento(_id, _tipo, _xp));
            }
        }
        return elenco;
    }

    // Ritorna gli XP per il singolo comando
    public static int getXPComando(String id_comando){
        // 10 - 30
        return Integer.valueOf(new Random().nextInt(21)+10);
    }

    /*
    Ritorna il costo effettivo del prodotto
     */
    public static String getPrezzo(String id_prodotto, Context context)
    {
        // A switch on a null String throws NullPointerException. inizializzaPotenziamenti parses
        // these texts back into numbers, so each case must stay in '<number> XP' form. An unknown
        // id gives '0 XP', which parses to 0.
        switch (id_prodotto)
        {
            case "chest_1":
                return "50 XP";
            case "chest_2":
                return "100 XP";
            case "chest_3":
                return "250 XP";
            case "chest_4":
                return "500 XP";
            case "heirloom_1":
                return "1000 XP";
            case "heirloom_2":
                return "2000 XP";
            case "heirloom_3":
                return "3000 XP";
            case "heirloom_4":
                return "4000 XP";

        }
        return "0 XP";
    }

    // Genera una chiave casuale
    public static String generaChiaveCasuale(){
        Random random = new Random();
        // nextInt(9000) gives 0 to 8999, so each group is 1000 to 9999 with exactly four digits.
        // The key is always 19 characters: four groups joined by '-'.
        int numeroCasuale1 = random.nextInt(9000) + 1000;
        int numeroCasuale2 = random.nextInt(9000) + 1000;
        int numeroCasuale3 = random.nextInt(9000) + 1000;
        int numeroCasuale4 = random.nextInt(9000) + 1000;
        String numeroCasuale1AsString = Integer.toString(numeroCasuale1);
        String numeroCasuale2AsString = Integer.toString(numeroCasuale2);
        String numeroCasuale3AsString = Integer.toString(numeroCasuale3);
        String numeroCasuale4AsString = Integer.toString(numeroCasuale4);

        return numeroCasuale1AsString + "-" + numeroCasuale2AsString + "-" + numeroCasuale3AsString + "-" + numeroCasuale4AsString;
    }

    /**
     * Returns 0 whatever arguments are passed.
     */
    public static int contaComandiNonAcquistati(String tipoComando, ArrayList<String> listaComandiUsati){
        ArrayList<selezioneEspansione> _elencoPotenziamenti = new ArrayList<>();
        return 0;
    }

}
