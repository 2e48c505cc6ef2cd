/*
 * Runs a timed round in which a word fetched for the category named in the launching intent is
 * shown until the round ends, then offers to play again or leave. onCreate sets up the ads, the
 * shake sensor, the sounds, the timers and every click listener, then calls show_countdown, which
 * plays a chained 3, 2, 1, start fade sequence. At the end of that sequence either a
 * CountDownTimer or an elapsed-time Handler loop with a separate time-up Runnable starts, chosen
 * by timer_settings. A round ends on time-up, a shake, the Correct button or a tap on the timer,
 * and each of these stops whichever timer is active and reveals linearbuttons. The running flag is
 * set only when the countdown finishes and is cleared at each round end, and it alone decides
 * whether a shake counts.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.TimeZone;

/**
 * Implements the reward listener so the Activity itself can be passed to
 * rewardedInterstitialAd.show, and a reward earned there triggers loading of the next rewarded ad.
 */
public class Game2 extends Activity implements OnUserEarnedRewardListener {

    TextView text, text2;
    private TextView timerValue;
    private SimpleDateFormat timeFormat;
    /**
     * Round length in milliseconds, read from the "time" preference in seconds (default 30, so
     * 30000). It is the CountDownTimer duration and the delay before timeUpThread in elapsed mode.
     */
    private static long startTime;
    /**
     * Uptime in milliseconds at which the current elapsed-mode round began; updateTimerThread
     * subtracts it from the current uptime.
     */
    private static long startTime2;

    /**
     * The most recent Correct/Pass or back-confirmation dialog; the time-up paths dismiss it if it
     * is still open.
     */
    Dialog dlg;
    CountDownTimer timer;
    Button play_again, back;
    MediaPlayer mp;
    LinearLayout linearbuttons, linearad, linearadtop;
    Animation slide_out_2, slide_in_2;
    static Animation shake;
    /**
     * Runs updateTimerThread on the main thread during elapsed-mode rounds.
     */
    private Handler customHandler2 = new Handler();
    int time = 0;
    boolean second_timer = false;
    private InterstitialAd interstitialAd;
    private AdView adView;
    private AdView adView2;
    private Sensor mAccelerometer;
    private SensorManager mSensorManager;
    private ShakeDetector mShakeDetector;
    private RewardedInterstitialAd rewardedInterstitialAd;

    private Handler customHandler = new Handler();
    /**
     * Working values for the elapsed display: updatedTime is timeSwapBuff plus the milliseconds
     * since startTime2.
     */
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    ImageView num;

    Animation animFadein, animFadein1, animFadein2, animFadein3, animFadein4, animFadein5;
    Animation animFadeout, animFadeout1, animFadeout2, animFadeout3, animFadeout4, animFadeout5;
    private static String font = "";

    /**
     * 1 turns vibration on; any other value read from the "vibrate" preference turns it off.
     */
    int vibrate = 1;
    /**
     * Every stop path branches on this value, cancelling the CountDownTimer when it is 1 and
     * removing both elapsed-mode Runnables otherwise.
     */
    int timer_settings = 1;

    /**
     * Created anew in each start_timer_2 call, so it stays null until the first elapsed-mode
     * round; onPause checks it for that reason.
     */
    Handler handler;

