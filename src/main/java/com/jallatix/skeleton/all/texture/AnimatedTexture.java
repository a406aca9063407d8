/*
 * Frame animation built on AssetTexture: each frame is just an asset path, and advance swaps
 * assetName so the base draw loads the new frame. update adds up wall-clock time and calls advance
 * once a duration has passed. At the last frame it either loops to frame 0 or resets and notifies
 * the activity and view thread.
 */
package com.jallatix.skeleton.all.texture;

import android.content.Context;

import com.jallatix.skeleton.all.asset.BitmapAsset;
import com.jallatix.skeleton.all.main.MainActivity;
import com.jallatix.skeleton.all.main.MainView;
import com.jallatix.skeleton.all.sound.SoundPlayer;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Cycles through frame assets at a fixed interval and plays the sound keyed to a frame index.
 */
public class AnimatedTexture extends AssetTexture {

	private long elapsed = 0;
	private long lastTime;

	public SoundPlayer player;

	private ArrayList<String> frameNames = new ArrayList<>();
	/**
	 * Keys are frame indexes as decimal strings such as "2"; values are sound ids handed to player
	 * when that frame is left.
	 */
	public TreeMap<String, String> keyedFrames = new TreeMap<>();
	public int index = 0;

	public boolean running = true;

	public boolean looping = false;

	private int duration;

	MainView view;
	private MainActivity activity;

	/**
	 * Static, so shared by all instances; it holds the index left by whichever animation advanced
	 * last.
	 */
	public static int lastIndex;

	/**
	 * Takes one asset per frame; duration is the frame duration in milliseconds.
	 */
	public AnimatedTexture(Context context, BitmapAsset[] files, int x, int y, int duration, MainView view) {
		// files must hold at least one asset, and context must be a MainActivity or the cast
		// throws.
		super(context, files[0], x, y);
		activity = (MainActivity) context;
		this.duration = duration;
		this.view = view;
		for (int i = 0; i < files.length; i++) {
			frameNames.add(files[i].path);
		}
		this.assetName = frameNames.get(0);
		lastTime = System.currentTimeMillis();
	}

	public void update() {
		super.update();
		if (this.running == true) {
			long currentTime = System.currentTimeMillis();
			long increment = currentTime - lastTime;
			lastTime = System.currentTimeMillis();
			elapsed += increment;
			if (elapsed >= duration) {
				// Overshoot is dropped, not carried: with duration 100, an elapsed 130 resets to
				// 0, so at most one frame advances per update.
				elapsed = 0;
				advance();
			}
		}
	}

	public void enableLooping() {
		looping = true;
	}

	public void advance() {
		String soundId;
		// With 3 frames, indexes 0 and 1 step forward; at index 2 the end branch runs.
		if (this.index < frameNames.size() - 1) {
			soundId = keyedFrames.get(String.valueOf(index));
			if(soundId != null && soundId.length() > 0) {
				// player must be assigned before any keyed frame is left.
				player.play(soundId);
			}
			this.index++;
			this.assetName = frameNames.get(this.index);
		} else {
			if (looping) {
				this.index = 0;
				this.assetName = frameNames.get(this.index);
			} else {
				this.index = 0;
				this.assetName = frameNames.get(this.index);
				// reset hides and stops the animation; resume is what restarts it.
				reset();
				activity.onAnimationFinished();
				view.thread.wake();
				view.thread.sleeping = false;
			}
		}
		lastIndex = index;
	}
	public void resume() {
		this.visible = true;
		this.running = true;
		lastTime = System.currentTimeMillis();
	}
	public void reset() {
		this.view.introPlaying = true;
		this.visible = false;
		this.running = false;
		this.index = 0;
	}
}
