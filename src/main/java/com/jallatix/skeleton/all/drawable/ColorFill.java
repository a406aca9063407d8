package com.jallatix.skeleton.all.drawable;

import android.graphics.Canvas;

/**
 * Fills the canvas with the color passed to the constructor.
 */
public class ColorFill extends DrawableNode {
	private int color;

	public ColorFill(int color) {
		this.color = color;
	}

	@Override
	public void draw(Canvas canvas) {
		// Covers the whole clip, so place it first in a composite or it hides earlier nodes.
		canvas.drawColor(this.color);
		super.draw(canvas);
	}
}
