package com.jallatix.skeleton.all.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image under the app's assets: its path and the bitmap decoded from it.
 */
public class BitmapAsset {

	public String path;
	public Bitmap bitmap;

	/**
	 * A missing asset throws with its path.
	 */
	public BitmapAsset(Context context, String path) {
		this.path = path;
		try (InputStream in = context.getAssets().open(path)) {
			this.bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException ioe) {
			throw new IllegalArgumentException("Can't find Bitmap: " + path, ioe);
		}
	}
}
