// Stand-in for UMeng's shared image.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
  public enum CompressStyle { SCALE, QUALITY }

  public CompressStyle compressStyle;
  private final Bitmap mBitmap;

  public UMImage(Context context, Bitmap bitmap) {
    mBitmap = bitmap;
  }

  @Override
  public String toString() {
    return mBitmap == null ? "image none" : "image " + mBitmap.getWidth() + "x" + mBitmap.getHeight() + " " + compressStyle;
  }
}
