/*
 * Describes one social event between two relatives, identified by codice. inizializzaDati first
 * resets the requirements to permissive defaults. A switch then sets the subject number, the
 * modifier and any requirements for the code, and title and description are built from resource
 * keys. Finally eventoPossibile is cleared if the pair fails the sibling, age, attraction or
 * affinity checks. The constructor runs it once; it reads par1, par2 and context, so these must be
 * set before any later call.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

public class ParenteEventoSociale {
    public int codice;
    /**
     * Groups codes: consecutive codes share a subject number, which selects the title key, and
     * codes 1000 to 1002 share subject 1000.
     */
    public int soggetto;
    public int stato;
    /**
     * Signed amount that the switch sets to 10, ±15 or ±30. Codes the switch does not list leave
     * it unchanged.
     */
    public int modificatore;
    public String titolo;
    /**
     * When true, both the title key and the description key get a "loc_" segment.
     */
    public boolean localizzatoSuContesto;
    public boolean requisito_attrazzione;
    public boolean requisito_Maggiorenni;
    public boolean requisito_fratelli;
    public boolean eventoPossibile;
    /**
     * Inclusive affinity bounds. The defaults 0 and 100 mean no affinity check, and they also skip
     * the affinity lookup.
     */
    public int requisito_intesa_minimo;
    public int requisito_intesa_massimo;
    public Parente par1;
    public Parente par2;
    public String descrizione;
    Context context;

    /**
     * Stores context and both relatives before inizializzaDati, which reads all three to build the
     * text and run the checks.
     */
    public ParenteEventoSociale(int codice,Parente par1,Parente par2 ,Context currentContext){
        this.context=currentContext;
        this.codice=codice;
        this.par1=par1;
        this.par2=par2;

        this.inizializzaDati();
    }

    /**
     * Public and callable again. It resets the requirements and eventoPossibile each time, but
     * soggetto and modificatore are written only inside matching cases, so an unlisted codice
     * keeps whatever values they held (0 on a fresh object).
     */
    public void inizializzaDati(){
        //Variabili generale dell'evento
        this.localizzatoSuContesto=false;
        this.requisito_intesa_minimo=0;
        this.requisito_intesa_massimo=100;
        this.requisito_attrazzione =false;
        this.requisito_Maggiorenni =false;
        this.requisito_fratelli=false;
        // Starts true, and the checks at the end can only clear it, so any single failing check
        // decides the result.
        this.eventoPossibile=true;
        this.stato=1;

        switch(codice){
            // Codes 1–8 cover subjects 1 and 2, each with modifiers +15, -15, +30, -30 in that
            // order. All of them require adults and use localized text.
            case 1:
                this.soggetto=1;
                this.modificatore=15;
                this.requisito_Maggiorenni =true;
                this.localizzatoSuContesto=true;
                break;
            case 2:
                this.soggetto=1;
                this.modificatore=-15;
                this.requisito_Maggiorenni =true;
                this.localizzatoSuContesto=true;
                break;
            case 3:
                this.soggetto=1;
                this.modificatore=30;
                this.requisito_Maggiorenni =true;
                this.localizzatoSuContesto=true;
                break;
            case 4:
                this.soggetto=1;
                this.modificatore=-30;
                this.requisito_Maggiorenni =true;
                this.localizzatoSuContesto=true;
                break;
            case 5:
                this.soggetto=2;
                this.modificatore=15;
                this.requisito_Maggiorenni =true;
                this.localizzatoSuContesto=true;
                break;
            case 6:
                this.soggetto=2;
                this.modificatore=-15;
                this.requisito_Maggiorenni =true;
                this.localizzatoSuContesto=true;
                break;
            case 7:
                this.soggetto=2;
                this.modificatore=30;
                this.requisito_Maggiorenni =true;
                this.localizzatoSuContesto=true;
                break;
            case 8:
                this.soggetto=2;
                this.modificatore=-30;
                this.requisito_Maggiorenni =true;
                this.localizzatoSuContesto=true;
                break;
            // Codes 9–20 follow the same +15, -15, +30, -30 pattern for subjects 3 to 5, with no
            // requirements set.
            case 9:
                this.soggetto=3;
                this.modificatore=15;
                break;
            case 10:
                this.soggetto=3;
                this.modificatore=-15;
                break;
            case 11:
                this.soggetto=3;
                this.modificatore=30;
                break;
            case 12:
                this.soggetto=3;
                this.modificatore=-30;
                break;
            case 13:
                this.soggetto=4;
                this.modificatore=15;
                break;
            case 14:
                this.soggetto=4;
                this.modificatore=-15;
                break;
            case 15:
                this.soggetto=4;
                this.modificatore=30;
                break;
            case 16:
                this.soggetto=4;
                this.modificatore=-30;
                break;
            case 17:
                this.soggetto=5;
                this.modificatore=15;
                break;
            case 18:
                this.soggetto=5;
                this.modificatore=-15;
                break;
            case 19:
                this.soggetto=5;
                this.modificatore=30;
                break;
            case 20:
                this.soggetto=5;
                this.modificatore=-30;
                break;
            // The negative codes for subjects 6 and 7 cap affinity at 75, so the event stays
            // possible only while the pair's affinity is at most 75.
            case 21:
                this.soggetto=6;
                this.modificatore=-15;
                this.requisito_intesa_massimo=75;
                break;
            case 22:
                this.soggetto=6;
                this.modificatore=-30;
                this.requisito_intesa_massimo=75;
                break;
            case 23:
                this.soggetto=7;
                this.modificatore=-15;
                this.requisito_intesa_massimo=75;
                break;
            case 24:
                this.soggetto=7;
                this.modificatore=-30;
                this.requisito_intesa_massimo=75;
                break;
            // Subject 8 uses a tighter cap of 35 instead of 75.
            case 25:
                this.soggetto=8;
                this.modificatore=-15;
                this.requisito_intesa_massimo=35;
                break;
            case 26:
                this.soggetto=8;
                this.modificatore=-30;
                this.requisito_intesa_massimo=35;
                break;
            // These need an affinity of at least 35 and have no cap.
            case 27:
                this.soggetto=9;
                this.modificatore=15;
                this.requisito_intesa_minimo=35;
                break;
            case 28:
                this.soggetto=9;
                this.modificatore=30;
                this.requisito_intesa_minimo=35;
                break;
            // Only codes 29 and 30 enable the attraction check, together with the adult
            // requirement and a minimum affinity of 35.
            case 29:
                this.soggetto=10;
                this.modificatore=15;
                this.requisito_intesa_minimo=35;
                this.requisito_attrazzione =true;
                this.requisito_Maggiorenni =true;
                break;
            case 30:
                this.soggetto=10;
                this.modificatore=30;
                this.requisito_intesa_minimo=35;
                this.requisito_attrazzione =true;
                this.requisito_Maggiorenni =true;
                break;
            // Localized like codes 1–8, but without the adult requirement.
            case 31:
                this.localizzatoSuContesto=true;
                this.soggetto=11;
                this.modificatore=15;
                break;
            case 32:
                this.localizzatoSuContesto=true;
                this.soggetto=11;
                this.modificatore=-15;
                break;
            case 33:
                this.localizzatoSuContesto=true;
                this.soggetto=11;
                this.modificatore=30;
                break;
            case 34:
                this.localizzatoSuContesto=true;
                this.soggetto=11;
                this.modificatore=-30;
                break;
            case 35:
                this.soggetto=12;
                this.modificatore=15;
                break;
            case 36:
                this.soggetto=12;
                this.modificatore=-15;
                break;
            // For subjects 13 and 14, the positive variant needs an affinity of at least 35, while
            // the negative one caps it at 75.
            case 37:
                this.soggetto=13;
                this.modificatore=30;
                this.requisito_intesa_minimo=35;
                break;
            case 38:
                this.soggetto=13;
                this.modificatore=-30;
                this.requisito_intesa_massimo=75;
                break;
            case 39:
                this.soggetto=14;
                this.modificatore=30;
                this.requisito_intesa_minimo=35;
                break;
            case 40:
                this.soggetto=14;
                this.modificatore=-30;
                this.requisito_intesa_massimo=75;
                break;
            case 41:
                this.soggetto=15;
                this.modificatore=-15;
                this.requisito_intesa_massimo=75;
                break;
            case 42:
                this.soggetto=15;
                this.modificatore=-30;
                this.requisito_intesa_massimo=75;
                break;
            case 43:
                this.soggetto=16;
                this.modificatore=15;
                break;
            case 44:
                this.soggetto=16;
                this.modificatore=-15;
                break;
            case 45:
                this.soggetto=17;
                this.modificatore=15;
                break;
            case 46:
                this.soggetto=17;
                this.modificatore=-15;
                break;
            // Both codes of subjects 18 and 19 carry the same -15 modifier and 75 cap, so only
            // codice, and with it the description key, tells them apart.
            case 47:
                this.soggetto=18;
                this.modificatore=-15;
                this.requisito_intesa_massimo=75;
                break;
            case 48:
                this.soggetto=18;
                this.modificatore=-15;
                this.requisito_intesa_massimo=75;
                break;
            case 49:
                this.soggetto=19;
                this.modificatore=-15;
                this.requisito_intesa_massimo=75;
                break;
            case 50:
                this.soggetto=19;
                this.modificatore=-15;
                this.requisito_intesa_massimo=75;
                break;
            case 51:
                this.soggetto=20;
                this.modificatore=-15;
                break;
            case 52:
                this.soggetto=20;
                this.modificatore=-15;
                break;
            case 53:
                this.soggetto=21;
                this.modificatore=15;
                break;
            case 54:
                this.soggetto=21;
                this.modificatore=-15;
                break;
            case 55:
                this.soggetto=22;
                this.modificatore=30;
                break;
            case 56:
                this.soggetto=22;
                this.modificatore=-30;
                break;
            case 57:
                this.soggetto=23;
                this.modificatore=15;
                break;
            case 58:
                this.soggetto=23;
                this.modificatore=-15;
                break;
            case 59:
                this.soggetto=24;
                this.modificatore=30;
                break;
            case 60:
                this.soggetto=24;
                this.modificatore=-30;
                break;
            //eventi extra
            case 1_000:
                this.soggetto=1_000;
                this.modificatore=10;
                break;
            case 1_001:
                this.soggetto=1_000;
                this.modificatore=15;
                break;
            case 1_002:
                this.soggetto=1_000;
                this.modificatore=-15;
                break;
        }

        // Example: codice 1 gives title key "cst_loc_evento_sociale_soggetto_1" and description
        // key "cst_loc_evento_sociale_1_descrizione". Codice 9 gives
        // "cst_evento_sociale_soggetto_3" and "cst_evento_sociale_9_descrizione".
        String desc_loc=(this.localizzatoSuContesto)?"loc_":"";

        //IMPOSTA TITOLO E PREPARA DESCRIZIONE
        this.titolo=Utility.getValoreDaChiaveRisorsaFile("cst_"+desc_loc+"evento_sociale_soggetto_"+String.valueOf(this.soggetto),context);
        this.descrizione=Utility.getValoreDaChiaveRisorsaFile("cst_"+desc_loc+"evento_sociale_"+String.valueOf(this.codice)+"_descrizione",context);
        // Every occurrence of _NOME1_ becomes par1's full name and every occurrence of _NOME2_
        // becomes par2's.
        this.descrizione=this.descrizione.replace("_NOME1_",this.par1.nomeCompleto).replace("_NOME2_",this.par2.nomeCompleto);

        //Controlla se l evento e possibile
        if(this.requisito_fratelli && this.par1.gradoParentela!=this.par2.gradoParentela){
            this.eventoPossibile=false;
        }

        // Both relatives must be at least 18.
        if(this.requisito_Maggiorenni && (this.par1.età<18 || this.par2.età<18)){
            this.eventoPossibile=false;
        }

        // Three rejection tests on tratto_sessuale and isMaschio. Example: traits 1 and 2 fail the
        // second test because they differ and neither is 3, while traits 3 and 1 pass all three.
        if(this.requisito_attrazzione){
            // Both traits 2 with different isMaschio is rejected.
            if(this.par1.caratteristiche.tratto_sessuale==2 && this.par2.caratteristiche.tratto_sessuale==2 && this.par1.isMaschio!=this.par2.isMaschio) {
                this.eventoPossibile=false;
            }

            if(this.par2.caratteristiche.tratto_sessuale!=this.par1.caratteristiche.tratto_sessuale && this.par1.caratteristiche.tratto_sessuale!=3 && this.par2.caratteristiche.tratto_sessuale!=3) {
                this.eventoPossibile=false;
            }

            // Both traits 1 with equal isMaschio is rejected. Any pair containing a 3, both 2 with
            // equal isMaschio, or both 1 with different isMaschio passes every test.
            if(this.par1.caratteristiche.tratto_sessuale==1 && this.par2.caratteristiche.tratto_sessuale==1 && this.par1.isMaschio==this.par2.isMaschio) {
                this.eventoPossibile=false;
            }
        }

        // Example: code 21 has a maximum of 75, so an affinity of 80 makes the event impossible
        // while 75 keeps it possible.
        if(this.requisito_intesa_minimo>0 || this.requisito_intesa_massimo<100){
            // The affinity is recomputed from the two character ids on every run of
            // inizializzaDati.
            int tempIntesa=DatiParenteRelazioni.calcolaIntesaEventiConParente(this.par1.id_personaggio,this.par2.id_personaggio, context);

            //l'intesa deve restare entro i limiti richiesti
            if(tempIntesa<this.requisito_intesa_minimo || tempIntesa>this.requisito_intesa_massimo){
                this.eventoPossibile=false;
            }
        }
    }
}
