/*
 * Builds and shows a modal dialog about the current ruler and lets the player act on it. The
 * header shows the dynasty heraldry, the ruler's name, age, nickname, portrait and trait list. An
 * abdication button spends dynasty points, records the ruler as dead, cuts every remaining
 * relative's loyalty and opens the family tree in successor mode. When the ruler also has a
 * relative record, a second card is filled in with parents, skills, character traits, partner and
 * lover pictures and the chance of a birth; its buttons open info popups or move to the castle or
 * family-tree pages. The fields context, widthDisplay, sovranoAttuale and db are shared with the
 * click handlers, so they must be assigned before the dialog is opened and stay valid while it is
 * on screen.
 */
package com.talbeto.medievaldynasty;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneTrattiSovrano;
import com.talbeto.medievaldynasty.model.droid.Abilita;
import com.talbeto.medievaldynasty.model.droid.Anno;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiParenteRelazioni;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.Parente;
import com.talbeto.medievaldynasty.model.droid.ParenteAtteggiamento;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Tratto;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoAbilita;
import com.talbeto.medievaldynasty.model.droid.tipoAlberoGenealogico;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoPersonaggio;
import com.talbeto.medievaldynasty.model.droid.tipoTratto;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements OnDismissListener so that the dialog built below can report its dismissal back to
 * this activity through setOnDismissListener(this).
 */
