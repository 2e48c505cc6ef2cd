/*
 * Runs one timed word-guessing round after another, with ads, sounds and vibration around them.
 * Each round starts with a 3-2-1-start image countdown from show_countdown, then shows a word that
 * get_word pulls from DatabaseHelper. Correct and pass taps, made on the buttons or through the
 * dialog that opens when the word is tapped, bump a counter with compute, record the word and
 * fetch the next one. The round ends either when the CountDownTimer's onFinish runs, or, in
 * stopwatch mode, when timeUpThread runs; both stop the ticking sound and show the correct and
 * wrong lists in a results dialog. onPause stops whichever clock is running, and onResume restarts
 * it from the stored left or updatedTime.
 */
package com.brasadex.pinoyhenyo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class GuessAllYouCan extends Activity	 {
		
	/**
	 * text and text2 both get the current word, and only text opens the finish dialog when tapped;
	 * green_num and red_num hold the correct and pass counts as decimal text, which compute parses
	 * back into numbers.
	 */
	TextView text,text2,green_num,red_num;
	private TextView timerValue;
	/**
	 * Formats the countdown's remaining milliseconds; it is set to UTC in onCreate.
	 */
	private SimpleDateFormat timeFormat;
	/**
	 * The most recent dialog opened by a word tap or by back; both round-end paths dismiss it if
	 * it is not null.
	 */
	Dialog dlg;
	/**
	 * 1 selects the CountDownTimer mode; any other value selects the count-up stopwatch, which is
	 * ended by posting timeUpThread.
	 */
	int timer_settings = 1;
	LinearLayout linearbuttons,green,red,linearad,linearadtop;
	Button play_again,btn_correct,btn_pass,back;
	private static String font ="";
	
	boolean second_timer=false;
	/**
	 * Each answer appends the shown word here. The results dialog's adapters read these lists
	 * directly, and show_all clears them before every round that goes through the countdown.
	 */
	List<String> wrong_words,correct_words;
	ImageView imageView,num;
	static Animation shake;
	Animation animFadein,animFadein1,animFadein2,animFadein3,animFadein4,animFadein5,slide_out_2,slide_in_2,
	animFadeout,animFadeout1,animFadeout2,animFadeout3,animFadeout4,animFadeout5;
	boolean tapped;
	 
	 private InterstitialAd interstitialAd;
		private AdView adView;
	/**
	 * Uptime base of the stopwatch: elapsed time is uptimeMillis minus this, and onResume moves it
	 * back by the elapsed time so the count continues.
	 */
	private static long startTime2 = 0L;

	/**
	 * customHandler2 repaints the stopwatch display; the round-ending timeUpThread is posted to
	 * the separate handler field instead.
	 */
	private Handler customHandler2 = new Handler();
	private Handler customHandler = new Handler();

	/**
	 * timeInMilliseconds is the time since startTime2, and updatedTime adds timeSwapBuff, which
	 * the shown code leaves at 0. updatedTime is what onResume uses to pick up where the round
	 * stopped.
	 */
	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	/**
	 * Loaded from the "vibrate" preference; only the value 1 turns on the vibration calls.
	 */
	int vibrate = 1;
	/**
	 * 3 * 1 * 60 * 1000 = 180000 ms, the same three minutes as the CountDownTimer, used as the
	 * delay before timeUpThread ends a stopwatch round.
	 */
	int startTime = 3 * 1 * 60 * 1000; // number of minutes * seconds * 1000
	Handler handler;
	/**
	 * Ends a stopwatch round. It mirrors the countdown's onFinish, except that it shows no
	 * interstitial and does not swap the ad row and button row.
	 */
	private Runnable timeUpThread = new Runnable() {
		@Override
		public void run() {
			// The display loop is removed first so the timer text stops at its last value.
			customHandler2.removeCallbacks(updateTimerThread);
			// A disabled word makes onResume's check false, so coming back to the app after the
			// round has ended does not restart a clock.
			text.setClickable(false);
			text.setEnabled(false);
			MediaPlayer player = MediaPlayer.create(GuessAllYouCan.this, R.raw.game_over);

			// Silences the ticking loop, which may never have started in this mode; the game-over
			// player releases itself on completion.
			mp.stop();
			player.setLooping(false);
			player.setOnCompletionListener(MediaPlayer::release);
			player.start();

			if(vibrate == 1){
				Vibrator v = (Vibrator) GuessAllYouCan.this
						.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(1000);
			}
			if(dlg != null)
				dlg.dismiss();

			text.setVisibility(View.VISIBLE);
			timerValue.setVisibility(View.INVISIBLE);

			final Dialog d = new Dialog(GuessAllYouCan.this);
			d.setCanceledOnTouchOutside(false);
			d.setCancelable(false);
			d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dg_guess, null, false);
			d.requestWindowFeature(Window.FEATURE_NO_TITLE);     
			d.setContentView(layout);

			ListView correct = (ListView)d.findViewById(R.id.list_correct); 
			ListView wrong = (ListView)d.findViewById(R.id.list_wrong); 
			Button play_again = (Button)d.findViewById(R.id.play_again);
			Button main_menu  = (Button)d.findViewById(R.id.main_menu);
			ArrayAdapter<String> adapter;
			ArrayAdapter<String> adapter2;

			// The adapters wrap the live lists, so the dialog shows every word answered this round
			// in the order it was added.
			adapter = new ArrayAdapter<String>(GuessAllYouCan.this,R.layout.row, correct_words);
			adapter2 = new ArrayAdapter<String>(GuessAllYouCan.this,R.layout.row, wrong_words);
			correct.setAdapter(null); 
			wrong.setAdapter(null); 
			correct.setAdapter(adapter);
			wrong.setAdapter(adapter2);

			play_again.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// This path skips show_countdown and so also skips show_all, which is why it
					// resets the counters and clears both lists itself before restarting the
					// clock.
					d.cancel();
					green_num.setText("0");
					red_num.setText("0");
					correct_words.clear();
					wrong_words.clear();

					if(timer_settings == 1)
						start_timer();
					else
						start_timer_2();
				}
			});

			main_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
					startActivity(new Intent(GuessAllYouCan.this, MainNew.class));
				}
			});
			d.show();

		}
	};
	
	/**
	 * Builds the ads, views and listeners, reads the preferences and creates the countdown timer,
	 * then starts the first round's countdown as its last step.
	 */
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.game);
		// The interstitial is requested once here; displayInterstitial shows it only if it has
		// finished loading by the time back or onFinish call it.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(DataManager.admobid_interstitial);
		interstitialAd.loadAd(new AdRequest.Builder().build());
	
	    adView = new AdView(this);
	    adView.setAdSize(GlobalFunctions.getAdSize(this));
	    adView.setAdUnitId(DataManager.admobid_banner);

	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

	    LinearLayout layout = (LinearLayout) findViewById(R.id.banner_container);
	    layout.addView(adView);
	    
		// The ticking player is created here but not started. Only onTick starts it, in the last
		// ten seconds, and onDestroy releases it.
		mp = MediaPlayer.create(GuessAllYouCan.this,R.raw.cartoon_clock_ticking);
		SharedPreferences prefs = getSharedPreferences("com.brasadex.pinoyhenyo", MODE_PRIVATE);

		correct_words = new ArrayList<String>();
		wrong_words = new ArrayList<String>();
		
		text = (TextView)  findViewById(R.id.text);
		text2 = (TextView)  findViewById(R.id.text2);	
		green_num = (TextView)  findViewById(R.id.green_num);
		red_num= (TextView)  findViewById(R.id.red_num);		

		linearbuttons  = (LinearLayout)  findViewById(R.id.linearbuttons);
		green = (LinearLayout)  findViewById(R.id.green);
		red = (LinearLayout)  findViewById(R.id.red);	
		linearad = (LinearLayout)  findViewById(R.id.linearad);
		linearadtop= (LinearLayout)  findViewById(R.id.banner_container);	
		play_again = (Button)  findViewById(R.id.play_again);
		btn_correct = (Button)  findViewById(R.id.btn_correct);
		btn_pass = (Button)  findViewById(R.id.btn_pass);
		back = (Button)  findViewById(R.id.back);
		
		num = (ImageView)  findViewById(R.id.number);
		
		
		// Handles the on-screen play-again button in linearbuttons, which onFinish shows. The
		// counters reset at once, and the word lists are cleared later by show_all when the
		// countdown ends.
		play_again .setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				green_num.setText("0");
				red_num.setText("0");
				linearbuttons.startAnimation(slide_out_2);
				linearbuttons.setVisibility(View.INVISIBLE);
				
				show_countdown();
			}
		});
		
		// Leaves a round early: it stops the clock that timer_settings selected, silences the
		// ticking, goes to the main menu and shows the interstitial if one has loaded.
		back .setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(timer_settings == 1)
					timer.cancel();
				else{
					customHandler2.removeCallbacks(updateTimerThread);
					handler.removeCallbacks(timeUpThread);
				}
				
				mp.stop();	
				finish();
				startActivity(new Intent(GuessAllYouCan.this, MainNew.class));
				 displayInterstitial();
			}
		});
		

		
		// Records a correct answer. The word is read from text before get_word replaces it, so the
		// list gets the word that was just answered.
		btn_correct .setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				text.setVisibility(View.VISIBLE);
				text2.setVisibility(View.VISIBLE);
				// Each tap creates a new player for the sound, and the completion listener
				// releases it.
				mp2 = MediaPlayer.create(GuessAllYouCan.this,R.raw.correct);
				if (! mp2.isPlaying()) {
					mp2.start();
					mp2.setLooping(false);
					mp2.setOnCompletionListener(MediaPlayer::release);
				}
				// Stopping mp only silences the ticking until the next onTick, which finds it not
				// playing and recreates it while ten seconds or fewer remain.
				if(mp.isPlaying())
					mp.stop();
				
				timerValue.setVisibility(View.VISIBLE);
				compute(1);
				correct_words.add("" + text.getText().toString());
				get_word();

			}
		});
		
		// Records a pass the same way a correct answer is recorded, but with the red counter and
		// the wrong list.
		btn_pass .setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			
				mp2 = MediaPlayer.create(GuessAllYouCan.this,R.raw.wrong);
				if (! mp2.isPlaying()) {
					mp2.start();
					mp2.setLooping(false);
					mp2.setOnCompletionListener(MediaPlayer::release);
				}
				
				if(mp.isPlaying())
					mp.stop();
				
				compute(0);
				wrong_words.add(""+text.getText().toString());
				get_word();

			}
		});
        
	shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		text.setSelected(true);
		// A millisecond count formatted as a Date is read as time since the epoch; using UTC keeps
		// the local time-zone offset from shifting the minutes, so 65432 ms prints as 01:05:432.
		timeFormat = new SimpleDateFormat("mm:ss:SSS");
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		timerValue = (TextView) findViewById(R.id.timer);
		timerValue.setSelected(false);
		timerValue.setFocusable(false);
		text.setSelected(true);
		text.requestFocus();
		
		SharedPreferences settings = getSharedPreferences("com.brasadex.pinoyhenyo", MODE_PRIVATE);
		
		// Reads the preferences after the listeners are set up; this is safe because no listener
		// can run before onCreate returns.
		font = settings.getString("font", "Clubland.ttf");
        vibrate = settings.getInt("vibrate", 1);
        timer_settings = settings.getInt("timer", 1);
		
		// "default" keeps the system font. Any other name is loaded from assets/fonts, and if that
		// fails the word silently keeps its current typeface.
		if(!font.equalsIgnoreCase("default")){
		     try{
		    	 Typeface face= Typeface.createFromAsset(getAssets(),"fonts/" + font);             
		    	 text.setTypeface(face);
		        }catch(Exception e){}
		}
		 
		try{
			Typeface face= Typeface.createFromAsset(getAssets(),"fonts/digital-7-mono.ttf");
			timerValue.setTypeface(face);
			}catch(Exception e){			
		}
	    
		slide_out_2 = AnimationUtils.loadAnimation(this, R.anim.slide_out);
		slide_in_2 = AnimationUtils.loadAnimation(this, R.anim.slide_in);
    	// Tapping the word during a round hides it and text2 and offers correct, pass or continue
    	// in a dialog. linearbuttons is only visible between rounds, so taps there do nothing.
    	text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(linearbuttons.getVisibility() != View.VISIBLE){
					text.setVisibility(View.INVISIBLE);
					text2.setVisibility(View.INVISIBLE);

					dlg = new Dialog(GuessAllYouCan.this);
					dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.finish_layout, null, false);
					dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);        
					dlg.setContentView(layout);

					Button correct = (Button)dlg.findViewById(R.id.correct);
					Button pass = (Button)dlg.findViewById(R.id.pass);
					Button continue_btn = (Button)dlg.findViewById(R.id.continue_btn);
					continue_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							text.setVisibility(View.VISIBLE);
							text2.setVisibility(View.VISIBLE);
							dlg.dismiss();
						}
					});

					// Unlike correct, this handler does not make the word visible again; get_word,
					// called right after, does that.
					pass.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if(mp.isPlaying())
								mp.stop();


							dlg.dismiss();

							compute(0);
							wrong_words.add(""+text.getText().toString());
							get_word();
						}
					});

					correct.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) 
						{
							dlg.dismiss();
							text.setVisibility(View.VISIBLE);
							text2.setVisibility(View.VISIBLE);
							if(mp.isPlaying())
								mp.stop();

							timerValue.setVisibility(View.VISIBLE);
							compute(1);
							correct_words.add(""+text.getText().toString());
							get_word();
						
						}
					});
					
					// Back or an outside touch cancels the dialog without an answer and only shows
					// the word again.
					dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
						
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

    	
    	// Counts down 180000 ms with a tick every 10 ms. onResume reuses onTick and onFinish
    	// through the resumed timer.
    	timer = new CountDownTimer(startTime, 10L) {

			@Override
			public void onTick(long millisUntilFinished) {

				// The display is 10 ms behind the real value, so a tick at 179990 shows 02:59:980.
				// left keeps the exact value for onResume.
				timerValue.setText("" + timeFormat.format(millisUntilFinished - 10L));
				left = millisUntilFinished;
				
				// Integer division makes this 10 once fewer than 11000 ms remain, so the red,
				// shaking and vibrating warning covers about the last eleven seconds.
				int secondsRemaining = (int) (millisUntilFinished / 1000L);

				if (secondsRemaining <= 10) {
					timerValue.setTextColor(Color.RED);
					timerValue.startAnimation(shake);
					
					// The old player is released and a fresh looping one is created whenever
					// ticking has stopped. This is how it comes back after an answer, or after
					// onPause stopped it.
					if (! mp.isPlaying()) {
						mp.release();
						mp = MediaPlayer.create(GuessAllYouCan.this,R.raw.cartoon_clock_ticking);
						if (mp != null) {
							mp.setLooping(true);
							mp.start();
						}
					}
					// The vibration is requested on every warning tick, each 10 ms, not once.
					if(vibrate == 1){
						Vibrator v = (Vibrator) GuessAllYouCan.this
								.getSystemService(Context.VIBRATOR_SERVICE);
						v.vibrate(500);
					}
				}
			}

			// Ends a countdown round: the word is disabled, the game-over sound plays, the ad row
			// slides out, the play-again buttons slide in, and the results dialog is built from
			// both lists.
			@Override
			public void onFinish() {
				text.setClickable(false);
				text.setEnabled(false);
				MediaPlayer player = MediaPlayer.create(GuessAllYouCan.this, R.raw.game_over);

				mp.stop();
				player.setLooping(false);
				player.setOnCompletionListener(MediaPlayer::release);
				player.start();

				if(vibrate == 1){
					Vibrator v = (Vibrator) GuessAllYouCan.this
							.getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(1000);
				}
				
				if(dlg != null)
					dlg.dismiss();
				 displayInterstitial();
				text.setVisibility(View.VISIBLE);
				timerValue.setVisibility(View.INVISIBLE);
				
				linearad.startAnimation(slide_out_2);
				linearad.setVisibility(View.INVISIBLE);
				linearbuttons.setVisibility(View.VISIBLE);
				linearbuttons.startAnimation(slide_in_2);

				final Dialog d = new Dialog(GuessAllYouCan.this);
				d.setCanceledOnTouchOutside(false);
				d.setCancelable(false);
				d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.dg_guess, null, false);
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);        
				d.setContentView(layout);

				ListView correct = (ListView)d.findViewById(R.id.list_correct); 
				ListView wrong = (ListView)d.findViewById(R.id.list_wrong); 
				Button play_again = (Button)d.findViewById(R.id.play_again);
				Button main_menu  = (Button)d.findViewById(R.id.main_menu);
				ArrayAdapter<String> adapter;
				ArrayAdapter<String> adapter2;

				adapter = new ArrayAdapter<String>(GuessAllYouCan.this,R.layout.row, correct_words);
				adapter2 = new ArrayAdapter<String>(GuessAllYouCan.this,R.layout.row, wrong_words);
				correct.setAdapter(null); 
				wrong.setAdapter(null); 
				correct.setAdapter(adapter);
				wrong.setAdapter(adapter2);

				// Restarts through show_countdown; the lists are cleared there by show_all once
				// the countdown images finish.
				play_again.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						d.cancel();
						green_num.setText("0");
						red_num.setText("0");

						show_countdown();

					}
				});

				main_menu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
						startActivity(new Intent(GuessAllYouCan.this, MainNew.class));
					}
				});

				// If the dialog cannot be shown, the exception is swallowed and the round still
				// counts as ended.
				try{
					d.show();
				}catch(Exception e){
					
				}
			}
		};
		
		// This must come after timerValue and timer are set, because hide_all uses the first and
		// the end of the countdown starts the second. hide_all also leaves linearad invisible, so
		// the first onResume does not start a clock.
		show_countdown();
	}

	
	public void displayInterstitial() {    	
	    // Show the ad if it's ready.
	    if (interstitialAd.isLoaded()) {
	    	interstitialAd.show();
	    }
	  }
	
    MediaPlayer mp, mp2;
    

    
	/**
	 * 1 adds to the green count and any other value to the red one, by parsing the shown number:
	 * "4" becomes "5".
	 */
	public void compute(int result){
		if(result==1){
			green_num.setText(""+(Integer.parseInt(green_num.getText().toString())+1));
		}else{
			red_num.setText(""+(Integer.parseInt(red_num.getText().toString())+1));
		}
	}
	
	/**
	 * Plays the 3, 2, 1, start images, then reveals the game and starts the clock selected by
	 * timer_settings. Each call loads new Animation objects, so the listeners set in one call
	 * never carry over to the next round.
	 */
	public void show_countdown(){
		hide_all();

		num.setVisibility(View.VISIBLE);
		num.setImageResource(R.drawable.number3);

		animFadein = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadein1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadein2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadein3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadein4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadein5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_in);
		animFadeout = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animFadeout1 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animFadeout3 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animFadeout4 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
		animFadeout5 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);

		// 3, 2, 1, start: each image fades in, then out, then the next one follows

		num.startAnimation(animFadein2);

		animFadein2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				num.startAnimation(animFadeout2);
			}
		});

		animFadeout2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				num.setImageResource(R.drawable.number2);
				num.startAnimation(animFadein3);
			}
		});

		animFadein3.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				num.startAnimation(animFadeout3);
			}
		});

		animFadeout3.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				num.setImageResource(R.drawable.number1);
				num.startAnimation(animFadein4);
			}
		});

		animFadein4.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				num.startAnimation(animFadeout4);
			}
		});

		animFadeout4.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				num.setImageResource(R.drawable.start);
				num.startAnimation(animFadein5);
			}
		});

		animFadein5.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				num.startAnimation(animFadeout5);
			}
		});

		animFadeout5.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			// The last fade-out ends the countdown. It vibrates if enabled, hides the image,
			// clears the lists through show_all, and only then starts the clock.
			@Override
			public void onAnimationEnd(Animation arg0) {
				if(vibrate == 1){
					Vibrator v = (Vibrator) GuessAllYouCan.this
							.getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(1000);
				}
				num.setVisibility(View.INVISIBLE);
				show_all();

				if(timer_settings == 1){
					start_timer();
				}else{
					start_timer_2();
				}
			}
		});
	}
	
	/**
	 * Shows the round's views and empties both word lists, so every round reached through the
	 * countdown starts with no recorded answers.
	 */
	public void show_all(){
		correct_words.clear();
		wrong_words.clear();
		timerValue.setVisibility(View.VISIBLE);
		text2.setVisibility(View.VISIBLE);
		text.setVisibility(View.VISIBLE);
		linearad.setVisibility(View.VISIBLE);
		linearadtop.setVisibility(View.VISIBLE);
		btn_pass.setVisibility(View.VISIBLE);
		btn_correct.setVisibility(View.VISIBLE);
		green.setVisibility(View.VISIBLE);
		red.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the timer, word and ad rows before the countdown; the answer buttons and counters keep
	 * their current visibility.
	 */
	public void hide_all(){
		
		timerValue.setVisibility(View.INVISIBLE);
		text2.setVisibility(View.INVISIBLE);
		text.setVisibility(View.INVISIBLE);
		linearad.setVisibility(View.INVISIBLE);
		linearadtop.setVisibility(View.INVISIBLE);
	}
	
	CountDownTimer timer;
	/** The countdown that goes on after a pause, from the left ms the round still had. */
	CountDownTimer resumed;
	/** What the countdown had left at its last tick. */
	long left;
	/**
	 * Starts a countdown round. start() begins again from the full 180000 ms; an interrupted round
	 * goes on through resumed instead.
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
	 * Shows a new word on both text views and makes the word tappable again. A new DatabaseHelper
	 * is built on every call.
	 */
	public void get_word(){ 		
		text.setClickable(true);
		text2.setVisibility(View.VISIBLE);
		text.setVisibility(View.VISIBLE);
		DatabaseHelper dbHelper =  new DatabaseHelper(GuessAllYouCan.this);
		// The word is element 2 of the returned list. If getWord gives fewer than three elements
		// or throws, the catch leaves the game for the main menu with a toast.
		ArrayList questions = dbHelper.getWord();
		
		try{
			text.setText("" + questions.get(2));
			text2.setText("" + questions.get(2));
		}catch(Exception e){
			finish();
			Toast.makeText(this,"There are no words in this category.", Toast.LENGTH_SHORT).show(); 
			startActivity(new Intent(GuessAllYouCan.this, MainNew.class));
		}
	}
	
	/**
	 * Paints the stopwatch as mm:ss:mmm. For example, 83456 ms gives secs 83, mins 1, secs 23 and
	 * milliseconds 456, shown as 01:23:456.
	 */
	private Runnable updateTimerThread = new Runnable() {

		public void run() {

			timeInMilliseconds = SystemClock.uptimeMillis() - startTime2;
			updatedTime = timeSwapBuff + timeInMilliseconds;
			int secs = (int) (updatedTime / 1000);
			int mins = secs / 60;
			secs = secs % 60;
			int milliseconds = (int) (updatedTime % 1000);
			timerValue.setText("" + String.format("%02d", mins) + ":"
					+ String.format("%02d", secs) + ":"
					+ String.format("%03d", milliseconds));
			 // Reposts itself with no delay, so the display refreshes on every pass of the main
			 // loop until its callbacks are removed.
			 customHandler2.postDelayed(this, 0);
		}

	};
	@Override
	public void onBackPressed(){
		if(linearad.isShown()){
			text.setVisibility(View.INVISIBLE);
			text2.setVisibility(View.INVISIBLE);
			dlg = new Dialog(GuessAllYouCan.this);
			dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.dialog, null, false);
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);        
			dlg.setContentView(layout);

			Button replay = (Button)dlg.findViewById(R.id.play_again);
			Button cancel = (Button)dlg.findViewById(R.id.back);

			// The button bound to R.id.play_again stops the running clock and leaves for the main
			// menu. The button bound to R.id.back only closes the dialog.
			replay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(timer_settings == 1)
						timer.cancel();
					else{
						customHandler2.removeCallbacks(updateTimerThread);
						handler.removeCallbacks(timeUpThread);
					}
					dlg.dismiss();
					mp.stop();	
					finish();
					startActivity(new Intent(GuessAllYouCan.this, MainNew.class));
				}
			});

			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					text.setVisibility(View.VISIBLE);
					text2.setVisibility(View.VISIBLE);
					dlg.dismiss();
				}
			});

			dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					text.setVisibility(View.VISIBLE);
					text2.setVisibility(View.VISIBLE);
				}
			});

			dlg.show();
		}else{
			mp.stop();	
			finish();
			startActivity(new Intent(GuessAllYouCan.this, MainNew.class));
		}
	}
	/**
	 * Starts a round in stopwatch mode. The count-up display starts now, and timeUpThread is posted
	 * to end the round after startTime ms.
	 */
	public void start_timer_2(){
		
		second_timer = true;
		linearad.setVisibility(View.VISIBLE);
		linearbuttons.setVisibility(View.INVISIBLE);
		timerValue.setVisibility(View.VISIBLE);
		timerValue.setTextColor(Color.WHITE);
		text.setEnabled(true);
		get_word();
		
		// The display counts from this uptime, and timeUpThread ends the round startTime ms later
		// unless onPause or back removes it first.
		startTime2 = SystemClock.uptimeMillis();
		customHandler2.postDelayed(updateTimerThread, 0);
		// A new Handler is made on every start, which is why back and onPause check handler before
		// removing timeUpThread.
		handler = new Handler();
		handler.postDelayed(timeUpThread, startTime);
	}
	
	/**
	 * Stops whichever clock is running and the ticking sound. left, or updatedTime for the
	 * stopwatch, keeps the time reached so onResume can go on from there.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if(mp.isPlaying()){
			mp.stop();
		}
		if(timer_settings == 1)
			timer.cancel();
		else{
			customHandler2.removeCallbacks(updateTimerThread);
			if (timeUpThread != null && handler != null )
				handler.removeCallbacks(timeUpThread);
		}
		// Also cancels a countdown that a previous onResume started.
		if (resumed != null)
			resumed.cancel();
	}

	/**
	 * A round that a pause cut short (its word still enabled, its ad row still shown) goes on
	 * with the time it had left.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The word being enabled and the ad row visible together mean a round was cut short; after
		// a round ends the word is disabled, and before the first round starts linearad is hidden.
		if(text.isEnabled() && linearad.getVisibility() == View.VISIBLE){
			if(timer_settings == 1)
				resumed = new CountDownTimer(left, 10L) {
					public void onTick(long millisUntilFinished) { timer.onTick(millisUntilFinished); }
					public void onFinish() { timer.onFinish(); }
				}.start();
			else{
				// If the round was paused at 60000 ms elapsed, the display resumes from 60000 and
				// timeUpThread is reposted for the remaining 180000 - 60000 = 120000 ms.
				startTime2 = SystemClock.uptimeMillis() - updatedTime;
				customHandler2.postDelayed(updateTimerThread, 0);
				handler.postDelayed(timeUpThread, startTime - updatedTime);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ticking player that onCreate made, or the most recent one that onTick
		// created to replace it.
		mp.release();
	}
}
