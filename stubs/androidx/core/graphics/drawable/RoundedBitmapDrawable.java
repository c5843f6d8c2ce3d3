// Stand-in for androidx.core.graphics.drawable.RoundedBitmapDrawable (AndroidX Core, served only as
// an AAR): the framework's BitmapDrawable, drawn stretched over its bounds with rounded corners.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public class RoundedBitmapDrawable extends BitmapDrawable {
    private float cornerRadius;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        getPaint().setAntiAlias(true);
        getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(getBounds());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, getBitmap().getWidth(), getBitmap().getHeight()), bounds, Matrix.ScaleToFit.FILL);
        getPaint().getShader().setLocalMatrix(matrix);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, getPaint());
    }

    @Override
    public int getOpacity() {
        // This stub always reports translucent, whereas RoundedBitmapDrawable reports opaque for a
        // filled bitmap without alpha, full paint alpha and zero corner radius.
        return PixelFormat.TRANSLUCENT;
    }
}
