/*
 * Base activity that measures the default display into a DisplayMetrics during onCreate, exposes
 * it through getDisplayMetrics, routes the volume keys to the music stream, and offers
 * setFullscreen to switch window flags and the title feature.
 */
package com.jallatix.skeleton.all;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class CandroidActivity extends Activity {

	public boolean fullscreen = true;

	/**
	 * Returns null until onCreate has run.
	 */
	public DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	private DisplayMetrics displayMetrics;

	/**
	 * Window features must be requested before content is set, so call this before setContentView;
	 * fullscreen also requests no title bar, otherwise a custom title is requested.
	 */
	public void setFullscreen(boolean fullscreen) {
		if (fullscreen == true) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);	
		}
		this.fullscreen = fullscreen;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics); 
		Log.d("Candroid","CandroidActivity created(" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels + ")");
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		super.onCreate(savedInstanceState);
	}

	/*
	 * Calls finalize() before the activity is destroyed.
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		try {
			finalize();
		} catch (Throwable f) {}
		super.onDestroy();
	}
}
