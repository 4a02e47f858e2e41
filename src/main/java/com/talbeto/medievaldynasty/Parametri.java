/*
 * Supplies the game's fixed tuning numbers, state codes and text values, each through a public
 * static method that returns a literal. The class holds no state, so it needs no instance and no
 * call order. Callers read a value with a call such as Parametri.MAX_PUNTI_COMPETENZA(). Because
 * each value comes from a method call rather than a static final field, none of them is a
 * compile-time constant: they can't serve as switch case labels or annotation arguments. Related
 * groups of values and codes sit under the capitalised section comments.
 */
package com.talbeto.medievaldynasty;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and nothing here needs an instance.
 */
public class Parametri {

    // ID APP
    public static String APPSETTINGS() { return "MyAppSettings";}

    // ACHIEVEMENTS
    public static int ACHIEVEMENTS_DISPONIBILI() { return 25; }

    // ESERCITO
    public static int ESERCITO_TURNI_AUMENTO_LIVELLO() { return 10; }

    // CARATTERISTICHE
    public static int MAX_PUNTI_CARATTERISTICA() {return 1000;}
    /**
     * Lower end of the characteristic scale whose upper end, just above, is 1000; the start value
     * 350 and both alert thresholds below fall inside 0..1000.
     */
    public static int MIN_PUNTI_CARATTERISTICA() {return 0;}
    public static int PUNTEGGIO_INIZIALE_CARATTERISTICA() {return 350;}
    /**
     * The alert thresholds sit 150 points in from each end of the 0..1000 scale: 150 is 150 above
     * the minimum and 850 is 150 below the maximum. A characteristic at the starting 350 is
     * therefore 200 points above the negative alert and 500 below the positive one.
     */
    public static int PUNTI_CARATTERISTICA_ALERTNEGATIVO() {return 150;}
    public static int PUNTI_CARATTERISTICA_ALERTPOSITIVO() {return 850;}

    // COMPETENZE
    public static int MAX_PUNTI_COMPETENZA() {return 100;}

    // PROPRIETA BASE DELL'EROE
    public static int NUM_TRATTI_CARATTERIALI() {return 20;}
    public static int NUM_TRATTI_PASSIONI() {return 7;}
    public static int NUMERO_FIGLI_MAX() {return 5;}
    /**
     * The five bands double at each step, 50, 100, 200, 400, 800, so band n is 50 × 2^(n-1); a
     * sixth band in the same pattern would be 1600.
     */
    public static int SIMBOLO_VALORE_FASCIA_1() {return 50;}
    public static int SIMBOLO_VALORE_FASCIA_2() {return 100;}
    public static int SIMBOLO_VALORE_FASCIA_3() {return 200;}
    public static int SIMBOLO_VALORE_FASCIA_4() {return 400;}
    public static int SIMBOLO_VALORE_FASCIA_5() {return 800;}
    public static int MAX_SLOT_RANK() {return 500;}
    /**
     * Portrait pool sizes: the boys' and girls' pools (36 and 31) are counted apart from the adult
     * male and female pools (100 and 70), with 15 as the age value named for child images.
     */
    public static int NUM_IMG_PARENTI_MASCHI() {return 100;}
    public static int NUM_IMG_PARENTI_FEMMINE() {return 70;}
    public static int IMG_PARENTI_ETA_BAMBINI() {return 15;}
    public static int NUM_IMG_PARENTI_BAMBINI_MASCHI() {return 36;}
    public static int NUM_IMG_PARENTI_BAMBINI_FEMMINE() {return 31;}
    public static int NUM_IMG_ARALDICA() {return 96;}
    public static int NUM_IMG_PARTNER_MASCHI() {return 89;}
    public static int NUM_IMG_PARTNER_FEMMINE() {return 30;}

    // TEMPERAMENTO
    public static int TEMPERAMENTO_PACIFICO() { return 1; }
    /**
     * Temperament codes run 1, 2, 3 with the pacific code just above, so no temperament uses 0.
     */
    public static int TEMPERAMENTO_EQUILIBRATO() { return 2; }
    public static int TEMPERAMENTO_AGGRESSIVO() { return 3; }

    // ONOREFICENZE
    public static int ONOREFICIENZE_XP() {return 100;}
    public static int ONOREFICIENZE_LEALTA() {return 25;}

