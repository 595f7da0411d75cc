/*
 * Lets the user set a four-bar lock combination, entered twice to confirm, or type the stored
 * combination to turn the lock off; the mode comes from the "which" intent extra. Every bar
 * movement plays a click and writes its position into valueofseekBar, and the OK handler compares
 * that array with matchvalueofseekBar, which holds either the first entry or the combination
 * stored in the "lock_prefs" preferences. A match saves the combination or clears the isPassword
 * flag, then closes the screen. Alongside this, a background task fetches promotion banner
 * settings into Constant, and ad banners and an interstitial load unless Constant.mIsPremium is
 * set.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SetPatternActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
   
	/**
	 * Live bar positions by index 0 to 3, kept current by onProgressChanged.
	 */
	int value=0;
	SeekBar firstSeekBar;
	SeekBar secondSeekBar;
	SeekBar thirldSeekBar;
	ImageView newdoor;
	SeekBar fourSeekBar;
	TextView okButton,messageText;
	SharedPreferences prefs;
	Integer[] valueofseekBar;
	/**
	 * Holds the first entry while confirming a new combination, or the stored combination in
	 * disable mode.
	 */
	Integer[] matchvalueofseekBar;
	/**
	 * Either "1st" or "disable"; any other value leaves the default message and makes the OK
	 * button do nothing.
	 */
	String which;
	boolean confirmStage;
	
		/**
		 * Static so the static BannerPromotion task can reach the banner view and a Context.
		 */
		private static ImageView ivBanner;
		private static Activity act;
		private PublisherInterstitialAd interstitialAd;

	MediaPlayer mediaPlayer;		
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which is why this comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main2);
		confirmStage=false;
		
		ivBanner = findViewById(R.id.ivBanner);
		act = this;
		
		try {
			if (Constant.isNetworkAvailable(SetPatternActivity.this)) {
				new BannerPromotion().execute();
			} else {
				ivBanner.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ivBanner.setVisibility(View.INVISIBLE);
		}
		
		prefs = getSharedPreferences("lock_prefs", MODE_PRIVATE);
		// A single editor is created here and reused by the OK click handler for every commit.
		SharedPreferences.Editor localEditor=prefs.edit();
		firstSeekBar = findViewById(R.id.firstSeekBar);
		secondSeekBar = findViewById(R.id.secondSeekBar);
		thirldSeekBar = findViewById(R.id.thirldSeekBar);
		newdoor = findViewById(R.id.newdoor);
		fourSeekBar = findViewById(R.id.fourSeekBar);
		okButton=findViewById(R.id.imageView1);
		messageText=findViewById(R.id.imageView3);
		
		
		Typeface font1 = Typeface.createFromAsset(getAssets(), "infini-romain.otf");
		okButton.setTypeface(font1);
		messageText.setTypeface(font1);
		
		which=getIntent().getStringExtra("which");
		// Both arrays start at zero, so a bar the user never moves counts as 0 in the comparison.
		valueofseekBar=new Integer[]{0,0,0,0};
		matchvalueofseekBar=new Integer[]{0,0,0,0};
		if(which.equals("1st")){

			messageText.setText("Please Enter the New\nLock Combination");
		}
		else if(which.equals("disable")){
			messageText.setText("Enter Lock Combination\nFor Disable Lock");
		}
		
		InitAdmobBanner();		
		
		// The interstitial is preloaded now so it may be ready by the time a new combination is
		// confirmed.
		interstitialAd = new PublisherInterstitialAd(SetPatternActivity.this);
		   interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		   PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		   interstitialAd.loadAd(adRequest);
		
		
				 // Opens the banner's redirect URL in a viewer only when a network is available;
				 // otherwise it shows a toast.
				 ivBanner.setOnClickListener(new View.OnClickListener() {
					 @Override
					public void onClick(View v) {
						 if (Constant.isNetworkAvailable(act)) {
							    try {
							     startActivity(new Intent(Intent.ACTION_VIEW,
							       Uri.parse(Constant.bannerRedirect_url)));
							    } catch (ActivityNotFoundException anfe) {
							     startActivity(new Intent(Intent.ACTION_VIEW,
							       Uri.parse(Constant.bannerRedirect_url)));
							    }
							   } else {
							    Toast.makeText(getApplicationContext(),
							      "Please Connect to Internet!", Toast.LENGTH_SHORT).show();
							   }
					}
				});			
		
			// The activity listens to all four bars; onProgressChanged tells them apart by view
			// id.
			firstSeekBar.setOnSeekBarChangeListener(this);
			secondSeekBar.setOnSeekBarChangeListener(this);
			thirldSeekBar.setOnSeekBarChangeListener(this);
			fourSeekBar.setOnSeekBarChangeListener(this);
			okButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(which.equals("1st")){
						// First stage: capture the entry, then zero the bars. Zeroing fires
						// onProgressChanged for any bar that moved, which also resets
						// valueofseekBar.
						if(confirmStage==false){
							matchvalueofseekBar[0]=firstSeekBar.getProgress();
							matchvalueofseekBar[1]=secondSeekBar.getProgress();
							matchvalueofseekBar[2]=thirldSeekBar.getProgress();
							matchvalueofseekBar[3]=fourSeekBar.getProgress();
							firstSeekBar.setProgress(0);
							secondSeekBar.setProgress(0);
							thirldSeekBar.setProgress(0);
							fourSeekBar.setProgress(0);
							confirmStage=true;
							
							messageText.setText("Please Confirm the New\nLock Combination");
						}
						else if(compareArray(matchvalueofseekBar, valueofseekBar)){
							
				  // Called before the save, so the ad is shown or reloaded even though finish
				  // follows right after.
				  InitAdmobInterstitial();

							localEditor.putInt("firstSeekBar", valueofseekBar[0]);
							localEditor.putInt("secondSeekBar", valueofseekBar[1]);
							localEditor.putInt("thirldSeekBar", valueofseekBar[2]);
							localEditor.putInt("fourSeekBar", valueofseekBar[3]);
							localEditor.putBoolean("isPassword", true);
							localEditor.commit();
							finish();
						}else{
							Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							v.vibrate(300);
							Toast.makeText(getApplicationContext(), "Wrong Passcode", Toast.LENGTH_SHORT).show();
							// A mismatch throws away the first entry too, so the user has to enter
							// the combination twice again.
							messageText.setText("Please Enter the New Lock\nCombination");
							firstSeekBar.setProgress(0);
							secondSeekBar.setProgress(0);
							thirldSeekBar.setProgress(0);
							fourSeekBar.setProgress(0);
							which="1st";
							confirmStage=false;
						}
						
					}
					else if(which.equals("disable")){
							// Each stored value falls back to the current array entry, which in a
							// fresh activity is 0.
							matchvalueofseekBar[0]=prefs.getInt("firstSeekBar", matchvalueofseekBar[0]);
							matchvalueofseekBar[1]=prefs.getInt("secondSeekBar", matchvalueofseekBar[1]);
							matchvalueofseekBar[2]=prefs.getInt("thirldSeekBar", matchvalueofseekBar[2]);
							matchvalueofseekBar[3]=prefs.getInt("fourSeekBar", matchvalueofseekBar[3]);
							if(compareArray(matchvalueofseekBar, valueofseekBar)){
								
								// Only the flag is cleared; the four stored positions stay in the
								// preferences.
								localEditor.putBoolean("isPassword", false);
								localEditor.commit();
								finish();
							}else{
								Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
								v.vibrate(300);
								Toast.makeText(getApplicationContext(), "Wrong Passcode", Toast.LENGTH_SHORT).show();
								messageText.setText("Enter Lock Combination\nFor Disable Lock");
								firstSeekBar.setProgress(0);
								secondSeekBar.setProgress(0);
								thirldSeekBar.setProgress(0);
								fourSeekBar.setProgress(0);
							}
					}
					
				}
			});
	}
	/**
	 * Compares element by element with equals, so Integer values match by value rather than by
	 * identity. Null entries match only other nulls, and arrays of different lengths never match.
	 * The loop does not stop at the first mismatch, but the result is the same.
	 */
	private boolean compareArray(Object[] matchvalueofseekBar, Object[] valueofseekBar) {
		boolean status=true;
		if(matchvalueofseekBar.length!=valueofseekBar.length){
			status=false;
		}else{
			for(int i=0;i<matchvalueofseekBar.length;i++){
				if(matchvalueofseekBar[i]==null ? valueofseekBar[i]!=null : !matchvalueofseekBar[i].equals(valueofseekBar[i])){
					status=false;
				}
			}
		}
		return status;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The previous player is stopped and released before a new one is created, so dragging a
		// bar never holds more than one player.
		stopPlaying(mediaPlayer);
		mediaPlayer = MediaPlayer.create(SetPatternActivity.this, R.raw.click);
		mediaPlayer.seekTo(0);
		mediaPlayer.start();
		
		// Maps a bar's id to its index 0 to 3; events from other ids change nothing.
		switch (seekBar.getId()) {
		case R.id.firstSeekBar:
			valueofseekBar[0] = progress;
			break;
		case R.id.secondSeekBar:
			valueofseekBar[1] = progress;
			break;
		case R.id.thirldSeekBar:
			valueofseekBar[2] = progress;
			break;
		case R.id.fourSeekBar:
			valueofseekBar[3] = progress;
			break;
		default:
			break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the last click player, which onProgressChanged otherwise keeps until the next
		// change.
		stopPlaying(mediaPlayer);
	}

	static void stopPlaying(MediaPlayer mp) {
		if( mp!=null ) {
			mp.stop();
			mp.release();
		}
	}
 
	/**
	 * Premium users get the banner view set to GONE, so it takes no layout space; everyone else
	 * gets an ad request.
	 */
	private void InitAdmobBanner(){
		AdView mAdView = findViewById(R.id.adViewBottom);
		
		if(!Constant.mIsPremium)
		{
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		else{
			mAdView.setVisibility(View.GONE);
		}
	}
	
	
	private void InitAdmobInterstitial(){
		
		if(!Constant.mIsPremium )
		{
			// The interstitial is reloaded whether or not it was shown, so it may be ready for the
			// next call.
			if(interstitialAd.isLoaded()){
				interstitialAd.show();
				interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
			}
			else{
				interstitialAd.loadAd(new PublisherAdRequest.Builder().build());
			}
		}	}

	

	/**
	 * Runs on a background thread and leaves its results in Constant's static fields.
	 * onPostExecute then reads them on the UI thread.
	 */
	private static class BannerPromotion extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// The banner shows only if status is "1" (in any letter case) and Picasso loads
				// the image; in every other case it stays invisible.
				if (Constant.bannerStatus.equalsIgnoreCase("1")) {
					Picasso.with(act).load(Constant.bannerImage_url)
							.into(ivBanner, new Callback() {
								@Override
								public void onSuccess() {
									ivBanner.setVisibility(View.VISIBLE);
								}

								@Override
								public void onError() {
									ivBanner.setVisibility(View.INVISIBLE);
								}
							});
				} else {
					ivBanner.setVisibility(View.INVISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			// The promotion server's base address is a setting, so that a run can point it elsewhere.
			String url = act.getSharedPreferences("lock_prefs", MODE_PRIVATE).getString("promotionServer", "http://203.0.113.10:8089")
					+ "/adservices/studio.php?operation=GetPromossion&app_name="
					+ "com.ValdaDex.Islamic.door.lock.screen" + "&type=banner";

			HttpPost httppost = new HttpPost(url);
			BasicHttpResponse httpResponse;
			try {
				HttpClient httpclient = new DefaultHttpClient();
				httpResponse = (BasicHttpResponse) httpclient.execute(httppost);
				HttpEntity entity = httpResponse.getEntity();
				String jsonString = EntityUtils.toString(entity);

				// Expects the shape result.banner with status, image_url and redirect_url. The
				// fields are assigned in that order, so a missing key keeps any fields set before
				// it and leaves the rest at their old values.
				JSONObject jsonobject = new JSONObject(jsonString);
				if (jsonobject != null) {
					try {
						Constant.bannerJsonResult = jsonobject.getJSONObject(
								"result").getJSONObject("banner");
						Constant.bannerStatus = Constant.bannerJsonResult
								.getString("status");
						Constant.bannerImage_url = Constant.bannerJsonResult
								.getString("image_url");
						Constant.bannerRedirect_url = Constant.bannerJsonResult
								.getString("redirect_url");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				// Network or parse failures are only printed, so Constant keeps whatever values it
				// held before.
				e.printStackTrace();
			}
			return null;

		}
	}

}
