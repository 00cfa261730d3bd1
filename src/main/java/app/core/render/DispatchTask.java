/*
 * One Runnable that holds an owner and a payload and, chosen by kind, delivers one deferred call.
 * The calls are: size, codec-error and decoder-released events to the listener in an
 * ExtractorHolder, a retrieved font, a surface swap on a spherical view, closing a speech
 * recognition session, or downloading a speech model. Callers post it to a Handler, so the call
 * runs on that handler's thread. Each case casts owner and payload to the types it expects, so a
 * mismatched kind fails with ClassCastException.
 */
package app.core.render;

import androidx.media3.common.VideoSize;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import xyz.doikki.videoplayer.exo.ExoMediaSourceHelper;

import app.live.ItemClickListener;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceViewAccess;

import app.events.ModelReadyTask;

import app.asr.AsrExecutor;
import app.asr.AsrModelManager;
import app.asr.CancelledException;
import app.asr.SessionCloser;
import app.asr.SherpaNativeLoader;

import app.bridge.MainTaskRunner;

import app.live2.ErrorMessageTask;

import app.player.exo.AppTask;

public final class DispatchTask implements Runnable {

    public final int kind;
    public final Object payload;
    public final Object target;


    /**
     * Arguments are stored without checks; the casts in run are the only type checks.
     */
    public DispatchTask(Object owner, Object arg, int kind) {
        this.kind = kind;
        this.target = owner;
        this.payload = arg;
    }

    @Override
    public final void run() {
        Object captured = this.payload;
        Object owner = this.target;
        switch (this.kind) {
            case 0: {
                ExtractorHolder holder = (ExtractorHolder) owner;
                VideoSize videoSize = (VideoSize) captured;
                // The player's listener stores the size on the player before its listeners are
                // notified, so a listener that reads the player sees the new value.
                ((VideoRendererEventListener) holder.second).onVideoSizeChanged(videoSize);
                return;
            }

            case 1: {
                ExtractorHolder holder2 = (ExtractorHolder) owner;
                Exception exception = (Exception) captured;
                ((VideoRendererEventListener) holder2.second).onVideoCodecError(exception);
                return;
            }

            case 2: {
                ExtractorHolder holder3 = (ExtractorHolder) owner;
                ((VideoRendererEventListener) holder3.second).onVideoDecoderReleased((String) captured);
                return;
            }

            case 3:
                ((ResourcesCompat.FontCallback) owner).onFontRetrieved((Typeface) captured);
                return;

            // The new surface goes to the view and to every listener before the old texture and
            // surface are released, so listeners move to the new surface first.
            case 4: {
                SphericalGLSurfaceView renderView = (SphericalGLSurfaceView) owner;
                SurfaceTexture oldTexture;
                Surface oldSurface;
                SurfaceTexture newTexture = (SurfaceTexture) captured;
                Surface newSurface = new Surface(newTexture);
                Iterator<SphericalGLSurfaceView.VideoSurfaceListener> it;
                try {
                    oldTexture = SphericalGLSurfaceViewAccess.texture(renderView);
                    oldSurface = SphericalGLSurfaceViewAccess.surface(renderView);
                    SphericalGLSurfaceViewAccess.setSurface(renderView, newTexture, newSurface);
                    // The accessor reads and writes the view's private state reflectively. Any
                    // reflective failure becomes IllegalStateException before any listener is
                    // told.
                    it = SphericalGLSurfaceViewAccess.listeners(renderView).iterator();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                while (it.hasNext()) {
                    SphericalGLSurfaceView.VideoSurfaceListener w = it.next();
                    w.onVideoSurfaceCreated(newSurface);
                }
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }

            // Errors from close are swallowed, and the latch is counted down in finally, so a
            // thread waiting on it is released even if closing or logging fails.
            case 5: {
                SessionCloser closer = (SessionCloser) owner;
                CountDownLatch latch = (CountDownLatch) captured;
                try {
                    closer.close();
                } catch (Throwable ignored) {
                }
                try {
                    Log.w("Ku9Asr", "asr session closed");
                    return;
                } finally {
                    latch.countDown();
                }
            }

            case 6: {
                // Same close as kind 5, then the MainTaskRunner payload is posted to the main
                // handler whether or not close failed.
                SessionCloser closer2 = (SessionCloser) owner;
                try {
                    closer2.close();
                } catch (Throwable ignored) {
                }
                Log.w("Ku9Asr", "asr session closed");
                MainTaskRunner thread = (MainTaskRunner) captured;
                AsrExecutor.mainHandler.post(thread);
                return;
            }

            case 7: {
                // The owner is the model id and the payload a Context. Each post to the main
                // looper sits in its own try, so a failure to post cannot stop the download or the
                // cleanup.
                String modelId = (String) owner;
                Context context = (Context) captured;
                try {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new AppTask(modelId, 9));
                } catch (Throwable ignored) {
                }
                try {
                    try {
                        // Loads the native library only when it is not loaded yet, then makes sure
                        // the model is downloaded and reports whether the cached model is ready.
                        if (!SherpaNativeLoader.loaded.get()) {
                            SherpaNativeLoader.ensureLoaded(context, null);
                        }
                        AsrModelManager.ensureDownloaded(context, modelId, null);
                        boolean ready = AsrModelManager.isReadyCached(context, modelId);
                        try {
                            Handler handler2 = new Handler(Looper.getMainLooper());
                            handler2.post(new ModelReadyTask(ready, modelId));
                        } catch (Throwable ignored) {
                        }
                    } catch (CancelledException e) {
                        // Cancellation is only logged. Any other failure is logged and also
                        // reported on the main thread through ErrorMessageTask.
                        Log.w("Ku9Asr", "admin asr download cancelled id=" + modelId);
                    } catch (Throwable t) {
                        Log.e("Ku9Asr", "admin asr download failed id=" + modelId, t);
                        try {
                            Handler handler3 = new Handler(Looper.getMainLooper());
                            handler3.post(new ErrorMessageTask(9, t));
                        } catch (Throwable ignored) {
                        }
                    }
                } finally {
                    // Runs after success, cancellation and failure alike: the model is forgotten
                    // and the next pending id, if any, is started, so the queue keeps moving after
                    // an error.
                    AsrModelManager.forgetModel(modelId);
                    try {
                        String nextId = AsrModelManager.pollPending();
                        if (nextId != null) {
                            AsrModelManager.ensureModelAsync(context, nextId);
                        }
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }

            default:
                ExoMediaSourceHelper.a(
                        (ExoMediaSourceHelper) owner,
                        (String) captured);
        }
    }
}