    // PIANI DI ACCUMULO PUNTI PROGRESSO
    public static int PIANO_ACCUMULO_TURNI_STANDARD() {return 36;}

    // INDICA GLI STATI IN CUI E' DIVISA LO SVOLGIMENTO DELLA STAGIONE SORGENTE
    public static int TRIMESTRE_INIZIALE() { return 1; }
    /**
     * The play span runs from 476 to 1492, 1016 years; at four quarters a year that is 4064
     * quarters, counted from quarter code 1 above.
     */
    public static int ANNO_INIZIALE() { return 476; }
    public static int ANNO_FINALE() { return 1492; }
    /**
     * 506 lies 30 years after the starting year 476.
     */
    public static int ANNO_ESP_KINGSTHRONE() { return 506; }
    /**
     * The castle window 480..485 sits inside the play span, opening four years after 476 and
     * spanning five years between its bounds.
     */
    public static int ANNO_INIZIO_CASTELLO() { return 480; }
    public static int ANNO_FINE_CASTELLO() { return 485; }

    public static int DIVISORE_NUM_EVENTI_TOTALI() {return 5;}
    public static int MAX_EVENTI_PER_STAGIONE() {return 3;}
    /**
     * Training and education return the same 50 percent ceiling; changing one leaves the other at
     * 50.
     */
    public static int MAX_PERCENTUALE_FORMAZIONE() {return 50;}
    public static int MAX_PERCENTUALE_EDUCAZIONE() {return 50;}
    public static int PARENTI_EVENTISOCIALI_PERCBASE() {return  50;}
    /**
     * 12 quarters is three years at four quarters a year, whereas the minimum gap since the last
     * catastrophe below is counted in years (10).
     */
    public static int NUM_TRIMESTRI_CATASTROFI() {return 12;}

    public static int NUM_ANNI_PUNTO_TALENTO() { return 10; }
    public static int NUM_ANNI_MINIMI_DA_ULTIMA_CATASTROFE(){ return 10; }

    // TESTI
    public static int NUM_CARATTERI_FORZA_A_CAPO() { return 160; }

    /**
     * Returns a fixed non-ASCII literal, so the source must be compiled with an encoding that
     * holds these characters, UTF-8 for instance, or the returned text is garbled.
     */
    public static String nomeDroide(){
        return("重建帝国时代");
    }

    // SUCCESSIONE
    public static int COSTO_ABDICAZIONE() { return 50; }
    /**
     * Changing the succession costs 250, five times the abdication cost of 50 above; abdication
     * also carries the separate loyalty cost of 20 below.
     */
    public static int COSTO_MODIFICA_SUCCESSIONE() { return 250; }
    public static int COSTO_ABDICAZIONE_LEALTA() { return 20; }

    // TERRITORIO E STATO
    public static double ESERCITO_FORZA_MILITARE_MIN() { return 0.5; }
    /**
     * The military strength minimum just above is the only double in the class; every other
     * numeric getter returns int, so using it in int arithmetic promotes the result to double.
     */
    public static int NUM_MAX_FASI_CONQUISTA() { return 35; }
    public static int NUM_PUNTI_CONQUISTA_AGGIORNA_MAPPA() { return 3; }

