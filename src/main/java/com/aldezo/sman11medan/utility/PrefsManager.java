package com.aldezo.sman11medan.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    Context context;
    int mode = Context.MODE_PRIVATE;
    SharedPreferences prefs;

    public PrefsManager(Context context) {
        this.context = context;

        // This reads the same "SMAN11" file that SessionManager writes.
        prefs = this.context.getSharedPreferences("SMAN11", mode);
        prefs.edit();

    }


}
