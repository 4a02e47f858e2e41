package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.MainActivity;
import com.talbeto.medievaldynasty.appSettings;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Un achievement (1..Parametri.ACHIEVEMENTS_DISPONIBILI). Its completion date is kept in the
 * settings under "Achievement_<id>" as yyyyMMdd; the year 1900 means not completed yet.
 */
public class Achievement {

    // punti che ogni achievement completato aggiunge allo score
    private static final int PUNTEGGIO_ACHIEVEMENT = 10;
    private static final String NON_COMPLETATO = "19000101";
    private static final DateTimeFormatter FORMAT = DateTimeFormat.forPattern("yyyyMMdd");

    public DateTime dataCompletamento;
    public int punteggio;

    Context context;

    public Achievement(int id, Context context) {
        this.context = context;
        this.punteggio = PUNTEGGIO_ACHIEVEMENT;
        this.dataCompletamento = FORMAT.parseDateTime(appSettings.getset_stringa(context, "Achievement_" + id, NON_COMPLETATO, false, ""));
    }

    /**
     * Called where the achievement's goal is reached: the first time it stores today's date,
     * afterwards it leaves the stored date alone.
     */
    public static void verificaEdAggiornaStatoAchievement(int id, Context context) {
        Achievement achievement = new Achievement(id, context);
        // già completato: si conserva la prima data
        if (achievement.dataCompletamento.getYear() != 1900) {
            return;
        }
        appSettings.getset_stringa(context, "Achievement_" + id, NON_COMPLETATO, true, FORMAT.print(DateTime.now()));
        // the goal reached is celebrated by its event in the current quarter
        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.achievements_semplice, context);
        int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
        int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
        MainActivity ma = MainActivity.getInstance();
        DataBaseBOT db = (ma != null) ? ma.getDb() : new DataBaseBOT(context);
        db.inserisciDatiEventoPartita(new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione, anno, trimestre,
                0, de.priorita, String.valueOf(de.tipo_evento), de.url_immagine, Stagione.getNomeStagione(trimestre, context), 0, context));
        if (ma == null) db.closeDB();
    }
}
