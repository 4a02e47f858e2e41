package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import java.util.Locale;

/**
 * A person named in an event: either a stored character (by id) or a passer-by with a random
 * name. Random names are drawn from the lists below.
 */
public class Personaggio {

    private static final String[] NOMI_MASCHILI = {
            "Adalberto", "Aldo", "Alberico", "Amedeo", "Anselmo", "Arduino", "Arnolfo", "Baldovino",
            "Berengario", "Bernardo", "Bonifacio", "Corrado", "Ottone", "Enrico", "Federico", "Gherardo",
            "Goffredo", "Guglielmo", "Guido", "Ildebrando", "Lamberto", "Landolfo", "Lotario", "Manfredi",
            "Matteo", "Odone", "Oberto", "Pandolfo", "Raimondo", "Riccardo", "Rodolfo", "Ruggero",
            "Sigismondo", "Tancredi", "Ugo", "Ubaldo", "Umberto", "Valfredo", "Vitale", "Arrigo"};

    private static final String[] NOMI_FEMMINILI = {
            "Adelaide", "Agnese", "Alda", "Beatrice", "Berta", "Bianca", "Costanza", "Cunegonda",
            "Elena", "Eleonora", "Elisabetta", "Ermengarda", "Gisella", "Gualdrada", "Ildegarda", "Imelda",
            "Isabella", "Giovanna", "Ludovica", "Matilde", "Margherita", "Orsola", "Ottavia", "Richilde",
            "Rosalinda", "Sibilla", "Teodolinda", "Teodora", "Viola", "Willa"};

    private static final String[] COGNOMI = {
            "Aldobrandeschi", "Canossa", "Ardenghi", "Bellincioni", "Cavalcanti", "Donati", "Frangipane",
            "Gherardeschi", "Guidi", "Lambertazzi", "Malaspina", "Monferrato", "Orsini", "Pallavicino",
            "Pierleoni", "Rangoni", "Sanseverino", "Torriani", "Uberti", "Visconti", "Da Romano",
            "Del Balzo", "Della Gherardesca", "Di Spoleto"};

    public String nome;
    public String cognome;
    public String nomeCompleto;
    public String url_immagine;

    /**
     * A random man; the kind of person does not change the name.
     */
    public Personaggio(tipoPersonaggio tipo, Context context) {
        this(tipo, 0, 1, context);
    }

    /**
     * A random person of the given sex (1 = male). The caller sets age and portrait itself.
     */
    public Personaggio(tipoPersonaggio tipo, int eta, int sesso, Context context) {
        nome = (sesso == 1) ? getNomeMaschile() : getNomeFemminile();
        cognome = getCognome();
        nomeCompleto = nome + " " + cognome;
    }

    /**
     * A stored character, with its portrait. An unknown id gives a random name and the first
     * adult male portrait, so callers always get a text.
     */
    public Personaggio(int id_personaggio, Context context) {
        DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(id_personaggio, context);
        if (dp == null) {
            nome = getNomeMaschile();
            cognome = getCognome();
            nomeCompleto = nome + " " + cognome;
            url_immagine = getUrlImmagine(30, 1, 1, false);
        } else {
            nome = dp.nome;
            cognome = dp.cognome;
            nomeCompleto = dp.nomeCompleto;
            url_immagine = getUrlImmagine(dp.eta, dp.sesso, dp.num_immagine, dp.tipo == 0);
        }
    }

    /**
     * "par_[child_]male|female_NN[_re]", e.g. an adult woman with image 7 gives "par_female_07".
     */
    static String getUrlImmagine(int eta, int sesso, int num_immagine, boolean sovrano) {
        String url = "par_";
        if (eta < Parametri.IMG_PARENTI_ETA_BAMBINI()) {
            url += "child_";
        }
        url += (sesso == 1) ? "male_" : "female_";
        url += String.format(Locale.US, "%02d", num_immagine);
        if (sovrano) {
            url += "_re";
        }
        return url;
    }

    public static String getNomeMaschile() {
        return NOMI_MASCHILI[Utility.getNumero(0, NOMI_MASCHILI.length)];
    }

    public static String getNomeFemminile() {
        return NOMI_FEMMINILI[Utility.getNumero(0, NOMI_FEMMINILI.length)];
    }

    public static String getCognome() {
        return COGNOMI[Utility.getNumero(0, COGNOMI.length)];
    }
}
