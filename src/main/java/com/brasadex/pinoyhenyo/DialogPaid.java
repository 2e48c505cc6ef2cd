/*
 * Shows a dialog for unlocking a priced category with stored coins, and lets the player earn coins
 * by watching a rewarded video ad. showDialog saves the activity and price in fields, wires the
 * buy and watch buttons, and starts loading the ad with this object as its listener. The ad
 * callbacks later read those fields. The balance lives under the "coins" key of the app's private
 * preferences, read with a default of 150. Every change is pushed to MainNew's static methods, so
 * MainNew.onCreate must already have run.
 */
package com.brasadex.pinoyhenyo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class DialogPaid implements RewardedVideoAdListener {

    int price;
    Activity act;
    TextView text;
    private RewardedVideoAd mRewardedVideoAd;

    public void showDialog(final Activity act, final int price, final String category) {

        // Kept in fields because onRewarded runs later, outside this method, and needs both to
        // reach preferences and rebuild the message.
        this.price = price;
        this.act = act;

        final Dialog dialog = new Dialog(act);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_paid);
        final SharedPreferences prefs = this.act.getSharedPreferences(
                "com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);

        text = (TextView) dialog.findViewById(R.id.text_dialog);
        // With no stored balance and a price of 100, this reads "You have 150 coins. This category
        // costs 100 coins..." because a missing key falls back to 150.
        text.setText("You have " + prefs.getInt("coins", 150) + " coins. This category costs " + price + " coins. Watch a video to earn 20 coins.");

        final Button watch = (Button) dialog.findViewById(R.id.watch);
        watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the ad finishes loading does nothing. The field is assigned further
                // down in showDialog, before the dialog is shown, so it is set by the time any
                // click arrives.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });

        final Button buy = (Button) dialog.findViewById(R.id.buy);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final SharedPreferences prefs = DialogPaid.this.act.getSharedPreferences(
                        "com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);

                // The balance is read again at tap time, so coins earned from a video since the
                // dialog opened are counted.
                final int current = prefs.getInt("coins", 150);

                // A price equal to the balance is allowed and leaves zero. For example, 150 coins
                // and a price of 100 reach the confirm step, while a price of 200 only shows the
                // toast.
                if (DialogPaid.this.price > current) {
                    Toast.makeText(DialogPaid.this.act, "Oops! You don't have enough coins to unlock this category. Watch a video to earn coins.", Toast.LENGTH_SHORT).show();
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(DialogPaid.this.act);
                    builder.setTitle("Buy with Coins")
                            .setMessage("Do you really want to unlock this category?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface confirm, int which) {

                                    // commit writes synchronously, so the new balance and the
                                    // "<category>_paid" flag are both stored before MainNew
                                    // refreshes its coin label and reloads its category list.
                                    int newc = current - DialogPaid.this.price;
                                    prefs.edit().putInt("coins", newc).commit();
                                    prefs.edit().putBoolean(category + "_paid", true).commit();
                                    MainNew.refreshCoins();
                                    MainNew.loadCategories();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            }
        });


        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(act);
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        loadRewardedVideoAd();


        dialog.show();


    }


    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }


    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads a fresh ad after each one closes, so the watch button can show another video
        // later.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Toast.makeText(act, "Congratulations! You earned " + rewardItem.getType() + "  " + rewardItem.getAmount(), Toast.LENGTH_SHORT).show();
        final SharedPreferences prefs = act.getSharedPreferences(
                "com.brasadex.pinoyhenyo", Context.MODE_PRIVATE);
        int coinx = prefs.getInt("coins", 150);
        // Adds a fixed 20 coins whatever amount the reward item reports, then rewrites the dialog
        // text and MainNew's label from the stored value.
        prefs.edit().putInt("coins", coinx + 20).commit();
        text.setText("You have " + prefs.getInt("coins", 150) + " coins. This category costs " + price + " coins. Watch a video to earn 20 coins.");
        MainNew.refreshCoins();

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
