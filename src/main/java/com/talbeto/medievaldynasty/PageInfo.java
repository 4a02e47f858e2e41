/*
 * Shows an information screen with four swipeable pages whose action-bar tabs stay in step with
 * the pager, and lets the user open a pre-filled support email. onCreate stores the activity in
 * the static context field before building the adapter and the tabs, because page titles and every
 * nested fragment read app resources and settings through that field. The pager's page listener
 * moves the selected tab, and onTabSelected moves the pager, so either control can drive the
 * other. The feedback page and sendEmailSupport both put the app and device details into an
 * ACTION_SENDTO mailto intent, and bug reports also append a dump of the ruler records.
 */
package com.talbeto.medievaldynasty;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.talbeto.medievaldynasty.model.droid.DatiEventoPartita;
import com.talbeto.medievaldynasty.model.droid.DatiParametri;
import com.talbeto.medievaldynasty.model.droid.DatiParente;
import com.talbeto.medievaldynasty.model.droid.DatiPersonaggio;
import com.talbeto.medievaldynasty.model.droid.Utility;
import com.talbeto.medievaldynasty.model.droid.tipoParametro;

import java.util.List;
import java.util.Locale;

/**
 * Acts as its own ActionBar.TabListener, so every tab created in onCreate reports back to
 * onTabSelected here.
 */
public class PageInfo extends CulturaAppCompatActivity implements ActionBar.TabListener {

    /**
     * Supplies both the page fragments and the tab titles, and its getCount sets how many tabs
     * onCreate adds.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    /**
     * Static so that the static nested fragments, which hold no reference to the outer activity,
     * can still reach resources and settings. It is set in onCreate and cleared in onDestroy.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_info);

        // Must be assigned before the tab loop below, since getPageTitle reads context and would
        // throw on null.
        context = this;

        final ActionBar actionBar = getSupportActionBar();
        // Tab navigation mode must be set before tabs are added to the action bar.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15c)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.APKTOOL_DUMMY_15d)));

        // Wraps the title in an HTML font tag whose color comes from Utility.getColoreHtml, and
        // Html.fromHtml turns that markup into styled text for the action bar.
        actionBar.setTitle(Html.fromHtml("<font color=\"" + Utility.getColoreHtml(R.color.colore_titolo_actionbar, context) + "\">"+getString(R.string.invasione_composto_successo)+"</font>"));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.fazione_21);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.ksad_splash_circle_skip_view);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Keeps the tab in step when the user swipes, while onTabSelected handles the reverse
        // direction.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        // Adds one tab per page in adapter order, so tab position i always matches page index i,
        // which is what onTabSelected relies on.
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            actionBar.addTab(
                    actionBar.newTab()
                            .setText(mSectionsPagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_page_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        // No item is handled here, so every menu selection goes to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points to this instance, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (context == this) {
            context = null;
        }
    }

    /**
     * Maps pager positions 0 to 3 to the four page fragments and their uppercase titles.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Each fragment receives its position plus one as its section number, so position 2
            // builds the Novita page with section number 3.
            switch (position) {

                case 0:
                    return PlaceholderFragment_Informazioni.newInstance(position + 1);

                case 1:
                    return PlaceholderFragment_Ringraziamenti.newInstance(position + 1);

                case 2:
                    return PlaceholderFragment_Novita.newInstance(position + 1);

                case 3:
                    return PlaceholderFragment_Feedback.newInstance(position + 1);
            }
            // Reached only for positions outside 0 to 3, which the pager never requests while
            // getCount returns 4.
            return null;
        }

        @Override
        public int getCount() {
            // Has to match the cases in getItem and getPageTitle, or the pager would ask for a
            // page that returns null.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The default locale drives the uppercasing, so letters with locale-specific case
            // rules follow the device setting.
            Locale l = Locale.getDefault();
            switch (position) {
                case 0:
                    return context.getString(R.string.invasione_composto_successo).toUpperCase(l);
                case 1:
                    return context.getString(R.string.invernorigido_semplice_evento_titolo).toUpperCase(l);
                case 2:
                    return context.getString(R.string.invernorigido_semplice_evento_descrizione).toUpperCase(l);
                case 3:
                    return context.getString(R.string.PivotPage_Info_Feedback_Titolo).toUpperCase(l);
            }
            return null;
        }
    }

    public static class PlaceholderFragment_Informazioni extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Passes the section number in an arguments Bundle rather than a constructor, so the value
         * survives when the framework recreates the fragment with its no-argument constructor.
         */
        public static PlaceholderFragment_Informazioni newInstance(int sectionNumber) {
            PlaceholderFragment_Informazioni fragment = new PlaceholderFragment_Informazioni();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public void caricaConfigurazioneInformazioni(View rootView) {
            // Writes a fixed version string into the page's text view.
            TextView tvVersione = (TextView) rootView.findViewById(R.id.ksad_reward_jinniu_dialog_btn_close);
            tvVersione.setText("4.0.0.1");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates with attachToRoot false because the pager attaches the returned view
            // itself.
            View rootView = inflater.inflate(R.layout.design_text_input_end_icon, container, false);
            caricaConfigurazioneInformazioni(rootView);
            return rootView;
        }
    }

