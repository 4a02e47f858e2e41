/*
 * Defines a historical construction event that unfolds as a composed series of four scenes, each
 * offering a set of choices. getScene builds the scenes in order. For every choice it calls
 * getBenefici, getPossibiliCosti and generaDescrizioneSuccesso with the same two-digit id, whose
 * tens digit is the scene number and whose units digit is the option's position, so 23 is the
 * third option of scene 2. Choices in scenes 1 to 3 are typed to lead to the next composed scene,
 * while scene 4 choices are typed to produce the outcome. Texts come from Android string
 * resources, with the placeholders _CITTA_, _TITOLO_ and _NOME_ filled by Generatore or by a newly
 * created Personaggio.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvMonumentoComposto extends Evento
{

  /**
   * Hands every argument unchanged to Evento and declares no fields of its own, so all the event's
   * behaviour comes from the overrides below.
   */
  public EvMonumentoComposto(int id, String descrizione, int importanza, int caso, int durata, Context contesto)
  {
    super(id,descrizione,importanza,caso,durata,contesto);

  }

  @Override
  public String getTitolo() {
    // The event title and description are fixed resource strings, unlike the scene descriptions,
    // whose text is picked and filled on each call.
    return context.getString(R.string.mng_unita_edificio_velocizza_livello_desc);
  }

  @Override
  public String getDescrizione() {
    return context.getString(R.string.mng_unita_edificio_titolo_scelta);
  }

  @Override
  public tipoEvento getTipoEvento() {
    // The event is classed as a construction event, and getEventoStorico below marks it as
    // historical.
    return tipoEvento.costruzione;
  }

  @Override
  public String getSoggetto() {
    // Asks Generatore for a city name on every call rather than keeping one, so callers that need
    // a stable subject must store the result.
    return Generatore.generaNome(tipoNome.città,context);
  }

  @Override
  public String getImmagine() {
        return "evento_monumento_composto";
    }

    @Override
    public boolean getEventoStorico(){
    return true;
  }


    /**
     * Scenes carry no image of their own: every scene index yields an empty string, while
     * getImmagine names the single picture for the whole event.
     */
    @Override
    public String generaImmagine(int scena) {
        return "";
    }

    @Override
  public String generaTitoloScena(int scena) {

    String descrizione = "";

      return descrizione;

  }

  @Override
  public String generaDescrizioneScena(int scena) {

    // Collects the candidate texts for the scene and returns the entry at the index given by
    // Utility.getNumero(0, size). Each of scenes 1 to 4 adds exactly one string, so the index has
    // only one valid slot. Adding more strings to a case would make the pick choose among them.
    ArrayList<String> descrizioni = new ArrayList<String>();

          // Only scenes 1 to 4 are listed, matching the four scenes that getScene builds.
          switch (scena) {

              case 1:
                  descrizioni.add(context.getString(R.string.mng_unita_esercito_descrizione_scelta));
                  break;

              case 2:
                  descrizioni.add(context.getString(R.string.mng_unita_esercito_msg_avvia_produzione_titolo));
                  break;

              case 3:

                  descrizioni.add(context.getString(R.string.mng_unita_esercito_ripristino_attuale));
                  break;

              case 4:
                  descrizioni.add(context.getString(R.string.mng_unita_esercito_tipo_1));
                  break;

          }

      String scelta = descrizioni.get(Utility.getNumero(0,descrizioni.size()));
      // Replaces _TITOLO_ with a generated title; a text without the placeholder is returned
      // unchanged.
      return scelta.replace("_TITOLO_",Generatore.generaTitolo(context));
  }

  @Override
  public ArrayList<Scena> getScene()
  {
    // The scelte variable is reassigned to a new list before each scene, so every Scena receives
    // its own list instead of one shared, growing list.
    ArrayList<Scelta> scelte;
    ArrayList<Scena> scene = new ArrayList<Scena>();

      //Scelta iniziale
      scelte = new ArrayList<>();

      // Scene 1 has four options, 11 to 14. Each text gets its own call to Generatore.generaNome
      // for _CITTA_ and a value from Utility.getNumero(10,20). Each option names the
      // characteristic its getBenefici case raises: cultura for 11, scienza for 12, commercio for
      // 13 and infrastrutture for 14. getPossibiliCosti has no case for these ids, so they carry
      // benefits only.
      Scelta sce = new Scelta(11,
              context.getString(R.string.mng_unita_esercito_livello_attuale)
                      .replace("_CITTA_",Generatore.generaNome(tipoNome.città,context)),
              "",false, getBenefici(11),getPossibiliCosti(11),Utility.getNumero(10,20),
              String.valueOf(tipoCaratteristica.cultura),generaDescrizioneSuccesso(11),
              tipoScelta.scenaCompostaSuccessiva,"",context);
      scelte.add(sce);
      sce = new Scelta(12,
              context.getString(R.string.mng_unita_esercito_livello_descrizione)
                      .replace("_CITTA_",Generatore.generaNome(tipoNome.città,context)),
              "",false,getBenefici(12),getPossibiliCosti(12),Utility.getNumero(10,20),
              String.valueOf(tipoCaratteristica.scienza),generaDescrizioneSuccesso(12),
              tipoScelta.scenaCompostaSuccessiva,"",context);
      scelte.add(sce);

      sce = new Scelta(13,
              context.getString(R.string.mng_unita_esercito_livello_titolo)
                      .replace("_CITTA_",Generatore.generaNome(tipoNome.città,context)),
              "",false,getBenefici(13),getPossibiliCosti(13),Utility.getNumero(10,20),
              String.valueOf(tipoCaratteristica.commercio),generaDescrizioneSuccesso(13),
              tipoScelta.scenaCompostaSuccessiva,"",context);
      scelte.add(sce);

      sce = new Scelta(14,
              context.getString(R.string.mng_unita_esercito_msg_avvia_produzione_descrizione)
                      .replace("_CITTA_",Generatore.generaNome(tipoNome.città,context)),
              "",false,getBenefici(14),getPossibiliCosti(14),Utility.getNumero(10,20),
              String.valueOf(tipoCaratteristica.infrastrutture),generaDescrizioneSuccesso(14),
              tipoScelta.scenaCompostaSuccessiva,"",context);
      scelte.add(sce);

      // generaDescrizioneSuccesso ran inside each Scelta constructor above, so the inherited
      // soggetto field is read at this point rather than when a choice is picked.
      scene.add(new Scena(generaTitoloScena(1),generaDescrizioneScena(1),generaImmagine(1),"",scelte,context));

      //Seconda scena
    scelte = new ArrayList<>();

    // Scene 2 opens with option 21. It is the only option here with a fixed value of 0, and it has
    // no case in getBenefici or getPossibiliCosti, so both of its lists are empty.
    sce = new Scelta(21,context.getString(R.string.mng_unita_esercito_msg_prod_accellerata_descrizione),
            "",false,getBenefici(21),getPossibiliCosti(21),
            0,String.valueOf(tipoCaratteristica.oro),generaDescrizioneSuccesso(21),
            tipoScelta.scenaCompostaSuccessiva,"",context);
    scelte.add(sce);

    // Options 22 to 25 draw their value from the higher range, Utility.getNumero(20,30), and each
    // has costs only, listed in getPossibiliCosti.
    sce = new Scelta(22,context.getString(R.string.mng_unita_esercito_rapporto_forza_desc),
            "",false,getBenefici(22),getPossibiliCosti(22),
            Utility.getNumero(20,30),String.valueOf(tipoCaratteristica.servi),
            generaDescrizioneSuccesso(22),tipoScelta.scenaCompostaSuccessiva,"",context);
      scelte.add(sce);

    sce = new Scelta(23,context.getString(R.string.mng_unita_esercito_rapporto_forza_eti),
            "",false,getBenefici(23),getPossibiliCosti(23),
            Utility.getNumero(20,30),String.valueOf(tipoCaratteristica.vassalli),
            generaDescrizioneSuccesso(23),tipoScelta.scenaCompostaSuccessiva,"",context);
    scelte.add(sce);


    sce = new Scelta(24,context.getString(R.string.mng_unita_esercito_rimuovi_msg),
            "",false,getBenefici(24),getPossibiliCosti(24),
            Utility.getNumero(20,30),String.valueOf(tipoCaratteristica.barbari),
            generaDescrizioneSuccesso(24),tipoScelta.scenaCompostaSuccessiva,"",context);
    scelte.add(sce);


    sce = new Scelta(25,context.getString(R.string.mng_unita_esercito_rimuovi_titolo),
            "",false,getBenefici(25),getPossibiliCosti(25),
            Utility.getNumero(20,30),String.valueOf(tipoCaratteristica.dinastia),
            generaDescrizioneSuccesso(25),tipoScelta.scenaCompostaSuccessiva,"",context);
    scelte.add(sce);


    scene.add(new Scena(generaTitoloScena(2),
            generaDescrizioneScena(2),generaImmagine(2),"",scelte,context));

    //Terza scena
    scelte = new ArrayList<>();

      // Scene 3 has options 31 to 35, with values from the 10 to 20 range. Each option costs one
      // step, passed as -1 to Generatore.getValore, of the same characteristic its Scelta names:
      // for example, 33 names esercito and costs esercito.
      sce = new Scelta(31,context.getString(R.string.mng_unita_esercito_ripristino_descrizione),
              "",false,getBenefici(31),getPossibiliCosti(31),Utility.getNumero(10,20),
              String.valueOf(tipoCaratteristica.servi),generaDescrizioneSuccesso(31),
              tipoScelta.scenaCompostaSuccessiva,"",context);
      scelte.add(sce);
      sce = new Scelta(32,context.getString(R.string.mng_unita_esercito_ripristino_titolo),
              "",false,getBenefici(32),getPossibiliCosti(32),Utility.getNumero(10,20),
              String.valueOf(tipoCaratteristica.popolo),generaDescrizioneSuccesso(32),
              tipoScelta.scenaCompostaSuccessiva,"",context);
      scelte.add(sce);

      sce = new Scelta(33,context.getString(R.string.mng_unita_esercito_terreno_desc),
              "",false,getBenefici(33),getPossibiliCosti(33),Utility.getNumero(10,20),
              String.valueOf(tipoCaratteristica.esercito),generaDescrizioneSuccesso(33),
              tipoScelta.scenaCompostaSuccessiva,"",context);
      scelte.add(sce);

      sce = new Scelta(34,context.getString(R.string.mng_unita_esercito_terreno_eti),
              "",false,getBenefici(34),getPossibiliCosti(34),Utility.getNumero(10,20),
              String.valueOf(tipoCaratteristica.vassalli),generaDescrizioneSuccesso(34),
              tipoScelta.scenaCompostaSuccessiva,"",context);
      scelte.add(sce);

      sce = new Scelta(35,context.getString(R.string.mng_unita_esercito_tipo),
              "",false,getBenefici(35),getPossibiliCosti(35),Utility.getNumero(10,20),
              String.valueOf(tipoCaratteristica.nobilta),generaDescrizioneSuccesso(35),
              tipoScelta.scenaCompostaSuccessiva,"",context);
      scelte.add(sce);

    scene.add(new Scena(generaTitoloScena(3),
            generaDescrizioneScena(3),generaImmagine(3),"",scelte,context));

    //Quarta scena
    scelte = new ArrayList<>();

    // Scene 4 is the last scene, so its options are typed scenaCompostaEsito instead of
    // scenaCompostaSuccessiva. Options 41 to 44 each create a new merchant Personaggio and put its
    // full name in place of _NOME_.
    sce = new Scelta(41,context.getString(R.string.mng_unita_esercito_tipo_2)
            .replace("_NOME_",new Personaggio(tipoPersonaggio.mercante,context).nomeCompleto),
            "",false,getBenefici(41),getPossibiliCosti(41),Utility.getNumero(30,40),
            String.valueOf(tipoCaratteristica.infrastrutture),generaDescrizioneSuccesso(41),
            tipoScelta.scenaCompostaEsito,"",context);
    scelte.add(sce);

    sce = new Scelta(42,context.getString(R.string.mng_unita_esercito_tipo_3)
            .replace("_NOME_",new Personaggio(tipoPersonaggio.mercante,context).nomeCompleto),
            "",false,getBenefici(42),getPossibiliCosti(42),Utility.getNumero(20,30),
            String.valueOf(tipoCaratteristica.nobilta),generaDescrizioneSuccesso(42),
            tipoScelta.scenaCompostaEsito,"",context);
    scelte.add(sce);

    sce = new Scelta(43,context.getString(R.string.mng_unita_esercito_tipo_4)
            .replace("_NOME_",new Personaggio(tipoPersonaggio.mercante,context).nomeCompleto),
            "",false,getBenefici(43),getPossibiliCosti(43),Utility.getNumero(10,20),
            String.valueOf(tipoCaratteristica.cultura),generaDescrizioneSuccesso(43),
            tipoScelta.scenaCompostaEsito,"",context);
    scelte.add(sce);

    // The value ranges drop from option to option: 30 to 40 for 41, 20 to 30 for 42, 10 to 20 for
    // 43 and 5 to 10 for 44.
    sce = new Scelta(44,context.getString(R.string.mng_unita_esercito_tipo_5)
            .replace("_NOME_",new Personaggio(tipoPersonaggio.mercante,context).nomeCompleto),
            "",false,getBenefici(44),getPossibiliCosti(44),Utility.getNumero(5,10),
            String.valueOf(tipoCaratteristica.popolo),generaDescrizioneSuccesso(44),
            tipoScelta.scenaCompostaEsito,"",context);
    scelte.add(sce);

    // Like option 21, option 45 has value 0 and no case in either getBenefici or
    // getPossibiliCosti.
    sce = new Scelta(45,context.getString(R.string.mng_unita_esercito_titolo_scelta),
            "",false,getBenefici(45),getPossibiliCosti(45),0,
            String.valueOf(tipoCaratteristica.dinastia),generaDescrizioneSuccesso(45),
            tipoScelta.scenaCompostaEsito,"",context);
    scelte.add(sce);

    scene.add(new Scena(generaTitoloScena(4),
            generaDescrizioneScena(4),generaImmagine(4),"",scelte,context));

    // Returns the scenes in the order they were built, so index 0 holds scene 1 and index 3 holds
    // the outcome scene.
    return scene;
  }

  @Override
  public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int scelta) {

    // Maps a choice id to its costs. Ids without a case, namely 11 to 14, 21, 45 and any unknown
    // id, get an empty list. Every cost passes -1 or -2 to Generatore.getValore, and 0 as the
    // first InfluenzaCaratteristiche argument.
    ArrayList<InfluenzaCaratteristiche> ic = new ArrayList<InfluenzaCaratteristiche>();

    switch (scelta)
    {

      case 22:

        ic.add(new InfluenzaCaratteristiche(0, Generatore.getValore(-2), tipoCaratteristica.pietra));
        break;

      case 23:

        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-2), tipoCaratteristica.vassalli));
        break;

      case 24:

        // Option 24 is the only option with two costs, one step each on pietra and barbari.
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.pietra));
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.barbari));
        break;

      case 25:
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-2), tipoCaratteristica.barbari));
        break;

      case 31:
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.servi));
        break;

      case 32:
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.popolo));
        break;

      case 33:
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.esercito));
        break;

      case 34:
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.vassalli));
        break;

      case 35:
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.nobilta));
        break;

      case 41:
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-2), tipoCaratteristica.infrastrutture));
        break;

      case 42:
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-2), tipoCaratteristica.oro));
        break;

      case 43:
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.infrastrutture));
        break;

      case 44:
        ic.add(new InfluenzaCaratteristiche(0,Generatore.getValore(-1), tipoCaratteristica.oro));
        break;

    }

    return ic;
  }


  @Override
  public ArrayList<InfluenzaCaratteristiche> getBenefici(int scelta) {

    // Only the scene 1 options, 11 to 14, have benefits, each passing 4 to Generatore.getValore.
    // Every other id returns an empty list.
    ArrayList<InfluenzaCaratteristiche> ic = new ArrayList<InfluenzaCaratteristiche>();

    switch (scelta)
    {

      case 11:
        ic.add(new InfluenzaCaratteristiche(0, Generatore.getValore(4), tipoCaratteristica.cultura));
        break;

      case 12:
        ic.add(new InfluenzaCaratteristiche(0, Generatore.getValore(4), tipoCaratteristica.scienza));
        break;

      case 13:
        ic.add(new InfluenzaCaratteristiche(0, Generatore.getValore(4), tipoCaratteristica.commercio));
        break;

      case 14:
        ic.add(new InfluenzaCaratteristiche(0, Generatore.getValore(4), tipoCaratteristica.infrastrutture));
        break;

    }

    return ic;
  }

  @Override
  public ArrayList<tipoCaratteristica> getCaratteristiche(int scelta) {

    // No choice lists characteristics, so every id returns a newly allocated empty list.
    ArrayList<tipoCaratteristica> car = new ArrayList<tipoCaratteristica>();

    return car;
  }

  @Override
  public String generaDescrizioneSuccesso(int scelta) {

    // This text serves as the default for every id outside 11 to 14, and its _TITOLO_ is filled at
    // once.
    String descrizione = context.getString(R.string.mng_unita_esercito_velocizza_livello_desc)
            .replace("_TITOLO_",Generatore.generaTitolo(context));

    switch (scelta)
    {

      case 11:
        descrizione = context.getString(R.string.mng_unita_esercito_velocizza_livello_desc);
        break;

      case 12:
        descrizione = context.getString(R.string.mng_unita_esercito_clima_eti);
        break;

      case 13:
        descrizione = context.getString(R.string.mng_unita_edificio_velocizza_ripristino_desc);
        break;

      case 14:
        descrizione = context.getString(R.string.mng_unita_esercito_clima_desc);
        break;

    }

    // This second pass fills _CITTA_ with the inherited soggetto field and fills _TITOLO_ in the
    // texts chosen for ids 11 to 14. In the default text the title placeholder was already
    // replaced above.
    descrizione = descrizione.replace("_CITTA_",soggetto)
            .replace("_TITOLO_",Generatore.generaTitolo(context));

    return descrizione;
  }

  @Override
  public String generaDescrizioneFallimento(int scelta) {

    // No failure text exists for any choice: every id returns an empty string.
    String descrizione = "";

    return descrizione;
  }

  @Override
  public tipoScena getTipoScena()
  {
    // Typed composta to match the four-scene structure that getScene builds.
    return tipoScena.composta;
  }

  @Override
  public String getSoundtrack() {


    // Creates a Suono for the long decisions track and returns its url_suono.
    return new Suono(tipoSuono.decisioni_lunga).url_suono;

  }



}
