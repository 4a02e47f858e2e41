/*
 * Holds one selectable option of an event or mission outcome and, when built, turns its inputs
 * into text and image names ready to show. Each of the three constructors resolves the large and
 * small image names the same way and stores the benefit and cost lists. Each may then compose
 * descrizione from localized resource strings, the entries of both lists and the signed success
 * percentage. The constructors differ only in extras: one also records a linked characteristic and
 * value and handles id 101, one adds management-percentage entries and always appends the list
 * summary, and one does only the common work. All work happens once in the constructor, and the
 * public fields are then read directly.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;
import java.util.Locale;

public class Scelta
{
    public int id;
    public String titolo;
    public String url_immagine;
    public String url_immagine_small;

    /**
     * Copied unchanged from the constructor argument; no code in this class reads it afterwards.
     */
    public boolean chiusuraEvento;

    /**
     * A non-empty list adds a heading line and one fragment per entry to a composed description;
     * every check here treats null the same as empty.
     */
    public ArrayList<InfluenzaCaratteristiche> listaBenefici;
    public ArrayList<InfluenzaCaratteristiche> listaCosti;

    /**
     * Only the constructor that takes management entries sets this; the other two leave it null.
     */
    public ArrayList<InfluenzaElementoGestionale> listaInfluenzaVariabiliGestionali;

    /**
     * Signed percentage; the summary shows a plus for zero and above, so 0 gives +00% and -12
     * gives -12%.
     */
    public int percSuccesso;

    /**
     * Empty when urlImmagine was "1", because the argument then carried the image name instead.
     */
    public String descFallimento;
    public String descSuccesso;
    /**
     * Final display text: either the caller's text, possibly extended, or a summary composed in
     * the constructor.
     */
    public String descrizione;

    public tipoScelta tipo;

    //tipo caratteristica ed entità  a cui viene imputata una modifica (es: -10 a fazioni)
    public tipoCaratteristica tipoCar = tipoCaratteristica.nessuna;
    /**
     * Only the constructor with tipoCarCollegata sets these two; the other constructors keep
     * nessuna and 0.
     */
    public int valoreCar = 0;




    /**
     * Restituisce una scelta (es: decisione eventi, esiti missioni...)
     *
     * @param id                   ID della scelta
     * @param titolo               Titolo scelta visibile
     * @param urlImmagine          Url immagine scelta
     * @param chiusuraEvento       attiva chiusura evento
     * @param listaBenefici        bonus
     * @param listaCosti           malus
     * @param percSuccesso         valore in percentuale positivo o negativo del successo iniziativa
     * @param descFallimento       descrizione del fallimento (url immagine se urlImmagine è "1")
     * @param descSuccesso         etichetta di successo
     * @param tipo                 tipo scelta/evento
     * @param descrizioneEsito     etichetta descrizione delle conseguenze
     * @param context              contesto chiamante
     * @param tipoCarCollegata     caratteristica collegata (es: -10 fazioni)
     * @param valoreCarCollegata   effetto della caratteristica collegata es: +10
     */
    public Scelta(int id, String titolo, String urlImmagine, boolean chiusuraEvento,
                  ArrayList<InfluenzaCaratteristiche> listaBenefici, ArrayList<InfluenzaCaratteristiche> listaCosti,
                  int percSuccesso, String descFallimento, String descSuccesso, tipoScelta tipo, String descrizioneEsito, Context context,
                  tipoCaratteristica tipoCarCollegata, int valoreCarCollegata)
    {
        this.tipoCar = tipoCarCollegata;
        this.valoreCar = valoreCarCollegata;

        this.id = id;
        this.titolo = titolo;
        this.tipo = tipo;

        this.url_immagine = urlImmagine;

        // An empty name falls back to the value from appSettings.getset_stringa for key
        // ImgSovrano, passing par_male_01_re, and the small variant is the same name. urlImmagine
        // must not be null, since equals is called on it.
        if (this.url_immagine.equals(""))
        {
            this.url_immagine = appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", false, "");
            this.url_immagine_small = this.url_immagine;
        } else if (this.url_immagine.equals("1"))
        {
            // "1" is a marker meaning the image name arrives in descFallimento; both image fields
            // take it, and the local is cleared so the stored failure text is empty.
            this.url_immagine_small = descFallimento;
            this.url_immagine = descFallimento;
            descFallimento = "";
        } else
        {
            // Any other name gets a derived small variant, e.g. castello becomes castello_small.
            this.url_immagine_small = url_immagine + "_small";
        }

        this.chiusuraEvento = chiusuraEvento;

        this.listaBenefici = listaBenefici;
        this.listaCosti = listaCosti;

        this.descFallimento = descFallimento;
        this.descSuccesso = descSuccesso;

        this.percSuccesso = percSuccesso;
        this.descrizione = descrizioneEsito;

        // For id 101 a signed success line is appended to the given text. For example, Testo with
        // 15 becomes Testo, two newlines, the upper-cased eti_evento_pubblicita text and ": +15%".
        // The text is then non-empty, so the summary below is skipped.
        if (id == 101)
        {

            this.descrizione = this.descrizione + "\n\n" + context.getString(R.string.eti_evento_pubblicita).toUpperCase() + ": " + (this.percSuccesso >= 0 ? "+" : "") + String.format(Locale.US, "%02d", this.percSuccesso) + "%";
        }

        // A summary is composed only when no description was supplied and at least one list has
        // entries; if both lists are null or empty, descrizione stays empty. descrizioneEsito must
        // not be null here.
        if (this.descrizione.equals(""))
        {

            if ((this.listaBenefici != null && this.listaBenefici.size() > 0)
                    || (this.listaCosti != null && this.listaCosti.size() > 0))
            {

                if (this.listaBenefici != null && this.listaBenefici.size() > 0)
                {
                    // Each section starts on a new line with an upper-cased resource heading, so a
                    // composed description begins with a newline.
                    this.descrizione = this.descrizione + "\n" + context.getString(R.string.esito_evento_composto_azzera).toUpperCase() + ": ";
                    for (InfluenzaCaratteristiche caratteristica : this.listaBenefici)
                    {
                        // xp entries are written inline as a localized title, found by a key made
                        // of caratteristica_, the enum value's string form and _titolo. The title
                        // is followed by the signed value and a semicolon, e.g. 20 gives "title
                        // +20; " and -5 gives "title -5; ". Zero gets no sign, because only values
                        // above zero get a plus.
                        // InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale renders
                        // every other kind.
                        if (caratteristica.tipoCar == tipoCaratteristica.xp)
                        {
                            String segno = "";
                            if (caratteristica.valore > 0)
                            {
                                segno = "+";
                            }
                            this.descrizione = this.descrizione + Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + caratteristica.tipoCar + "_titolo", context) + " " + segno + caratteristica.valore + "; ";
                        } else
                        {
                            this.descrizione = this.descrizione + InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(caratteristica, context);
                        }
                    }

                }

                if (this.listaCosti != null && this.listaCosti.size() > 0)
                {
                    // Costs follow the benefits under their own heading, with the same per-entry
                    // formatting.
                    this.descrizione = this.descrizione + "\n" + context.getString(R.string.esito_evento_composto_spiegazionesuccesso).toUpperCase() + ": ";
                    for (InfluenzaCaratteristiche caratteristica : this.listaCosti)
                    {
                        if (caratteristica.tipoCar == tipoCaratteristica.xp)
                        {
                            String segno = "";
                            if (caratteristica.valore > 0)
                            {
                                segno = "+";
                            }
                            this.descrizione = this.descrizione + Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + caratteristica.tipoCar + "_titolo", context) + " " + segno + caratteristica.valore + "; ";
                        } else
                        {
                            this.descrizione = this.descrizione + InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(caratteristica, context);
                        }
                    }

                }

                // Closing line with the success percentage; %02d pads to at least two digits, so 5
                // shows as +05% and 100 as +100%.
                String segno = "";
                if (this.percSuccesso >= 0)
                {
                    segno = "+";
                }
                this.descrizione = this.descrizione + "\n" + context.getString(R.string.eti_evento_pubblicita).toUpperCase() + ": " + segno + String.format(Locale.US, "%02d", this.percSuccesso) + "%";
            }
        }


    }

    /**
     * Restituisce una scelta (es: decisione eventi, esiti missioni...)
     *
     * @param id                           ID della scelta
     * @param titolo                       Titolo scelta visibile
     * @param urlImmagine                  Url immagine scelta
     * @param chiusuraEvento               attiva chiusura evento
     * @param listaBenefici                bonus
     * @param listaCosti                   malus
     * @param percSuccesso                 valore in percentuale positivo o negativo del successo iniziativa
     * @param descFallimento               descrizione del fallimento (url immagine se urlImmagine è "1")
     * @param descSuccesso                 etichetta di successo
     * @param tipo                         tipo scelta/evento
     * @param descrizioneEsito             etichetta descrizione delle conseguenze
     * @param context                      contesto chiamante
     * @param listaInfluenzaElementiGest   benefici gestionali (es: fondi+ 10%)
     */
    public Scelta(int id, String titolo, String urlImmagine, boolean chiusuraEvento,
                  ArrayList<InfluenzaCaratteristiche> listaBenefici, ArrayList<InfluenzaCaratteristiche> listaCosti,
                  int percSuccesso, String descFallimento, String descSuccesso, tipoScelta tipo, String descrizioneEsito, ArrayList<InfluenzaElementoGestionale> listaInfluenzaElementiGest, Context context)
    {

        this.id = id;
        this.titolo = titolo;
        this.tipo = tipo;

        this.url_immagine = urlImmagine;

        // Same image resolution as the other constructors: empty falls back to the ImgSovrano
        // setting, "1" takes the name from descFallimento, anything else gets a _small variant.
        if (this.url_immagine.equals(""))
        {
            this.url_immagine = appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", false, "");
            this.url_immagine_small = this.url_immagine;
        } else if (this.url_immagine.equals("1"))
        {
            //l'immagine viene presa da descFallimento
            this.url_immagine_small = descFallimento;
            this.url_immagine = descFallimento;
            descFallimento = "";
        } else
        {
            this.url_immagine_small = this.url_immagine + "_small";
        }

        // Unlike the other constructors, the caller's text is always kept and extended here, not
        // used only when empty.
        this.descrizione = descrizioneEsito;
        this.listaInfluenzaVariabiliGestionali = listaInfluenzaElementiGest;

        // Each management entry adds an inline fragment with its upper-cased label and percentage,
        // e.g. label fondi and 10 give " FONDI: +10% ; ". The plus appears only above zero, so 0
        // shows as 00% with no sign.
        if (listaInfluenzaElementiGest != null && listaInfluenzaElementiGest.size() > 0)
        {
            for (InfluenzaElementoGestionale _elemento : listaInfluenzaElementiGest)
            {
                String segno = "";
                if (_elemento.perc > 0)
                {
                    segno = "+";
                }

                this.descrizione = this.descrizione + " " + _elemento.etichetta.toUpperCase() + ": " + segno + String.format(Locale.US, "%02d", _elemento.perc) + "% ; ";
            }

        }

        // A newline separates supplied or management text from the list summary. When nothing has
        // been written yet, descrizione stays empty, and the summary still adds its own leading
        // newlines.
        if (!this.descrizione.equals(""))
        {
            this.descrizione += "\n";
        }

        this.chiusuraEvento = chiusuraEvento;

        this.listaBenefici = listaBenefici;
        this.listaCosti = listaCosti;
        this.listaInfluenzaVariabiliGestionali = listaInfluenzaElementiGest;

        this.descFallimento = descFallimento;
        this.descSuccesso = descSuccesso;

        this.percSuccesso = percSuccesso;


        // The list summary is appended whenever either list has entries, whatever text is already
        // present. Its format matches the other constructors: benefits heading, costs heading,
        // then the signed success percentage.
        if ((this.listaBenefici != null && this.listaBenefici.size() > 0)
                || (this.listaCosti != null && this.listaCosti.size() > 0))
        {

            if (this.listaBenefici != null && this.listaBenefici.size() > 0)
            {
                this.descrizione = this.descrizione + "\n" + context.getString(R.string.esito_evento_composto_azzera).toUpperCase() + ": ";
                for (InfluenzaCaratteristiche caratteristica : this.listaBenefici)
                {
                    if (caratteristica.tipoCar == tipoCaratteristica.xp)
                    {
                        String segno = "";
                        if (caratteristica.valore > 0)
                        {
                            segno = "+";
                        }
                        this.descrizione = this.descrizione + Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + caratteristica.tipoCar + "_titolo", context) + " " + segno + caratteristica.valore + "; ";
                    } else
                    {
                        this.descrizione = this.descrizione + InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(caratteristica, context);
                    }
                }

            }

            if (this.listaCosti != null && this.listaCosti.size() > 0)
            {
                this.descrizione = this.descrizione + "\n" + context.getString(R.string.esito_evento_composto_spiegazionesuccesso).toUpperCase() + ": ";
                for (InfluenzaCaratteristiche caratteristica : this.listaCosti)
                {
                    if (caratteristica.tipoCar == tipoCaratteristica.xp)
                    {
                        String segno = "";
                        if (caratteristica.valore > 0)
                        {
                            segno = "+";
                        }
                        this.descrizione = this.descrizione + Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + caratteristica.tipoCar + "_titolo", context) + " " + segno + caratteristica.valore + "; ";
                    } else
                    {
                        this.descrizione = this.descrizione + InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(caratteristica, context);
                    }
                }

            }

            String segno = "";
            if (this.percSuccesso >= 0)
            {
                segno = "+";
            }
            this.descrizione = this.descrizione + "\n" + context.getString(R.string.eti_evento_pubblicita).toUpperCase() + ": " + segno + String.format(Locale.US, "%02d", this.percSuccesso) + "%";
        }

    }

    /**
     * Restituisce una scelta (es: decisione eventi, esiti missioni...)
     *
     * @param id ID della scelta
     * @param titolo Titolo scelta visibile
     * @param urlImmagine Url immagine scelta
     * @param chiusuraEvento attiva chiusura evento
     * @param listaBenefici bonus
     * @param listaCosti malus
     * @param percSuccesso valore in percentuale positivo o negativo del successo iniziativa
     * @param descFallimento descrizione del fallimento (url immagine se urlImmagine è "1")
     * @param descSuccesso etichetta di successo
     * @param tipo tipo scelta/evento
     * @param descrizioneEsito etichetta descrizione delle conseguenze
     * @param context contesto chiamante
     */
    public Scelta(int id, String titolo, String urlImmagine, boolean chiusuraEvento,
                  ArrayList<InfluenzaCaratteristiche> listaBenefici, ArrayList<InfluenzaCaratteristiche> listaCosti,
                  int percSuccesso, String descFallimento, String descSuccesso, tipoScelta tipo, String descrizioneEsito, Context context)
    {

        this.id = id;
        this.titolo = titolo;
        this.tipo = tipo;

        this.url_immagine = urlImmagine;

        if (this.url_immagine.equals(""))
        {
            this.url_immagine = appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", false, "");
            this.url_immagine_small = this.url_immagine;
        } else if (this.url_immagine.equals("1"))
        {
            this.url_immagine_small = descFallimento;
            this.url_immagine = descFallimento;
            descFallimento = "";
        } else
        {
            this.url_immagine_small = this.url_immagine + "_small";
        }

        this.chiusuraEvento = chiusuraEvento;

        this.listaBenefici = listaBenefici;
        this.listaCosti = listaCosti;

        this.descFallimento = descFallimento;
        this.descSuccesso = descSuccesso;

        this.percSuccesso = percSuccesso;
        this.descrizione = descrizioneEsito;

        // Works like the first constructor without the linked characteristic and the id 101 case:
        // the summary is composed only when the supplied text is empty and a list has entries.
        if (descrizioneEsito.equals(""))
        {

            if ((this.listaBenefici != null && this.listaBenefici.size() > 0)
                    || (this.listaCosti != null && this.listaCosti.size() > 0))
            {

                if (this.listaBenefici != null && this.listaBenefici.size() > 0)
                {
                    this.descrizione = this.descrizione + "\n" + context.getString(R.string.esito_evento_composto_azzera).toUpperCase() + ": ";
                    for (InfluenzaCaratteristiche caratteristica : this.listaBenefici)
                    {
                        if (caratteristica.tipoCar == tipoCaratteristica.xp)
                        {
                            String segno = "";
                            if (caratteristica.valore > 0)
                            {
                                segno = "+";
                            }
                            this.descrizione = this.descrizione + Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + caratteristica.tipoCar + "_titolo", context) + " " + segno + caratteristica.valore + "; ";
                        } else
                        {
                            this.descrizione = this.descrizione + InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(caratteristica, context);
                        }
                    }

                }

                if (this.listaCosti != null && this.listaCosti.size() > 0)
                {
                    this.descrizione = this.descrizione + "\n" + context.getString(R.string.esito_evento_composto_spiegazionesuccesso).toUpperCase() + ": ";
                    for (InfluenzaCaratteristiche caratteristica : this.listaCosti)
                    {
                        if (caratteristica.tipoCar == tipoCaratteristica.xp)
                        {
                            String segno = "";
                            if (caratteristica.valore > 0)
                            {
                                segno = "+";
                            }
                            this.descrizione = this.descrizione + Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + caratteristica.tipoCar + "_titolo", context) + " " + segno + caratteristica.valore + "; ";
                        } else
                        {
                            this.descrizione = this.descrizione + InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(caratteristica, context);
                        }
                    }

                }

                String segno = "";
                if (this.percSuccesso >= 0)
                {
                    segno = "+";
                }
                this.descrizione = this.descrizione + "\n" + context.getString(R.string.eti_evento_pubblicita).toUpperCase() + ": " + segno + String.format(Locale.US, "%02d", this.percSuccesso) + "%";
            }
        }

    }

}
