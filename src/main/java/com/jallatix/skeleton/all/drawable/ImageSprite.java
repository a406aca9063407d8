/*
 * Node that draws its asset's bitmap from the top-left corner into a rectangle sized from the
 * given display metrics.
 */
package com.jallatix.skeleton.all.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.jallatix.skeleton.all.asset.BitmapAsset;

/**
 * Draws a bitmap stretched over the whole screen.
 */
public class ImageSprite extends DrawableNode {
	
	private Bitmap bitmap;
	private DisplayMetrics metrics;
	
	public ImageSprite(BitmapAsset asset,DisplayMetrics metrics) {
		this.bitmap = asset.bitmap;
		this.metrics = metrics;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Passing null as the source rectangle selects the entire bitmap, which is scaled to the
		// metrics' width and height.
		canvas.drawBitmap(bitmap, null, new Rect(0,0,metrics.widthPixels,metrics.heightPixels), null);
	}
}
