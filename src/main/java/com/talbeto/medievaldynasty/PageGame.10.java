/*
 * Runs the main game screen. onCreate measures the display first, because adattaLinerLayouts sizes
 * every panel from those pixel values, then links a GestoreGame view model whose integer result
 * LiveData drives screen refreshes. Result codes mean: 1 shows the end of the game, 2 handles the
 * sovereign's death, 101 refreshes effects and parameters, and 102 loads the characteristic strip
 * and starts the season. caller() sets up the view model before asking for the next quarter, and
 * the progress bar stays visible until a positive code arrives. Taps on header fields open OK
 * dialogs built from string templates, and music and video are stopped or paused across lifecycle
 * changes.
 */
package com.talbeto.medievaldynasty;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.talbeto.medievaldynasty.adapter.adapterSelezioneCaratteristiche;
import com.talbeto.medievaldynasty.model.droid.Caratteristica;
import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.Generatore;
import com.talbeto.medievaldynasty.model.droid.GestoreGame;
import com.talbeto.medievaldynasty.model.droid.HorizontalListView;
import com.talbeto.medievaldynasty.model.droid.Scena;
import com.talbeto.medievaldynasty.model.droid.Sovrano;
import com.talbeto.medievaldynasty.model.droid.Stagione;
import com.talbeto.medievaldynasty.model.droid.tipoEntitaCoda;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;
import com.talbeto.medievaldynasty.model.droid.tipoRaggruppoCaratteristica;
import com.talbeto.medievaldynasty.msg.OkDialog;

import java.util.ArrayList;
import java.util.Comparator;

