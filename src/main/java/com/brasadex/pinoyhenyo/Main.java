/*
 * Runs the menu screen: it loads a banner ad into a container, wires buttons that open the game
 * modes, settings and a help dialog, and may show the alam_mo_ba dialog on creation. Each
 * game-mode button finishes this activity before starting the next one, so pressing back from a
 * game does not return here. Settings instead leaves this activity on the stack. The alam_mo_ba
 * dialog appears on every creation until the player ticks its checkbox and presses ok, which
 * stores 1 under that key in the app's private preferences.
 */
package com.brasadex.pinoyhenyo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Main extends Activity {

    Button quick, custom, superpinoy, words, settings, share, guess, help;
    Dialog dlg;
    private static final String AD_UNIT_ID = DataManager.admobid_banner;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);

        // The ad view is built in code rather than taken from the layout. The ads library requires
        // both its size and its ad unit to be set before loadAd.
        adView = new AdView(this);
        AdSize adSize = GlobalFunctions.getAdSize(this);
        adView.setAdSize(adSize);
        adView.setAdUnitId(Main.AD_UNIT_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The banner only appears once it is added to banner_container in the main layout.
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);

        quick = (Button) findViewById(R.id.quick);
        custom = (Button) findViewById(R.id.custom);
        superpinoy = (Button) findViewById(R.id.superpinoy);
        words = (Button) findViewById(R.id.words);
        settings = (Button) findViewById(R.id.settings);
        guess = (Button) findViewById(R.id.guess);
        help = (Button) findViewById(R.id.help);

        share = (Button) findViewById(R.id.share);

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        quick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish comes before startActivity here and in the other mode buttons, so this
                // menu is not left behind the game.
                finish();
                startActivity(new Intent(Main.this, Game.class));

            }
        });

        guess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(Main.this, GuessAllYouCan.class));

            }
        });

        custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(Main.this, CustomGame.class));
            }
        });

        superpinoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(Main.this, SuperPinoy.class));
            }
        });

        words.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(Main.this, Words.class));
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the mode buttons, this keeps Main running, so back from Settings returns
                // here.
                startActivity(new Intent(Main.this, Settings.class));
            }
        });

        help.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog dlg = new Dialog(Main.this);
                // A transparent window background lets only the help layout's own drawing show,
                // with no default dialog frame around it.
                dlg.getWindow()
                        .setBackgroundDrawableResource(
                                android.R.color.transparent);

                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.help, null, false);

                // The title feature must be requested before setContentView, or the window throws.
                dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dlg.setContentView(view);

                Button btn = (Button) dlg.findViewById(R.id.exit);
                btn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dismissing uses the dialog captured from this click, so each press of
                        // help builds and closes its own dialog.
                        dlg.dismiss();
                    }
                });

                dlg.show();
            }
        });

        // Runs on each onCreate, so the preference check below happens every time this activity is
        // created.
        show_alammoba();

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

    public void show_alammoba() {

        final SharedPreferences prefs = getSharedPreferences(
                "com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);

        // A missing key reads as 0, so a fresh install shows the dialog; any nonzero value
        // suppresses it.
        int counter = prefs.getInt("alam_mo_ba", 0);
        if (counter == 0) {

            final Dialog dlg = new Dialog(Main.this);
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
                    // Pressing ok without ticking the box only closes the dialog, so it returns
                    // the next time Main is created.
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