    // GESTIONE PERSONAGGI
    public static int TIPO_PERS_PARENTE() { return 1; }
    /**
     * Person-type codes form groups that don't overlap: 1 (relative, above) to 5 for officials, 10
     * to 12 for partner and lovers, 20 for a faction. A new type needs a value none of these use.
     */
    public static int TIPO_PERS_SINDACO() { return 2; }
    public static int TIPO_PERS_GENERALE() { return 3; }
    public static int TIPO_PERS_SPIA() { return 4; }
    public static int TIPO_PERS_AMBASCIATORE() { return 5; }
    public static int TIPO_PERS_PARTNER() { return 10; }
    public static int TIPO_PERS_AMANTE() { return 11; }
    public static int TIPO_PERS_AMANTE_SECONDARIO() { return 12; }
    public static int TIPO_PERS_FAZIONE() { return 20; }
    /**
     * Min/max pairs in this section bound ranges per quarter: XP 4..8, characteristic effect
     * durations 8..16 quarters, dynastic points 1..3. In each pair the minimum stays below the
     * maximum.
     */
    public static int MIN_PUNTI_XP_OGNI_A_TRIMESTRE() { return 4; }
    public static int MAX_PUNTI_XP_OGNI_A_TRIMESTRE() { return 8; }
    public static int MIN_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE() { return 8; }
    public static int MAX_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE() { return 16; }
    public static int MIN_PUNTI_DINASTICI_A_TRIMESTRE() { return 1; }
    public static int MAX_PUNTI_DINASTICI_A_TRIMESTRE() { return 3; }
    /**
     * 80 quarters is five times the 16-quarter maximum for characteristic effects above.
     */
    public static int MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO() { return 80; }
    /**
     * Birth chances in percent: 50 for marriage and 40 for a lover, with 10 named as the ruler's
     * bonus; added to the marriage figure it would give 60.
     */
    public static int PERC_NASCITA_FIGLIO_MATRIMONIO() { return 50;}
    public static int PERC_NASCITA_FIGLIO_AMANTE() { return 40;}
    public static int PERC_NASCITA_FIGLIO_BONUS_SOVRANO() { return 10;}
    public static int TRIMESTRI_FORZATURA_RICORRENZA() { return 12;}
    public static int TRIMESTRI_FORZATURA_PROBABILITA() { return 20;}
    /**
     * Success chances span 40..70 for the advisors' XP help and 40..60 for balancing
     * characteristics, so both ranges share the 40 floor.
     */
    public static int PERC_SUCCESSO_MAX_AIUTO_CONSIGLIERI_XP() { return 70;}
    public static int PERC_SUCCESSO_MIN_AIUTO_CONSIGLIERI_XP() { return 40;}
    public static int PERC_SUCCESSO_MAX_AIUTO_BILANCIA_CARATTERISTICHE() { return 60;}
    public static int PERC_SUCCESSO_MIN_AIUTO_BILANCIA_CARATTERISTICHE() { return 40;}

    // IMPERO
    public static int PREZZO_XP_EDUCAZIONE_EREDE_PER_PUNTO() { return 2; }
    public static int PREZZO_XP_COMPETENZA_PER_PUNTO() { return 2; }
    public static int PREZZO_XP_FORMAZIONE_PER_PUNTO() { return 2; }
    public static int PREZZO_XP_PRIMO_SOVRANO() { return 25; }
    public static int PUNTI_DINASTICI_X_NUOVO_SOVRANO() { return 100; }

    // TATTICHE DI GUERRA
    public static int ESERCITO_BATTAGLIA_NUM_TATTICHE_SCHIERAMENTO() { return 5; }
    public static int ESERCITO_BATTAGLIA_NUM_TATTICHE_ESERCITO() { return 6; }

    // GESTIONE ERRORI E CRITICALS
    public static String EmailSupporto() { return "support@devhouse.example"; }

