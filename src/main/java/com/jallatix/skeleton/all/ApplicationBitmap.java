/*
 * Application subclass that holds one Bitmap and one label for the whole process; the label has a
 * setter but no getter.
 */
package com.jallatix.skeleton.all;

import android.app.Application;
import android.graphics.Bitmap;

public class ApplicationBitmap extends Application{

    Bitmap bitmap;
    String label;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
