package com.talbeto.medievaldynasty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on the host under Robolectric: SplashScreen builds the database and hands over
 * to MainActivity; the texts and buttons of each screen are printed. Not a test of the suite (the
 * name matches no surefire pattern); run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void avvia() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        stampa("SplashScreen", splash);
        Intent prossima = attendiProssimaActivity(splash);
        if (prossima == null) {
            System.out.println("SplashScreen started no other screen");
            return;
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, prossima).setup().get();
        stampa(prossima.getComponent().getShortClassName(), main);
    }

    /** The screen that the activity starts, waiting for its background work (at most 10 s). */
    static Intent attendiProssimaActivity(Activity activity) throws InterruptedException {
        long fine = System.currentTimeMillis() + 10000;
        Intent prossima = shadowOf(activity).getNextStartedActivity();
        while (prossima == null && System.currentTimeMillis() < fine) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            prossima = shadowOf(activity).getNextStartedActivity();
        }
        return prossima;
    }

    static void stampa(String nome, Activity activity) {
        System.out.println("== " + nome + " ==");
        stampaViste(activity.getWindow().getDecorView());
    }

    private static void stampaViste(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof Button) {
            System.out.println("[" + ((Button) v).getText() + "]" + (v.isEnabled() ? "" : " (disabled)"));
        } else if (v instanceof TextView) {
            CharSequence testo = ((TextView) v).getText();
            if (testo.length() > 0) System.out.println(testo);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) stampaViste(g.getChildAt(i));
        }
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }
}
