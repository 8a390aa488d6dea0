package com.almevex.quickquotes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Toast;

import java.util.List;

/**
 * Shows the settings screen: an alert-sound checkbox and a font-size seek bar stored in the
 * default SharedPreferences, plus three buttons that share AppUtils.shareurl. The save button
 * writes both settings and updates AppUtils.playAlertSound, while the back key writes only the
 * seek bar value. Both then finish this screen and start HomeScreenActivity.
 */
public class SettingsActivity  extends Activity implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Assigned later in onCreate than the save listener is set. This works because clicks only
	 * arrive after onCreate returns, and onBackPressed also relies on it being set.
	 */
	private SeekBar seekBar;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		// Sound alerts default to off when never saved.
		boolean playAlertSound = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppUtils.PLAY_ALERT_SOUND_PREFERENCE, false);

		final CheckBox soundAlertChkBox = (CheckBox) findViewById(R.id.soundAlertCheckBox);
		soundAlertChkBox.setChecked(playAlertSound);

		Button button_save_settings = (Button) findViewById(R.id.btn_save_settings);

		 button_save_settings.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Editor e = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
				e.putBoolean(AppUtils.PLAY_ALERT_SOUND_PREFERENCE, soundAlertChkBox.isChecked());
				e.commit();
				// Keeps the static flag in step with the stored preference.
				AppUtils.playAlertSound = soundAlertChkBox.isChecked();
				Toast.makeText(getApplicationContext(), "Settings saved.", Toast.LENGTH_LONG).show();
				//Now saving fontsize.......................
				int fPref=seekBar.getProgress();
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);		
				Editor editor = sharedPrefs.edit();
				// The seek bar position itself is the stored font value, with no scaling.
				editor.putInt(AppUtils.FONT_PREFERENCE,fPref);
				editor.commit();
				SettingsActivity.this.finish();
				Intent intent=new Intent(SettingsActivity.this,HomeScreenActivity.class);
				SettingsActivity.this.startActivity(intent);
			}
		});

		// share option......

		final Button btnshare=(Button)findViewById(R.id.btnshare);
		final Button btnfb=(Button)findViewById(R.id.btnfacebook);
		final Button btnwa=(Button)findViewById(R.id.btnwhatsapp);


		seekBar = (SeekBar) findViewById(R.id.speed);		
		seekBar.setOnSeekBarChangeListener(this);
		SharedPreferences defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to 2 when nothing is saved, so a fresh install starts with the bar at position
		// 2.
		int savedFontPref=defaultSharedPref.getInt(AppUtils.FONT_PREFERENCE,2);
		this.seekBar.setProgress(savedFontPref);

		btnshare.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{

				// Generic share through the system chooser, with the share text as EXTRA_TEXT.
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/html");
				intent.putExtra(android.content.Intent.EXTRA_TEXT,AppUtils.shareurl);
				startActivity(Intent.createChooser(intent, "Share using"));


			}
		});

		btnfb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				//create popup
				if(appInstalledOrNot("com.facebook.katana"))
				{
					// Runs only when the target package is installed: the share text is copied to
					// the clipboard and a dialog tells the user to paste it after the app opens.
					String textShare=AppUtils.shareurl;
					ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(textShare);
					Toast.makeText(SettingsActivity.this,"Text is copied and now you can paste it in Facebook.",Toast.LENGTH_SHORT).show();
					AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
					builder.setTitle("Share To Faceebook");
					builder.setMessage("Sharing Text is copied allready so after open Facebook just Paste this Text in Message Box and Post it.")
							.setPositiveButton("Share", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									Intent sendIntent = new Intent(Intent.ACTION_SEND);
									sendIntent.setType("text/plain");

									String shareBody = AppUtils.shareurl;
									sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

									// Lists every activity that accepts the plain-text send and
									// launches the first one whose class name contains the
									// keyword, ignoring case; if none matches, nothing starts.
									List<ResolveInfo> activitylist = getPackageManager().queryIntentActivities(sendIntent, 0);
									for (ResolveInfo app: activitylist) {
										System.out.println(app.activityInfo.name);
										if (app.activityInfo.name.toLowerCase().contains("facebook")){
											System.out.println("selected==="+app.activityInfo.name);
											sendIntent.setPackage(app.activityInfo.packageName);
											startActivity(sendIntent);
											break;
										}
									}
								}
							})
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
				else
				{
					Toast.makeText(SettingsActivity.this,"Facebook Not Installed.",Toast.LENGTH_LONG).show();
				}
			}
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that is turned into false.
			private boolean appInstalledOrNot(String uri) {
				PackageManager pm = getPackageManager();
				boolean app_installed=false;
				try {
					pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
					app_installed=true;
				} catch (PackageManager.NameNotFoundException e) {
					app_installed=false;
				}

				return app_installed;
			}

		});

		btnwa.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// setPackage limits the chooser to that one package.
				sendIntent.setPackage("com.whatsapp");

				sendIntent.putExtra(Intent.EXTRA_TEXT,AppUtils.shareurl);
				startActivity(Intent.createChooser(sendIntent, "Send Message"));
			}

		});


	}
	
	/**
	 * Back saves only the font value, so an unsaved checkbox change is dropped; it then returns to
	 * HomeScreenActivity like the save button.
	 */
	@Override
	public void onBackPressed(){
		int fPref=seekBar.getProgress();
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this);
		
		Editor editor = sharedPrefs.edit();
		editor.putInt(AppUtils.FONT_PREFERENCE,fPref);
        editor.commit();
        this.finish();
		Intent intent=new Intent(this,HomeScreenActivity.class);
		this.startActivity(intent);
	}

	/**
	 * These listener callbacks do nothing; the progress is read only when saving.
	 */
	@Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {        
    }		
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}         
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
