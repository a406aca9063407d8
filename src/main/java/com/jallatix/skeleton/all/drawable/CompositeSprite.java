/*
 * Group node that forwards update and draw to a fixed array of child nodes, never running its own
 * base draw.
 */
package com.jallatix.skeleton.all.drawable;

import android.graphics.Canvas;

/**
 * Updates and draws its children in array order.
 */
public class CompositeSprite extends DrawableNode {

	private DrawableNode[] children;

	/**
	 * Keeps the given array; a null array or null element throws when iterated.
	 */
	public CompositeSprite(DrawableNode[] children) {
		this.children = children;
	}
	
	@Override
	public void update() {
		for(DrawableNode child : this.children) {
			child.update();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		for(DrawableNode child : this.children) {
			child.draw(canvas);
		}
	}
}
