/*
 * Shows the splash layout while a worker thread waits until its counter reaches _splashTime or a
 * touch clears _active. It then finishes this activity and opens MainActivity.
 */
package com.almevex.quickquotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;

/**
 * This class is for Splash Screen for Application
 */
public class SplashScreen extends Activity {
	
	protected boolean _active = true;
	protected int _splashTime = 3000; // time to display the splash screen in ms
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// Above API 9 the main-thread StrictMode policy is set to permit all operations.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (_active && (waited < _splashTime))
					{
						sleep(100);
						if(_active) waited += 200;
					}
				}
				catch (InterruptedException e) {

				} finally {
					// This sits in finally, so an interrupt also leads on to the login screen.
					finish();
					Intent intent = new Intent(SplashScreen.this, MainActivity.class);
					SplashScreen.this.startActivity(intent);
				}
			}
		};
		splashTread.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if(evt.getAction() == MotionEvent.ACTION_DOWN)
		{
			// A touch-down ends the wait at the next loop check.
			_active = false;
		}
		return true;
	}
}
