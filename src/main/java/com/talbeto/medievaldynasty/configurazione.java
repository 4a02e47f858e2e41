/*
 * Runs the settings screen: onCreate builds an action bar whose tabs are bound to a one-page
 * ViewPager, and that page's fragment fills the faction name, difficulty, language, notification
 * and music controls from appSettings. The static context and livelloDifficolta fields are shared
 * between the activity and the static nested fragment, so the fragment relies on onCreate having
 * stored the activity first. The difficulty spinner's listener keeps livelloDifficolta current so
 * salvaConfigurazioneDroide can write it back along with the other controls, apply the language
 * and start or stop notifications. Menu items call restoreGame, which closes game events left open
 * abnormally, and sendEmailGameRestored, which mails a report of such events.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.talbeto.medievaldynasty.model.droid.DataBaseBOT;
import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.FazioneGiocatore;
import com.talbeto.medievaldynasty.model.droid.Profanity;
import com.talbeto.medievaldynasty.model.droid.Utility;

import java.util.Arrays;
import java.util.Locale;

public class configurazione extends CulturaAppCompatActivity implements ActionBar.TabListener {

    /**
     * Holds the running activity, set in onCreate; the static fragment and the pager adapter reach
     * resources and appSettings through it, so they must not run before onCreate.
     */
    public static Context context;

    //DIFFICOLTA: CONSENTE DI IMPOSTARE IL LIVELLO DI DIFFICOLTA DEL GIOCO

    public static int livelloDifficolta = 1;  //Livelli(0,1,2)

    /**
     * Supplies the single settings page; its getCount also decides how many tabs onCreate adds.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;     //OggettoViewPager
    ViewPager mViewPager;
    /**
     * Set to true in onCreate when a WiFi or mobile network reports connected.
     */
    public static boolean connessioneInternet;

    /**
     * Has the signature of a view click handler and only forwards to mostraOnOFFEtichetta so the
     * music checkbox label follows its state.
     */
    public void  chkbxmusica(View v)
    {
        mostraOnOFFEtichetta(v);
    }

    /**
     * Mirrors the checkbox state in its own text, so a checked box reads ON and an unchecked one
     * OFF; the view passed in must be a CheckBox or the cast fails.
     */
    public  void mostraOnOFFEtichetta(View v) {

        CheckBox cb = (CheckBox) v;

        if (cb.isChecked()) {
            cb.setText("ON");
        }
        else
        {
            cb.setText("OFF");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configurazione);

        // Stored before the adapter and fragment are created, because both read
        // configurazione.context.
        context=this;

        //Creazione della LBar in Alto
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.appinactionTecla)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ColorTecla)));
        // Wraps the title string in an HTML font tag whose color comes from a color resource, so
        // the title color follows R.color.colore_titolo_actionbar.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">" + getString(R.string.BottomBar_VoceConfigurazione) + "</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.fazione_21 );


        // Create the adapter that will return a fragment for each of the primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.ksad_splash_circle_skip_view);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Swiping the pager selects the matching tab, while onTabSelected moves the pager when a
        // tab is tapped; together they keep both in step.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        //Creazione dei tab:
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            // Create a tab with text corresponding to the page title defined by
            // the adapter.
            // Also specify this Activity object, which implements the TabListener interface, as the callback (listener) for when this tab is selected.
            actionBar.addTab(actionBar.newTab().setText(mSectionsPagerAdapter.getPageTitle(i)).setTabListener(this));
        }

        //Riconoscimento della Connettività ad Internet
        {
            // Walks every network reported by the system and looks only at those typed WIFI or
            // MOBILE, matched case-insensitively.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            boolean WiFiOK=false;
            boolean MobileOk=false;

            for (NetworkInfo ni : netInfo) {

                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                {
                    if (ni.isConnected()) {
                        WiFiOK = true;
                    }

                }
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected()) {
                        MobileOk = true;
                    }

            }

            // One connected network of either kind is enough to mark the connection as present.
            if ((MobileOk ) || (WiFiOK ))
            {
                connessioneInternet = true;
            }
        }




    }//end-onCreate

    /**
     * A placeholder fragment containing a simple view.
     */

    public   static class PlaceholderFragmentDroide extends Fragment
    {

        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";


        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragmentDroide newInstance(int sectionNumber) {
            // The section number travels in the arguments bundle rather than a field, since the
            // framework rebuilds fragments through the empty public constructor and keeps only the
            // arguments.
            PlaceholderFragmentDroide fragment = new PlaceholderFragmentDroide();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragmentDroide() {

        }

        /**
         * Fills every control on the inflated page from stored settings; the appSettings calls
         * here pass false as the fourth argument and use the result, unlike the saving calls in
         * salvaConfigurazioneDroide, which pass true together with the current value.
         */
        public void caricaConfigurazioneDroide(View v) {

            EditText lblEtiForzeRimaste = (EditText)  v.findViewById(R.id.lblEtiForzeRimaste);
            // The profanity check is attached to the name field before its stored value is filled
            // in.
            Profanity.underProfanityCheck(lblEtiForzeRimaste, (AppCompatActivity) getActivity());
            lblEtiForzeRimaste.setText(appSettings.getset_stringa(configurazione.context, "Fazione_Nome", "", false, ""));


            final TextView lblDescrizioneDifficolta = (TextView) v.findViewById(R.id.ksad_ad_cover);
            final TextView lblSpiegazioneDifficolta = (TextView) v.findViewById(R.id.ksad_playabale_end_card);
            Spinner cmbSelezioneDifficolta = (Spinner) v.findViewById(R.id.chip1);

            // The three entries are in the order the level numbers 0, 1 and 2 use, because the
            // spinner position is stored directly as livelloDifficolta.
            String[] difficolta = new String[] {configurazione.context.getString(R.string.config_account_reset_password_msg), configurazione.context.getString(R.string.config_atti_desc), configurazione.context.getString(R.string.config_account_reset_desc_email) };
            cmbSelezioneDifficolta.setAdapter(new ArrayAdapter(configurazione.context, android.R.layout.simple_spinner_dropdown_item, difficolta));

            // Loads the stored level, 1 by default, and selects it so the spinner opens on the
            // saved value.
            livelloDifficolta= appSettings.getset_integer(configurazione.context, "LivelloDifficolta", 1, false, 0); //Livelli (0,1,2)
            cmbSelezioneDifficolta.setSelection(livelloDifficolta);

            cmbSelezioneDifficolta.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3)
                {
                    // Writing the static field is what lets salvaConfigurazioneDroide in the
                    // activity save the choice later.
                    livelloDifficolta = position;//DIFFICOLTA[0-1-2] (FACILE, MEDIO, DIFFICILE)

                    String descrizione;
                    // Maps the level to a resource key suffix: for example position 2 gives
                    // difficile, so the labels read config_difficolta_difficile_desc and
                    // config_difficolta_difficile_spiegazione; any level other than 0 or 2 falls
                    // to normale.
                    if (livelloDifficolta == 0) //Facile
                        descrizione = "facile";
                    else if(livelloDifficolta == 2) //Difficile
                        descrizione = "difficile";
                    else //Medio
                        descrizione = "normale";

                    //gestione ETICHETTE con DESCRIZIONE DELLA DIFFICOLTA
                    lblDescrizioneDifficolta.setText(Utility.getValoreDaChiaveRisorsaFile("config_difficolta_" + descrizione + "_desc", context));
                    lblSpiegazioneDifficolta.setText(Utility.getValoreDaChiaveRisorsaFile("config_difficolta_" + descrizione + "_spiegazione", context));

                }

                @Override
                public void onNothingSelected(AdapterView<?> a) {
                }

            });


            //LINGUA
            Spinner spinner2 = (Spinner) v.findViewById(R.id.chip2);

            // Copies the display names from CulturaManager.languagesMap into a String array in the
            // map's iteration order, which becomes the spinner order.
            String[] languages = Arrays.copyOf(CulturaManager.languagesMap.values().toArray(), CulturaManager.languagesMap.size(),  String[].class);
            ArrayAdapter<String> adptLanguages = new ArrayAdapter<String>(configurazione.context, android.R.layout.simple_spinner_dropdown_item, languages);
            spinner2.setAdapter(adptLanguages);

            //Binding del valore selezionato
            String langName = CulturaManager.getCurrentLanguageName(context);
            // Selects the entry whose name matches the current language ignoring case; if none
            // matches, the spinner stays on its first item.
            for ( int i = 0; i < adptLanguages.getCount(); i++ ) {
                if ( adptLanguages.getItem(i) != null && adptLanguages.getItem(i).equalsIgnoreCase(langName) ) {
                    spinner2.setSelection(i);
                    break;
                }
            }


            //NOTIFICHE
            CheckBox carryVelocity = (CheckBox) v.findViewById(R.id.carryVelocity);
            boolean defaultRet = true;
            boolean setOrGet = false;
            // Notifications default to on; the result sets the checkbox that
            // salvaConfigurazioneDroide later reads under the same key.
            boolean ret = appSettings.getset_boolean(configurazione.context, "receiveNotifications", true, setOrGet, defaultRet);
            carryVelocity.setChecked(ret);

            //MUSICA
            CheckBox CheckBoxDroideMusica = (CheckBox) v.findViewById(R.id.cancel_tv);
            CheckBoxDroideMusica.setChecked(appSettings.getset_boolean(configurazione.context, "CheckBoxDroideMusica", true, false, false));

            // The label is set to OFF first and switched to ON only for a checked box, matching
            // the rule in mostraOnOFFEtichetta.
            CheckBoxDroideMusica.setText("OFF");
            if (CheckBoxDroideMusica.isChecked()) {
                CheckBoxDroideMusica.setText("ON");
            }
        }

        @Override
        public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
        {

            // The page is built from this layout, and caricaConfigurazioneDroide must run on it
            // before it is returned, since it looks up every control inside this root view.
            View rootView = inflater.inflate(R.layout.design_navigation_menu, container, false);

            caricaConfigurazioneDroide(rootView);

            return rootView;
        }

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_configurazione, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.gridSchieramentoConfrontoUnita_riga3) {

            // The up item navigates to the parent activity and consumes the event; the other two
            // items fall through to the superclass after their action.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }

        //Buttons
        if (id == R.id.lblEtiTerritoriControllati) {
            restoreGame();
        }
        if (id == R.id.lblEtiTipologia) {
            sendEmailGameRestored();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Tab positions equal page positions, so the tab index is used directly as the pager item.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * Reads the controls directly from the activity's view tree, so it works only while the
     * settings page is shown; values are written back under the same keys the fragment loads.
     */
    public void salvaConfigurazioneDroide(View view) {

        //NOME DELLA FAZIONE ED EFFETTI SONORI
        {
            EditText lblEtiForzeRimaste  = (EditText) findViewById(R.id.lblEtiForzeRimaste);
            Profanity.underProfanityCheck(lblEtiForzeRimaste, this);
            String lblEtiForzeRimasteValore = lblEtiForzeRimaste.getText().toString();
            // An empty name is skipped, so the stored faction name changes only when the field has
            // text.
            if (!lblEtiForzeRimasteValore.toString().equals("")) {
                FazioneGiocatore fazione = new FazioneGiocatore(context);
                // The second argument passes whether a game is in progress, read from the
                // Partita_inCorso setting.
                fazione.salvaNuovoNome(lblEtiForzeRimasteValore, appSettings.getset_boolean(configurazione.context,"Partita_inCorso",false,false,false));
            }

            CheckBox CheckBoxDroideEffettiSonori = (CheckBox) findViewById(R.id.cancel_button);
            // Stores the current checked state and then sets the checkbox to the value returned.
            CheckBoxDroideEffettiSonori.setChecked(appSettings.getset_boolean(configurazione.context, "CheckBoxDroideEffettiSonori", true, true, CheckBoxDroideEffettiSonori.isChecked()));


        }




        // LINGUA
        {
            Spinner cmbSelezioneDifficolta = (Spinner) findViewById(R.id.chip2);
            String languageStr = cmbSelezioneDifficolta.getSelectedItem().toString();

            // The language is saved before both activities are recreated, so they rebuild in the
            // new language; the steps after it still run within this method.
            CulturaManager.setNewLanguageByName(configurazione.context, languageStr);
            this.recreate();
            MainActivity.getInstance().recreate();

            //Notifiche

            CheckBox carryVelocity = (CheckBox) findViewById(R.id.carryVelocity);
            boolean boTemp = carryVelocity.isChecked();
            appSettings.getset_boolean(configurazione.context, "receiveNotifications", true, true, boTemp);

            // Notifications are changed only when a GMessaging instance exists: checked starts the
            // alarm notifications, unchecked stops messaging.
            GMessaging gMessaging = GMessaging.getInstance();
            if ( gMessaging != null ) {
                if ( boTemp ) {
                    gMessaging.manageAndroidAlarmNotifications(configurazione.context);
                } else {
                    gMessaging.stopMessaging(configurazione.context);
                }
            }


            CheckBox CheckBoxDroideMusica = (CheckBox) findViewById(R.id.cancel_tv);
            CheckBoxDroideMusica.setChecked(appSettings.getset_boolean(configurazione.context, "CheckBoxDroideMusica", true, true, CheckBoxDroideMusica.isChecked()));

        }

        //DIFICULTA'
        //===========================================================================
        //---DESCRIPTION:  IMPOSTA IL LIVELLO DI DIFFICOLTA DI GIOCO.
        appSettings.getset_integer(configurazione.context, "LivelloDifficolta", 1, true, livelloDifficolta); //Livelli [0:facile | 1:normale | 2:difficile]

        //MESSAGGIO AL GIOCATORE
        Toast.makeText(this, getString(R.string.Config_SalvataggioEffettuato), Toast.LENGTH_SHORT).show();
    }

    public void restoreGame() {

        // Chiude gli eventi di partita rimasti aperti in modo anomalo
        MainActivity instance = MainActivity.getInstance();
        // Reuses MainActivity's database when that activity exists and otherwise opens a new
        // DataBaseBOT on this context.
        DataBaseBOT dataBaseBOT = (instance != null) ? instance.getDb() : new DataBaseBOT(context);
        dataBaseBOT.chiudeEventoPartitaApertiAnomali();

        Toast.makeText( context, "Game Restored", Toast.LENGTH_SHORT).show();

    }


    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Only position 0 yields a fragment, numbered 1; with getCount returning 1 that is the
            // only position requested.
            switch (position) {
                case 0:
                    return PlaceholderFragmentDroide.newInstance(position + 1);

            }
            return null;

        }

        @Override
        public int getCount() {
            // Show 1 total page.

                   return 1;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    // The title is upper-cased with the default locale so the tab label follows
                    // the device's case rules.
                    return (context.getString(R.string.Config_PIPage_Titolo_Droide) ).toUpperCase(l);
                case 1:
                    return "ACCOUNT";
            }
            return null;
        }
    }


    public void sendEmailGameRestored() {



        String CONTENT="GAME EVENTS RESTORED:\n";

        //Recupero la lista di eventi chiusi in modo anomalo
        for (DatiEventoPartita res: DatiEventoPartita.getEventiChiusiAnomalia(context))
        {
            CONTENT+=String.valueOf(res.anno) + ", " + String.valueOf(res.trimestre) + "-" + res.id_classe + "\n";
        }


        String SUBJECT="Report restored game " + Parametri.nomeDroide().toUpperCase() + " - 4.0.0.1";
        String BODY = CONTENT + "\n\n\n\n\n" + Parametri.nomeDroide() + " [Version: 4.0.0.1 ]";


        // ACTION_SENDTO with a bare mailto URI limits the choice to email apps, while the
        // recipient, subject and body come from the extras.
        Intent emailPRO = new Intent(Intent.ACTION_SENDTO);
        emailPRO.setData(Uri.parse("mailto:")); // only email apps should handle this OK
        emailPRO.putExtra(Intent.EXTRA_EMAIL, new String[] {Parametri.EmailSupporto()} );
        emailPRO.putExtra(Intent.EXTRA_SUBJECT,SUBJECT);
        emailPRO.putExtra(Intent.EXTRA_TEXT, BODY);

        // Starts the intent only when some app can handle it, so a device without an email app
        // gets no exception and simply sends nothing.
        if (emailPRO.resolveActivity(getPackageManager()) != null) {
            startActivity(emailPRO);
        }

    }



}
