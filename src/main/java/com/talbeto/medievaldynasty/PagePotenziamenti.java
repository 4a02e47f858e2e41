/*
 * Sells upgrades for the XP points stored in the "puntiXP" setting and gives free XP after a
 * rewarded video. onCreate reads the opening extras, picks up the database, sizes the panels and
 * starts the music. It then calls caricaParametri, which fills the XP label, the description and
 * the list built by generaPotenziamenti. A tap goes through selezionaPotenziamento: XP items go to
 * the two-phase video reward, and every other item passes ownership and price checks before
 * reaching acquista. There a chest is opened by apriCesta and an heirloom is flagged as owned.
 * idEvento is shared between onCreate and apriCesta, and fermaMusica is where the soundtrack is
 * stopped and released.
 */
package com.talbeto.medievaldynasty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.adapter.adapterSelezionePotenziamento;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.EventoStore;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.selezioneEspansione;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;

/**
 * Store dei potenziamenti: everything is paid with the game's XP points (settings "puntiXP").
 * Free XP through a rewarded video, chests opened through EventoStore and heirlooms (settings
 * "cimelio1..4"). Optional extras: "section"
 * ("", "cimelio", "cesta", "ads") and, for a chest bought from an event, "tipoCar", "valoreCar",
 * "idEvento". Back returns to the page that opened the store.
 */
@SuppressWarnings("ALL")
public class PagePotenziamenti extends CulturaAppCompatActivity {

    /**
     * Screen size in pixels, measured in onCreate before adattaLinerLayouts reads heightDisplay.
     * Being static, it is overwritten by the last instance created.
     */
    public static int widthDisplay, heightDisplay;
    public Context context;
    /**
     * Count of rewarded videos already watched, reloaded from the video parameter at the start of
     * each phase of the reward.
     */
    public int numVideoReward = 0;

    ActionBar actionBar;
    DataBaseBOT db = null;
    MediaPlayer mpSoundTrack;
    boolean usaMusica;

    TextView txtXP, lblDescrizione;
    LinearLayout gridCrediti, gridDescrizione;
    ListView lstPotenziamenti;
    adapterSelezionePotenziamento adbSCPotenziamenti;
    /**
     * Filtered items behind the adapter; click positions index this list, so it must stay the same
     * list that was given to adbSCPotenziamenti.
     */
    ArrayList<selezioneEspansione> listaPotenziamenti;

    // parametri di apertura
    String sezione = "";
    /**
     * Null when the extra is absent, which makes caricaParametri show the generic XP explanation
     * instead of the critical characteristic.
     */
    tipoCaratteristica tipoCar;
    int valoreCar;
    /**
     * Zero when no event proposed the chest; apriCesta closes an event and returns to the game
     * only when this is positive.
     */
    int idEvento;

