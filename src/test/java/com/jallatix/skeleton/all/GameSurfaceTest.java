/*
 * Tests GameSurface through Recorder, a subclass that is also its own scene and logs each hook and
 * scene call as a string. The touch and key tests call the event methods directly and compare the
 * log with the expected order and arguments. The loop test waits on the log while the game thread
 * writes to it. It checks that each frame runs update, then scene, then overlay, that pause halts
 * the loop, and that destroying the surface, creating it again or setting the scene again replaces
 * or ends the thread.
 */
package com.jallatix.skeleton.all;

import static com.jallatix.skeleton.all.main.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.jallatix.skeleton.all.scene.SceneListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class GameSurfaceTest {

	/** Records its hooks and scene calls; its holder hands out a canvas, as a real surface does. */
	static class Recorder extends GameSurface implements SceneListener {
		/**
		 * The game thread appends here while the test thread reads and takes sublists, so a
		 * copy-on-write list keeps those reads from failing mid-loop.
		 */
		final List<String> calls = new CopyOnWriteArrayList<>();
		/**
		 * Hands out a fresh Canvas so the loop's lockCanvas is never null and every frame is
		 * drawn; the drawing hooks and frameCount depend on that.
		 */
		final SurfaceHolder canvasHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override public Canvas lockCanvas() { return new Canvas(); }
		};

		Recorder() { super(RuntimeEnvironment.getApplication()); }

		/**
		 * Field initializers run only after super returns, so a getHolder call from inside the
		 * GameSurface constructor finds canvasHolder still null and falls back to the real holder.
		 */
		@Override public SurfaceHolder getHolder() { return canvasHolder == null ? super.getHolder() : canvasHolder; }
		@Override public void update() { calls.add("update"); }
		@Override public void drawScene(Canvas canvas) { calls.add("scene"); }
		@Override public void drawOverlay(Canvas canvas) { calls.add("overlay"); }
		/**
		 * Appends touching so the log shows the flag's value at the moment each hook runs.
		 */
		@Override public void onPress(int x, int y, int p) { calls.add("press " + x + " " + y + " " + p + " " + touching); }
		@Override public void onTouchMove(int x, int y, int p) { calls.add("move " + x + " " + y + " " + p + " " + touching); }
		@Override public void onTouchUp(int x, int y, int p) { calls.add("up " + x + " " + y + " " + p + " " + touching); }
		@Override public void onRightKey() { calls.add("rightKey"); }
		@Override public void onRightPressed() { calls.add("rightPressed"); }
		@Override public void onLeftKey() { calls.add("leftKey"); }
		@Override public void onLeftPressed() { calls.add("leftPressed"); }
		@Override public void onUpKey() { calls.add("upKey"); }
		@Override public void onUpPressed() { calls.add("upPressed"); }
		@Override public void onDownKey() { calls.add("downKey"); }
		@Override public void onDownPressed() { calls.add("downPressed"); }
		@Override public void onCenterKey() { calls.add("centerKey"); }
		@Override public void onCenterPressed() { calls.add("centerPressed"); }
		@Override public void onBack() { calls.add("back"); }
		@Override public void onHome() { calls.add("home"); }
		@Override public void onSearch() { calls.add("search"); }
		@Override public void onMenu() { calls.add("menu"); }
	}

	/**
	 * Builds a one-pointer event at the given point and pressure, with both times zero.
	 */
	static MotionEvent touch(int action, float x, float y, float pressure) {
		return MotionEvent.obtain(0, 0, action, x, y, pressure, 1f, 0, 1f, 1f, 0, 0);
	}

	@Test
	public void touchesReachHooksWithPressureTimes100AndTouchingFlag() {
		Recorder view = new Recorder();
		// Expected trace: x 10.7 becomes 10, pressure 0.57 becomes 57 and 0.005 becomes 0.
		// touching reads true in press and move and false by the time onTouchUp runs.
		assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10.7f, 20f, 0.57f)));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30f, 40f, 0.005f));
		assertTrue(view.touching);
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 30f, 40f, 0.5f));
		assertFalse(view.touching);
		assertEquals(List.of("press 10 20 57 true", "move 30 40 0 true", "up 30 40 50 false"), view.calls);
	}

	@Test
	public void keysReachTheirHooksKeyBeforePressed() {
		Recorder view = new Recorder();
		// Each arrow and center key is expected to log its Key hook, then its Pressed hook. Back,
		// home, search and menu log one entry each, and KEYCODE_A logs nothing, so the list ends
		// at menu.
		int[] codes = { KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_UP,
				KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_BACK,
				KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_A };
		for (int code : codes) {
			view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		}
		assertEquals(List.of("rightKey", "rightPressed", "leftKey", "leftPressed", "upKey", "upPressed",
				"downKey", "downPressed", "centerKey", "centerPressed", "back", "home", "search", "menu"), view.calls);
	}

	@Test
	public void loopUpdatesThenDrawsHaltsEndsAndRestartsForTheSameScene() throws InterruptedException {
		Recorder view = new Recorder();
		view.setScene(view);
		// Six entries are two full frames, and each frame keeps the order update, scene, overlay.
		await(() -> view.calls.size() >= 6);
		assertEquals(List.of("update", "scene", "overlay", "update", "scene", "overlay"), view.calls.subList(0, 6));
		view.pause();
		// The first wait lets a frame already in progress finish before counting; across the
		// second wait the count must stay the same.
		Thread.sleep(3 * GameThread.FRAME_TIME);
		int halted = view.calls.size();
		Thread.sleep(3 * GameThread.FRAME_TIME);
		assertEquals(halted, view.calls.size());
		// frameCount can rise only because Recorder's holder always supplies a canvas.
		assertTrue(view.frameCount >= 2);

		GameThread first = view.thread;
		// Destroying the surface must end the first thread. Creating it again must start a
		// different thread that runs unhalted, seen as at least four new log entries past halted.
		view.surfaceDestroyed(view.getHolder());
		first.join(1000);
		assertFalse(first.isAlive());
		view.surfaceCreated(view.getHolder());
		assertNotSame(first, view.thread);
		await(() -> view.calls.size() > halted + 3);
		GameThread second = view.thread;
		// Setting the scene again is expected to end the running thread, so the last two lines
		// stop and join whichever thread replaced it.
		view.setScene(view);
		second.join(1000);
		assertFalse(second.isAlive());
		view.surfaceDestroyed(view.getHolder());
		view.thread.join(1000);
	}
}
