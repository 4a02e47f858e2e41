/*
 * Builds one story chapter of the game from a year. The constructor first sets neutral defaults,
 * then reads the difficulty setting to choose two multipliers, and then fills the fields for the
 * chapter whose year matches exactly. Each chapter has three choices, and each choice has a
 * benefit side and a cost side: a list of characteristics plus a value from Generatore.getValore.
 * Some chapters also collect characteristic influences, which the last step turns into a readable
 * summary and an Effetto whose title and description are looked up through Utility using the
 * chapter number. Building the chapter for year 485 also writes the castello parameter to the
 * database.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;

/**
 * Holds the built chapter in public fields that are set once by the constructor. A year that
 * matches no case leaves tipo and url_immagine null, fase empty, every choice at its defaults and
 * effetto null.
 */
public class Trama {
    /**
     * Year given to the constructor; only exact matches of the switch values select a chapter, so
     * 481 yields no chapter content at all.
     */
    public int anno;
    /**
     * Becomes true only in chapters that add influences; while false, effetto stays null and
     * descrizioneEffetti stays empty, so check it before using effetto.
     */
    public boolean produceEffetto;

    /**
     * Chapter number as text, from "1" for year 480 to "16" for year 1470; it is placed into the
     * resource keys trama_semplice_scena_<fase>_..., and stays empty for years that match no case.
     */
    public String fase;

    /**
     * Benefit value of each choice from Generatore.getValore; the level argument is 0 by default
     * and positive inside chapter cases, for example 2 for all three choices of year 480.
     */
    public int valoreBenefici_scelta_1;
    public int valoreBenefici_scelta_2;
    public int valoreBenefici_scelta_3;
    /**
     * Counts set next to the benefit lists; each case assigns them directly and does not compute
     * them from the list sizes.
     */
    public int numCarBenefici_scelta_1;
    public int numCarBenefici_scelta_2;
    public int numCarBenefici_scelta_3;
    /**
     * Characteristics that each choice's benefit applies to; a list can hold one or several
     * entries and stays empty when a case does not fill it.
     */
    public ArrayList<tipoCaratteristica> listaBenefici_scelta_1;
    public ArrayList<tipoCaratteristica> listaBenefici_scelta_2;
    public ArrayList<tipoCaratteristica> listaBenefici_scelta_3;

    /**
     * Cost values use negative getValore levels inside chapter cases, for example -3 in year 570,
     * and level 0 when a case sets no cost.
     */
    public int valoreCosti_scelta_1;
    public int valoreCosti_scelta_2;
    public int valoreCosti_scelta_3;
    public int numCarCosti_scelta_1;
    public int numCarCosti_scelta_2;
    public int numCarCosti_scelta_3;
    /**
     * Cost lists stay empty in chapters that set no costs, such as years 485, 671, 851 and 951,
     * and for choice 3 of year 1271.
     */
    public ArrayList<tipoCaratteristica> listaCosti_scelta_1;
    public ArrayList<tipoCaratteristica> listaCosti_scelta_2;
    public ArrayList<tipoCaratteristica> listaCosti_scelta_3;

    /**
     * Readable summary of the influences, one "<title> <signed modifier>; " entry per influence;
     * it is empty when produceEffetto is false.
     */
    public String descrizioneEffetti;

    /**
     * Created only when produceEffetto is true, at the end of the constructor; null otherwise.
     */
    public Effetto effetto;
    /**
     * Base image name of the chapter; the Effetto gets it with "_small" appended. Several chapters
     * share a name, for example years 951, 1063 and 1271.
     */
    public String url_immagine;
    /**
     * Chapter constant from capitolo1 to capitolo16; its string form becomes the first Effetto
     * argument.
     */
    public tipoTrama tipo;

    /**
     * Stored context used for Utility resource lookups and, in year 485, to open a DataBaseBOT
     * when no MainActivity instance exists.
     */
    Context context;
    /**
     * The constructor always sets this to 1.
     */
    public int trimestre;

