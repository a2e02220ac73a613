/*
 * Blurs an image cheaply. The bitmap is first drawn, shrunk by the sampling factor, into a pooled
 * ARGB_8888 bitmap. That smaller copy is blurred with RenderScript, and FastBlur is used when
 * RenderScript throws. The radius and sampling are the only settings, and they drive equals,
 * hashCode and the disk cache key, so Glide treats two instances with the same pair as one
 * transformation.
 */
package xmcv.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * 毛玻璃效果
 */
public class BlurTransformation extends BitmapTransformation {

  private static final int VERSION = 1;
  /**
   * ID is combined with the radius and sampling in the disk cache key.
   */
  private static final String ID =
      "jp.wasabeef.glide.transformations.BlurTransformation." + VERSION;

  public final int radius; //模糊半径
  public final int sampling; //采样因子

  public BlurTransformation() {
    // A sampling of 1 means the image is blurred at full size with no shrinking.
    this(25, 1); //25半径
  }

  public BlurTransformation(int radius, int sampling){
    this.radius = radius;
    this.sampling = sampling;
  }

  @Override
  public Bitmap transform(@NonNull Context context, @NonNull BitmapPool bitmapPool,
                             @NonNull Bitmap bitmap, int outWidth,
                             int outHeight) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    // Integer division: a 1080x720 source with sampling 4 gives 270x180. A sampling of 0 throws
    // ArithmeticException here.
    int scaledWidth = width / sampling; //采样后的宽度
    int scaledHeight = height / sampling; //采样后的高度

    Bitmap bitmapRet = bitmapPool.get(scaledWidth,
            scaledHeight, Bitmap.Config.ARGB_8888); //目标图片
    copyDensity(bitmap, bitmapRet);
    Canvas canvas = new Canvas(bitmapRet);
    // Scaling the canvas lets the full-size bitmap be drawn at the origin and still fit the
    // smaller target. With sampling 4, the 1080 px width lands in 270 px.
    canvas.scale(1 / (float) sampling, 1 / (float) sampling); //按采样因子缩小绘制
    Paint paint = new Paint();
    // Bitmap filtering smooths the shrunk drawing instead of picking single pixels.
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap(bitmap, 0, 0, paint); //绘制缩小后的原图

    try {
      // The fallback in the catch blurs the same shrunk bitmap, so both paths start from identical
      // input.
      bitmapRet = RSBlur.blur(context, bitmapRet, radius);
    } catch (RSRuntimeException e) {
      bitmapRet = FastBlur.blur(bitmapRet, radius, true);
    }

    return bitmapRet;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BlurTransformation) {
      BlurTransformation other = (BlurTransformation) o;
      return other.radius == radius && other.sampling == sampling;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Equal radius and sampling always give equal hashes, as equals requires. For the default 25
    // and 1 the value is 737513610 + 25000 + 10 = 737538620.
    return 737513610 + radius * 1000 + sampling * 10;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The values are appended as text, so radius 25 with sampling 1 adds "251" after the ID.
    messageDigest.update((ID + radius + sampling).getBytes(Key.CHARSET));
  }

  @Override
  public String toString() {
    return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
  }

}