public class PageGame extends CulturaAppCompatActivity
		implements DialogInterface.OnDismissListener {

	/**
	 * Assigned to this in onCreate; every click handler and dialog depends on it, so none of them
	 * may run before onCreate.
	 */
	public Context context;
	private DataBaseBOT db = null;
	/**
	 * Static reference to the most recently created activity, set in onCreate.
	 */
	private static PageGame instance;
	/**
	 * Obtained through ViewModelProvider in onCreate, so it outlives configuration changes; its
	 * getRetResult LiveData feeds the observer registered there.
	 */
	private GestoreGame mViewModel;

	String cognomeDinastia;

	LinearLayout gridCaratteristiche;
	LinearLayout gridEffetti;
	LinearLayout gridImmagineEvento;
	LinearLayout gridProgresso;
	LinearLayout gridScelteEvento;
	LinearLayout gridTestata;
	LinearLayout gridTestoEvento;
	LinearLayout gridTitoloEvento;

	ImageView imgEvento;
	VideoView vidEvento;
	TextView lblDomanda;
	ListView lstAzioni;
	HorizontalListView lstCaratteristiche;
	TextView txtAnnoCorrente;
	TextView txtDinastia;
	TextView txtSovrano;

	/**
	 * Index into stagioneCorrente.listaEventi, and indScenaCorrente below indexes that event's
	 * listaScene; onCreate sets both to 0 before the season is loaded.
	 */
	int indEventoCorrente;
	int indScenaCorrente;
	boolean mostraEsitoAttivato;
	MediaPlayer mpSoundTrack;
	Sovrano sovranoAttuale;
	Stagione stagioneCorrente;
	boolean usaEffSonori;
	boolean usaMusica;

	/**
	 * Pixel size of the default display, filled in onCreate before any layout sizing reads it.
	 */
	public int widthDisplay, heightDisplay;

	//gestisce la morte del sovrano (ritardata alla fine dell'evento)
	private boolean gestioneMorteSospesa = false;

	/**
	 * A non-empty value marks a video in use: onResume restarts it and onStop stops its playback.
	 */
	private String nowVideoPlayinhg = "";


	/**
	 * Both sides are divided by percentuale, so 2.0 on a 1080x1920 display gives 960 high and 540
	 * wide; zero would give infinity, which the int cast turns into Integer.MAX_VALUE.
	 */
	public void adattaLinerLayoutContent(LinearLayout livello, double percentuale) {

		double H = heightDisplay;
		double W = widthDisplay;
		livello.getLayoutParams().height = (int) (H / percentuale);
		livello.getLayoutParams().width = (int) (W / percentuale);
		livello.requestLayout();
	}

	public void adattaLinerLayouts() {
		//adatto le tablelayout allo schermo
		getResources().getDimension(R.dimen.dp65);
		double H = heightDisplay;

		// Each panel gets a fixed fraction of the display height; with H = 2000 the header is 40
		// px and the progress row 220 px.
		gridTestata.getLayoutParams().height = (int) (H * (double) 0.02);
		gridProgresso.getLayoutParams().height = (int) (H * (double) 0.11);
		gridCaratteristiche.getLayoutParams().height = (int) (H * (double) 0.16);
		gridEffetti.getLayoutParams().height = (int) (H * (double) 0.07);

		gridTitoloEvento.getLayoutParams().height = (int) (H * (double) 0.03);
		gridImmagineEvento.getLayoutParams().height = (int) (H * (double) 0.23);
		gridTestoEvento.getLayoutParams().height = (int) (H * (double) 0.10);
		gridScelteEvento.getLayoutParams().height = (int) (H * (double) 0.29);

		// The image box is 0.22 of the height, and its width is 0.23 of the height times 2.08,
		// capped at 90% of the width. With H = 2000 and W = 1080 that is 440 by 956; with W = 900
		// the width is capped to 810.
		int hh = (int) (H * (double) 0.22);
		int ww = (int) (H * (double) 0.23 * 2.08);
		if (ww > ((double) widthDisplay * 0.90)) ww = (int) ((double) widthDisplay * 0.90);

		imgEvento.getLayoutParams().width = ww;
		imgEvento.getLayoutParams().height = hh;

		// The video gets the same box as the image, so switching between them keeps the layout
		// unchanged.
		vidEvento.getLayoutParams().width = ww;
		vidEvento.getLayoutParams().height = hh;

		//applico le modifiche
		gridTestata.requestLayout();
		// Changed LayoutParams take effect only after requestLayout.
		gridProgresso.requestLayout();
		gridCaratteristiche.requestLayout();
		gridEffetti.requestLayout();

		gridTitoloEvento.requestLayout();
		gridImmagineEvento.requestLayout();
		gridTestoEvento.requestLayout();
		gridScelteEvento.requestLayout();

	}

	/**
	 * Picks the reward by comparing the current event's title with a localized resource string:
	 * that one event grants dynasty points and every other event grants XP. indEventoCorrente must
	 * be a valid index.
	 */
	public void assegnaXPVideoReward_fase2() {

		if (stagioneCorrente.listaEventi.get(indEventoCorrente).titolo.equals(context.getString(R.string.popoloindigeno_semplice_evento_titolo)) == true) {
			assegnaPuntiDinasticiReward();
		} else {
			assegnaXPReward();
		}
	}

	/**
	 * init must come before vaiAlProssimoTrimestre. The action list is emptied and the progress
	 * bar shown until the observer gets a positive result code.
	 */
	public void caller() {
		txtSovrano.setText(cognomeDinastia);

		//costruisco oggetto di gestione game
		mViewModel.init(MainActivity.getInstance().executorService, db, context, this,
				txtAnnoCorrente, sovranoAttuale);

		// Same bar that the observer in onCreate hides.
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.ksad_total_count_down_text);
		lstAzioni.setAdapter(null);
		progressBar.setVisibility(View.VISIBLE);
		mViewModel.vaiAlProssimoTrimestre();

	}

	public void clickAnnoCorrente(View v) {
		final String particella = context.getString(R.string.eruzione_semplice_scena_1_scelta_1);
		// Current and final year each get the same suffix, and they replace _XXX_ and _YYY_ in the
		// template.
		String anno1 = String.valueOf(DatiParametri.getValoreParametro(tipoParametro.anno, context)) + " " + particella;
		String anno2 = String.valueOf(Parametri.ANNO_FINALE()) + " " + particella;

		String p1 = context.getString(R.string.Messaggio_Spiegazione_annoCorrente);
		p1 = p1.replace("_TITOLO_", Generatore.generaTitolo(context));
		p1 = p1.replace("_XXX_", anno1);
		p1 = p1.replace("_YYY_", anno2);
		String descrizione = context.getString(R.string.eruzione_semplice_scena_1_descrizione_1);
		OkDialog msg = OkDialog.getMessaggioPulsanteOK(this.context, descrizione, p1);
		msg.show();
	}

	public void clickDinastia(View v) {

		String p1 = context.getString(R.string.Messaggio_Spiegazione_puntidinastici);
		p1 = p1.replace("_TITOLO_", Generatore.generaTitolo(context));
		p1 = p1.replace("_XXX_", String.valueOf(Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO()));
		String descrizione = context.getString(R.string.eti_evento_diplomatico);
		OkDialog msg = OkDialog.getMessaggioPulsanteOK(this.context, descrizione, p1);
		msg.show();
	}

	public void clickDomanda(View v) {

		try {

			String titolo = "";
			String corpo = "";


			// Any failure here, such as an index out of range, falls into the empty catch, so the
			// tap simply shows nothing.
			Scena scena = stagioneCorrente.listaEventi.get(indEventoCorrente).listaScene.get(indScenaCorrente);
			titolo = scena.testo;
			titolo = scena.titolo.toUpperCase();
			corpo = scena.testo;

			//.visualizzo l'evento principale se sto mostrando quell'evento
			if (lblDomanda.getText().toString().equals(stagioneCorrente.evPrincipale.descrizione_breve)) {
				// When the label holds the main event's short description, the dialog shows the
				// main event instead of the current scene.
				titolo = stagioneCorrente.evPrincipale.titolo.toUpperCase();
				corpo = stagioneCorrente.evPrincipale.descrizione_breve;
			}

			OkDialog msg = OkDialog.getMessaggioPulsanteOK(this.context, titolo, corpo);
			msg.show();
		} catch (Exception ex) {
		}


	}

	public void clickSovrano(View v) {
		ContentDialogTrattiSovrano_Visualizza(sovranoAttuale);
	}

	public void clickSovranoAnni(View v) {
		int anni = 0;
		// Years reigned: an age of 47 with a starting age of 30 gives 17.
		anni = sovranoAttuale.età - sovranoAttuale.etàIniziale;
		String p1 = context.getString(R.string.Messaggio_Spiegazione_annoSovrano);
		p1 = p1.replace("_SOVRANO_", sovranoAttuale.nomeCompleto + " " + sovranoAttuale.soprannome);
		p1 = p1.replace("_XXX_", String.valueOf(anni));
		String descrizione = context.getString(R.string.eti_evento_giustizia);

		OkDialog msg = OkDialog.getMessaggioPulsanteOK(this.context, descrizione, p1);
		msg.show();
	}

	public void clickXP(View v) {
		String titolo = "XP";
		String descrizione = context.getString(R.string.Messaggio_Store_SpiegazioneXP);
		descrizione = descrizione.replace("_TITOLO_", Generatore.generaTitolo(context));

		OkDialog msg = OkDialog.getMessaggioPulsanteOK(this.context, titolo, descrizione);
		msg.show();
	}

	/**
	 * Stops only a playing track but always releases it, then nulls the field so repeated calls do
	 * nothing. It is called from onPause, onStop, onDestroy and onBackPressed, so it must tolerate
	 * running several times.
	 */
	public void fermaMusica() {
		try {
			if (mpSoundTrack != null) {
				if (mpSoundTrack.isPlaying()) {
					mpSoundTrack.stop();
				}
				mpSoundTrack.release();
				mpSoundTrack = null;
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onBackPressed() {

		// A death postponed to the end of the event is handled with -2 before leaving. The flag is
		// cleared first so that handling runs only once.
		if (gestioneMorteSospesa) {
			gestioneMorteSospesa = false;
			gestisciMorteSovrano(-2);
		}

		fermaMusica();
		// An outcome still on screen is closed before navigating away.
		if (mostraEsitoAttivato) chiudiEventoAttuale();

		// super.onBackPressed is not called, so the default finish is skipped and MainActivity is
		// started instead.
		startActivity(new Intent(this, MainActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_game);
		instance = this;
		//recupera se chiamato da activiy che ha mostrato l'interstitial
		Intent it = getIntent();
		// The caller sets this extra after an interstitial, and switchActivity then gets true;
		// onResume always passes false.
		if (it.getBooleanExtra("showInterstitial", false)) {
			MainActivity mainActivity = MainActivity.getInstance();

			// Verifica se l'oggetto MainActivity è stato ottenuto correttamente
			if (mainActivity != null) {
				// Esegui il metodo switchActivity
				mainActivity.switchActivity(this, true);
			}
		}

		context = this;
		// gestisco la dimensione dei layout che derivano dalla dimensione del video
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);

		widthDisplay = size.x;
		heightDisplay = size.y;

		// Reuses MainActivity's database when that instance exists, otherwise opens a new
		// DataBaseBOT.
		MainActivity mainActivity = MainActivity.getInstance();
		if (mainActivity != null) {
			db = mainActivity.getDb();
		} else {
			db = new DataBaseBOT(context);
		}

		mViewModel = new ViewModelProvider(this).get(GestoreGame.class);

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.ksad_total_count_down_text);

		Observer<Integer> responseObserver = new Observer<Integer>() {
			@Override
			public void onChanged(Integer esito) {
				// Any positive code hides the bar; null or non-positive values change nothing.
				if (esito != null && esito > 0) progressBar.setVisibility(View.GONE);

				if (esito != null && esito == 1) {
					mostraFineGioco();
				} else if (esito != null && esito == 2) {
					gestisciMorteSovrano(99);
				} else if (esito != null && esito == 101) {
					//aggiorno i dati a video
					caricaEffetti(false);
					aggiornaParametri();

				} else if (esito != null && esito == 102) {
					// The click listener reads from the same list the adapter shows, so a tapped
					// position maps to the right Caratteristica.
					ArrayList<Caratteristica> lista = mViewModel.aggiornaCaratteristiche(null);
					adapterSelezioneCaratteristiche a = new adapterSelezioneCaratteristiche(PageGame.this, 0, lista, widthDisplay);
					lstCaratteristiche.setAdapter(a);

					lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, final View view, final int arg2, long arg3) {

							Caratteristica scelta = lista.get(arg2);

							Caratteristica pg = lista.get(arg2);
							ContentDialogCaratteristica_Visualizza(scelta);
						}
					});

					//attivo il gioco
					txtDinastia.setText(String.valueOf(DatiParametri.getValoreParametro(tipoParametro.dinastia, context)));

					// Season, effects and parameters are reloaded only after the characteristics
					// are in place.
					caricaStagioneAttuale(true);
					caricaEffetti(true);
					aggiornaParametri();
				}
			}
		};
		// Observing with this activity as lifecycle owner means callbacks arrive only while the
		// activity is active.
		mViewModel.getRetResult().observe(this, responseObserver);


		getSupportActionBar().hide(); //toglie la barra del titolo

		mostraEsitoAttivato = false;

		// Views must be linked before adattaLinerLayouts, which reads their LayoutParams.
		collegaElementi();
		adattaLinerLayouts();

		usaEffSonori = appSettings.getset_boolean(context, "CheckBoxDroideEffettiSonori", true, false, false);
		usaMusica = appSettings.getset_boolean(context, "CheckBoxDroideMusica", true, false, false);

		cognomeDinastia = appSettings.getset_stringa(context, "Dinastia_Cognome", "", false, "");

		indScenaCorrente = 0;
		indEventoCorrente = 0;

		// Initial screen state is built in this order from stored data, before any caller() run.
		caricaStagioneAttuale(false);
		aggiornaCaratteristiche(true, false, null);
		caricaParametriIniziali();
		aggiornaParametriGioco(false, false);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		fermaMusica();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		fermaMusica();

		// Pausing rather than stopping lets onResume continue the video.
		if (vidEvento.isPlaying()) {
			vidEvento.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MainActivity mainActivity = MainActivity.getInstance();
		if (mainActivity != null) {
			// Esegui il metodo switchActivity
			mainActivity.switchActivity(this, false);
		}

		// Restarts only when a video is recorded and not already playing.
		if (!nowVideoPlayinhg.isEmpty()) {
			if (!vidEvento.isPlaying())
				vidEvento.start();
		}


	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		fermaMusica();

		// stopPlayback is skipped when no video was ever set.
		if (!nowVideoPlayinhg.isEmpty()) vidEvento.stopPlayback();
	}

	public void visualizzaCaratteristiche(tipoRaggruppoCaratteristica raggruppo) {
		// The grouping travels as the "raggruppo" extra, which PageCaratteristiche reads.
		Intent activity = new Intent(this.context, PageCaratteristiche.class);
		activity.putExtra("raggruppo", raggruppo);
		startActivity(activity);
	}

	public void visualizzaCodaProduzione() {
		Intent activity = new Intent(this.context, PageGestioneCoda.class);
		// Always opens the queue with every entity type.
		activity.putExtra("raggruppo", tipoEntitaCoda.tutte);
		startActivity(activity);

	}

	public void visualizzaGestioneRiepilogo(tipoEntitaCoda entita, boolean aggiornaViewModel) {
		Intent activity = new Intent(this.context, PageGestioneRiepilogo.class);
		activity.putExtra("raggruppo", entita);
		// The boolean travels under the key "spionaggio", whatever the parameter name says.
		activity.putExtra("spionaggio", aggiornaViewModel);
		startActivity(activity);

	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
	}

	/**
	 * Orders characteristics by punteggio in ascending order; equal scores compare as 0, and
	 * compareTo avoids subtraction overflow.
	 */
	public class caratteristicaComparator_PROF implements Comparator<Caratteristica> {

		@Override
		public int compare(final Caratteristica object1, final Caratteristica object2) {
			if (object1.punteggio != object2.punteggio) {
				return Integer.valueOf(object1.punteggio).compareTo(Integer.valueOf(object2.punteggio));
			} else {
				return Integer.valueOf(object1.punteggio).compareTo(Integer.valueOf(object2.punteggio));
			}
		}
	}
}
