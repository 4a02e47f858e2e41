/*
 * Checks small model helpers that need no database. The random value and trait modifier generators
 * are each sampled 200 times to confirm they stay inside their ranges. The profanity filter is run
 * on an EditText under Robolectric, to confirm it empties a listed word and leaves an ordinary
 * name alone.
 */
package com.talbeto.medievaldynasty.model.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelCoreTest {

    @Test
    public void getValoreStaysWithinHalfAStepOfItsLevelAndKeepsItsSign() {
        // Level 0 always maps to exactly 0. Other levels give ten per step, give or take five,
        // with the sign kept, so -2 gives -25 to -15 and 3 gives 25 to 35.
        assertEquals(0, Generatore.getValore(0));
        for (int i = 0; i < 200; i++) {
            int costo = Generatore.getValore(-2);
            // The drawn value goes into the failure message so that a bad draw shows what came
            // out.
            assertTrue(costo + " for -2", costo >= -25 && costo <= -15);
            int beneficio = Generatore.getValore(3);
            assertTrue(beneficio + " for 3", beneficio >= 25 && beneficio <= 35);
        }
    }

    @Test
    public void getModificatoreTrattoRunsFromTheBaseToTwiceTheBase() {
        for (int i = 0; i < 200; i++) {
            int positivo = Generatore.getModificatoreTratto(2);
            assertTrue(positivo + " for 2", positivo >= 2 && positivo <= 4);
            // The modifier lies between the base and twice the base, so a base of -3 runs from -6
            // to -3.
            int negativo = Generatore.getModificatoreTratto(-3);
            assertTrue(negativo + " for -3", negativo >= -6 && negativo <= -3);
        }
    }

    @Test
    public void profanityClearsAListedWordAndKeepsACleanName() {
        EditText campo = new EditText(RuntimeEnvironment.getApplication());
        campo.setText("Casata Stronzo");
        // A null activity is enough for the check to work on the field itself.
        Profanity.underProfanityCheck(campo, (AppCompatActivity) null);
        assertEquals("", campo.getText().toString());

        campo.setText("Casata di Città Rossa");
        Profanity.underProfanityCheck(campo, (AppCompatActivity) null);
        // The accented letter is kept as typed, and a name with no listed word passes unchanged.
        assertEquals("Casata di Città Rossa", campo.getText().toString());
    }
}
