/*
 * Sprite that reloads its image from the app's assets on every draw: it opens assetName, decodes
 * it as ARGB_8888, draws it into a rectangle from the origin, then recycles the bitmap and closes
 * the stream.
 */
package com.jallatix.skeleton.all.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import com.jallatix.skeleton.all.Sprite;
import com.jallatix.skeleton.all.asset.BitmapAsset;

import java.io.IOException;
import java.io.InputStream;

public class AssetTexture extends Sprite {

	/**
	 * Read on every draw, so changing it changes the image shown on the next frame.
	 */
	public String assetName = null;
	public boolean visible = true;
	private Context context;

	public AssetTexture(Context context, BitmapAsset asset, int x, int y) {
		this.positionX = x;
		this.positionY = y;
		this.context = context;
		this.assetName = asset.path;
	}

	public void update() {
		super.update();
	}

	@Override
	public void draw(Canvas canvas) {
		if(visible) {
			BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
			bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			InputStream bitmapInputStream = null;
			try {
				// Each draw pays for opening and decoding the asset, since no bitmap is cached.
				bitmapInputStream = this.context.getResources().getAssets().open(this.assetName);
				Bitmap bitmap = BitmapFactory.decodeStream(bitmapInputStream,null,bitmapFactoryOptions);
				// positionX and positionY serve as the right and bottom edges of the target area
				canvas.drawBitmap(bitmap,null,new RectF(0,0,(int) this.positionX,(int) this.positionY),null);
				// Recycled right after drawing because the bitmap is not kept between draws.
				bitmap.recycle();
			} catch (IOException ioe) {
				Log.e("Candroid","Can't find/load Texture: " + this.assetName);
				// A missing or unreadable asset is logged and rethrown as a NullPointerException;
				// the finally block still closes any opened stream.
				throw new NullPointerException("Can't find Texture: " + this.assetName);
			} finally {
				if(bitmapInputStream != null) {
					try {
						bitmapInputStream.close();
					} catch (IOException ioe) {
						Log.d("Candroid","Can't close BitmapInputStream");
					}
				}
			}
		}
	}
}