    // ARMATE DI TERRA
    public static int ESERCITO_MAX_LIVELLO() { return 5; }
    public static int ESERCITO_UNITA_LIVELLO_MAX() { return 5; }
    public static int ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE() { return 4; }
    public static int ESERCITO_NUM_FORMAZIONI_DISPONIBILI() { return 10; }
    public static int ESERCITO_SLOT_UNITA_PER_LIVELLO() { return 4; }
    public static int ESERCITO_COSTO_AUMENTO_LIVELLO_PER_TURNO() { return 4; }
    public static int ESERCITO_TURNI_CAMBIA_PROVINCIA_PER_QUADRANTE() { return 5; }
    public static int ESERCITO_BATTAGLIA_NUM_MAX_EVENTI() { return 3; }
    public static int ESERCITO_BATTAGLIA_NUM_EVENTI() { return 30; }
    /**
     * Morale, vigour and equipment share the same 15..30 range, each minimum half its maximum.
     */
    public static int BATTAGLIA_MAX_MORALE_ESERCITO() { return 30; }
    public static int BATTAGLIA_MIN_MORALE_ESERCITO() { return 15; }
    public static int BATTAGLIA_MAX_VIGORE_ESERCITO() { return 30; }
    public static int BATTAGLIA_MIN_VIGORE_ESERCITO() { return 15; }
    public static int BATTAGLIA_MAX_EQUIPAGGIAMENTO_ESERCITO() { return 30; }
    public static int BATTAGLIA_MIN_EQUIPAGGIAMENTO_ESERCITO() { return 15; }
    public static int ESERCITO_BATTAGLIA_VIGORE_TATTICHE_ESERCITO() { return 25; }
    public static int ESERCITO_BATTAGLIA_SOVRANO_VIGORE_MORALE() { return 25; }
    /**
     * Retreat losses are 10 at the start of a battle and 20 once it is under way, so a later
     * retreat doubles the figure.
     */
    public static int ESERCITO_BATTAGLIA_PERDITE_RITIRATA_INIZIALE() { return 10; }
    public static int ESERCITO_BATTAGLIA_PERDITE_RITIRATA_INCORSO() { return 20; }
    public static int BATTAGLIA_DIMENSIONI_ESERCITO_DISTRUTTO() { return 25; }
    public static int ESERCITO_BATTAGLIA_PROBABILITA_EVENTI() { return 15; }
    public static int ESERCITO_COD_MIN_UNITA_MILITARI() { return 1; }
    public static int ESERCITO_COD_MAX_UNITA_MILITARI() { return 10; }
    /**
     * Turns per army operation: waiting for orders 0, recall and dismissal 8 each, siege and city
     * defence 12 each, province control 16.
     */
    public static int ESERCITO_TURNI_OPERAZIONE_ATTENDI_ORDINI() { return 0; }
    public static int ESERCITO_TURNI_OPERAZIONE_RICHIAMA() { return 8; }
    public static int ESERCITO_TURNI_OPERAZIONE_CONGEDA() { return 8; }
    public static int ESERCITO_TURNI_OPERAZIONE_ASSEDIA_CITTA() { return 12; }
    public static int ESERCITO_TURNI_OPERAZIONE_DIFENDI_CITTA() { return 12; }
    public static int ESERCITO_TURNI_OPERAZIONE_CONTROLLA_PROVINCIA() { return 16; }
    /**
     * Accelerating army production costs 6 XP per turn, the same as accelerated operations and the
     * city, spy and faction acceleration rates further down.
     */
    public static int ESERCITO_PROD_ACCELLERATA_COSTOXP_PER_TURNO() { return 6; }
    public static int ESERCITO_TURNI_ASSALTA_CITTA() { return 8; }
    /**
     * The operation codes cover 0..7 with no gaps but appear out of numeric order: waiting is 0,
     * camp 1, change of region 2.
     */
    public static int ES_OPER_ATTACCA_CITTA() { return 5; }
    public static int ES_OPER_CAMBIA_REGIONE() { return 2; }
    public static int ES_OPER_CONGEDA() { return 6; }
    public static int ES_OPER_DIFENDI_CITTA() { return 3; }
    public static int ES_OPER_DIFENDI_TERRITORIO() { return 4; }
    public static int ES_OPER_INATTESA() { return 0; }
    public static int ES_OPER_RICHIAMA() { return 7; }
    public static int ES_OPER_ACCAMPAMENTO() { return 1; }
    public static int ESERCITO_NUM_OPERAZIONI_DISPONIBILI() { return 7; }
    /**
     * Army state codes cover 0..7, and the change-of-target state uses 99, far outside that run,
     * so it doesn't clash with a new state numbered 8.
     */
    public static int ES_STATO_ACCAMPATO_IMPEGNATO() { return 2; }
    public static int ES_STATO_ACCAMPATO_INATTESA() { return 1; }
    public static int ES_STATO_ASSEDIO_CITTA() { return 6; }
    public static int ES_STATO_CONGEDATO() { return 7; }
    public static int ES_STATO_DIFESA_CITTA() { return 4; }
    public static int ES_STATO_DIFESA_REGIONE() { return 5; }
    public static int ES_STATO_INATTESA() { return 0; }
    public static int ES_STATO_IN_MOVIMENTO() { return 3; }
    public static int ES_STATO_CAMBIO_OBIETTIVO() { return 99; }
    public static int ESERCITO_CREA_ACCAMPAMENTO_MILITARE() { return 4; }
    public static int ESERCITO_NUM_SABOTAGGI_DISPONIBILI() { return 3; }
    public static int ESERCITO_SOSTENTAMENTO_RICORRENZA() { return 5; }
    public static int ESERCITO_OPERAZIONE_ACCELLERATA_COSTOXP_PER_TURNO() { return 6; }
    /**
     * A victory yields 3 experience and a defeat 1, so a lost battle still adds experience.
     */
    public static int ESERCITO_ESPERIENZA_VITTORIA() { return 3; }
    public static int ESERCITO_ESPERIENZA_SCONFITTA() { return 1; }

