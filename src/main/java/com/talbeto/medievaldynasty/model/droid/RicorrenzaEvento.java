/*
 * Links a recurrence kind to its length in quarter-years (trimestri), with one constructor going
 * from kind to count and the other from count back to kind. Both use the same pairs, so a count
 * produced by the first constructor rebuilds the same kind in the second. For example, biennale is
 * 8 quarters, and new RicorrenzaEvento(8) gives biennale.
 */
package com.talbeto.medievaldynasty.model.droid;

public class RicorrenzaEvento {
    public tipoRicorrenzaEvento ric;
    /**
     * Interval in quarters: 1 for a quarter, 4 for a year, and 0 for no recurrence.
     */
    public int trimestri;

    public RicorrenzaEvento(tipoRicorrenzaEvento ric) {
        this.ric = ric;
        // Switching on a null kind throws NullPointerException, after ric has been set but before
        // trimestri is.
        switch (this.ric) {
           case nessuna:
                trimestri = 0;
                break;
            case trimestre:
                trimestri = 1;
                break;
            case semestre:
                trimestri = 2;
                break;
           case annuale:
                trimestri = 4;
                break;
           case biennale:
                trimestri = 8;
                break;
            case triennale:
                trimestri = 12;
                break;
            case quinquiennale:
                // Five years at 4 quarters each gives 20.
                trimestri = 20;
                break;
            case decennale:
                trimestri = 40;
                break;
            case ventennale:
                trimestri = 80;
                break;
            case trentennale:
                trimestri = 120;
                break;
            case quarantanni:
                trimestri = 160;
                break;
            case cinquantanni:
                trimestri = 200;
                break;
            case settantanni:
                trimestri = 280;
                break;
            case centoanni:
                trimestri = 400;
                break;
            // Kinds without a case keep trimestri at its default of 0, the same as nessuna.
            default:{
            }
        }
    }


    //Inizializzo con la quantità di trimestri
    public RicorrenzaEvento(int tri) {
        //Inizializzo
        ric = tipoRicorrenzaEvento.nessuna;

        //Inizializzo in funzione dei trimestri
        switch (tri) {
            // Only the exact counts listed here are recognised; ric starts as nessuna above, so it
            // has a value even when no case matches.
            case 0:
                trimestri = 0;
                ric = tipoRicorrenzaEvento.nessuna;
                break;
            case 1:
                trimestri = 1;
                ric = tipoRicorrenzaEvento.trimestre;
                break;
            case 2:
                trimestri = 2;
                ric = tipoRicorrenzaEvento.semestre;
                break;
            case 4:
                trimestri = 4;
                ric = tipoRicorrenzaEvento.annuale;
                break;
            case 8:
                trimestri = 8;
                ric = tipoRicorrenzaEvento.biennale;
                break;
            case 12:
                trimestri = 12;
                ric = tipoRicorrenzaEvento.triennale;
                break;
            case 20:
                trimestri = 20;
                ric = tipoRicorrenzaEvento.quinquiennale;
                break;
            case 40:
                trimestri = 40;
                ric = tipoRicorrenzaEvento.decennale;
                break;
            case 80:
                trimestri = 80;
                ric = tipoRicorrenzaEvento.ventennale;
                break;
            case 120:
                trimestri = 120;
                ric = tipoRicorrenzaEvento.trentennale;
                break;
            case 160:
                trimestri = 160;
                ric = tipoRicorrenzaEvento.quarantanni;
                break;
            case 200:
                trimestri = 200;
                ric = tipoRicorrenzaEvento.cinquantanni;
                break;
            // 280 quarters is seventy years at 4 quarters per year.
            case 280:
                trimestri = 280;
                ric = tipoRicorrenzaEvento.settantanni;
                break;
            case 400:
                trimestri = 400;
                ric = tipoRicorrenzaEvento.centoanni;
                break;
            // Any other count, such as 3 or a negative number, leaves ric as nessuna and trimestri
            // as 0, so the given count is not kept.
            default:{
            }
        }
    }

}
