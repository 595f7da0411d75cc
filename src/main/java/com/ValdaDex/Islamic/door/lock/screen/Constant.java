/*
 * Holds app-wide static state and helpers: screen dimensions, the status, redirect URL, image URL
 * and raw JSON for two promotional items, in-app billing objects and the premium flag, plus alert
 * dialogs, rewarded-video handling and a network check. The video calls depend on order:
 * loadVideoAd must run before showVideoAd, because showVideoAd reads the mRewardedAd that
 * loadVideoAd assigns.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ValdaDex.Islamic.door.lock.screen.util.IabBroadcastReceiver;
import com.ValdaDex.Islamic.door.lock.screen.util.IabHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.json.JSONObject;

public class Constant
{
    public static int screenWidth;
    public static int screenHeight;

    public static RewardedVideoAd mRewardedAd;
    static IabHelper mHelper;
    public static String status = null;
    public static String redirect_url = null;
    public static String image_url = null;
    public static JSONObject jsonResult = null;

    public static String bannerStatus = null;
    public static String bannerRedirect_url = null;
    public static String bannerImage_url = null;
    public static JSONObject bannerJsonResult = null;

    static final String SKU_PREMIUM = "com.ValdaDex.Islamic.door.lock.screen.removeads";
    static boolean mIsPremium = false;

    static IabBroadcastReceiver mBroadcastReceiver;

    static final int RC_REQUEST = 10001;

    /**
     * Prefixes the message with "Error: " and shows it through alert.
     */
    static void complain(Activity act, String message) {
        alert(act, "Error: " + message);
    }

    /**
     * Builds a dialog with a single OK button that only dismisses it, and logs the message before
     * showing.
     */
    static void alert(Activity act, String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(act);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("ContentValues", "Showing alert dialog: " + message);
        bld.create().show();
    }

    public static void loadVideoAd(Activity ctx){


        mRewardedAd = MobileAds.getRewardedVideoAdInstance(ctx);
        mRewardedAd.loadAd(ctx.getResources().getString(R.string.admob_rewarded_video), new AdRequest.Builder().build());


    }

    /**
     * Either path finishes the calling activity; when no video has loaded yet,
     * SettingActivity.InitAdmobInterstitial is called instead of showing one.
     */
    public static void showVideoAd(Activity ctx)
    {
        if (mRewardedAd.isLoaded()) {
            mRewardedAd.show();
            ctx.finish();
        } else {
            SettingActivity.InitAdmobInterstitial();
            ctx.finish();
        }
    }

    public static boolean isNetworkAvailable(Activity act) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network counts as available when the active network is connected or still connecting;
        // with no active network the result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
