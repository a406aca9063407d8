package com.jallatix.skeleton.all.main;

import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.jallatix.skeleton.all.GameSurface;
import com.jallatix.skeleton.all.asset.BitmapAsset;
import com.jallatix.skeleton.all.drawable.ColorFill;
import com.jallatix.skeleton.all.drawable.CompositeSprite;
import com.jallatix.skeleton.all.drawable.DrawableNode;
import com.jallatix.skeleton.all.drawable.ImageSprite;
import com.jallatix.skeleton.all.scene.SceneListener;
import com.jallatix.skeleton.all.sound.SoundPlayer;
import com.jallatix.skeleton.all.texture.AnimatedTexture;
import com.jallatix.skeleton.all.texture.ClickableImage;

/**
 * The sample scene: an intro over the screen, then a background and a button that replays it.
 */
public class MainView extends GameSurface implements SceneListener {

	/**
	 * Intro frame duration in milliseconds.
	 */
	public static final int INTRO_FRAME_DURATION = 400;

	/**
	 * Set by the intro once it has ended.
	 */
	public boolean introPlaying = false;

	public AnimatedTexture intro;
	public CompositeSprite screen;
	public ClickableImage button;

	public MainView(MainActivity activity, DisplayMetrics metrics) {
		super(activity, metrics);
		BitmapAsset[] frames = {
				new BitmapAsset(activity, "intro1.png"),
				new BitmapAsset(activity, "intro2.png"),
				new BitmapAsset(activity, "intro3.png") };
		// Stretched to the screen's right and bottom edges.
		intro = new AnimatedTexture(activity, frames, screenWidth, screenHeight, INTRO_FRAME_DURATION, this);
		intro.player = new SoundPlayer(activity);
		// Plays as the first frame is left.
		intro.keyedFrames.put("0", "beep.wav");
		screen = new CompositeSprite(new DrawableNode[] {
				new ColorFill(Color.BLACK),
				new ImageSprite(new BitmapAsset(activity, "background.png"), metrics) });
		BitmapAsset buttonAsset = new BitmapAsset(activity, "button.png");
		button = new ClickableImage(buttonAsset,
				(screenWidth - buttonAsset.bitmap.getWidth()) / 2,
				(screenHeight - buttonAsset.bitmap.getHeight()) / 2);
	}

	@Override
	public void update() {
		screen.update();
		button.update();
		intro.update();
	}

	@Override
	public void drawScene(Canvas canvas) {
		screen.draw(canvas);
		button.draw(canvas);
		intro.draw(canvas);
	}

	/**
	 * Once the intro has ended, a press inside the button replays it.
	 */
	@Override
	public void onPress(int x, int y, int pressure) {
		if (introPlaying && button.contains(x, y)) {
			introPlaying = false;
			intro.resume();
		}
	}

	/**
	 * Wakes the game thread that pause halted.
	 */
	@Override
	public void resume() {
		thread.wake();
	}
}
