/*
 * Drives the store screen (PagePotenziamenti), the settings screen and the reminder broadcasts
 * under Robolectric, then checks the results in appSettings values, game parameters and database
 * rows. Each test starts from setUp, which writes the music setting, builds MainActivity and fills
 * the event tables through its database. Store tests open the store with an Intent whose extras
 * pick the section and event, click a row by item id and accept the latest dialog. The XP balance
 * read by xp() is the value most purchases are judged by.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.talbeto.medievaldynasty.model.droid.selezioneEspansione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.EventoStore;
import com.talbeto.medievaldynasty.model.droid.tipoCaratteristica;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreAndSettingsTest {

    /**
     * Application context used for every appSettings and DatiParametri read and write.
     */
    private Context app;
    /**
     * Built once per test; the tests use its database and its New Game and Store buttons, and read
     * the alarms it scheduled while starting.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Written before MainActivity is built, so the activity starts with this music setting.
        appSettings.getset_boolean(app, "CheckBoxDroideMusica", true, true, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs after setup() so that getDb() returns the database the activity opened.
        main.getDb().generaEventiGioco();
    }

    /**
     * Builds and fully starts the store with the given Intent; the extras decide which sections
     * and items listaPotenziamenti holds.
     */
    private PagePotenziamenti apriStore(Intent intent) {
        return Robolectric.buildActivity(PagePotenziamenti.class, intent).setup().get();
    }

    /**
     * Linear search by item id; a missing id throws AssertionError, so a call on its own also
     * works as a presence assertion.
     */
    private int posizione(PagePotenziamenti store, String id) {
        for (int i = 0; i < store.listaPotenziamenti.size(); i++) {
            if (store.listaPotenziamenti.get(i).id.equals(id)) return i;
        }
        throw new AssertionError("not in the list: " + id);
    }

    /**
     * Clicks the row at the item's list index, passing that index as both position and row id, the
     * same way a tap on the ListView reaches its item click listener.
     */
    private void clicca(PagePotenziamenti store, String id) {
        int i = posizione(store, id);
        ((ListView) store.findViewById(R.id.lstPotenziamenti)).performItemClick(null, i, i);
    }

    /**
     * Accepts the most recently shown AlertDialog and then drains the main looper so that work
     * posted by the click completes before the assertions.
     */
    private void conferma() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a connected, available network of the given type; the name is written straight into
     * the field because the shadow factory has no argument for it.
     */
    private static NetworkInfo rete(int tipo, String nome) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, tipo, 0, true, true);
        ReflectionHelpers.setField(info, "mTypeName", nome);
        return info;
    }

    /**
     * Reads the XP balance with write disabled; 0 is the default when the key is absent.
     */
    private int xp() {
        return appSettings.getset_integer(app, "puntiXP", 0, false, 0);
    }

    @Test
    public void freeXpIsGrantedAfterTheRewardedVideo() {
        // Starting balance of 10 so the reward is checked as an increment and not as an absolute
        // value.
        appSettings.getset_integer(app, "puntiXP", 0, true, 10);
        int video = DatiParametri.getValoreParametro(tipoParametro.video, app);

        // Tapping the free XP row grants the reward at once, with no confirmation dialog.
        clicca(apriStore(new Intent(app, PagePotenziamenti.class)), "XP_50");

        assertEquals(10 + Parametri.VIDEO_XP_REWARD(), xp());
        // The video counter parameter also goes up by exactly one per rewarded video.
        assertEquals(video + 1, DatiParametri.getValoreParametro(tipoParametro.video, app));
    }

    /**
     * Opens the store the way a player does: the Store button starts an Intent, and that Intent is
     * replayed to build the store.
     */
    private PagePotenziamenti storeDaMain() {
        main.findViewById(R.id.btnMainPotenziamenti).performClick();
        return apriStore(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void chestsAreOfferedOnlyWhileAGameIsInProgress() {
        // With no game started yet, no item of type cesta may appear.
        for (selezioneEspansione p : storeDaMain().listaPotenziamenti) assertFalse(p.type.equals("cesta"));
        main.findViewById(R.id.btnMainNuova).performClick();
        // The game Intent is taken off the queue so the next storeDaMain call reads the store's
        // Intent and not this one.
        shadowOf(main).getNextStartedActivity();
        // posizione throws if chest_1 is absent, so this asserts that the chest now appears.
        posizione(storeDaMain(), "chest_1");
    }

    @Test
    public void chestBoughtFromAnEventStoresItsBonusesAndClosesTheEvent() {
        main.findViewById(R.id.btnMainNuova).performClick();
        // 120 XP, of which chest_1 costs 50, leaves the 70 checked below.
        appSettings.getset_integer(app, "puntiXP", 0, true, 120);
        ContentValues ev = new ContentValues();
        ev.put("id_classe", "store_semplice");
        ev.put("stato", 0);
        // An open (stato 0) store event; its row id is passed to the store so that buying can
        // close it.
        long idEvento = main.getDb().getWritableDatabase().insert("TB_Dati_Evento_Partita", null, ev);

        Intent intent = new Intent(app, PagePotenziamenti.class);
        intent.putExtra("section", "cesta");
        intent.putExtra("tipoCar", tipoCaratteristica.cibo);
        intent.putExtra("valoreCar", 40);
        intent.putExtra("idEvento", (int) idEvento);
        PagePotenziamenti store = apriStore(intent);
        // Opening the store from an event with section cesta lists the free XP item plus four
        // chests.
        assertEquals(5, store.listaPotenziamenti.size()); // free XP + 4 chests
        clicca(store, "chest_1");
        conferma();

        // 120 − 50 = 70 left, and the 50 spent is added to puntiXP_Usati.
        assertEquals(70, xp());
        assertEquals(50, appSettings.getset_integer(app, "puntiXP_Usati", 0, false, 0));
        for (EventoStore.EventoStoreItem item : store.cesta.getItems()) {
            // Each bonus item of the bought chest must leave its characteristic at that item's
            // total value.
            assertEquals(item.valoreTotale, DatiParametri.getValoreCaratteristica(item.tipo, app));
        }
        Cursor c = main.getDb().getReadableDb().rawQuery("SELECT stato FROM TB_Dati_Evento_Partita WHERE id=?", new String[]{String.valueOf(idEvento)});
        c.moveToFirst();
        // The event row passed in idEvento is now stato 1.
        assertEquals(1, c.getInt(0));
        c.close();

        // closing the result goes back to the game, which reloads the season
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the result dialog starts PageGame.
        assertEquals(PageGame.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void heirloomBoughtForXpIsShownAsOwnedAndAShortBalanceBuysNothing() {
        // 1500 XP: heirloom_1 costs 1000, leaving 500, which is too little for heirloom_2 at 2000.
        appSettings.getset_integer(app, "puntiXP", 0, true, 1500);
        Intent intent = new Intent(app, PagePotenziamenti.class);
        intent.putExtra("section", "cimelio");
        PagePotenziamenti store = apriStore(intent);

        clicca(store, "heirloom_1");
        conferma();
        assertTrue(appSettings.getset_boolean(app, "cimelio1", false, false, false));
        assertEquals(500, xp());
        ListView lista = store.findViewById(R.id.lstPotenziamenti);
        // Builds the row view again from the adapter to check how an owned heirloom is displayed.
        View riga = lista.getAdapter().getView(posizione(store, "heirloom_1"), null, lista);
        // An owned heirloom shows this label in its row.
        assertEquals(View.VISIBLE, riga.findViewById(R.id.lblDescrizioneEffettiSonori).getVisibility());

        clicca(store, "heirloom_2"); // 2000 XP: only the offer of a video
        assertFalse(appSettings.getset_boolean(app, "cimelio2", false, false, false));
        // The failed attempt leaves the balance untouched.
        assertEquals(500, xp());
    }

    @Test
    public void settingsAreSavedAndReadBackButARejectedNameIsNot() {
        // Robolectric's default networks have no type name, which a device always gives
        ShadowConnectivityManager reti = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        reti.setNetworkInfo(ConnectivityManager.TYPE_WIFI, rete(ConnectivityManager.TYPE_WIFI, "WIFI"));
        reti.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, rete(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        // visible() attaches the window so that the checkbox and spinner changes below dispatch
        // their listeners.
        configurazione conf = Robolectric.buildActivity(configurazione.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText nome = conf.findViewById(R.id.lblEtiForzeRimaste);
        CheckBox musica = conf.findViewById(R.id.cancel_tv);
        CheckBox notifiche = conf.findViewById(R.id.carryVelocity);
        Spinner difficolta = conf.findViewById(R.id.chip1);

        nome.setText("Regno di Mezzo");
        musica.setChecked(true);
        notifiche.setChecked(false);
        difficolta.setSelection(2);
        // Drains the spinner selection callback before saving.
        shadowOf(Looper.getMainLooper()).idle();
        // The first save stores every value; the second save, with another name, must leave the
        // stored name at its first value.
        conf.salvaConfigurazioneDroide(null);
        nome.setText("Regno stronzo");
        conf.salvaConfigurazioneDroide(null);

        assertEquals("Regno di Mezzo", appSettings.getset_stringa(app, "Fazione_Nome", "", false, ""));
        assertTrue(appSettings.getset_boolean(app, "CheckBoxDroideMusica", false, false, false));
        assertFalse(appSettings.getset_boolean(app, "receiveNotifications", true, false, false));
        // Difficulty is stored as the spinner position, here 2.
        assertEquals(2, appSettings.getset_integer(app, "LivelloDifficolta", 1, false, 0));
        // the reminders MainActivity scheduled still fire, but post nothing
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each alarm's saved Intent is delivered straight to the receiver; with notifications
        // switched off, none may be posted.
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            new BroadcastNotifications().onReceive(app, shadowOf(a.operation).getSavedIntent());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void bothRemindersScheduledByMainActivityArePostedWithTheirTitle() {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // MainActivity schedules exactly two reminders at start.
        assertEquals(2, scheduled.size());
        // Titles either reminder may carry; each delivered notification must use one of them.
        int[] titoli = {R.string.caratteristica_cibo_descrizione, R.string.cavaliereindegno_semplice_scena_1_scelta_1,
                R.string.cavalierevestizione_semplice_scena_1_scelta_1, R.string.cenafamiglia_composto_scena_3_scelta_1,
                R.string.cerimonia_semplice_evento_titolo, R.string.cst_vita_sociale_eti,
                R.string.fazioni_alleate_composto_scena_2_scelta_2, R.string.mtrl_picker_announce_current_selection};
        List<String> attesi = new ArrayList<>();
        for (int t : titoli) attesi.add(app.getString(t));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : scheduled) {
            Intent consegnato = shadowOf(a.operation).getSavedIntent();
            new BroadcastNotifications().onReceive(app, consegnato);
            // The notification is found by the id the alarm Intent carries, with 0 when the extra
            // is absent.
            Notification n = shadowOf(nm).getNotification(consegnato.getIntExtra(BroadcastNotifications.NOTIFICATION_ID, 0));
            assertTrue(attesi.contains(n.extras.getString(Notification.EXTRA_TITLE)));
        }
    }
}
