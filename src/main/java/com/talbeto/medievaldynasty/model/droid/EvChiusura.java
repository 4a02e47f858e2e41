/*
 * Builds the fixed pair of scenes that lets the player either move on to the next quarter or open
 * one of many management screens. Every text, image and benefit getter returns an empty value,
 * because all content is assembled in getScene from string resources. The first scene offers two
 * choices: one of type prossimoTrimestre, and one of type scenaSuccessiva leading to the second
 * scene. The second scene lists a back choice plus one choice per screen, each routed by its
 * tipoScelta. The castle and act labels there read stored parameters and take either an hourglass
 * mark or the act title.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.Parametri;
import com.talbeto.medievaldynasty.R;
import com.talbeto.medievaldynasty.appSettings;

import java.util.ArrayList;

public class EvChiusura extends Evento {
    public EvChiusura(int evento_id, String evento_category, int num_cities,
                     int popolo, int trimestre, Context context) {
        super( evento_id,  evento_category,  num_cities,
                 popolo,  trimestre,  context);
    }
    /**
     * Every text getter returns an empty string; the visible texts are built from resources inside
     * getScene.
     */
    @Override    public String getTitolo() { return  "";    }

    @Override    public String getSoggetto() { return "";    }
    @Override    public String getDescrizione() { return  "";    }
    @Override    public String generaDescrizioneFallimento(int numeroScena) {return  "";    }
    @Override    public String generaDescrizioneSuccesso(int numeroScena) {return  "";    }
    @Override    public String generaDescrizioneScena(int numeroScena){return  "";    }
    @Override    public String generaTitoloScena(int numeroScena) {return  "";    }
    @Override   public String getImmagine(){return  "";    }
    @Override    public String generaImmagine(int numeroScena){return  "";    }
    /**
     * Returns an empty list, so the getBenefici(1) and getBenefici(2) calls in getScene attach no
     * benefits to the first scene's choices.
     */
    @Override    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScelta) {return new ArrayList<tipoCaratteristica>(); }
    @Override   public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta){return new ArrayList<InfluenzaCaratteristiche>();    }
    @Override   public boolean getEventoStorico(){return  false;}
    /**
     * Returns two scenes whose order matters: choice 2 of the first scene is scenaSuccessiva and
     * choice 1 of the second is scenaPrecedente, which pairs the two scenes by their place in the
     * list.
     */
    @Override   public ArrayList<Scena> getScene(){
        ArrayList<Scena> scene=new ArrayList<Scena>();
        //Aiuto Iniziale
        ArrayList<Scelta> scelte_aiuto=new  ArrayList<Scelta>();        int score=100;
        // Choice of type prossimoTrimestre, with chip_text as its extra label; its cost list comes
        // from getPossibiliCosti and is always empty here.
        Scelta scelta_1= new Scelta(1, context.getString(R.string.chiusura_stagione_aiuto_descrizione),"",   false,  getBenefici(1),getPossibiliCosti(1), score, "","",  tipoScelta.prossimoTrimestre,  context.getString(R.string.chip_text), context);
        scelte_aiuto.add(scelta_1);
        Scelta scelta_2= new Scelta(2, context.getString(R.string.chiacchiere_semplice_scena_1_scelta_1),"",   false,  getBenefici(2),getPossibiliCosti(2), score, "","",  tipoScelta.scenaSuccessiva, "", context);
        scelte_aiuto.add(scelta_2);
        // The _TITOLO_ placeholder is replaced with a fresh Generatore.generaTitolo result; the
        // second scene calls it again separately.
        scene.add(new Scena(context.getString(R.string.chiacchiere_semplice_scena_1_titolo_2), context.getString(R.string.chiusura_stagione_aiuto).replace("_TITOLO_", Generatore.generaTitolo(context)),"", "",scelte_aiuto,context ));
        //Altre faccende
        ArrayList<Scelta> scelte_successive=new  ArrayList<Scelta>();
        // Back choice to the first scene: null benefits and costs and a score of 0, unlike the
        // score of 100 given to the video choice below.
        scelte_successive.add(new Scelta(1, context.getString(R.string.chiacchiere_semplice_scena_1_successo),"",   false,  null, null, 0, "","",  tipoScelta.scenaPrecedente, context.getString(R.string.chiacchiere_semplice_scena_1_titolo_1), context));
        // Video reward choice; the _XXX_ placeholder in its label is replaced with the number from
        // Parametri.PUNTI_XP_VIDEO_REWARD().
        scelte_successive.add(new Scelta(2,context.getString(R.string.chiusura_stagione_mappa_descrizione),"1",   false,  null,null, 100, "evento_tesoro_composto_small","",  tipoScelta.videoReward, context.getString(R.string.spionaggio_semplice_scena_1_descrizione_2).replace("_XXX_", String.valueOf(Parametri.PUNTI_XP_VIDEO_REWARD())), context));
        scelte_successive.add(new Scelta(3, context.getString(R.string.chiacchiere_semplice_evento_descrizione),"1",   false,  null, null, 0,"scelta_chiusura_specialista","",  tipoScelta.ingaggiaPersonaggio,context.getString(R.string.chiacchiere_semplice_evento_titolo), context));
        scelte_successive.add(new Scelta(4, context.getString(R.string.chiusura_stagione_altre_faccende_titolo)+ " / "+context.getString(R.string.crociata_composto_scena_3_scelta_2),"1",   false,  null, null,0, "scelta_chiusura_tratti","",  tipoScelta.listaTratti, context.getString(R.string.chiusura_stagione_cambioidea)+"\n( "+context.getString(R.string.crociata_composto_scena_3_scelta_4)+")", context));
        scelte_successive.add(new Scelta(5, context.getString(R.string.chiusura_stagione_altre_faccende),"1",   false,  null, null, 0,"scelta_chiusura_regno","",  tipoScelta.listaCaratteristiche, context.getString(R.string.chiusura_stagione_altre_faccende_descrizione), context));
        // Ids are not in sequence (9, 11 and 7 follow 5), so the list order comes from insertion
        // and not from the id values.
        scelte_successive.add(new Scelta(9, context.getString(R.string.chiusura_stagione_cambioidea_descrizione),"1",   false,  null, null, 0,"scelta_chiusura_talenti","",  tipoScelta.listaTalentiDinastia, context.getString(R.string.chiusura_stagione_chiusura_trimestre), context));
        // Reads the stored "Dinastia_Araldica" integer, with 0 as the default value, to pick the
        // image of the family-tree choice; for example, a stored 3 gives the image name
        // "araldica_3".
        int id_araldica=appSettings.getset_integer(context,"Dinastia_Araldica",0,false,0);
        scelte_successive.add(new Scelta(11, context.getString(R.string.wof_chat_saluto_neutrale_1),"1",   false,  null, null, 0,"araldica_"+String.valueOf(id_araldica),"", tipoScelta.alberoGenealogico, context.getString(R.string.wof_chat_saluto_neutrale_10), context));
        scelte_successive.add(new Scelta(7, context.getString(R.string.character_counter_overflowed_content_description),"1",   false,  null, null, 0,"evento_benilusso_composto_small","", tipoScelta.compraXP,context.getString(R.string.character_counter_pattern), context));
        //CASTELLO
        int valore_castello = DatiParametri.getValoreParametro(tipoParametro.castello, context);
        String titolo1= context.getString(R.string.cst_albero_2_eti);
        String eti_castello= " (\u231B)";
        String immagine_castello="evento_castello_1_small";
        // A castle parameter of 0 adds the hourglass suffix " (⌛)" to the label and switches to
        // the _0_ image; any other value keeps the plain label and the _1_ image.
        if (valore_castello==0) {
            titolo1=titolo1+eti_castello;
            immagine_castello="evento_castello_0_small";
        }
        scelte_successive.add(new Scelta(22, titolo1, "1", false, null, null, 0, immagine_castello, "", tipoScelta.castello, context.getString(R.string.cst_albero_2_spiegazione), context));
        //ATTO
        int valore_atto = DatiParametri.getValoreParametro(tipoParametro.atto, context);
        // The act object is built from the stored atto parameter; only its num_atto and titolo are
        // read here.
        Atto atto= new Atto(valore_atto, context);
        String atto_eti= " ("+atto.titolo+")";
        String eti_attoX= " (\u231B)";
        // The suffix is the hourglass unless num_atto is neither 0 nor 6; for example, num_atto 2
        // gives " (" + titolo + ")", while 0 or 6 keeps " (⌛)".
        if (atto.num_atto!=0 && atto.num_atto!=6){eti_attoX=atto_eti;}
        // The same eti_attoX suffix is appended to every act-dependent choice that follows, ids 12
        // through 17.
        String titolo2=context.getString(R.string.mng_battaglia_scena_6_descrizione_scelta_1)+eti_attoX;
        scelte_successive.add(new Scelta(12, titolo2, "1", false, null, null, 0,"scelta_chiusura_mappastrategica","",  tipoScelta.mappaStrategica, context.getString(R.string.mng_battaglia_scena_6_spiegazione_scelta_1), context));
        scelte_successive.add(new Scelta(15, context.getString(R.string.mng_battaglia_scena_6_titolo)+eti_attoX ,"1",   false,  null, null, 0,"scelta_chiusura_coda","", tipoScelta.codaProduzione, context.getString(R.string.mng_battaglia_scena_7_descrizione_1_fallimento), context));
        scelte_successive.add(new Scelta(10, context.getString(R.string.mng_battaglia_scena_9_titolo)+eti_attoX,"1",   false,  null, null, 0,"scelta_chiusura_mappapolitica","", tipoScelta.mappa, context.getString(R.string.mng_battaglia_sconfitta_descrizione), context));
        scelte_successive.add(new Scelta(16, context.getString(R.string.mng_battaglia_sconfitta_eti)+eti_attoX,"1",   false,  null, null, 0,"scelta_chiusura_registro","", tipoScelta.registroEventi, context.getString(R.string.mng_battaglia_sconfitta_fronte_descrizione), context));
        scelte_successive.add(new Scelta(13, context.getString(R.string.mng_battaglia_tipo_clima_eti)+eti_attoX,"1",   false,  null, null, 0,"scelta_chiusura_ricerca","",  tipoScelta.listaRicerca, context.getString(R.string.mng_battaglia_tipo_terreno_eti), context));
        scelte_successive.add(new Scelta(18, context.getString(R.string.mng_battaglia_scena_7_descrizione_1_successo)+eti_attoX,"1",   false,  null, null, 0,"scelta_chiusura_popolo","",  tipoScelta.gestionaleListaCitta, context.getString(R.string.mng_battaglia_scena_7_descrizione_scelta_1), context));
        scelte_successive.add(new Scelta(19, context.getString(R.string.mng_battaglia_scena_7_titolo)+eti_attoX,"1",   false,  null, null, 0,"scelta_chiusura_eserciti","",  tipoScelta.gestionaleListaEsercito, context.getString(R.string.mng_battaglia_scena_8_descrizione_1), context));
        scelte_successive.add(new Scelta(20, context.getString(R.string.mng_battaglia_scena_8_spiegazione_scelta_1)+eti_attoX,"1",   false,  null, null, 0,"scelta_chiusura_fazioni","",  tipoScelta.gestionaleListaFazioni, context.getString(R.string.mng_battaglia_scena_8_titolo), context));
        scelte_successive.add(new Scelta(21, context.getString(R.string.mng_battaglia_scena_9_descrizione_1_successo)+eti_attoX,"1",   false,  null, null, 0,"scelta_chiusura_spie","",  tipoScelta.gestionaleListaSpie,context.getString(R.string.mng_battaglia_scena_9_descrizione_scelta_1), context));
        // Choices 17 and 8 share the tutorial image but differ in type: tutorialAtti here,
        // tutorial in the next choice.
        scelte_successive.add(new Scelta(17, context.getString(R.string.mng_battaglia_titolo)+eti_attoX,"1",   false,  null, null, 0,"scelta_chiusura_tutorial","",  tipoScelta.tutorialAtti,context.getString(R.string.mng_battaglia_vincitore), context));
        scelte_successive.add(new Scelta(8, context.getString(R.string.chiusura_stagione_fineturno),"1",   false,  null, null, 0,"scelta_chiusura_tutorial","",  tipoScelta.tutorial, context.getString(R.string.chiusura_stagione_mappa), context));
        // The second scene is the only one with an image; _TITOLO_ is filled in the same way as in
        // the first scene.
        scene.add(new Scena(context.getString(R.string.chiacchiere_semplice_scena_1_scelta_3), context.getString(R.string.chiacchiere_semplice_scena_1_scelta_2).replace("_TITOLO_", Generatore.generaTitolo(context)),"evento_azioni_sovrano","",scelte_successive,context ));
        return  scene;    }

    /**
     * No choice built here carries a cost, so every getPossibiliCosti call returns an empty list.
     */
    @Override    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) {        return new ArrayList<InfluenzaCaratteristiche>();    }
   /**
    * Marked automatico, unlike the fortuna type of other events.
    */
   @Override
   public com.talbeto.medievaldynasty.model.droid.tipoEvento getTipoEvento() {        return tipoEvento.automatico;    }
   /**
    * Scene type chiusura, matched by no other event shown here.
    */
   @Override    public tipoScena getTipoScena() {     return  tipoScena.chiusura;    }
    /**
     * No soundtrack; an empty string is returned.
     */
    @Override    public String getSoundtrack(){     return "";    }
}
