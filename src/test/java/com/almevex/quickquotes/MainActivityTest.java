/*
 * Covers the login screen: restoring remembered fields, the version label, the permission request
 * and each login outcome. Results are read back from toasts, the next started activity, the
 * default shared preferences and AppUtils.CREDENTIALS. The base class's data holds user demo with
 * password secret, so those credentials succeed and any other password fails.
 */
package com.almevex.quickquotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * Listed in the order the screen asks for them, since missingPermissionsAreAskedFor compares
     * the arrays element by element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};

    /**
     * The same default preferences file the screen reads and writes, so tests can seed it and
     * check what was stored.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * setup runs creation through resume, so preferences written after this call only affect the
     * next start.
     */
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(MainActivity login, int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /** Types the credentials, clicks Login and waits for the toast that answers it. */
    private void logIn(MainActivity login, String user, String password) throws Exception {
        ((TextView) login.findViewById(R.id.et_un)).setText(user);
        ((TextView) login.findViewById(R.id.et_pw)).setText(password);
        // Cleared so that the wait below ends on this click's toast and not on an earlier one.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void restoresRememberedCredentialsAndShowsTheVersion() {
        MainActivity login = start();
        // With no stored preference, the remember box starts checked.
        assertTrue(((CheckBox) login.findViewById(R.id.remembermeCheckBox)).isChecked());
        assertEquals("Version : 1.4", text(login, R.id.textversion));

        // A saved name and pin fill the fields even when rememberpref is false, while the box
        // follows that flag and shows unchecked.
        prefs.edit().putString("username", "demo").putString("pin", "secret").putBoolean("rememberpref", false).commit();
        login = start();
        assertEquals("demo", text(login, R.id.et_un));
        assertEquals("secret", text(login, R.id.et_pw));
        assertFalse(((CheckBox) login.findViewById(R.id.remembermeCheckBox)).isChecked());
    }

    @Test
    public void grantedPermissionsSendTheAndroidIdAsImei() throws Exception {
        // With every permission granted the screen asks for none, and the login sends ANDROID_ID
        // as imei. Here "a1b2c3" gives credentials ending in "&imei=a1b2c3".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3");
        logIn(start(), "demo", "secret");
        assertTrue(AppUtils.CREDENTIALS.endsWith("&imei=a1b2c3"));
    }

    @Test
    public void missingPermissionsAreAskedFor() {
        // Without grants, the screen starts the permission library's activity; its intent is
        // queued on the application's shadow.
        start();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertArrayEquals(PERMISSIONS, asked.getStringArrayExtra("permissions"));
    }

    @Test
    public void logsInAndRemembersTheCredentials() throws Exception {
        MainActivity login = start();
        logIn(login, "demo", "secret");
        assertEquals("Welcome demo", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeScreenActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The remember box was checked by default, so a successful login stores both the name and
        // the pin.
        assertEquals("demo", prefs.getString("username", ""));
        assertEquals("secret", prefs.getString("pin", ""));
    }

    @Test
    public void refusesBlankFieldsAndWrongPasswordsAndForgetsUnlessRemembered() throws Exception {
        MainActivity login = start();
        logIn(login, "", "secret");
        assertEquals("User Name field is blank.", ShadowToast.getTextOfLatestToast());
        logIn(login, "demo", "");
        assertEquals("Password field is blank.", ShadowToast.getTextOfLatestToast());

        // A stored name is planted so that forgetting can be seen. With the box unchecked, a
        // failed login writes an empty name, which the "x" default tells apart from a missing key,
        // and stores rememberpref as false.
        prefs.edit().putString("username", "demo").commit();
        ((CheckBox) login.findViewById(R.id.remembermeCheckBox)).setChecked(false);
        logIn(login, "demo", "wrong");
        assertEquals("Sorry!! Incorrect Username or Password.", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getString("username", "x"));
        assertFalse(prefs.getBoolean("rememberpref", true));
    }

    @Test
    public void backFinishesTheLoginScreen() {
        MainActivity login = start();
        // Back on the login screen only finishes it.
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}
