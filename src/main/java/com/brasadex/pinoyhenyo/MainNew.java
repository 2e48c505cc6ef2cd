/*
 * Runs the category menu: a three-column grid of categories built from a fixed list, a coin
 * balance label, a banner ad, and an interstitial ad shown before leaving for a chosen game. The
 * grid list, its adapter, the recycler view, the coin label and the activity context are static.
 * This lets DialogPaid call refreshCoins and loadCategories without holding this activity, but
 * both need onCreate to have set those fields first. A tap on a grid cell opens a game screen
 * picked by its position. It waits for the interstitial to close when one is loaded and goes
 * straight there otherwise.
 */
package com.brasadex.pinoyhenyo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

public class MainNew extends Activity {

    LottieAnimationView settings;
    Dialog dlg;
    private static final String AD_UNIT_ID = DataManager.admobid_banner;
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    static RecyclerView recyclerView;
    static Context c;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mainnew);

        // Saved in a static field for the static methods below, which read preferences and
        // drawables through it.
        c = this;

        // The banner view comes from the layout and is loaded here with a default request.
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        // Loaded once here. The click handler checks isLoaded and navigates at once if loading has
        // not finished.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // The list must exist before the adapter is built around it. loadCategories later fills
        // this same list object, which is why it clears and refills it instead of replacing it.
        groupList3 = new ArrayList<>();

        group_adapter3 = new CategoryAdapter(MainNew.this, groupList3);
        // Three columns per row, so positions 0 to 2 fill the first row and the fixed modes end at
        // position 3 on the second.
        RecyclerView.LayoutManager mLayoutManager3 = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager3);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(group_adapter3);
        group_adapter3.notifyDataSetChanged();

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Set on every tap, replacing any earlier listener, so onAdClosed navigates for
                // the position of the latest tap.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError i) {

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {

                        // Positions 0 to 3 are the fixed modes from loadCategories. Any later
                        // position opens Game2 with the cell's name as the "cat" extra; for
                        // example, position 4 passes "Top K-pop Groups".
                        if (position == 0) {
                            finish();
                            startActivity(new Intent(MainNew.this, Game.class));
                        } else if (position == 1) {
                            finish();
                            startActivity(new Intent(MainNew.this, CustomGame.class));

                        } else if (position == 2) {
                            finish();
                            startActivity(new Intent(MainNew.this, SuperPinoy.class));

                        } else if (position == 3) {
                            finish();
                            startActivity(new Intent(MainNew.this, GuessAllYouCan.class));

                        } else {
                            finish();
                            Intent intent = new Intent(MainNew.this, Game2.class);
                            intent.putExtra("cat", groupList3.get(position).getName());
                            startActivity(intent);
                        }

                    }
                });


                // When the ad is shown, navigation waits for onAdClosed above. Otherwise the same
                // position mapping runs now, so both branches must be kept in step when categories
                // change.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");

                    if (position == 0) {
                        finish();
                        startActivity(new Intent(MainNew.this, Game.class));
                    } else if (position == 1) {
                        finish();
                        startActivity(new Intent(MainNew.this, CustomGame.class));

                    } else if (position == 2) {
                        finish();
                        startActivity(new Intent(MainNew.this, SuperPinoy.class));

                    } else if (position == 3) {
                        finish();
                        startActivity(new Intent(MainNew.this, GuessAllYouCan.class));

                    } else {
                        finish();

                        Intent intent = new Intent(MainNew.this, Game2.class);
                        intent.putExtra("cat", groupList3.get(position).getName());
                        startActivity(intent);
                    }
                }


                // Logs the tapped position under the "numbers" tag after either branch has run.
                Log.i("numbers", position + "");

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        settings = (LottieAnimationView) findViewById(R.id.settings);

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Settings without finishing, so back returns to this grid.
                startActivity(new Intent(MainNew.this, Settings.class));
            }
        });

        final SharedPreferences prefs = getSharedPreferences(
                "com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);

        // Assigned before loadCategories and before any refreshCoins call, since refreshCoins
        // writes to this static label. A missing balance shows as 150, the same default DialogPaid
        // uses.
        coins = (TextView) findViewById(R.id.coins);
        coins.setText("" + prefs.getInt("coins", 150));

        loadCategories();
    }

    /**
     * Static so DialogPaid can reach them through refreshCoins and loadCategories; they refer to
     * the most recently created MainNew.
     */
    static CategoryAdapter group_adapter3;
    static List<Category> groupList3;

    public static void refreshCoins() {

        final SharedPreferences prefs = c.getSharedPreferences(
                "com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);
        // Reads the balance back from preferences rather than taking it as an argument, so callers
        // must commit their change before calling.
        coins.setText("" + prefs.getInt("coins", 150));

    }

    static TextView coins;

    /**
     * Rebuilds the 19 grid entries in display order; the first four carry true as their third
     * argument and the rest carry false. Position in this list decides what a tap opens, so
     * inserting or reordering entries changes the screen or category each cell reaches.
     */
    public static void loadCategories() {

        groupList3.clear();

        // Drawables load through the application context taken from the saved activity, so c must
        // already be set.
        Category category1 = new Category("Quick Play", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.play_icon), true);
        groupList3.add(category1);

        Category category2 = new Category("Custom Game", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.play_custom), true);
        groupList3.add(category2);

        Category category3 = new Category("Super Pinoy Henyo", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.super_icon), true);
        groupList3.add(category3);

        Category category4 = new Category("Guess All You Can", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.guess), true);
        groupList3.add(category4);

        Category category5 = new Category("Top K-pop Groups", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.kpop1), false);
        groupList3.add(category5);

        Category category6 = new Category("Famous K-pop Artists and Bands", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.kpop2), false);
        groupList3.add(category6);

        Category category7 = new Category("TV Shows sa ABS-CBN", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.abs), false);
        groupList3.add(category7);

        Category category9 = new Category("TV Shows sa GMA", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.gma), false);
        groupList3.add(category9);

        Category category16 = new Category("Sikat na Artista sa ABS-CBN", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.abs), false);
        groupList3.add(category16);

        Category category17 = new Category("Sikat na Artista sa GMA", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.gma), false);
        groupList3.add(category17);

        Category category18 = new Category("Act it!", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.actit), false);
        groupList3.add(category18);

        Category category19 = new Category("Musicals", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.musicals), false);
        groupList3.add(category19);

        Category category21 = new Category("Celebrity and Fictional Characters", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.celebrity), false);
        groupList3.add(category21);

        Category category22 = new Category("Famous Books", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.books), false);
        groupList3.add(category22);

        Category category23 = new Category("Famous TV Shows", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.tv_shows), false);
        groupList3.add(category23);

        Category category24 = new Category("Famous Movies", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.movies), false);
        groupList3.add(category24);

        Category category25 = new Category("Original Netflix Movies", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.netflix1), false);
        groupList3.add(category25);

        Category category26 = new Category("Famous Netflix Series", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.netflix2), false);
        groupList3.add(category26);

        Category category28 = new Category("Dinosaurs", ContextCompat.getDrawable(c.getApplicationContext(), R.drawable.dino), false);
        groupList3.add(category28);

        // Setting the adapter again and notifying makes the grid redraw after the list was cleared
        // and refilled.
        recyclerView.setAdapter(group_adapter3);
        group_adapter3.notifyDataSetChanged();

    }

    /**
     * Back closes this activity outright.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the alam_mo_ba dialog while that preference is 0, the default for a missing key.
     * Ticking the box before pressing ok stores 1, so later calls skip the dialog; ok alone only
     * closes it.
     */
    public void show_alammoba() {

        final SharedPreferences prefs = getSharedPreferences(
                "com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);

        int counter = prefs.getInt("alam_mo_ba", 0);
        if (counter == 0) {

            // Same dialog setup as in Main: the window is made transparent so the layout supplies
            // the visual frame, and the title feature is requested before the content is set.
            final Dialog dlg = new Dialog(MainNew.this);
            dlg.getWindow()
                    .setBackgroundDrawableResource(
                            android.R.color.transparent);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.alam_mo_ba, null, false);

            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dlg.setContentView(view);

            Button btn = (Button) dlg.findViewById(R.id.ok);
            final CheckBox check = (CheckBox) dlg.findViewById(R.id.check);
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (check.isChecked()) {
                        prefs.edit().putInt("alam_mo_ba", 1).commit();
                    }
                    dlg.dismiss();
                }
            });

            dlg.show();


        }

    }

}
