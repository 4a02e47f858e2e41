/*
 * Defines an automatic, non-historical event with a single scene holding two choices, with all
 * texts taken from string resources. getScene builds the scene from generaTitoloScena,
 * generaDescrizioneScena and generaImmagine, and takes the first choice's texts from
 * generaDescrizioneSuccesso and generaDescrizioneFallimento. Costs, benefits and characteristics
 * are empty for every id, so neither choice carries effects through those lists.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvMorteBattagliaSemplice extends Evento
{

    /**
     * Passes every argument unchanged to Evento; this class declares no fields of its own.
     */
    public EvMorteBattagliaSemplice(int id, String descrizione, int importanza, int caso, int durata, Context contesto)
    {
        super(id,descrizione,importanza,caso,durata,contesto);

    }

    @Override
    public String getTitolo() {
        return context.getString(R.string.mng_unita_gestione_produzione_eti);
    }

    @Override
    public String getDescrizione() {
        return context.getString(R.string.mng_unita_gestione_produzione_descrizione);
    }

    @Override
    public tipoEvento getTipoEvento() {
        return tipoEvento.automatico;
    }

    @Override
    public String getSoggetto() {
        return "";
    }

    @Override
    public String getImmagine() {
        return "evento_morte_sovrano";
    }

    @Override
  public boolean getEventoStorico(){
    return false;
  }



  @Override
  public String generaTitoloScena(int scena) {

    // Only scene 1 has a candidate title, and getScene asks only for scene 1, so the index from
    // Utility.getNumero(0, 1) has one valid slot.
    ArrayList<String> descrizioni = new ArrayList<String>();

    switch (scena) {

      case 1:
        descrizioni.add(context.getString(R.string.mng_unita_turni_bonus_ambasciatore_eti));
        break;

    }

    String scelta = descrizioni.get(Utility.getNumero(0,descrizioni.size()));
    return scelta.replace("_TITOLO_",Generatore.generaTitolo(context));

  }

  @Override
  public String generaDescrizioneScena(int scena) {

    // Scene 1 has two candidate descriptions, and Utility.getNumero(0, 2) picks the index of the
    // one used. _TITOLO_ is then filled with a generated title.
    ArrayList<String> descrizioni = new ArrayList<String>();

    switch (scena) {

      case 1:
        descrizioni.add(context.getString(R.string.mng_unita_livello_aumenta_msg));
        descrizioni.add(context.getString(R.string.mng_unita_pulsante_acquista));
        break;

    }

    String scelta = descrizioni.get(Utility.getNumero(0,descrizioni.size()));
    return scelta.replace("_TITOLO_",Generatore.generaTitolo(context));
  }



    @Override
    public String generaImmagine(int scena) {
        // Every scene uses the same picture that getImmagine names for the event.
        return "evento_morte_sovrano";
    }

  @Override
  public ArrayList<Scena> getScene()
  {
    ArrayList<Scelta> scelte;
    ArrayList<Scena> scene = new ArrayList<Scena>();

    scelte = new ArrayList<>();

    // Choice 1 is typed mostraEsitoMorte with value 30 and takes its two outcome texts from the
    // fixed resources returned below.
    Scelta scelta = new Scelta(1, context.getString(R.string.mng_unita_ripristino_aumenta_msg), "", false, getBenefici(1),
            getPossibiliCosti(1), 30, generaDescrizioneFallimento(1), generaDescrizioneSuccesso(1),
            tipoScelta.mostraEsitoMorte,"",context);
    scelte.add(scelta);

    // The scene's list holds choice 1 and a second choice, id 13, typed impegniStagionali with
    // value 100. Choice 13 has empty outcome texts and one extra resource string in the later
    // slot.
    ArrayList<Scelta> scelteSecondaScena = new ArrayList<>();
    scelteSecondaScena.add(scelta);
    scelteSecondaScena.add(new Scelta(13, context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, getBenefici(13),
            getPossibiliCosti(13), 100, "", "",
            tipoScelta.impegniStagionali, context.getString(R.string.risorse_semplice_scena_1_scelta_8),context));

    scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteSecondaScena,context));



    return scene;
  }

  @Override
  public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {

    // No choice has costs; getBenefici and getCaratteristiche below likewise return empty lists
    // for every id.
    ArrayList<InfluenzaCaratteristiche> ic = new ArrayList<InfluenzaCaratteristiche>();

    return ic;
  }


  @Override
  public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {

    ArrayList<InfluenzaCaratteristiche> ic = new ArrayList<InfluenzaCaratteristiche>();

    return ic;
  }

  @Override
  public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {

    ArrayList<tipoCaratteristica> car = new ArrayList<tipoCaratteristica>();

    return car;
  }

  @Override
  public String generaDescrizioneSuccesso(int scelta) {

    // The success and failure texts are the same for every id, because neither method reads
    // scelta.
    String descrizione = context.getString(R.string.mng_unita_spiegazione_eti);

    return descrizione;
  }

  @Override
  public String generaDescrizioneFallimento(int scelta) {

    String descrizione = context.getString(R.string.mng_unita_pulsante_costruisci);

    return descrizione;
  }

  @Override
  public tipoScena getTipoScena()
  {
    // Typed semplice, matching the single scene that getScene returns.
    return tipoScena.semplice;
  }

  @Override
  public String getSoundtrack() {
    return new Suono(tipoSuono.negativa_corta).url_suono;
  }

}
