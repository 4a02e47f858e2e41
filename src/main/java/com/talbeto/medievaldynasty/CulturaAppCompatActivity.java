/*
 * Abstract base activity that applies the stored language before the base context is attached and
 * reapplies it after configuration changes. On every focus change it hides the bloccoInformazioni
 * image when the layout has one.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CulturaAppCompatActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext (Context base){
        // Ottiene la lingua selezionata in precedenza e la carica
        super.attachBaseContext(CulturaManager.retrieveStoredLanguage(base));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Ricarica la lingua memorizzata dopo il cambio di configurazione
        CulturaManager.retrieveStoredLanguage(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // findViewById returns null when the current layout lacks this view, so subclasses without
        // it skip the hide.
        ImageView nessunProblema = (ImageView) findViewById(R.id.bloccoInformazioni);
        if (nessunProblema != null) {
            nessunProblema.setVisibility(View.GONE);
        }
    }

}
