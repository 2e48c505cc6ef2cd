/*
 * Runs one custom round of a word-guessing game. A setup dialog takes either a typed word or a
 * random category, plus a round length. A fade sequence of 3, 2, 1 and start then plays, and the
 * word is shown while a timer runs. The saved "timer" preference picks the clock: 1 uses a
 * CountDownTimer counting down, and any other value counts up on customHandler2 while timeUpThread
 * ends the round. A round ends by timeout, a phone shake, a tap on the clock, or Correct in the
 * dialog opened by tapping the word; each path stops the active clock and the ticking sound and
 * swaps the in-round panel for the buttons panel. The fields word_x, cat_x and time_x carry the
 * setup choices from show_dialog through show_countdown into the timer starters and get_word.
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
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Keeps all round state in instance fields that the listeners, timers and runnables below read and
 * change.
 */
public class CustomGame extends Activity{
	
	Button back, play_again;
	static Animation shake;
	/**
	 * onCreate assigns this before any listener that cancels it can fire, and start_timer replaces
	 * it with a started instance for each count-down round.
	 */
	CountDownTimer timer;
	private TextView timerValue;
	private SimpleDateFormat timeFormat;
	/**
	 * Both are overwritten from SharedPreferences in onCreate: timer_settings 1 selects the
	 * CountDownTimer and anything else the count-up handlers, and vibrate 1 turns vibration on.
	 */
	int timer_settings = 1, vibrate = 1;
	/**
	 * Ticking-clock player shared by every stop path. onTick swaps in a fresh looping instance
	 * when this one isn't playing, and onDestroy releases it.
	 */
	MediaPlayer mp;
	Dialog dlg;
	TextView text,text2;
	/**
	 * linearad is the in-round panel and linearbuttons the play-again/back panel; each round-end
	 * path slides the first out and the second in. linearadtop is the banner_container view that
	 * holds the banner.
	 */
	LinearLayout linearbuttons, linearad, linearadtop;
	ImageView num;
	Animation animFadein,animFadein1,animFadein2,animFadein3,animFadein4,
	animFadein5,animFadeout,animFadeout1,animFadeout2,animFadeout3,animFadeout4,animFadeout5;
	/**
	 * Asset file name under fonts/ for the word text, read from preferences; the value "default"
	 * keeps the current typeface.
	 */
	private static String font = "";
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Filled by the Play button in show_dialog. word_x is the typed word in upper case, or empty
	 * when a random category is wanted. cat_x is the upper-cased category or empty, and time_x is
	 * the label of the chosen length.
	 */
	static String word_x, cat_x, time_x;
	Dialog dlg2;
	Animation slide_in_2, slide_out_2;
	/**
	 * Round length in milliseconds, set from time_x by start_timer and start_timer_2; timeUpThread
	 * also prints it as the final clock reading.
	 */
	private static int startTime;
	/**
	 * Uptime reading taken as a count-up round starts; updateTimerThread subtracts it from the
	 * current uptime.
	 */
	private static long startTime2;
	boolean second_timer = false;
	private Handler customHandler2 = new Handler();
	private Handler customHandler = new Handler();
	long timeInMilliseconds = 0L;
	/**
	 * updateTimerThread adds this to the elapsed uptime to get updatedTime, the value it displays.
	 */
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	/**
	 * Created anew in start_timer_2, so it is null until the first count-up round; onPause checks
	 * for that.
	 */
	Handler handler;
	/**
	 * Set true only after the last countdown fade ends. hide_all and each round-end path set it
	 * false, the pass path through show_dialog's call to hide_all.
	 */
	boolean running = false;
	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private ShakeDetector mShakeDetector;
	