    public static class PlaceholderFragment_Ringraziamenti extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment_Ringraziamenti newInstance(int sectionNumber) {
            PlaceholderFragment_Ringraziamenti fragment = new PlaceholderFragment_Ringraziamenti();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public void caricaConfigurazioneRingraziamenti(View rootView) {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.dialog_protocol, container, false);

            caricaConfigurazioneRingraziamenti(rootView);

            return rootView;
        }
    }

    public static class PlaceholderFragment_Novita extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment_Novita newInstance(int sectionNumber) {
            PlaceholderFragment_Novita fragment = new PlaceholderFragment_Novita();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public void caricaConfigurazioneNovita(View rootView) {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.design_text_input_start_icon, container, false);

            caricaConfigurazioneNovita(rootView);

            return rootView;
        }
    }

    /**
     * The feedback page, whose three buttons each open an email with a different subject and body.
     */
    public static class PlaceholderFragment_Feedback extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment_Feedback newInstance(int sectionNumber) {
            PlaceholderFragment_Feedback fragment = new PlaceholderFragment_Feedback();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Reads the year and quarter game parameters first, because the header text and both event
         * queries use them.
         */
        private String getDatiGioco() {
            int anno = DatiParametri.getValoreParametro(tipoParametro.anno, context);
            int trimestre = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);
            String contenuto="";
            contenuto += "\n\nGAME PARAMETERS" +
                         "\n---------------------------------------------------------------------------------------------------------" +
                         "\n ( please do not delete these game parameters, we need it for analyze your bug )\n\n";

            String versione = appSettings.getset_stringa(context, "Versione_Gioco", "", false, "");
            contenuto += " VERSION : "+versione+"/"+ Utility.getVersionName()+"\n";

            contenuto += " YEAR : " + String.valueOf(anno) + "\n";
            contenuto += " QUARTER : " + String.valueOf(trimestre) + "\n";

            // Either lookup may return null, and each ruler line is appended only when its record
            // exists, so with no rulers the section is just the heading line.
            DatiPersonaggio pg = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
            DatiPersonaggio pgmorto = DatiPersonaggio.getUltimoSovranoMorto(context);

            String sovrani = "KNS: \n";
            if(pg!=null) {
                sovrani += "- ACK: " +
                        pg.nomeCompleto + " \t" +
                        "AG: " + String.valueOf(pg.eta) + "\t" +
                        "SAG: " + String.valueOf(pg.etaIniziale) + " \t" +
                        "FAG: " + String.valueOf(pg.etaMax) + " \t" +
                        "IMG: " + String.valueOf(pg.num_immagine) + " \t" +
                        "GND: " + String.valueOf(pg.sesso) + " \t" +
                        "STT: " + String.valueOf(pg.vivo) + "\n";
            }
            if(pgmorto!=null) {
                if (pgmorto.nome != "ERROR") {
                    sovrani += "- LSK: " +
                            pgmorto.nomeCompleto + " \t" +
                            "AG: " + String.valueOf(pgmorto.eta) + "\t" +
                            "SAG: " + String.valueOf(pgmorto.etaIniziale) + " \t" +
                            "FAG: " + String.valueOf(pgmorto.etaMax) + " \t" +
                            "IMG: " + String.valueOf(pgmorto.num_immagine) + " \t" +
                            "GND: " + String.valueOf(pgmorto.sesso) + " \t" +
                            "STT: " + String.valueOf(pgmorto.vivo) + "\n";
                }
            }

            List<DatiEventoPartita> listaEventiAperti = DatiEventoPartita.getEventiApertiStagione(context, trimestre, anno);
            String eventiAperti = "OPN LSTVNTS:\n";
            for(DatiEventoPartita evt : listaEventiAperti){
                eventiAperti += " "+evt.id_classe+"; ";
            }

            List<DatiEventoPartita> listaEventiDaCancellare = DatiEventoPartita.getEventiChiusiTurnoPrecedente(context, trimestre, anno);
            String eventiChiusi = "\nCLSD LSTVNTS:\n";
            for(DatiEventoPartita evt : listaEventiDaCancellare){
                eventiChiusi += " "+evt.id_classe+"; ";
            }

            // only the rulers section and the rulers table are sent
            return sovrani + "\n\n" + getDatiSovrani();
        }

        /**
         * Builds a semicolon-separated table with one header row of column codes and one row per
         * ruler. Each row starts with seven fields from the ruler record. When DatiParente has a
         * record for that id, six more fields follow, which fill all thirteen header columns.
         * Otherwise the row stops after the seventh field's trailing semicolon. For example, a
         * ruler with id 5 and no parent record yields a row that begins "5;" and ends
         * "…;sesso-value;" with no further fields.
         */
        private String getDatiSovrani(){
            String datiSovrani="";
            datiSovrani += "ID;NM;VV;EI;E;EM;S;AI;AF;EM;PD;MD;PA\n";
            for(DatiPersonaggio pg: DatiPersonaggio.getDatiSovrani(context)){
                datiSovrani += String.valueOf(pg.Id) +";"+ pg.nome +";"+ String.valueOf(pg.vivo) +";"+String.valueOf(pg.etaIniziale) +";"+
                        String.valueOf(pg.eta)+";"+String.valueOf(pg.etaMax)+";"+String.valueOf(pg.sesso)+";";
                DatiParente dp = DatiParente.getDatiParente(context,pg.Id);
                if(dp!=null) {
                    String saggSpg = String.valueOf(dp.anno_inizio);
                    String faggSpg = String.valueOf(dp.anno_fine);
                    String emaggSpg = String.valueOf(dp.eta_max);
                    String padreSpg = String.valueOf(dp.padre);
                    String madreSpg = String.valueOf(dp.madre);
                    String patnerSpg = String.valueOf(dp.partner);
                    datiSovrani += saggSpg + ";" + faggSpg + ";" + emaggSpg + ";" + padreSpg + ";" + madreSpg + ";" + patnerSpg ;
                }
                // Ends each row with a newline whether or not the parent fields were written.
                datiSovrani += "\n";
            }
            return datiSovrani;
        }

        /**
         * The subject is the given text plus the uppercased droid name and the version. The body
         * is the given message, five blank lines, a localized sharing line, and a bracketed block
         * with the version, culture, country code, device id and phone model. Only when non_help
         * is true is the game data appended after that block.
         */
        public void inviaFeedback(String messaggio, String soggetto, boolean non_help){
            // Falls back to "??" when no country code has been stored.
            String codicePaese = appSettings.getset_stringa(context, "BT_Paese", "??", false, "");
            String culturaApp = appSettings.getset_stringa(context, "IDCultura", "", false, "");
            String oggetto = soggetto+" "+ Parametri.nomeDroide().toUpperCase() +" - 4.0.0.1";
            messaggio = messaggio +
                    "\n\n\n\n\n"+context.getString(R.string.Messaggio_Condivisione_Risposta) +
                    " [Version: 4.0.0.1 Culture: "+culturaApp+" Culture OR: "+codicePaese+" Device ID: "+ Utility.getIdentificativoGoogle(context) ;
            messaggio += " Phone: ";
            messaggio += Utility.getModelloTelefono();
            messaggio += " ]";

            if(non_help) {
                messaggio += getDatiGioco();
            }

            // The mailto URI with ACTION_SENDTO limits the chooser to email apps, and the support
            // address goes in EXTRA_EMAIL.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")); // only email apps should handle this
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{Parametri.EmailSupporto()});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, oggetto);
            emailIntent.putExtra(Intent.EXTRA_TEXT, messaggio);
            try {
                startActivity(emailIntent);
            } catch (ActivityNotFoundException e) {
                // no email app on the device: nothing is sent
            }
        }

        /**
         * Wires three buttons to inviaFeedback. Only the bug button passes true, so only bug
         * reports carry the game data dump.
         */
        public void caricaConfigurazioneFeedback(View rootView) {
            Button bttn = (Button)rootView.findViewById(R.id.bttnAbdica);
            bttn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviaFeedback(context.getString(R.string.PivotPage_Info_Feedback_Bugs_desc),
                            context.getString(R.string.PivotPage_Info_Feedback_Bugs),
                            true);
                }
            });

            Button bttn2 = (Button)rootView.findViewById(R.id.bttnHelpParametro1);
            bttn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviaFeedback(context.getString(R.string.PivotPage_Info_Feedback_Funzionalita_desc),
                            context.getString(R.string.PivotPage_Info_Feedback_Funzionalita),
                            false);
                }
            });

            Button bttn3 = (Button)rootView.findViewById(R.id.bttnGestione);
            bttn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inviaFeedback(context.getString(R.string.PivotPage_Info_Feedback_Traduzione_desc),
                            context.getString(R.string.PivotPage_Info_Feedback_Traduzione),
                            false);
                }
            });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates without attaching, for the same reason as the other pages, then binds the
            // buttons on that view.
            View rootView = inflater.inflate(R.layout.design_navigation_menu_item, container, false);
            caricaConfigurazioneFeedback(rootView);
            return rootView;
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Moves the pager to the tapped tab. This works because tabs were added in the same order
        // as the pages.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * Has the public void method(View) signature that a layout onClick attribute requires. It
     * builds a help email like inviaFeedback, but with a fixed subject, no message text before the
     * info block, an extra Account field, and never the game data.
     */
    public void sendEmailSupport(View view) {
        String oggetto = "Help Request " + Parametri.nomeDroide().toUpperCase() + " - 4.0.0.1";

        String codicePaese = appSettings.getset_stringa(context, "BT_Paese", "??", false, "");
        // Reads the culture through the application context, while the other settings reads use
        // the static context field.
        String culturaApp = appSettings.getset_stringa(getApplicationContext(), "IDCultura", "", false, "");

        String messaggio = "\n\n\n\n\n"+context.getString(R.string.Messaggio_Condivisione_Risposta) +
                " [Version: 4.0.0.1 Culture: "+culturaApp+" Culture OR: "+codicePaese+" Device ID: "+ Utility.getIdentificativoGoogle(context) +
                " Account: "+appSettings.getset_stringa(context, "Utente_Account", "", false, "");
        messaggio += " Phone: ";
        messaggio += Utility.getModelloTelefono();
        messaggio += " ]";

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")); // only email apps should handle this
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{Parametri.EmailSupporto()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, oggetto);
        emailIntent.putExtra(Intent.EXTRA_TEXT, messaggio);
        // Checks for a handling activity before starting the intent, so the email is silently
        // skipped when no email app is installed, instead of throwing ActivityNotFoundException.
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(emailIntent);
        }
    }
}