    // ABILITAZIONI UNITA'
    public static int UNITA_COSTO_XP_LIVELLO_PER_TURNO() { return 6; }
    public static int UNITA_COSTO_XP_PER_TURNO() { return 2; }
    public static int UNITA_COSTO_XP_RIPRISTINO_PER_TURNO() { return 2; }
    public static int UNITA_PUNTI_RIPRISTINO_A_TURNO() { return 5; }

    // UNITA'
    public static int UNITA_STATO_DANNEGGIATA() { return 0; }
    public static int UNITA_STATO_RECLUTAMENTO() { return 2; }
    public static int UNITA_STATO_ATTIVA() { return 3; }
    public static int UNITA_STATO_MIGLIORAMENTO() { return 4; }
    public static int UNITA_STATO_REINTEGRO() { return 5; }

    // EDIFICI
    public static int NUM_EDIFICI_DISPONIBILI() { return 20; }
    /**
     * Both building state getter sets return matching codes: active 3, damaged 0, under
     * construction 2, upgrade 4, repair 5. A value from one set equals the other only while both
     * lists hold the same numbers.
     */
    public static int EDIFICIO_STATO_ATTIVO() { return 3; }
    public static int EDIFICIO_STATO_DANNEGGIATO() { return 0; }
    public static int EDIFICIO_STATO_INCOSTRUZIONE() { return 2; }
    public static int EDIFICIO_STATO_POTENZIAMENTO() { return 4; }
    public static int EDIFICIO_STATO_RIPARAZIONE() { return 5; }
    public static int STATO_EDIFICIO_ATTIVO() { return 3; }
    public static int STATO_EDIFICIO_DANNEGGIATO() { return 0; }
    public static int STATO_EDIFICIO_INCOSTRUZIONE() { return 2; }
    public static int STATO_EDIFICIO_POTENZIAMENTO() { return 4; }
    public static int STATO_EDIFICIO_RIPARAZIONE() { return 5; }

