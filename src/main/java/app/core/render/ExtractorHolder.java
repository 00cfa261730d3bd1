/*
 * Holder with two slots whose meaning depends on the constructor used. The slots hold a handler
 * and video listener for posting renderer events, a dispatcher and missing-class flag for creating
 * extractors, or parallel arrays of ints and fractions. Each method assumes its matching
 * constructor was used; called on another shape it fails with ClassCastException.
 */
package app.core.render;

import androidx.media3.common.VideoSize;

import android.os.Handler;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.extractor.Extractor;

import app.nodejs.JsFunctionDispatcher;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExtractorHolder {

    public final Object first;
    public final Object second;


    public ExtractorHolder(long[] values, long[] defaults) {
        this.first = values;
        this.second = defaults;
    }

    /**
     * The handler is kept only when a listener is given, so with a null listener first stays null
     * and the post methods do nothing.
     */
    public ExtractorHolder(Handler handler, VideoRendererEventListener listener) {
        Handler resolved = null;
        if (listener != null) {
            // A listener given without a handler fails here with NullPointerException.
            handler.getClass();
            resolved = handler;
        }
        this.first = resolved;
        this.second = listener;
    }

    public ExtractorHolder(JsFunctionDispatcher loader) {
        this.first = loader;
        this.second = new AtomicBoolean(false);
    }

    /**
     * Copies the two lists into parallel arrays of positions.size() entries. values must be at
     * least as long, and a null element fails when unboxed.
     */
    public ExtractorHolder(ArrayList positions, ArrayList values) {
        int size = positions.size();
        this.first = new int[size];
        this.second = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.first)[i] = ((Integer) positions.get(i)).intValue();
            ((float[]) this.second)[i] = ((Float) values.get(i)).floatValue();
        }
    }

    public ExtractorHolder(int x, int y) {
        this.first = new int[]{x, y};
        this.second = new float[]{0.0f, 1.0f};
    }

    public ExtractorHolder(int x, int y, int z) {
        this.first = new int[]{x, y, z};
        this.second = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * Posts RendererTask kind 1, which delivers onVideoDisabled on the handler's thread.
     */
    public void postRendererEvent(DecoderCounters state) {
        // acquire and release the lock for memory visibility
        synchronized (state) {
        }
        if (this.first != null) {
            RendererTask task = new RendererTask(this, state, 1);
            ((Handler) this.first).post(task);
        }
    }

    public Extractor createExtractor(Object... args) {
        AtomicBoolean flag = (AtomicBoolean) this.second;
        Constructor ctor = null;
        // While the flag is false, each call asks the dispatcher for the constructor again. A
        // ClassNotFoundException sets the flag for good, so every later call returns null without
        // trying.
        synchronized (flag) {
            if (!((AtomicBoolean) this.second).get()) {
                try {
                    JsFunctionDispatcher dispatcher = (JsFunctionDispatcher) this.first;
                    ctor = dispatcher.loadExtractorConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.second).set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (ctor == null) {
            return null;
        }
        try {
            // args go to the constructor unchanged, and any failure here becomes
            // IllegalStateException.
            return (Extractor) ctor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    public void postVideoSize(VideoSize size) {
        // Posts DispatchTask kind 0, which delivers onVideoSizeChanged on the handler's thread.
        if (this.first != null) {
            DispatchTask task = new DispatchTask(this, size, 0);
            ((Handler) this.first).post(task);
        }
    }
}
