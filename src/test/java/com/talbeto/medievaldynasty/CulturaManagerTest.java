/*
 * Checks that CulturaManager stores a language code and returns a context whose resources use it.
 * It also checks that an unknown language name returns the given context unchanged and leaves the
 * stored code as it was.
 */
package com.talbeto.medievaldynasty;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CulturaManagerTest {

    @Test
    public void storedLanguageOverridesTheResourcesOfTheReturnedContext() {
        Context app = RuntimeEnvironment.getApplication();
        Context it = CulturaManager.setNewLanguageByCode(app, "it");
        // Only the returned context carries the new locale. retrieveStoredLanguage rebuilds an
        // equivalent context from the stored code.
        assertEquals("it", it.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("it", CulturaManager.getStoredLanguageCode(app));
        assertEquals("it", CulturaManager.retrieveStoredLanguage(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("app_name", it.getString(R.string.app_name));
    }

    @Test
    public void unknownLanguageNameStoresNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // A known code is stored first, so the check after the rejected name has a prior value to
        // compare against.
        CulturaManager.setNewLanguageByCode(app, "de");
        Context same = CulturaManager.setNewLanguageByName(app, "Klingon");
        assertEquals(app, same);
        assertEquals("de", CulturaManager.getStoredLanguageCode(app));
    }
}
