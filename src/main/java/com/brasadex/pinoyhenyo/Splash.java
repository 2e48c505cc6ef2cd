package com.brasadex.pinoyhenyo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Start screen that sets up the ads SDK and the database, then opens MainNew after five seconds.
 */
public class Splash extends AppCompatActivity{

	DatabaseHelper myDbHelper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		//Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		// Requests from the listed device id are served as test ads.
		List<String> testDeviceIds = Arrays.asList("1452A94CCCC82C5BC95F39D4F7340099");
		RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
		MobileAds.setRequestConfiguration(configuration);

		myDbHelper = new DatabaseHelper(this);
		// createDataBase must finish before any other screen runs, so it runs here on the UI
		// thread; a failure ends the app with an Error.
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			Log.e("", "unable to");
			throw new Error("Unable to create database");
		}
		
		// The delay runs on a worker thread so the UI thread is never blocked; the finally block
		// still moves on to MainNew if the sleep is interrupted, unless the user left the splash.
		Thread thread = new Thread() {
			public void run() {
				try {
					sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				finally{
					if (!Splash.this.isFinishing()) {
						Splash.this.finish();
						Splash.this.startActivity(new Intent(Splash.this, MainNew.class));
					}
				}
			}
		};
		thread.start();
	}

     
}
