/*
 * Bridges Glide's Transformation interface to a simpler per-bitmap hook that subclasses fill in.
 * The final transform checks the requested size and swaps the original-size marker for the source
 * bitmap's own width or height. It then passes the bitmap and Glide's shared bitmap pool to the
 * abstract transform. If the subclass hands back the very same bitmap, the incoming resource is
 * returned unchanged; otherwise the new bitmap is wrapped in a resource tied to that pool.
 */
package xmcv.blur;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

/**
 * 图片处理方式
 */
public abstract class BitmapTransformation implements Transformation<Bitmap> {

  @Override
  public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
    // Util.isValidDimensions accepts positive sizes or Target.SIZE_ORIGINAL, so zero or a negative
    // size fails here before any bitmap work.
    if (!Util.isValidDimensions(outWidth, outHeight)) {
      throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
          + " or height: " + outHeight
          + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }

    BitmapPool bitmapPool = com.bumptech.glide.Glide.get(context).getBitmapPool();
    Bitmap toTransform = resource.get();
    // Target.SIZE_ORIGINAL is Integer.MIN_VALUE, so a request for the original width on a 400 px
    // wide source gives a targetWidth of 400.
    int targetWidth = (outWidth == Integer.MIN_VALUE) ? toTransform.getWidth() : outWidth;
    int targetHeight = (outHeight == Integer.MIN_VALUE) ? toTransform.getHeight() : outHeight;

    // Subclasses receive the application context instead of the caller's, plus the pool to draw
    // their output from.
    Bitmap transformed = transform(context.getApplicationContext(), bitmapPool, toTransform,
        targetWidth, targetHeight);

    final Resource<Bitmap> result;
    // Reusing the incoming resource when nothing changed keeps the same bitmap from being wrapped
    // in a second resource.
    if (toTransform.equals(transformed)) {
      result = resource;
    } else {
      result = BitmapResource.obtain(transformed, bitmapPool);
    }

    return result;
  }

  /**
   * 图片处理方式
   * @param context 上下文
   * @param pool Bitmap池
   * @param toTransform 待处理的图片Bitmap
   * @param outWidth 输出时候的宽
   * @param outHeight 输出时候的高
   * @return 处理后的图片
   */
  public abstract Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform,
      int outWidth, int outHeight);

  /**
   * 将原始图片的密度复制到目标图片
   * @param from 原始图片
   * @param to 拷贝的目标
   */
  public void copyDensity(Bitmap from, Bitmap to) {
    // The density is copied so the new bitmap is scaled the same way as the source when it is
    // drawn.
    to.setDensity(from.getDensity());
  }
}
