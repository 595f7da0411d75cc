/*
 * Builds the lock screen's settings list and runs what each row does, with saved choices kept in
 * the private "lock_prefs" preferences that SettingAdapter also writes. onCreate must run first.
 * It fills Constant's screen size and sets the static preferences, activity and interstitial that
 * the static helpers read. It also asks for camera, SMS, call-log, overlay and write-settings
 * access, and loads ads unless the premium flag is set. Row taps reach ListItemOnClick and
 * lock-switch changes reach checkBoxOnClick through the adapter; onActivityResult turns the
 * outcome of the pattern screen into the isActivate flag, starts or stops ScreenLockService and
 * rebuilds the list.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.rampo.updatechecker.UpdateChecker;
import com.rampo.updatechecker.store.Store;

import java.util.ArrayList;

public class SettingActivity extends Activity implements ListRowClick, ListRowEnableDisable {
    /**
     * Request code for the overlay access screen; onActivityResult reopens that screen under the
     * same code while the result is cancelled and access is still missing.
     */
    private static final int REQUEST_WINDOW_ALERT = 101;
    /**
     * Static so InitAdmobInterstitial can reach it. It is created in onCreate only when the
     * premium flag is off, and InitAdmobInterstitial touches it only in that same case.
     */
    public static PublisherInterstitialAd interstitialAd;
    static boolean lockEnable = false;
    /**
     * Set in onCreate and used for the network check in InitAdmobInterstitial, so that static
     * helper needs onCreate to have run.
     */
    private static Activity act;
    private static NativeExpressAdView adView;
    /**
     * Opened on "lock_prefs" in onCreate; the static checkOverlayPermission writes through it, so
     * onCreate assigns it before calling that method.
     */
    private static SharedPreferences sharedpreferences;
    SettingAdapter adapter;
    /**
     * Row icons. iconList, textList and the three arrays below are parallel and indexed by list
     * position; rows are built for iconList.length (7) entries, so trailing entries of the longer
     * arrays are not read.
     */
    int iconList[] = {
            R.drawable.lock, R.drawable.password, R.drawable.icon_wallpaper, R.drawable.sound, R.drawable.time,
            R.drawable.rate_us, R.drawable.more
    };
    String textList[] = {
            "Active Password", "Reset Password", "Choose Wallpaper", "Sound On/Off", "Time Formate/12",
            "Rate Us", "More Apps"
    };

    /**
     * Rows 0 (lock), 3 (sound) and 4 (time format) show a switch, the same positions the adapter
     * keeps out of its row-click handler.
     */
    boolean isSwitchVisible[] = {true, false, false, true, true, false, false, false, false};
    /**
     * Row height in percent of screen height, turned into pixels by SettingAdapter.getSize; on a
     * 1920-pixel-tall screen, 11 gives (11/100)*1920 = 211 pixels.
     */
    int rowHeight[] = {11, 11, 11, 11, 11, 11, 11, 11, 11, 11};
    /**
     * Height of each row's bottom line in percent of screen height; the adapter shows that line
     * only when the value is 5.
     */
    int dividerHeight[] = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
    boolean isLockEnable, isSoundEnable, is12FormateEnable;
    ListView settingList;
    ArrayList<SettingModel> valuesList;

    /**
     * Records window_permission_check when the app may draw over other apps, and otherwise asks
     * for that access. From Marshmallow on, the answer comes from Settings.canDrawOverlays and the
     * request opens the system overlay screen for this package, returning under
     * REQUEST_WINDOW_ALERT. On older versions SYSTEM_ALERT_WINDOW is checked and requested as an
     * ordinary permission under the same code.
     */
    public static void checkOverlayPermission(Activity context) {

        boolean permission = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            permission = Settings.canDrawOverlays(context);
        else {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW);

            if (result == PackageManager.PERMISSION_GRANTED)
                permission = true;
        }


        if (permission)
            sharedpreferences.edit().putBoolean("window_permission_check", true).commit();
        else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Check if version is Marshmallow
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivityForResult(intent, REQUEST_WINDOW_ALERT);

            } else
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.SYSTEM_ALERT_WINDOW}, REQUEST_WINDOW_ALERT);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature and full-screen flags are set before setContentView, because window
        // features have to be requested before any content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.test_layout);
        // Must run before the adapter is built further down, because SettingAdapter sizes every
        // row from Constant.screenWidth and screenHeight.
        getScreenSize();
        act = this;
        sharedpreferences = getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        // The premium flag is read before the ad code below, which loads the video, interstitial
        // and banner ads only when it is false.
        Constant.mIsPremium = sharedpreferences.getBoolean("com.ValdaDex.Islamic.door.lock.screen.removeads", false);
        // The user guide clears isFirstTime when it opens, so it is shown on the first start only.
        if (sharedpreferences.getBoolean("isFirstTime", true))
            startActivity(new Intent(this, UserGuidActivity.class));


        // Asks for camera, SMS and call-log access first; the answers come back in
        // onRequestPermissionsResult under code 1010.
        permissionCheckingMultiple();

        checkOverlayPermission(this);

        // From Marshmallow on, changing system settings needs the user's consent on a system
        // screen. Its result returns as code 103, and onActivityResult reopens the screen while
        // the result is cancelled and consent is still missing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 103);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        if (!Constant.mIsPremium) {

            Constant.loadVideoAd(this);


            interstitialAd = new PublisherInterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
        }
        // Defaults when nothing is saved yet: lock off, sound on, 12-hour format off.
        isLockEnable = sharedpreferences.getBoolean("isActivate", false);
        isSoundEnable = sharedpreferences.getBoolean("isSound", true);
        is12FormateEnable = sharedpreferences.getBoolean("is_12", false);

        settingList = findViewById(R.id.setting_list);

        TextView settingTxt = findViewById(R.id.settingTxt);
        String fontPath1 = "Exo-Medium.otf";
        Typeface typeFace = Typeface.createFromAsset(this.getAssets(), fontPath1);
        settingTxt.setTypeface(typeFace);

        // Switch states by row position; only positions 0, 3 and 4 carry saved values, and the
        // other entries belong to rows without a visible switch.
        boolean isSwitchEnable[] = {isLockEnable, false, false, isSoundEnable, is12FormateEnable, false, false,
                false, false};

        valuesList = new ArrayList<SettingModel>();
        for (int i = 0; i < iconList.length; i++)
            valuesList.add(new SettingModel(textList[i], isSwitchEnable[i], iconList[i], isSwitchVisible[i], rowHeight[i], dividerHeight[i]));

        // The activity is passed both as context and as the listener for row taps and lock-switch
        // changes.
        adapter = new SettingAdapter(this, this,
                R.layout.setting_list_view_item, valuesList);
        settingList.setAdapter(adapter);

        try {
            adView = findViewById(R.id.adView);
            // With no network the banner is hidden, and the update check and rating prompt are
            // skipped too, since they run only inside this branch.
            if (Constant.isNetworkAvailable(this)) {
                if (Constant.mIsPremium) {
                    adView.setVisibility(View.GONE);
                } else {
                    adView.setVisibility(View.VISIBLE);
                    adView.loadAd(new AdRequest.Builder().build());
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            // A failed load hides the banner so no empty space stays on screen;
                            // onAdLoaded shows it again.
                            adView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            adView.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // The update check and rating prompt run on every start that has a network,
                // whether or not the premium flag is set.
                new UpdateChecker(this);
                UpdateChecker.setStore(Store.GOOGLE_PLAY);
                UpdateChecker.start();
                AppRater.app_launched(this);
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the action for a tapped row by its position: 1 sets the password again, 2 opens
     * SetThemeActivity, 4 calls onTimeFormat, 5 opens the store page and 6 the developer page. The
     * adapter does not forward taps on rows 0, 3 and 4; the lock row's switch comes through
     * checkBoxOnClick instead.
     */
    @Override
    public void ListItemOnClick(int itemNo) {
        if (itemNo == 1) {
            InitAdmobInterstitial();
            // The lock flag is read again from preferences rather than taken from the field, so
            // changes saved since onCreate count. Setting the password again is offered only while
            // the lock is active, and it reuses request code 0, the same return path as enabling.
            isLockEnable = sharedpreferences.getBoolean("isActivate", false);
            if (isLockEnable) {
                Intent pattern = new Intent(this, SetPatternActivity.class);
                pattern.putExtra("which", "1st");
                startActivityForResult(pattern, 0);
                overridePendingTransition(android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right);
            } else
                Toast.makeText(getApplicationContext(), "Please Enable Password!",
                        Toast.LENGTH_SHORT).show();

        } else if (itemNo == 2) {
            startActivity(new Intent(this, SetThemeActivity.class));
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        } else if (itemNo == 4)
            onTimeFormat();
        else if (itemNo == 5) {
            try {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getApplication().getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + getApplication().getPackageName())));
            }
        } else if (itemNo == 6)
            onMoreAppsClick();
    }

    /**
     * Stores the display size in pixels on Constant, where the adapter's getSize turns percentages
     * into pixels; on a 1080 x 1920 display, a width of 100% becomes 1080 pixels.
     */
    public void getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constant.screenWidth = dm.widthPixels;
        Constant.screenHeight = dm.heightPixels;
    }

    /**
     * Scans every entry getRunningServices returns and reports true at the first one whose class
     * name equals serviceClass's fully qualified name.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningServiceInfo service : manager
                .getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is shared through Constant and is unregistered here only if one was set.
        if (Constant.mBroadcastReceiver != null)
            unregisterReceiver(Constant.mBroadcastReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called by the adapter when the lock switch changes. On opens SetPatternActivity with "1st"
     * under request code 0; off opens it with "disable" under code 1. onActivityResult then
     * decides the saved state from isPassword, so the switch ends up showing what was saved rather
     * than what was tapped.
     */
    @Override
    public void checkBoxOnClick(boolean flag) {
        Intent pattern = new Intent(this, SetPatternActivity.class);
        // Before the pattern screen opens, every switch change shows a ready interstitial or
        // requests a new one.
        InitAdmobInterstitial();
        if (flag) {

            pattern.putExtra("which", "1st");
            startActivityForResult(pattern, 0);
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);

        } else {

            pattern.putExtra("which", "disable");
            startActivityForResult(pattern, 1);
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);

        }
    }

    public void onMoreAppsClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        startActivity(intent);
    }

    /**
     * Shows or requests an interstitial, then writes is_12 as true; when it is already true
     * nothing is written.
     */
    public void onTimeFormat() {
        InitAdmobInterstitial();
        boolean is12 = sharedpreferences
                .getBoolean("is_12", false);
        if (!is12)
            sharedpreferences.edit().putBoolean("is_12", true).commit();
    }

    /**
     * Dispatches on the request code. 1010 returns from the app details screen and re-checks the
     * runtime permissions; 0 and 1 return from SetPatternActivity; 103 and REQUEST_WINDOW_ALERT
     * return from the system access screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1010) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                permissionCheckingMultiple();

        } else if (requestCode == 0) {
            // After enabling or resetting, isPassword decides the result. True turns the lock on
            // and starts ScreenLockService; false or no saved value leaves it off, so the lock
            // switch shows off once the list is rebuilt.
            if (sharedpreferences.getBoolean("isPassword", false)) {
                sharedpreferences.edit().putBoolean("isActivate", true).commit();
                startService(new Intent(this, ScreenLockService.class));
            } else {
                sharedpreferences.edit().putBoolean("isActivate", false).commit();
            }

            // The list is rebuilt from preferences rather than from the switch positions, so every
            // switch shows what is now saved, and the new adapter redraws rows the tap had
            // changed.
            isLockEnable = sharedpreferences.getBoolean("isActivate", false);
            is12FormateEnable = sharedpreferences.getBoolean("is_12", false);
            isSoundEnable = sharedpreferences.getBoolean("isSound", true);
            boolean isSwitchEnable[] = {isLockEnable, false, false, isSoundEnable, is12FormateEnable, false,
                    false, false, false};

            valuesList = new ArrayList<SettingModel>();
            for (int i = 0; i < iconList.length; i++)
                valuesList.add(new SettingModel(textList[i], isSwitchEnable[i], iconList[i], isSwitchVisible[i], rowHeight[i], dividerHeight[i]));
            adapter = new SettingAdapter(this, this,
                    R.layout.setting_list_view_item, valuesList);
            settingList.setAdapter(adapter);
        } else if (requestCode == 1) {

            // Here the default is true: when isPassword is missing the lock stays active. Only an
            // explicit false turns it off, stops the service and shows the toast.
            if (!sharedpreferences.getBoolean("isPassword", true)) {
                sharedpreferences.edit().putBoolean("isActivate", false).commit();
                stopService(new Intent(this, ScreenLockService.class));
                Toast.makeText(getBaseContext(), "Lock screen disabled", Toast.LENGTH_SHORT)
                        .show();
            } else {
                sharedpreferences.edit().putBoolean("isActivate", true).commit();
            }

            // Same rebuild from preferences as after code 0, so the lock switch follows the saved
            // isActivate.
            isLockEnable = sharedpreferences.getBoolean("isActivate", false);
            is12FormateEnable = sharedpreferences.getBoolean("is_12", false);
            isSoundEnable = sharedpreferences.getBoolean("isSound", true);
            boolean isSwitchEnable[] = {isLockEnable, false, false, isSoundEnable, is12FormateEnable, false,
                    false, false, false};
            valuesList = new ArrayList<SettingModel>();
            for (int i = 0; i < iconList.length; i++)
                valuesList.add(new SettingModel(textList[i], isSwitchEnable[i], iconList[i], isSwitchVisible[i], rowHeight[i], dividerHeight[i]));
            adapter = new SettingAdapter(this, this,
                    R.layout.setting_list_view_item, valuesList);
            settingList.setAdapter(adapter);

        } else if (requestCode == 103) {
            // The settings screen is reopened for as long as write access is still missing.
            if (resultCode == Activity.RESULT_CANCELED) {

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 103);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }
        } else if (requestCode == REQUEST_WINDOW_ALERT) {
            // As for code 103, the overlay screen is reopened while the result is cancelled and
            // drawing over other apps is still not allowed.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {

                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, REQUEST_WINDOW_ALERT);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }
    }

    /**
     * Shows the interstitial if one is ready and then requests the next one at once, or only
     * requests one when none is loaded. Nothing happens offline or when the premium flag is set.
     * It reads the static act and interstitialAd, so it needs onCreate to have run.
     */
    public static void InitAdmobInterstitial() {
        if (Constant.isNetworkAvailable(act)) {
            if (!Constant.mIsPremium) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    interstitialAd
                            .loadAd(new PublisherAdRequest.Builder().build());
                }else{
                    interstitialAd
                            .loadAd(new PublisherAdRequest.Builder().build());
                }
            }
        }
    }

    /*Runtime Permission*/
    public void show_permission_force_alert(String permissionName)
    {
        // Builds a dialog the user cannot dismiss that names the permission by its full string,
        // e.g. android.permission.CAMERA. Go to Settings opens this app's details screen under
        // code 1010, and the return re-runs permissionCheckingMultiple. Cancel ends the whole
        // process with System.exit(0).
        final AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Permission Alert");
        alertDialog.setMessage("Please give "+permissionName+" Permission First");
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Go to Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", SettingActivity.this.getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 1010);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        });

        alertDialog.show();
    }

    /**
     * Requests the one permission again under code 1010 when it is not granted; below Marshmallow
     * it does nothing, since runtime requests exist only from there on.
     */
    public void permissionCheckingSingle(String permission)
    {
        int permissionState= ContextCompat.checkSelfPermission(getApplicationContext(), permission);
        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{permission}, 1010);
        }
    }

    /**
     * If any one of camera, SMS or call-log access is missing, all three are requested together
     * under code 1010.
     */
    public void permissionCheckingMultiple() {
        int CameraPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int SMSPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_SMS);
        int CallLogsPermission= ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CALL_LOG);
        if (CameraPermission != PackageManager.PERMISSION_GRANTED || SMSPermission != PackageManager.PERMISSION_GRANTED || CallLogsPermission!= PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_SMS, Manifest.permission.READ_CALL_LOG}, 1010);
        }
    }

    /**
     * Handles code 1010 only. For the first denied permission, it asks again for that one alone
     * when the system says a rationale should be shown, and otherwise shows the forced alert;
     * later denied entries wait for the next round. Example: camera granted and SMS denied with a
     * rationale due, so only READ_SMS is requested again, and this method runs once more with that
     * result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1010:
                Log.e("SetttingActivity", "onActivityResult onRequest:" + requestCode);
                // Empty result arrays come back when the request was interrupted, and they are
                // skipped.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // stop at the first denied permission
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (shouldShowRequestPermissionRationale(permissions[i]))
                                    permissionCheckingSingle(permissions[i]);
                                else
                                    show_permission_force_alert(permissions[i]);
                            }
                            break;
                        }
                    }
                }
                break;
        }
    }
}
