/*
 * Builds the castle screen from the castle level parameter and the TB_Dati_Castello_Elementi rows.
 * onCreate sizes the level picture and calls caricaVoci, which fills two index-aligned lists: voci
 * with the object behind each row and righe with its text. A click passes the matching object to
 * apriVoce, which stops the music and opens either the list page or the element page.
 * getElementiPosseduti, creaElemento and getEtichettaTipo are public static and take the database
 * and context as arguments, so they need no instance. The music starts after the list is built and
 * is stopped on each way out.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.medievaldynasty.model.droid.CastelloCimelio;
import com.talbeto.medievaldynasty.model.droid.CastelloElemento;
import com.talbeto.medievaldynasty.model.droid.CastelloOspite;
import com.talbeto.medievaldynasty.model.droid.CastelloReward;
import com.talbeto.medievaldynasty.model.droid.CastelloTitolo;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloCastello;
import com.talbeto.medievaldynasty.model.droid.ParametriPannelloCastelloLista;
import com.talbeto.medievaldynasty.model.droid.Suono;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoElementoCastello;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoSuono;

import java.util.ArrayList;

/**
 * The castle (reached from PageGame once tipoParametro.castello is above 0). For each kind of
 * element (tipoElementoCastello) one row opens PageCastelloListaElementi with "parametri", followed
 * by what the castle holds of that kind: the stored heirlooms, titles and guests, and the reward
 * missions ready to collect (state 1). Those rows open PageCastelloElemento with "ppc"; it comes
 * back here.
 */
public class PageCastello extends CulturaAppCompatActivity {

    public Context context;
    public int widthDisplay;
    public int heightDisplay;
    DataBaseBOT db = null;

    ImageView imgCastello;
    ListView lstCastello;

    /** One entry a row: ParametriPannelloCastelloLista (a kind) or ParametriPannelloCastello (an element). */
    ArrayList<Object> voci = new ArrayList<>();
    /**
     * Shown text, one entry for each entry of voci at the same position. caricaVoci clears and
     * refills both lists together.
     */
    ArrayList<String> righe = new ArrayList<>();

