/*
 * Shows the castle elements of one kind in a list that is filtered by rarity and sorted, both
 * chosen from two spinners and first restored from the intent's parameters. Every spinner change
 * calls caricaElementi, which rebuilds the list from generaElementi, so nothing filtered out
 * earlier is lost. The field lista and the adapter rows are always rebuilt together, so a tapped
 * row position indexes the right element. A short sound plays once, and it is stopped before
 * leaving or when the page is paused, stopped or destroyed.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.model.droid.CastelloCimelio;
import com.talbeto.medievaldynasty.model.droid.CastelloElemento;
import com.talbeto.medievaldynasty.model.droid.CastelloOspite;
import com.talbeto.medievaldynasty.model.droid.CastelloTitolo;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloCastello;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloCastelloLista;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoElementoCastello;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The elements of one kind ("parametri", ParametriPannelloCastelloLista): the heirlooms, titles and
 * guests on offer, or the reward missions. indiceTipoVisualizza filters (0 all, 1 to 4 one rarity),
 * indiceOrdina sorts (0 catalogue order, 1 rarity, 2 cost, 3 name). A tap opens
 * PageCastelloElemento with tornaAlista and both indices, so that its back reopens this list as it
 * was.
 */
public class PageCastelloListaElementi extends CulturaAppCompatActivity {

    // Heirloom and title codes are family * 10 + rarity (11 to 114 and 11 to 54); 501 to 504 are
    // the store heirlooms.
    static final int NUM_FAMIGLIE_CIMELI = 11;
    static final int NUM_FAMIGLIE_TITOLI = 5;
    /**
     * NUM_RARITA also sizes the filter spinner as NUM_RARITA + 1 entries, so a spinner position
     * from 1 to 4 is directly the rarita value compared in caricaElementi.
     */
    static final int NUM_RARITA = 4;
    static final int PRIMO_CIMELIO_STORE = 501;

    public Context context;
    DataBaseBOT db = null;

    public ParametriPannelloCastelloLista parametri;
    /**
     * Both indices mirror the spinner positions and are handed to PageCastelloElemento, so that
     * coming back restores them.
     */
    int indiceVisualizza = 0;
    int indiceOrdina = 0;

    Spinner comboVisualizza;
    Spinner comboOrdina;
    ListView lstElementi;
    /**
     * The shown elements in adapter row order; onItemClick uses the row position as an index here.
     */
    ArrayList<CastelloElemento> lista = new ArrayList<>();

