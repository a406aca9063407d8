/*
 * Sprite that draws a preloaded bitmap with its top-left corner at its position and reports
 * whether a point falls inside its bounds, taking width and height from the bitmap.
 */
package com.jallatix.skeleton.all.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.jallatix.skeleton.all.Sprite;
import com.jallatix.skeleton.all.asset.BitmapAsset;

public class ClickableImage extends Sprite {
    
    public boolean visible = true;
    private Matrix matrix = new Matrix();
    public Bitmap bitmap;
    
    public ClickableImage(BitmapAsset asset,int x, int y) {
        this.positionX = x;
        this.positionY = y;
        this.bitmap = asset.bitmap;
        this.height = this.bitmap.getHeight();
        this.width = this.bitmap.getWidth();
    }
    
    public void update() {
        super.update();
    }
    
    @Override
    public void draw(Canvas canvas) {
        if(visible) {
            canvas.drawBitmap(this.bitmap, (int)this.positionX, (int)this.positionY, null);
        }
    }
    
    /**
     * All four edges are exclusive: at position (10,20) with a 50x40 bitmap, x must be 11 to 59
     * and y 21 to 59.
     */
    public boolean contains(int x, int y) {
        return (
                x > this.positionX &&
                y > this.positionY &&
                x < this.positionX + this.width && 
                y < this.positionY + this.height
                );
    }
}
