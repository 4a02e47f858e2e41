/*
 * Shows one city, army or faction, chosen by the "tipoElementoGestionale" and
 * "idElementoGestionale" extras, as a text card with a list of actions. caricaElemento reloads the
 * element from the database and rebuilds the actions. Each ordina method, hurry, cancel and
 * assignment calls it again at the end, so the screen follows what was written. An action either
 * opens dialogs that end in an ordina method, which queues a row through accoda and updates the
 * element, or, when an order of that kind is already queued, goes to gestisciOrdineInCorso to
 * hurry it with XP or cancel it. XP lives in appSettings under "puntiXP" and is spent through
 * pagaXP, both for hurrying and for hiring officials.
 */
package com.talbeto.medievaldynasty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezioneFunzionario;
import com.talbeto.medievaldynasty.model.droid.AzioneGestionale;
import com.talbeto.medievaldynasty.model.droid.Citta;
import com.talbeto.medievaldynasty.model.droid.CittaDifese;
import com.talbeto.medievaldynasty.model.droid.CittaProduzione;
import com.talbeto.medievaldynasty.model.droid.CodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiCitta;
import com.talbeto.medievaldynasty.model.droid.DatiCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.DatiEsercito;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.ElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.Esercito;
import com.talbeto.medievaldynasty.model.droid.EsercitoMantenimento;
import com.talbeto.medievaldynasty.model.droid.EsercitoOperazione;
import com.talbeto.medievaldynasty.model.droid.Fazione;
import com.talbeto.medievaldynasty.model.droid.FazioneGestione;
import com.talbeto.medievaldynasty.model.droid.Funzionario;
import com.talbeto.medievaldynasty.model.droid.Generale;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloUnita;
import com.talbeto.medievaldynasty.model.droid.Personaggio;
import com.talbeto.medievaldynasty.model.droid.Sindaco;
import com.talbeto.medievaldynasty.model.droid.Spia;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoAzioneGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoCodaProduzione;
import com.talbeto.medievaldynasty.model.droid.tipoElementoGestionale;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloGestione;
import com.talbeto.medievaldynasty.model.droid.tipoPannelloUnita;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Panel of one city, army or faction: its card and its actions. The faction actions come from
 * FazioneGestione; a city or an army builds its own. Every order goes to the production queue
 * (TB_Dati_Coda_Produzione) and is carried out by the quarters; an order in course can be hurried
 * (it ends at the next quarter, for its XP cost) or cancelled. Back returns to the page named by
 * ppg.tipoPannello (coda, riepilogo, atto = PageGestione, otherwise PageGame).
 */
public class PageGestioneElemento extends CulturaAppCompatActivity {

    /**
     * Screen size in pixels, written to these static fields on every onCreate.
     */
    public static int widthDisplay, heightDisplay;
    public Context context;

    /**
     * Shared with MainActivity when it is running, otherwise opened here; every order and
     * assignment writes through it.
     */
    DataBaseBOT db = null;
    MediaPlayer mpSoundTrack;
    boolean usaMusica;

    /**
     * Kept unchanged and forwarded to the pages opened from here; tornaIndietro reads its
     * tipoPannello to choose where to return.
     */
    ParametriPannelloGestione ppg;
    int idElemento;
    /**
     * The raw extra is kept so it can be forwarded to sub-pages, which send it back.
     */
    String tipo;
    tipoElementoGestionale tipoElemento;

    ElementoGestionale elemento;
    /**
     * Only the record matching tipoElemento is ever loaded; the other two stay null, which
     * tornaIndietro relies on to tell a city or army from a faction.
     */
    DatiCitta dc;
    DatiEsercito de;
    DatiFazione df;
    /**
     * Rebuilt by every caricaElemento; the row click listener reads it by position.
     */
    ArrayList<AzioneGestionale> listaAzioni = new ArrayList<>();

