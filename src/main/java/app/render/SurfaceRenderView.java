/*
 * Shows the video on a SurfaceView. The player gets the surface holder once a valid surface
 * exists, either at attach time or later in surfaceCreated. The measured size comes from
 * MeasureHelper, fed with the video size, rotation and scale type.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.MeasureHelper;

/** A SurfaceView render target for the video player, sized by the player's scale type. */
public class SurfaceRenderView extends SurfaceView implements IRenderView, SurfaceHolder.Callback {
    private final MeasureHelper measureHelper = new MeasureHelper();
    private AbstractPlayer player;

    public SurfaceRenderView(Context context) {
        super(context);
        // Registers for surface callbacks so surfaceCreated can pass the holder on.
        getHolder().addCallback(this);
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        this.player = player;
        // The surface may already exist when the player attaches; otherwise surfaceCreated passes
        // it later.
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            player.setDisplay(getHolder());
        }
    }

    @Override
    public void setVideoSize(int width, int height) {
        // A zero or negative size is ignored, so the last layout stays.
        if (width > 0 && height > 0) {
            measureHelper.setVideoSize(width, height);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        measureHelper.setVideoRotation(degree);
        // Rotates the view itself as well as telling MeasureHelper, which takes the rotation into
        // account when measuring.
        setRotation(degree);
    }

    @Override
    public void setScaleType(int scaleType) {
        measureHelper.setScreenScale(scaleType);
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Bitmap doScreenShot() {
        return null;
    }

    @Override
    public void release() {
        // Only unregisters the callback; the player keeps any display it was already given.
        getHolder().removeCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size from MeasureHelper replaces the default measurement, so the view takes the
        // shape the scale type asks for.
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
