package me.melvira.RingTonesRing;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

public class Globals extends Application {
	
	// Context
	public static Context context;
	public static LayoutInflater inflater;
	/**
	 * True once a full-screen ad has been shown. Cleared at launch and by adsTimer, so at most one
	 * ad shows per 5-minute window.
	 */
	public static boolean IsFullAdsShow;
	
	public static boolean isFullAdsShow() {
		return IsFullAdsShow;
	}

	public static void setIsFullAdsShow(boolean isFullAdsShow) {
		IsFullAdsShow = isFullAdsShow;
	}

	@Override
    public void onCreate() {
        super.onCreate();
		context = getApplicationContext();
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setIsFullAdsShow(false);
        adsTimer();
    }
	
	// Re-allows the full-screen ad every 5 minutes
	public static void adsTimer(){
		// Created on the main thread from onCreate. The runnable reposts itself, so the reset
		// keeps running for the life of the process.
		final Handler h = new Handler();
		h.postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	setIsFullAdsShow(false);
		        h.postDelayed(this, 300000);
		    }
		}, 300000); // 5 minute delay (takes millis)
	}
	

}
