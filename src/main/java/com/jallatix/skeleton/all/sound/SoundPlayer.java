package com.jallatix.skeleton.all.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays sound assets by name.
 */
public class SoundPlayer {

	private Context context;

	public SoundPlayer(Context context) {
		this.context = context;
	}

	/**
	 * Plays the asset named soundId once; the player is released when it completes. A missing
	 * asset is only logged.
	 */
	public void play(String soundId) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		try (AssetFileDescriptor fd = context.getAssets().openFd(soundId)) {
			mediaPlayer.setDataSource(fd);
			mediaPlayer.setOnCompletionListener(MediaPlayer::release);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException ioe) {
			Log.e("Candroid","Can't play Sound: " + soundId);
			mediaPlayer.release();
		}
	}
}
