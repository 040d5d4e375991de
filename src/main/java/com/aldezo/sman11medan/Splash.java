/*
 * Has no screen of its own: SessionManager.checkLogin starts the next activity, then finish
 * removes Splash from the back stack.
 */
package com.aldezo.sman11medan;

import android.app.Activity;
import android.os.Bundle;

import com.aldezo.sman11medan.utility.SessionManager;

/**
 * Launcher: opens Login when no one is logged in, MainActivity when a session exists.
 */
public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SessionManager(this).checkLogin();
        finish();
    }
}
