/*
 * Shows a menu of six category tiles, each opening RingList with a category name, and puts a
 * banner ad and a full-screen interstitial ad in front of that navigation. A tap goes through
 * fireMenu: if an interstitial is loaded and the Globals flag says none has been shown yet, the ad
 * is shown and the tapped view is kept in menu_view. The ad listener then reloads the ad and
 * navigates when the ad is closed. Otherwise the tap goes straight to goToNextActivity.
 */
package me.melvira.RingTonesRing;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends Activity {
	private InterstitialAd mInterstitialAd;
	/**
	 * Holds the tapped tile while the interstitial is on screen, so onAdClosed can later navigate
	 * to the right category; being static, it is shared by every instance of this activity.
	 */
	static View menu_view = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // custom_actionbar.xml is a custom layout containing a TextView

        View actionbar_title = getLayoutInflater().inflate(R.layout.custom_actionbar, null);
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        actionbar_title.setLayoutParams(param);
        getActionBar().setCustomView(actionbar_title);

        TextView textview = actionbar_title.findViewById(R.id.textView);

		TypedArray sections_icons = getResources().obtainTypedArray(R.array.sections_icons);
		sections_icons.recycle();
		findViewById(R.id.cat1).setOnClickListener(fireMenu);
		findViewById(R.id.cat2).setOnClickListener(fireMenu);
		findViewById(R.id.cat3).setOnClickListener(fireMenu);
		findViewById(R.id.cat4).setOnClickListener(fireMenu);
		findViewById(R.id.cat5).setOnClickListener(fireMenu);
		findViewById(R.id.cat6).setOnClickListener(fireMenu);

		// The SDK is initialized before either ad request below is made.
		MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

		// Load an ad into the AdMob banner view.
		AdView mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // On close, a fresh interstitial is requested so a later tap can show one, and only then
        // does the user reach the category they tapped.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                goToNextActivity(menu_view);
            }
        });
	}

    View.OnClickListener fireMenu = new View.OnClickListener() {
        @Override
        public void onClick(View obj) {
        	// The flag is set here and cleared every five minutes by Globals.adsTimer, so a second
        	// tap inside that window, or a tap before the ad has loaded, navigates at once.
        	if (mInterstitialAd.isLoaded()&&!Globals.isFullAdsShow()) {
        		mInterstitialAd.show();
				Globals.setIsFullAdsShow(true);
        		// Navigation is deferred to onAdClosed, which reads this field after the ad is
        		// dismissed.
        		menu_view = obj;
        	} else {
    			goToNextActivity(obj);
    		}
        }
    };

    /**
     * Each tile id maps to one category string passed under the "cat_neme" extra; a view whose id
     * is none of cat1 to cat6 starts nothing.
     */
    public void goToNextActivity(View obj){
        if (obj.getId() == R.id.cat1) {
    		Intent i = new Intent(getApplication(), RingList.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("cat_neme", "heartfelt");
            startActivity(i);
        } else if (obj.getId() == R.id.cat2) {
        	Intent i = new Intent(getApplication(), RingList.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("cat_neme", "shad");
            startActivity(i);	
        } else if (obj.getId() == R.id.cat3) {
        	Intent i = new Intent(getApplication(), RingList.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("cat_neme", "classic");
            startActivity(i);
        } else if (obj.getId() == R.id.cat4) {
        	Intent i = new Intent(getApplication(), RingList.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("cat_neme", "sad");
            startActivity(i);	
        } else if (obj.getId() == R.id.cat5) {
    		Intent i = new Intent(getApplication(), RingList.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("cat_neme", "fabric");
            startActivity(i);
        } else if (obj.getId() == R.id.cat6) {
        	Intent i = new Intent(getApplication(), RingList.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("cat_neme", "irani");
            startActivity(i);	
        }
    }

}
