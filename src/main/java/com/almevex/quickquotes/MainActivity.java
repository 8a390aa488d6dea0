/*
 * Runs the login screen: it fills the fields from remembered preferences, makes sure the SMS,
 * phone-state and storage or media permissions are granted so it can read the ANDROID_ID, and on
 * the login button sends the credentials and that id as a GET request. The request runs on a
 * worker thread, and its result comes back through a Handler to the UI thread, where a response
 * containing "true" opens HomeScreenActivity. devId is the state shared between the permission
 * path and the click handler, and its value at click time is the one sent.
 */
package com.almevex.quickquotes;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;

import java.net.URLEncoder;
import java.util.List;

/**
 * Login screen: restores remembered credentials, requests the needed permissions to read the device id
 * and sends the login request.
 */
public class MainActivity extends Activity   {

    private EditText userNameEditText, passwordEditText;
    private CheckBox remembermeCheckBox;
    private Button okButton;
    /**
     * Sent as the imei parameter; keeps this fixed value unless the permission checks or
     * permissionlistener replace it with the ANDROID_ID.
     */
    private String devId="12345678901254";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String userNameFromPref = prefs.getString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, "");
        String pinFromPref = prefs.getString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, "");
        // Remember-me defaults to true, so on first launch the box starts checked and the fields
        // start empty.
        Boolean rememberme = prefs.getBoolean(AppUtils.REMEMBERME_PREFERENCE, true);

        Log.i("Login", ":userName>" + userNameFromPref);

        userNameEditText = (EditText) findViewById(R.id.et_un);
        passwordEditText = (EditText) findViewById(R.id.et_pw);
        remembermeCheckBox = (CheckBox) findViewById(R.id.remembermeCheckBox);
        TextView tv= (TextView) findViewById(R.id.textversion);
        if (rememberme == true) {
            remembermeCheckBox.setChecked(true);

        } else {
            remembermeCheckBox.setChecked(false);
        }
        userNameEditText.setText(userNameFromPref);
        passwordEditText.setText(pinFromPref);

        okButton = (Button) findViewById(R.id.btn_login);

        // Shows the installed versionName; if the lookup fails, the label is simply left unset.
        try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                tv.setText("Version : "+version);
            } catch (Exception e) {
                e.printStackTrace();
            }

        try {

            // API 33 and above asks for the granular media-read permissions, and older levels ask
            // for external storage read and write; both sets also include the SMS and phone-state
            // permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                // When every listed permission is already granted, the id is read at once.
                // Otherwise TedPermission shows the request and permissionlistener sets devId when
                // the user grants it, which happens later, so a login sent before then carries the
                // default id.
                if(  (TedPermissionUtil.isGranted(Manifest.permission.READ_SMS,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_AUDIO,
                        Manifest.permission.READ_MEDIA_VIDEO ))){
                    System.out.println("alll granted==============");
                    try{
                        // ANDROID_ID is read only above API 28; at 28 and below the fixed default
                        // is kept, and a SecurityException swaps in a second fixed value.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            devId = Settings.Secure.getString(MainActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                        } else {
                            devId="12345678901254";
                        }
                    }
                    catch (SecurityException e){
                        e.printStackTrace();
                        devId="12345678901234";
                    }
                }
                else {
                    System.out.println("notttt granted==============");
                    TedPermission.create()
                            .setPermissionListener(permissionlistener)
                            .setPermissions(Manifest.permission.READ_SMS,
                                    Manifest.permission.RECEIVE_SMS,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_MEDIA_IMAGES,
                                    Manifest.permission.READ_MEDIA_AUDIO,
                                    Manifest.permission.READ_MEDIA_VIDEO)
                            .check();
                }
            }
            else {

                if(( TedPermissionUtil.isGranted(Manifest.permission.READ_SMS,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE))){
                    System.out.println("alll granted==============");
                    try{
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                            devId = Settings.Secure.getString(MainActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                        } else {
                            devId="12345678901254";
                        }
                    }
                    catch (SecurityException e){
                        e.printStackTrace();
                        devId="12345678901234";
                    }

                }
                else {
                    System.out.println("notttt granted==============");
                    TedPermission.create()
                            .setPermissionListener(permissionlistener)
                            .setPermissions(Manifest.permission.READ_SMS,
                                    Manifest.permission.RECEIVE_SMS,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE )
                            .check();
                }
            }

        }
        catch (Exception e){
            e.printStackTrace();

        }
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String userName = userNameEditText.getText().toString();
                String password = passwordEditText.getText().toString();
                // Blank checks run in order, so with both fields empty only the user name message
                // shows; nothing is sent until both are non-empty.
                if (userName == null || userName.equals("")) {
                    Toast.makeText(MainActivity.this, "User Name field is blank.", Toast.LENGTH_LONG).show();
                } else if (password == null || password.equals("")) {
                    Toast.makeText(MainActivity.this, "Password field is blank.", Toast.LENGTH_LONG).show();
                }
                else {
                    // A checked box stores the typed user name and password for the next launch;
                    // an unchecked box clears both and saves remember-me as false, so the next
                    // onCreate starts with empty fields and the box unchecked.
                    if (remembermeCheckBox.isChecked()) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, userName);
                        editor.putString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, password);
                        editor.putBoolean(AppUtils.REMEMBERME_PREFERENCE, true);
                        editor.commit();
                    } else {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(AppUtils.USER_NAME_EDIT_TEXT_PREFERENCE, "");
                        editor.putString(AppUtils.PIN_EDIT_TEXT_PREFERENCE, "");
                        editor.putBoolean(AppUtils.REMEMBERME_PREFERENCE, false);
                        editor.commit();
                    }
                    // Builds the query once and also stores it in AppUtils.CREDENTIALS. User name
                    // and password are form-encoded, so "a b&c" becomes "a+b%26c" and cannot split
                    // the query; devId is appended as is.
                    final String parameters=  AppUtils.CREDENTIALS="username="+URLEncoder.encode(userName)+"&password="+URLEncoder.encode(password)+"&imei="+devId;
                    final String reqURL= AppUtils.LOGIN_URL;
                    // The dialog stays up until loginHandler dismisses it after the worker reports
                    // back.
                    final ProgressDialog progressDialog = ProgressDialog.show(MainActivity.this, "Sending Request!!!", "Please Wait...");
                    Thread thread = new Thread() {

                        // Written on the worker thread and read by loginHandler after sendMessage.
                        // It stays "" when the request throws, which the handler treats as a
                        // failed login.
                        String response = "";

                        @Override
                        public void run() {
                            try {
                                // Exceptions from the request are only printed; the message below
                                // is sent either way, so the dialog is always dismissed.
                                response = CustomHttpClient.executeHttpGet1(reqURL + parameters);

                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            System.out.println("response=" + response);
                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msg.setData(b);
                            loginHandler.sendMessage(msg);
                        }

                        // Handles the login response on the UI thread
                        private Handler loginHandler = new Handler() {

                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    try {
                                        Log.i("login", ":" + reqURL);
                                        // Success is any response containing "true" in any letter
                                        // case. The toast strips "True" and every comma, so
                                        // "True,Welcome" shows "Welcome"; both removals are
                                        // case-sensitive, so a "TRUE" prefix stays in the text.
                                        if (response != null && response.toLowerCase().contains("true")) {

                                            Toast.makeText(MainActivity.this, "" + response.replace("True","").replace(",",""), Toast.LENGTH_LONG).show();
                                            // Finishing before starting HomeScreenActivity removes
                                            // the login screen from the back stack.
                                            MainActivity.this.finish();
                                            Intent intent = new Intent(MainActivity.this, HomeScreenActivity.class);
                                            MainActivity.this.startActivity(intent);

                                        } else {
                                            Toast.makeText(MainActivity.this, "Sorry!! Incorrect Username or Password.", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(MainActivity.this, "" + e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                    // Reached after either branch and after a caught exception.
                                    progressDialog.dismiss();

                                }
                            }
                        };
                    };
                    thread.start();
                }

            }
        });
    }


    /**
     * Back finishes this activity and moves the whole task to the background instead of returning
     * to a previous screen.
     */
    public void onBackPressed() {
        this.finish();
        moveTaskToBack(true);
    }

    /**
     * Callback for the TedPermission request made in onCreate. On grant it reads the device id by
     * the same rules as the already-granted path; on denial devId keeps its current value and only
     * the denied list is printed.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            System.out.println("permission granted==============");
            try{
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    devId = Settings.Secure.getString(MainActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    devId="12345678901254";
                }
            }
            catch (SecurityException e){
                e.printStackTrace();
                devId="12345678901234";
            }

        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            System.out.println("permission denied==============" + deniedPermissions.toString());
        }

    };
}