public class PageGame extends CulturaAppCompatActivity
        implements DialogInterface.OnDismissListener {

    /**
     * Every resource lookup, settings read, DB query, dialog and Intent in this class goes through
     * this field, so it must be non-null before the dialog method is called.
     */
    public Context context;

    //region Caratteristiche
    public int widthDisplay;
    //rendo globale il sovrano
    Sovrano sovranoAttuale;
    //endregion

    //region variabili
    private DataBaseBOT db = null;
    //endregion

    // Dialogo con i tratti del sovrano e la scheda del parente corrispondente
    public void ContentDialogTrattiSovrano_Visualizza(final Sovrano personaggio) {

        // The dialog title comes from the stored dynasty surname setting; the default passed here
        // is used when the key is absent.
        String titoloTrattato = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");

        // The Dialog is built on the context field rather than on this, so that field must refer
        // to a window-capable context such as this activity.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_seguici);
        dialog.setTitle(titoloTrattato);
        // Closing the dialog, whether through the exit button or the abdication path, reaches this
        // activity's onDismiss.
        dialog.setOnDismissListener(this);

        LinearLayout mLinerLayout = dialog.findViewById(R.id.contenitoreEffetto);
        // The container is handed to the inherited helper with factor 1.3 before any content is
        // filled, so the sizing does not depend on the text set later.
        adattaLinerLayoutContent(mLinerLayout, 1.3);

        //region inizializzazione oggetti
        TextView cd_titolo = dialog.findViewById(R.id.ksad_playable_end_tags);
        // Each local is tied to its view only by the id on the right. The local names and the ids
        // follow different naming, so when the layout changes, follow the id and not the variable
        // name.
        TextView cd_titolo2 = dialog.findViewById(R.id.item_touch_helper_previous_elevation);
        Button cd_esci = dialog.findViewById(R.id.bttnCarattere);
        ImageView cd_imgSeguito = dialog.findViewById(R.id.gridStore);
        ImageView cd_imgPersonaggio = dialog.findViewById(R.id.ignore);
        TextView cd_btnNome = dialog.findViewById(R.id.ksad_reward_apk_info_name);
        TextView cd_btnAnni = dialog.findViewById(R.id.ksad_reflux_title_bar);
        TextView cd_btnSoprannome = dialog.findViewById(R.id.ksad_reward_follow_end_btn_follow);
        ListView lstTratti = dialog.findViewById(R.id.ksad_reward_order_card);
        Button finesovrano = dialog.findViewById(R.id.bloccoLoadingVersione);
        LinearLayout sfondoAbilità = dialog.findViewById(R.id.ksad_video_text_below);
        TextView cd_titoloSkillPassive = dialog.findViewById(R.id.ksad_author_icon_frame);
        TextView cd_titoloOrdine = dialog.findViewById(R.id.ksad_play_right_area_bg_img);
        TextView cd_titoloCimeli = dialog.findViewById(R.id.ksad_card_app_icon);
        TextView cd_cimelioIndossato = dialog.findViewById(R.id.ksad_reflux_card_title_compliance);
        Button ksad_play_right_area_rl = dialog.findViewById(R.id.bttnAssegna);
        TextView ksad_reflux_hb_first_title = dialog.findViewById(R.id.ksad_kwad_titlebar_title);
        TextView ksad_reflux_hb_second_title = dialog.findViewById(R.id.ksad_reward_followed_btn_follow);
        Button ksad_reflux_card_download_btn = dialog.findViewById(R.id.bttnRelazioniPannello);
        TextView ksad_exit_toast_title = dialog.findViewById(R.id.ksad_exit_intercept_content_layout);
        TextView ksad_exit_toast_subtitle = dialog.findViewById(R.id.ksad_reward_close_extend_dialog_btn_continue);
        Button tglBtnSkillPassiva1 = dialog.findViewById(R.id.bttnLealta);
        TextView ksad_video_title = dialog.findViewById(R.id.ksad_card_tips_title);
        TextView ksad_video_title2 = dialog.findViewById(R.id.ksad_reflux_content);
        Button ksad_short_video_introduce_container = dialog.findViewById(R.id.bttnCambiaAraldica);
        TextView ksad_play_toolbar_straight_danmu = dialog.findViewById(R.id.ksad_interstitial_download_btn);
        TextView ksad_play_count_view_stub = dialog.findViewById(R.id.ksad_reward_follow_kwai_logo);
        Button tglBtnSkillAttivaDiplomazia = dialog.findViewById(R.id.bttnRegaliRelazione);
        TextView tv_ksad_download_success_desc = dialog.findViewById(R.id.ksad_download_container);
        TextView tv_ksad_download_name = dialog.findViewById(R.id.ksad_reward_apk_info_install_action);
        Button tglBtnSkillAttivaIntrigo = dialog.findViewById(R.id.bttnEventiSociali);
        TextView ksad_j_share_btn_reward = dialog.findViewById(R.id.ksad_center);
        TextView tv_ksad_download_success_desc_0 = dialog.findViewById(R.id.ksad_reflux_native);
        Button tglSkillPassivaVagClem = dialog.findViewById(R.id.bttnCambiaCriterio);
        TextView ksad_js_comp_count = dialog.findViewById(R.id.ksad_detail_reward_deep_task_view_playend);
        TextView ksad_action_reward_tips = dialog.findViewById(R.id.ksad_reward_apk_info_desc_2);
        Button tglBtnSkillPassivaVagClem = dialog.findViewById(R.id.bttnContact);
        LinearLayout contenitoreRelazioni = dialog.findViewById(R.id.ksad_video_webview);
        TextView tv_ksad_download_success_desc_1 = dialog.findViewById(R.id.ksad_coupon_dialog_card);
        TextView ksad_enhanced_page_reward_tips = dialog.findViewById(R.id.ksad_playabale_end_desc);
        TextView tglSkillPassivaAmore = dialog.findViewById(R.id.ksad_author_icon_outer);
        Button tglSkillPassivaAmmiccamento = dialog.findViewById(R.id.bttnObbedienza);
        ImageView cd_imgPartner = dialog.findViewById(R.id.guideline);
        ImageView cd_imgCoppia = dialog.findViewById(R.id.gridSuccessione);
        TextView cd_nomeConiuge = dialog.findViewById(R.id.imgSchieramentoVelocita);
        TextView cd_nomeConiuge_4 = dialog.findViewById(R.id.ksad_download_name);
        TextView cd_nomeConiuge_4_0 = dialog.findViewById(R.id.ksad_end_right_call_btn);
        Button cd_btnRelazioniSovranoNascite = dialog.findViewById(R.id.bttnCompetenza);
        TextView cd_infoConiugeDescrizione = dialog.findViewById(R.id.ksad_logo_icon);
        TextView cd_infoConiugePercNascita = dialog.findViewById(R.id.ksad_no_title_common_content_text);
        LinearLayout contenitoreCarattere = dialog.findViewById(R.id.ksad_web_download_progress);
        TextView ksad_playabale_end_title = dialog.findViewById(R.id.ksad_interstitial_playable_timer);
        TextView ksad_playabale_end_desc = dialog.findViewById(R.id.ksad_playabale_end_title);
        Button cd_btnRelazioniSovrano = dialog.findViewById(R.id.bttnCimelio);
        TextView ksad_reward_order_unit = dialog.findViewById(R.id.ksad_download_progress_cover);
        TextView ksad_reward_order_order_status = dialog.findViewById(R.id.ksad_reward_apk_info_tags);
        Button btnImgRelazioni = dialog.findViewById(R.id.bttnImgRelazioni);
        TextView ksad_reward_order_order_id = dialog.findViewById(R.id.ksad_card_app_download_btn);
        TextView ksad_reward_order_order_type = dialog.findViewById(R.id.ksad_reflux_card_logo);
        Button tglBtnSkillAttivaTattica = dialog.findViewById(R.id.bttnAnniversario);
        TextView ksad_reward_order_consignee_address = dialog.findViewById(R.id.ksad_end_reward_icon_layout);
        TextView ksad_reward_order_apps = dialog.findViewById(R.id.ksad_reward_author_view);
        Button ksad_reward_order_btn = dialog.findViewById(R.id.bttnIntrigo);
        TextView ksad_reward_order_download_progress = dialog.findViewById(R.id.ksad_live_subscribe_dialog_vide_detail);
        TextView ksad_reward_comment_show_time = dialog.findViewById(R.id.ksad_download_control_btn);
        TextView cd_titoloScheda_genitori_1 = dialog.findViewById(R.id.ksad_detail_reward_deep_task_view);
        TextView cd_titoloScheda_genitori_2 = dialog.findViewById(R.id.ksad_kwad_web_title_bar);
        Button tglBtnOrientamentoSessuale = dialog.findViewById(R.id.bttnOrientamentoSessuale);
        //endregion

        //region Settaggio fondo
        String fondoInformazioni = String.valueOf(appSettings.getset_integer(context, "Dinastia_Araldica", 0, false, 0));
        // The heraldry setting is an integer turned into a drawable key: for example, a stored 3
        // gives "araldica_3", and an unset value gives "araldica_0".
        cd_imgSeguito.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("araldica_" + fondoInformazioni, context));
        //endregion

        //region Settaggio display sovrano
        if(personaggio!=null) {
            // The title packs full name and nickname on two lines, both upper-cased. If a relative
            // record is found later, this text is overwritten at the card stage.
            cd_titolo.setText(personaggio.nomeCompleto.toUpperCase() + "\n " + personaggio.soprannome.toUpperCase());
            cd_btnNome.setText(personaggio.nomeCompleto);
            // Age is converted with String.valueOf because TextView.setText(int) would treat the
            // number as a string resource id.
            cd_btnAnni.setText(String.valueOf(personaggio.età));
            cd_btnSoprannome.setText(personaggio.soprannome);
            DatiParente.getDatiParente(context, personaggio.id);
            // The portrait key comes from the ImgSovrano setting and falls back to
            // "par_male_01_re" when nothing is stored.
            String immagine = appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", false, "");
            cd_imgPersonaggio.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(immagine, context));
            // Each tipoTratto is wrapped in a Tratto in the same order as personaggio.listaTratti,
            // so the list rows follow the ruler's trait order.
            final ArrayList<Tratto> listaTratti = new ArrayList<>();
            for (tipoTratto tt : personaggio.listaTratti) {
                listaTratti.add(new Tratto(tt, context));
            }

            // widthDisplay is passed to the adapter, so it must be set before this dialog is
            // opened or the rows get a zero width value.
            lstTratti.setAdapter(new adapterSelezioneTrattiSovrano(PageGame.this, 0, listaTratti, widthDisplay));
        }
        else
        {

            // With no ruler, every header field shows "-", the generic logo replaces the portrait,
            // and the abdication button is disabled and greyed so its listener can never run.
            cd_titolo.setText("-");
            cd_btnNome.setText("-");
            cd_btnAnni.setText("-");
            cd_btnSoprannome.setText("-");
            cd_imgPersonaggio.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile("logo", context));
            //senza sovrano non si può abdicare
            finesovrano.setEnabled(false);
            //rendiamolo grigiastro
            finesovrano.setBackgroundColor(Color.DKGRAY);

        }//endregion

        //region Abdicazione
        finesovrano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dynasty points are read at click time, not when the dialog is built, so the
                // check below sees any change made while the dialog was open.
                int puntiDinastia = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
                String titolo = context.getString(R.string.crociata_composto_scena_3_scelta_2);
                // Each placeholder token is distinct, so the order of the replace calls does not
                // matter. The message shows current points, abdication cost, points reserved for
                // the new ruler and the loyalty penalty.
                String messaggio = context.getString(R.string.crociata_composto_scena_3_descrizione_1).
                        replace("_NUM2_", String.valueOf(puntiDinastia)).
                        replace("_NUM1_", String.valueOf(Parametri.COSTO_ABDICAZIONE())).
                        replace("_NUM3_", String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())).
                        replace("_NUM4_", String.valueOf(Parametri.COSTO_ABDICAZIONE_LEALTA())).
                        replace("_TITOLO_", Generatore.generaTitolo(context));

                // The confirmation cannot be dismissed by tapping outside or pressing back, so the
                // player must pick one of the two buttons.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(titolo);
                alertDialog
                        .setMessage(messaggio)
                        .setCancelable(false)
                        .setPositiveButton(context.getString(R.string.eti_evento_feste), new DialogInterface.OnClickListener() {
                            // The check is strict: if COSTO_ABDICAZIONE() gave 50 and
                            // PUNTI_DINASTICI_X_NUOVO_SOVRANO() gave 20, a balance of 70 is
                            // refused and 71 is accepted. Only the cost is then deducted, so 71
                            // leaves 21, which is still above the 20 kept for the successor.
                            public void onClick(DialogInterface dialogInterface, int id1) {
                                //servono abbastanza punti dinastia per abdicare
                                if (puntiDinastia > (Parametri.COSTO_ABDICAZIONE() + Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())) {
                                    //riduco i punti dinastia del costo dell'abdicazione
                                    db.aggiornaParametro(tipoParametro.dinastia, puntiDinastia - Parametri.COSTO_ABDICAZIONE());
                                    // The two inherited cleanup helpers run before the ruler is
                                    // written as dead. Keep this order when adding steps to the
                                    // abdication.
                                    rimuoveSovranoMorto();
                                    rimuoviEventiLegatiASovranoMorto();
                                    // The current year is read from the parameters so that the
                                    // death record carries the year in which the abdication
                                    // happened.
                                    int annoAttuale = DatiParametri.getValoreParametro(tipoParametro.anno, context);
                                    //e metto morto anche il sovrano!!!
                                    db.aggiornaParenteMorto(sovranoAttuale.id, 100, 0, annoAttuale);
                                    //per tutti i parenti rimasti...abbasso drasticamente la loro lealta
                                    for (Parente p : DatiParente.getDatiParenti(context, true)) {
                                        // The loyalty penalty is subtracted from each relative's
                                        // current value as returned by getDatiParenti(context,
                                        // true). No lower bound is applied here, so a loyalty
                                        // smaller than the penalty goes negative.
                                        db.aggiornaLealtaParentela(p.id_personaggio,p.lealtà - Parametri.COSTO_ABDICAZIONE_LEALTA());
                                    }
                                    // The ruler dialog is dismissed first so that the family-tree
                                    // page in successor mode opens without the stale ruler card
                                    // behind it.
                                    dialog.dismiss();
                                    //E ORA UN BEL ALBERO PER SCEGLIERE IL SUCCESSORE!!!
                                    Intent i = new Intent(context, PageAlberoGenealogico.class);
                                    // The tree page reads the mode from the "tipoAlbero" extra;
                                    // nuovo_sovrano selects successor choice.
                                    i.putExtra("tipoAlbero", tipoAlberoGenealogico.nuovo_sovrano);
                                    startActivity(i);
                                } else {
                                    // With too few points, nothing is written to the DB and only
                                    // an OK message explains the refusal; the ruler dialog stays
                                    // open.
                                    String titolo = context.getString(R.string.crociata_composto_scena_3_scelta_2);
                                    String messaggio = context.getString(R.string.crociata_composto_scena_3_scelta_3);
                                    OkDialog.getMessaggioPulsanteOK(context, titolo, messaggio).show();
                                }
                            }
                        })
                        .setNegativeButton(context.getString(R.string.eti_evento_economia), new DialogInterface.OnClickListener() {
                            // The negative button only closes the confirmation; the ruler dialog
                            // under it stays open.
                            public void onClick(DialogInterface dialog, int id2) {
                                //CHIUDO IL DIALOGO
                                dialog.cancel();
                            }
                        });

                //creo e mostro il dialogo
                alertDialog.show();
            }
        });
        //endregion

        if(personaggio !=null) {
            // The relative record is fetched by ruler id. Only when it exists are the parents,
            // skills and relationship card and its buttons set up; otherwise those views keep
            // their layout defaults and their buttons have no listeners.
            DatiParente datiParente = DatiParente.getDatiParente(context, personaggio.id);

            if (datiParente != null) {
                // The object is final because every button listener below reads its ids and skill
                // values after this method has returned.
                final Parente parenteTrattato = new Parente(datiParente, context);
                //scrivo il titolo
                cd_titoloScheda_genitori_1.setText(context.getString(R.string.alben_modifica_tratti_msg_conferma).toUpperCase());
                //e i genitori!!!
                if (parenteTrattato.padre != 0) {
                    // The "?" defaults stay whenever a parent record is missing or the lookup
                    // throws. The empty catch means a failure on the mother still keeps the
                    // father's name if it was already found.
                    String babbo = "?", mamma = "?";

                    try {
                        // Each parent is looked up twice, once for the null check and once for the
                        // name, so both calls must see the same data.
                        if (DatiPersonaggio.getDatiPersonaggio(parenteTrattato.padre, context) != null)
                            babbo = DatiPersonaggio.getDatiPersonaggio(parenteTrattato.padre, context).nomeCompleto;
                        if (DatiPersonaggio.getDatiPersonaggio(parenteTrattato.madre, context) != null)
                            mamma = DatiPersonaggio.getDatiPersonaggio(parenteTrattato.madre, context).nomeCompleto;
                    } catch (Exception ex) {
                    }
                    //genitori formattati
                    cd_titoloScheda_genitori_2.setText(babbo + ", " + mamma);
                } else {
                    // A padre value of 0 means no recorded parents; the mother is then not looked
                    // up at all.
                    cd_titoloScheda_genitori_2.setText("---");
                }

                //personaggio
                cd_titolo.setText(parenteTrattato.nomeCompleto.toUpperCase());
                // The labels below are plain resource strings in upper case. The "***" markers
                // frame the section headings.
                ksad_reward_comment_show_time.setText(context.getString(R.string.albgen_eti_cronologia_re).toUpperCase());
                cd_titoloSkillPassive.setText("*** " + context.getString(R.string.cst_skill_abilita_passiva_max).toUpperCase() + " ***");
                cd_titoloOrdine.setText(context.getString(R.string.cst_reward_ordine_titolo));
                ksad_exit_toast_title.setText(context.getString(R.string.cst_skill_difesa_abilita_attiva).toUpperCase());
                ksad_video_title.setText(context.getString(R.string.cst_skill_abilita_nessuna).toUpperCase());
                ksad_j_share_btn_reward.setText(context.getString(R.string.cst_skill_abilita_passiva_2).toUpperCase());
                ksad_js_comp_count.setText(context.getString(R.string.cst_skill_abilita_passiva_sovrano).toUpperCase());
                tv_ksad_download_success_desc.setText(context.getString(R.string.cst_skill_abilita_resoconto_eti).toUpperCase());
                ksad_play_toolbar_straight_danmu.setText(context.getString(R.string.cst_skill_diplomazia_descrizione).toUpperCase());
                cd_titoloCimeli.setText(context.getString(R.string.cst_cimeli_scelta_parente_desc).toUpperCase());
                ksad_reflux_hb_first_title.setText(context.getString(R.string.cst_titoli_revoca_eti).toUpperCase());
                ksad_reward_order_order_id.setText(context.getString(R.string.cst_tratto_carattere_16).toUpperCase());
                ksad_reward_order_consignee_address.setText(context.getString(R.string.cst_tratto_carattere_4).toUpperCase());
                ksad_reward_order_unit.setText(context.getString(R.string.cst_tratto_carattere_8).toUpperCase());
                ksad_playabale_end_title.setText("*** "+context.getString(R.string.cst_tratto_carattere_eti).toUpperCase() + " ***");
                ksad_playabale_end_desc.setText(context.getString(R.string.cst_tratto_carattere_9));
                cd_btnRelazioniSovrano.setText(context.getString(R.string.cst_tratto_passione_1).toUpperCase());
                // These two fields first get a default text that stays visible when no heirloom or
                // title is worn; the branch below replaces it only for non-null objects.
                cd_cimelioIndossato.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));
                ksad_reflux_hb_second_title.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));

                //se vuoti...
                if (parenteTrattato.caratteristiche != null) {
                    //cimelio
                    if (parenteTrattato.caratteristiche.cimelioIndossato != null)
                        cd_cimelioIndossato.setText(parenteTrattato.caratteristiche.cimelioIndossato.titolo);
                    // Heirloom and title are checked separately, so one can show a name while the
                    // other keeps the default text.
                    if (parenteTrattato.caratteristiche.titoloIndossato != null)
                        ksad_reflux_hb_second_title.setText(parenteTrattato.caratteristiche.titoloIndossato.titolo);
                    // Trait numbers become resource keys: tratto_caratteriale 4 gives
                    // "cst_tratto_carattere_4", and the same pattern applies to passion and
                    // sexuality.
                    ksad_reward_order_order_type.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_carattere_" + String.valueOf(parenteTrattato.caratteristiche.tratto_caratteriale), context));
                    ksad_reward_order_apps.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_passione_" + String.valueOf(parenteTrattato.caratteristiche.tratto_passione), context));
                    //tratto sessualità
                    ksad_reward_order_order_status.setText(Utility.getValoreDaChiaveRisorsaFile("cst_tratto_sesso_" + String.valueOf(parenteTrattato.caratteristiche.tratto_sessuale), context));
                    //valori delle abilità
                    String formatValori = "%02d";
                    // "%02d" pads to at least two digits with US digits, so 7 shows as "07 % "
                    // while 100 shows as "100 % ".
                    ksad_exit_toast_subtitle.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_potere) + " % ");
                    ksad_video_title2.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_difesa) + " % ");
                    tv_ksad_download_success_desc_0.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_diplomazia) + " % ");
                    tv_ksad_download_name.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_intrigo) + " % ");
                    ksad_action_reward_tips.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_gestione) + " % ");
                    ksad_play_count_view_stub.setText(String.format(Locale.US, formatValori, parenteTrattato.caratteristiche.skill_tattica) + " % ");
                    //relazioni con parenti
                    tv_ksad_download_success_desc_1.setText("*** "+context.getString(R.string.cst_evs_parenti_relazioni_3_titolo).toUpperCase() + " ***");
                    tglSkillPassivaAmore.setText(context.getString(R.string.valore_caratteristica_zero_titolo_5).toUpperCase());
                    cd_nomeConiuge_4.setText(context.getString(R.string.cst_evs_parenti_relazioni_4_descrizione).toUpperCase());
                    cd_nomeConiuge_4_0.setText(context.getString(R.string.cst_evs_parenti_relazioni_4_descrizione_0).toUpperCase());
                    ksad_enhanced_page_reward_tips.setText(context.getString(R.string.cst_evs_parenti_relazioni_4_1_descrizione));
                    // This replaces the label set on the same view a few lines above, but only
                    // when the characteristics object exists.
                    cd_titoloOrdine.setText(context.getString(R.string.cst_reward_ricompense_eti));
                    //numero figli
                    cd_infoConiugeDescrizione.setText(String.valueOf(DatiParente.getNumFigliPersonaggio(context, parenteTrattato.id_personaggio)));
                    // This picture stays when there is no partner or the partner record is gone.
                    String fondoParente = "evento_matrimonio_composto_small";
                    //se è presente il partner!!!
                    int percentuale = 0;
                    if (parenteTrattato.partner != 0) {
                        percentuale += Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO();
                        if (parenteTrattato.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI())
                            percentuale = percentuale / 2;
                        // A partner id that no longer resolves to a person is cleared in the DB,
                        // so just opening this dialog can change saved data.
                        DatiPersonaggio partner = DatiPersonaggio.getDatiPersonaggio(parenteTrattato.partner, context);
                        if (partner == null) {
                            //il partner non esiste più: lo tolgo
                            db.aggiornaParente_Partner(parenteTrattato.id_personaggio, 0);
                            ksad_reward_order_download_progress.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));

                        } else {
                            ksad_reward_order_download_progress.setText(partner.nomeCompleto);
                            // The partner picture key defaults to the noble male set and switches
                            // to the villager female set when the relative is male; for example,
                            // image number 3 gives "villager_female_03".
                            String strGenere = "noble_male_";
                            if (parenteTrattato.isMaschio == 1) strGenere = "villager_female_";

                            fondoParente = strGenere + String.format(Locale.US, "%02d", partner.num_immagine);


                        }

                    } else
                        ksad_reward_order_download_progress.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));

                    // The partner image is applied after both branches so that the default picture
                    // is used whenever no partner image key was built.
                    cd_imgPartner.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(fondoParente, context));
                    String nomeAmanti = "";
                    String fondoAmante = "evento_partner_semplice_small";

                    // Secondary lovers are looked up by the ruler's id, so they are listed even
                    // when the relative record has no main lover.
                    final ArrayList<DatiPersonaggio> amantiSecondariSovrano = DatiPersonaggio.getAmantiSecondariSovrano(personaggio.id, context);
                    //se è presente l'amante!!!
                    if ((parenteTrattato.caratteristiche.amante != 0) || (amantiSecondariSovrano.size() > 0)) {
                        // The lover chance is used only when the partner step left 0, either
                        // because there is no partner or because the halved value was 0; a
                        // non-zero partner chance always wins.
                        if (percentuale == 0) {
                            percentuale = Parametri.PERC_NASCITA_FIGLIO_AMANTE();
                            if (parenteTrattato.età > Parametri.PARENTI_ETA_DIMEZZA_FIGLI())
                                percentuale = percentuale / 2;
                        }
                        // This branch is also entered when only secondary lovers exist, and the
                        // lookup then runs with the amante id of 0.
                        DatiPersonaggio amante = DatiPersonaggio.getDatiPersonaggio(parenteTrattato.caratteristiche.amante, context);
                        if (amante == null) {
                            //l'amante non esiste più: lo tolgo
                            cd_nomeConiuge.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));
                            // A main-lover id that no longer resolves is reset to 0 in the DB. The
                            // label set just above is replaced by the names list after the loop
                            // below.
                            db.aggiornaAmanteParente(parenteTrattato.id_personaggio, 0);
                        } else {
                            //lo scrivo al pubblico!
                            nomeAmanti = amante.nomeCompleto+"; ";

                            // Only the lover's surname is lower-cased; the stored dynasty surname
                            // is compared exactly as saved. A match picks the dynasty ("par_")
                            // picture sets.
                            if (amante.cognome.toLowerCase().equals(appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, ""))) {
                                //amante della dinastia
                                String strGenere = "par_female_";
                                // If tratto_sessuale is 1, the opposite-sex set of the relative is
                                // used. Otherwise the set stays female unless both are male; a
                                // female number above NUM_IMG_PARENTI_FEMMINE() is replaced by
                                // Utility.getNumero(1, 3), only on this in-memory object.
                                String strGenereOpposto = parenteTrattato.isMaschio == 1 ? "par_female_" : "par_male_";
                                if (parenteTrattato.caratteristiche.tratto_sessuale != 1) {
                                    if ((amante.sesso == parenteTrattato.isMaschio) && (parenteTrattato.isMaschio == 1))
                                        strGenere = "par_male_";
                                    else if (amante.num_immagine > Parametri.NUM_IMG_PARENTI_FEMMINE())
                                        amante.num_immagine = Utility.getNumero(1, 3);
                                } else {
                                    strGenere = strGenereOpposto;
                                }
                                fondoAmante = strGenere + String.format(Locale.US, "%02d", amante.num_immagine);

                            } else {
                                //amante esterno alla dinastia
                                String strGenere = "villager_female_";
                                // Lovers outside the dynasty follow the same rules with the
                                // villager and noble sets, capped by NUM_IMG_PARTNER_FEMMINE()
                                // instead.
                                String strGenereOpposto = parenteTrattato.isMaschio == 1 ? "villager_female_" : "noble_male_";
                                if (parenteTrattato.caratteristiche.tratto_sessuale != 1) {
                                    if ((amante.sesso == parenteTrattato.isMaschio) && (parenteTrattato.isMaschio == 1))
                                        strGenere = "noble_male_";
                                    else if (amante.num_immagine > Parametri.NUM_IMG_PARTNER_FEMMINE())
                                        amante.num_immagine = Utility.getNumero(1, 3);
                                } else {
                                    strGenere = strGenereOpposto;
                                }
                                fondoAmante = strGenere + String.format(Locale.US, "%02d", amante.num_immagine);
                            }

                        }

                        // Names are joined with "; ", including after the last one, so two lovers
                        // read "A; B; ".
                        for (DatiPersonaggio ds:amantiSecondariSovrano){
                            nomeAmanti+=ds.nomeCompleto+"; ";
                        }
                        // When the main lover was missing, this text holds only the secondary
                        // lovers, or stays empty if there are none.
                        cd_nomeConiuge.setText(nomeAmanti);
                    } else {
                        //se non esiste amante...scrivo vuoto
                        cd_nomeConiuge.setText(context.getString(R.string.mng_citta_ag_difese_istruzioni));
                    }
                    // The lover picture defaults to the simple partner image whenever no lover
                    // image key was built above.
                    cd_imgCoppia.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(fondoAmante, context));
                    //probabilità di nascita di un figlio
                    cd_infoConiugePercNascita.setText(String.format(Locale.US, "%02d", percentuale) + "%");

                }

                //RELAZIONI CON ALTRI PARENTI!
                cd_btnRelazioniSovrano.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup text starts with a legend of the score bands: below 0%, 0 to
                        // 50%, and 50% and above.
                        String titolo = context.getString(R.string.cst_consiglio_dailyrewards) + ":\n";
                        titolo += "[ < 0% : " + context.getString(R.string.cst_parenti_relazioni_5_disapprova) + "; ";
                        titolo += " 0%-50% : " + context.getString(R.string.cst_parenti_relazioni_4_approva) + "; ";
                        titolo += " >= 50% : " + context.getString(R.string.cst_parenti_relazioni_2_disapprova) + "]";
                        for (Parente p : DatiParente.getDatiParentiViviConSovrano(context)) {
                            // The relative's own entry is skipped; the remaining living relatives
                            // each get an attitude toward the relative, and the ruler's line gets
                            // an extra upper-case tag.
                            if (p.id_personaggio != parenteTrattato.id_personaggio) {
                                //aggiungere qui l'atteggiamento!
                                ParenteAtteggiamento pAtteg = new ParenteAtteggiamento(parenteTrattato.id_personaggio, p.id_personaggio, context);
                                titolo += "\n-" + p.nomeCompleto + ": " + pAtteg.etichetta_atteggiamento + " (" + String.format(Locale.US, "%02d", pAtteg.punteggio) + "%)";
                                if (p.tipo == tipoPersonaggio.sovrano)
                                    titolo += " - " + context.getString(R.string.eti_evento_fortuna).toUpperCase();

                            }
                        }

                        // After the attitudes comes the relation history, read from the relative's
                        // stored records.
                        titolo += "\n\n" + context.getString(R.string.cst_cimelio_gia_indossato_sostituzione);
                        //storico delle relazioni, al massimo 11 voci
                        ArrayList<DatiParenteRelazioni> relazioni = DatiParenteRelazioni.getDatiParenteRelazioniByPersonaggio(parenteTrattato.id_personaggio, context);
                        // contatore is incremented after each entry and checked with > 10, so at
                        // most 11 entries are written.
                        int contatore = 0;
                        for (DatiParenteRelazioni dpr:relazioni){
                            String segno = "";
                            // Only positive modifiers get an explicit sign: 5 becomes " +05",
                            // while -5 is formatted as "-5" with its own minus.
                            if (dpr.modificatore>0) segno = " +";
                            // The quarter number selects the season label through the key
                            // "eti_stagione_" plus that number.
                            String trimestre = Utility.getValoreDaChiaveRisorsaFile("eti_stagione_"+String.valueOf(dpr.trimestre),context);
                            // Anno turns the stored year into its display text, descAnno.
                            Anno TrimestreDescrizione = new Anno(dpr.anno,context);
                            titolo+="\n-"+trimestre+", "+ TrimestreDescrizione.descAnno +" --> "+dpr.titolo+": "+ dpr.descrizione+" ( "+context.getString(R.string.mng_fazione_ag_eti_slot_ambasciatore)+
                            " "+segno+ String.format(Locale.US, "%02d",dpr.modificatore)+"%)";
                            contatore++;
                            if(contatore>10)break;
                        }
                        // An empty history gets a single placeholder line instead of leaving the
                        // section blank.
                        if (relazioni.size()==0)
                            titolo+="\n-"+context.getString(R.string.cst_cimelio_slot_libero);

                        String titolo1 = context.getString(R.string.cst_evs_parenti_carattere_9_1_descrizione);
                        // The text built above is shown as the message of a plain OK dialog on top
                        // of the ruler card.
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();
                    }
                });

                // This button and the next ones only show explanatory text, with _TITOLO_ replaced
                // by a generated title; they change no data.
                btnImgRelazioni.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String titolo = context.getString(R.string.cst_nascita_semplice_scena_1_descrizione_2).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String titolo1 = context.getString(R.string.cst_tratto_carattere_8);
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();
                    }
                });

                //spiegazione trama palazzo
                ksad_reward_order_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String titolo = context.getString(R.string.cst_palazzo_trama_spiegazione).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String titolo1 = context.getString(R.string.cst_tratto_carattere_4);
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();
                    }
                });

                tglBtnSkillAttivaTattica.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String titolo = context.getString(R.string.cst_albero_2_desc).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String titolo1 = context.getString(R.string.cst_tratto_carattere_16);
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();

                    }
                });

                cd_btnRelazioniSovranoNascite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The birth rules text is filled from the same parameters used to compute
                        // the chance shown on the card, so the text and the number stay in step.
                        String titolo = context.getString(R.string.cst_evs_parenti_relazioni_4_titolo).
                                replace("_NUM4_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_BONUS_SOVRANO())).
                                replace("_NUM3_", String.valueOf(Parametri.PARENTI_ETA_DIMEZZA_FIGLI())).
                                replace("_NUM1_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_MATRIMONIO())).
                                replace("_NUM2_", String.valueOf(Parametri.PERC_NASCITA_FIGLIO_AMANTE())).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String titolo1 = context.getString(R.string.cst_evs_parenti_relazioni_4_descrizione_0);
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();
                    }
                });


                tglSkillPassivaAmmiccamento.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String titolo = context.getString(R.string.wof_chat_saluto_neutrale_17).
                                replace("_TITOLO_", Generatore.generaTitolo(context));
                        String titolo1 = context.getString(R.string.cst_evs_parenti_relazioni_3_titolo);
                        OkDialog.getMessaggioPulsanteOK(context, titolo1, titolo).show();
                    }
                });

                tglBtnOrientamentoSessuale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The family tree opens in romantic-relations mode without dismissing the
                        // ruler dialog.
                        Intent i = new Intent(context, PageAlberoGenealogico.class);
                        i.putExtra("tipoAlbero", tipoAlberoGenealogico.relazioni_sentimentali);

                        startActivity(i);
                    }
                });

                //region BOTTONI ABILITA

                tglBtnSkillPassiva1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each skill button builds an Abilita from the skill type, the relative's
                        // current value and 0, then shows its title and long description.
                        Abilita skill = new Abilita(tipoAbilita.potere, parenteTrattato.caratteristiche.skill_potere, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });

                ksad_short_video_introduce_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Abilita skill = new Abilita(tipoAbilita.difesa, parenteTrattato.caratteristiche.skill_difesa, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });

                tglBtnSkillPassivaVagClem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Abilita skill = new Abilita(tipoAbilita.gestione, parenteTrattato.caratteristiche.skill_gestione, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });

                tglSkillPassivaVagClem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Abilita skill = new Abilita(tipoAbilita.diplomazia, parenteTrattato.caratteristiche.skill_diplomazia, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });

                tglBtnSkillAttivaIntrigo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Abilita skill = new Abilita(tipoAbilita.intrigo, parenteTrattato.caratteristiche.skill_intrigo, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });

                // Whatever its variable name says, this button shows the tattica skill.
                tglBtnSkillAttivaDiplomazia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Abilita skill = new Abilita(tipoAbilita.tattica, parenteTrattato.caratteristiche.skill_tattica, 0, context);
                        String titolo = skill.titolo;
                        String descrizione = skill.descrizioneEstesa;
                        OkDialog.getMessaggioPulsanteOK(context, titolo, descrizione).show();

                    }
                });
                //endregion

                //Pulsante per assegnare cimeli ai parenti: rimanda al castello
                ksad_play_right_area_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A castle level of 0 only shows an explanation. Any other level offers a
                        // jump to the castle page, where heirlooms are assigned.
                        int livelloCastello = DatiParametri.getValoreParametro(tipoParametro.castello, context);
                        if (livelloCastello != 0) {

                            String titolo = context.getString(R.string.cst_cimeli_assegnato_eti);
                            String msg = context.getString(R.string.cst_cimeli_riassegna_eti).

                                replace("_TITOLO_", Generatore.generaTitolo(context)) + "\n\n" + context.getString(R.string.cst_ospiti_personaggio_9_effetto);


                            String titoloBottoneSi = context.getString(R.string.eti_evento_feste);
                            String titoloBottoneNo = context.getString(R.string.eti_evento_economia);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                            // Setting Dialog Title
                            alertDialog.setTitle(titolo);

                            // Setting Dialog Message
                            alertDialog
                                    .setMessage(msg)
                                    .setCancelable(false)
                                    .setPositiveButton(titoloBottoneSi, new DialogInterface.OnClickListener() {
                                        // The castle page opens on top of the ruler dialog, which
                                        // is not dismissed, so it is still showing on return.
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent i = new Intent(context, PageCastello.class);
                                            startActivity(i);

                                        }
                                    })

                                    .setNegativeButton(titoloBottoneNo, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            //CHIUDO IL DIALOGO DI SELEZIONE
                                            dialog.cancel();

                                        }
                                    });

                            //creo e mostro il dialogo
                            alertDialog.show();
                        } else {
                            // A castle level of 0 gives no way to assign heirlooms from here, so
                            // only this message is shown.
                            String titolo = context.getString(R.string.cst_nascita_semplice_anziano);
                            String msg = context.getString(R.string.cst_ospiti_personaggio_6_effetto).replace("_TITOLO_", Generatore.generaTitolo(context));
                            OkDialog.getMessaggioPulsanteOK(context, titolo, msg).show();
                        }

                    }
                });

                //Pulsante per assegnare titoli ai parenti: rimanda al castello
                ksad_reflux_card_download_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Titles use the same castle-level gate as heirlooms: level 0 shows the
                        // explanation, any other level offers the castle page.
                        int livelloCastello = DatiParametri.getValoreParametro(tipoParametro.castello, context);
                        if (livelloCastello != 0) {

                            String titolo = context.getString(R.string.cst_skill_gestione_eti);
                            String msg = context.getString(R.string.cst_titoli_eti).

                                replace("_TITOLO_", Generatore.generaTitolo(context)) + "\n\n" + context.getString(R.string.cst_ospiti_personaggio_9_effetto);

                            String titoloBottoneSi = context.getString(R.string.eti_evento_feste);
                            String titoloBottoneNo = context.getString(R.string.eti_evento_economia);
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                            // Setting Dialog Title
                            alertDialog.setTitle(titolo);

                            // Setting Dialog Message
                            alertDialog
                                    .setMessage(msg)
                                    .setCancelable(false)
                                    .setPositiveButton(titoloBottoneSi, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Intent i = new Intent(context, PageCastello.class);
                                            startActivity(i);
                                        }
                                    })

                                    .setNegativeButton(titoloBottoneNo, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            //CHIUDO IL DIALOGO DI SELEZIONE
                                            dialog.cancel();
                                        }
                                    });

                            //creo e mostro il dialogo
                            alertDialog.show();
                        } else {
                            String titolo = context.getString(R.string.cst_nascita_semplice_anziano);
                            String msg = context.getString(R.string.cst_ospiti_personaggio_6_effetto).replace("_TITOLO_", Generatore.generaTitolo(context));
                            OkDialog.getMessaggioPulsanteOK(context, titolo, msg).show();
                        }
                    }
                });

            }
        }

        //region Pulsante per chiudere il dialogo
        //** PULSANTE ESCI **
        cd_esci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismiss, not cancel, is used here, and it fires the onDismiss listener
                // registered on this dialog.
                dialog.dismiss();
            }
        });
        //endregion

        // now that the dialog is set up, it's time to show it
        dialog.show();
    }
}