    /**
     * Fills every field from the year in a fixed order: defaults, then difficulty multipliers,
     * then the chapter case, and last the summary and Effetto. The last step must come after the
     * switch because it reads the influences, image name, duration and fase that the case set. The
     * context must be usable for settings, resources and possibly the database.
     */
    public Trama(int anno, Context context_) {
        // Influences collected by the chapter case and passed to the Effetto; listaAzioni is
        // passed empty because no case adds to it.
        ArrayList<InfluenzaCaratteristiche> listaInfluenze;
        ArrayList<AzioneSpeciale> listaAzioni;
        // Effect duration; chapters without an effect leave it at 0, and that value is never used
        // because no Effetto is built for them.
        int durata = 0;

        context = context_;

        this.fase = "";
        this.anno = anno;
        this.trimestre = 1;

        // Defaults run before the switch so that chapters that fill only benefits, or nothing,
        // still have non-null lists and level-0 values on every side.
        this.valoreBenefici_scelta_1 = Generatore.getValore(0);
        this.valoreBenefici_scelta_2 = Generatore.getValore(0);
        this.valoreBenefici_scelta_3 = Generatore.getValore(0);
        this.numCarBenefici_scelta_1 = 0;
        this.numCarBenefici_scelta_2 = 0;
        this.numCarBenefici_scelta_3 = 0;
        this.listaBenefici_scelta_1 = new ArrayList<tipoCaratteristica>();
        this.listaBenefici_scelta_2 = new ArrayList<tipoCaratteristica>();
        this.listaBenefici_scelta_3 = new ArrayList<tipoCaratteristica>();

        this.valoreCosti_scelta_1 = Generatore.getValore(0);
        this.valoreCosti_scelta_2 = Generatore.getValore(0);
        this.valoreCosti_scelta_3 = Generatore.getValore(0);
        this.numCarCosti_scelta_1 = 0;
        this.numCarCosti_scelta_2 = 0;
        this.numCarCosti_scelta_3 = 0;
        this.listaCosti_scelta_1 = new ArrayList<tipoCaratteristica>();
        this.listaCosti_scelta_2 = new ArrayList<tipoCaratteristica>();
        this.listaCosti_scelta_3 = new ArrayList<tipoCaratteristica>();

        // Only cases that add influences set this back to true.
        this.produceEffetto = false;
        listaInfluenze = new ArrayList<InfluenzaCaratteristiche>();
        listaAzioni = new ArrayList<AzioneSpeciale>();

        // Effect modifiers depend on the difficulty level
        int dif = appSettings.getset_integer(context_, "LivelloDifficolta", 1, false, 0);
        // These starting values are replaced in all three branches below; moltMolto goes to most
        // influences, and molt only to some in years 701, 901, 1101 and 1300.
        int moltMolto = -3;
        int molt = -3;

        // Difficulty 2 gives -3 to both, 0 gives -1 to both, and any other value, including 1,
        // gives -3 and -2. For example, with difficulty 1 in year 701, getModificatoreTratto
        // receives -2 for cibo and -3 for scienza and cultura.
        if (dif == 2) {
            moltMolto = -3;
            molt = -3;
        } else if (dif == 0) {
            moltMolto = -1;
            molt = -1;
        } else {
            moltMolto = -3;
            molt = -2;
        }

        // Only the sixteen listed years select a chapter; each case ends with break, and default
        // changes nothing.
        switch (this.anno) {
            // Chapter 1: every choice grants servi at level 2 and costs one different
            // characteristic at level -1 (cibo, esercito or oro); the effect influences servi and
            // pietra with duration 20.
            case 480:
                this.tipo = tipoTrama.capitolo1;
                this.fase = "1";
                this.url_immagine = "evento_castello_0";

                this.numCarBenefici_scelta_1 = 1;
                this.valoreBenefici_scelta_1 = Generatore.getValore(2);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.servi);

                this.numCarBenefici_scelta_2 = 1;
                this.valoreBenefici_scelta_2 = Generatore.getValore(2);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.servi);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(2);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.servi);

                this.numCarCosti_scelta_1 = 1;
                this.valoreCosti_scelta_1 = Generatore.getValore(-1);
                this.listaCosti_scelta_1.add(tipoCaratteristica.cibo);

                this.numCarCosti_scelta_2 = 1;
                this.valoreCosti_scelta_2 = Generatore.getValore(-1);
                this.listaCosti_scelta_2.add(tipoCaratteristica.esercito);

                this.numCarCosti_scelta_3 = 1;
                this.valoreCosti_scelta_3 = Generatore.getValore(-1);
                this.listaCosti_scelta_3.add(tipoCaratteristica.oro);

                this.produceEffetto = true;

                // The second argument of every InfluenzaCaratteristiche in this class is 0; only
                // the multiplier and the characteristic change.
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.servi));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.pietra));

                durata = 20;
                break;

            // Chapter 2 has benefits only (servi, popolo and nobilta at level 2), so its costs
            // keep level 0 and empty lists, and it builds no Effetto.
            case 485:
                this.tipo = tipoTrama.capitolo2;
                this.fase = "2";
                this.url_immagine = "evento_castello_1";

                // Uses the database owned by the running activity when there is one, otherwise
                // opens a separate DataBaseBOT on the stored context.
                MainActivity mainActivity = MainActivity.getInstance();
                DataBaseBOT database;
                if (mainActivity != null) {
                    database = mainActivity.getDb();
                } else {
                    database = new DataBaseBOT(context);
                }
                // Each construction for year 485 sets the castello parameter to 1 before any
                // choice is made, so building this chapter changes stored state.
                database.aggiornaParametro(tipoParametro.castello, 1);

                this.numCarBenefici_scelta_1 = 1;
                this.valoreBenefici_scelta_1 = Generatore.getValore(2);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.servi);

                this.numCarBenefici_scelta_2 = 1;
                this.valoreBenefici_scelta_2 = Generatore.getValore(2);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.popolo);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(2);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.nobilta);

                // Close the database only if it was opened here
                if (mainActivity == null) {
                    database.closeDB();
                }
                break;

            // Chapter 3: all three choices grant nobilta at level 2 and differ only in cost (oro,
            // esercito or scienza at -1); influences on nobilta and vassalli have duration 80.
            case 521:
                this.tipo = tipoTrama.capitolo3;
                this.fase = "3";
                this.url_immagine = "evento_spionaggio_semplice";

                this.numCarBenefici_scelta_1 = 1;
                this.valoreBenefici_scelta_1 = Generatore.getValore(2);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);

                this.numCarBenefici_scelta_2 = 1;
                this.valoreBenefici_scelta_2 = Generatore.getValore(2);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.nobilta);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(2);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.nobilta);

                this.numCarCosti_scelta_1 = 1;
                this.valoreCosti_scelta_1 = Generatore.getValore(-1);
                this.listaCosti_scelta_1.add(tipoCaratteristica.oro);

                this.numCarCosti_scelta_2 = 1;
                this.valoreCosti_scelta_2 = Generatore.getValore(-1);
                this.listaCosti_scelta_2.add(tipoCaratteristica.esercito);

                this.numCarCosti_scelta_3 = 1;
                this.valoreCosti_scelta_3 = Generatore.getValore(-1);
                this.listaCosti_scelta_3.add(tipoCaratteristica.scienza);

                this.produceEffetto = true;

                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.nobilta));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.vassalli));

                durata = 80;

                break;
            // Chapter 4 pairs esercito with a second benefit at level 1, and its costs use level
            // -2; it adds no influences, so no Effetto is built.
            case 541:
                this.tipo = tipoTrama.capitolo4;
                this.fase = "4";
                this.url_immagine = "evento_fazioni_alleate_composto";

                this.numCarBenefici_scelta_1 = 2;
                this.valoreBenefici_scelta_1 = Generatore.getValore(1);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.esercito);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.fazioni);

                this.numCarBenefici_scelta_2 = 2;
                this.valoreBenefici_scelta_2 = Generatore.getValore(1);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.esercito);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.oro);

                this.numCarBenefici_scelta_3 = 2;
                this.valoreBenefici_scelta_3 = Generatore.getValore(1);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.esercito);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.barbari);

                this.numCarCosti_scelta_1 = 1;
                this.valoreCosti_scelta_1 = Generatore.getValore(-2);
                this.listaCosti_scelta_1.add(tipoCaratteristica.commercio);

                this.numCarCosti_scelta_2 = 1;
                this.valoreCosti_scelta_2 = Generatore.getValore(-2);
                this.listaCosti_scelta_2.add(tipoCaratteristica.chiesa);

                this.numCarCosti_scelta_3 = 1;
                this.valoreCosti_scelta_3 = Generatore.getValore(-2);
                this.listaCosti_scelta_3.add(tipoCaratteristica.vassalli);

                break;
            // Chapter 5 uses level 3 benefits and level -3 costs; choice 3 lists the
            // characteristics of choices 1 and 2 on both sides, and the effect on ferro and
            // esercito has duration 400.
            case 570:
                this.tipo = tipoTrama.capitolo5;
                this.fase = "5";
                this.url_immagine = "evento_invasione_composto";

                this.numCarBenefici_scelta_1 = 1;
                this.valoreBenefici_scelta_1 = Generatore.getValore(3);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.ferro);

                this.numCarBenefici_scelta_2 = 1;
                this.valoreBenefici_scelta_2 = Generatore.getValore(3);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.esercito);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(3);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.ferro);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.esercito);

                this.numCarCosti_scelta_1 = 1;
                this.valoreCosti_scelta_1 = Generatore.getValore(-3);
                this.listaCosti_scelta_1.add(tipoCaratteristica.oro);

                this.numCarCosti_scelta_2 = 1;
                this.valoreCosti_scelta_2 = Generatore.getValore(-3);
                this.listaCosti_scelta_2.add(tipoCaratteristica.popolo);

                this.numCarCosti_scelta_3 = 2;
                this.valoreCosti_scelta_3 = Generatore.getValore(-3);
                this.listaCosti_scelta_3.add(tipoCaratteristica.oro);
                this.listaCosti_scelta_3.add(tipoCaratteristica.popolo);

                this.produceEffetto = true;

                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.ferro));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.esercito));

                durata = 400;
                break;

            // Chapter 6 sets level 3 benefits only; costs and Effetto stay at their defaults.
            case 671:
                this.tipo = tipoTrama.capitolo6;
                this.fase = "6";
                this.url_immagine = "evento_caratteristica_servi";

                this.numCarBenefici_scelta_1 = 2;
                this.valoreBenefici_scelta_1 = Generatore.getValore(3);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.vassalli);

                this.numCarBenefici_scelta_2 = 2;
                this.valoreBenefici_scelta_2 = Generatore.getValore(3);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.fazioni);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.chiesa);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(3);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.oro);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.cibo);

                break;
            // Chapter 7 is the only case that uses level 4, for the single cibo benefit of choice
            // 3; its effect mixes molt for cibo with moltMolto for scienza and cultura and has
            // duration 600.
            case 701:
                this.tipo = tipoTrama.capitolo7;
                this.fase = "7";
                this.url_immagine = "evento_rituali_semplice";

                this.numCarBenefici_scelta_1 = 3;
                this.valoreBenefici_scelta_1 = Generatore.getValore(2);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.cibo);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.scienza);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.cultura);

                this.numCarBenefici_scelta_2 = 3;
                this.valoreBenefici_scelta_2 = Generatore.getValore(2);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.cibo);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.scienza);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.cultura);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(4);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.cibo);

                this.numCarCosti_scelta_1 = 3;
                this.valoreCosti_scelta_1 = Generatore.getValore(-3);
                this.listaCosti_scelta_1.add(tipoCaratteristica.oro);
                this.listaCosti_scelta_1.add(tipoCaratteristica.pietra);
                this.listaCosti_scelta_1.add(tipoCaratteristica.ferro);

                this.numCarCosti_scelta_2 = 3;
                this.valoreCosti_scelta_2 = Generatore.getValore(-3);
                this.listaCosti_scelta_2.add(tipoCaratteristica.nobilta);
                this.listaCosti_scelta_2.add(tipoCaratteristica.vassalli);
                this.listaCosti_scelta_2.add(tipoCaratteristica.fazioni);

                this.numCarCosti_scelta_3 = 2;
                this.valoreCosti_scelta_3 = Generatore.getValore(-3);
                this.listaCosti_scelta_3.add(tipoCaratteristica.ferro);
                this.listaCosti_scelta_3.add(tipoCaratteristica.pietra);

                this.produceEffetto = true;

                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(molt), 0, tipoCaratteristica.cibo));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.scienza));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.cultura));

                durata = 600;

                break;
            // Chapter 8 sets benefits only: level 2 for the nobilta and vassalli pair, level 3 for
            // scienza or cultura alone.
            case 851:
                this.tipo = tipoTrama.capitolo8;
                this.fase = "8";
                this.url_immagine = "evento_ricerca_composto";

                this.numCarBenefici_scelta_1 = 2;
                this.valoreBenefici_scelta_1 = Generatore.getValore(2);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.vassalli);

                this.numCarBenefici_scelta_2 = 1;
                this.valoreBenefici_scelta_2 = Generatore.getValore(3);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.scienza);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(3);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.cultura);

                break;
            // Chapter 9 grants three characteristics at level 2 in choices 1 and 2 and two at
            // level 3 in choice 3; its effect uses moltMolto for infrastrutture and commercio and
            // molt for barbari, with duration 200.
            case 901:
                this.tipo = tipoTrama.capitolo9;
                this.fase = "9";
                this.url_immagine = "evento_barbari_composto";

                this.numCarBenefici_scelta_1 = 3;
                this.valoreBenefici_scelta_1 = Generatore.getValore(2);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.infrastrutture);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.cultura);

                this.numCarBenefici_scelta_2 = 3;
                this.valoreBenefici_scelta_2 = Generatore.getValore(2);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.popolo);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.servi);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.vassalli);

                this.numCarBenefici_scelta_3 = 2;
                this.valoreBenefici_scelta_3 = Generatore.getValore(3);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.barbari);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.commercio);

                this.produceEffetto = true;

                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.infrastrutture));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.commercio));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(molt), 0, tipoCaratteristica.barbari));

                durata = 200;
                break;
            // Chapter 10 sets one level 3 benefit per choice and no costs or effect.
            case 951:
                this.tipo = tipoTrama.capitolo10;
                this.fase = "10";
                this.url_immagine = "evento_nascita_semplice";

                this.numCarBenefici_scelta_1 = 1;
                this.valoreBenefici_scelta_1 = Generatore.getValore(3);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.commercio);

                this.numCarBenefici_scelta_2 = 1;
                this.valoreBenefici_scelta_2 = Generatore.getValore(3);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.barbari);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(3);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.esercito);

                break;
            // Chapter 11 gives choice 3 a cost level of -3 while the others use -2; all three
            // influences use moltMolto and have duration 360.
            case 970:
                this.tipo = tipoTrama.capitolo11;
                this.fase = "11";
                this.url_immagine = "evento_caratteristica_chiesa";

                this.numCarBenefici_scelta_1 = 2;
                this.valoreBenefici_scelta_1 = Generatore.getValore(3);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.popolo);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.servi);

                this.numCarBenefici_scelta_2 = 2;
                this.valoreBenefici_scelta_2 = Generatore.getValore(3);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.popolo);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.nobilta);

                this.numCarBenefici_scelta_3 = 2;
                this.valoreBenefici_scelta_3 = Generatore.getValore(3);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.popolo);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.nobilta);

                this.numCarCosti_scelta_1 = 2;
                this.valoreCosti_scelta_1 = Generatore.getValore(-2);
                this.listaCosti_scelta_1.add(tipoCaratteristica.oro);
                this.listaCosti_scelta_1.add(tipoCaratteristica.cibo);

                this.numCarCosti_scelta_2 = 3;
                this.valoreCosti_scelta_2 = Generatore.getValore(-2);
                this.listaCosti_scelta_2.add(tipoCaratteristica.commercio);
                this.listaCosti_scelta_2.add(tipoCaratteristica.cultura);
                this.listaCosti_scelta_2.add(tipoCaratteristica.scienza);

                this.numCarCosti_scelta_3 = 1;
                this.valoreCosti_scelta_3 = Generatore.getValore(-3);
                this.listaCosti_scelta_3.add(tipoCaratteristica.chiesa);

                this.produceEffetto = true;

                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.oro));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.popolo));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.chiesa));

                durata = 360;

                break;
            // Chapter 12: choice 3 grants chiesa like choice 1, but at level 1 instead of 3.
            case 1063:
                this.tipo = tipoTrama.capitolo12;
                this.fase = "12";
                this.url_immagine = "evento_nascita_semplice";

                this.numCarBenefici_scelta_1 = 1;
                this.valoreBenefici_scelta_1 = Generatore.getValore(3);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.chiesa);

                this.numCarBenefici_scelta_2 = 1;
                this.valoreBenefici_scelta_2 = Generatore.getValore(3);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.oro);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(1);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.chiesa);

                break;
            // Chapter 13: choice 3 lists every benefit of choices 1 and 2; the effect has six
            // influences, three with molt and three with moltMolto, and duration 680.
            case 1101:
                this.tipo = tipoTrama.capitolo13;
                this.fase = "13";
                this.url_immagine = "evento_mecenatismo_semplice";

                this.numCarBenefici_scelta_1 = 2;
                this.valoreBenefici_scelta_1 = Generatore.getValore(3);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.scienza);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.commercio);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.cibo);

                this.numCarBenefici_scelta_2 = 2;
                this.valoreBenefici_scelta_2 = Generatore.getValore(3);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.oro);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.cultura);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.infrastrutture);

                this.numCarBenefici_scelta_3 = 2;
                this.valoreBenefici_scelta_3 = Generatore.getValore(3);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.scienza);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.commercio);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.cibo);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.oro);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.cultura);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.infrastrutture);

                this.numCarCosti_scelta_1 = 1;
                this.valoreCosti_scelta_1 = Generatore.getValore(-3);
                this.listaCosti_scelta_1.add(tipoCaratteristica.vassalli);

                this.numCarCosti_scelta_2 = 1;
                this.valoreCosti_scelta_2 = Generatore.getValore(-3);
                this.listaCosti_scelta_2.add(tipoCaratteristica.nobilta);

                this.numCarCosti_scelta_3 = 1;
                this.valoreCosti_scelta_3 = Generatore.getValore(-3);
                this.listaCosti_scelta_3.add(tipoCaratteristica.chiesa);

                this.produceEffetto = true;

                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(molt), 0, tipoCaratteristica.cibo));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(molt), 0, tipoCaratteristica.oro));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.scienza));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.cultura));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(molt), 0, tipoCaratteristica.infrastrutture));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.commercio));

                durata = 680;

                break;
            // Chapter 14 gives choice 2 a lower benefit level (2) and cost level (-1) than choice
            // 1; choice 3 sets its cost to count 0 and level 0, the same as the defaults.
            case 1271:
                this.tipo = tipoTrama.capitolo14;
                this.fase = "14";
                this.url_immagine = "evento_nascita_semplice";

                this.numCarBenefici_scelta_1 = 3;
                this.valoreBenefici_scelta_1 = Generatore.getValore(3);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.popolo);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.nobilta);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.servi);

                this.numCarBenefici_scelta_2 = 1;
                this.valoreBenefici_scelta_2 = Generatore.getValore(2);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.vassalli);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.fazioni);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.chiesa);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(3);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.infrastrutture);

                this.numCarCosti_scelta_1 = 1;
                this.valoreCosti_scelta_1 = Generatore.getValore(-2);
                this.listaCosti_scelta_1.add(tipoCaratteristica.cibo);
                this.listaCosti_scelta_1.add(tipoCaratteristica.oro);

                this.numCarCosti_scelta_2 = 1;
                this.valoreCosti_scelta_2 = Generatore.getValore(-1);
                this.listaCosti_scelta_2.add(tipoCaratteristica.cibo);
                this.listaCosti_scelta_2.add(tipoCaratteristica.oro);

                this.numCarCosti_scelta_3 = 0;
                this.valoreCosti_scelta_3 = Generatore.getValore(0);
                break;
            // Chapter 15 sets level 3 benefits only, yet still builds an effect of six influences
            // (pietra, ferro and esercito with molt, the rest with moltMolto) with duration 680.
            case 1300:
                this.tipo = tipoTrama.capitolo15;
                this.fase = "15";
                this.url_immagine = "evento_invasione_composto";

                this.numCarBenefici_scelta_1 = 1;
                this.valoreBenefici_scelta_1 = Generatore.getValore(3);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.barbari);

                this.numCarBenefici_scelta_2 = 1;
                this.valoreBenefici_scelta_2 = Generatore.getValore(3);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.fazioni);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(3);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.chiesa);

                this.produceEffetto = true;

                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(molt), 0, tipoCaratteristica.pietra));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(molt), 0, tipoCaratteristica.ferro));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(molt), 0, tipoCaratteristica.esercito));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.vassalli));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.fazioni));
                listaInfluenze.add(new InfluenzaCaratteristiche(Generatore.getModificatoreTratto(moltMolto), 0, tipoCaratteristica.barbari));

                durata = 680;

                break;
            // Chapter 16 sets one level 3 benefit per choice and nothing else.
            case 1470:
                this.tipo = tipoTrama.capitolo16;
                this.fase = "16";
                this.url_immagine = "evento_azioni_sovrano";

                this.numCarBenefici_scelta_1 = 1;
                this.valoreBenefici_scelta_1 = Generatore.getValore(3);
                this.listaBenefici_scelta_1.add(tipoCaratteristica.vassalli);

                this.numCarBenefici_scelta_2 = 1;
                this.valoreBenefici_scelta_2 = Generatore.getValore(3);
                this.listaBenefici_scelta_2.add(tipoCaratteristica.nobilta);

                this.numCarBenefici_scelta_3 = 1;
                this.valoreBenefici_scelta_3 = Generatore.getValore(3);
                this.listaBenefici_scelta_3.add(tipoCaratteristica.oro);

                break;
            // Years not listed keep every default; produceEffetto stays false, so the empty fase
            // never reaches a resource key below.
            default:
        }


        // Set to an empty string so that chapters without an effect expose "" rather than null.
        this.descrizioneEffetti = "";
        if (produceEffetto) {
            for (InfluenzaCaratteristiche influenza : listaInfluenze) {
                String segno = "";
                // Only positive modifiers get an explicit "+"; negative ones already carry "-"
                // from String.valueOf and zero prints as "0", so modifiers 2 and -1 print as "+2"
                // and "-1".
                if (influenza.modificatore > 0)
                    segno = "+";

                // Each entry is the localized title under caratteristica_<tipoCar>_titolo, a
                // space, the signed modifier and "; ". Two influences with titles A and B give "A
                // -3; B +1; ", and the separator is kept after the last entry.
                this.descrizioneEffetti += Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + influenza.tipoCar + "_titolo", context) + " " + segno + String.valueOf(influenza.modificatore) + "; ";
            }

            // The Effetto uses the small variant of the chapter image, for example
            // evento_castello_0_small for year 480.
            String nomeImmagine = this.url_immagine + "_small";

            // Title and description come from keys built from fase, for example
            // trama_semplice_scena_1_evento_titolo for year 480. The Effetto is passed the same
            // listaInfluenze list that produced descrizioneEffetti, the duration from the case,
            // the empty action list and tipoEffetto.aturni.
            effetto = new Effetto(String.valueOf(this.tipo), Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + fase + "_evento_titolo", context), Utility.getValoreDaChiaveRisorsaFile("trama_semplice_scena_" + fase + "_effetto_descrizione", context), nomeImmagine, durata, listaInfluenze, listaAzioni, tipoEffetto.aturni);
        }
    }
}
