/*
 * Game-screen activity code that opens modal dialogs describing a selected characteristic, a
 * selected active effect, or the current act's map and progress, and that starts a rewarded video
 * for dynastic points. Each dialog is built the same way: set a layout, look up its views, fill
 * them from the model object and game constants from Parametri, make the close button dismiss it,
 * then show it. Every dialog registers this activity as its dismiss listener and uses the shared
 * context field for strings, resources and database calls. The effect dialog can also remove the
 * effect from the database after a confirmation alert.
 */
package com.talbeto.medievaldynasty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.talbeto.medievaldynasty.model.droid.Atto;
import com.talbeto.medievaldynasty.model.droid.Caratteristica;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEffetto;
import com.talbeto.medievaldynasty.model.droid.DatiFazione;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import java.util.List;

/**
 * Implements OnDismissListener so that every dialog opened here reports its dismissal back to this
 * same activity instance.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener  {
    /**
     * Larghezza display
     */
    public int widthDisplay;
    /**
     * Display height in pixels; the map dialog divides it by 1.3 to size its container, so it must
     * be set before that dialog opens.
     */
    public int heightDisplay;
    /**
     * Modalità di visualizzazione del RewardVideo (2 = punti dinastici)
     */
    int tipoRewardVideo = 0;
    /**
     * Starts null; the confirm action in the effect dialog calls deleteDatiEffetto and
     * deleteDatiEffettoModifiche on it, so it has to be assigned before that action runs.
     */
    private DataBaseBOT db = null;
    /**
     * Context presente a livello di classe.
     */
    public Context context;



    /**
     * Visualizzazione del RewardedVideo per ottenere i punti dinastici
     */
    private void visualizzaVideoPuntiDinastici() {
        // Set before the ad is shown so the mode is already recorded when the reward callback
        // fires.
        tipoRewardVideo=2;
        // MainActivity.getInstance() may return null; in that case no ad is attempted and the same
        // toast as a failed show is displayed.
        MainActivity lm = MainActivity.getInstance();
        if (lm != null) {
            lm.rewardedAd_Show(PageGame.this, new AdTUTTI.AdRewardedListener() {

                @Override
                public void earnedReward() {
                    // Only a completed reward leads to the second assignment phase; a failed show
                    // only produces a toast and leaves tipoRewardVideo at 2.
                    assegnaXPVideoReward_fase2();
                }

                @Override
                public void failedToShow() {
                    Toast.makeText(context, context.getString(R.string.agreement_tips), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.agreement_tips), Toast.LENGTH_SHORT).show();
        }
    }

    /**                             ContentDialogCARATTERISTICA_Visualizza()
     * Visualizza il contentdialog con i dati della caratteristica selezionata
     * @param itemCar la caratteristica selezionata
     */
    public void ContentDialogCaratteristica_Visualizza(final Caratteristica itemCar) {
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.contentdialog_achievement);
        // The activity receives the dismiss event both when the close button is pressed and when
        // the dialog is closed any other way.
        dialog.setOnDismissListener(this);
        dialog.setTitle(itemCar.titolo.toUpperCase());

        // The root column and the factor 1.3 are passed to the shared helper; the map dialog
        // applies the same 1.3 factor by hand instead.
        adattaLinerLayoutContent((LinearLayout) dialog.findViewById(R.id.column), 1.3);
        //layout base
        TextView flowdashboardheader = dialog.findViewById(R.id.ksad_playable_end_tags);
        TextView btnContentDialogMenu = dialog.findViewById(R.id.item_touch_helper_previous_elevation);
        Button btnContentDialogAnnuncio = dialog.findViewById(R.id.bttnCarattere);
        ImageView btnContentDialogCondividi = dialog.findViewById(R.id.gridStore);
        //layout specifico
        TextView chiesa_lblImpatto = dialog.findViewById(R.id.ksad_reward_follow_name);
        TextView punteggio_lblCaratteristica = dialog.findViewById(R.id.ksad_reward_close_extend_dialog_btn_deny);
        TextView modificatoreTrimestrale_lblCaratteristica = dialog.findViewById(R.id.ksad_reward_apk_info_install_start);
        TextView barbari_lblImpatto = dialog.findViewById(R.id.ksad_ad_download_container);
        TextView effHigh_lblImpatto = dialog.findViewById(R.id.ksad_reflux_title);
        TextView perdita_lblImpatto = dialog.findViewById(R.id.ksad_ad_dislike_logo);
        TextView effLow_lblImpatto = dialog.findViewById(R.id.ksad_reflux_recommend);
        TextView chiesa_lblImpatto2 = dialog.findViewById(R.id.ksad_ad_dislike);
        //impostazioni per layout base
        flowdashboardheader.setText(itemCar.titolo.toUpperCase());
        btnContentDialogMenu.setText(itemCar.descrizioneEstesa);
        // Each template's _XXX_ placeholder is replaced with a threshold from Parametri, so the
        // text follows the current constants instead of a fixed number.
        barbari_lblImpatto.setText(context.getString(R.string.caratteristica_barbari_titolo).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())));
        perdita_lblImpatto.setText(context.getString(R.string.caratteristhce_lista_descrizione).replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())));
        // Score shown against the maximum, e.g. punteggio 7 with a maximum of 10 reads "7/10".
        punteggio_lblCaratteristica.setText(String.valueOf(itemCar.punteggio) + "/" + String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()));
        chiesa_lblImpatto2.setText(context.getString(R.string.caratteristica_chiesa_descrizione).replace("_XXX_", String.valueOf(Parametri.TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA())));
        // A plus sign is added only for positive values: 3 gives "+3", while -2 keeps its own
        // minus sign as "-2".
        String modificatoreTrimestrale = (itemCar.modificatoreTrimestrale > 0 ? "+" : "") + String.valueOf(itemCar.modificatoreTrimestrale);
        // A zero modifier is shown as "---" instead of "0"; the string built just above is used
        // only when the value is nonzero.
        modificatoreTrimestrale_lblCaratteristica.setText((itemCar.modificatoreTrimestrale == 0 ? "---" : modificatoreTrimestrale));
        effHigh_lblImpatto.setText(itemCar.effettoCaratteristicaAlta.descrizione);
        effLow_lblImpatto.setText(itemCar.effettoCaratteristicaBassa.descrizione);
        chiesa_lblImpatto.setText(itemCar.desc_raggruppo);
        // The image resource is looked up from the key stored in url_immagine, so the key must
        // match an existing drawable name.
        btnContentDialogCondividi.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(itemCar.url_immagine, context));
        Button.OnClickListener VisualizzaAnnuncio = new Button.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        btnContentDialogAnnuncio.setOnClickListener(VisualizzaAnnuncio);
        dialog.show();
    }   //ContentDialogCaratteristica_Visualizza

    /**
     * Shows an active effect's title, description, effects text and duration, and for some subject
     * types offers a button that deletes the effect after confirmation.
     */
    public void ContentDialogEffetto_Visualizza(final DatiEffetto effettoSelezionato) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_aiuto);
        dialog.setTitle(effettoSelezionato.titolo.toUpperCase());
        dialog.setOnDismissListener(this);
        adattaLinerLayoutContent((LinearLayout) dialog.findViewById(R.id.combo1), 1.3);
        //layout base
        TextView flowdashboardheader = dialog.findViewById(R.id.ksad_playable_end_tags);
        TextView btnContentDialogMenu = dialog.findViewById(R.id.item_touch_helper_previous_elevation);
        Button btnAiuto = dialog.findViewById(R.id.bttnCarattere);
        Button btnAgisciQuestaNotte = dialog.findViewById(R.id.bttnPassione);
        ImageView btnCondividi = dialog.findViewById(R.id.gridStore);
        //layout specifico
        TextView durata_lblImpatto2 = dialog.findViewById(R.id.ksad_ad_desc_layout);
        TextView effetti_lblImpatto2 = dialog.findViewById(R.id.ksad_ad_dislike);
        //impostazioni per layout base
        flowdashboardheader.setText(effettoSelezionato.titolo.toUpperCase());
        btnContentDialogMenu.setText(effettoSelezionato.descrizione);
        effetti_lblImpatto2.setText(effettoSelezionato.descrizioneEffetti);
        // Duration is the effect's number of turns followed by the localized unit label, e.g. 4
        // turns reads "4 " plus that label.
        durata_lblImpatto2.setText(String.valueOf(effettoSelezionato.turni) + " " + context.getString(R.string.eti_anno));
        btnCondividi.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(effettoSelezionato.url_immagine, context));
        Button.OnClickListener VisualizzaAnnuncio = new Button.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        btnAiuto.setOnClickListener(VisualizzaAnnuncio);
        //impostazioni di base
        if (effettoSelezionato.id_tipoSoggetto.contains(context.getString(R.string.ag_partner_semplice_scena_2_scelta_3).toLowerCase())) {
            btnAgisciQuestaNotte.setVisibility(View.VISIBLE);
        } else {
            btnAgisciQuestaNotte.setVisibility(View.GONE);
        }
        Button.OnClickListener VisualizzaAgisciQuestaNotte = new Button.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder builder = null;
                // The message template's _TITOLO_ placeholder is filled with a freshly generated
                // title each time the button is pressed.
                String testo = context.getString(R.string.prigioni_composto_scena_3_scelta_2);
                String titolo = Generatore.generaTitolo(context);
                testo = testo.replace("_TITOLO_", titolo);
                builder = new AlertDialog.Builder(context);
                builder.setTitle(context.getString(R.string.prigioni_composto_scena_3_scelta_1));
                builder.setMessage(testo)
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Deletes the effect record and then the modification records tied
                                // to the same Id; the content dialog behind the alert stays open
                                // afterwards.
                                db.deleteDatiEffetto(effettoSelezionato.Id, context);
                                db.deleteDatiEffettoModifiche(effettoSelezionato.Id, context);
                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling only closes the alert; nothing is changed in the
                                // database.
                                dialog.cancel();
                            }
                        });
                builder.show();
            }
        };
        btnAgisciQuestaNotte.setOnClickListener(VisualizzaAgisciQuestaNotte);
        dialog.show();
    }   //ContentDialogEffetto_Visualizza

    /**
     * Visualizza il contentdialog con la mappa e i progressi dell'atto corrente
     */
    public void ContentDialogMappa_Visualizza() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_indicatorebattaglia);
        dialog.setTitle(context.getString(R.string.m3_ref_typeface_plain_regular));
        dialog.setOnDismissListener(this);
        // Sizes the container to the display divided by 1.3, e.g. 1080 px wide gives 830.77,
        // truncated to 830 when cast below.
        double heightLayout = this.heightDisplay/ 1.3;
        double widthLayout = this.widthDisplay/ 1.3;
        LinearLayout layout = dialog.findViewById(R.id.container);
        layout.getLayoutParams().height = (int) heightLayout;
        layout.getLayoutParams().width = (int) widthLayout;
        layout.requestLayout();
        //layout base
        TextView flowdashboardheader = dialog.findViewById(R.id.ksad_playable_end_tags);
        TextView lblLegenda_lblScene2 = dialog.findViewById(R.id.ksad_play_again_end_logo);
        TextView lblTitleProgresso_lblScene2 = dialog.findViewById(R.id.ksad_fans_count);
        TextView lblTitleEspansioneUrbana_lblScene2 = dialog.findViewById(R.id.ksad_interstitial_full_bg);
        Button btnContentDialogAnnuncio = dialog.findViewById(R.id.bttnCarattere);
        ImageView btnExportMappa_ContentDialog2layer = dialog.findViewById(R.id.gridStore);
        TextView label_lblScene2 = dialog.findViewById(R.id.item_touch_helper_previous_elevation);
        TextView effetto_lblScene2 = dialog.findViewById(R.id.ksad_app_download_btn);
        TextView carta_lblScene2 = dialog.findViewById(R.id.ksad_ad_normal_title);
        ProgressBar progressoAtto_lblScene2 = dialog.findViewById(R.id.ksad_tf_h5_open_btn);
        ProgressBar espansioneUrbana_lblScene2 = dialog.findViewById(R.id.ksad_video_cover_image);
        //Impostazioni per layout base
        tipoParametro step = tipoParametro.atto;
        // The current act number is read from the stored parameters and drives the Atto model, the
        // faction list and the title resource key.
        int step_ordine = DatiParametri.getValoreParametro(step, context);
        Atto atto_view = new Atto((int) step_ordine, context);
        // The legend begins with the entry for id 0 on its own line, then each faction of the act
        // is appended followed by "; ", e.g. factions 3 and 5 give legend(0) + newline + legend(3)
        // + "; " + legend(5) + "; ".
        String fazioni = getLegendaFazione(0) + "\n";
        List<DatiFazione> listaFazioni = DatiFazione.getListaFazioneByAtto((int) step_ordine, 0, context);
        for (DatiFazione fazione_view : listaFazioni) {
            fazioni = fazioni + getLegendaFazione(fazione_view.Id) + "; ";
        }
        lblLegenda_lblScene2.setText(context.getString(R.string.mng_loc_ricerca_espansioneurbana_titolo).toUpperCase() + "\n" + fazioni);
        // The title resource key is built from the act number, e.g. act 2 looks up
        // "mng_loc_atto_2_titolo".
        flowdashboardheader.setText(Utility.getValoreDaChiaveRisorsaFile("mng_loc_atto_" + String.valueOf(step_ordine) + "_titolo", context));
        label_lblScene2.setText(atto_view.generaDescrizioneAtto(true));
        // The percentage is zero-padded to two digits, so 7 is shown as "07 %" and 45 as "45 %".
        lblTitleProgresso_lblScene2.setText(context.getString(R.string.mng_loc_ricerca_oratoria_effetto).toUpperCase() + ": " + String.format("%02d", atto_view.calcolaProgressoAtto()) + " %");
        carta_lblScene2.setText(context.getString(R.string.mng_loc_ricerca_favoredei_descrizione));
        lblTitleEspansioneUrbana_lblScene2.setText(context.getString(R.string.mng_loc_ricerca_espansioneurbana_descrizione).toUpperCase());
        effetto_lblScene2.setText(context.getString(R.string.mng_loc_ricerca_espansioneurbana_effetto).replace("_NUM1_", String.valueOf(atto_view.numTotaliCittaConquistate)).replace("_NUM2_", String.valueOf(atto_view.numTotaliCittaDaConquistare)));
        btnExportMappa_ContentDialog2layer.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(atto_view.url_mappa_politica, context));
        btnExportMappa_ContentDialog2layer.getLayoutParams().width = (int) widthLayout;
        // The map keeps a fixed aspect ratio of 0.48 of the unrounded layout width, e.g. 830.77 *
        // 0.48 = 398.77, giving a height of 398.
        btnExportMappa_ContentDialog2layer.getLayoutParams().height = (int) (widthLayout * 0.48d);
        btnExportMappa_ContentDialog2layer.requestLayout();
        // The scaling from 0..100 to 0..100 leaves the value unchanged, so a progress of 45 sets
        // the bar to 45; calcolaProgressoAtto is called again here rather than reusing the earlier
        // result.
        progressoAtto_lblScene2.setProgress((int) (((Double.valueOf(atto_view.calcolaProgressoAtto()) - 0d) / (100d - 0d)) * (100d - 0d)));
        int totale = atto_view.numTotaliCittaDaConquistare;
        double range = totale - 0;
        // Conquered cities as a percentage of the cities to conquer, e.g. 3 of 12 gives 25. The
        // division is done in double, so a total of zero does not throw: 0/0 gives NaN, which
        // casts to 0, and a positive count over zero gives Infinity, which casts to
        // Integer.MAX_VALUE.
        espansioneUrbana_lblScene2.setProgress((int) (((Double.valueOf(atto_view.numTotaliCittaConquistate) - 0d) / range) * (100d - 0d)));
        Button.OnClickListener VisualizzaAnnuncio = new Button.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        // The button only dismisses the dialog; the dismiss event then reaches this activity
        // through the listener set earlier.
        btnContentDialogAnnuncio.setOnClickListener(VisualizzaAnnuncio);
        dialog.show();
    }   //ContentDialogMappa_Visualizza
}