    // DIPLOMAZIA
    public static int STATO_PACE() { return 2; }
    public static int STATO_TREGUA() { return 1; }
    public static int STATO_GUERRA() { return 0; }
    public static int STATO_ALLEANZA() { return 3; }
    public static int STATO_SCONFITTA() { return 4; }
    public static int FAZIONE_NUM_MISSIONE_DISPONIBILI() { return 14; }
    public static int FAZIONE_ANNI_CONTEGGIO_INTESA_EVENTI() { return 50; }
    /**
     * Apart from the MOD_INTESA group below, this is the only negative value in the class.
     */
    public static int FAZIONE_MODIFICATORE_GUERRA_SOPRESA() { return -10; }
    public static int FAZIONE_MISSIONE_ACCELLERATA_COSTOXP_PER_TURNO() { return 6; }
    /**
     * Diplomatic missions take 16 turns, four times the 4 of a war mission.
     */
    public static int FAZIONE_TURNI_MISSIONE_DIPLOMATICA() { return 16; }
    public static int FAZIONE_TURNI_MISSIONE_GUERRA() { return 4; }
    public static int FAZIONE_INFLUENZA_CITTA_MATRIMONIO() { return 5; }
    public static int FAZIONI_BONUS_PUNTI_PER_LIVELLO() { return 5; }
    /**
     * Diplomatic actions have a start value of 3 and recur every 3 years, strategic ones 5 and 5,
     * and other actions recur every 2.
     */
    public static int FAZIONI_ANNI_AZIONIDIPLOMATICHE_INIZIO() { return 3; }
    public static int FAZIONI_ANNI_AZIONIDIPLOMATICHE_RICORRENZA() { return 3; }
    public static int FAZIONI_ANNI_AZIONISTRATEGICHE_INIZIO() { return 5; }
    public static int FAZIONI_ANNI_AZIONISTRATEGICHE_RICORRENZA() { return 5; }
    public static int FAZIONI_ANNI_AZIONIVARIE_RICORRENZA() { return 2; }
    /**
     * Mission codes 0..14 are unique but listed out of order: armistice is 3, royal marriage 11,
     * alliance 12, joint war 13, annexation 14.
     */
    public static int MISDIP_INCIDENTE_DIPLOMATICO() { return 0; }
    public static int MISDIP_RESA() { return 2; }
    public static int MISDIP_DICHIARA_GUERRA() { return 1; }
    public static int MISDIP_TRATTATO_PACE() { return 4; }
    public static int MISDIP_DENUNCIA() { return 5; }
    public static int MISDIP_RICHIESTA_TRIBUTO() { return 6; }
    public static int MISDIP_INVIA_DONO() { return 7; }
    public static int MISDIP_SCAMBIO_CULTURALE() { return 8; }
    public static int MISDIP_ACCORDO_COMMERCIALE() { return 9; }
    public static int MISDIP_ACCORDO_RICERCA() { return 10; }
    public static int MISDIP_ALLEANZA() { return 12; }
    public static int MISDIP_MATRIMONIO_REALE() { return 11; }
    public static int MISDIP_ANNESSIONE() { return 14; }
    public static int MISDIP_GUERRA_CONGIUNTA() { return 13; }
    public static int MISDIP_ARMISTIZIO() { return 3; }
    /**
     * Signed modifiers for the agreement score range from -60 for war to +50 for defeat. A gift
     * (+15) and a tribute request (-15) have the same size with opposite signs.
     */
    public static int MOD_INTESA_PACE() { return 15; }
    public static int MOD_INTESA_GUERRA() { return -60; }
    public static int MOD_INTESA_DENUNCIA() { return -30; }
    public static int MOD_INTESA_ARMISTIZIO() { return 5; }
    public static int MOD_INTESA_ACCORDO() { return 5; }
    public static int MOD_INTESA_TRIBUTO() { return -15; }
    public static int MOD_INTESA_INCIDENTE_DIPLOMATICO() { return -10; }
    public static int MOD_INTESA_ALLEANZA() { return 30; }
    public static int MOD_INTESA_MATRIMONIO() { return 20; }
    public static int MOD_INTESA_SCONFITTA() { return 50; }
    public static int MOD_INTESA_DONO() { return 15; }
    /**
     * Officials receive competence points in 3..9, need a minimum count of 3, and have a 20
     * percent action chance. The per-level bonus is 5 for every role.
     */
    public static int FUNZIONARIO_MIN_PUNTI_COMPETENZA() { return 3; }
    public static int FUNZIONARIO_MAX_PUNTI_COMPETENZA() { return 9; }
    public static int FUNZIONARI_NUM_MINIMO() { return 3; }
    public static int FUNZIONARI_PERCENTUALE_AZIONE() { return 20; }
    public static int FUNZIONARI_BONUS_GENERALI_PER_LIVELLO() { return 5; }
    public static int FUNZIONARI_BONUS_AMBASCIATORI_PER_LIVELLO() { return 5; }
    public static int FUNZIONARI_BONUS_SPIE_PER_LIVELLO() { return 5; }
    public static int FUNZIONARI_BONUS_SINDACI_PER_LIVELLO() { return 5; }
    public static int FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO() { return 5; }

    // CRESCITA DELL'IMPERO
    public static int POLITICA_ISOLAZIONISTA() { return 1; }
    public static int POLITICA_EQUILIBRATA() { return 2; }
    public static int POLITICA_ESPANSIONISTA() { return 3; }
    public static int RICERCA_PUNTI_PROGRESSO_PER_TURNO() { return 1; }
    public static int RICERCA_PUNTI_BONUS_CITTA() { return 5; }

