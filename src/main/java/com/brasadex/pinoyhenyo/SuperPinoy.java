/*
 * Runs guessing rounds for the SUPER category: a word from DatabaseHelper is shown, and a round
 * ends when time runs out, the phone is shaken, or the player taps the word or the timer.
 * show_countdown plays a 3, 2, 1, start image sequence, then starts either the shared
 * CountDownTimer or the updateTimerThread/timeUpThread pair, depending on timer_settings, and sets
 * running. Each ending path stops the timer and the ticking player held in mp, slides the ad strip
 * out and slides the play-again/back buttons in. The running flag, the dlg field and mp are shared
 * by all these callbacks. Preferences read in onCreate fix round length, font, vibration and timer
 * mode for the activity's lifetime.
 */
package com.brasadex.pinoyhenyo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brasadex.pinoyhenyo.ShakeDetector.OnShakeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Game screen for the "SUPER" word category. A 3-2-1 countdown leads into either a count-down
 * timer (timer_settings 1) or a count-up timer stopped by the timeUpThread runnable, and a shake, a
 * tap on the word or a tap on the timer ends the round.
 */
public class SuperPinoy extends Activity {

	/**
	 * Built once in onCreate with the round length read then, and restarted with start() for every
	 * count-down round; used only when timer_settings is 1.
	 */
	CountDownTimer timer;
	private TextView timerValue;
	/**
	 * Formats remaining milliseconds as minutes:seconds:millis; onCreate sets it to UTC so a
	 * duration such as 9990 ms prints as 00:09:990 with no time-zone offset.
	 */
	private SimpleDateFormat timeFormat;
	/**
	 * Ticking-clock player; onTick swaps in a fresh looping instance once ten seconds remain, and
	 * every ending path stops it.
	 */
	MediaPlayer mp;
	/**
	 * Last dialog opened from a word tap or a back press; onFinish and timeUpThread dismiss it so
	 * it does not stay over the ended round.
	 */
	Dialog dlg;
	TextView text,text2;
	static Animation shake;

	ImageView num;
	/**
	 * Round length in ms, from the "time" preference times 1000; it is static, so every instance
	 * shares it and each onCreate rewrites it.
	 */
	private static int startTime; 

	private static String font="";
	LinearLayout linearbuttons,linearad,linearadtop;
	Button play_again,back;
	Animation slide_in_2,slide_out_2;  

	private AdView adView;
	private InterstitialAd interstitialAd;
    /**
     * 1 selects the CountDownTimer mode; any other value selects the count-up mode. onCreate
     * overwrites it from the "timer" preference.
     */
    int timer_settings=1;

	boolean second_timer=false;
	/**
	 * uptimeMillis at the start of a count-up round; updateTimerThread subtracts it to get the
	 * elapsed time.
	 */
	private static long startTime2;
	/**
	 * customHandler2 drives updateTimerThread, while handler, replaced each count-up round, holds
	 * the delayed timeUpThread.
	 */
	private Handler customHandler2 = new Handler();
	private Handler customHandler = new Handler();
	Handler handler;

	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;

	int vibrate=1;

	/**
	 * True only between the end of the 3-2-1 countdown and the end of a round; the shake listener
	 * ignores shakes while it is false.
	 */
	boolean running=false;

	private SensorManager mSensorManager; 
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;


