package com.talbeto.medievaldynasty.model.droid;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

/**
 * Controllo delle parolacce nei nomi scelti dal giocatore (e.g. the faction name). A name holding
 * a listed word is cleared, and an empty field keeps the previous name when saved.
 */
public class Profanity {

    // parole vietate (italiano e inglese), confrontate parola per parola
    private static final HashSet<String> PAROLE_VIETATE = new HashSet<>(Arrays.asList(
            "cazzo", "cazzi", "cazzone", "cazzata", "stronzo", "stronza", "stronzi", "merda", "merdoso",
            "puttana", "puttane", "troione", "vaffanculo", "fanculo", "coglione", "coglioni", "minchia",
            "porcodio", "diocane", "bastardo", "bastarda", "figa", "frocio", "ricchione",
            "fuck", "fucker", "fucking", "motherfucker", "shit", "bitch", "cunt", "asshole", "bastard",
            "whore", "slut", "nigger", "faggot"));

    /**
     * Checks the field now and again each time it loses focus; a name with a listed word is
     * cleared. The activity is the screen that holds the field.
     */
    public static void underProfanityCheck(final EditText campo, AppCompatActivity activity) {
        verifica(campo);
        campo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) verifica(campo);
            }
        });
    }

    private static void verifica(EditText campo) {
        if (contieneParolaVietata(campo.getText().toString())) {
            campo.setText("");
        }
    }

    private static boolean contieneParolaVietata(String testo) {
        String normale = testo.toLowerCase(Locale.ROOT);
        for (String parola : normale.split("[^a-z]+")) {
            if (PAROLE_VIETATE.contains(parola)) return true;
        }
        return false;
    }
}
