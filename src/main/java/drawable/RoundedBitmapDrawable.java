/*
 * Paints a bitmap into rounded-corner bounds by using it as a clamped BitmapShader on an
 * anti-aliased paint. onBoundsChange must run before draw: it stores the bounds in drawRect and
 * rebuilds the shader matrix, which draw then uses as is. Alpha and colour filter go to that same
 * paint and redraw the drawable.
 */
package drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap (a unit or building icon) stretched over the drawable's bounds with rounded
 * corners. A null bitmap draws nothing and has no intrinsic size.
 */
public class RoundedBitmapDrawable extends Drawable {
    /** Corner radius in dp. */
    private static final float CORNER_RADIUS_DP = 4f;

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF drawRect = new RectF();
    private final float cornerRadius;

    public RoundedBitmapDrawable(Resources resources, Bitmap bitmap) {
        this.bitmap = bitmap;
        // Converted once to pixels; for example, density 2.0 gives an 8 px radius.
        this.cornerRadius = CORNER_RADIUS_DP * resources.getDisplayMetrics().density;
        if (bitmap != null) {
            // The shader is set only here, so onBoundsChange reads it only under the same non-null
            // bitmap check.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        drawRect.set(bounds);
        // A zero-sized bitmap is skipped so the scale never divides by zero.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // The bitmap is scaled to fill the bounds exactly.
            shaderMatrix.setScale(drawRect.width() / bitmap.getWidth(), drawRect.height() / bitmap.getHeight());
            // The shift comes after scaling; for example, a 50x50 bitmap in bounds
            // (10,10)-(110,110) is scaled by 2 and then moved 10 px right and down.
            shaderMatrix.postTranslate(drawRect.left, drawRect.top);
            paint.getShader().setLocalMatrix(shaderMatrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap != null ? bitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Rounded corners always leave transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
