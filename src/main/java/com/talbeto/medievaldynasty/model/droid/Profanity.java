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
        if (campo == null) return;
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
        // lettere al posto delle cifre usate per aggirare il controllo (5tr0nz0 → stronzo)
        String normale = testo.toLowerCase(Locale.ROOT)
                .replace('0', 'o').replace('1', 'i').replace('3', 'e').replace('4', 'a')
                .replace('5', 's').replace('7', 't').replace('@', 'a').replace('$', 's');
        for (String parola : normale.split("[^a-z]+")) {
            if (PAROLE_VIETATE.contains(parola)) return true;
        }
        return false;
    }
}