    // ultima cesta aperta
    EventoStore cesta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_potenziamenti);

        this.context = this;

        // settaggi della barra SUPERIORE
        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        // The title is wrapped in a font tag so the action bar text takes the colour from
        // colore_titolo_actionbar.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.BottomBar_VocePotenziamenti) + "</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        //Calcolo delle misure del display
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        // sezione richiesta ed eventuale evento della cesta
        Intent intent = getIntent();
        // Checked for null so that a missing extra leaves sezione as the empty string, which
        // generaPotenziamenti reads as "show every section".
        if (intent.getStringExtra("section") != null) {
            sezione = intent.getStringExtra("section");
        }
        tipoCar = (tipoCaratteristica) intent.getSerializableExtra("tipoCar");
        valoreCar = intent.getIntExtra("valoreCar", 0);
        idEvento = intent.getIntExtra("idEvento", 0);

        //controllo se ho il db del padre (gioco) o devo crearlo/aprirlo
        MainActivity mainActivity = MainActivity.getInstance();
        // Reuses the game's open database when MainActivity is alive; otherwise opens its own.
        if (mainActivity != null) {
            db = mainActivity.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        // Views must be bound before adattaLinerLayouts resizes them, and heightDisplay must
        // already be measured above.
        collegaElementi();
        adattaLinerLayouts();

        // musica di sottofondo se abilitata nelle preferenze
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);

        if (usaMusica) {
            Suono suono = new Suono(tipoSuono.festa_banchetto_lunga);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            if (mpSoundTrack != null) {
                mpSoundTrack.setVolume(0.4f, 0.4f);
                // The track plays once; the completion listener below then releases it.
                mpSoundTrack.setLooping(false);
                mpSoundTrack.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        // Nulling the field on completion keeps fermaMusica away from a player
                        // that is already released; the identity check leaves any newer player
                        // alone.
                        if (mpSoundTrack == mp) {
                            mpSoundTrack = null;
                        }
                    }
                });
                mpSoundTrack.start();
            }
        }

        // Runs last, once the views and the database are ready, since it reads settings and fills
        // the list.
        caricaParametri();
    }

    private void collegaElementi() {
        txtXP = (TextView) findViewById(R.id.txtXPPotenziamenti);
        lblDescrizione = (TextView) findViewById(R.id.lblDescrizionePotenziamenti);
        gridCrediti = (LinearLayout) findViewById(R.id.gridCreditiPotenziamenti);
        gridDescrizione = (LinearLayout) findViewById(R.id.gridDescrizionePotenziamenti);
        lstPotenziamenti = (ListView) findViewById(R.id.lstPotenziamenti);
    }

    // adatto i pannelli allo schermo
    public void adattaLinerLayouts() {
        // Heights are 8%, 15% and 65% of the screen: on a 2000 px screen that gives 160, 300 and
        // 1300 px, leaving 12% for the rest of the layout.
        double H = heightDisplay;
        gridCrediti.getLayoutParams().height = (int) (H * 0.08);
        gridDescrizione.getLayoutParams().height = (int) (H * 0.15);
        lstPotenziamenti.getLayoutParams().height = (int) (H * 0.65);

        // requestLayout makes the changed heights take effect.
        gridCrediti.requestLayout();
        gridDescrizione.requestLayout();
        lstPotenziamenti.requestLayout();
    }

    private void caricaParametri() {
        aggiornaXP();

        // descrizione: per la cesta di un evento mostro la caratteristica critica e il suo valore
        if (tipoCar != null) {
            // The resource key is built from the characteristic's name, "caratteristica_" +
            // tipoCar + "_titolo", and shown upper-cased next to valoreCar.
            String car = Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + tipoCar + "_titolo", context).toUpperCase();
            lblDescrizione.setText(car + ": " + valoreCar + "\n" + context.getString(R.string.setta_composto_scena_4_descrizione_1));
        } else {
            lblDescrizione.setText(context.getString(R.string.Messaggio_Store_SpiegazioneXP).replace("_TITOLO_", Generatore.generaTitolo(context)));
        }

        generaPotenziamenti();
    }

    private void aggiornaXP() {
        // Read fresh from settings on every call, so it reflects any purchase or reward made since
        // the last one.
        txtXP.setText("XP " + appSettings.getset_integer(context, "puntiXP", 0, false, 0));
    }

    /**
     * The list of CaricaModuli. A section keeps its own items and the free XP video; no section
     * shows everything.
     */
    private void generaPotenziamenti() {
        ArrayList<selezioneEspansione> elenco = CaricaModuli.inizializzaPotenziamenti(context);

        listaPotenziamenti = new ArrayList<>();
        // a chest's bonuses go to the game in progress: without one, no chest is offered
        boolean inCorso = appSettings.getset_boolean(context, appSettings.Partita_inCorsoKeyName, appSettings.Partita_inCorsoDefault, false, false);
        for (selezioneEspansione p : elenco) {
            // Chests are dropped here even when the requested section is "cesta".
            if (p.type.equals("cesta") && !inCorso) continue;
            // Example: with sezione "cimelio", items of type "cimelio" and "xp" stay and all
            // others go; with "" every item passes, subject only to the chest rule above.
            if (sezione.equals("") || p.type.equals(sezione) || p.type.equals("xp")) {
                listaPotenziamenti.add(p);
            }
        }

        adbSCPotenziamenti = new adapterSelezionePotenziamento(this, 0, listaPotenziamenti);
        lstPotenziamenti.setAdapter(adbSCPotenziamenti);
        lstPotenziamenti.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into listaPotenziamenti because the adapter was built
                // on that same list.
                selezionaPotenziamento(listaPotenziamenti.get(position));
            }
        });
    }

    /**
     * Settings key that marks an item as owned: heirlooms; null for the consumable ones (chests,
     * XP).
     */
    static String chiavePossesso(String id) {
        // Any id other than the four heirlooms falls through to null.
        switch (id) {
            case "heirloom_1": return appSettings.cimelio1_KeyName;
            case "heirloom_2": return appSettings.cimelio2_KeyName;
            case "heirloom_3": return appSettings.cimelio3_KeyName;
            case "heirloom_4": return appSettings.cimelio4_KeyName;
        }
        return null;
    }

    public void selezionaPotenziamento(final selezioneEspansione p) {
        // XP items cost nothing, so they skip the ownership and price checks.
        if (p.type.equals("xp")) {
            assegnaXPVideoReward_fase1();
            return;
        }

        String chiave = chiavePossesso(p.id);
        // An owned heirloom only shows the purchased message; a null key (a consumable) always
        // goes on to the price check.
        if (chiave != null && appSettings.getset_boolean(context, chiave, false, false, false)) {
            OkDialog.getMessaggioPulsanteOK(context, p.titolo, context.getString(R.string.Espansione_PI_purchased)).show();
            return;
        }

        final int puntiXPAttuali = appSettings.getset_integer(context, "puntiXP", 0, false, 0);
        // Equal points are enough: 50 XP buys a 50 XP item, while 49 XP opens the not-enough
        // dialog.
        if (puntiXPAttuali < p.xp) {
            mostraXPNonDisponibili();
            return;
        }

        // Shows the price against the balance, e.g. "30 XP / 120 XP".
        String messaggio = p.descrizioneEstesa + "\n\n" + p.xp + " XP / " + puntiXPAttuali + " XP";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(p.titolo);
        // Not cancelable, so the player has to choose one of the two buttons.
        builder.setMessage(messaggio).setCancelable(false)
                .setPositiveButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        acquista(p);
                    }
                })
                .setNegativeButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Pays the price in XP and hands over the item.
     */
    private void acquista(selezioneEspansione p) {
        // The price is taken before the item is handed over; the balance was checked against p.xp
        // before the confirmation was shown.
        CaricaModuli.rimuoviPuntiXP(p.xp, context);

        if (p.type.equals("cesta")) {
            apriCesta(p);
        } else {
            // Writes true under the heirloom's ownership key, which the next
            // selezionaPotenziamento reads to refuse a second purchase.
            appSettings.getset_boolean(context, chiavePossesso(p.id), false, true, true);
            OkDialog.getMessaggioPulsanteOK(context, p.titolo, context.getString(R.string.Espansione_PI_purchased)).show();
        }

        // Refreshes the XP label and redraws the list so the rows show the new state.
        aggiornaXP();
        adbSCPotenziamenti.notifyDataSetChanged();
    }

    /**
     * Opens the chest: its bonuses go to the database, the critical characteristic events it
     * solves are closed by EventoStore, and a chest bought from an event closes that event and
     * goes back to the game.
     */
    private void apriCesta(selezioneEspansione p) {
        // Only events whose characteristic has reached the negative alert threshold are handed to
        // the chest, which can close the ones it solves.
        ArrayList<DatiEventoPartita> eventiCritici = DatiEventoPartita.getEventiCaratteristicaCritica(context, Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO());
        cesta = new EventoStore(p.id, eventiCritici, context);
        // aggiorna applies the chest; the item values read below are those left by this call.
        cesta.aggiorna();

        String esito = "";
        for (EventoStore.EventoStoreItem item : cesta.getItems()) {
            // One line per item, as "TITLE +5 (42)": the added value, then the new total.
            esito += Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + item.tipo + "_titolo", context).toUpperCase()
                    + " +" + item.valore + " (" + item.valoreTotale + ")\n";
        }
        // Dynastic points get a line only when the chest gave some.
        if (cesta.getPuntiDinastici() > 0) {
            esito += Utility.getValoreDaChiaveRisorsaFile("caratteristica_" + tipoCaratteristica.dinastia + "_titolo", context).toUpperCase()
                    + " +" + cesta.getPuntiDinastici() + " (" + cesta.getPuntiDinasticiTotali() + ")\n";
        }

        OkDialog dialogEsito = OkDialog.getMessaggioPulsanteOK(context, p.titolo, esito);
        if (idEvento > 0) {
            // l'evento che ha proposto la cesta è concluso: si torna al gioco, che ricarica la stagione
            db.chiudiEvento(String.valueOf(idEvento));
            // Reset so that a second chest in the same visit neither closes the event again nor
            // jumps back to the game.
            idEvento = 0;
            // The return to PageGame waits until the player dismisses the result, so the bonuses
            // are read first.
            dialogEsito.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    fermaMusica();
                    startActivity(new Intent(context, PageGame.class));
                }
            });
        }
        dialogEsito.show();
    }

    private void mostraXPNonDisponibili() {
        // The message joins two strings, with the generated title replacing _TITOLO_.
        String messaggio = context.getString(R.string.wof_trattiinvita_semplice_scena_1_descrizione_1).replace("_TITOLO_", Generatore.generaTitolo(context));
        messaggio = messaggio + " " + context.getString(R.string.wof_trattiinvita_semplice_evento_descrizione);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.BottomBar_VoceEsperienza));
        builder.setMessage(messaggio).setCancelable(false)
                .setPositiveButton(context.getString(R.string.aiuti_descrizione).toUpperCase().replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                assegnaXPVideoReward_fase1();
                            }
                        })
                .setNegativeButton(context.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
    }

    /**
     * The video is offered while the yearly count is below the maximum; the count is raised
     * only in fase2, after the reward is earned.
     */
    public void assegnaXPVideoReward_fase1() {
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);

        // Example: with a yearly maximum of 3, counts 0, 1 and 2 may watch; at 3 the limit message
        // appears instead.
        if (numVideoReward < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()) {
            MainActivity mainInstance = MainActivity.getInstance();
            if (mainInstance != null) {
                // The video is shown through MainActivity; only earnedReward reaches fase2, so a
                // video that fails to show grants nothing.
                mainInstance.rewardedAd_Show(this, new AdTUTTI.AdRewardedListener() {
                    @Override
                    public void earnedReward() {
                        assegnaXPVideoReward_fase2();
                    }

                    @Override
                    public void failedToShow() {
                        Toast.makeText(context, context.getString(R.string.agreement_tips), Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Without MainActivity no video is shown, and the player only gets a toast.
                Toast.makeText(context, context.getString(R.string.agreement_tips), Toast.LENGTH_SHORT).show();
            }
        } else {
            String messaggio = context.getString(R.string.spionaggio_semplice_evento_titolo);
            messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
            // _XXX_ takes the yearly maximum.
            messaggio = messaggio.replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()));
            OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.spionaggio_semplice_scena_1_fallimento), messaggio).show();
        }
    }

    public void assegnaXPVideoReward_fase2() {
        // Reads the count again right before the increment instead of relying on the field set in
        // fase1.
        numVideoReward = DatiParametri.getValoreParametro(tipoParametro.video, context);
        db.aggiornaParametro(tipoParametro.video, numVideoReward + 1);

        // Adds the reward, then aggiornaXP shows the new total.
        CaricaModuli.aggiornaPuntiXP(Parametri.VIDEO_XP_REWARD(), context);
        aggiornaXP();

        String messaggio = context.getString(R.string.spionaggio_semplice_scena_1_descrizione_1).replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD()));
        messaggio = messaggio.replace("_TITOLO_", Generatore.generaTitolo(context));
        OkDialog.getMessaggioPulsanteOK(this, context.getString(R.string.spionaggio_semplice_scena_1_fallimento), messaggio).show();
    }

    public void clickXP(View v) {
        String msg = context.getString(R.string.Messaggio_Store_SpiegazioneXP).replace("_TITOLO_", Generatore.generaTitolo(context));
        OkDialog.getMessaggioPulsanteOK(context, "XP", msg).show();
    }

    public void fermaMusica() {
        // Can run several times in a row: after the first call the field is null and nothing
        // happens; any exception from the player is swallowed.
        try {
            if (mpSoundTrack != null) {
                if (mpSoundTrack.isPlaying()) {
                    mpSoundTrack.stop();
                }
                mpSoundTrack.release();
                mpSoundTrack = null;
            }
        } catch (Exception ex) {
            //Eccezione gestita (NON utilizzata)
        }
    }

    @Override
    public void onBackPressed() {
        // si torna alla pagina che ha aperto lo store
        fermaMusica();
        // super finishes this activity, returning to whichever page opened the store.
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            // Hands this activity to MainActivity on every resume.
            mainActivity.switchActivity(this, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops once the page leaves the foreground and does not come back on resume, since
        // only onCreate creates the player.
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
}
