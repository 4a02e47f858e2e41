/*
 * Defines the automatic, non-historical event shown when the ruler dies: one scene whose single
 * choice is typed nuovoSovrano. getDescrizione joins the stored cause of death to a fixed message,
 * and generaDescrizioneScena names the last ruler who died. Both read saved game data through
 * DatiEventoPartita and DatiPersonaggio. Costs, benefits and characteristics are empty for every
 * id.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvMorteSovranoSemplice extends Evento
{

    /**
     * Passes every argument unchanged to Evento; this class declares no fields of its own.
     */
    public EvMorteSovranoSemplice(int id, String descrizione, int importanza, int caso, int durata, Context contesto)
  {
    super(id,descrizione,importanza,caso,durata,contesto);

  }

  @Override
  public String getTitolo() {
    return context.getString(R.string.monumento_composto_evento_titolo);
  }

  @Override
  public String getDescrizione() {

      // Example: a stored cause "Fell ill" gives "Fell ill " followed by the message. A null
      // record, a null cause or an empty cause gives the message alone.
      DatiEventoPartita dati = DatiEventoPartita.getMotivoMorteSovrano(context);
      String descrizione = "";
      if (dati != null)
      {
          descrizione = dati.descrizione;
      }
      // Turns a null descrizione into an empty string so that the equals call below cannot throw.
      if (descrizione == null) descrizione = "";
      String messaggio = context.getString(R.string.mng_unita_velocizza_ripristino);
      if (!descrizione.equals(""))
      {
          descrizione = descrizione + " " + messaggio;
      }
      else
      {
          descrizione = messaggio;
      }

      return descrizione;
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

    // The scene title is the same resource as getTitolo, whatever the scene index.
    String descrizione = context.getString(R.string.monumento_composto_evento_titolo);

      return descrizione;

  }

  @Override
  public String generaDescrizioneScena(int scena) {

      DatiPersonaggio morto = DatiPersonaggio.getUltimoSovranoMorto(context);

      // _NOME_ becomes "..." when no dead ruler is stored. Otherwise it becomes the full name, a
      // space and the nickname.
      String descrizioni = context.getString(R.string.mng_visualizzarapporto)
              .replace("_NOME_", "...");

      if (morto != null)
      {
          descrizioni = context.getString(R.string.mng_visualizzarapporto)
                  .replace("_NOME_", morto.nomeCompleto + " " + morto.soprannome);
      }


      return descrizioni;
  }



    @Override
    public String generaImmagine(int scena) {
        return "evento_morte_sovrano";
    }

  @Override
  public ArrayList<Scena> getScene()
  {
    ArrayList<Scelta> scelte;
    ArrayList<Scena> scene = new ArrayList<Scena>();

    scelte = new ArrayList<>();

    // The only choice, id 1, has value 100 and is typed nuovoSovrano. Its failure text is empty
    // and its success text comes from generaDescrizioneSuccesso.
    Scelta scelta = new Scelta(1,context.getString(R.string.eti_evento_criminalita),
            "",false,getBenefici(1),getPossibiliCosti(1),100,
            generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1),
            tipoScelta.nuovoSovrano,context.getString(R.string.monumento_composto_fallimento,context), context);
    scelte.add(scelta);

    scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelte, context));

    return scene;
  }

  @Override
  public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {

    // No choice has costs; benefits and characteristics below are likewise empty for every id.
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

    // Every id gets the same success text, with _TITOLO_ replaced by a title generated on each
    // call.
    String descrizione = context.getString(R.string.monumento_composto_evento_descrizione)
            .replace("_TITOLO_",Generatore.generaTitolo(context));

    return descrizione;
  }

  @Override
  public String generaDescrizioneFallimento(int scelta) {

    String descrizione ="";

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

    // Creates a Suono for the ruler's-death track and returns its url_suono.
    return new Suono(tipoSuono.morteSovrano).url_suono;

  }



}
