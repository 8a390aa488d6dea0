/*
 * Checks the settings screen. It restores the sound flag and font size from the default
 * preferences, saves both on the save button and only the font size on back, and returns to the
 * home screen both ways. It also shares AppUtils.shareurl in three ways: through a chooser, to a
 * named package, or to another named package only when the package manager reports it installed.
 */
package com.almevex.quickquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsActivityTest extends AppTestBase {

    /**
     * The default preferences file that the screen reads at creation and writes on save or back.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Each call takes the next queued started intent off the shadow, so two calls in one test
     * return two different starts.
     */
    private Intent next(SettingsActivity settings) {
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void showsTheSavedSoundAlertAndFontSize() {
        // Written before start, so the check box and the seek bar show these values from creation.
        prefs.edit().putBoolean("playAlertSound", true).putInt("fontpref", 4).commit();
        SettingsActivity settings = start();
        assertTrue(((CheckBox) settings.findViewById(R.id.soundAlertCheckBox)).isChecked());
        assertEquals(4, ((SeekBar) settings.findViewById(R.id.speed)).getProgress());
    }

    @Test
    public void saveStoresBothAndBackStoresTheFontSize() {
        SettingsActivity settings = start();
        ((CheckBox) settings.findViewById(R.id.soundAlertCheckBox)).setChecked(true);
        ((SeekBar) settings.findViewById(R.id.speed)).setProgress(5);
        // Save stores both values and also sets the static AppUtils.playAlertSound, so the running
        // app sees the change without rereading preferences.
        settings.findViewById(R.id.btn_save_settings).performClick();
        assertEquals("Settings saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("playAlertSound", false));
        assertTrue(AppUtils.playAlertSound);
        // The default of 2 only covers a missing key, so reading 5 proves the save stored it.
        assertEquals(5, prefs.getInt("fontpref", 2));
        assertEquals(HomeScreenActivity.class.getName(), next(settings).getComponent().getClassName());

        // A second screen is used to test back: it stores the new font size of 1 and opens the
        // home screen.
        settings = start();
        ((SeekBar) settings.findViewById(R.id.speed)).setProgress(1);
        settings.onBackPressed();
        assertEquals(1, prefs.getInt("fontpref", 2));
        assertEquals(HomeScreenActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void sharesTheShareTextThroughAChooser() {
        SettingsActivity settings = start();
        settings.findViewById(R.id.btnshare).performClick();
        // The chooser intent carries the actual send intent in EXTRA_INTENT, so the test unpacks
        // it before checking action and text.
        Intent send = next(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(AppUtils.shareurl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharesToWhatsApp() {
        SettingsActivity settings = start();
        settings.findViewById(R.id.btnwhatsapp).performClick();
        // Wrapped the same way, with the inner send intent addressed to one package.
        Intent send = next(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(AppUtils.shareurl, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharesToFacebookOnlyWhenInstalled() {
        SettingsActivity settings = start();
        // With the package absent, the click only shows a toast and starts nothing.
        settings.findViewById(R.id.btnfacebook).performClick();
        assertEquals("Facebook Not Installed.", ShadowToast.getTextOfLatestToast());

        // Installs the package and registers one of its activities for a text/plain send, so the
        // package manager can resolve the share to it.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(settings.getPackageManager()).installPackage(facebook);
        ResolveInfo composer = new ResolveInfo();
        composer.activityInfo = new ActivityInfo();
        composer.activityInfo.packageName = "com.facebook.katana";
        composer.activityInfo.name = "com.facebook.composer.shareintent.ImplicitShareIntentHandler";
        shadowOf(settings.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), composer);

        // Once the package is present, the click copies the share text to the clipboard and shows
        // a dialog before starting anything.
        settings.findViewById(R.id.btnfacebook).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(AppUtils.shareurl, clipboard.getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share To Faceebook", shadowOf(dialog).getTitle().toString());
        // The positive button closes the dialog; idling runs the work it posted, after which the
        // send intent for that package has started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("com.facebook.katana", next(settings).getPackage());
    }
}