    /**
     * True only from the end of the countdown animation until a round end clears it; hide_all also
     * clears it.
     */
    boolean running = false;
    String cat = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game);


        // The interstitial is requested once here, and displayInterstitial requests the next one
        // after each show.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(DataManager.admobid_interstitial);
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The rewarded interstitial is requested only after the Mobile Ads SDK reports that
        // initialization is complete.
        MobileAds.initialize(Game2.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAd();
            }
        });

        // Passed unchanged to the database lookup in get_word; getStringExtra returns null if the
        // extra is absent.
        cat = getIntent().getStringExtra("cat");

        // Adaptive banner placed in banner_container, which doubles as linearadtop and is hidden
        // and shown with the round.
        adView = new AdView(this);
        AdSize adSize = GlobalFunctions.getAdSize(Game2.this);
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        adView.setAdUnitId(DataManager.admobid_banner);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);

        // The shake listener is registered with this sensor in onResume and removed in onPause, so
        // shakes are only detected while the Activity is in the foreground.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        mShakeDetector = new ShakeDetector();
        mShakeDetector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

            @Override
            public void onShake(int count) {
                if (running) {
                    if (timer_settings == 1) {
                        timer.cancel();
                    } else {
                        customHandler2.removeCallbacks(updateTimerThread);
                        handler.removeCallbacks(timeUpThread);
                    }

                    text.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                    // The ticking player only starts in the last ten seconds of a countdown round,
                    // so it may not be playing yet.
                    if (mp.isPlaying()) {
                        mp.stop();
                    }

                    timerValue.setVisibility(View.VISIBLE);

                    linearad.startAnimation(slide_out_2);
                    linearad.setVisibility(View.INVISIBLE);
                    linearbuttons.setVisibility(View.VISIBLE);
                    linearbuttons.startAnimation(slide_in_2);
                    displayInterstitial();

                    if (vibrate == 1) {
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(1000);
                    }

                    // Each win creates its own player and releases it once playback completes,
                    // which keeps mp free for the ticking sound.
                    MediaPlayer mp2 = MediaPlayer.create(Game2.this, R.raw.congrats);
                    mp2.setLooping(false);
                    mp2.setOnCompletionListener(MediaPlayer::release);
                    mp2.start();

                    show_panalo(text.getText().toString());
                    running = false;

                }
            }

        });

        linearad = (LinearLayout) findViewById(R.id.linearad);
        linearadtop = (LinearLayout) findViewById(R.id.banner_container);

        // Replaced by a fresh looping player in onTick once the last ten seconds begin, and
        // released in onDestroy.
        mp = MediaPlayer.create(Game2.this, R.raw.cartoon_clock_ticking);

        SharedPreferences prefs = getSharedPreferences("com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);
        int i = prefs.getInt("time", 30);
        // Worked example: a stored 45 gives 45 * 1000 = 45000 ms.
        startTime = i * 1000;
        timer_settings = prefs.getInt("timer", 1); //1=countdown timer, otherwise elapsed-time timer


        text = (TextView) findViewById(R.id.text);
        text2 = (TextView) findViewById(R.id.text2);

        linearbuttons = (LinearLayout) findViewById(R.id.linearbuttons);
        // Built once with the startTime read above and a 10 ms tick. Each timer.start() in
        // start_timer restarts it from the full duration.
        timer = new CountDownTimer(startTime, 10) {

            public void onTick(long millisUntilFinished) {

                // Displays the time one tick earlier than the remaining time, for example 29995 ms
                // shows as "00:29:985". timeFormat is assigned later in onCreate, but the timer
                // only starts after the countdown animation, so it is already set by the first
                // tick.
                timerValue.setText("" + timeFormat.format(millisUntilFinished - 10));

                // Integer division truncates, so the branch applies while less than 11000 ms
                // remain, for example 10999 / 1000 = 10.
                int seconds = (int) (millisUntilFinished / 1000);
                if (seconds <= 10) {
                    timerValue.setTextColor(Color.RED);
                    timerValue.startAnimation(shake);
                    // Because the new player loops, isPlaying stays true for the rest of the
                    // round, so the player is recreated only once per round after a round end has
                    // stopped it.
                    if (!mp.isPlaying()) {
                        mp.release();
                        mp = MediaPlayer.create(Game2.this, R.raw.cartoon_clock_ticking);
                        mp.setLooping(true);
                        mp.start();
                    }

                    // Runs on every tick in the final stretch, so the 500 ms vibration is
                    // requested repeatedly until the round ends.
                    if (vibrate == 1) {
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        v.vibrate(500);
                    }
                }
            }

            // Ends a countdown round when time runs out: it disables the word, swaps the ticking
            // for a one-shot game-over sound, closes any open dialog and reveals the buttons with
            // an interstitial.
            public void onFinish() {
                running = false;
                timerValue.setText("00:00:000");
                text.setEnabled(false);
                MediaPlayer mp2 = MediaPlayer.create(Game2.this, R.raw.game_over);
                mp.stop();
                mp2.setLooping(false);
                mp2.setOnCompletionListener(MediaPlayer::release);
                mp2.start();

                if (vibrate == 1) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(1000);
                }

                // The Correct/Pass dialog may still be open when time runs out.
                if (dlg != null) {
                    dlg.dismiss();
                }

                text.setVisibility(View.VISIBLE);

                // Unlike the other round ends, this path hides the timer.
                timerValue.setVisibility(View.INVISIBLE);

                linearad.startAnimation(slide_out_2);
                linearad.setVisibility(View.INVISIBLE);
                linearbuttons.setVisibility(View.VISIBLE);
                linearbuttons.startAnimation(slide_in_2);
                displayInterstitial();
            }
        };

        play_again = (Button) findViewById(R.id.play_again);
        back = (Button) findViewById(R.id.back);

        num = (ImageView) findViewById(R.id.number);

        // Starts the next round; the buttons slide away first so they are not visible during the
        // countdown.
        play_again.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                linearbuttons.startAnimation(slide_out_2);
                linearbuttons.setVisibility(View.INVISIBLE);

                Random rand = new Random();
                int i = rand.nextInt(5) + 1;

                // nextInt(5) + 1 yields 1 to 5, and values 1 to 3 show the rewarded ad, so it
                // appears about 3 times in 5 when one is loaded. Its dismissal or show failure
                // then calls show_countdown.
                if (i <= 3 && rewardedInterstitialAd != null){
                    rewardedInterstitialAd.show(Game2.this, Game2.this);
                }else{
                    show_countdown();
                }

            }
        });

        // Leaves the round: it stops whichever timer runs, stops the ticking, finishes the
        // Activity, opens MainNew and may show an interstitial.
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (timer_settings == 1) {
                    timer.cancel();
                } else {
                    customHandler2.removeCallbacks(updateTimerThread);
                    handler.removeCallbacks(timeUpThread);
                }
                mp.stop();
                finish();
                startActivity(new Intent(Game2.this, MainNew.class));
                displayInterstitial();


            }
        });

        // Kept in a static field and played on the timer text on every tick in the last ten
        // seconds.
        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        text.setSelected(true);
        // UTC makes the formatter treat a millisecond count as a duration rather than a local
        // clock time, so 65432 ms becomes "01:05:432".
        timeFormat = new SimpleDateFormat("mm:ss:SSS");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        timerValue = (TextView) findViewById(R.id.timer);

        timerValue.setSelected(false);
        timerValue.setFocusable(false);


        text.setSelected(true);
        text.requestFocus();

        prefs = getSharedPreferences("com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);
        // The default font is "Clubland.ttf", and the value "default" keeps the system typeface.
        font = prefs.getString("font", "Clubland.ttf");
        vibrate = prefs.getInt("vibrate", 1);


        if (!font.equalsIgnoreCase("default")) {
            // If the font asset cannot be loaded, the exception is ignored and the word keeps its
            // current typeface.
            try {
                Typeface font_type = Typeface.createFromAsset(getAssets(), "fonts/" + font);
                text.setTypeface(font_type);
            } catch (Exception ex) {
            }
        }

        try {
            Typeface font_type = Typeface.createFromAsset(getAssets(), "fonts/digital-7-mono.ttf");
            timerValue.setTypeface(font_type);
        } catch (Exception ex) {
        }

        slide_out_2 = AnimationUtils.loadAnimation(this, R.anim.slide_out);
        slide_in_2 = AnimationUtils.loadAnimation(this, R.anim.slide_in);


        // Tapping the word during a round opens the Correct/Pass dialog. Once linearbuttons is
        // visible the round is over and taps are ignored.
        text.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (linearbuttons.getVisibility() != View.VISIBLE) {

                    // The word is hidden while the dialog is open; Continue and cancelling the
                    // dialog show it again.
                    text.setVisibility(View.INVISIBLE);
                    text2.setVisibility(View.INVISIBLE);
                    dlg = new Dialog(Game2.this);
                    dlg.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.finish_layout, null, false);
                    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dlg.setContentView(v);


                    // The dialog layout carries its own ad view, which gets a fresh request each
                    // time the dialog opens.
                    adView2 = (AdView) dlg.findViewById(R.id.adView);
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    adView2.loadAd(adRequest2);


                    Button correct = (Button) dlg.findViewById(R.id.correct);
                    Button pass = (Button) dlg.findViewById(R.id.pass);

                    Button continue_btn = (Button) dlg.findViewById(R.id.continue_btn);
                    continue_btn.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            text.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);
                            dlg.dismiss();
                        }
                    });

                    // Pass skips straight to a new round without a win dialog. It shows the
                    // rewarded ad whenever one is loaded, unlike play_again's 3-in-5 draw, and
                    // falls back to show_countdown directly otherwise.
                    pass.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (timer_settings == 1) {
                                timer.cancel();
                            } else {
                                customHandler2.removeCallbacks(updateTimerThread);
                                handler.removeCallbacks(timeUpThread);
                            }
                            timerValue.setVisibility(View.INVISIBLE);
                            if (mp.isPlaying()) {
                                mp.stop();
                            }
                            linearbuttons.setVisibility(View.INVISIBLE);
                            linearbuttons.startAnimation(slide_out_2);

                            dlg.dismiss();
                            if (rewardedInterstitialAd != null){
                                rewardedInterstitialAd.show(Game2.this, Game2.this);
                            }else{
                                show_countdown();
                            }

                        }
                    });

                    // Correct ends the round the same way a shake does, but without the sound, the
                    // vibration or the win dialog.
                    correct.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dlg.dismiss();
                            if (timer_settings == 1) {
                                timer.cancel();
                            } else {
                                customHandler2.removeCallbacks(updateTimerThread);
                                handler.removeCallbacks(timeUpThread);
                            }
                            running = false;

                            text.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);

                            if (mp.isPlaying()) {
                                mp.stop();
                            }


                            timerValue.setVisibility(View.VISIBLE);

                            linearad.startAnimation(slide_out_2);
                            linearad.setVisibility(View.INVISIBLE);
                            linearbuttons.setVisibility(View.VISIBLE);
                            linearbuttons.startAnimation(slide_in_2);
                            displayInterstitial();

                        }
                    });
                    // Cancelling with the back key or by touching outside the dialog restores the
                    // word just as Continue does.
                    dlg.setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            text.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);
                        }
                    });

                    dlg.show();
                }
            }
        });


        // Tapping the timer ends the round at once. Unlike the other round ends, it does not
        // restore text2 or show an interstitial.
        timerValue.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (timer_settings == 1) {
                    timer.cancel();
                } else {
                    customHandler2.removeCallbacks(updateTimerThread);
                    handler.removeCallbacks(timeUpThread);
                }
                running = false;

                text.setVisibility(View.VISIBLE);
                if (mp.isPlaying()) {
                    mp.stop();
                }


                timerValue.setVisibility(View.VISIBLE);

                linearad.startAnimation(slide_out_2);
                linearad.setVisibility(View.INVISIBLE);
                linearbuttons.setVisibility(View.VISIBLE);
                linearbuttons.startAnimation(slide_in_2);

            }

        });

        // The first round's countdown begins as soon as setup is done.
        show_countdown();

    }

    /**
     * Does nothing if no interstitial is loaded yet. After a show it requests the next ad right
     * away, and any exception from showing or loading is ignored.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitialAd.isLoaded()) {
            try {
                interstitialAd.show();
                AdRequest adRequest =
                        new AdRequest.Builder().build();
                // Load ads into Interstitial Ads
                interstitialAd.loadAd(adRequest);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Requests a rewarded interstitial. The field is replaced only when a load succeeds, and in
     * this class new loads are requested only after SDK initialization and after a reward is
     * earned.
     */
    public void loadAd(){
        RewardedInterstitialAd.load(this, DataManager.admobid_rewarded_interstitial,
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        rewardedInterstitialAd = ad;
                        Log.e("rewarded", "onAdLoaded");
                        rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.i("rewarded", "onAdFailedToShowFullScreenContent");
                                show_countdown();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.i("rewarded", "onAdShowedFullScreenContent");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.i("rewarded", "onAdDismissedFullScreenContent");
                                // The next round's countdown begins when the user closes the ad,
                                // or at once if the ad fails to show.
                                show_countdown();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // A failed load leaves rewardedInterstitialAd as it was, which is null if
                        // no load has succeeded yet, and the callers then start the countdown
                        // directly.
                        Log.e("rewarded", "onAdFailedToLoad");
                    }
                });
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.i("rewarded", "onUserEarnedReward");
        loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the ticking player; the one-shot players release themselves on completion.
        mp.release();
    }

    /**
     * Hides the round views and clears running through hide_all, then plays a chain of fades on
     * num: each fade-in's end starts the matching fade-out, and each fade-out's end swaps the
     * image (3, 2, 1, start) and starts the next fade-in. Fresh Animation objects are loaded on
     * each call, so listeners from an earlier round are not reused.
     */
    public void show_countdown() {
        hide_all();
        num.setVisibility(View.VISIBLE);
        num.setImageResource(R.drawable.number3);

        animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animFadein1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animFadein2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animFadein3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animFadein4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animFadein5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        animFadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animFadeout1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animFadeout3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animFadeout4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        animFadeout5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

        num.startAnimation(animFadein2);
        animFadein2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                num.startAnimation(animFadeout2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animFadeout2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                num.setImageResource(R.drawable.number2);
                num.startAnimation(animFadein3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animFadein3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                num.startAnimation(animFadeout3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animFadeout3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                num.setImageResource(R.drawable.number1);
                num.startAnimation(animFadein4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animFadein4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                num.startAnimation(animFadeout4);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animFadeout4.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                num.setImageResource(R.drawable.start);
                num.startAnimation(animFadein5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animFadein5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                num.startAnimation(animFadeout5);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animFadeout5.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The last fade ends the countdown: it vibrates, reveals the round views, starts the
            // timer for the chosen mode and only then sets running, so shakes during the countdown
            // are ignored.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (vibrate == 1) {
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(1000);
                }

                num.setVisibility(View.INVISIBLE);
                show_all();
                if (timer_settings == 1) {
                    start_timer();
                } else {
                    start_timer_2();
                }
                running = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Shows the round views; linearbuttons is left unchanged here and hidden by the timer start
     * methods.
     */
    public void show_all() {
        timerValue.setVisibility(View.VISIBLE);
        text2.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        linearad.setVisibility(View.VISIBLE);
        linearadtop.setVisibility(View.VISIBLE);
    }

    public void hide_all() {
        // Clearing running here keeps a shake from counting as a win while the countdown plays.
        running = false;
        timerValue.setVisibility(View.INVISIBLE);
        text2.setVisibility(View.INVISIBLE);
        text.setVisibility(View.INVISIBLE);
        linearad.setVisibility(View.INVISIBLE);
        linearadtop.setVisibility(View.INVISIBLE);
    }

    /**
     * Prepares a countdown round: the timer text is reset to white after the previous round's red
     * final seconds, a new word is loaded, and the timer restarts from its full duration.
     */
    public void start_timer() {
        second_timer = false;
        linearad.setVisibility(View.VISIBLE);
        linearbuttons.setVisibility(View.INVISIBLE);
        timerValue.setVisibility(View.VISIBLE);
        timerValue.setTextColor(Color.WHITE);
        text.setEnabled(true);
        get_word();
        timer.start();
    }

    /**
     * Builds a new DatabaseHelper on each call and shows element 2 of the returned list in both
     * text views. Any exception, such as an empty list, is treated as an empty category: the
     * Activity finishes, a toast explains why and MainNew opens.
     */
    public void get_word() {
        DatabaseHelper dbh = new DatabaseHelper(Game2.this);
        ArrayList rowArray = dbh.getWordCustom(cat);
        try {
            text.setText("" + rowArray.get(2));
            text2.setText("" + rowArray.get(2));
        } catch (Exception ex) {
            finish();
            Toast.makeText(Game2.this, "There are no words in this category.", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Game2.this, MainNew.class));

        }
    }

    @Override
    public void onBackPressed() {
        // isShown is true only while linearad and all its ancestors are visible, which holds
        // during a round; outside a round, back leaves at once.
        if (linearad.isShown()) {
            text.setVisibility(View.INVISIBLE);
            text2.setVisibility(View.INVISIBLE);

            dlg = new Dialog(Game2.this);
            dlg.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.dialog, null, false);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setContentView(v);

            Button play_again = (Button) dlg.findViewById(R.id.play_again);
            Button back = (Button) dlg.findViewById(R.id.back);

            // In this dialog the play_again button stops the round and leaves for MainNew, while
            // the back button resumes the round.
            play_again.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (timer_settings == 1) {
                        timer.cancel();
                    } else {
                        customHandler2.removeCallbacks(updateTimerThread);
                        handler.removeCallbacks(timeUpThread);
                    }
                    dlg.dismiss();
                    mp.stop();
                    finish();
                    startActivity(new Intent(Game2.this, MainNew.class));


                }
            });

            back.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    text.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                    dlg.dismiss();
                }
            });

            dlg.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    text.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                }
            });

            dlg.show();
        } else {
            mp.stop();
            finish();
            startActivity(new Intent(Game2.this, MainNew.class));
        }
    }

    /**
     * Prepares an elapsed-time round. updateTimerThread is posted with no delay, and timeUpThread
     * is scheduled startTime ms later on a new Handler; the stop paths remove both Runnables.
     */
    public void start_timer_2() {
        second_timer = true;
        linearad.setVisibility(View.VISIBLE);
        linearbuttons.setVisibility(View.INVISIBLE);
        timerValue.setVisibility(View.VISIBLE);
        timerValue.setTextColor(Color.WHITE);
        text.setEnabled(true);
        get_word();


        startTime2 = SystemClock.uptimeMillis();
        customHandler2.postDelayed(updateTimerThread, 0);
        handler = new Handler();
        // With the default 30 seconds, time-up fires 30000 ms after the round starts.
        handler.postDelayed(timeUpThread, startTime);

    }

    /**
     * Ends an elapsed-time round: it stops the display loop, plays the game-over sound, closes any
     * open dialog and shows the full round length as the final time.
     */
    private Runnable timeUpThread = new Runnable() {
        public void run() {
            customHandler2.removeCallbacks(updateTimerThread);
            text.setEnabled(false);
            MediaPlayer mp2 = MediaPlayer.create(Game2.this, R.raw.game_over);
            running = false;
            mp.stop();
            mp2.setLooping(false);
            mp2.setOnCompletionListener(MediaPlayer::release);
            mp2.start();

            if (vibrate == 1) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(1000);
            }

            if (dlg != null) {
                dlg.dismiss();
            }


            // Example: startTime 90000 gives secs 90, mins 1, secs 30 and milliseconds 0, shown as
            // "01:30:000".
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

    /**
     * Redraws the elapsed time and reposts itself with no delay, so it runs again on each pass of
     * the main looper until removed.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime2;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            // Example: updatedTime 75250 gives secs 75, mins 1, secs 15 and milliseconds 250,
            // shown as "01:15:250".
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000);
            timerValue.setText("" + String.format("%02d", mins) + ":"
                    + String.format("%02d", secs) + ":"
                    + String.format("%03d", milliseconds));
            customHandler2.postDelayed(this, 0);

        }

    };


    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(mShakeDetector);

        if (mp.isPlaying()) {
            mp.stop();
        }

        if (timer_settings == 1) {
            timer.cancel();
        } else {
            customHandler2.removeCallbacks(updateTimerThread);
            if(timeUpThread != null) {
                // handler is still null if no elapsed-mode round has started since the Activity
                // was created.
                if (handler != null) {
                    handler.removeCallbacks(timeUpThread);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // SENSOR_DELAY_UI delivers accelerometer readings at a rate suited to user-interface
        // updates.
        mSensorManager.registerListener(mShakeDetector, mAccelerometer,	SensorManager.SENSOR_DELAY_UI);

    }

    /**
     * Shows the win dialog with the given word. It uses its own local Dialog, so the time-up
     * paths, which dismiss only the dlg field, do not close it.
     */
    public void show_panalo(String word) {
        Dialog dlg = new Dialog(Game2.this);
        dlg.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(R.layout.panalo, null, false);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(v);

        Button play_again = (Button) dlg.findViewById(R.id.play_again);
        Button back = (Button) dlg.findViewById(R.id.exit);
        TextView word_text = (TextView) dlg.findViewById(R.id.word);
        word_text.setText("" + word);

        play_again.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Play again from this dialog goes straight to the countdown without the
                // rewarded-ad draw that the main play_again button uses.
                dlg.dismiss();

                linearbuttons.setVisibility(View.INVISIBLE);
                show_countdown();

            }

        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exit leaves for MainNew without dismissing the dialog first; finishing the
                // Activity ends the round.
                mp.stop();
                finish();
                startActivity(new Intent(Game2.this, MainNew.class));
            }

        });


        dlg.show();
    }


}