    /**
     * Cities cap at level 5 with one slot per level, so a level-5 city has 5 slots; army support
     * is 100 per level, 500 at level 5.
     */
    public static int CITTA_DIMENSIONE_MAX_LIVELLO() { return 5; }
    public static int CITTA_DIMENSIONE_TURNI_AUMENTO_LIVELLO() { return 16; }
    public static int CITTA_NUM_PRODUZIONI_DISPONIBILI() { return 9; }
    public static int CITTA_NUM_SABOTAGGI_DISPONIBILI() { return 3; }
    public static int CITTA_NUM_SLOT_PER_LIVELLO() { return 1; }
    public static int CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO() { return 100; }
    public static int CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO() { return 6; }
    /**
     * Turn counts for city productions: trade route 28, exploration 22, new army 24, provincial
     * influence 20, order and influence restoration 16 each, research bonus 32, emergency 16.
     */
    public static int CITTA_TURNI_ROTTACOMMERCIALE() { return 28; }
    public static int CITTA_TURNI_SPEDIZIONE_ESPLORATIVA() { return 22; }
    public static int CITTA_TURNI_NUOVO_ESERCITO() { return 24; }
    public static int CITTA_TURNI_INFLUENZA_PROVINCIA() { return 20; }
    public static int CITTA_TURNI_RIPRISTINO_ORDINE() { return 16; }
    public static int CITTA_TURNI_RIPRISTINO_INFLUENZA() { return 16; }
    public static int CITTA_TURNI_BONUS_RICERCA() { return 32; }
    public static int CITTA_TURNI_STATO_EMERGENZA() { return 16; }
    public static int CITTA_INFLUENZA_DOPO_CONQUISTA_DA_GIOCATORE() { return 30; }
    /**
     * After a conquest, building and public order losses are both 50 percent.
     */
    public static int CITTA_CONQUISTATA_PERCENTUALEPERDITA_EDIFICIO() { return 50; }
    public static int CITTA_CONQUISTATA_PERCENTUALEPERDITA_ORDINEPUBBLICO() { return 50; }
    public static int CITTA_RIBELLATE_ORDINE_DOPO_RIVOLTA() { return 20; }
    /**
     * City state codes 0..3 are empty production, production in progress, under siege and
     * rebelled.
     */
    public static int CITTA_STATO_PROD_VUOTA() { return 0; }
    public static int CITTA_STATO_PROD_INCORSO() { return 1; }
    public static int CITTA_STATO_SOTTO_ASSEDIO() { return 2; }
    public static int CITTA_STATO_RIBELLATA() { return 3; }
    /**
     * Defences reach level 6, one above the level cap of cities and buildings. At 8 turns per
     * level and 4 per turn, one level costs 32.
     */
    public static int DIFESE_CITTA_MAX_LIVELLO() { return 6; }
    public static int DIFESE_CITTA_TURNI_AUMENTO_PER_LIVELLO() { return 8; }
    public static int DIFESE_CITTA_COSTO_POTENZIAMENTO_PER_TURNO() { return 4; }
    /**
     * Defences restore 10 points a turn at 2 per turn, twice the 5-point unit restore rate at the
     * same cost.
     */
    public static int DIFESE_CITTA_PUNTI_RIPRISTINO_A_TURNO() { return 10; }
    public static int DIFESE_CITTA_COSTO_RIPRISTINO_PER_TURNO() { return 2; }
    public static int CITTA_EDIFICIO_PROBABILITA_BONUSPIANO_PER_LVL() { return 5; }
    public static int CITTA_EDIFICIO_LIVELLO_MAX() { return 5; }

    // PUNTI SCENARIO
    public static int ATTO_CONCLUSIONE_PUNTI_OBIETTIVO_CITTA() { return 100; }
    /**
     * Act-conclusion values: 100 points for the city objective, effects lasting 32 quarters, and a
     * progress ceiling of 500.
     */
    public static int ATTO_CONCLUSIONE_EFFETTO_TRIMESTRI_DURATA() { return 32; }
    public static int ATTO_CONCLUSIONE_PUNTI_PROGRESSO_MAX() { return 500; }

    // GESTIONE PALAZZO
    public static int PALAZZO_OSPITI_DISPONIBILI() { return 15; }
    public static int PALAZZO_REWARDS_DISPONIBILI() { return 15; }
    public static int PALAZZO_COSTO_LIVELLO() { return 500; }
    public static int PUNTI_XP_RESET_TALENTI() { return 500; }
    public static int PUNTI_XP_RESET_RICERCA() { return 500; }

    // SPIE
    public static int SPIA_PROD_ACCELLERATA_COSTOXP_PER_TURNO() { return 6; }
    /**
     * All four spy missions take 16 turns; the escape chance on failure is 50.
     */
    public static int SPIA_MISSIONE_CORRUZIONE() { return 16; }
    public static int SPIA_MISSIONE_RIVOLTA() { return 16; }
    public static int SPIA_MISSIONE_SABOTA_ESERCITO() { return 16; }
    public static int SPIA_MISSIONE_SABOTA_DIFESE() { return 16; }
    public static int SPIA_FALLIMENTO_FUGA() { return 50; }