    ImageView imgElemento;
    TextView lblDescrizione, lblXP;
    ListView lstAzioni;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_gestione_elemento);
        this.context = this;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        actionBar.setDisplayShowHomeEnabled(true);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            db = mainActivity.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        imgElemento = (ImageView) findViewById(R.id.imgElementoGestione);
        lblDescrizione = (TextView) findViewById(R.id.lblDescrizioneElemento);
        lblXP = (TextView) findViewById(R.id.lblXPElemento);
        lstAzioni = (ListView) findViewById(R.id.lstAzioniElemento);

        // Expected from every caller, since tornaIndietro reads ppg.tipoPannello without a null
        // check.
        ppg = (ParametriPannelloGestione) getIntent().getSerializableExtra("ppg");
        tipo = getIntent().getStringExtra("tipoElementoGestionale");
        idElemento = getIntent().getIntExtra("idElementoGestionale", 0);
        // valueOf needs the exact constant name, as PageGestione writes it with String.valueOf;
        // any other text throws.
        tipoElemento = tipoElementoGestionale.valueOf(tipo);

        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            Suono suono = new Suono(tipoSuono.decisioni_lunga);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            if (mpSoundTrack != null) {
                mpSoundTrack.setVolume(0.4f, 0.4f);
                mpSoundTrack.setLooping(false);
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mpSoundTrack.start();
            }
        }

        // The music starts before the first load, so a failure while loading the element still
        // leaves a player for the lifecycle methods to release.
        caricaElemento();
    }

    //region pannello

    /** Reads the element again and rebuilds card and actions (after every order). */
    void caricaElemento() {
        if (tipoElemento == tipoElementoGestionale.citta) {
            dc = DatiCitta.getCittaByID(idElemento, context);
            elemento = new Citta(dc, context);
            listaAzioni = generaAzioniCitta();
        } else if (tipoElemento == tipoElementoGestionale.esercito) {
            de = DatiEsercito.getDatiEsercitoByID(idElemento, context);
            elemento = new Esercito(de, context);
            listaAzioni = generaAzioniEsercito();
        } else {
            // For a faction, FazioneGestione supplies the record, the description and the action
            // list, and its description replaces the one Fazione built.
            FazioneGestione fg = new FazioneGestione(idElemento, context);
            df = fg.dati;
            elemento = new Fazione(df, context);
            elemento.descrizione = fg.descrizione;
            listaAzioni = fg.listaAzioni;
        }

        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + elemento.titolo + "</font>"));
        imgElemento.setImageResource(Utility.getDrawableDaChiaveRisorsaFile(elemento.url_immagine, context));
        // Card text: the description, the upper and lower labels, then six label: value pairs,
        // three to a line.
        lblDescrizione.setText(elemento.descrizione + "\n"
                + elemento.etiSuperiore + " - " + elemento.etiInferiore + "\n"
                + elemento.etiCampo1 + ": " + elemento.valoreCampo1 + ", "
                + elemento.etiCampo2 + ": " + elemento.valoreCampo2 + ", "
                + elemento.etiCampo3 + ": " + elemento.valoreCampo3 + "\n"
                + elemento.etiCampo4 + ": " + elemento.valoreCampo4 + ", "
                + elemento.etiCampo5 + ": " + elemento.valoreCampo5 + ", "
                + elemento.etiCampo6 + ": " + elemento.valoreCampo6);
        // XP is read again on each reload, so a payment shows at once.
        lblXP.setText("XP: " + appSettings.getset_integer(context, "puntiXP", 0, false, 0));

        lstAzioni.setAdapter(new AdapterAzioni(this, listaAzioni));
        lstAzioni.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The action's enum decides what happens; the row's own button reaches here too,
                // through performItemClick in AdapterAzioni.
                eseguiAzione(listaAzioni.get(position).azione);
            }
        });
    }

    /** Player's city: production, buildings, defences, mayor. Another's: spy and sabotage. */
    ArrayList<AzioneGestionale> generaAzioniCitta() {
        ArrayList<AzioneGestionale> lista = new ArrayList<>();
        // The first row is always the close action, for a city and an army alike.
        lista.add(new AzioneGestionale(context.getString(R.string.mng_regione_progresso_eti), context.getString(R.string.mng_regione_influenza_politica_eti),
                context.getString(R.string.pulsante_chiudi), "evento_azioni_sovrano_small", tipoAzioneGestionale.chiudiPannello, false, 0, 0));

        // Faction 0 gets the management actions; any other faction gets only spying and sabotage.
        if (dc.fazione == 0) {
            // The row shows the queued production, if any, with its progress bar.
            DatiCodaProduzione prod = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione), dc.Id, context);
            lista.add(azioneOrdine(prod, context.getString(R.string.mng_unita_gestione_produzione_eti), context.getString(R.string.mng_unita_gestione_produzione_descrizione),
                    "produzione_citta", tipoAzioneGestionale.cittaProduzione));

            lista.add(new AzioneGestionale(context.getString(R.string.mng_unita_edificio_titolo_scelta), context.getString(R.string.mng_unita_edificio_descrizione_scelta),
                    context.getString(R.string.mng_unita_edificio_titolo_scelta), "evento_edificio_1_semplice", tipoAzioneGestionale.cittaCostruisciEdificio, false, 0, 0));

            // A level order is looked for first, then a repair order.
            DatiCodaProduzione difese = getOrdineDifese();
            CittaDifese cd = new CittaDifese(dc.difese_integrita, dc.difese_livello, context);
            AzioneGestionale azDifese = azioneOrdine(difese, context.getString(R.string.mng_citta_ag_difese_integrita_eti),
                    context.getString(R.string.mng_citta_ag_difese_istruzioni), "evento_difesecitta_semplice", tipoAzioneGestionale.cittaDifese);
            // With no defence order queued, the row instead shows the walls: for integrity 40 out
            // of a reachable 80 the bar is half full.
            if (difese == null) {
                azDifese.abilitato = true;
                azDifese.valore = dc.difese_integrita;
                azDifese.valoreMax = cd.integritaMaxRaggiungibile;
            }
            lista.add(azDifese);

            // azioneFunzionario shows the vacant row when the official's id is 0.
            lista.add(azioneFunzionario(new Sindaco(dc.sindaco, context), Parametri.TIPO_PERS_SINDACO(), tipoAzioneGestionale.cittaSindaco));
        } else {
            lista.add(azioneFunzionario(new Spia(dc.spia, context), Parametri.TIPO_PERS_SPIA(), tipoAzioneGestionale.cittaSpia));
            // Sabotage against this city is looked up among queue rows of type citta_sabotaggio
            // tied to its id.
            DatiCodaProduzione sab = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_sabotaggio), dc.Id, context);
            lista.add(azioneOrdine(sab, context.getString(R.string.mng_spia_ag_missione_scelta), context.getString(R.string.mng_citta_sabotaggio_1_descrizione),
                    "evento_sabotaggio_semplice", tipoAzioneGestionale.cittaSabotaggio));
        }
        return lista;
    }

    /** Player's army: operation, new units, general, upkeep. Another's: spy and sabotage. */
    ArrayList<AzioneGestionale> generaAzioniEsercito() {
        ArrayList<AzioneGestionale> lista = new ArrayList<>();
        lista.add(new AzioneGestionale(context.getString(R.string.mng_regione_progresso_eti), context.getString(R.string.mng_regione_influenza_politica_eti),
                context.getString(R.string.pulsante_chiudi), "evento_azioni_sovrano_small", tipoAzioneGestionale.chiudiPannello, false, 0, 0));

        // Faction 0 gets operation, enlistment, general and upkeep; any other faction gets only
        // spying and sabotage.
        if (de.fazione == 0) {
            // Only an operation with a non-zero code counts, so queued new units do not occupy the
            // operation row.
            DatiCodaProduzione op = getOperazioneInCoda();
            lista.add(azioneOrdine(op, context.getString(R.string.mng_esercito_ag_operazione_descrizione), context.getString(R.string.mng_esercito_ag_operazione_spiegazione),
                    "esercito_operazione", tipoAzioneGestionale.esercitoOperazione));
            lista.add(new AzioneGestionale(context.getString(R.string.wof_esercito_arruola_conferma), context.getString(R.string.mng_esercito_unita_arruola_terra_spiegazione),
                    context.getString(R.string.wof_esercito_arruola_conferma), "esercito_soldati", tipoAzioneGestionale.esercitoArruolaUnita, false, 0, 0));
            lista.add(azioneFunzionario(new Generale(de.generale, context), Parametri.TIPO_PERS_GENERALE(), tipoAzioneGestionale.esercitoGenerale));
            // The upkeep report row has no bar; eseguiAzione answers it with a dialog of totals.
            lista.add(new AzioneGestionale(context.getString(R.string.mng_citta_sabotaggio_1_descrizione), context.getString(R.string.mng_citta_produzione_valoremassimo),
                    context.getString(R.string.mng_citta_sabotaggio_1_descrizione), "evento_caratteristica_esercito", tipoAzioneGestionale.esercitoRapportoCosti, false, 0, 0));
        } else {
            lista.add(azioneFunzionario(new Spia(de.spia, context), Parametri.TIPO_PERS_SPIA(), tipoAzioneGestionale.esercitoSpia));
            DatiCodaProduzione sab = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.esercito_sabotaggio), de.Id, context);
            lista.add(azioneOrdine(sab, context.getString(R.string.mng_spia_ag_missione_scelta), context.getString(R.string.mng_citta_sabotaggio_1_descrizione),
                    "evento_sabotaggio_semplice", tipoAzioneGestionale.esercitoSabotaggio));
        }
        return lista;
    }

    /** An action with an order of the queue: the bar is the progress of the order in course. */
    AzioneGestionale azioneOrdine(DatiCodaProduzione ordine, String titolo, String descrizione, String immagine, tipoAzioneGestionale azione) {
        // No order: a plain row whose button label is the title, with no bar since abilitato is
        // false.
        if (ordine == null)
            return new AzioneGestionale(titolo, descrizione, titolo, immagine, azione, false, 0, 0);
        // With an order, the text is the queue explanation, the button offers hurrying, and the
        // bar shows quarters done of total; an order at 2 of 5 fills two fifths.
        CodaProduzione cp = new CodaProduzione(ordine, context);
        return new AzioneGestionale(titolo, cp.spiegazione, context.getString(R.string.mng_unita_esercito_msg_prod_accellerata_descrizione),
                immagine, azione, true, ordine.turni_completati, ordine.turni_totali);
    }

    /** An official's action: name and skill when one is in office (bar = skill). */
    AzioneGestionale azioneFunzionario(Funzionario f, int ruolo, tipoAzioneGestionale azione) {
        String ruoloEti = Funzionario.getEtichettaRuolo(ruolo, context);
        // An id of 0 means the post is vacant: the row tells so and shows no bar.
        if (f.id == 0)
            return new AzioneGestionale(ruoloEti, context.getString(R.string.mng_funzionari_congeda_nondisponibile), ruoloEti,
                    "evento_fazioni_alleate_composto_small", azione, false, 0, 0);
        // A filled post shows the full name and the bar is the skill out of MAX_PUNTI_COMPETENZA.
        return new AzioneGestionale(ruoloEti + ": " + f.nomeCompleto, f.descSkill + ", " + f.descCompetenza, ruoloEti,
                f.url_immagine, azione, true, f.skill, Parametri.MAX_PUNTI_COMPETENZA());
    }

    void eseguiAzione(tipoAzioneGestionale azione) {
        // Queue-based actions ask the queue again at click time instead of trusting the row, so an
        // order added or finished since the last load is still handled right.
        switch (azione) {
            case chiudiPannello:
                tornaIndietro();
                break;
            case cittaProduzione:
                DatiCodaProduzione prod = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_produzione), dc.Id, context);
                if (prod != null) gestisciOrdineInCorso(prod);
                else scegliProduzione();
                break;
            case cittaCostruisciEdificio:
                // Buildings are picked in PageGestioneUnita, not here.
                apriPannelloUnita(tipoPannelloUnita.nuovo_edificio);
                break;
            case cittaDifese:
                DatiCodaProduzione difese = getOrdineDifese();
                if (difese != null) gestisciOrdineInCorso(difese);
                else scegliDifese();
                break;
            case cittaSindaco:
                scegliFunzionario(Parametri.TIPO_PERS_SINDACO());
                break;
            case cittaSpia:
            case esercitoSpia:
                scegliFunzionario(Parametri.TIPO_PERS_SPIA());
                break;
            case cittaSabotaggio:
            case esercitoSabotaggio:
                // The sabotage queue type follows the element type; the lookup uses idElemento,
                // the id this page was opened with.
                tipoCodaProduzione tipoSab = (tipoElemento == tipoElementoGestionale.citta) ? tipoCodaProduzione.citta_sabotaggio : tipoCodaProduzione.esercito_sabotaggio;
                DatiCodaProduzione sab = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoSab), idElemento, context);
                if (sab != null) gestisciOrdineInCorso(sab);
                else scegliSabotaggio();
                break;
            case esercitoOperazione:
                DatiCodaProduzione op = getOperazioneInCoda();
                if (op != null) gestisciOrdineInCorso(op);
                else scegliOperazione();
                break;
            case esercitoArruolaUnita:
                apriPannelloUnita(tipoPannelloUnita.nuovo_unitaesercito);
                break;
            case esercitoGenerale:
                scegliFunzionario(Parametri.TIPO_PERS_GENERALE());
                break;
            case esercitoRapportoCosti:
                // The totals come from EsercitoMantenimento and are shown in a dialog; nothing is
                // written.
                EsercitoMantenimento em = new EsercitoMantenimento(context);
                OkDialog.getMessaggioPulsanteOK(context, elemento.titolo,
                        context.getString(R.string.mng_citta_sabotaggio_1_descrizione) + ": " + em.totaleCostoEserciti + "\n"
                                + context.getString(R.string.mng_citta_produzione_valoremassimo) + ": " + em.totaleSostentamentoCitta).show();
                break;
            case fazioneMissioneDiplomatica:
                // Handled like the other orders: an existing mission can be hurried or cancelled,
                // otherwise a new one is chosen.
                DatiCodaProduzione mis = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.fazione_missione), df.Id, context);
                if (mis != null) gestisciOrdineInCorso(mis);
                else scegliMissione();
                break;
            case fazioneAmbasciatore:
                scegliFunzionario(Parametri.TIPO_PERS_AMBASCIATORE());
                break;
            case fazioneRelazioniDiplomatiche:
                fermaMusica();
                // The element extras and ppg are forwarded with the intent to
                // PageRegistroEventiPolitici.
                Intent reg = new Intent(context, PageRegistroEventiPolitici.class);
                reg.putExtra("ppg", ppg);
                reg.putExtra("idElementoGestionale", idElemento);
                reg.putExtra("tipoElementoGestionale", tipo);
                startActivity(reg);
                break;
            case fazioneMappaPolitica:
                fermaMusica();
                // Opened without ppg, so PageGestione starts on its city list.
                startActivity(new Intent(context, PageGestione.class));
                break;
            default:
                // fazioneRapportoForza, fazioneRapportoCultura: the action text is the report
                for (AzioneGestionale a : listaAzioni) {
                    if (a.azione == azione) {
                        OkDialog.getMessaggioPulsanteOK(context, a.titolo, a.descrizione).show();
                        break;
                    }
                }
                break;
        }
    }

    //endregion

    //region ordini

    DatiCodaProduzione getOrdineDifese() {
        // At most one defence order is returned, a level order before a repair order.
        DatiCodaProduzione d = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_livello_difese), dc.Id, context);
        if (d == null)
            d = DatiCodaProduzione.getDatiProduzioneElemento(String.valueOf(tipoCodaProduzione.citta_ripara_difese), dc.Id, context);
        return d;
    }

    /** An operation of the army (code != 0; code 0 rows are new units). */
    DatiCodaProduzione getOperazioneInCoda() {
        // Scans every active army row; this army's operation is the row it parents with type
        // esercito_operazione and a non-zero code, the first one found.
        for (DatiCodaProduzione d : DatiCodaProduzione.getListaCodaAttiva(String.valueOf(tipoEntitaCoda.eserciti), context)) {
            if (d.id_padre == de.Id && d.tipo_coda.equals(String.valueOf(tipoCodaProduzione.esercito_operazione)) && d.id_codice != 0)
                return d;
        }
        return null;
    }

    void scegliProduzione() {
        // A city under siege or in revolt cannot start production; the card description is shown
        // instead.
        if (dc.stato == Parametri.CITTA_STATO_SOTTO_ASSEDIO() || dc.stato == Parametri.CITTA_STATO_RIBELLATA()) {
            OkDialog.getMessaggioPulsanteOK(context, elemento.titolo, elemento.descrizione).show();
            return;
        }
        // Productions are coded 1..num, so dialog item which maps to code which + 1: the third
        // item is code 3.
        final int num = Parametri.CITTA_NUM_PRODUZIONI_DISPONIBILI();
        String[] voci = new String[num];
        for (int i = 0; i < num; i++) {
            CittaProduzione cp = new CittaProduzione(i + 1, dc.Id, context);
            voci[i] = cp.titolo + " (" + cp.turniCompletamento + " " + context.getString(R.string.mng_unita_turni_eti) + ")";
        }
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.mng_unita_gestione_produzione_eti))
                .setItems(voci, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ordinaProduzione(which + 1);
                    }
                }).show();
    }

    /** The city starts production codice: it is queued and the city is busy until it ends. */
    void ordinaProduzione(int codice) {
        CittaProduzione cp = new CittaProduzione(codice, dc.Id, context);
        // The mayor is stored as the order's character, possibly 0 when the post is vacant.
        accoda(tipoCodaProduzione.citta_produzione, codice, cp.turniCompletamento, dc.sindaco, cp.titolo, dc.nome, "produzione_citta");
        // The city is marked busy; annullaOrdine puts it back to empty production on cancel.
        db.aggiornaStatoCitta(dc.Id, Parametri.CITTA_STATO_PROD_INCORSO());
        caricaElemento();
    }

    /** Raise the defence level (up to its maximum) or restore the walls to their ceiling. */
    void scegliDifese() {
        // Labels and order types are built in two parallel lists so the tapped index picks the
        // matching type; either, both or neither option can appear.
        final CittaDifese cd = new CittaDifese(dc.difese_integrita, dc.difese_livello, context);
        ArrayList<String> voci = new ArrayList<>();
        final ArrayList<tipoCodaProduzione> tipi = new ArrayList<>();
        // The level option appears only below DIFESE_CITTA_MAX_LIVELLO, the repair option only
        // below the reachable integrity.
        if (dc.difese_livello < Parametri.DIFESE_CITTA_MAX_LIVELLO()) {
            voci.add(Utility.getValoreDaChiaveRisorsaFile("mng_evs_citta_livello_difese_titolo", context) + " (" + Parametri.DIFESE_CITTA_TURNI_AUMENTO_PER_LIVELLO()
                    + " " + context.getString(R.string.mng_unita_turni_eti) + ")");
            tipi.add(tipoCodaProduzione.citta_livello_difese);
        }
        if (dc.difese_integrita < cd.integritaMaxRaggiungibile) {
            voci.add(context.getString(R.string.mng_evs_citta_ripara_difese_titolo) + " (" + getTurniRiparazione(dc.difese_integrita, cd.integritaMaxRaggiungibile)
                    + " " + context.getString(R.string.mng_unita_turni_eti) + ")");
            tipi.add(tipoCodaProduzione.citta_ripara_difese);
        }
        // Neither option applies: the walls are at level cap and full, so only a message is shown.
        if (tipi.isEmpty()) {
            OkDialog.getMessaggioPulsanteOK(context, elemento.titolo, context.getString(R.string.mng_citta_ag_difese_integrita_100)).show();
            return;
        }
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.mng_citta_ag_difese_integrita_eti))
                .setItems(voci.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ordinaDifese(tipi.get(which));
                    }
                }).show();
    }

    /** Restoring takes one turn per DIFESE_CITTA_PUNTI_RIPRISTINO_A_TURNO missing points, rounded up. */
    static int getTurniRiparazione(int integrita, int integritaMax) {
        // Ceiling division of the missing points: integrity 35, ceiling 100 and 10 points a turn
        // give (65 + 9) / 10 = 7 turns; with nothing missing the result is still 1.
        int punti = Parametri.DIFESE_CITTA_PUNTI_RIPRISTINO_A_TURNO();
        return Math.max(1, (integritaMax - integrita + punti - 1) / punti);
    }

    void ordinaDifese(tipoCodaProduzione tipoOrdine) {
        int turni;
        if (tipoOrdine == tipoCodaProduzione.citta_livello_difese) {
            turni = Parametri.DIFESE_CITTA_TURNI_AUMENTO_PER_LIVELLO();
        } else {
            // Repair turns are recomputed from the current walls, not reused from the dialog.
            turni = getTurniRiparazione(dc.difese_integrita, new CittaDifese(dc.difese_integrita, dc.difese_livello, context).integritaMaxRaggiungibile);
        }
        // Either type stores the current defence level as code, and the title key is built from
        // the type name, as in mng_evs_citta_ripara_difese_titolo.
        accoda(tipoOrdine, dc.difese_livello, turni, dc.sindaco, Utility.getValoreDaChiaveRisorsaFile("mng_evs_" + tipoOrdine + "_titolo", context),
                dc.nome, "evento_difesecitta_semplice");
        caricaElemento();
    }

    /** Sabotage needs a spy in place; its codes are 0..NUM-1 (city: walls, order, influence; army: equipment, vigour, morale). */
    void scegliSabotaggio() {
        // Without a spy in place (id 0) no sabotage is offered, only a message.
        int spia = (tipoElemento == tipoElementoGestionale.citta) ? dc.spia : de.spia;
        if (spia == 0) {
            OkDialog.getMessaggioPulsanteOK(context, elemento.titolo, context.getString(R.string.mng_spia_ag_missione_scelta)).show();
            return;
        }
        boolean citta = tipoElemento == tipoElementoGestionale.citta;
        // Codes are 0..num-1 and equal the dialog index; labels come from keys such as
        // mng_citta_sabotaggio_0_titolo.
        int num = citta ? Parametri.CITTA_NUM_SABOTAGGI_DISPONIBILI() : Parametri.ESERCITO_NUM_SABOTAGGI_DISPONIBILI();
        String[] voci = new String[num];
        for (int i = 0; i < num; i++)
            voci[i] = Utility.getValoreDaChiaveRisorsaFile((citta ? "mng_citta_sabotaggio_" : "mng_esercito_sabotaggio_") + i + "_titolo", context);
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.mng_spia_ag_missione_scelta))
                .setItems(voci, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ordinaSabotaggio(which);
                    }
                }).show();
    }

    void ordinaSabotaggio(int codice) {
        if (tipoElemento == tipoElementoGestionale.citta) {
            // City duration by code: 0 takes SPIA_MISSIONE_SABOTA_DIFESE, 1 SPIA_MISSIONE_RIVOLTA,
            // any other SPIA_MISSIONE_CORRUZIONE; an army has a single duration.
            int turni = (codice == 0) ? Parametri.SPIA_MISSIONE_SABOTA_DIFESE() : (codice == 1) ? Parametri.SPIA_MISSIONE_RIVOLTA() : Parametri.SPIA_MISSIONE_CORRUZIONE();
            accoda(tipoCodaProduzione.citta_sabotaggio, codice, turni, dc.spia,
                    Utility.getValoreDaChiaveRisorsaFile("mng_citta_sabotaggio_" + codice + "_titolo", context), dc.nome, "evento_sabotaggio_semplice");
            // The spy's current task on this element is set to the sabotage code; cancelling sets
            // it back to -1.
            db.aggiornaAttualeIncarico(dc.Id, codice, dc.spia);
        } else {
            accoda(tipoCodaProduzione.esercito_sabotaggio, codice, Parametri.SPIA_MISSIONE_SABOTA_ESERCITO(), de.spia,
                    Utility.getValoreDaChiaveRisorsaFile("mng_esercito_sabotaggio_" + codice + "_titolo", context), de.nome, "evento_sabotaggio_semplice");
            db.aggiornaAttualeIncarico(de.Id, codice, de.spia);
        }
        caricaElemento();
    }

    /**
     * Operations 1..ESERCITO_NUM_OPERAZIONI_DISPONIBILI except the change of region (its target
     * region has no place in the queue). Defending or attacking asks for the city.
     */
    void scegliOperazione() {
        // Codes are kept beside the labels because the change of region is skipped, so a dialog
        // index need not equal an operation code.
        final ArrayList<Integer> codici = new ArrayList<>();
        ArrayList<String> voci = new ArrayList<>();
        for (int op = 1; op <= Parametri.ESERCITO_NUM_OPERAZIONI_DISPONIBILI(); op++) {
            if (op == Parametri.ES_OPER_CAMBIA_REGIONE()) continue;
            EsercitoOperazione eo = new EsercitoOperazione(op, de.Id, de.citta, de.regione, context);
            codici.add(op);
            // Shown turns are at least 1, the same floor ordinaOperazione queues with.
            voci.add(eo.titolo + " (" + Math.max(1, eo.turniCompletamento) + " " + context.getString(R.string.mng_unita_turni_eti) + ")");
        }
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.mng_esercito_ag_operazione_descrizione))
                .setItems(voci.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        int op = codici.get(which);
                        // Attack and defence first ask for a target city; other operations keep
                        // the army's current city.
                        if (op == Parametri.ES_OPER_ATTACCA_CITTA() || op == Parametri.ES_OPER_DIFENDI_CITTA())
                            scegliCittaOperazione(op);
                        else
                            ordinaOperazione(op, de.citta);
                    }
                }).show();
    }

    /** Cities of the army's region: another faction's to attack, its own to defend. */
    void scegliCittaOperazione(final int op) {
        final ArrayList<DatiCitta> bersagli = new ArrayList<>();
        for (DatiCitta c : DatiCitta.getListaCittaByRegione(0, de.regione, 0, context)) {
            boolean propria = c.fazione == de.fazione;
            // Defending keeps only cities of the army's faction, attacking only those of any other
            // faction.
            if ((op == Parametri.ES_OPER_DIFENDI_CITTA()) == propria)
                bersagli.add(c);
        }
        // No suitable city in the region: a message and no order.
        if (bersagli.isEmpty()) {
            OkDialog.getMessaggioPulsanteOK(context, elemento.titolo, context.getString(R.string.mng_mappa_città_spiegazione)).show();
            return;
        }
        String[] voci = new String[bersagli.size()];
        for (int i = 0; i < voci.length; i++)
            voci[i] = bersagli.get(i).nome;
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.mng_mappa_città_eti))
                .setItems(voci, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ordinaOperazione(op, bersagli.get(which).Id);
                    }
                }).show();
    }

    /**
     * The army takes the operation towards the city (kept in its citta column, which the battle
     * and the operation event read); while queued its stato is ES_STATO_CAMBIO_OBIETTIVO.
     */
    void ordinaOperazione(int op, int idCitta) {
        ContentValues cv = new ContentValues();
        // The target city is written first so the EsercitoOperazione built below sees it.
        cv.put("citta", idCitta);
        db.getReadableDb().update("TB_Dati_Esercito", cv, "id=?", new String[]{String.valueOf(de.Id)});
        EsercitoOperazione eo = new EsercitoOperazione(op, de.Id, idCitta, de.regione, context);
        accoda(tipoCodaProduzione.esercito_operazione, op, Math.max(1, eo.turniCompletamento), de.generale, eo.titolo, eo.titolo, "esercito_operazione");
        // The army's state and operation code change only after the order is queued; cancelling
        // resets both to waiting.
        db.aggiornaStatoEsercito(de.Id, Parametri.ES_STATO_CAMBIO_OBIETTIVO(), op);
        caricaElemento();
    }

    /**
     * Missions the diplomatic state allows: at war only surrender or armistice; in truce peace,
     * war, denunciation or a gift; in peace everything but those and the allies' own missions;
     * allied, everything but war, surrender, armistice, peace and alliance.
     */
    static ArrayList<Integer> getMissioniDisponibili(int stato) {
        ArrayList<Integer> lista = new ArrayList<>();
        // A defeated faction gets no missions, and scegliMissione then shows only the card
        // description.
        if (stato == Parametri.STATO_SCONFITTA())
            return lista;
        if (stato == Parametri.STATO_GUERRA()) {
            lista.add(Parametri.MISDIP_RESA());
            lista.add(Parametri.MISDIP_ARMISTIZIO());
            return lista;
        }
        if (stato == Parametri.STATO_TREGUA()) {
            lista.add(Parametri.MISDIP_TRATTATO_PACE());
            lista.add(Parametri.MISDIP_DICHIARA_GUERRA());
            lista.add(Parametri.MISDIP_DENUNCIA());
            lista.add(Parametri.MISDIP_INVIA_DONO());
            return lista;
        }
        // Peace and alliance share this loop over codes 1..FAZIONE_NUM_MISSIONE_DISPONIBILI, which
        // drops surrender, armistice and peace treaty for both.
        for (int c = 1; c <= Parametri.FAZIONE_NUM_MISSIONE_DISPONIBILI(); c++) {
            if (c == Parametri.MISDIP_RESA() || c == Parametri.MISDIP_ARMISTIZIO() || c == Parametri.MISDIP_TRATTATO_PACE())
                continue;
            boolean alleata = stato == Parametri.STATO_ALLEANZA();
            if (alleata && (c == Parametri.MISDIP_DICHIARA_GUERRA() || c == Parametri.MISDIP_ALLEANZA()))
                continue;
            if (!alleata && (c == Parametri.MISDIP_GUERRA_CONGIUNTA() || c == Parametri.MISDIP_ANNESSIONE()))
                continue;
            lista.add(c);
        }
        return lista;
    }

    void scegliMissione() {
        // The list depends on the faction's diplomatic state as loaded by the last caricaElemento.
        final ArrayList<Integer> codici = getMissioniDisponibili(df.stato);
        if (codici.isEmpty()) {
            OkDialog.getMessaggioPulsanteOK(context, elemento.titolo, elemento.descrizione).show();
            return;
        }
        String[] voci = new String[codici.size()];
        for (int i = 0; i < voci.length; i++)
            voci[i] = Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + codici.get(i) + "_titolo", context)
                    + " (" + getTurniMissione(codici.get(i)) + " " + context.getString(R.string.mng_unita_turni_eti) + ")";
        new AlertDialog.Builder(context).setTitle(context.getString(R.string.mng_evs_tutorial_atto_scena_2_scelta_1))
                .setItems(voci, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ordinaMissione(codici.get(which));
                    }
                }).show();
    }

    static int getTurniMissione(int codice) {
        // A declaration of war has its own duration; every other mission takes the diplomatic
        // duration.
        return (codice == Parametri.MISDIP_DICHIARA_GUERRA()) ? Parametri.FAZIONE_TURNI_MISSIONE_GUERRA() : Parametri.FAZIONE_TURNI_MISSIONE_DIPLOMATICA();
    }

    /** The mission is queued and recorded on the faction (and on its ambassador, if any). */
    void ordinaMissione(int codice) {
        // The ambassador is stored as the order's character, 0 when there is none; the description
        // is the dynasty in capitals with the faction name.
        accoda(tipoCodaProduzione.fazione_missione, codice, getTurniMissione(codice), df.ambasciatore,
                Utility.getValoreDaChiaveRisorsaFile("mng_fazione_missione_" + codice + "_titolo", context),
                df.dinastia.toUpperCase() + " (" + df.nome + ")", "missione_diplomatica");
        // The mission code is recorded on the faction; annullaOrdine writes 0 there on cancel.
        db.assegnaMissioneFazione(df.Id, codice);
        if (df.ambasciatore != 0)
            db.aggiornaAttualeIncarico(df.Id, codice, df.ambasciatore);
        caricaElemento();
    }

    /** Stores a new order of this element, none of its quarters done. */
    void accoda(tipoCodaProduzione tipoOrdine, int codice, int turni, int idPersonaggio, String titolo, String descrizione, String url) {
        // The order is tied to this element's id, and its entity kind follows the element type, so
        // the queue page groups it correctly.
        db.inserisciDatiCodaProduzione(new DatiCodaProduzione(tipoOrdine, codice, idElemento, 0, turni, idPersonaggio,
                getTipoEntita(tipoElemento), titolo, descrizione, url));
    }

    static tipoEntitaCoda getTipoEntita(tipoElementoGestionale t) {
        // Any type other than city or army counts as a faction.
        if (t == tipoElementoGestionale.citta) return tipoEntitaCoda.citta;
        if (t == tipoElementoGestionale.esercito) return tipoEntitaCoda.eserciti;
        return tipoEntitaCoda.fazioni;
    }

    /** An order in course: hurry it (XP) or cancel it. */
    void gestisciOrdineInCorso(final DatiCodaProduzione ordine) {
        // The hurry cost is computed once when the dialog opens, so the price shown is the price
        // charged.
        final CodaProduzione cp = new CodaProduzione(ordine, context);
        new AlertDialog.Builder(context).setTitle(ordine.titolo)
                .setMessage(cp.spiegazione)
                .setPositiveButton(context.getString(R.string.mng_unita_esercito_msg_prod_accellerata_descrizione) + " (" + cp.costoAccelerazione + " XP)",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Hurrying fails only for lack of XP, and then a message explains
                                // how XP is earned.
                                if (!accelleraOrdine(ordine, cp.costoAccelerazione))
                                    mostraXPInsufficienti(context);
                            }
                        })
                .setNegativeButton(context.getString(R.string.mng_fazione_annulla_missione_eti), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        annullaOrdine(ordine);
                    }
                })
                .setNeutralButton(context.getString(R.string.pulsante_chiudi), null)
                .show();
    }

    /** Pays costo XP; with too little XP nothing is paid (false). */
    static boolean pagaXP(int costo, Context context) {
        // With 120 XP and cost 50, 70 is stored and true returned; with cost 150 nothing changes
        // and false is returned.
        int xp = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        if (xp < costo)
            return false;
        appSettings.getset_integer(context, "puntiXP", 0, true, xp - costo);
        return true;
    }

    static void mostraXPInsufficienti(Context context) {
        // The store explanation carries a _TITOLO_ placeholder, filled with a title from
        // Generatore.
        OkDialog.getMessaggioPulsanteOK(context, "XP", context.getString(R.string.Messaggio_Store_SpiegazioneXP)
                .replace("_TITOLO_", com.talbeto.medievaldynasty.model.droid.Generatore.generaTitolo(context))).show();
    }

    /** With enough XP the order is brought to its last quarter: it ends at the next one. */
    boolean accelleraOrdine(DatiCodaProduzione ordine, int costo) {
        // XP is taken before the database is touched; without enough XP the order is untouched.
        if (!pagaXP(costo, context))
            return false;
        ContentValues cv = new ContentValues();
        // The higher of current progress and total minus one: 2 of 5 becomes 4 of 5, while an
        // order already at 5 of 5 stays there.
        cv.put("turni_completati", Math.max(ordine.turni_completati, ordine.turni_totali - 1));
        db.getReadableDb().update("TB_Dati_Coda_Produzione", cv, "id=?", new String[]{String.valueOf(ordine.Id)});
        caricaElemento();
        return true;
    }

    /** Removes the order and frees what it held (city, army, faction mission, spy). */
    void annullaOrdine(DatiCodaProduzione ordine) {
        // The row is deleted first, then state tied to it is reset by queue type; defence and
        // sabotage orders reset only their character.
        db.getReadableDb().delete("TB_Dati_Coda_Produzione", "id=?", new String[]{String.valueOf(ordine.Id)});
        String t = ordine.tipo_coda;
        if (t.equals(String.valueOf(tipoCodaProduzione.citta_produzione)))
            db.aggiornaStatoCitta(ordine.id_padre, Parametri.CITTA_STATO_PROD_VUOTA());
        else if (t.equals(String.valueOf(tipoCodaProduzione.esercito_operazione)))
            db.aggiornaStatoEsercito(ordine.id_padre, Parametri.ES_STATO_INATTESA(), Parametri.ES_OPER_INATTESA());
        else if (t.equals(String.valueOf(tipoCodaProduzione.fazione_missione)))
            db.assegnaMissioneFazione(ordine.id_padre, 0);
        if (ordine.id_personaggio != 0)
            db.aggiornaAttualeIncarico(ordine.id_padre, -1, ordine.id_personaggio);
        caricaElemento();
    }

    /** PageGestioneUnita lists the buildings of the city or the units of the army. */
    void apriPannelloUnita(tipoPannelloUnita tipoPannello) {
        // The element travels to PageGestioneUnita through its static fields, set before the page
        // starts; the extras let it come back to this panel.
        ParametriPannelloUnita ppu = new ParametriPannelloUnita();
        ppu.tipoPannello = tipoPannello;
        ppu.elemento = elemento;
        PageGestioneUnita.parametriUnita = ppu;
        PageGestioneUnita.titoloPaginaElemento = elemento.titolo;
        fermaMusica();
        Intent intent = new Intent(context, PageGestioneUnita.class);
        intent.putExtra("ppg", ppg);
        intent.putExtra("idElementoGestionale", idElemento);
        intent.putExtra("tipoElementoGestionale", tipo);
        startActivity(intent);
    }

    //endregion

    //region funzionari

    void scegliFunzionario(final int ruolo) {
        // A hired candidate counts as free as soon as it is created, so reopening the dialog lists
        // the same ones.
        final ArrayList<Funzionario> candidati = getCandidatiFunzionario(ruolo, context, db);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Funzionario.getEtichettaRuolo(ruolo, context));
        builder.setAdapter(new adapterSelezioneFunzionario(this, 0, candidati), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The candidate's cost is paid first; without enough XP nothing is assigned.
                if (!pagaXP(candidati.get(which).costo, context)) {
                    mostraXPInsufficienti(context);
                    return;
                }
                assegnaFunzionario(ruolo, candidati.get(which).id);
            }
        });
        builder.setNegativeButton(context.getString(R.string.pulsante_chiudi), null);
        builder.show();
    }

    /**
     * Officials of the role with no post (id_elemento 0); when fewer than FUNZIONARI_NUM_MINIMO
     * are free, new characters are hired for the role until there are.
     */
    static ArrayList<Funzionario> getCandidatiFunzionario(int ruolo, Context context, DataBaseBOT db) {
        SQLiteDatabase sdb = db.getReadableDb();
        ArrayList<Integer> ids = new ArrayList<>();
        // Free living officials of the role: an assignment row with no element, oldest row first.
        Cursor c = sdb.rawQuery("SELECT i.id_personaggio FROM TB_Dati_Personaggio_Incarichi i JOIN TB_Dati_Personaggio p ON p.id=i.id_personaggio"
                + " WHERE i.id_tipo=? AND i.id_elemento=0 AND p.vivo=1 ORDER BY i.id", new String[]{String.valueOf(ruolo)});
        while (c.moveToNext())
            ids.add(c.getInt(0));
        // The cursor is closed before any insert made by creaFunzionario.
        c.close();
        // Tops up to the minimum: with a minimum of 3 and one free official, two new ones are
        // created.
        while (ids.size() < Parametri.FUNZIONARI_NUM_MINIMO())
            ids.add(creaFunzionario(ruolo, db));

        ArrayList<Funzionario> lista = new ArrayList<>();
        for (int id : ids)
            lista.add(new Funzionario(id, ruolo, context));
        return lista;
    }

    /** A new character of the role, free for a post, with a random competence and obedience. */
    static int creaFunzionario(int ruolo, DataBaseBOT db) {
        String nome = Personaggio.getNomeMaschile();
        String cognome = Personaggio.getCognome();
        DatiPersonaggio dp = new DatiPersonaggio(nome, cognome, nome + " " + cognome, "", ruolo, Utility.getNumero(25, 56), Utility.getNumero(60, 81),
                1, Utility.getNumero(1, Parametri.NUM_IMG_PARENTI_MASCHI() + 1), 1, 0, "");
        // The new character id is cast to int and reused as the assignment row's id_personaggio.
        int id = (int) db.inserisciDatiPersonaggio(dp);
        ContentValues cv = new ContentValues();
        cv.put("id_personaggio", id);
        cv.put("id_tipo", ruolo);
        // Element 0 marks him free, so getCandidatiFunzionario finds him; codice_missione -1 means
        // no task.
        cv.put("id_elemento", 0);
        cv.put("competenza", Utility.getNumero(10, 61));
        cv.put("obbedienza", Utility.getNumero(40, 91));
        cv.put("formazione", 0);
        cv.put("codice_missione", -1);
        db.getReadableDb().insert("TB_Dati_Personaggio_Incarichi", null, cv);
        return id;
    }

    /**
     * The official takes the post of this element: the one in office is released, and the new one
     * leaves any post of the same role he held.
     */
    void assegnaFunzionario(int ruolo, int idPersonaggio) {
        SQLiteDatabase sdb = db.getReadableDb();
        // Table by element type; the column by role, with any role other than mayor, general or
        // spy going to ambasciatore.
        String tabella = (tipoElemento == tipoElementoGestionale.citta) ? "TB_Dati_Citta"
                : (tipoElemento == tipoElementoGestionale.esercito) ? "TB_Dati_Esercito" : "TB_Dati_Fazione";
        String colonna = (ruolo == Parametri.TIPO_PERS_SINDACO()) ? "sindaco" : (ruolo == Parametri.TIPO_PERS_GENERALE()) ? "generale"
                : (ruolo == Parametri.TIPO_PERS_SPIA()) ? "spia" : "ambasciatore";

        int precedente = 0;
        Cursor c = sdb.rawQuery("SELECT " + colonna + " FROM " + tabella + " WHERE id=?", new String[]{String.valueOf(idElemento)});
        if (c.moveToFirst())
            precedente = c.getInt(0);
        c.close();
        // The one in office is released from any element, unless he is the one chosen again.
        if (precedente != 0 && precedente != idPersonaggio)
            db.aggiornaAttualeIncarico(0, -1, precedente);

        ContentValues libero = new ContentValues();
        libero.put(colonna, 0);
        String[] arg = new String[]{String.valueOf(idPersonaggio)};
        // A spy can sit in cities or armies, so both tables are cleared of him; other roles live
        // only in this element's table.
        if (ruolo == Parametri.TIPO_PERS_SPIA()) {
            sdb.update("TB_Dati_Citta", libero, "spia=?", arg);
            sdb.update("TB_Dati_Esercito", libero, "spia=?", arg);
        } else {
            sdb.update(tabella, libero, colonna + "=?", arg);
        }

        // Set only after the clearing above, which would otherwise wipe this assignment too when
        // the same column is cleared.
        ContentValues cv = new ContentValues();
        cv.put(colonna, idPersonaggio);
        sdb.update(tabella, cv, "id=?", new String[]{String.valueOf(idElemento)});
        // The assignment row now points at this element, with no task.
        db.aggiornaAttualeIncarico(idElemento, -1, idPersonaggio);
        caricaElemento();
    }

    //endregion

    //region navigazione

    /** Back to the page that opened the panel. */
    void tornaIndietro() {
        fermaMusica();
        Intent intent;
        tipoPannelloGestione da = ppg.tipoPannello;
        if (da == null) {
            // With no panel type in ppg, the opening page recorded on ElementoGestionale decides:
            // 1 queue, 3 summary, anything else PageGame.
            da = (ElementoGestionale.aperturaDaPagina == 1) ? tipoPannelloGestione.coda
                    : (ElementoGestionale.aperturaDaPagina == 3) ? tipoPannelloGestione.riepilogo : tipoPannelloGestione.pagegame;
        }
        if (da == tipoPannelloGestione.coda) {
            intent = new Intent(context, PageGestioneCoda.class);
            // The queue and the summary reopen grouped by this element's entity kind.
            intent.putExtra("raggruppo", getTipoEntita(tipoElemento));
        } else if (da == tipoPannelloGestione.riepilogo) {
            intent = new Intent(context, PageGestioneRiepilogo.class);
            intent.putExtra("raggruppo", getTipoEntita(tipoElemento));
            // another's city or army is in the spy view of the summary
            boolean altrui = (dc != null && dc.fazione != 0) || (de != null && de.fazione != 0);
            intent.putExtra("spionaggio", Boolean.valueOf(altrui));
        } else if (da == tipoPannelloGestione.atto) {
            intent = new Intent(context, PageGestione.class);
            // ppg goes back to PageGestione so it reopens on the list it showed.
            intent.putExtra("ppg", ppg);
        } else {
            intent = new Intent(context, PageGame.class);
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back and the home arrow both take the same route as the close action.
        tornaIndietro();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Repeated calls do nothing once the field is null; the empty catch covers a player already
     * released by its completion listener.
     */
    public void fermaMusica() {
        try {
            if (mpSoundTrack != null) {
                if (mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        fermaMusica();
    }

    @Override
    public void onStop() {
        super.onStop();
        fermaMusica();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fermaMusica();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            // MainActivity is told about the page change when it is running; nothing is done
            // otherwise.
            mainActivity.switchActivity(this, false);
        }
    }

    //endregion

    /** Rows of the action list: image, title, text, optional progress bar, button label. */
    static class AdapterAzioni extends ArrayAdapter<AzioneGestionale> {
        /**
         * Used to inflate rows and to resolve image keys.
         */
        final Activity activity;

        AdapterAzioni(Activity activity, ArrayList<AzioneGestionale> azioni) {
            super(activity, 0, azioni);
            this.activity = activity;
        }

        @Override
        public View getView(final int position, View vi, final ViewGroup parent) {
            // Recycled rows are reused as they come, so every field below is set again on each
            // call.
            if (vi == null)
                vi = LayoutInflater.from(activity).inflate(R.layout.riga_azione_gestionale, parent, false);
            AzioneGestionale a = getItem(position);
            ((ImageView) vi.findViewById(R.id.imgAzioneGestionale)).setImageResource(Utility.getDrawableDaChiaveRisorsaFile(a.url_immagine, activity));
            ((TextView) vi.findViewById(R.id.lblTitoloAzioneGestionale)).setText(a.titolo);
            ((TextView) vi.findViewById(R.id.lblDescrizioneAzioneGestionale)).setText(a.descrizione);
            ProgressBar bar = (ProgressBar) vi.findViewById(R.id.barAzioneGestionale);
            // The bar is shown only for enabled rows with a positive maximum; the max is kept at
            // least 1 so a zero never reaches setMax.
            bar.setVisibility(a.abilitato && a.valoreMax > 0 ? View.VISIBLE : View.GONE);
            bar.setMax(Math.max(1, a.valoreMax));
            bar.setProgress(a.valore);
            Button b = (Button) vi.findViewById(R.id.bttnAzioneGestionale);
            b.setText(a.etichettaPulsante);
            // The button forwards to the list's item click, so tapping the button or the row runs
            // the same action; parent is the ListView this adapter is set on.
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ListView) parent).performItemClick(v, position, position);
                }
            });
            return vi;
        }
    }
}