    boolean usaMusica;
    MediaPlayer mpSoundTrack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_castello);
        context = this;

        // The castle level, read once here for the title and the level picture.
        int livello = DatiParametri.getValoreParametro(tipoParametro.castello, context);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + context.getString(R.string.castello_semplice_evento_titolo)
                + " (" + livello + ")</font>"));
        actionBar.setDisplayShowHomeEnabled(true);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        widthDisplay = size.x;
        heightDisplay = size.y;

        MainActivity mainInstance = MainActivity.getInstance();
        if (mainInstance != null) {
            db = mainInstance.getDb();
        } else {
            db = new DataBaseBOT(context);
        }

        imgCastello = findViewById(R.id.imgCastello);
        lstCastello = findViewById(R.id.lstCastello);

        // Picture of the castle level, e.g. level 1 shows "evento_castello_1".
        imgCastello.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("evento_castello_" + livello, context));
        // Example: a 1080 × 1920 display gives an 864 × 480 picture.
        imgCastello.getLayoutParams().width = (int) (widthDisplay * 0.8);
        imgCastello.getLayoutParams().height = (int) (heightDisplay * 0.25);
        imgCastello.requestLayout();

        // The list comes from the database as it stands at creation; onResume does not rebuild it.
        caricaVoci();

        usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);
        if (usaMusica) {
            Suono suono = new Suono(tipoSuono.famigliareale_lunga);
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

    private void caricaVoci() {
        // Both lists are emptied together so their positions keep matching.
        voci.clear();
        righe.clear();
        // Kinds follow the enum's order, and each header is directly followed by its own rows.
        for (tipoElementoCastello tipo : tipoElementoCastello.values()) {
            ArrayList<String> righeTipo = new ArrayList<>();
            ArrayList<ParametriPannelloCastello> vociTipo = new ArrayList<>();
            for (ParametriPannelloCastello p : getElementiPosseduti(db, tipo)) {
                // The card is built only for its title, type and figures. The entry stored for the
                // click is the panel parameters p, not the card.
                CastelloElemento el = creaElemento(tipo, p.ID_riferimento, p.codice, p.id_soggetto_1, p.durata, context);
                // Of the missions only the ones to collect are shown here; all are in the list.
                if (tipo == tipoElementoCastello.reward && el.id_soggetto_1 != 1) continue;

                String riga = " - " + el.titolo + " (" + el.tipologia + ")";
                // Heirlooms and titles name their holder, as " - title (type): full name", when
                // id_soggetto_1 is set and the character is found; otherwise the row ends at the
                // type.
                if ((tipo == tipoElementoCastello.cimelio || tipo == tipoElementoCastello.titolo) && el.id_soggetto_1 != 0) {
                    DatiPersonaggio dp = DatiPersonaggio.getDatiPersonaggio(el.id_soggetto_1, context);
                    if (dp != null) riga += ": " + dp.nomeCompleto;
                } else if (tipo == tipoElementoCastello.ospite) {
                    // Guests show their remaining duration over their total duration.
                    riga += ": " + el.durataRestante + "/" + el.descDurata;
                } else if (tipo == tipoElementoCastello.reward) {
                    riga += ": +" + el.descCosto;
                }
                righeTipo.add(riga);
                vociTipo.add(p);
            }
            // The header goes in before its rows. Its count covers only the rows shown, so
            // missions not ready to collect are not counted.
            voci.add(new ParametriPannelloCastelloLista(tipo, 0, 0));
            righe.add(getEtichettaTipo(tipo, context).toUpperCase() + " (" + vociTipo.size() + ")");
            voci.addAll(vociTipo);
            righe.addAll(righeTipo);
        }

        // A plain one-line text row for each entry of righe.
        lstCastello.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, righe));
        lstCastello.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes voci directly, since the adapter shows righe in the same
                // order.
                apriVoce(voci.get(position));
            }
        });
    }

    private void apriVoce(Object voce) {
        fermaMusica();
        if (voce instanceof ParametriPannelloCastelloLista) {
            Intent intent = new Intent(context, PageCastelloListaElementi.class);
            intent.putExtra("parametri", (ParametriPannelloCastelloLista) voce);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, PageCastelloElemento.class);
            intent.putExtra("ppc", (ParametriPannelloCastello) voce);
            startActivity(intent);
        }
    }

    /**
     * The stored elements of one kind in order of id (for rewards, the mission rows), as panel
     * parameters that do not go back to the list.
     */
    public static ArrayList<ParametriPannelloCastello> getElementiPosseduti(DataBaseBOT db, tipoElementoCastello tipo) {
        ArrayList<ParametriPannelloCastello> lista = new ArrayList<>();
        // String.valueOf gives the enum's string form, which the tipo column is matched against.
        // Columns 0 to 3 are read below in the order selected.
        Cursor c = db.getReadableDb().rawQuery("SELECT id, codice, id_soggetto_1, durata FROM TB_Dati_Castello_Elementi WHERE tipo=? ORDER BY id",
                new String[]{String.valueOf(tipo)});
        while (c.moveToNext()) {
            lista.add(new ParametriPannelloCastello(tipo, c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), false, 0, 0));
        }
        // No matching rows give an empty list; the cursor is closed before the list is returned.
        c.close();
        return lista;
    }

    /** The card of that kind, built as PageCastelloElemento builds it from its "ppc". */
    public static CastelloElemento creaElemento(tipoElementoCastello tipo, int id, int codice, int id_soggetto_1, int durata, Context context) {
        // Any kind other than heirloom, title or guest is built as a reward card.
        if (tipo == tipoElementoCastello.cimelio) {
            return new CastelloCimelio(id, codice, id_soggetto_1, durata, context);
        } else if (tipo == tipoElementoCastello.titolo) {
            return new CastelloTitolo(id, codice, id_soggetto_1, durata, context);
        } else if (tipo == tipoElementoCastello.ospite) {
            return new CastelloOspite(id, codice, id_soggetto_1, durata, context);
        } else {
            return new CastelloReward(id, codice, id_soggetto_1, durata, context);
        }
    }

    public static String getEtichettaTipo(tipoElementoCastello tipo, Context context) {
        // Kinds other than heirloom, title and guest share the rewards label.
        if (tipo == tipoElementoCastello.cimelio) {
            return context.getString(R.string.cst_cimelio_eti);
        } else if (tipo == tipoElementoCastello.titolo) {
            return context.getString(R.string.cst_titoli_eti);
        } else if (tipo == tipoElementoCastello.ospite) {
            return context.getString(R.string.cst_ospiti_personaggio_4_effetto);
        } else {
            return context.getString(R.string.cst_reward_ricompense_eti);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to PageGame through a new intent, after stopping the music.
        fermaMusica();
        Intent intent = new Intent(context, PageGame.class);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Other menu items are reported as not handled, without calling the superclass.
        return false;
    }

    public void fermaMusica() {
        // Stops and frees the track, then clears the field, so the calls from pause, stop and
        // destroy only act the first time. Any exception is ignored.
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
        MainActivity mainInstance = MainActivity.getInstance();
        if (mainInstance != null) {
            mainInstance.switchActivity(this, false);
        }
    }
}
