package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

/**
 * What a city can start building: a card for every building (1..NUM_EDIFICI_DISPONIBILI) not
 * already being built there nor at CITTA_EDIFICIO_LIVELLO_MAX, while the city has a free slot
 * (CITTA_NUM_SLOT_PER_LIVELLO per size level, less the buildings in construction). A city with no free slot offers nothing.
 */
public class CittaGestione {

    public DatiCitta dati;
    public ArrayList<UnitaGestionale> listaEdificiDisponibili;

    public CittaGestione(int idCitta, Context context) {
        dati = DatiCitta.getCittaByID(idCitta, context);
        listaEdificiDisponibili = new ArrayList<>();

        ArrayList<Integer> inCostruzione = new ArrayList<>();
        for (DatiCodaProduzione cp : DatiCodaProduzione.getListaCodaAttiva(String.valueOf(tipoEntitaCoda.citta), context)) {
            if (cp.id_padre == idCitta && cp.tipo_coda.equals(String.valueOf(tipoCodaProduzione.citta_costruisci_edificio)))
                inCostruzione.add(cp.id_codice);
        }

        if (getSlotLiberi(dati.livello, inCostruzione.size()) <= 0)
            return;
        for (int codice = 1; codice <= Parametri.NUM_EDIFICI_DISPONIBILI(); codice++) {
            if (inCostruzione.contains(codice))
                continue;
            CittaEdificio edificio = new CittaEdificio(codice, dati, context);
            if (edificio.livello <= edificio.livelloMax)
                listaEdificiDisponibili.add(edificio);
        }
    }

    static int getSlotLiberi(int livelloCitta, int edificiOccupati) {
        return livelloCitta * Parametri.CITTA_NUM_SLOT_PER_LIVELLO() - edificiOccupati;
    }
}
