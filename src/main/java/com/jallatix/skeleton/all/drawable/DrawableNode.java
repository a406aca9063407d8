/*
 * Sprite subclass whose update leaves position and velocity unchanged and whose draw goes to
 * Sprite's empty draw.
 */
package com.jallatix.skeleton.all.drawable;

import android.graphics.Canvas;

import com.jallatix.skeleton.all.Sprite;

/**
 * Base node; its update does nothing.
 */
public class DrawableNode extends Sprite {

	public DrawableNode() {}

	@Override public void update() {}

	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
}