	/**
	 * Ends a count-up round once its delay of startTime ms passes: stops the display loop,
	 * disables the word, plays the game-over sound and shows the round-end buttons.
	 */
	private Runnable timeUpThread = new Runnable() 
	{
		public void run() 
		{
			running=false;
			customHandler2.removeCallbacks(updateTimerThread);
			text.setEnabled(false);
			// This local player shadows the mp field; the field's ticking clock is stopped
			// explicitly, and this player releases itself when its sound completes.
			MediaPlayer mp = MediaPlayer.create(SuperPinoy.this, R.raw.game_over);
			SuperPinoy.this.mp.stop();
			mp.setLooping(false);
			mp.setOnCompletionListener(MediaPlayer::release);
			mp.start();

			if(vibrate==1){
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(1000);
			}

			if(dlg!=null){
				dlg.dismiss();
			}
			
			// Shows the full round length rather than the last elapsed reading; for example,
			// startTime 30000 gives 30 s, 0 min and 0 ms, shown as "00:30:000".
			int seconds = startTime / 1000;
			int minutes = seconds / 60;
			seconds = seconds % 60;
			int millis=startTime % 1000;
			timerValue.setText(String.format("%02d",minutes) + ":" + String.format("%02d",seconds) + ":" +String.format("%03d",millis)); 
			text.setVisibility(View.VISIBLE);
			timerValue.setVisibility(View.VISIBLE);
			
			linearad.startAnimation(slide_out_2);
			linearad.setVisibility(View.INVISIBLE);
			
			linearbuttons.setVisibility(View.VISIBLE);
			linearbuttons.startAnimation(slide_in_2);
		}
	};

	
	/**
	 * Redraws the elapsed time on each pass and reposts itself with no delay, so it runs on every
	 * main-thread loop until removeCallbacks stops it.
	 */
	private Runnable updateTimerThread = new Runnable() 
	{

		public void run() 
		{
			timeInMilliseconds = SystemClock.uptimeMillis() - startTime2;
			updatedTime = timeSwapBuff + timeInMilliseconds;
			// Example: updatedTime 75250 gives 75 seconds, then minutes 1, seconds 15 and millis
			// 250, shown as "01:15:250".
			int seconds = (int) (updatedTime / 1000);
			int minutes = seconds / 60;
			seconds = seconds % 60;
			int millis=(int) (updatedTime % 1000);
			timerValue.setText(String.format("%02d",minutes) + ":" + String.format("%02d",seconds) + ":" +String.format("%03d",millis)); 
			customHandler2.postDelayed(this, 0);
		}	

	};



	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game);

		// The interstitial is requested once here; displayInterstitial shows it later only if it
		// has finished loading.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(DataManager.admobid_interstitial);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		// start ads

		adView = new AdView(this);
		adView.setAdSize(GlobalFunctions.getAdSize(this));
		adView.setAdUnitId(DataManager.admobid_banner);

		AdRequest adRequestbanner	= new AdRequest.Builder()
		.build();

		adView.loadAd(adRequestbanner);

		LinearLayout layout = (LinearLayout) findViewById(R.id.banner_container);

		// Add the adView to it
		layout.addView(adView);


		// Get an instance of the SensorManager
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mShakeDetector = new ShakeDetector();
		// A shake counts as a win: it ends the round, plays the congratulation sound and opens the
		// win dialog with the current word.
		mShakeDetector.setOnShakeListener(new OnShakeListener() {

			@Override
			public void onShake(int count) {
				if(running){
					if(timer_settings==1){
						// Stops whichever timer mode is running; the same branch appears in every
						// path that ends or abandons a round.
						timer.cancel();
					}else{
						customHandler2.removeCallbacks(updateTimerThread);
						// handler is assigned only in start_timer_2, which has always run before
						// running becomes true in count-up mode.
						handler.removeCallbacks(timeUpThread);
					}

					text.setVisibility(View.VISIBLE);
					text2.setVisibility(View.VISIBLE);
					if(mp.isPlaying())
						mp.stop();
					timerValue.setVisibility(View.VISIBLE);

					linearad.startAnimation(slide_out_2);
					linearad.setVisibility(View.INVISIBLE);

					linearbuttons.setVisibility(View.VISIBLE);
					linearbuttons.startAnimation(slide_in_2);

					if(vibrate==1){
						Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						v.vibrate(1000);
					}

					MediaPlayer mpcongrats= MediaPlayer.create(SuperPinoy.this, R.raw.congrats);
					mpcongrats.setLooping(false);
					mpcongrats.setOnCompletionListener(MediaPlayer::release);
					mpcongrats.start();
					// Passes the word still on screen to the win dialog.
					show_panalo(text.getText().toString());	
					running=false;
				}
			}
		});


		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		mp= MediaPlayer.create(SuperPinoy.this, R.raw.cartoon_clock_ticking);

		SharedPreferences preferences =getSharedPreferences("com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);
		// "time" is stored in seconds with a default of 30, which gives a startTime of 30000 ms.
		int duration = preferences.getInt("time", 30);

		startTime= duration*1000;

		text=(TextView) findViewById(R.id.text);
		text2=(TextView) findViewById(R.id.text2);	
		linearbuttons=(LinearLayout) findViewById(R.id.linearbuttons);
		linearad=(LinearLayout) findViewById(R.id.linearad);
		linearadtop=(LinearLayout) findViewById(R.id.banner_container);	

		play_again=(Button) findViewById(R.id.play_again);
		back=(Button) findViewById(R.id.back);

		num=(ImageView) findViewById(R.id.number);

		// Starts a fresh round: hides the buttons and reruns the countdown, which loads a new word
		// when it finishes.
		play_again.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {


				linearbuttons.startAnimation(slide_out_2);
				linearbuttons.setVisibility(View.INVISIBLE);
				show_countdown();

			}
		});

		back.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Abandons the round and returns to MainNew after stopping the active timer and
				// the ticking sound.
				if(timer_settings==1){
					timer.cancel();
				}else{
					customHandler2.removeCallbacks(updateTimerThread);
					handler.removeCallbacks(timeUpThread);
				}
				mp.stop();
				finish();

				Intent in = new Intent(SuperPinoy.this,
						MainNew.class);
				startActivity(in);
			}
		});

		text.setSelected(true);
		timeFormat = new SimpleDateFormat("mm:ss:SSS");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		timerValue=(TextView) findViewById(R.id.timer);	
		timerValue.setSelected(false);
		timerValue.setFocusable(false);
		text.setSelected(true);
		text.requestFocus();	

		preferences =getSharedPreferences("com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);
		// "default" keeps the system font; any other name is loaded from assets/fonts, and a
		// failed load is ignored so the word keeps its current typeface.
		font=preferences.getString("font", "Clubland.ttf");
		vibrate = preferences.getInt("vibrate", 1);	
		timer_settings= preferences.getInt("timer", 1);

		if(!font.equalsIgnoreCase("default")){
			try {
				Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/"
						+ font);
				text.setTypeface(myTypeface);
			} catch (Exception e) {
			}
		}
		
		try {
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/"
					+ "digital-7-mono.ttf");
			timerValue.setTypeface(myTypeface);
		} catch (Exception e) {
		}	

		slide_out_2 = AnimationUtils.loadAnimation(this, R.anim.slide_out);
		slide_in_2 = AnimationUtils.loadAnimation(this, R.anim.slide_in);

		// While the round-end buttons are hidden, tapping the word opens a dialog with correct,
		// pass and continue; the word is hidden while the dialog is open, and continue or cancel
		// shows it again.
		text.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				if(linearbuttons.getVisibility()!=View.VISIBLE){
					text.setVisibility(View.INVISIBLE);
					text2.setVisibility(View.INVISIBLE);
					dlg= new Dialog(SuperPinoy.this);
					dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					View view = mInflater.inflate(R.layout.finish_layout, null, false);
					dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dlg.setContentView(view);

					Button correct =(Button) dlg.findViewById(R.id.correct);
					Button pass =(Button) dlg.findViewById(R.id.pass);
					Button continue_btn =(Button) dlg.findViewById(R.id.continue_btn);
					
					continue_btn.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							text.setVisibility(View.VISIBLE);
							text2.setVisibility(View.VISIBLE);
							dlg.dismiss();
						}
					});

					
					pass.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							// Pass stops the timer and the ticking, then reruns the countdown so a
							// new word and a full-length timer start.
							if(timer_settings==1){
								timer.cancel();
							}else{
								customHandler2.removeCallbacks(updateTimerThread);
								handler.removeCallbacks(timeUpThread);
							}

							timerValue.setVisibility(View.INVISIBLE);

							if(mp.isPlaying())
								mp.stop();

							linearbuttons.setVisibility(View.INVISIBLE);
							linearbuttons.startAnimation(slide_out_2);
							dlg.dismiss();                                                                                                                                 

							show_countdown();

						}
					});

					correct.setOnClickListener(new OnClickListener() {

						public void onClick(View v) {
							// Correct ends the round like a shake, but without the win dialog, and
							// then offers the interstitial.
							dlg.dismiss();
							if(timer_settings==1){
								timer.cancel();
							}else{
								customHandler2.removeCallbacks(updateTimerThread);
								handler.removeCallbacks(timeUpThread);
							}
							running=false;

							if(mp.isPlaying())
								mp.stop();


							text.setVisibility(View.VISIBLE);
							text2.setVisibility(View.VISIBLE);

							timerValue.setVisibility(View.VISIBLE);

							linearad.startAnimation(slide_out_2);
							linearad.setVisibility(View.INVISIBLE);

							linearbuttons.setVisibility(View.VISIBLE);
							linearbuttons.startAnimation(slide_in_2);

							displayInterstitial();
						}
					});

					dlg.setOnCancelListener(new OnCancelListener() {

						public void onCancel(DialogInterface dialog) {

							text.setVisibility(View.VISIBLE);
							text2.setVisibility(View.VISIBLE);

						}
					});

					dlg.show();
				}
			}
		});

		// Tapping the timer ends the round at once, with no sound or dialog.
		timerValue.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if(timer_settings==1){
					timer.cancel();
				}else{
					customHandler2.removeCallbacks(updateTimerThread);
					handler.removeCallbacks(timeUpThread);
				}
				running=false;

				text.setVisibility(View.VISIBLE);

				if(mp.isPlaying())
					mp.stop();

				timerValue.setVisibility(View.VISIBLE);

				linearad.startAnimation(slide_out_2);
				linearad.setVisibility(View.INVISIBLE);

				linearbuttons.setVisibility(View.VISIBLE);
				linearbuttons.startAnimation(slide_in_2);

			}
		});

		timer=new CountDownTimer(startTime, 10) {



			public void onTick(long millisUntilFinished) {

				// Shows the remaining time less 10 ms; for example, 12345 is printed as 00:12:335.
				timerValue.setText("" + timeFormat.format(millisUntilFinished - 10));

				final int sec = (int) (millisUntilFinished / 1000);
				// sec counts whole seconds left, so the warning starts below 11000 ms (10999 gives
				// 10); from then on each tick turns the text red, restarts the shake animation and
				// vibrates for 500 ms.
				if (sec <= 10) {
					timerValue.setTextColor(Color.RED);			
					timerValue.startAnimation(shake);

					// The ticking player is replaced only when it is not playing, so the looping
					// instance started once keeps running across later ticks.
					if (!mp.isPlaying()) {
						mp.release();
						mp = MediaPlayer.create(SuperPinoy.this, R.raw.cartoon_clock_ticking);
						mp.setLooping(true);
						mp.start();


					}

					if (vibrate == 1) {
						Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						v.vibrate(500);
					}

				}


			}

			// Count-down ending: it works like timeUpThread, but it hides the timer and offers the
			// interstitial.
			public void onFinish() {

				running=false;
				text.setEnabled(false);
				MediaPlayer mp = MediaPlayer.create(SuperPinoy.this, R.raw.game_over);
				SuperPinoy.this.mp.stop();
				mp.setLooping(false);
				mp.setOnCompletionListener(MediaPlayer::release);
				mp.start();

				if(vibrate==1){
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(1000);
				}

				if(dlg!=null){
					dlg.dismiss();
				}

				timerValue.setVisibility(View.INVISIBLE);

				linearad.startAnimation(slide_out_2);
				linearad.setVisibility(View.INVISIBLE);

				linearbuttons.setVisibility(View.VISIBLE);
				linearbuttons.startAnimation(slide_in_2);
				text.setVisibility(View.VISIBLE);

				displayInterstitial();
			}
		};


		show_countdown();
	}

	/**
	 * Does nothing if the ad loaded in onCreate is not ready yet; no new ad is requested here.
	 */
	public void displayInterstitial() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
	Animation animFadein,animFadein1,animFadein2,animFadein3,animFadein4,animFadein5,animFadeout,animFadeout1,animFadeout2,animFadeout3,animFadeout4,animFadeout5;


	/**
	 * Runs the 3, 2, 1, start image sequence by chaining fade animations: each fade-in's end
	 * starts the matching fade-out, and each fade-out's end swaps the image and starts the next
	 * fade-in. New Animation objects are loaded on every call, so listeners from a previous round
	 * are replaced. hide_all clears running first, so a shake during the countdown is ignored.
	 */
	public void show_countdown(){
		hide_all();
		num.setVisibility(View.VISIBLE);
		num.setImageResource(R.drawable.number3);
		animFadein =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadein1 =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadein2 =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadein3 =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadein4 =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadein5 =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);

		animFadeout =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animFadeout1 =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animFadeout2=AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animFadeout3 =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animFadeout4 =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animFadeout5 =AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);

		// The listener is attached after this call; it still fires because the animation's end
		// comes later on the main thread.
		num.startAnimation(animFadein2);

		animFadein2.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				num.startAnimation(animFadeout2);
			}
		});

		animFadeout2.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				num.setImageResource(R.drawable.number2);
				num.startAnimation(animFadein3);
			}
		});

		animFadein3.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				num.startAnimation(animFadeout3);
			}
		});

		animFadeout3.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				num.setImageResource(R.drawable.number1);
				num.startAnimation(animFadein4);
			}
		});

		animFadein4.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				num.startAnimation(animFadeout4);
			}
		});

		animFadeout4.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				num.setImageResource(R.drawable.start);
				num.startAnimation(animFadein5);
			}
		});

		animFadein5.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				num.startAnimation(animFadeout5);
			}
		});

		animFadeout5.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			// Last step: reveals the word and the timer, starts the timer for the selected mode,
			// and only then sets running so that shakes start counting.
			public void onAnimationEnd(Animation animation) {
				if(vibrate==1){
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(1000); 	

				}

				num.setVisibility(View.INVISIBLE);
				show_all();

				if(timer_settings==1){
					start_timer();
				}else{
					start_timer_2();
				}

				running=true;
			}
		});


	}


	/**
	 * Reveals the round's views once the countdown image is gone.
	 */
	public void show_all(){
		timerValue.setVisibility(View.VISIBLE);
		text2.setVisibility(View.VISIBLE);
		text.setVisibility(View.VISIBLE);
		linearad.setVisibility(View.VISIBLE);
		linearadtop.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the round's views for the countdown and clears running so that shakes are ignored.
	 */
	public void hide_all(){
		running = false;
		timerValue.setVisibility(View.INVISIBLE);
		text2.setVisibility(View.INVISIBLE);
		text.setVisibility(View.INVISIBLE);
		linearad.setVisibility(View.INVISIBLE);
		linearadtop.setVisibility(View.INVISIBLE);
	}

	/**
	 * Count-down mode setup; get_word runs before timer.start, so the word is in place when time
	 * begins.
	 */
	public void start_timer(){

		linearad.setVisibility(View.VISIBLE);
		linearbuttons.setVisibility(View.INVISIBLE);

		timerValue.setVisibility(View.VISIBLE);
		timerValue.setTextColor(Color.WHITE);

		text.setEnabled(true);
		get_word();
		timer.start();
	}

	/**
	 * Loads a word for "SUPER" and puts element 2 of the returned list into both word views.
	 */
	public void get_word(){
		DatabaseHelper db= new  DatabaseHelper(SuperPinoy.this);
		ArrayList<Object> data = db.getWordCustom("SUPER");
		try {
			text.setText(""+data.get(2));
			text2.setText(""+data.get(2));
		} catch (Exception e) {
			finish();
			Toast.makeText(SuperPinoy.this, "There are no words in this category.", Toast.LENGTH_SHORT).show();
			Intent in = new Intent(SuperPinoy.this,
					MainNew.class);
			startActivity(in);
		}


	}

	@Override
	public void onBackPressed() {
		// The ad strip is visible only while a round is on screen; back then opens a confirm
		// dialog instead of leaving, and otherwise it stops the sound and returns to MainNew.
		if(linearad.isShown()){
			text.setVisibility(View.INVISIBLE);
			text2.setVisibility(View.INVISIBLE);
			dlg = new Dialog(SuperPinoy.this);
			dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view = mInflater
					.inflate(R.layout.dialog, null, false);
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dlg.setContentView(view);

			Button play_again =(Button) dlg
					.findViewById(R.id.play_again);
			Button back =(Button) dlg
					.findViewById(R.id.back);

			// Despite its id, this button cancels the round and leaves to MainNew; the dialog's
			// back button just closes the dialog and shows the word again.
			play_again.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					if(timer_settings==1){
						timer.cancel();
					}else{
						customHandler2.removeCallbacks(updateTimerThread);
						handler.removeCallbacks(timeUpThread);
					}
					dlg.dismiss();
					mp.stop();
					finish();

					Intent myIntent=new Intent(SuperPinoy.this, MainNew.class);
					startActivity(myIntent);
				}

			});

			back.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					text.setVisibility(View.VISIBLE);
					text2.setVisibility(View.VISIBLE);
					dlg.dismiss();
				}

			});

			dlg.setOnCancelListener(new OnCancelListener() {

				public void onCancel(DialogInterface dialog) {

					text.setVisibility(View.VISIBLE);
					text2.setVisibility(View.VISIBLE);

				}
			});

			dlg.show();
		}else{
			mp.stop();
			finish();	

			Intent myIntent=new Intent(SuperPinoy.this, MainNew.class);
			startActivity(myIntent);
		}
	}

	/**
	 * Count-up mode: the display counts elapsed time while timeUpThread is scheduled to end the round
	 * after startTime ms.
	 */
	public void start_timer_2(){
		SuperPinoy.this.second_timer=true;
		
		linearad.setVisibility(View.VISIBLE);
		linearbuttons.setVisibility(View.INVISIBLE);

		timerValue.setVisibility(View.VISIBLE);
		timerValue.setTextColor(Color.WHITE);

		text.setEnabled(true);
		get_word();
		// Taken after get_word, so the time spent loading the word is not counted.
		startTime2 = SystemClock.uptimeMillis();
		customHandler2.postDelayed(updateTimerThread, 0);
		// A new Handler is made on each round, so the stop calls elsewhere only reach the
		// timeUpThread posted for the current round.
		handler = new Handler();
		handler.postDelayed(timeUpThread, startTime);
	}

	@Override
	protected void onPause() 
	{
		// Unregister the SensorEventListener
		super.onPause();
		// Stops shake detection, the ticking sound and whichever timer mode is running; handler is
		// null until the first count-up round starts, hence the null check.
		mSensorManager.unregisterListener(mShakeDetector);
		if(mp.isPlaying())
			mp.stop();	
		
		if(timer_settings==1){
			timer.cancel();
		}else{
			customHandler2.removeCallbacks(updateTimerThread);
			if(timeUpThread!=null)
				if(handler!=null)
					handler.removeCallbacks(timeUpThread);
				
		}
		
	}



	@Override
	public void onResume()
	{
		// Register a listener for the sensor.
		super.onResume();
		// Paired with the unregister in onPause, so shakes are detected only while the screen is
		// in the foreground.
		mSensorManager.registerListener(mShakeDetector, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases the ticking player; the game-over and congrats players release themselves when
		// their sounds complete.
		mp.release();
	}
	/**
	 * Win dialog showing the guessed word; play again reruns the countdown, and exit leaves to
	 * MainNew.
	 */
	public void show_panalo(String word){
		// This local dialog shadows the dlg field, so the onFinish and timeUpThread dismissal of dlg
		// does not close it.
		final Dialog dlg = new Dialog(SuperPinoy.this);
		dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = mInflater
				.inflate(R.layout.panalo, null, false);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(view);

		Button play_again =(Button) dlg
				.findViewById(R.id.play_again);
		Button exit =(Button) dlg
				.findViewById(R.id.exit);
		TextView word_text =(TextView) dlg
				.findViewById(R.id.word);

		word_text.setText(""+word);

		play_again.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dlg.dismiss();
				linearbuttons.setVisibility(View.INVISIBLE);
				show_countdown();
			}

		});

		exit.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dlg.dismiss();
				mp.stop();
				finish();
				Intent in = new Intent(SuperPinoy.this,
						MainNew.class);
				startActivity(in);
			}

		});



		isFinishing();
		dlg.show();
	}
}
