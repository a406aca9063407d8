/*
 * SurfaceView that turns key and touch events into overridable hook methods and owns the
 * GameThread running the current scene. setScene stops any earlier thread and starts a new one.
 * The surface callbacks replace a thread that is no longer alive when the surface is created, wake
 * it, and stop and halt it when the surface is destroyed. The empty hooks do nothing until a
 * subclass overrides them.
 */
package com.jallatix.skeleton.all;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jallatix.skeleton.all.scene.SceneListener;

public class GameSurface extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceHolder holder;
	public GameThread thread;
	public int frameCount = 0;

	/**
	 * True while the screen is being touched.
	 */
	public boolean touching = false;

	/**
	 * Touch pressure.
	 */
	public float touchPressure = 0.0f;

	/**
	 * Stays an empty DisplayMetrics with the context-only constructor, so screenWidth and
	 * screenHeight then remain 0.
	 */
	public DisplayMetrics metrics = null;

	public int screenWidth = 0;
	public int screenHeight = 0;

	/**
	 * Touch position on the x axis.
	 */
	public float touchX = 0.0f;
	/**
	 * Touch position on the y axis.
	 */
	public float touchY = 0.0f;

	/**
	 * Called from surfaceChanged with the surface's new width and height in pixels.
	 */
	public void onSizeChanged(int w, int h) {}

	/**
	 * Called when the screen is touched; the pressure is scaled by 100.
	 * @param x
	 * @param y
	 * @param pressure
	 */
	public void onPress(int x, int y, int pressure) {}

	public void drawScene(Canvas canvas) {}

	/**
	 * Each call creates and starts a new GameThread; any earlier thread's loop is stopped first.
	 */
	public void setScene(SceneListener newScene) {
		if (thread != null) {
			thread.stopLoop();
		}
		scene = newScene;
		// The scene field set above is what lets surfaceCreated rebuild a thread for the same
		// scene later.
		thread = new GameThread(this, newScene);
		thread.start();
	}

	public void onRightPressed() {}

	public void onRightKey() {}

	public void onLeftPressed() {}

	public void onLeftKey() {}

	public void onUpPressed() {}

	public void onUpKey() {}

	public void onDownPressed() {}

	public void onDownKey() {}

	public void onCenterPressed() {}

	public void onCenterKey() {}

	public void onBack() {}

	public void onHome() {}

	public void onSearch() {}

	public void onMenu() {}

	public void onTouchMove(int x, int y, int pressure) {}

	public void onTouchUp(int x, int y, int pressure) {}

	/**
	 * Draws on top of the scene. Does nothing by default.
	 * @param canvas
	 */
	public void drawOverlay(Canvas canvas) {}

	/**
	 * Last scene passed to setScene, reused when surfaceCreated has to create a replacement
	 * thread.
	 */
	private SceneListener scene;

	@Override
	protected void onDetachedFromWindow() {super.onDetachedFromWindow();}

	public GameSurface(Context context,DisplayMetrics metrics) {
		super(context);
		setFocusable(true); // make sure we get key events
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		this.metrics = metrics;
		// Screen size is read from the metrics only here; later size changes arrive through
		// onSizeChanged instead.
		screenHeight = this.metrics.heightPixels;
		screenWidth= this.metrics.widthPixels;
	}
	public GameSurface(Context context) {
		super(context);
		setFocusable(true); // make sure we get key events
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
		this.metrics = new DisplayMetrics();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// D-pad keys fire both the Key and the Pressed hook, Key first; every key, handled or not,
		// is still passed to the superclass, whose result is returned.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			onRightKey();
			onRightPressed();
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			onLeftKey();
			onLeftPressed();
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			onUpKey();
			onUpPressed();
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			onDownKey();
			onDownPressed();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			onSearch();
			break;
		case KeyEvent.KEYCODE_HOME:
			onHome();
			break;
		case KeyEvent.KEYCODE_BACK:
			onBack();
			break;
		case KeyEvent.KEYCODE_MENU:
			onMenu();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			onCenterKey();
			onCenterPressed();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Pressure is scaled by 100 and truncated, so 0.457 becomes 45.
		int p = (int) (event.getPressure() * 100);
		boolean result;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touching = true;
			onPress(x, y, p);
			// Returning true for ACTION_DOWN is what makes the view receive the later MOVE and UP
			// events of the same gesture.
			result = true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			onTouchMove(x, y, p);
			result = super.onTouchEvent(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			touching = false;
			onTouchUp(x, y, p);
			result = super.onTouchEvent(event);
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		return super.onTrackballEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Does nothing by default.
	 */
	public void resume () {}
	/**
	 * Halts the game thread.
	 */
	public void pause () {
		// Requires setScene to have been called first, since thread starts out null.
		thread.halt();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
		onSizeChanged(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Also requires an existing thread; one that is no longer alive is replaced by a new
		// thread for the saved scene.
		if (!thread.isAlive()) {
			thread = new GameThread(this,scene);
			thread.start();
		}
		if (thread != null) {
			// Wakes the thread whether it was just created or kept from before.
			thread.wake();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop and then halts; once the thread is no longer alive, the next
		// surfaceCreated starts a replacement.
		thread.stopLoop();
		thread.halt();
	}
}
