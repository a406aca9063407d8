/*
 * Launches MainActivity and moves the intro forward by advancing Robolectric's system clock one
 * frame at a time, waiting each time for the game thread to act. The tests then read pixels,
 * started sounds, logs, the button's replay and the thread's sleeping flag. launch collects every
 * MediaPlayer shadow before setup, and end destroys the surface and joins the thread, so no loop
 * carries into the next test.
 */
package com.jallatix.skeleton.all.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jallatix.skeleton.all.ApplicationBitmap;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Runs the app from its launcher. The intro's clock is Robolectric's, moved on by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.jallatix.skeleton.all.texture")
public class MainActivityTest {

	/**
	 * Colours expected at sampled pixels of the intro frames, background and button images.
	 */
	static final int RED = 0xFFD32F2F, AMBER = 0xFFFFA000, PURPLE = 0xFF7B1FA2;
	static final int NAVY = 0xFF1A237E, GREEN = 0xFF2E7D32;

	/**
	 * Players are created inside intro updates on the game thread while the test reads the list,
	 * hence a copy-on-write list.
	 */
	final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
	ActivityController<MainActivity> controller;
	MainActivity activity;
	MainView view;

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// setup takes the activity through create and resume, so the view and its running thread
		// exist before any test.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = activity.view;
	}

	@After
	public void end() throws InterruptedException {
		view.surfaceDestroyed(view.getHolder());
		view.thread.join(2000);
	}

	/**
	 * Polls with yield rather than sleeping, failing after five seconds. GameSurfaceTest uses it
	 * too.
	 */
	public static void await(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) fail("timed out");
			Thread.yield();
		}
	}

	/** Moves the clock on by one intro frame and waits for the loop to act on it. */
	static void nextFrame(BooleanSupplier shown) {
		// Only the clock moves here; the frame changes on the game thread's next update, so the
		// caller waits for the given state.
		ShadowSystemClock.advanceBy(Duration.ofMillis(MainView.INTRO_FRAME_DURATION));
		await(shown);
	}

	Bitmap shot() {
		// Calls drawScene directly into a screen-sized bitmap, so the overlay is left out and
		// pixels come from the scene alone.
		Bitmap bitmap = Bitmap.createBitmap(view.screenWidth, view.screenHeight, Bitmap.Config.ARGB_8888);
		view.drawScene(new Canvas(bitmap));
		return bitmap;
	}

	void endIntro() {
		// Three advances step from frame 0 to 1 and from 1 to 2, then past the last frame, after
		// which the intro sets introPlaying.
		nextFrame(() -> view.intro.index == 1);
		nextFrame(() -> view.intro.index == 2);
		nextFrame(() -> view.introPlaying);
	}

	boolean pressReplays(float x, float y) {
		// A press is taken as a replay when the intro becomes visible again; a press that misses
		// leaves it hidden.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		return view.intro.visible;
	}

	@Test
	public void launchesFullScreenWithMainViewAndRunningLoop() {
		assertTrue(activity.getApplication() instanceof ApplicationBitmap);
		// Fullscreen was requested before super.onCreate, so FLAG_FULLSCREEN is expected on the
		// window.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(view, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(view.thread.isAlive());
		assertFalse(view.thread.sleeping);
		controller.pause();
		assertTrue(view.thread.sleeping);
		controller.resume();
		assertFalse(view.thread.sleeping);
	}

	@Test
	public void introPlaysFramesAndSoundThenEnds() {
		// Frame one fills the top left, frame two reaches the bottom-right corner, and leaving
		// frame one starts exactly one sound. After the last frame the intro is hidden, the finish
		// is logged, the loop keeps running and no second sound plays.
		assertEquals(RED, shot().getPixel(0, 0));
		nextFrame(() -> view.intro.index == 1);
		assertEquals(AMBER, shot().getPixel(view.screenWidth - 1, view.screenHeight - 1));
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		nextFrame(() -> view.intro.index == 2);
		assertEquals(PURPLE, shot().getPixel(0, 0));
		nextFrame(() -> view.introPlaying);
		assertFalse(view.intro.visible);
		assertTrue(ShadowLog.getLogsForTag("Candroid").stream().anyMatch(log -> log.msg.equals("Intro finished")));
		assertFalse(view.thread.sleeping);
		assertEquals(1, players.size());
	}

	@Test
	public void loopingIntroCyclesInsteadOfEnding() {
		// With looping on, the step past frame 2 returns to index 0, and the intro stays visible
		// without setting introPlaying.
		view.intro.enableLooping();
		nextFrame(() -> view.intro.index == 1);
		nextFrame(() -> view.intro.index == 2);
		nextFrame(() -> view.intro.index == 0);
		assertTrue(view.intro.visible);
		assertFalse(view.introPlaying);
	}

	@Test
	public void gameScreenShowsStretchedBackgroundAndButton() {
		endIntro();
		Bitmap shot = shot();
		// By these pixels the button covers 100 × 40 from its position. The background is expected
		// to reach both screen corners.
		int left = (int) view.button.positionX, top = (int) view.button.positionY;
		assertEquals(NAVY, shot.getPixel(0, 0));
		assertEquals(NAVY, shot.getPixel(view.screenWidth - 1, view.screenHeight - 1));
		assertEquals(GREEN, shot.getPixel(left, top));
		assertEquals(GREEN, shot.getPixel(left + 99, top + 39));
		assertEquals(NAVY, shot.getPixel(left - 1, top));
		assertEquals(NAVY, shot.getPixel(left + 100, top + 40));
	}

	@Test
	public void pressInsideButtonReplaysIntroButNotOnEdgeOrOutside() {
		endIntro();
		float left = (float) view.button.positionX, top = (float) view.button.positionY;
		// Expected trace: the left edge at x = left and the bottom edge at y = top + 40 do not
		// count as inside, nor does (0, 0); (left + 1, top + 1) does. The replay must run the
		// intro again and clear introPlaying, and its first frame step starts a second sound.
		assertFalse(pressReplays(left, top + 10));
		assertFalse(pressReplays(left + 50, top + 40));
		assertFalse(pressReplays(0, 0));
		assertTrue(pressReplays(left + 1, top + 1));
		assertTrue(view.intro.running);
		assertFalse(view.introPlaying);
		nextFrame(() -> view.intro.index == 1);
		assertEquals(2, players.size());
	}
}
