/*
 * Checks which screen Splash opens: it builds Splash, takes the first intent it started and
 * compares that intent's class name. Without a stored session Login opens, and with one
 * MainActivity opens. No server is used, so the class runs Robolectric directly instead of
 * extending ServerTest.
 */
package com.aldezo.sman11medan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.aldezo.sman11medan.utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private String opened() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void opensLoginWithoutSession() {
        assertEquals(Login.class.getName(), opened());
    }

    @Test
    public void opensMainActivityWithSession() {
        // The session is stored before Splash is built, so Splash finds it when it decides.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession("1", "Siti", "XII IPA 1", "");
        assertEquals(MainActivity.class.getName(), opened());
    }
}
