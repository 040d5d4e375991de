/*
 * Keeps the logged-in user's session in the private SharedPreferences file SMAN11: a login flag,
 * user id, full name, class, profile photo URL and an xp value. createLoginSession writes the
 * whole set, and the getters read single keys with defaults. checkLogin and logoutUser start
 * either the Login or the MainActivity screen in a new task with the back stack cleared. One
 * editor is created per instance and reused for every write, and each write ends in a commit.
 */
package com.aldezo.sman11medan.utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.aldezo.sman11medan.Login;
import com.aldezo.sman11medan.MainActivity;

public class SessionManager {

    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "SMAN11";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String MYUSER_ID = "MyUserID";
    private static final String KELAS = "KELAS";
    private static final String XP = "xp";
    private static final String NAMALENGKAP = "NamaLengkap";
    private static final String PROFILEURL = "url";

    SharedPreferences pref;

    SharedPreferences.Editor editor;

    public SessionManager(Context c){

        _context = c;

        pref = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
        // The editor is kept for the object's lifetime; edits made through it become visible to
        // readers only after commit.
        editor = pref.edit();
    }

    /**
     * Create login session with (userid,namalengkap,kelas,url)
     */
    public void createLoginSession(String user_id,String namalengkap, String kelas, String url){

        editor.putBoolean(IS_LOGIN, true);

        // Storing user id in pref
        editor.putString(MYUSER_ID, user_id);
        // Storing full name in pref
        editor.putString(NAMALENGKAP, namalengkap);
        editor.putString(KELAS, kelas);
        editor.putString(PROFILEURL, url);

        // commit blocks until the file is written, so the session is on disk before the caller
        // moves on.
        editor.commit();
    }

    public String getNamalengkap(){
        return pref.getString(NAMALENGKAP, "");
    }
    public String getKelas(){
        return pref.getString(KELAS, "");
    }
    public String getuserid(){
        return pref.getString(MYUSER_ID, "");
    }

    public String getPhotourl() {return pref.getString(PROFILEURL, "");}
    /**
     * xp is not written by createLoginSession, so it reads "0" until setxp stores a value.
     */
    public String getXp() {return pref.getString(XP, "0");}
    public void setxp(String nilai) {
        editor.putString(XP, nilai);
        editor.commit();
    }
    public void setphotourl(String nilai) {
        editor.putString(PROFILEURL, nilai);
        editor.commit();
    }

    public void checkLogin(){

        Intent i;
        // The target screen follows the IsLoggedIn flag. NEW_TASK allows the start from a
        // non-Activity context, and CLEAR_TOP drops any activities above an existing instance of
        // the target.
        if (!this.isLoggedIn()){
            i = new Intent(_context, Login.class);
        }else{
            i = new Intent(_context, MainActivity.class);
        }
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starting the Activity
        _context.startActivity(i);
    }

    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void logoutUser(){
        // Clearing all data from   Preferences
        editor.clear();
        // clear removes every key in SMAN11, including xp and the photo URL, so isLoggedIn reads
        // false afterwards.
        editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, Login.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(i);
    }
}
