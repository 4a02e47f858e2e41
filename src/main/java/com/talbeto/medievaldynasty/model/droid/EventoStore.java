/*
 * Rolls and applies the contents of a reward chest. The constructor turns the game's open events
 * into critical-characteristic entries, picks a configuration from the chest id and rolls the
 * contents at once in calculate: a chance of 100 dynasty points plus numCar characteristic items,
 * each with a generated value and a type that may come from an open critical event. Nothing is
 * written until aggiorna, which adds each item to the stored characteristic, closes critical
 * events whose characteristic reaches the alert threshold and writes the new totals to the
 * database.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.Parametri;

import java.util.ArrayList;

public class EventoStore {

    private Context context;


    /**
     * Copy of an open game event bound to a characteristic; eventoSuccesso stays 0 until
     * modificaCaratteristica sets it to 1 or 2 and copies valoreTotale.
     */
    public static class EventoPartitaItem {
        public tipoCaratteristica tipo;
        public int eventoId; // Evento storico  collegato
        public int eventoValore; // valore in partita quando si è aperto l'evento
        public int eventoSuccesso; // 1-superato 2-non superato

        public int valoreTotale;
    }

    /**
     * One rolled chest item: valore is set in calculate, tipo right after it, and valoreTotale and
     * the event fields only during aggiorna.
     */
    public static class EventoStoreItem {
        public tipoCaratteristica tipo;
        public int livello; // Livello collegato al valore; in base al quale si poi calcolare casualmente valore
        public int valore; // valore generato
        public int eventoId; // Evento storico collegato
        public int eventoValore; // valore in partita quando si è aperto l'evento
        public int eventoSuccesso; // 1-superato 2-non superato
        public int valoreTotale;
    }

    private ArrayList<EventoPartitaItem> listaEventiCarCritica=new ArrayList<EventoPartitaItem>();
    private ArrayList<EventoStoreItem> items = new ArrayList<EventoStore.EventoStoreItem>();
    /**
     * Chosen type indices, one per item and all distinct; values from 1000 up stand for the
     * listaEventiCarCritica entry at value minus 1000.
     */
    private ArrayList<Integer>randIndici=new ArrayList<Integer>();
    private String storeId;
    private int numCar;
    private int puntiDinastici;
    private int puntiDinasticiTotali;
    private int livelloDefault;
    private int incidenzaCestaCarCritica;
    private int puntiDinasticiRand;

    public EventoStore(String id, ArrayList<DatiEventoPartita> listaEventiInpartita, Context context) {
        this.storeId=id;
        this.context=context;

        // A null list is treated like an empty one, leaving no critical events.
        if (listaEventiInpartita!=null) {
            for (int i = 0; i < listaEventiInpartita.size(); i++) {
                // converto i dati
                EventoPartitaItem ei = new EventoPartitaItem();

                ei.eventoId= listaEventiInpartita.get(i).Id;
                ei.eventoValore= listaEventiInpartita.get(i).valore_parametro;
                ei.eventoSuccesso=0;
                ei.tipo=tipoCaratteristica.nessuna;

                // Matches rif_parametro against each characteristic's name; events that match
                // none, or match nessuna, are dropped, so only characteristic-bound events remain.
                for (int j = 0; j < tipoCaratteristica.values().length; j++) {
                   if (tipoCaratteristica.values()[j].toString().equals(listaEventiInpartita.get(i).rif_parametro)) {
                       ei.tipo=tipoCaratteristica.values()[j] ;
                       break;
                   }
                }

                if (ei.tipo!=tipoCaratteristica.nessuna) {
                    listaEventiCarCritica.add(ei);
                }
            }

        }

        int tipoCesta=-1;
        // chest_1 and any unrecognised id both end in the default configuration.
        switch (storeId) {
            case "chest_1": {tipoCesta=1; break;}
            case "chest_2": {tipoCesta=2; break;}
            case "chest_3": {tipoCesta=3; break;}
            case "chest_4": {tipoCesta=4; break;}
            default: {tipoCesta=-1;}
        }

        // Each case sets the item count, the percent chance of dynasty points and the item level
        // before calling calculate, which reads them; the chance of favouring critical events is
        // 75 in every case.
        switch (tipoCesta) {

            case 2:
                 numCar = 2;
                 puntiDinasticiRand=25;
                 livelloDefault=2;
                incidenzaCestaCarCritica=75;
                 calculate(storeId);
                 break;
            case 3:
                numCar = 3;
                puntiDinasticiRand=50;
                livelloDefault=2;
                incidenzaCestaCarCritica=75;
                calculate(storeId);
                break;
            case 4:
                numCar = 3;
                puntiDinasticiRand=75;
                livelloDefault=3;
                incidenzaCestaCarCritica=75;
                calculate(storeId);
                break;
            default:
                numCar = 2;
                puntiDinasticiRand=15;
                livelloDefault=1;
                incidenzaCestaCarCritica=75;
                calculate(storeId);
        }
    }

    /**
     * Borrows the activity's database when the activity exists, otherwise opens its own and closes
     * it afterwards, so a shared connection is never closed here.
     */
    private void UpdateParametriOnDb(tipoCaratteristica t,int valoreTot) {
        DataBaseBOT db;
        // sincronizzo sul db
        MainActivity activity = MainActivity.getInstance();
        if (activity!=null) {
            db=activity.getDb();
        } else {
            db=new DataBaseBOT(context);
        }

        db.aggiornaParametro(t,valoreTot);

        if (activity==null) db.closeDB();
    }

    private void calculate(String id) {
       // ottengo i punti dinastici
        // devo avere la percentuale di ottenerne
        if (Utility.getNumero(0,100)<puntiDinasticiRand)
        {
            // A roll below puntiDinasticiRand grants 100 points, e.g. for chest_3 (50) a roll of
            // 30 grants them and a roll of 60 gives 0.
            this.puntiDinastici=100;
        }
        else this.puntiDinastici=0;

        for (int i = 0; i < numCar; i++) {
            // Items get their level and value here; their type is assigned only after the indices
            // are chosen below.
            EventoStoreItem item = new EventoStoreItem();
            item.livello=livelloDefault;
            item.valore=Generatore.getValore(item.livello);

            this.items.add(item);
        }

        // creo random i tipi; i valori da 1000 in su indicano un evento critico
        int max_evento_tipi = tipoCaratteristica.values().length -4;
        // Ordinary types are drawn only from indices below the enum length minus 4, so the last
        // four characteristics are never picked at random.
        int val=-1;
        // The first pick favours the first critical event (1000) with the 75 percent chance, but
        // only when critical events exist.
        if (Utility.getNumero(0,100)<incidenzaCestaCarCritica && this.listaEventiCarCritica.size()>0)  {
            val=1000;
        } else val=Utility.getNumero(0,max_evento_tipi);

        do {
            // Repeated indices are skipped, so the loop runs until numCar distinct indices are
            // gathered.
            if (!randIndici.contains(val)) {
                randIndici.add(val);
            }

            // qui simulo con dadi a 100 l'incidenza delle caratteristiche

            if (this.listaEventiCarCritica.size()>this.randIndici.size())
            {
                // carico o un evento critico o no
                if (Utility.getNumero(0,100)<incidenzaCestaCarCritica)
                    {
                        val=1000+randIndici.size();

                    }
                else { val=Utility.getNumero(0,max_evento_tipi);}
            }
            else {
                val=Utility.getNumero(0,max_evento_tipi);
            }

        } while (this.randIndici.size()!=numCar);

        // ora assegno i tipi

        for (int i = 0; i < numCar; i++) {
            val=this.randIndici.get(i);
            // Indices from 1000 up take the type of the matching critical event; lower ones index
            // tipoCaratteristica.values() directly.
            if (val>=1000)
            {
                this.items.get(i).tipo =this.listaEventiCarCritica.get(val-1000).tipo;

            }

            else this.items.get(i).tipo= tipoCaratteristica.values()[val];
        }

    }


    private void cancellaEvento(int id) {
        DataBaseBOT db;
        // sincronizzo sul db
        MainActivity activity = MainActivity.getInstance();
        if (activity!=null) {
            db=activity.getDb();
        } else {
            db=new DataBaseBOT(context);
        }

        // Ids of 0 or less are not sent to the database.
        if (id>0) db.chiudiEvento(String.valueOf(id)); // e cancello


        if (activity==null) db.closeDB();
    }

    /**
     * The total is the item value plus the stored value, e.g. 20 on top of 70 gives 90, capped at
     * MAX_PUNTI_CARATTERISTICA for every type except dinastia.
     */
    private void modificaCaratteristica(EventoStoreItem item ) {

        // ottengo prima il valore attuale
        int totale = item.valore + DatiParametri.getValoreCaratteristica(item.tipo,this.context);

        // limito al massimo consentito, tranne per la dinastia

        if (totale> Parametri.MAX_PUNTI_CARATTERISTICA() && item.tipo!=tipoCaratteristica.dinastia
            )
        {
            totale= Parametri.MAX_PUNTI_CARATTERISTICA();
        }

        item.valoreTotale=totale;
        // ora capisco se deve avere blu o rosso un evento di quella caratteristica
        // ammesso ce ne sia uno
        if (this.listaEventiCarCritica!=null) {
            if (this.listaEventiCarCritica.size()>0) {
                for (EventoPartitaItem ele: this.listaEventiCarCritica) {
                    if (item.tipo.equals(ele.tipo)) {
                        item.eventoId=ele.eventoId;
                        item.eventoValore=ele.eventoValore;

                        // Reaching the alert threshold counts as overcoming the event: it is
                        // marked 1 and closed in the database; below it the event is marked 2 and
                        // stays open.
                        if (totale>=Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO()) {
                            // l'evento è stato superato.. lo chiudo
                            item.eventoSuccesso=1;
                            cancellaEvento(item.eventoId);
                        }
                        else {
                            item.eventoSuccesso=2;
                        }

                        // The outcome is copied back so getListaEventiCarCritica reports it too.
                        ele.eventoSuccesso=item.eventoSuccesso;
                        ele.valoreTotale=item.valoreTotale;
                    }
                }
            }
        }


        // The new total is written for every item, whether or not it matched an event.
        UpdateParametriOnDb(item.tipo,item.valoreTotale);
    }


    /**
     * Meant to follow construction; each call adds the item values again on top of whatever is
     * stored at that moment.
     */
    public void aggiorna() {

        // in base ai numCar -  applico le caratteristiche, eliminando eventi storici
        for (EventoStoreItem item: this.items) {
            modificaCaratteristica(item);
        }

        // The total is computed even when no points were won, so getPuntiDinasticiTotali then
        // reports the current stored value; the database is written only when points were won.
        this.puntiDinasticiTotali=DatiParametri.getValoreParametro(tipoParametro.dinastia,this.context)+this.puntiDinastici;
        if (this.puntiDinastici>0) {
            UpdateParametriOnDb(tipoCaratteristica.dinastia,this.puntiDinasticiTotali);

        }


    }

    public ArrayList<EventoStoreItem> getItems() {
        // Returns the field's own list, so changes made by callers affect this store.
        return items;
    }

    public ArrayList<EventoPartitaItem> getListaEventiCarCritica() {
        return listaEventiCarCritica;
    }

    public int getNumCar() {
        return numCar;
    }

    public int getPuntiDinastici() {
        return puntiDinastici;
    }

    public int getPuntiDinasticiTotali() {
        return puntiDinasticiTotali;
    }
}
