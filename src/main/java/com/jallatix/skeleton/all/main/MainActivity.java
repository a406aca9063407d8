package com.jallatix.skeleton.all.main;

import android.os.Bundle;
import android.util.Log;

import com.jallatix.skeleton.all.CandroidActivity;

/**
 * The launcher: a full-screen MainView whose game thread runs its own scene.
 */
public class MainActivity extends CandroidActivity {

	public MainView view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setFullscreen(true);
		super.onCreate(savedInstanceState);
		view = new MainView(this, getDisplayMetrics());
		setContentView(view);
		view.setScene(view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.resume();
	}

	/**
	 * Called by the intro when it has ended.
	 */
	public void onAnimationFinished() {
		Log.d("Candroid","Intro finished");
	}
}
