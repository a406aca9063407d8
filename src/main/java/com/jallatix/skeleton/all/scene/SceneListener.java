package com.jallatix.skeleton.all.scene;

/**
 * The scene a GameThread advances once a frame.
 */
public interface SceneListener {

	public void update();
}