    // PARENTI
    public static int PARENTI_ANNI_EVENTIMATRIMONI_RICORRENZA() { return 3; }
    public static int PARENTI_ANNI_EVENTIPOLITICA_RICORRENZA() { return 4; }
    public static int PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI() { return 20; }
    public static int PARENTI_ANNI_EVENTISOCIALI_RICORRENZA() { return 6; }
    public static int PARENTI_ETA_DIMEZZA_FIGLI() { return 50; }
    public static int PARENTI_EFFETTO_GIUSTIZIA_PARENTE() { return 15; }

    // RELAZIONI
    public static int RELAZIONI_DIVISORE_XP() { return 5; }
    public static int RELAZIONI_PAR1_XP() { return 25; }
    public static int RELAZIONI_PAR2_XP() { return 50; }
    public static int RELAZIONI_PAR3_XP() { return 100; }
    public static int RELAZIONI_MODIFICATORE_TRATTI() { return 10; }
    public static int RELAZIONI_MODIFICATORE_DIPLOMAZIA() { return 20; }
    public static int RELAZIONI_INTERROMPI_XP() { return 250; }
    /**
     * Up to 100 video rewards a year, each giving 50 XP or 50 dynastic points.
     */
    public static int MAX_NUM_VIDEO_REWARD_ANNUALI() { return 100; }
    public static int VIDEO_DELAY_REWARD() { return 800; }
    public static int VIDEO_XP_REWARD() { return 50; }
    public static int PUNTI_XP_VIDEO_REWARD() { return 50; }
    public static int PUNTI_DINASTICI_VIDEO_REWARD() { return 50; }
    /**
     * Daily, weekly and monthly rewards of 50, 100 and 250.
     */
    public static int REWARD_GIORNALIERA() { return 50; }
    public static int REWARD_SETTIMANALE() { return 100; }
    public static int REWARD_MENSILE() { return 250; }
    public static int TRATTI_INVITA_COEFF_MOD() { return 2; }
    public static int TRATTI_INVITA_ANNI_EVENTO() { return 10; }
    public static int TRATTI_INVITA_DURATA_TRIMESTRI() { return 20; }
    public static int REGALI_XP() { return 50; }
    public static int REGALI_ATTEGGIAMENTO() { return 25; }
    /**
     * The exchange rate is 2 XP per dynastic point.
     */
    public static int PUNTI_XP_SCAMBIO_PUNTI_DINASTICI() { return 2; }

    // ****************************************************************************
    // Costi merccenari
    // ****************************************************************************
    public static int MERCENARI_COSTO_1K() { return 500; }

    // ****************************************************************************
    // Costi acquisti Palazzo
    // ****************************************************************************
    public static int PREZZO_OSPITI_NONCOMUNI() { return 50;}
    public static int PREZZO_OSPITI_RARI() { return 100;}
    public static int PREZZO_OSPITI_EPICI() { return 250;}
    public static int PREZZO_OSPITI_LEGGENDARI() { return 500;}

    public static int PREZZO_CIMELI_NONCOMUNI() { return 100;}
    public static int PREZZO_CIMELI_RARI() { return 250;}
    public static int PREZZO_CIMELI_EPICI() { return 500;}
    public static int PREZZO_CIMELI_LEGGENDARI() { return 1000;}

    /**
     * Title prices equal relic prices tier by tier.
     */
    public static int PREZZO_TITOLI_NONCOMUNI() { return 100;}
    public static int PREZZO_TITOLI_RARI() { return 250;}
    public static int PREZZO_TITOLI_EPICI() { return 500;}
    public static int PREZZO_TITOLI_LEGGENDARI() { return 1000;}

    public static int Android_Voto() { return 3; }

    // Minimo necessario per il cambio caratteristica in corso
    public static int TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA() { return 20; }


    // ****************************************************************************
    // Consigli
    // ****************************************************************************
    public static int CONSIGLI_GESTIONALI_RICORRENZA() { return 4; }
    public static int CONSIGLI_AVVISO_VARIABILE_BASSA_CITTA() { return 20; }
}
