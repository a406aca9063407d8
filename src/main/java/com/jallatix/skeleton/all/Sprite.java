/*
 * Base sprite with position, per-axis scale, integer velocity and size, advanced once per update
 * call.
 */
package com.jallatix.skeleton.all;

import android.graphics.Canvas;

public abstract class Sprite {

	public double positionX;
	public double positionY;
	public double positionZ;

	public double scaleX = 1.0;
	public double scaleY = 1.0;
	public double scaleZ = 1.0;

	public int velocityX;
	public int velocityY;
	public int velocityZ;

	public int width;
	public int height;

	public void update() {
		this.positionX += velocityX;
		this.positionY += velocityY;
		this.positionZ += velocityZ;
		// Scale multiplies velocity on each update and the compound assignment truncates back to
		// int: velocity 5 with scale 0.9 becomes 4, and 1 becomes 0.
		this.velocityX *= scaleX;
		this.velocityY *= scaleY;
		this.velocityZ *= scaleZ;
	}

	/**
	 * Draws the sprite onto the canvas. Does nothing by default.
	 */
	public void draw(Canvas canvas) {}
}
