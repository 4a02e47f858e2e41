/*
 * Builds a simple misfortune event made of a single scene whose texts come from Android string
 * resources, with the _TITOLO_ and _CITTA_ placeholders filled by Generatore. getScene drives the
 * whole build. For choices 1 to 3 it asks getBenefici and getPossibiliCosti for randomly drawn
 * characteristics, and generaDescrizioneFallimento and generaDescrizioneSuccesso for outcome
 * texts. It shuffles those three choices and appends a fixed fourth one. It then wraps them in a
 * Scena using the scene-1 title, description and image. The remaining getters return fixed
 * metadata: the image key, the sound, the sfortuna event type, the semplice scene type and a
 * non-historical flag.
 */
package com.talbeto.medievaldynasty.model.droid;

import android.content.Context;

import com.talbeto.medievaldynasty.R;

import java.util.ArrayList;

public class EvCalamitaSemplice extends Evento {
   /**
    * All arguments go unchanged to Evento, which supplies the context field that every text method
    * below reads.
    */
   public EvCalamitaSemplice(int annoEvento, String IDpartita, int annoRegno, int eta, int indiceRegno, Context context) {
      super(annoEvento, IDpartita, annoRegno, eta, indiceRegno, context);
   }

   /**
    * numeroScelta is ignored, so choices 1, 2 and 3 all get the same failure text, differing only
    * in the title generated for _TITOLO_.
    */
   public String generaDescrizioneFallimento(int numeroScelta) {
      String descrizione = "";
      descrizione = this.context.getString(R.string.cacciastreghe_semplice_evento_titolo);
      descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(this.context));
      return descrizione;
   }

   /**
    * Only numeroScena 1 fills the candidate list, and getScene only ever asks for scene 1.
    */
   public String generaDescrizioneScena(int numeroScena) {
      String descrizione;
      ArrayList<String> possibili = new ArrayList();
      if (numeroScena == 1) {
         possibili.add(this.context.getString(R.string.burrasca_semplice_scena_1_titolo_2));
         possibili.add(this.context.getString(R.string.cacciastreghe_semplice_evento_descrizione));
      }
      // One of the two candidate texts is chosen through Utility.getNumero over the list size, so
      // the scene description varies between builds.
      descrizione = (String)possibili.get(Utility.getNumero(0, possibili.size()));
      descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(this.context));
      // Any _CITTA_ placeholder in the chosen text becomes a generated city name; a text without
      // it is left unchanged.
      descrizione = descrizione.replace("_CITTA_", Generatore.generaNome(tipoNome.città, this.context));

      return descrizione;
   }

   /**
    * Like the failure text, this ignores numeroScelta and only substitutes a generated title.
    */
   public String generaDescrizioneSuccesso(int numeroScelta) {
      String descrizione = "";
      descrizione = this.context.getString(R.string.cacciastreghe_semplice_scena_1_scelta_2);
      descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(this.context));
      return descrizione;
   }

   /**
    * Returns the same image key as getImmagine, whatever the scene number.
    */
   public String generaImmagine(int numeroScena) {
      String immagine = "evento_calamita_semplice";
      return immagine;
   }

   public String generaTitoloScena(int numeroScena) {
      String titolo;
      ArrayList<String> possibili = new ArrayList();
      if (numeroScena == 1) {
         possibili.add(this.context.getString(R.string.cacciastreghe_semplice_scena_1_scelta_3));
         possibili.add(this.context.getString(R.string.cacciastreghe_semplice_scena_1_successo));
      }
      // The title is drawn at random from the two scene-1 candidates, the same way as the scene
      // description.
      titolo = (String)possibili.get(Utility.getNumero(0, possibili.size()));
      titolo = titolo.replace("_TITOLO_", Generatore.generaTitolo(this.context));

      return titolo;
   }

   /**
    * Every picked characteristic gets the same single valore, because it is drawn once before the
    * selection loop. For example, choice 2 picks 2 of cibo, ferro, pietra and oro, each with the
    * one result of Generatore.getValore(2).
    */
   public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroScelta) {
      ArrayList<InfluenzaCaratteristiche> tempCosti = new ArrayList();
      ArrayList<tipoCaratteristica> caratteristiche = new ArrayList();
      // This first draw is overwritten in cases 1 to 3. In the default case it is never used,
      // because the candidate list stays empty.
      int valore = Generatore.getValore(0);
      int ripetizioniRisorsa;
      switch(numeroScelta) {
      case 1:
         valore = Generatore.getValore(2);
         caratteristiche.add(tipoCaratteristica.popolo);
         caratteristiche.add(tipoCaratteristica.nobilta);
         caratteristiche.add(tipoCaratteristica.esercito);
         caratteristiche.add(tipoCaratteristica.servi);
         ripetizioniRisorsa = 2;
         break;
      case 2:
         valore = Generatore.getValore(2);
         caratteristiche.add(tipoCaratteristica.cibo);
         caratteristiche.add(tipoCaratteristica.ferro);
         caratteristiche.add(tipoCaratteristica.pietra);
         caratteristiche.add(tipoCaratteristica.oro);
         ripetizioniRisorsa = 2;
         break;
      case 3:
         valore = Generatore.getValore(2);
         caratteristiche.add(tipoCaratteristica.cultura);
         caratteristiche.add(tipoCaratteristica.scienza);
         caratteristiche.add(tipoCaratteristica.commercio);
         caratteristiche.add(tipoCaratteristica.infrastrutture);
         ripetizioniRisorsa = 2;
         break;
      // Any other number, such as the 13 used for the fixed fourth choice, leaves caratteristiche
      // empty. The guard below then skips selection, and an empty list is returned.
      default:
         ripetizioniRisorsa = 1;
      }

      ArrayList<tipoCaratteristica> temp = new ArrayList();
      if (caratteristiche.size() > 0) {
         // pick distinct characteristics at random
         while(temp.size() != ripetizioniRisorsa) {
            // Draws repeat until ripetizioniRisorsa different entries are collected, with repeats
            // discarded. The loop can only finish when the candidate list holds at least that many
            // distinct entries, here 4 for 2.
            tipoCaratteristica ptmp = (tipoCaratteristica)caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
            if (!temp.contains(ptmp)) {
               temp.add(ptmp);
            }
         }

         for(int i = 0; i < temp.size(); ++i) {
            // The first constructor argument is always 0, and only the characteristic differs
            // between entries.
            tempCosti.add(new InfluenzaCaratteristiche(0, valore, (tipoCaratteristica)temp.get(i)));
         }
      }

      return tempCosti;
   }

   /**
    * No scene exposes characteristics; a new empty list is returned on each call.
    */
   public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroScena) {
      ArrayList<tipoCaratteristica> caratteristiche = new ArrayList();
      return caratteristiche;
   }

   public String getDescrizione() {
      String descrizione = "";
      descrizione = this.context.getString(R.string.burrasca_semplice_scena_1_successo);
      return descrizione;
   }

   /**
    * false marks this event as not historical.
    */
   public boolean getEventoStorico() {
      return false;
   }

   public String getImmagine() {
      String immagine = "evento_calamita_semplice";
      return immagine;
   }

   /**
    * Costs mirror getBenefici but draw 3 distinct characteristics out of 8 with
    * Generatore.getValore(-3). For example, choice 1 picks 3 of the four resources plus cultura,
    * scienza, commercio and infrastrutture. Each choice's 8 candidates leave out the group that
    * the same choice uses for its benefits.
    */
   public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroScelta) {
      ArrayList<InfluenzaCaratteristiche> tempCosti = new ArrayList();
      ArrayList<tipoCaratteristica> caratteristiche = new ArrayList();
      int valore = Generatore.getValore(0);
      int ripetizioniRisorsa;
      switch(numeroScelta) {
      case 1:
         valore = Generatore.getValore(-3);
         caratteristiche.add(tipoCaratteristica.cibo);
         caratteristiche.add(tipoCaratteristica.ferro);
         caratteristiche.add(tipoCaratteristica.pietra);
         caratteristiche.add(tipoCaratteristica.oro);
         caratteristiche.add(tipoCaratteristica.cultura);
         caratteristiche.add(tipoCaratteristica.scienza);
         caratteristiche.add(tipoCaratteristica.commercio);
         caratteristiche.add(tipoCaratteristica.infrastrutture);
         ripetizioniRisorsa = 3;
         break;
      case 2:
         valore = Generatore.getValore(-3);
         caratteristiche.add(tipoCaratteristica.cultura);
         caratteristiche.add(tipoCaratteristica.scienza);
         caratteristiche.add(tipoCaratteristica.commercio);
         caratteristiche.add(tipoCaratteristica.infrastrutture);
         caratteristiche.add(tipoCaratteristica.popolo);
         caratteristiche.add(tipoCaratteristica.nobilta);
         caratteristiche.add(tipoCaratteristica.esercito);
         caratteristiche.add(tipoCaratteristica.servi);
         ripetizioniRisorsa = 3;
         break;
      case 3:
         valore = Generatore.getValore(-3);
         caratteristiche.add(tipoCaratteristica.cibo);
         caratteristiche.add(tipoCaratteristica.ferro);
         caratteristiche.add(tipoCaratteristica.pietra);
         caratteristiche.add(tipoCaratteristica.oro);
         caratteristiche.add(tipoCaratteristica.popolo);
         caratteristiche.add(tipoCaratteristica.nobilta);
         caratteristiche.add(tipoCaratteristica.esercito);
         caratteristiche.add(tipoCaratteristica.servi);
         ripetizioniRisorsa = 3;
         break;
      // As in getBenefici, unknown choice numbers produce no costs because the candidate list
      // stays empty.
      default:
         ripetizioniRisorsa = 1;
      }

      ArrayList<tipoCaratteristica> temp = new ArrayList();
      if (caratteristiche.size() > 0) {
         // pick distinct characteristics at random
         while(temp.size() != ripetizioniRisorsa) {
            tipoCaratteristica ptmp = (tipoCaratteristica)caratteristiche.get(Utility.getNumero(0, caratteristiche.size()));
            if (!temp.contains(ptmp)) {
               temp.add(ptmp);
            }
         }

         for(int i = 0; i < temp.size(); ++i) {
            tempCosti.add(new InfluenzaCaratteristiche(0, valore, (tipoCaratteristica)temp.get(i)));
         }
      }

      return tempCosti;
   }

   public ArrayList<Scena> getScene() {
      ArrayList<Scena> scene = new ArrayList();
      ArrayList<Scelta> scelte = new ArrayList();
      // Each of the three choices calls getBenefici and getPossibiliCosti with its own number, so
      // it carries its own random draws. All three pass 70 and tipoScelta.mostraEsito.
      Scelta ptmp = new Scelta(1, this.context.getString(R.string.cacciastreghe_semplice_scena_1_descrizione_1), "", false, this.getBenefici(1), this.getPossibiliCosti(1), 70, this.generaDescrizioneFallimento(1), this.generaDescrizioneSuccesso(1), tipoScelta.mostraEsito, "", this.context);
      scelte.add(ptmp);
      scelte.add(new Scelta(2, this.context.getString(R.string.cacciastreghe_semplice_scena_1_descrizione_2), "", false, this.getBenefici(2), this.getPossibiliCosti(2), 70, this.generaDescrizioneFallimento(2), this.generaDescrizioneSuccesso(2), tipoScelta.mostraEsito, "", this.context));
      scelte.add(new Scelta(3, this.context.getString(R.string.cacciastreghe_semplice_scena_1_scelta_1), "", false, this.getBenefici(3), this.getPossibiliCosti(3), 70, this.generaDescrizioneFallimento(3), this.generaDescrizioneSuccesso(3), tipoScelta.mostraEsito, "", this.context));
      ArrayList<Scelta> tmp = new ArrayList();
      Scelta tdp = null;

      // shuffle the three choices into random order
      while(tmp.size() < 3) {
         // Picks are rejected when already present, so the loop ends with the three choices in a
         // random order and none repeated.
         tdp = (Scelta)scelte.get(Utility.getNumero(0, scelte.size()));
         if (!tmp.contains(tdp)) {
            tmp.add(tdp);
         }
      }

      // Choice 13 is added after the shuffle, so it always sits last. It passes 100 and
      // tipoScelta.impegniStagionali, and its benefit and cost lists are empty through the default
      // branches.
      tmp.add(new Scelta(13, this.context.getString(R.string.risorse_semplice_scena_1_scelta_7_8_fallimento), "", false, this.getBenefici(13), this.getPossibiliCosti(13), 100, "", "", tipoScelta.impegniStagionali, this.context.getString(R.string.risorse_semplice_scena_1_scelta_8), this.context));
      // Scene number 1 is passed to every generator, matching the only case the text methods fill.
      scene.add(new Scena(this.generaTitoloScena(1), this.generaDescrizioneScena(1), this.generaImmagine(1), "", tmp, this.context));
      return scene;
   }

   public String getSoggetto() {
      return "";
   }

   public String getSoundtrack() {
      // A new Suono of type negativa_corta is built on each call, and only its url_suono is
      // returned.
      return new Suono(tipoSuono.negativa_corta).url_suono;
   }

   /**
    * The event is classed as sfortuna, alongside getTipoScena reporting semplice.
    */
   public tipoEvento getTipoEvento() {
      return tipoEvento.sfortuna;
   }

   public tipoScena getTipoScena() {
      return tipoScena.semplice;
   }

   public String getTitolo() {
      return this.context.getString(R.string.burrasca_semplice_scena_1_titolo_1);
   }
}
