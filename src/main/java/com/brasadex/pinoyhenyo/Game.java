/*
 * Runs one word-guessing round after another on a single screen: a 3, 2, 1, start fade animation,
 * then a word shown in two text views while a timer runs. The "timer" preference picks the mode: a
 * CountDownTimer from the configured length when it is 1, otherwise an elapsed-time display plus a
 * delayed time-up runnable. A round ends on a shake, the correct button in the tap dialog, a tap
 * on the timer, or time running out. Each ending stops the active timer mode and swaps the ad
 * strip for the play-again and back buttons. The running flag gates the shake listener and is set
 * only when the countdown animation finishes.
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

public class Game extends Activity implements OnUserEarnedRewardListener {
    /**
     * Font file name from the "font" preference, loaded from assets/fonts; the value "default"
     * keeps the view's own typeface.
     */
    private static String font = "";
    static Animation shake;
    /**
     * Uptime in milliseconds at which the elapsed-time mode started; updateTimerThread subtracts
     * it from the current uptime.
     */
    private static long startTime2;
    Animation animFadein;
    Animation animFadein1;
    Animation animFadein2;
    Animation animFadein3;
    Animation animFadein4;
    Animation animFadein5;
    Animation animFadeout;
    Animation animFadeout1;
    Animation animFadeout2;
    Animation animFadeout3;
    Button back;
    Dialog dlg;
    Animation slide_in;
    Animation slide_out_2;
    Button play_again;
    TextView text;
    TextView text2;
    private SimpleDateFormat timeFormat;
    private TextView timerValue;
    Animation animFadeout4;
    Animation animFadeout5;
    MediaPlayer mp;
    /**
     * Round length in milliseconds: the "time" preference in seconds times 1000, so the default 30
     * gives 30000. It sets both the CountDownTimer length and the delay before timeUpThread.
     */
    private static long startTime = 0;
    LinearLayout linearad;
    CountDownTimer timer;
    private Handler customHandler2 = new Handler();
    ImageView num;
    LinearLayout linearbuttons;
    int time = 0;
    /**
     * Set by start_timer (false) and start_timer_2 (true) to record which mode the latest round
     * started in.
     */
    boolean second_timer = false;
    private AdView adView;
    private AdView adView2;
    private RewardedInterstitialAd rewardedInterstitialAd;
    private Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    /**
     * 1 turns vibration on; read from the "vibrate" preference with default 1.
     */
    int vibrate = 1;
    long updatedTime = 0L;
    /**
     * 1 selects the CountDownTimer mode; any other value selects the elapsed-time mode. Every stop
     * path checks it to cancel the matching timer, and it is read only in onCreate.
     */
    int timer_settings = 1;
    /**
     * True while a round is in play. The shake listener only acts while
     * it is true, so a shake during the countdown or after the round has ended does nothing.
     */
    boolean running = false;
    LinearLayout linearadtop;
    /**
     * Created anew in each start_timer_2 call to post timeUpThread. It stays null until the first
     * elapsed-mode round, which is why onPause checks it for null.
     */
    Handler handler;
    /**
     * Legacy interstitial, loaded here and reloaded right after each time displayInterstitial
     * shows it.
     */
    private InterstitialAd interstitialAd;
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;
    private ShakeDetector mShakeDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(DataManager.admobid_interstitial);
        interstitialAd.loadAd(new AdRequest.Builder().build());


        // The rewarded interstitial is first requested only after SDK initialization completes.
        // After that, a new one is requested only in onUserEarnedReward.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadAd();
            }
        });

        // Create an ad.
        adView = new AdView(this);
        adView.setAdSize(GlobalFunctions.getAdSize(this));
        adView.setAdUnitId(DataManager.admobid_banner);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        adView.loadAd(adRequest);

        // Add the AdView to the view hierarchy.
        LinearLayout bannerContainer =
                (LinearLayout) findViewById(R.id.banner_container);
        bannerContainer.addView(adView);

        // ShakeDetector initialization
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The shake listener is registered in onResume and unregistered in onPause, so shakes are
        // detected only while the screen is in the foreground.
        mAccelerometer = mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mShakeDetector = new ShakeDetector();
        mShakeDetector
                .setOnShakeListener(new ShakeDetector.OnShakeListener() {

                    // The shake count is ignored: any shake reported while running is true ends
                    // the round as a win.
                    @Override
                    public void onShake(int count) {
                        // A shake is treated as a correct guess. The timer for the current mode is
                        // stopped first so that onFinish or timeUpThread cannot also end the round
                        // afterwards.
                        if (running) {
                            // a shake counts as a correct guess
                            if (timer_settings == 1) {
                                // timer_settings changes only in onCreate, so this branch always
                                // matches the mode that started the current round.
                                timer.cancel();
                            } else {
                                customHandler2
                                        .removeCallbacks(updateTimerThread);
                                handler.removeCallbacks(timeUpThread);
                            }
                            text.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);

                            if (mp.isPlaying()) {
                                mp.stop();
                            }

                            timerValue.setVisibility(View.VISIBLE);
                            // Showing linearbuttons here also stops the word's click handler from
                            // opening the dialog, because that handler acts only while the buttons
                            // are hidden.
                            linearad.startAnimation(slide_out_2);
                            linearad.setVisibility(View.INVISIBLE);
                            linearbuttons.setVisibility(View.VISIBLE);
                            linearbuttons.startAnimation(slide_in);

                            displayInterstitial();

                            if (vibrate == 1) {
                                // check vibrate
                                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                // vibrate for 1 second
                                v.vibrate(1000);
                            }

                            // A fresh player per win that releases itself when the sound
                            // completes, so the shared ticking player is left untouched.
                            MediaPlayer mp2 = MediaPlayer.create(Game.this,
                                    R.raw.congrats);
                            mp2.setLooping(false);
                            mp2.setOnCompletionListener(MediaPlayer::release);
                            mp2.start();

                            // The word is read from text before anything else changes it and shown
                            // in the win dialog.
                            show_panalo(text.getText().toString());

                            // Cleared after the win dialog is shown, so further shakes while the
                            // dialog is open do nothing.
                            running = false;
                        }
                    }
                });

        // Visible only while a round runs; onBackPressed uses isShown on it to choose between a
        // confirm dialog and leaving at once.
        linearad = (LinearLayout) findViewById(R.id.linearad);
        linearadtop = (LinearLayout) findViewById(R.id.banner_container);

        // Created once here and replaced in onTick whenever it is found not playing.
        mp = MediaPlayer.create(Game.this, R.raw.cartoon_clock_ticking);


        SharedPreferences settings = getSharedPreferences(
                "com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);
        // Must be read before the CountDownTimer is built below, because the timer takes its
        // length at construction; for example, "time" = 45 gives a 45000 ms round.
        startTime = settings.getInt("time", 30) * 1000;
        timer_settings = settings.getInt("timer", 1);

        text = (TextView) findViewById(R.id.text);
        text2 = (TextView) findViewById(R.id.text2);

        // get buttons
        linearbuttons = (LinearLayout) findViewById(R.id.linearbuttons);
        // create countdown
        timer = new CountDownTimer(startTime, 10) {
            // Shows the remaining time minus 10 ms as mm:ss:SSS, so 12340 ms left reads
            // "00:12:330". In the last stretch, every tick turns the text red, shakes it and
            // vibrates for half a second.
            public void onTick(long millisUntilFinished) {
                timerValue.setText("" + timeFormat.format(millisUntilFinished - 10));
                // Integer division makes the threshold below 11000 ms: 10999 gives 10, while 11000
                // gives 11 and stays white.
                int second = (int) (millisUntilFinished / 1000);

                if (second <= 10) {
                    timerValue.setTextColor(Color.RED);
                    timerValue.startAnimation(shake);

                    // A stopped MediaPlayer cannot be started again without being prepared, so the
                    // stopped player is released and recreated. Because it loops, the isPlaying
                    // check keeps it from being recreated on every later tick.
                    if (!mp.isPlaying()) {
                        mp.release();
                        mp = MediaPlayer.create(Game.this,
                                R.raw.cartoon_clock_ticking);
                        mp.setLooping(true);
                        mp.start();
                    }

                    if (vibrate == 1) {
                        // check vibrate
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        // vibrate for half a second
                        v.vibrate(500);
                    }
                }
            }

            // running is cleared first so a shake can no longer score a win. Disabling the word
            // view blocks its click dialog until start_timer enables it again.
            public void onFinish() {
                running = false;
                timerValue.setText("00:00:000");
                text.setEnabled(false);

                MediaPlayer mp2 = MediaPlayer.create(Game.this,
                        R.raw.game_over);
                mp.stop();
                mp2.setLooping(false);
                mp2.setOnCompletionListener(MediaPlayer::release);
                mp2.start();

                if (vibrate == 1) {
                    // check vibrate
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // vibrate for 1 second
                    v.vibrate(1000);
                }

                // dlg holds whichever dialog was created last, either the word-tap dialog or the
                // back-press confirm dialog, and either one is closed when time runs out.
                if (dlg != null) {
                    dlg.dismiss();
                }

                text.setVisibility(View.VISIBLE);
                // Unlike the other round endings, the countdown ending hides the timer.
                timerValue.setVisibility(View.INVISIBLE);

                linearad.startAnimation(slide_out_2);
                linearad.setVisibility(View.INVISIBLE);
                linearbuttons.setVisibility(View.VISIBLE);
                linearbuttons.startAnimation(slide_in);

                displayInterstitial();
            }
        };
        play_again = (Button) findViewById(R.id.play_again);
        back = (Button) findViewById(R.id.back);
        num = (ImageView) findViewById(R.id.number);

        // Starts the next round. On this path, the rewarded ad's dismiss or failed-to-show
        // callback calls show_countdown, so the countdown is not started here.
        play_again.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                linearbuttons.startAnimation(slide_out_2);
                linearbuttons.setVisibility(View.INVISIBLE);

                Random r = new Random();

                // nextInt(5) gives 0 to 4, so randomNumber is 1 to 5. Values 1 to 3 show the
                // loaded rewarded ad, which happens three times in five.
                int randomNumber = r.nextInt(5) + 1;

                //show ads
                if(randomNumber <= 3 && rewardedInterstitialAd!=null) {
                    rewardedInterstitialAd.show(Game.this, Game.this);
                } else {
                    show_countdown();
                }

            }
        });

        // Stops only the timer of the active mode and the ticking player before going to MainNew,
        // then tries the interstitial.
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
                startActivity(new Intent(Game.this, MainNew.class));
                displayInterstitial();
            }
        });

        // Static animation shared with onTick, which replays it on every tick in the last stretch.
        shake = AnimationUtils.loadAnimation(this,
                R.anim.shake);

        text.setSelected(true);

        // UTC makes the formatter treat the millisecond count as a duration; in a +05:30 zone,
        // 12330 ms would read 30:12:330.
        timeFormat = new SimpleDateFormat("mm:ss:SSS");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        timerValue = (TextView) findViewById(R.id.timer);

        timerValue.setSelected(false);
        timerValue.setFocusable(false);

        text.setSelected(true);
        text.requestFocus();

        SharedPreferences settings2 = getSharedPreferences(
                "com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);
        font = settings2.getString("font", "Clubland.ttf");
        vibrate = settings2.getInt("vibrate", 1);

        // A missing or unreadable font file is caught and ignored, leaving the view's current
        // typeface.
        if (!(font.equalsIgnoreCase("default"))) {
            try {
                Typeface font2 = Typeface.createFromAsset(getAssets(), "fonts/"
                        + font);
                text.setTypeface(font2);

            } catch (Exception ex) {
            }
        }

        try {
            Typeface timerformat = Typeface.createFromAsset(getAssets(),
                    "fonts/digital-7-mono.ttf");

            timerValue.setTypeface(timerformat);

        } catch (Exception ex) {

        }

        slide_out_2 = AnimationUtils.loadAnimation(this,
                R.anim.slide_out);

        slide_in = AnimationUtils.loadAnimation(this,
                R.anim.slide_in);

        // Tapping the word during a round opens a dialog with continue, pass and correct choices.
        // The timer keeps running while it is open. The dialog is stored in dlg so that onFinish
        // or timeUpThread can close it when time runs out.
        text.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (linearbuttons.getVisibility() != View.VISIBLE) {

                    // show dialog
                    text.setVisibility(View.INVISIBLE);
                    text2.setVisibility(View.INVISIBLE);

                    // initialize dialog
                    dlg = new Dialog(Game.this);
                    dlg.getWindow().setBackgroundDrawableResource(
                            android.R.color.transparent);
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View view = layoutInflater.inflate(
                            R.layout.finish_layout, null, false);
                    dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dlg.setContentView(view);

                    // The banner inside the dialog gets a new ad request every time the dialog
                    // opens.
                    adView2 = (AdView) dlg.findViewById(R.id.adView);

                    // create ad request
                    AdRequest adRequest2 = new AdRequest.Builder().build();

                    // load ad with the ad request
                    adView2.loadAd(adRequest2);
                    Button correct = (Button) dlg.findViewById(R.id.correct);
                    Button pass = (Button) dlg.findViewById(R.id.pass);

                    Button continue_btn = (Button) dlg
                            .findViewById(R.id.continue_btn);

                    // Closes the dialog and shows the word again; the round and its timer carry
                    // on.
                    continue_btn.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            text.setVisibility(View.VISIBLE);
                            text2.setVisibility(View.VISIBLE);
                            dlg.dismiss();

                        }
                    });

                    // Skips the word: the timer stops and the rewarded ad or a new countdown
                    // follows. running is cleared only when show_countdown calls hide_all.
                    pass.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            if (timer_settings == 1) {
                                timer.cancel();
                            } else {
                                customHandler2
                                        .removeCallbacks(updateTimerThread);
                                handler.removeCallbacks(timeUpThread);
                            }
                            timerValue.setVisibility(View.INVISIBLE);
                            if (mp.isPlaying()) {
                                mp.stop();
                            }

                            linearbuttons.setVisibility(View.INVISIBLE);
                            linearbuttons.startAnimation(slide_out_2);

                            dlg.dismiss();


                            if(rewardedInterstitialAd!=null) {
                                rewardedInterstitialAd.show(Game.this, Game.this);
                            } else {
                                show_countdown();
                            }

                        }
                    });

                    // Ends the round as correct, like a shake, but without the win dialog, win
                    // sound or vibration.
                    correct.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dlg.dismiss();

                            if (timer_settings == 1) {
                                timer.cancel();
                            } else {
                                customHandler2
                                        .removeCallbacks(updateTimerThread);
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
                            linearbuttons.startAnimation(slide_in);

                            displayInterstitial();
                        }
                    });
                    // Back press or an outside tap cancels the dialog and restores the word, just
                    // as continue does.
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

        // Tapping the timer ends the round at once, like correct, but shows no interstitial and
        // leaves text2's visibility unchanged.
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
                linearbuttons.startAnimation(slide_in);

            }
        });

        // The first round's countdown starts as soon as the screen is created.
        show_countdown();
    }

    /**
     * Shows the legacy interstitial and immediately requests the next one so a later call has an
     * ad ready. If none is loaded, nothing happens and no load is requested here. Exceptions from
     * showing are swallowed.
     */
    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else show nothing.
        if (interstitialAd.isLoaded()) {
            try {

                interstitialAd.show();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Loads the rewarded interstitial and stores it in the field. Dismissing the ad, or a
     * failure to show it, starts the next round's countdown. If loading fails, the field keeps
     * its previous value, which may be null.
     */
    public void loadAd() {

        RewardedInterstitialAd.load(Game.this, DataManager.admobid_rewarded_interstitial,
                new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd rewardedAd) {
                        rewardedInterstitialAd = rewardedAd;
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
                                // start the next round once the ad is closed
                                show_countdown();

                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.e("rewarded", "onAdFailedToLoad");
                    }
                });
    }

    /**
     * Game passes itself as the reward listener when showing the rewarded ad. Earning the reward
     * is what triggers loading the next ad; dismissing the ad without earning it requests none.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.i("rewarded", "onUserEarnedReward");

        loadAd();
    }

    /**
     * Only the shared ticking player needs releasing here; the win and game-over players release
     * themselves on completion.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
    }

    /**
     * Hides the round views, clearing running through hide_all, then chains fade animations: each
     * end callback starts the next fade or swaps the image, 3 to 2 to 1 to start. Fresh Animation
     * objects are loaded on each call, so listeners set by an earlier call are not reused.
     */
    public void show_countdown() {
        hide_all();

        num.setVisibility(View.VISIBLE);
        num.setImageResource(R.drawable.number3);

        animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        animFadein1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        animFadein2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        animFadein3 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        animFadein4 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        animFadein5 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);

        animFadeout = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);

        animFadeout1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);

        animFadeout2 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);

        animFadeout3 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);

        animFadeout4 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);

        animFadeout5 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);

        // 3, 2, 1, start: each number fades in, then out, before the next one
        num.startAnimation(animFadein2);

        animFadein2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                num.startAnimation(animFadeout2);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }

        });

        animFadeout2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                num.setImageResource(R.drawable.number2);
                num.startAnimation(animFadein3);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }

        });

        animFadein3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                num.startAnimation(animFadeout3);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }

        });

        animFadeout3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                num.setImageResource(R.drawable.number1);
                num.startAnimation(animFadein4);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }

        });

        animFadein4.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                num.startAnimation(animFadeout4);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }

        });

        animFadeout4.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                num.setImageResource(R.drawable.start);
                num.startAnimation(animFadein5);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }

        });

        animFadein5.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                num.startAnimation(animFadeout5);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }

        });

        // Final link of the chain. The timer is started before running is set, so a shake can only
        // count once a timer is active and can be cancelled.
        animFadeout5.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (vibrate == 1) {
                    // check vibrate
                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // vibrate for 1 second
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
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }

        });

    }

    /**
     * Leaves linearbuttons alone; the start_timer methods hide them.
     */
    public void show_all() {
        timerValue.setVisibility(View.VISIBLE);
        text2.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        linearad.setVisibility(View.VISIBLE);
        linearadtop.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing running here makes shakes do nothing while the countdown plays.
     */
    public void hide_all() {
        running = false;
        timerValue.setVisibility(View.INVISIBLE);
        text2.setVisibility(View.INVISIBLE);
        text.setVisibility(View.INVISIBLE);
        linearad.setVisibility(View.INVISIBLE);
        linearadtop.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the white colour that onTick turned red and re-enables the word view that onFinish
     * disabled. The word is fetched before the timer starts.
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
     * Shows element index 2 of the list from getWord in both text views. Any exception, such as a
     * list with fewer than three elements, shows a toast and returns to MainNew.
     */
    public void get_word() {
        DatabaseHelper dh = new DatabaseHelper(Game.this);
        ArrayList word_fetch = dh.getWord();
        try {
            text.setText("" + word_fetch.get(2));
            text2.setText("" + word_fetch.get(2));
        } catch (Exception ex) {
            finish();
            Toast.makeText(Game.this, "There are no words in this category.",
                    Toast.LENGTH_SHORT).show();
            startActivity(new Intent(Game.this, MainNew.class));
        }
    }

    /**
     * While a round is showing, Back asks for confirmation and the timer keeps running. Otherwise
     * it stops the ticking player and goes to MainNew.
     */
    @Override
    public void onBackPressed() {
        if (linearad.isShown()) {
            text.setVisibility(View.INVISIBLE);
            text2.setVisibility(View.INVISIBLE);
            dlg = new Dialog(Game.this);
            dlg.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.dialog, null, false);
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setContentView(view);

            Button play_again = (Button) dlg.findViewById(R.id.play_again);
            Button back = (Button) dlg.findViewById(R.id.back);

            // In this dialog, the button with id play_again cancels the timer and leaves for
            // MainNew, while back only closes the dialog and restores the word.
            play_again.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (timer_settings == 1) {
                        timer.cancel();
                    } else {
                        customHandler2.removeCallbacks(updateTimerThread);
                        handler.removeCallbacks(timeUpThread);
                    }
                    dlg.dismiss();
                    mp.stop();
                    finish();
                    startActivity(new Intent(Game.this, MainNew.class));
                }
            });

            back.setOnClickListener(new OnClickListener() {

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
        } else {

            mp.stop();
            finish();
            startActivity(new Intent(Game.this, MainNew.class));

        }

    }

    // elapsed time as mm:ss:SSS
    private Runnable updateTimerThread = new Runnable() {

        // Counts up from startTime2: 75250 ms gives secs 75, so mins 1, secs 15 and ms 250, which
        // reads "01:15:250". It reposts itself with no delay, so it runs on every pass of the
        // message loop until removeCallbacks on customHandler2 stops it.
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
            customHandler2.postDelayed(this, 0);

        }

    };

    // time is up in the elapsed-time mode
    private Runnable timeUpThread = new Runnable() {

        // Runs startTime ms after start_timer_2. It first removes the updater so the final text
        // set below is not overwritten.
        public void run() {
            customHandler2.removeCallbacks(updateTimerThread);
            text.setEnabled(false);

            MediaPlayer mp2 = MediaPlayer.create(Game.this,
                    R.raw.game_over);
            running = false;
            mp.stop();
            mp2.setLooping(false);
            mp2.setOnCompletionListener(MediaPlayer::release);
            mp2.start();

            if (vibrate == 1) {
                // check vibrate
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // vibrate for 1 second
                v.vibrate(1000);
            }

            if (dlg != null) {
                dlg.dismiss();

            }

            // Shows the full round length as the final time: 30000 ms reads "00:30:000".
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
            linearbuttons.startAnimation(slide_in);

        }

    };

    /**
     * startTime2 must be set before the updater is first posted, or the first elapsed value would
     * be measured from a stale start.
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
        handler.postDelayed(timeUpThread, startTime);
    }

    /**
     * Stops the shake listener, the ticking player and the active timer. onResume only
     * re-registers the listener, so a paused round's timer is not restarted.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // unregister the shake listener while paused
        mSensorManager.unregisterListener(mShakeDetector);
        if (mp.isPlaying()) {
            mp.stop();
        }

        if (timer_settings == 1) {
            timer.cancel();
        } else {
            customHandler2.removeCallbacks(updateTimerThread);
            if (timeUpThread != null && handler!=null) {
                handler.removeCallbacks(timeUpThread);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // register the shake listener again
        mSensorManager.registerListener(mShakeDetector, mAccelerometer,
                SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * Win dialog showing the guessed word. It uses a local dialog, not the dlg field, so onFinish
     * and timeUpThread never close it. Play again starts a new countdown directly, without the
     * rewarded ad.
     */
    public void show_panalo(final String word) {
        final Dialog dlg = new Dialog(Game.this);
        dlg.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.panalo, null, false);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(view);

        Button play_again = (Button) dlg.findViewById(R.id.play_again);
        Button back = (Button) dlg.findViewById(R.id.exit);
        TextView word_holder = (TextView) dlg.findViewById(R.id.word);

        word_holder.setText("" + word);
        play_again.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The buttons are hidden before the countdown because show_countdown and show_all
                // do not touch them.
                dlg.dismiss();

                linearbuttons.setVisibility(View.INVISIBLE);

                show_countdown();

            }
        });

        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mp.stop();
                finish();
                startActivity(new Intent(Game.this, MainNew.class));
            }
        });

        dlg.show();

    }

}
