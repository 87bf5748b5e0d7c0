/*
 * Paints a bitmap clipped to a circle: a shader fills the circle with the bitmap's pixels. The
 * circle's diameter is the bitmap's shorter side, placed at the top-left corner, and the intrinsic
 * size is a square of that side.
 */
package com.garroto.flyingfish.utils.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.pnf.dex2jar0;

public final class AvatarCircleDrawable extends Drawable {
  private Bitmap mBitmap = null;
  private Paint mPaint;
  private int distance;

  private AvatarCircleDrawable(Bitmap bitmap) {
    this.mBitmap = bitmap;
    // CLAMP never affects the result, because the circle lies inside the bitmap.
    BitmapShader bitmapShader = new BitmapShader(this.mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    this.mPaint = new Paint();
    this.mPaint.setAntiAlias(true);
    this.mPaint.setShader(bitmapShader);
    // For a 100x80 bitmap, distance is 80, the circle is centred at (40,40) with radius 40, and
    // the rightmost 20 columns are never drawn.
    this.distance = Math.min(this.mBitmap.getWidth(), this.mBitmap.getHeight());
  }

  @Override
  public final void draw(Canvas canvas) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // Integer division: with distance 81 the centre and radius are both 40, so the last row and
    // column are left out.
    canvas.drawCircle(this.distance / 2, this.distance / 2, this.distance / 2, this.mPaint);
  }

  @Override
  public final void setAlpha(int alpha) {
    this.mPaint.setAlpha(alpha);
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
    this.mPaint.setColorFilter(colorFilter);
  }

  @Override
  public final int getOpacity() {
    // -3 is PixelFormat.TRANSLUCENT, because the corners outside the circle stay transparent.
    return -3;
  }

  @Override
  public final int getIntrinsicWidth() {
    return this.distance;
  }

  @Override
  public final int getIntrinsicHeight() {
    return this.distance;
  }
}
