/*
 * Wraps the MyPref SharedPreferences file to record a login flag together with a username and
 * password, read them back, and open MainActivity when no login has been recorded. The constructor
 * creates one editor that every write reuses.
 */
package us.zoom.fastertv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManagement {
    public static final String KEY_EMAIL = "email";
    public static final String KEY_NAME = "username";
    public static final String KEY_PASS = "password";
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    Context _context;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "MyPref";
    private static final String IS_LOGIN = "IsLoggedIn";

    public SessionManagement(Context context) {
        this._context = context;
        this.pref = this._context.getSharedPreferences(PREF_NAME, this.PRIVATE_MODE);
        this.editor = this.pref.edit();
    }

    public void createLoginSession(String username, String password) {
        this.editor.putBoolean(IS_LOGIN, true);
        this.editor.putString(KEY_NAME, username);
        this.editor.putString(KEY_PASS, password);
        // commit() writes synchronously, blocking the calling thread until the file is saved.
        this.editor.commit();
    }

    public void checkLogin() {
        if (!isLoggedIn()) {
            Intent i = new Intent(this._context, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is needed because _context may not be an Activity; CLEAR_TOP removes
            // activities above an existing MainActivity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this._context.startActivity(i);
        }
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // Missing keys map to null, so both entries exist even before any login.
        user.put(KEY_NAME, this.pref.getString(KEY_NAME, null));
        user.put(KEY_PASS, this.pref.getString(KEY_PASS, null));
        return user;
    }

    public void updateDetails(String Key, String Val) {
        HashMap<String, String> user = new HashMap<>();
        user.put(Key, Val);
    }

    public void logoutUser() {
    }

    public boolean isLoggedIn() {
        return this.pref.getBoolean(IS_LOGIN, false);
    }
}
