/*
 * Glide bitmap transformation that crops the centre square of the source, draws it as a circle and
 * strokes an optional ring over its outer edge. The border width is converted from dp to pixels
 * once, in the constructor. Together with the color, it forms the transformation's identity:
 * equals and hashCode serve Glide's memory cache and updateDiskCacheKey its disk cache, so all
 * three must change together if a field is added.
 */
package com.nornedex.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * @describe Glide 图片变换：居中裁剪为圆形并加一圈边框（宽度单位 dp）
 */
public class GlideCircleWithBorder extends BitmapTransformation {
    private static final String ID = "com.nornedex.resource.GlideCircleWithBorder";
    private final float borderWidth;
    private final int borderColor;

    public GlideCircleWithBorder(Context context, int borderWidth, int borderColor) {
        // Example: 2 dp at density 3.0 gives 6 px; the value stays a float, so fractional
        // densities are kept.
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output side is the source's shorter side; for a 200x100 source, size is 100.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // Keeps the corners outside the circle transparent rather than treating the bitmap as
        // opaque.
        result.setHasAlpha(true);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the crop is centred: for 200x100 the offset is (-50, 0), so source
        // columns 50 to 149 fill the square.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        float r = size / 2f;
        // The image circle shares the stroke's radius, so with a 6 px border on a 100 px square
        // the radius is 47 and the stroke spans 44 to 50, covering the image's outer 3 px and
        // ending at the bitmap's edge.
        canvas.drawCircle(r, r, r - borderWidth / 2, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawCircle(r, r, r - borderWidth / 2, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // Eight bytes: four for the float width, then four for the color.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleWithBorder && ((GlideCircleWithBorder) o).borderWidth == borderWidth
                && ((GlideCircleWithBorder) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * (Float.floatToIntBits(borderWidth) + 31 * borderColor);
    }
}