    boolean usaMusica;
    MediaPlayer mpSoundTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_castello_lista_elementi);
        context = this;

        parametri = (ParametriPannelloCastelloLista) getIntent().getSerializableExtra("parametri");
        // Without parameters the castle page is started and setup stops, so no view or listener
        // below is wired.
        if (parametri == null) {
            //Nel caso di errore torno al castello
            startActivity(new Intent(context, PageCastello.class));
            return;
        }
        indiceVisualizza = parametri.indiceTipoVisualizza;
        indiceOrdina = parametri.indiceOrdina;

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + PageCastello.getEtichettaTipo(parametri.tipoPannello, context) + "</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        // The game's open database is reused when the main activity exists; otherwise this page
        // opens its own.
        MainActivity mainInstance = MainActivity.getInstance();
        if (mainInstance != null) {
            db = mainInstance.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        comboVisualizza = findViewById(R.id.comboVisualizzaCastello);
        comboOrdina = findViewById(R.id.comboOrdinaCastello);
        lstElementi = findViewById(R.id.lstElementiCastello);

        // Entry 0 is "all"; entries 1 to 4 take their labels from the resource keys
        // cst_rarita_1_eti to cst_rarita_4_eti.
        String[] vociVisualizza = new String[NUM_RARITA + 1];
        vociVisualizza[0] = context.getString(R.string.caratteristiche_combo_visualizza_tutto);
        for (int r = 1; r <= NUM_RARITA; r++) {
            vociVisualizza[r] = Utility.getValoreDaChiaveRisorsaFile("cst_rarita_" + r + "_eti", context);
        }
        // The order must match the branches of caricaElementi: 0 leaves catalogue order, 1 sorts
        // by rarity, 2 by cost, 3 by name.
        String[] vociOrdina = {
                context.getString(R.string.caratteristiche_combo_ordina_per),
                context.getString(R.string.caratteristiche_combo_ordina_tipologia),
                context.getString(R.string.caratteristiche_combo_ordina_punteggio),
                context.getString(R.string.caratteristiche_combo_ordina_nome)
        };
        comboVisualizza.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, vociVisualizza));
        // The selections are set before the listeners are attached, so the restored indices are
        // not overwritten by position 0.
        comboVisualizza.setSelection(indiceVisualizza);
        comboOrdina.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, vociOrdina));
        comboOrdina.setSelection(indiceOrdina);

        // The first load uses the restored indices, before any spinner callback.
        caricaElementi();

        // Attached after the selections above; a Spinner still reports its selection once laid
        // out, which only reloads the same list.
        comboVisualizza.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                indiceVisualizza = position;
                caricaElementi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        comboOrdina.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                indiceOrdina = position;
                caricaElementi();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        lstElementi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                apriElemento(lista.get(position));
            }
        });

        // The sound never loops. The player is released either by its completion listener or by
        // fermaMusica, which also clears the field.
        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            Suono suono = new Suono(tipoSuono.famigliareale_corta);
            mpSoundTrack = MediaPlayer.create(context, Utility.getSuonoDaChiaveRisorsaFile(suono.url_suono, context));
            if (mpSoundTrack != null) {
                mpSoundTrack.setVolume(0.40f, 0.40f);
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
    }

    /**
     * What the kind offers: every heirloom, title and guest code (not owned: ID 0), except store
     * heirlooms already stored, which were handed over once; for rewards the mission rows.
     */
    private ArrayList<CastelloElemento> generaElementi() {
        ArrayList<CastelloElemento> elementi = new ArrayList<>();
        tipoElementoCastello tipo = parametri.tipoPannello;
        // Heirlooms give 11 families × 4 rarities = 44 codes, from 11 to 114, plus whichever of
        // the 4 store codes are not owned, so 44 to 48 elements.
        if (tipo == tipoElementoCastello.cimelio) {
            for (int famiglia = 1; famiglia <= NUM_FAMIGLIE_CIMELI; famiglia++) {
                for (int r = 1; r <= NUM_RARITA; r++) {
                    elementi.add(new CastelloCimelio(0, famiglia * 10 + r, 0, 0, context));
                }
            }
            ArrayList<ParametriPannelloCastello> posseduti = PageCastello.getElementiPosseduti(db, tipo);
            // For example, if code 502 is among the owned rows, only 501, 503 and 504 are added.
            for (int codice = PRIMO_CIMELIO_STORE; codice < PRIMO_CIMELIO_STORE + NUM_RARITA; codice++) {
                boolean presente = false;
                for (ParametriPannelloCastello p : posseduti) {
                    if (p.codice == codice) presente = true;
                }
                if (!presente) elementi.add(new CastelloCimelio(0, codice, 0, 0, context));
            }
        } else if (tipo == tipoElementoCastello.titolo) {
            // Titles give 5 × 4 = 20 codes, from 11 to 54.
            for (int famiglia = 1; famiglia <= NUM_FAMIGLIE_TITOLI; famiglia++) {
                for (int r = 1; r <= NUM_RARITA; r++) {
                    elementi.add(new CastelloTitolo(0, famiglia * 10 + r, 0, 0, context));
                }
            }
        } else if (tipo == tipoElementoCastello.ospite) {
            // Guest codes run from 1 up to the count Parametri allows, each as an unowned element.
            for (int codice = 1; codice <= Parametri.PALAZZO_OSPITI_DISPONIBILI(); codice++) {
                elementi.add(new CastelloOspite(0, codice, 0, 0, context));
            }
        } else {
            // Any other kind lists the stored rows themselves, rebuilt with their reference id,
            // subject and duration.
            for (ParametriPannelloCastello p : PageCastello.getElementiPosseduti(db, tipo)) {
                elementi.add(PageCastello.creaElemento(tipo, p.ID_riferimento, p.codice, p.id_soggetto_1, p.durata, context));
            }
        }
        return elementi;
    }

    private void caricaElementi() {
        // The list is refilled from scratch on each call. With indiceVisualizza 2, only elements
        // whose rarita is 2 are kept.
        lista.clear();
        for (CastelloElemento el : generaElementi()) {
            if (indiceVisualizza == 0 || el.rarita == indiceVisualizza) {
                lista.add(el);
            }
        }

        // Collections.sort is stable, so elements of equal rarity or cost keep their catalogue
        // order among themselves.
        if (indiceOrdina == 1) { //RARITA'
            Collections.sort(lista, new Comparator<CastelloElemento>() {
                @Override
                public int compare(CastelloElemento e1, CastelloElemento e2) {
                    return Integer.compare(e1.rarita, e2.rarita);
                }
            });
        } else if (indiceOrdina == 2) { //COSTO
            Collections.sort(lista, new Comparator<CastelloElemento>() {
                @Override
                public int compare(CastelloElemento e1, CastelloElemento e2) {
                    return Integer.compare(e1.costo, e2.costo);
                }
            });
        } else if (indiceOrdina == 3) { //NOME
            Collections.sort(lista, new Comparator<CastelloElemento>() {
                @Override
                public int compare(CastelloElemento e1, CastelloElemento e2) {
                    // String.valueOf turns a null title into "null" rather than throwing; the
                    // comparison is case-sensitive and character by character.
                    return String.valueOf(e1.titolo).compareTo(String.valueOf(e2.titolo));
                }
            });
        }

        ArrayList<String> righe = new ArrayList<>();
        for (CastelloElemento el : lista) {
            // Each row reads "title (tipologia) - cost" with the explanation on a second line.
            righe.add(el.titolo + " (" + el.tipologia + ") - " + el.descCosto + "\n" + el.spiegazione);
        }
        lstElementi.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, righe));
    }

    private void apriElemento(CastelloElemento el) {
        // The music is stopped before the next page starts, since this activity is not finished.
        fermaMusica();
        // The element's reference id, code, subject and remaining duration pass unchanged, so the
        // element page can rebuild the same element.
        ParametriPannelloCastello ppc = new ParametriPannelloCastello(parametri.tipoPannello, el.ID_riferimento, el.codice, el.id_soggetto_1,
                el.durataRestante, true, indiceVisualizza, indiceOrdina);
        Intent intent = new Intent(context, PageCastelloElemento.class);
        intent.putExtra("ppc", ppc);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        fermaMusica();
        Intent intent = new Intent(context, PageCastello.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home arrow behaves exactly like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Returning false leaves any other menu item unhandled here.
        return false;
    }

    public void fermaMusica() {
        // Any exception from stop or release is swallowed. Clearing the field makes the repeated
        // calls from onPause, onStop and onDestroy do nothing after the first.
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
        // The main activity is told through switchActivity only when its instance still exists.
        MainActivity mainInstance = MainActivity.getInstance();
        if (mainInstance != null) {
            mainInstance.switchActivity(this, false);
        }
    }
}