	@Override 
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game);
        
        // The interstitial is requested now so it can load during play; displayInterstitial shows
        // it only once loading has finished.
        interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(DataManager.admobid_interstitial);
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
		
		//Create the adView
		adView = new AdView(this);
		adView.setAdSize(GlobalFunctions.getAdSize(this));
		adView.setAdUnitId(DataManager.admobid_banner);
		AdRequest adRequest_1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest_1);
		LinearLayout layout = (LinearLayout)findViewById(R.id.banner_container);
		layout.addView(adView);
		  
		// The shake listener is registered in onResume and unregistered in onPause, so shakes are
		// seen only while this screen is in the foreground.
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mAccelerometer = mSensorManager
		        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mShakeDetector = new ShakeDetector();
		mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() 
				{
		    // Treats a shake during a round as a correct guess. It stops the clock, shows the
		    // buttons, plays a cheer and opens the win dialog with the current word.
		    public void onShake(int count) 			    	
		    {
		    	// Shakes count only while a round is live. running turns true when the countdown
		    	// ends and false when the round ends.
		    	if (running == true) {
		    		// Only one clock is active per round. In count-up mode both runnables must be
		    		// removed, or the clock keeps updating and timeUpThread later runs its
		    		// end-of-round code again.
		    		if (timer_settings == 1) timer.cancel();
				    else {
				    	customHandler2.removeCallbacks(updateTimerThread);
				    	handler.removeCallbacks(timeUpThread);
				    }
				    text.setVisibility(View.VISIBLE);
				    text2.setVisibility(View.VISIBLE);
				    if (mp.isPlaying()) mp.stop();
				    timerValue.setVisibility(View.VISIBLE);
				    linearad.startAnimation(slide_out_2);
				    linearad.setVisibility(View.INVISIBLE);
				    linearbuttons.setVisibility(View.VISIBLE);
				    linearbuttons.startAnimation(slide_in_2);
				    
				    if (vibrate == 1) { Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				    v.vibrate(1000); }
				    // A local player plays the cheer and releases itself on completion. The shared
				    // ticking player mp, already stopped above, is left untouched.
				    MediaPlayer mp = MediaPlayer.create(CustomGame.this, R.raw.congrats);
				    mp.setLooping(false); mp.start();
				    mp.setOnCompletionListener(MediaPlayer::release);
				    // The word is read from text here; text was made visible above and still holds
				    // the round's word.
				    show_panalo(text.getText().toString());
				    running = false;
				    displayInterstitial();
				}
		    }
		  });
		
		
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // This first ticking player is not started. onTick starts a looping replacement once ten
        // seconds or fewer remain.
        mp = MediaPlayer.create(this, R.raw.cartoon_clock_ticking);
        text = (TextView)findViewById(R.id.text);
        text2 = (TextView)findViewById(R.id.text2);
        linearbuttons = (LinearLayout)findViewById(R.id.linearbuttons);
        linearad = (LinearLayout)findViewById(R.id.linearad);
        linearadtop = (LinearLayout)findViewById(R.id.banner_container);
		play_again = (Button)findViewById(R.id.play_again);
        back = (Button)findViewById(R.id.back); 
        num = (ImageView)findViewById(R.id.number);
        
        // Slides the buttons away and reopens setup; show_dialog hides the game views again before
        // the next round.
        play_again.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				linearbuttons.startAnimation(slide_out_2);
				linearbuttons.setVisibility(View.INVISIBLE);
				show_dialog();
			}
		});
        
		// Stops the sound and whichever clock the mode uses, then leaves for MainNew.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mp.stop();
				if (timer_settings ==1) timer.cancel();
				else {
					customHandler2.removeCallbacks(updateTimerThread);
			    	handler.removeCallbacks(timeUpThread);
				}
				finish();
				startActivity(new Intent(CustomGame.this, MainNew.class));
				
			}
		});
		
		
		text.setSelected(true);
		// Renders a millisecond count as minutes:seconds:milliseconds. UTC keeps the local zone
		// offset from being added, so 45000 shows as 00:45:000.
		timeFormat = new SimpleDateFormat("mm:ss:SSS");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		timerValue = (TextView) findViewById(R.id.timer);
		timerValue.setSelected(false);
        timerValue.setFocusable(false);
        text.setSelected(true);
		text.requestFocus();
		
		// Saved settings: if no font is stored it uses Clubland.ttf, and vibration and timer mode
		// default to 1.
		SharedPreferences settings = getSharedPreferences("com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);
	     font = settings.getString("font", "Clubland.ttf");
	     vibrate = settings.getInt("vibrate", 1);
	     timer_settings = settings.getInt("timer", 1);
	     
	     // A font that fails to load is ignored, and the text keeps its typeface; the clock font
	     // below is handled the same way.
	     if (!font.equalsIgnoreCase("default")) {
	    	 try { 
	    		 Typeface tf =Typeface.createFromAsset(getAssets(), "fonts/" + font);
					  text.setTypeface(tf);
	    	 } catch (Exception e) {}
	     }
	     try { 
    		 Typeface tf =Typeface.createFromAsset(getAssets(), "fonts/digital-7-mono.ttf");
				  timerValue.setTypeface(tf);
    	 } catch (Exception e) {}
		slide_out_2 = AnimationUtils.loadAnimation(CustomGame.this, R.anim.slide_out);
		 slide_in_2 = AnimationUtils.loadAnimation(CustomGame.this, R.anim.slide_in);
		 
		 // Tapping the word while the buttons panel is hidden hides the word and opens a
		 // Correct/Pass/Continue dialog. The clock keeps running while it is open, and both timer
		 // finish paths dismiss it.
		 text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (linearbuttons.getVisibility() != View.VISIBLE){
					text.setVisibility(View.INVISIBLE);
			        text2.setVisibility(View.INVISIBLE);
				LayoutInflater inflater = (LayoutInflater)CustomGame.this.getSystemService(LAYOUT_INFLATER_SERVICE);
	            View layout = inflater.inflate(R.layout.finish_layout, null, false);
	              
	        	dlg = new Dialog(CustomGame.this);
				dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dlg.setContentView(layout);
				
				Button correct = (Button)dlg.findViewById(R.id.correct);
				Button pass = (Button)dlg.findViewById(R.id.pass);
				Button continue_btn = (Button)dlg.findViewById(R.id.continue_btn);
				
				// Continue only closes the dialog and shows the word again; the round goes on.
				continue_btn.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						text.setVisibility(View.VISIBLE);
				        text2.setVisibility(View.VISIBLE);
						dlg.dismiss();
						
					}
				});
				
				// Pass drops the word with no win flow: it stops the clock, hides it and goes
				// straight back to setup.
				pass.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						
						if (timer_settings ==1) timer.cancel();
						else {
							customHandler2.removeCallbacks(updateTimerThread);
					    	handler.removeCallbacks(timeUpThread);
						}
						timerValue.setVisibility(View.INVISIBLE);
			            if (mp.isPlaying()) mp.stop();
						linearbuttons.setVisibility(View.INVISIBLE);				
						linearbuttons.startAnimation(slide_out_2);
						dlg.dismiss();
						show_dialog();
						
					}
				});
				
				// Correct ends the round like a shake, but with no win dialog, cheer or vibration.
				correct.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						
						dlg.dismiss();
						if (timer_settings ==1) timer.cancel();
						else {
							customHandler2.removeCallbacks(updateTimerThread);
					    	handler.removeCallbacks(timeUpThread);
						}
						running = false;
			            if (mp.isPlaying()) mp.stop();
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
				
				// Dismissing with Back or an outside tap restores the word the same way Continue
				// does.
				dlg.setOnCancelListener(new OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface arg0) {
						text.setVisibility(View.VISIBLE);
				        text2.setVisibility(View.VISIBLE);
						
					}
				});
				dlg.show();
				}
			}
		});

		
		// This instance is never started. start_timer builds and starts its own timer for each
		// count-down round, so this one only gives the cancel calls something to act on before
		// then.
		timer = new CountDownTimer(startTime, 10) {

			        public void onTick(long millisUntilFinished) {
			            timerValue.setText(""+timeFormat.format(millisUntilFinished-10));
			            if ((int) (millisUntilFinished / 1000) <=10){
			            	timerValue.setTextColor(Color.RED);
			            	timerValue.startAnimation(shake);
			            	if (!mp.isPlaying()){
			                mp.release();
			                mp = MediaPlayer.create(CustomGame.this, R.raw.cartoon_clock_ticking);
			    			mp.setLooping(true); mp.start();
			            	}
			            	if (vibrate == 1){
			             	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			        	    v.vibrate(500);
			            	}
			            }
			            }

			        
			        public void onFinish() {
			        	running = false;
			        	text.setEnabled(false);
			        	 MediaPlayer mp1 = MediaPlayer.create(CustomGame.this, R.raw.game_over);
			        	 mp.stop();
			        	 mp1.setLooping(false); mp1.start();
			        	 mp1.setOnCompletionListener(MediaPlayer::release);
			        	 if (vibrate == 1){
			             	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			        	    v.vibrate(1000);
			            	}
			        	if (dlg != null) dlg.dismiss();
			        	timerValue.setVisibility(View.INVISIBLE);
			        	linearad.startAnimation(slide_out_2);
						linearad.setVisibility(View.INVISIBLE);
						linearbuttons.setVisibility(View.VISIBLE);			
						linearbuttons.startAnimation(slide_in_2);
						text.setVisibility(View.VISIBLE);
						displayInterstitial();
			            	}
			    	
			    };
			    
			    // The activity opens on the setup dialog, with every game view hidden.
			    show_dialog();
	}
    
	public void displayInterstitial() {
	    // If Ads are loaded, show Interstitial else show nothing.
	    if (interstitialAd.isLoaded()) {
	      interstitialAd.show();
	    }
	  }
	
	/**
	 * Builds a new setup dialog on each call, after hiding the game views and clearing running.
	 * The category spinner starts disabled because typing a word is the default, and the random
	 * checkbox swaps which of the two is enabled.
	 */
	public void show_dialog(){
		hide_all();
		dlg2 = new Dialog(CustomGame.this, R.style.Theme_Dialog);
		LayoutInflater inflater = (LayoutInflater)CustomGame.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_game, null, false);
		dlg2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg2.setContentView(layout);
		dlg2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Button play = (Button)dlg2.findViewById(R.id.play);
		Button back = (Button)dlg2.findViewById(R.id.back);
		
		final Spinner cat = (Spinner)dlg2.findViewById(R.id.custom_cat);
		cat.setEnabled(false);
		final Spinner sp1 = (Spinner)dlg2.findViewById(R.id.time);
		final EditText text_word = (EditText)dlg2.findViewById(R.id.text_word);
		final CheckBox check_1 = (CheckBox)dlg2.findViewById(R.id.random);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg2.dismiss();
				finish();
				startActivity(new Intent(CustomGame.this, MainNew.class));
			}
		});
		
        // These labels must match the strings start_timer and start_timer_2 compare time_x with; a
        // label matching none leaves startTime at its previous value.
        List<String> list = new ArrayList<String>();
        list.add("30 seconds");
        list.add("45 seconds");
        list.add("1 minute");
        list.add("2 minutes");
        list.add("3 minutes");
        
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (this,
        		android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp1.setAdapter(dataAdapter);
        
        // The chosen category is upper-cased before use. get_word compares "All Categories"
        // case-insensitively, so that entry selects db.getWord() and the others go to
        // getWordCustom.
        List<String> list2 = new ArrayList<String>();
        list2.add("All Categories");
        list2.add("Hayop");
        list2.add("Bagay");
        list2.add("Lugar");
        list2.add("Tao");
        list2.add("Pagkain");
        
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String> (this,
        		android.R.layout.simple_spinner_item, list2);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cat.setAdapter(dataAdapter2);
        
        check_1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1){
					text_word.setEnabled(false);
					cat.setEnabled(true);
				}
				else {
					text_word.setEnabled(true);
					cat.setEnabled(false);
				}
				
			}
		});
        
		// With the checkbox on, word_x is set empty so get_word picks from the database. With it
		// off, an empty word keeps the dialog open and shows a toast. Typing "lamesa" gives word_x
		// "LAMESA" and cat_x "".
		play.setOnClickListener(new OnClickListener()
		 {
			@Override
			public void onClick(View arg0)
			{
				if (check_1.isChecked()){
        			word_x = "";
    				cat_x = cat.getSelectedItem().toString().toUpperCase();
    				time_x = sp1.getSelectedItem().toString();
        			dlg2.dismiss();	
        			show_countdown();	
				}
	        	else {
				word_x = text_word.getText().toString().toUpperCase();
				cat_x = "";
				time_x = sp1.getSelectedItem().toString();
				if (!word_x.equalsIgnoreCase("")){
				dlg2.dismiss();	
				show_countdown();
				}
				else Toast.makeText(CustomGame.this, "Please enter a word.", Toast.LENGTH_SHORT).show();
	        }
				
			}
			 
		 });
		// An outside touch can't close setup, but Back still cancels it, and cancelling leaves for
		// MainNew.
		dlg2.setCanceledOnTouchOutside(false);
		dlg2.setOnCancelListener(new OnCancelListener()
		 {
			  public void onCancel(DialogInterface p1)
			  {
				   finish();
				   startActivity(new Intent(CustomGame.this, MainNew.class));
			  }
		});
		
		// Tapping the clock ends the round like Correct, but shows no interstitial. The listener
		// is set again each time this dialog is built.
		timerValue.setOnClickListener(new OnClickListener()
		 {
		  @Override
		  public void onClick(View arg0)
		  {
		   if (timer_settings ==1) timer.cancel();
		   else {
			customHandler2.removeCallbacks(updateTimerThread);
	    	handler.removeCallbacks(timeUpThread);
		   }
		   running = false;
		   text.setVisibility(View.VISIBLE);
            if (mp.isPlaying()) mp.stop();
            timerValue.setVisibility(View.VISIBLE);
			linearad.startAnimation(slide_out_2);
			linearad.setVisibility(View.INVISIBLE);
			linearbuttons.setVisibility(View.VISIBLE);
			linearbuttons.startAnimation(slide_in_2);
		  }
		 });
		
		
		dlg2.show();
		
	}
	
	/**
	 * Chains fade animations through listeners. Each fade-in's end starts its fade-out, and each
	 * fade-out's end swaps the image and starts the next fade-in, giving 3, 2, 1, start. Only the
	 * last fade-out starts a clock, so play begins after the whole sequence. Each call loads new
	 * Animation objects and attaches new listeners.
	 */
	public void show_countdown(){
		hide_all();
		  num.setVisibility(View.VISIBLE);
		  num.setImageResource(R.drawable.number3);
		  animFadein  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
	       animFadein1  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
	       animFadein2  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
	       animFadein3  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
	       animFadein4  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
	       animFadein5  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
	       animFadeout  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
	       animFadeout1  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
	       animFadeout2  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
	       animFadeout3  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
	       animFadeout4  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
	       animFadeout5  = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
	       // The listener is attached just after starting, which still catches the end because the
	       // animation runs on later frames.
	       num.startAnimation(animFadein2);
	       animFadein2.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {
	        	
	    	}
	        @Override
	        public void onAnimationRepeat(Animation animation) {
	 
	        }
	        @Override
	        public void onAnimationEnd(Animation animation) {
	        	num.startAnimation(animFadeout2);
	        }
	});
	       animFadeout2.setAnimationListener(new Animation.AnimationListener() {
	         @Override
	         public void onAnimationStart(Animation animation) {
	         }
	         @Override
	         public void onAnimationRepeat(Animation animation) {
	         }
	         @Override
	         public void onAnimationEnd(Animation animation) {
	         	num.setImageResource(R.drawable.number2);
	         	num.startAnimation(animFadein3);
	         			
	         }
	 });
	       animFadein3.setAnimationListener(new Animation.AnimationListener() {
	         @Override
	         public void onAnimationStart(Animation animation) {
	         }
	         @Override
	         public void onAnimationRepeat(Animation animation) {
	         }
	         @Override
	         public void onAnimationEnd(Animation animation) {
	         	num.startAnimation(animFadeout3);
	         			
	         }
	 });
	       animFadeout3.setAnimationListener(new Animation.AnimationListener() {
	         @Override
	         public void onAnimationStart(Animation animation) {
	         }
	         @Override
	         public void onAnimationRepeat(Animation animation) {
	         }
	         @Override
	         public void onAnimationEnd(Animation animation) {
	         	num.setImageResource(R.drawable.number1);
	         	num.startAnimation(animFadein4);
	         	
	         }
	 });
	       animFadein4.setAnimationListener(new Animation.AnimationListener() {
	         @Override
	         public void onAnimationStart(Animation animation) {
	         }
	         @Override
	         public void onAnimationRepeat(Animation animation) {
	         }
	         @Override
	         public void onAnimationEnd(Animation animation) {
	         	num.startAnimation(animFadeout4);
	 			}
	 });
	       animFadeout4.setAnimationListener(new Animation.AnimationListener() {
	         @Override
	         public void onAnimationStart(Animation animation) {
	         }
	         @Override
	         public void onAnimationRepeat(Animation animation) {
	         }
	         @Override
	         public void onAnimationEnd(Animation animation) {
	        	 num.setImageResource(R.drawable.start);
	         	num.startAnimation(animFadein5);
	 			}
	 });
	       animFadein5.setAnimationListener(new Animation.AnimationListener() {
	         @Override
	         public void onAnimationStart(Animation animation) {
	         }
	         @Override
	         public void onAnimationRepeat(Animation animation) {
	         }
	         @Override
	         public void onAnimationEnd(Animation animation) {
	         	num.startAnimation(animFadeout5);
	 			}
	 });
	       animFadeout5.setAnimationListener(new Animation.AnimationListener() {
	         @Override
	         public void onAnimationStart(Animation animation) {
	         }
	         @Override
	         public void onAnimationRepeat(Animation animation) {
	         }
	         @Override
	         public void onAnimationEnd(Animation animation) {
	        	 // End of the sequence: the mode picks which clock starts, and only now does
	        	 // running turn true so shakes count.
	        	 if (vibrate == 1){
	        	 	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	        		v.vibrate(1000);
	        	    }
	        	 num.setVisibility(View.INVISIBLE);
	        	 show_all();
	        	 if (timer_settings ==1) start_timer();
	        	 else {
	        		 start_timer_2();
	        	 }
	        	 running = true;
	 			}
	 });
	}
	         
	 
	/**
	 * Counterpart to hide_all. linearbuttons is left alone here; each timer starter hides it
	 * itself.
	 */
	public void show_all(){
		 	num.setVisibility(View.VISIBLE);
		 	timerValue.setVisibility(View.VISIBLE);
		 	text2.setVisibility(View.VISIBLE);
		 	text.setVisibility(View.VISIBLE);
		 	linearad.setVisibility(View.VISIBLE);
		 	linearadtop.setVisibility(View.VISIBLE);
		 }
	 	 
	 /**
	  * Besides hiding the game views, clearing running here stops shakes from ending a round while
	  * setup or the countdown is on screen.
	  */
	 public void hide_all(){	
		 running = false;
		 num.setVisibility(View.INVISIBLE);
		 timerValue.setVisibility(View.INVISIBLE);
		 text2.setVisibility(View.INVISIBLE);
		 text.setVisibility(View.INVISIBLE);
		 linearad.setVisibility(View.INVISIBLE);
		 linearadtop.setVisibility(View.INVISIBLE);
	 }
	 
	 /**
	  * Starts a count-down round: it shows the word, maps time_x to startTime, and replaces timer
	  * with a new CountDownTimer that ticks every 10 ms.
	  */
	 public void start_timer(){
		 linearad.setVisibility(View.VISIBLE);
		 linearbuttons.setVisibility(View.INVISIBLE);
		 timerValue.setVisibility(View.VISIBLE);
		 timerValue.setTextColor(Color.WHITE);
		 text.setEnabled(true);
		 get_word();
		 // For example, "1 minute" gives 60000 ms and "3 minutes" gives 180000.
		 if (time_x.equalsIgnoreCase("30 seconds"))  startTime = 30000;
		 else if (time_x.equalsIgnoreCase("45 seconds"))  startTime = 45000;
		 else if (time_x.equalsIgnoreCase("1 minute"))  startTime = 60000;
		 else if (time_x.equalsIgnoreCase("2 minutes"))  startTime = 120000;
		 else if (time_x.equalsIgnoreCase("3 minutes"))  startTime = 180000;
		 timer = new CountDownTimer(startTime, 10) {

		        public void onTick(long millisUntilFinished) {
		            // With 9500 ms left this shows 9490 as 00:09:490.
		            timerValue.setText(""+timeFormat.format(millisUntilFinished-10));
		            // Integer division makes this true from 10999 ms left, since 10999 / 1000 is
		            // 10. From then on each tick turns the clock red, shakes it and, if enabled,
		            // vibrates.
		            if ((int) (millisUntilFinished / 1000) <=10){
		            	timerValue.setTextColor(Color.RED);
		            	timerValue.startAnimation(shake);
		            	// A stopped MediaPlayer can't be restarted without preparing again, so the
		            	// old one is released and a new looping player is made.
		            	if (!mp.isPlaying()){
		                mp.release();
		                mp = MediaPlayer.create(CustomGame.this, R.raw.cartoon_clock_ticking);
		    			mp.setLooping(true); mp.start();
		            	}
		            	if (vibrate == 1){
		             	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        	    v.vibrate(500);
		            	}
		            }
		            }

		        
		        // Shows the end-of-round screen without an interstitial, unlike the instance built
		        // in onCreate.
		        public void onFinish() {
		        	running = false;
		        	text.setEnabled(false);
		        	 MediaPlayer mp1 = MediaPlayer.create(CustomGame.this, R.raw.game_over);
		        	 mp.stop();
		        	 mp1.setLooping(false); mp1.start();
		        	 mp1.setOnCompletionListener(MediaPlayer::release);
		        	 if (vibrate == 1){
		             	Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		        	    v.vibrate(1000);
		            	}
		        	 // dlg holds the word dialog or the Back dialog, whichever was opened last; it
		        	 // is null if neither has been opened yet.
		        	 if (dlg != null) dlg.dismiss();
		        	 timerValue.setVisibility(View.INVISIBLE);
		        	 linearad.startAnimation(slide_out_2);
					 linearad.setVisibility(View.INVISIBLE);
					 linearbuttons.setVisibility(View.VISIBLE);
					 linearbuttons.startAnimation(slide_in_2);
					 text.setVisibility(View.VISIBLE);
		            	}
		    	}.start();
	 }
	
	 /**
	  * With no typed word, it loads a list from DatabaseHelper, for the chosen category or for
	  * all, and shows the element at index 2 in both views. Any exception, such as a list shorter
	  * than three, finishes the activity with a toast and returns to MainNew.
	  */
	 public void get_word(){
		 if (word_x.equalsIgnoreCase("")){
		 	DatabaseHelper db = new DatabaseHelper(CustomGame.this);		
		 	ArrayList<String> all_word;
			 if (!cat_x.equalsIgnoreCase("All Categories")) all_word = db.getWordCustom(cat_x);
			 else all_word = db.getWord();
			 
	           	 try {
	           	 text.setText(""+all_word.get(2));
	           	 text2.setText(""+all_word.get(2));
	             }
	               
	               catch (Exception e)
	               {
	            	   finish();
	            	   Toast.makeText(CustomGame.this, "There are no words in this category.", Toast.LENGTH_SHORT).show();
	            	   startActivity(new Intent(CustomGame.this, MainNew.class));
	               }
		 }
		 
		 else {
			 try {
		           	 text.setText(""+word_x);
		           	 text2.setText(""+word_x);
		             }
		               
		               catch (Exception e)
		               {
		            	   finish();
		            	   Toast.makeText(CustomGame.this, "There are no words in this category.", Toast.LENGTH_SHORT).show();
		            	   show_dialog();
		               }
		 }
	 }
	 
	 /**
	  * During a round, Back hides the word and asks whether to quit. Outside a round it stops the
	  * ticking player and returns to MainNew.
	  */
	 public void onBackPressed()
	    {
	    	// isShown is true only when linearad and all its ancestors are visible, which holds
	    	// from a timer start until a round-end path hides it.
	    	if (linearad.isShown()){
	    		text.setVisibility(View.INVISIBLE);
		        text2.setVisibility(View.INVISIBLE);
	    	dlg = new Dialog(CustomGame.this);
		    dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		    LayoutInflater inflater = (LayoutInflater)CustomGame.this.getSystemService(LAYOUT_INFLATER_SERVICE);
 	       	View layout = inflater.inflate(R.layout.dialog, null, false);
		    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dlg.setContentView(layout);
		    Button new_game = (Button)dlg.findViewById(R.id.play_again);
		    Button back = (Button)dlg.findViewById(R.id.back);
		    // This button stops the active clock and the sound, then leaves for MainNew.
		    new_game.setOnClickListener(new View.OnClickListener() {
		    	
				@Override
				public void onClick(View v) {
					if (timer_settings ==1) timer.cancel();
					else {
						customHandler2.removeCallbacks(updateTimerThread);
				    	handler.removeCallbacks(timeUpThread);
					}
					dlg.dismiss();
					mp.stop();
					finish();
					startActivity(new Intent(CustomGame.this, MainNew.class));
					
				}
			});
		    
		    // Closes the prompt and shows the word again; the clock was never paused.
		    back.setOnClickListener(new View.OnClickListener() {
		    	
				@Override
				public void onClick(View v) {
					text.setVisibility(View.VISIBLE);
			        text2.setVisibility(View.VISIBLE);
					dlg.dismiss();
				}
			});
		    
		    dlg.setOnCancelListener(new OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface arg0) {
					text.setVisibility(View.VISIBLE);
			        text2.setVisibility(View.VISIBLE);
					
				}
			});
		    dlg.show();
	    	}
	    	else {
	    		if (dlg2.isShowing()) {
	    			mp.stop();
    				finish();
    				startActivity(new Intent(CustomGame.this, MainNew.class)); 
	    		}
	    		else { mp.stop();
	    		finish();
	    	startActivity(new Intent(CustomGame.this, MainNew.class)); 
	    		}
	    	}
	    }
	    
	  /**
	   * Starts a count-up round. updateTimerThread shows the elapsed time, and timeUpThread ends
	   * the round once startTime ms have passed.
	   */
	  public void start_timer_2(){
		 second_timer = true;
		 linearad.setVisibility(View.VISIBLE);
		 linearbuttons.setVisibility(View.INVISIBLE);
		 timerValue.setVisibility(View.VISIBLE);
		 timerValue.setTextColor(Color.WHITE);
		 text.setEnabled(true);
		 get_word();
		 // In count-up mode, the uptime clock is the baseline. updateTimerThread reposts itself
		 // with no delay, and timeUpThread ends the round after startTime ms.
		 startTime2 = SystemClock.uptimeMillis();
		 customHandler2.postDelayed(updateTimerThread, 0);
		 if (time_x.equalsIgnoreCase("30 seconds"))  startTime = 30000;
		 else if (time_x.equalsIgnoreCase("45 seconds"))  startTime = 45000;
		 else if (time_x.equalsIgnoreCase("1 minute"))  startTime = 60000;
		 else if (time_x.equalsIgnoreCase("2 minutes"))  startTime = 120000;
		 else if (time_x.equalsIgnoreCase("3 minutes"))  startTime = 180000;
		 // A new Handler is made each round. The pause and cancel paths remove timeUpThread from
		 // whichever handler was made last.
		 handler = new Handler();
		 handler.postDelayed(timeUpThread, startTime);
	 }
	    
	  /**
	   * Ends a count-up round. It removes updateTimerThread first so the clock stops, plays the
	   * game-over sound, then overwrites the clock with startTime so the final reading equals the
	   * round length.
	   */
	  private Runnable timeUpThread = new Runnable() {

			public void run() {
				customHandler2.removeCallbacks(updateTimerThread);
				text.setEnabled(false);
				MediaPlayer mp1 = MediaPlayer
						.create(CustomGame.this, R.raw.game_over);
				running = false;
				mp.stop();
				mp1.setLooping(false);
				mp1.setOnCompletionListener(MediaPlayer::release);
				mp1.start();
				if (vibrate == 1) {
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(1000);
				}

				if (dlg != null)
					dlg.dismiss();

				// For 45000 ms: secs 45, mins 0, secs stays 45, ms 0, giving 00:45:000. For
				// 120000: mins 2, secs 0, giving 02:00:000.
				int secs = (int) (startTime / 1000);
				int mins = secs / 60;
				secs = secs % 60;
				int milliseconds = (int) (startTime % 1000);
				timerValue.setText("" + String.format("%02d", mins) + ":"
						+ String.format("%02d", secs) + ":"
						+ String.format("%03d", milliseconds));

				text.setVisibility(View.VISIBLE);
				timerValue.setVisibility(View.VISIBLE);
				linearad.startAnimation(slide_out_2);
				linearad.setVisibility(View.INVISIBLE);
				linearbuttons.setVisibility(View.VISIBLE);
				linearbuttons.startAnimation(slide_in_2);
			}
		};
		
		
		
		 private Runnable updateTimerThread = new Runnable() {

				public void run() {

					// With 75250 ms elapsed: secs 75, mins 1, secs 15, ms 250, shown as 01:15:250.
					timeInMilliseconds = SystemClock.uptimeMillis() - startTime2;

					updatedTime = timeSwapBuff + timeInMilliseconds;

					

					int secs = (int) (updatedTime / 1000);
					int mins = secs / 60;
					secs = secs % 60;
					int milliseconds = (int) (updatedTime % 1000);
					
					
		            timerValue.setText(""+String.format("%02d", mins) + ":"
							+ String.format("%02d", secs) + ":"
							+ String.format("%03d", milliseconds));
					// Posting itself with no delay makes the clock update on every pass of the
					// main looper, until a stop path removes the runnable.
					customHandler2.postDelayed(this, 0);
				}

			};
		 
		 /**
		  * Any running clock is stopped here, and onResume only re-registers the shake listener,
		  * so a round is not resumed after the app returns.
		  */
		 @Override
			protected void onPause() {
				super.onPause();
				mSensorManager.unregisterListener(mShakeDetector);
				if (mp.isPlaying()) mp.stop();
				if (timer_settings == 1) timer.cancel();
				else {
					customHandler2.removeCallbacks(updateTimerThread);
					// handler is null until the first count-up round, so this guard lets pausing
					// before then pass.
					if (timeUpThread != null && handler != null)handler.removeCallbacks(timeUpThread);
				}
			}

			@Override
			public void onResume() {
				super.onResume();
				
				mSensorManager.registerListener(mShakeDetector, mAccelerometer,	SensorManager.SENSOR_DELAY_UI);
			}

			@Override
			protected void onDestroy() {
				super.onDestroy();
				// Frees the shared ticking player; the one-shot players release themselves on
				// completion.
				mp.release();
			}
		
			/**
			 * Shows the win dialog with the guessed word. Its local dlg leaves the field dlg
			 * unchanged. Play again goes back to setup, and exit stops the ticking player and
			 * returns to MainNew.
			 */
			public void show_panalo(String word){
        		final Dialog dlg = new Dialog(CustomGame.this);
        		dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        		LayoutInflater inflater = (LayoutInflater)CustomGame.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        	     View layout = inflater.inflate(R.layout.panalo, null, false);
        		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        	    dlg.setContentView(layout);
        	    
        	    Button new_game = (Button)dlg.findViewById(R.id.play_again);
        	    Button back = (Button)dlg.findViewById(R.id.exit);
        	    TextView w = (TextView)dlg.findViewById(R.id.word);
        	    
        	    w.setText(""+word);
        	    
        	    new_game.setOnClickListener(new View.OnClickListener() {
        	    	
				@Override
			
				public void onClick(View arg0) {
				dlg.dismiss();
				linearbuttons.startAnimation(slide_out_2);
				linearbuttons.setVisibility(View.INVISIBLE);
				show_dialog();
			}
		});
        	    
        	    back.setOnClickListener(new View.OnClickListener() {
        	    	
				@Override
				public void onClick(View v) {
					mp.stop();
					finish();
					startActivity(new Intent(CustomGame.this, MainNew.class));
				}
			});
        	    isFinishing();
        	    dlg.show();
        	    }	    
	    
}
