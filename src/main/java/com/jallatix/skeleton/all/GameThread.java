package com.jallatix.skeleton.all;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.jallatix.skeleton.all.scene.SceneListener;

/**
 * Advances the scene and draws the surface once a frame, until stopLoop. While halted it waits
 * for wake.
 */
public class GameThread extends Thread {

	/**
	 * Frame pace in milliseconds, about 30 frames a second.
	 */
	public static final long FRAME_TIME = 33;

	private GameSurface surface;
	private SceneListener scene;
	private volatile boolean looping = true;
	public volatile boolean sleeping = false;

	public GameThread(GameSurface surface, SceneListener scene) {
		this.surface = surface;
		this.scene = scene;
	}

	public synchronized void halt() {
		sleeping = true;
	}

	public synchronized void wake() {
		sleeping = false;
		notifyAll();
	}

	public synchronized void stopLoop() {
		looping = false;
		notifyAll();
	}

	@Override
	public void run() {
		try {
			while (looping) {
				synchronized (this) {
					while (sleeping && looping) {
						wait();
					}
				}
				if (!looping) {
					break;
				}
				scene.update();
				// No canvas until the surface exists; the frame is then not drawn.
				SurfaceHolder holder = surface.getHolder();
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					try {
						surface.drawScene(canvas);
						surface.drawOverlay(canvas);
					} finally {
						holder.unlockCanvasAndPost(canvas);
					}
					surface.frameCount++;
				}
				sleep(FRAME_TIME);
			}
		} catch (InterruptedException e) {}
	}
}
