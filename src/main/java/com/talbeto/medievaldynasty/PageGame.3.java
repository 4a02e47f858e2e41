/*
 * Drives the game page's list of actions: caricaScelte binds a list of Scelta objects to lstAzioni
 * and turns each tap into a game-state change, a database write or a move to another page. The
 * tapped Scelta is stored in sceltaEffettuata, and its tipo picks the branch. Most branches work
 * on the current event, which is stagioneCorrente.listaEventi at indEventoCorrente, so both must
 * be set before such a choice is tapped. indScenaCorrente tracks the scene inside that event. Some
 * branches call chiudiEventoAttuale before opening another activity; others open a page and leave
 * the event open.
 */
package com.talbeto.medievaldynasty;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneAzione;
import com.talbeto.medievaldynasty.model.droid.Achievement;
import com.talbeto.medievaldynasty.model.droid.Atto;
import com.talbeto.medievaldynasty.model.droid.BattagliaAssedioCitta;
import com.talbeto.medievaldynasty.model.droid.BattagliaParametri;
import com.talbeto.medievaldynasty.model.droid.Citta;
import com.talbeto.medievaldynasty.model.droid.CittaProduzione;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiEvento;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.Esercito;
import com.talbeto.medievaldynasty.model.droid.Evento;
import com.talbeto.medievaldynasty.model.droid.Fazione;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGenerazionePg;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.Scelta;
import com.talbeto.medievaldynasty.model.droid.SelezioneAiuto;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.tipoAlberoGenealogico;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoClasse;
import com.talbeto.medievaldynasty.model.droid.tipoCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.tipoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoGenerazionePersonaggio;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoRaggruppoCaratteristica;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements DialogInterface.OnDismissListener, so the activity itself can be passed wherever a
 * dialog takes a dismiss callback.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {
    public Context context;                 // contesto di riferimento
    private DataBaseBOT db = null;         // database
    /**
     * List view whose adapter and click listener are replaced on every call to caricaScelte.
     */
    ListView lstAzioni;
    /**
     * Adapter built by caricaScelte from the choices currently shown; it is recreated on each call
     * rather than refreshed.
     */
    adapterSelezioneAzione adbSCAzioni;
    int indEventoCorrente;                      // indice dell'evento attualmente in corso
    int indScenaCorrente;                       // indice della scena attualmente in corso
    private boolean gestioneMorteSospesa=false; // gestione della morte del sovrano in sospeso
    /**
     * Ruler passed to ContentDialogTrattiSovrano_Visualizza by the listaTratti choice, so it must
     * be set before that row can be tapped.
     */
    Sovrano sovranoAttuale;
    /**
     * Current season; its listaEventi is indexed by indEventoCorrente in most click branches, so
     * it must not be null while choices are shown.
     */
    Stagione stagioneCorrente;
    /**
     * Shows the XP balance; the caratteristicaBassaConsiglieri branch rewrites it right after the
     * stored balance changes.
     */
    TextView txtXP;
    /**
     * Last tapped choice, kept as a field so branches can read its id and listaCosti after the
     * switch has been entered.
     */
    Scelta sceltaEffettuata;

    /**
     * Installs a new adapter and click handler for the given choices. The list is final because
     * the anonymous listener captures it, and each tap is resolved against that same list. Calling
     * it again replaces both the adapter and the handler, so only the latest list reacts to taps.
     */
    private void caricaScelte(final ArrayList<Scelta> lista) {
        adbSCAzioni = new adapterSelezioneAzione(PageGame.this, 0, lista);
        lstAzioni.setAdapter(adbSCAzioni);
        lstAzioni.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap position comes from lstAzioni, whose adapter was built from this same
                // list, so the lookup maps the tapped row back to its Scelta. It is stored before
                // the switch because several branches read sceltaEffettuata.
                sceltaEffettuata=lista.get(position);
                // Switch on the choice's enum type. A tipo with no case falls to default and does
                // nothing. A null tipo would throw NullPointerException, as any Java switch on an
                // enum does.
                switch (sceltaEffettuata.tipo) {
                    case scenaSuccessiva:
                        // Moves to the next scene with no bounds check here; for example, index 2
                        // becomes 3, and aggiornaScena receives the new value.
                        PageGame.this.indScenaCorrente++;
                        aggiornaScena(PageGame.this.indScenaCorrente);
                        break;
                    case scenaPrecedente:
                        PageGame.this.indScenaCorrente--;
                        aggiornaScena(PageGame.this.indScenaCorrente);
                        break;
                    case caricaEvento:
                        // The tapped row position becomes the event index. This depends on the
                        // rows lining up one to one with stagioneCorrente.listaEventi; for
                        // example, the third row selects the event at index 2.
                        PageGame.this.indEventoCorrente=position;
                        // Maps a position of -1 to the first event, so a negative index never
                        // reaches listaEventi.get.
                        if (indEventoCorrente==-1) indEventoCorrente=0;
                        // A newly loaded event always starts from its first scene.
                        PageGame.this.indScenaCorrente=0;
                        aggiornaScena(PageGame.this.indScenaCorrente);
                        break;
                    case impegniStagionali:
                        // Resets the scene index before caricaEventoPrincipale, so the main event
                        // opens on scene 0.
                        PageGame.this.indScenaCorrente=0;
                        caricaEventoPrincipale();
                        break;
                    case mostraEsito:
                        // The outcome-display cases differ only in the four flags passed to
                        // mostraEsitoScena: mostraEsito passes all false, mostraEsitoMorte sets
                        // the first flag, mostraEsitoMorteParente the third, and morteParente the
                        // third and fourth.
                        mostraEsitoScena(false, false, false,false);
                        break;
                    case disattivaParente:
                        // The relative is deactivated first, then the outcome is shown with all
                        // flags false, so the display runs after the state change.
                        disattivaParente();
                        mostraEsitoScena(false, false, false, false);
                        break;
                    case disattivaFunzionario:
                        disattivaFunzionario();
                        mostraEsitoScena(false, false, false,false);
                        break;
                    case mostraEsitoMorte:
                        mostraEsitoScena(true, false, false,false);
                        break;
                    case mostraEsitoMorteParente:
                        mostraEsitoScena(false, false, true,false);
                        break;
                    case morteParente:
                        mostraEsitoScena(false, false, true,true);
                        break;
                    case gestionaleMorteFunzionario:
                        // Same order as the deactivation cases: morteFunzionario runs first, then
                        // the plain outcome is shown.
                        morteFunzionario();
                        mostraEsitoScena(false, false, false,false);
                        break;
                    case morteSovrano:
                        // The event is captured before chiudiEventoAttuale runs, so
                        // gestisciMorteSovrano still gets this event's id_datieventopartita
                        // whatever closing does to the current index.
                        Evento evento=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        // Clears the pending ruler-death flag before the death is handled, so the
                        // death is not left marked as pending.
                        gestioneMorteSospesa=false;
                        PageGame.this.chiudiEventoAttuale();
                        gestisciMorteSovrano(evento.id_datieventopartita);
                        break;
                    case nuovoSovrano:
                        // Achievement 1 is checked and updated, the event is closed, and then the
                        // family tree opens in nuovo_sovrano mode.
                        Achievement.verificaEdAggiornaStatoAchievement(1, PageGame.this.context);

                        PageGame.this.chiudiEventoAttuale();
                        // The family-tree page reads its mode from the "tipoAlbero" extra;
                        // alberoGenealogico uses the same page with linea_successione.
                        Intent intent = new Intent(PageGame.this.context, PageAlberoGenealogico.class);
                        intent.putExtra("tipoAlbero", tipoAlberoGenealogico.nuovo_sovrano);
                        PageGame.this.startActivity(intent);
                        break;
                    case eventoTalentiDinastia:
                        PageGame.this.chiudiEventoAttuale();
                        vaiAPaginaTalenti();
                        break;
                    case chiudiEvento:
                        PageGame.this.chiudiEventoAttuale();
                        break;
                    case chiudiAtto:
                        // Closing an act: the running total stored in the atto parameter seeds an
                        // Atto. calcolaProgressoAtto returns the target score, which is passed to
                        // calcolaPunteggioScoreChiusuraAtto, and scoreChiusuraAtto is read
                        // afterwards to build the message.
                        int scoreTotaleAtto= DatiParametri.getValoreParametro(tipoParametro.atto, PageGame.this.context);
                        Atto attoDaChiudere= new Atto(scoreTotaleAtto, PageGame.this.context);

                        int scoreObiettivoAtto=attoDaChiudere.calcolaProgressoAtto();
                        attoDaChiudere.calcolaPunteggioScoreChiusuraAtto(scoreObiettivoAtto);

                        // Fills placeholders in a resource string. %02d with Locale.US pads to two
                        // ASCII digits whatever the device locale, so 7 becomes "07" and 123 stays
                        // "123".
                        String strEventoUscita = PageGame.this.context.getString(R.string.mng_esercito_unita_spiegazione)
                                                    .replace("_NOME_", attoDaChiudere.titolo)
                                                    .replace("_NUM1_", String.format(Locale.US, "%02d",  scoreObiettivoAtto))
                                                    .replace("_NUM2_", String.valueOf(attoDaChiudere.scoreChiusuraAtto));
                        //resetta la variabile dell'atto
                        db.aggiornaParametro(tipoParametro.atto, 0);
                        // The parameter is reset only after the message is built from
                        // attoDaChiudere. The current event is then written to history with that
                        // text, its title and its image, and the season is reloaded so the act
                        // event no longer shows.
                        Evento eventoScena=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        PageGame.this.db.chiudiEventoStorico(eventoScena.id_datieventopartita, strEventoUscita, eventoScena.titolo, eventoScena.url_immagine);
                        PageGame.this.caricaStagioneAttuale(false);
                        break;
                    case prossimoTrimestre:
                        // Advancing the quarter is handed entirely to vaiAlProssimoTrimestre.
                        PageGame.this.vaiAlProssimoTrimestre();
                        break;
                    case tutorialAtti:
                        // Builds a game event from the gestionale_tutorial_semplice template,
                        // stamped with the current year, quarter and season name, stores it, and
                        // reloads the season so the new event is shown.
                        int annoAttuale =DatiParametri.getValoreParametro(tipoParametro.anno,PageGame.this.context);
                        int trimestreAttuale=DatiParametri.getValoreParametro(tipoParametro.trimestre,PageGame.this.context);
                        DatiEvento deTutorialAtti=DatiEvento.getDatiEvento(tipoClasse.gestionale_tutorial_semplice,PageGame.this.context);
                        DatiEventoPartita depTutorialAtti=new DatiEventoPartita(deTutorialAtti.Id, deTutorialAtti.id_classe,deTutorialAtti.timeline,deTutorialAtti.titolo,deTutorialAtti.descrizione,annoAttuale,trimestreAttuale,0,deTutorialAtti.priorita,"",deTutorialAtti.url_immagine,Stagione.getNomeStagione(trimestreAttuale,PageGame.this.context),0,PageGame.this.context);
                        PageGame.this.db.inserisciDatiEventoPartita(depTutorialAtti);
                        PageGame.this.caricaStagioneAttuale(false);
                        break;
                    case tutorial:
                        // Same as tutorialAtti but with the tutorial_semplice template; the two
                        // branches differ only in the template class.
                        DatiEvento de=DatiEvento.getDatiEvento(tipoClasse.tutorial_semplice,PageGame.this.context);
                        int anno =DatiParametri.getValoreParametro(tipoParametro.anno,PageGame.this.context);
                        int trimestre=DatiParametri.getValoreParametro(tipoParametro.trimestre,PageGame.this.context);
                        DatiEventoPartita dep=new DatiEventoPartita(de.Id, de.id_classe,de.timeline,de.titolo,de.descrizione,anno,trimestre,0,de.priorita,"",de.url_immagine,Stagione.getNomeStagione(trimestre,PageGame.this.context),0,PageGame.this.context);
                        PageGame.this.db.inserisciDatiEventoPartita(dep);
                        PageGame.this.caricaStagioneAttuale(false);
                        break;
                    case alberoGenealogico:
                        // Opens the family tree in linea_successione mode without closing the
                        // current event.
                        Intent intentAlbero = new Intent(PageGame.this.context, PageAlberoGenealogico.class);
                        intentAlbero.putExtra("tipoAlbero", tipoAlberoGenealogico.linea_successione);
                        PageGame.this.startActivity(intentAlbero);
                        break;
                    case finePartita:
                        // Stores "Partita_inCorso" as false, using the same write form as the XP
                        // update below (fourth argument true, value last), before opening
                        // PageTimeline with the "finePartita" extra set.
                        appSettings.getset_boolean(PageGame.this.context, "Partita_inCorso", false, true,false);
                        Intent intentPartita = new Intent(PageGame.this.context, PageTimeline.class);
                        intentPartita.putExtra("finePartita", true);
                        PageGame.this.startActivity(intentPartita);
                        break;
                    case compraXP:
                        // Opens the store with no section extra and without closing the event;
                        // compare the visitaStore branches below, which close it first.
                        Intent intentAcquisti = new Intent(PageGame.this.context, PagePotenziamenti.class);
                        PageGame.this.startActivity(intentAcquisti);
                        break;
                    case finePartitaXP:
                        // Continuing the game with XP is delegated entirely to
                        // continua_partita_con_XP.
                        continua_partita_con_XP();
                        break;
                    case ripetiProduzioneCitta:
                        // Re-queues a city production only when the event carries a queue record
                        // and that record can still be loaded by its Id. Otherwise nothing is
                        // queued, but the event is still closed at the end.
                        Evento eventoCorrente = PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        if (eventoCorrente.dcpCodaGestione != null) {
                            DatiCodaProduzione datiCodaEvento = DatiCodaProduzione.getDatiCoda(eventoCorrente.dcpCodaGestione.Id, PageGame.this.context);
                            if (datiCodaEvento != null) {
                                //prima di tutto controllo se una produzione è già esistente
                                DatiCodaProduzione datiProduzioneElemento = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione), datiCodaEvento.id_padre, PageGame.this.context);
                                // The CittaProduzione is built from the queue's id_codice and
                                // id_padre because its turniCompletamento becomes the completion
                                // turn count of the new queue row.
                                CittaProduzione cittaProduzione=new CittaProduzione(datiCodaEvento.id_codice,datiCodaEvento.id_padre,PageGame.this.context);
                                //se non esiste, ne creo una nuova...
                                if (datiProduzioneElemento == null) {
                                    //creo la nuova produzione in base all'evento
                                    DatiCodaProduzione nuovoDatiProduzione = new DatiCodaProduzione(tipoCodaProduzione.citta_produzione,
                                            datiCodaEvento.id_codice, datiCodaEvento.id_padre, 0, cittaProduzione.turniCompletamento, 0, tipoEntitaCoda.citta, datiCodaEvento.titolo, datiCodaEvento.descrizione, datiCodaEvento.url_immagine);
                                    PageGame.this.db.inserisciDatiCodaProduzione(nuovoDatiProduzione);
                                    // The city's state is switched to production in progress only
                                    // when a new production row was just inserted.
                                    PageGame.this.db.aggiornaStatoCitta(datiCodaEvento.id_padre, Parametri.CITTA_STATO_PROD_INCORSO());
                                }
                            }
                        }
                        // Reached on every path of this branch, so the event always closes even
                        // when nothing was queued.
                        PageGame.this.chiudiEventoAttuale();
                        break;
                    case mappaStrategica:
                        // verificaAttoDisponibile gates navigation; when it returns false, nothing
                        // is opened here and the event stays open.
                        if (verificaAttoDisponibile()) {
                            Intent inGestione = new Intent(PageGame.this.context, PageGestione.class);
                            PageGame.this.startActivity(inGestione);
                        }
                        break;
                    case eventoRicerca:
                        PageGame.this.chiudiEventoAttuale();
                        Intent inRicerca2 = new Intent(PageGame.this.context, PageRicerca.class);
                        PageGame.this.startActivity(inRicerca2);
                        break;
                    case listaRicerca:
                        if (verificaAttoDisponibile()) {
                            Intent inRicerca = new Intent(PageGame.this.context, PageRicerca.class);
                            PageGame.this.startActivity(inRicerca);
                        }
                        break;
                    // The event is closed before the check, so it closes even if the management
                    // panel then does not open. The panel receives a ParametriPannelloGestione of
                    // type atto with id_elemento 0 in the "ppg" extra.
                    case inizioAttoMappaStrategica:
                        PageGame.this.chiudiEventoAttuale();
                        if (verificaAttoDisponibile()) {
                            ParametriPannelloGestione ppg = new ParametriPannelloGestione();
                            ppg.tipoPannello = tipoPannelloGestione.atto;
                            ppg.id_elemento = 0;
                            Intent inGestione = new Intent(PageGame.this.context, PageGestione.class);
                            inGestione.putExtra("ppg", ppg);
                            PageGame.this.startActivity(inGestione);
                        }
                        break;
                    case gestionalePannelloCitta:
                        // The city id comes from the queue record's id_padre when one is attached,
                        // otherwise from valoreCar; for example, an event with no queue and
                        // valoreCar 12 opens city 12.
                        Evento eventoPannelloCitta=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        int idCitta=(eventoPannelloCitta.dcpCodaGestione!=null ? eventoPannelloCitta.dcpCodaGestione.id_padre : eventoPannelloCitta.valoreCar);
                        DatiCitta dc=DatiCitta.getCittaByID(idCitta, PageGame.this.context);
                        Citta citta=new Citta(dc, PageGame.this.context);
                        citta.aperturaDaPagina=2;
                        PageGame.this.chiudiEventoAttuale();
                        // Navigation passes only dc.Id and the element type, after the current
                        // event has been closed.
                        PageGame.this.vaiAPaginaGestioneElemento(dc.Id, tipoElementoGestionale.citta);
                        break;
                    case gestionalePannelloCittaConquistata:
                        Evento eventoCittaConquistata=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        // A conquered-city event always takes its city id from valoreCar, never
                        // from a queue record.
                        DatiCitta dcConquistata=DatiCitta.getCittaByID(eventoCittaConquistata.valoreCar, PageGame.this.context);
                        Citta cittaConquistata=new Citta(dcConquistata, PageGame.this.context);
                        cittaConquistata.aperturaDaPagina=2;

                        PageGame.this.chiudiEventoAttuale();
                        PageGame.this.vaiAPaginaGestioneElemento(dcConquistata.Id, tipoElementoGestionale.citta);
                        break;
                    case gestionalePannelloEsercito:
                        Evento eventoPannelloEsercito=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        // Same id rule as the city panel: queue id_padre if present, else
                        // valoreCar, here used as an army id.
                        int idEserciro=(eventoPannelloEsercito.dcpCodaGestione!=null ? eventoPannelloEsercito.dcpCodaGestione.id_padre : eventoPannelloEsercito.valoreCar);
                        DatiEsercito datiEsercito=DatiEsercito.getDatiEsercitoByID(idEserciro,PageGame.this.context);
                        Esercito esercito=new Esercito(datiEsercito, PageGame.this.context);
                        esercito.aperturaDaPagina=2;
                        PageGame.this.chiudiEventoAttuale();
                        PageGame.this.vaiAPaginaGestioneElemento(datiEsercito.Id, tipoElementoGestionale.esercito);
                        break;
                    case gestionalePannelloFazione:
                        Evento eventoPannelloFazione=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        // Same id rule again, here used as a faction id.
                        int idFazione=(eventoPannelloFazione.dcpCodaGestione!=null ? eventoPannelloFazione.dcpCodaGestione.id_padre : eventoPannelloFazione.valoreCar);
                        DatiFazione datiFazione=DatiFazione.getFazioneByID(idFazione,PageGame.this.context);
                        Fazione fazione=new Fazione(datiFazione, PageGame.this.context);
                        fazione.aperturaDaPagina=2;
                        PageGame.this.chiudiEventoAttuale();
                        PageGame.this.vaiAPaginaGestioneElemento(datiFazione.Id, tipoElementoGestionale.fazione);
                        break;
                    case gestionaleConsiglioCitta:
                        // The council branches take the id from the tapped choice itself rather
                        // than from the event, and do not close the current event.
                        DatiCitta datiCitta=DatiCitta.getCittaByID(PageGame.this.sceltaEffettuata.id, PageGame.this.context);
                        Citta cittaGestione=new Citta(datiCitta, PageGame.this.context);
                        cittaGestione.aperturaDaPagina=2;
                        PageGame.this.vaiAPaginaGestioneElemento(datiCitta.Id, tipoElementoGestionale.citta);
                        break;
                    case gestionaleConsiglioEsercito:
                        DatiEsercito datiEserciroConsiglio=DatiEsercito.getDatiEsercitoByID(PageGame.this.sceltaEffettuata.id, PageGame.this.context);
                        Esercito esercitoConsiglio=new Esercito(datiEserciroConsiglio, PageGame.this.context);
                        esercitoConsiglio.aperturaDaPagina=2;
                        PageGame.this.vaiAPaginaGestioneElemento(datiEserciroConsiglio.Id, tipoElementoGestionale.esercito);
                        break;
                    case gestionaleConsiglioFazione:
                        DatiFazione datiFazioneConsiglio=DatiFazione.getFazioneByID(PageGame.this.sceltaEffettuata.id, PageGame.this.context);
                        Fazione fazioneConsiglio=new Fazione(datiFazioneConsiglio, PageGame.this.context);
                        fazioneConsiglio.aperturaDaPagina=2;
                        PageGame.this.vaiAPaginaGestioneElemento(datiFazioneConsiglio.Id, tipoElementoGestionale.fazione);
                        break;
                    case gestionaleListaCitta:
                        if (verificaAttoDisponibile()) {
                            // The summary list branches pass tipoEntitaCoda and a flag; only
                            // gestionaleListaSpie sets it true, and it reuses the citta type.
                            PageGame.this.visualizzaGestioneRiepilogo(tipoEntitaCoda.citta, false);
                        }
                        break;
                    case gestionaleListaEsercito:
                        if (verificaAttoDisponibile()) {
                            PageGame.this.visualizzaGestioneRiepilogo(tipoEntitaCoda.eserciti, false);
                        }
                        break;
                    case gestionaleListaFazioni:
                        if (verificaAttoDisponibile()) {
                            PageGame.this.visualizzaGestioneRiepilogo(tipoEntitaCoda.fazioni, false);
                        }
                        break;
                    case gestionaleListaSpie:
                        if (verificaAttoDisponibile()) {
                            PageGame.this.visualizzaGestioneRiepilogo(tipoEntitaCoda.citta, true);
                        }
                        break;
                    case gestionaleAvviaBattaglia:
                        // For a siege the event's tipoPar string is parsed as the city id and
                        // valoreCar is the gate id. A non-numeric tipoPar makes Integer.parseInt
                        // throw NumberFormatException.
                        Evento eventoGestionaleBattaglia= PageGame.this.stagioneCorrente.listaEventi.get(indEventoCorrente);
                        int idCittaBattagliaGestionale= Integer.parseInt(PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).tipoPar);
                        int idPorta= PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).valoreCar;
                        BattagliaAssedioCitta bac=new BattagliaAssedioCitta(idCittaBattagliaGestionale,idPorta,PageGame.this.context);
                        // BattagliaParametri ties the battle to this event's id and to the city
                        // and armies resolved by BattagliaAssedioCitta. It is passed as
                        // "parametriIniziali", and the event is not closed here.
                        BattagliaParametri bp=new BattagliaParametri(eventoGestionaleBattaglia.id_datieventopartita,bac.dc.Id,bac.idEsercitoAttacco,bac.idEsercitoDifesa,false);
                        Intent in = new Intent(PageGame.this.context, PageBattaglia.class);
                        in.putExtra("parametriIniziali",bp);
                        PageGame.this.startActivity(in);
                        break;
                    case mostraEsitoNascita:
                        //chiamo la funzione che crea il figlio
                        PageGame.this.creaFiglio();
                        break;
                    case creazioneDiscendente:
                        // The three character-generation branches differ only in
                        // tipoGenerazionePersonaggio. Each passes the current event's id so the
                        // generator page can refer back to it.
                        ParametriPannelloGenerazionePg pDisc= new ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio.discendente,PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).id_datieventopartita);
                        Intent inDisc = new Intent(PageGame.this.context, PageGenerazionePersonaggio.class);
                        inDisc.putExtra("parametri",pDisc);
                        PageGame.this.startActivity(inDisc);
                        break;
                    case creazioneAmante:
                        ParametriPannelloGenerazionePg pAmante= new ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio.amante,PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).id_datieventopartita);
                        Intent inAmante = new Intent(PageGame.this.context, PageGenerazionePersonaggio.class);
                        inAmante.putExtra("parametri",pAmante);
                        PageGame.this.startActivity(inAmante);
                        break;
                    case creazioneLeader:
                        ParametriPannelloGenerazionePg pLeader= new ParametriPannelloGenerazionePg(tipoGenerazionePersonaggio.leader,PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).id_datieventopartita);
                        Intent inLeader = new Intent(PageGame.this.context, PageGenerazionePersonaggio.class);
                        inLeader.putExtra("parametri",pLeader);
                        PageGame.this.startActivity(inLeader);
                        break;
                    case caratteristicaZero:
                        // The event is captured before the characteristics are restored, then
                        // ruler death is handled with its id. Unlike morteSovrano, this branch
                        // does not call chiudiEventoAttuale itself.
                        Evento evento2=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        PageGame.this.ripristinaCaratteristicheZero();
                        gestisciMorteSovrano(evento2.id_datieventopartita);
                        break;
                    case caratteristicaBassa:
                        // Applies the low-characteristic effect and closes the event; the helper
                        // branches below either ask for help or pay to avoid it.
                        PageGame.this.produceEffettoCaratteristicaBassa();
                        PageGame.this.chiudiEventoAttuale();
                        break;
                    case caratteristicaBassaPersonaggi:
                        // Opens the helpers page filtered on the event's characteristic, passing
                        // the event id with it in a SelezioneAiuto.
                        tipoCaratteristica tcBasso1= PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).tipoCar;
                        SelezioneAiuto sa1=new SelezioneAiuto(tcBasso1, PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).id_datieventopartita);
                        Intent inPers1 = new Intent(PageGame.this.context, PageAiuti.class);
                        inPers1.putExtra("selezioneAiuto",sa1);
                        PageGame.this.startActivity(inPers1);
                        break;
                    case caratteristicaBassaConsiglieri:
                        //calcolo i punti che mi servono
                        int costoConsiglieri = -1*PageGame.this.sceltaEffettuata.listaCosti.get(0).valore;
                        //verifico se ci sono punti sufficienti
                        int puntiXP = appSettings.getset_integer(PageGame.this.context, "puntiXP", 0, false, 0);
                        // With 50 XP and a cost of 30 the purchase goes through and 20 is saved
                        // and shown; with 20 XP the warning branch runs instead.
                        if (puntiXP >= costoConsiglieri) {
                            //sottraggo dal totale
                            puntiXP=puntiXP-costoConsiglieri;
                            appSettings.getset_integer(PageGame.this.context, "puntiXP", 0, true, puntiXP);
                            PageGame.this.txtXP.setText(String.valueOf(puntiXP));
                            // The low-characteristic effect is applied only when mostraEsitoScena
                            // returns false.
                            if (! PageGame.this.mostraEsitoScena(false, false, false,false))
                            {
                                PageGame.this.produceEffettoCaratteristicaBassa();
                            }
                        }
                        else {
                            //mostro l'avviso di punti insufficienti...
                            PageGame.this.mostraXPNonDisponibile();
                        }
                        break;
                    case caratteristicaBassaSuddito:
                        // Same rule as the paid counsellor branch, but with no XP cost.
                        if (! PageGame.this.mostraEsitoScena(false, false, false,false))
                        {
                            produceEffettoCaratteristicaBassa();
                        }
                        break;
                    case caratteristicaAlta:
                        // Mirror of caratteristicaBassa: the high-characteristic effect is applied
                        // and the event closed.
                        PageGame.this.produceEffettoCaratteristicaAlta();
                        PageGame.this.chiudiEventoAttuale();
                        break;
                    case ingaggiaPersonaggio:
                        // General hiring opens the helpers page for all characteristics with event
                        // id 0, so it is not tied to the current event.
                        SelezioneAiuto sa=new SelezioneAiuto(tipoCaratteristica.tutte,0);
                        Intent in1 = new Intent(PageGame.this.context, PageAiuti.class);
                        in1.putExtra("selezioneAiuto",sa);
                        PageGame.this.startActivity(in1);
                        break;
                    case codaProduzione:
                        if ( verificaAttoDisponibile()) {
                            PageGame.this.visualizzaCodaProduzione();
                        }
                        break;
                    case compraCesta:
                        // Unlike visitaStoreCompraScrigni, this branch keeps the event open and
                        // passes its characteristic, value and id along with section "cesta".
                        // tipoCar goes in as a Serializable, so its type must be serializable.
                        Intent intentCompraCesta = new Intent(PageGame.this.context, PagePotenziamenti.class);
                        Bundle bundleCesta = new Bundle();
                        bundleCesta.putString("section", "cesta");
                        tipoCaratteristica cesta_tipoCar=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).tipoCar;
                        int cesta_valoreCar=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).valoreCar;
                        int cesta_idEvento=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente).id_datieventopartita;
                        bundleCesta.putSerializable("tipoCar", cesta_tipoCar);
                        bundleCesta.putInt("valoreCar", cesta_valoreCar);
                        bundleCesta.putInt("idEvento", cesta_idEvento);
                        intentCompraCesta.putExtras(bundleCesta);

                        PageGame.this.startActivity(intentCompraCesta);
                        break;
                    case mappa:
                        if ( verificaAttoDisponibile()) {
                            PageGame.this.ContentDialogMappa_Visualizza();
                        }
                        break;
                    case scenaCompostaApertura:
                        // Same -1 guard as caricaEvento, but the scene index is left untouched
                        // before vaiAPaginaEvento runs.
                        if(position!=-1){
                            indEventoCorrente=position;
                        }
                        else{
                            indEventoCorrente=0;
                        }
                        PageGame.this.vaiAPaginaEvento();
                        break;
                    case registroEventi:
                        if ( verificaAttoDisponibile()) {
                            Intent intentRegistro = new Intent(PageGame.this.context, PageRegistroEventiPolitici.class);
                            PageGame.this.startActivity(intentRegistro);
                        }
                        break;
                    case listaCaratteristiche:
                        PageGame.this.visualizzaCaratteristiche(tipoRaggruppoCaratteristica.tutte);
                        break;
                    case listaTalentiDinastia:
                        PageGame.this.vaiAPaginaTalenti();
                        break;
                    case castello:
                        //il castello si apre solo se è già disponibile
                        if (DatiParametri.getValoreParametro(tipoParametro.castello, PageGame.this.context) != 0) {
                            Intent intentCastello = new Intent(PageGame.this.context, PageCastello.class);
                            PageGame.this.startActivity(intentCastello);
                        }
                        else {
                            String strCastello = PageGame.this.context.getString(R.string.cst_ospiti_personaggio_6_effetto)
                                                    .replace("_TITOLO_", Generatore.generaTitolo(PageGame.this.context));
                            Toast.makeText(PageGame.this.context, strCastello, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case mostraEsitoCastello:
                        // The event is closed first, so returning from the castle page does not
                        // show the same outcome again.
                        PageGame.this.chiudiEventoAttuale();
                        Intent intentEsitoCastello = new Intent(PageGame.this.context, PageCastello.class);
                        PageGame.this.startActivity(intentEsitoCastello);
                        break;
                    case visitaStoreCompraXP:
                        PageGame.this.chiudiEventoAttuale();
                        // The four store-visit branches all close the event and open
                        // PagePotenziamenti. They differ only in the "section" extra: none,
                        // "cimelio", "cesta" or "ads".
                        Intent in2 = new Intent(PageGame.this.context, PagePotenziamenti.class);
                        PageGame.this.startActivity(in2);
                        break;
                    case visitaStoreCompraCimeli:
                        PageGame.this.chiudiEventoAttuale();
                        Intent in3 = new Intent(PageGame.this.context, PagePotenziamenti.class);
                        in3.putExtra("section", "cimelio");
                        PageGame.this.startActivity(in3);
                        break;
                    case visitaStoreCompraScrigni:
                        PageGame.this.chiudiEventoAttuale();
                        Intent in6= new Intent(PageGame.this.context, PagePotenziamenti.class);
                        in6.putExtra("section", "cesta");
                        PageGame.this.startActivity(in6);
                        break;
                    case visitaStoreCompraRimuoviAds:
                        PageGame.this.chiudiEventoAttuale();
                        Intent in4 = new Intent(PageGame.this.context, PagePotenziamenti.class);
                        in4.putExtra("section", "ads");
                        PageGame.this.startActivity(in4);
                        break;
                    case listaTratti:
                        // Opens the traits dialog for sovranoAttuale, which must already be set.
                        PageGame.this.ContentDialogTrattiSovrano_Visualizza(sovranoAttuale);
                        break;
                    case videoReward:
                        // Both video branches hand everything to their own method and leave the
                        // event open.
                        PageGame.this.visualizzaVideo();
                        break;
                    case videoRewardDinastia:
                        PageGame.this.visualizzaVideoPuntiDinastici();
                        break;
                    case creaTrattoInVita:
                        //ottengo i dati di questo tratto
                        Evento eventoTratto=PageGame.this.stagioneCorrente.listaEventi.get(PageGame.this.indEventoCorrente);
                        int idTrattoInVita=eventoTratto.valoreCar;
                        creaTrattoSovranoInVita(idTrattoInVita);
                        PageGame.this.chiudiEventoAttuale();
                        break;
                    default:
                        // Any choice type without its own case is ignored.
                        break;
                }
            }
        });
    }
}
