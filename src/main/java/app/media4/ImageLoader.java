package app.media4;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

import app.nodejs.AppConstants;
import app.nodejs.AppSettings;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.dispatch.TextJoiner;
import app.audio.decoder.DecoderUtil;
import app.core.DrawableLoader;
import app.livetv.LiveItem;
import app.bridge.AppMaintenanceTask;
import app.executor.TaskRunner;
import app.livedata.ChannelRepository;
import com.bumptech.glide.signature.ObjectKey;
import ui.letter.LetterTileDrawable;
import ui.letter.LetterTileOptions;

public abstract class ImageLoader {
    public static volatile long lastTrimTime;
    public static Integer colorOverride;
    public static String colorSpec;

    public static int tileHeight;

    public static int cornerRadius;

    public static int tileWidth;
    public static final String[] imageExtensions = {".gif", ".webp", ".png", ".jpg", ".jpeg", ".bmp"};
    public static final BitmapLruCache bitmapCache = new BitmapLruCache(8192);
    public static final LruCache drawableCache = new LruCache(512);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static boolean dimensionsLoaded = false;
    public static final WeakHashMap pendingRunnables = new WeakHashMap();

    public static void loadLogo(View view) {
        if (view == null) return;
        try {
            File cachedFile = findCachedFile("logo");
            if (cachedFile != null && cachedFile.isFile()) {
                RequestBuilder listener = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(view).asDrawable().load(cachedFile).diskCacheStrategy(DiskCacheStrategy.NONE)).dontTransform()).signature(buildFileKey(cachedFile))).listener(new NoopLoadListener(0));
                listener.into(new ViewBackgroundTarget(view));
            }
        } catch (Throwable th) {
            trimOnOutOfMemory(th);
            th.printStackTrace();
        }
    }

    public static ObjectKey buildFileKey(File file) {
        return new ObjectKey(file.getAbsolutePath() + ":" + file.length() + ":" + file.lastModified());
    }

    public static String getCacheDir() {
        return TextJoiner.joinPath(new StringBuilder(), AppConstants.CACHE_DIR, "/logo");
    }

    public static Drawable createLetterDrawable(String channelId, App app) {
        if (AppSettings.getInstance().isLetterTilesEnabled()) {
            if (TextUtils.isEmpty(channelId)) {
                if (app == null) {
                    return null;
                }
                try {
                    return DrawableLoader.loadDrawable(app, R.drawable.app_icon);
                } catch (OutOfMemoryError unused) {
                    trimCaches();
                    try {
                        return DrawableLoader.loadDrawable(app, R.drawable.app_icon);
                    } catch (Throwable unused2) {
                        return null;
                    }
                } catch (Throwable unused3) {
                    return null;
                }
            }
            Drawable drawable = (Drawable) drawableCache.get(channelId);
            if (drawable != null) {
                return drawable;
            }
            initDimensions(app);
            int colorForId = pickColor(channelId);
            // pickColor may have cleared the cache, so look again
            Drawable drawable2 = (Drawable) drawableCache.get(channelId);
            if (drawable2 != null) {
                return drawable2;
            }
            String upperCase = String.valueOf(channelId.charAt(0)).toUpperCase(Locale.ROOT);
            LetterTileOptions defaultOptions = LetterTileDrawable.defaultOptions();
            defaultOptions.width = tileWidth;
            defaultOptions.height = tileHeight;
            int i = cornerRadius;
            defaultOptions.shape = new RoundRectShape(new float[]{i, i, i, i, i, i, i, i}, null, null);
            defaultOptions.borderColor = colorForId;
            defaultOptions.text = upperCase;
            LetterTileDrawable letterTileDrawable = new LetterTileDrawable(defaultOptions);
            drawableCache.put(channelId, letterTileDrawable);
            return letterTileDrawable;
        }
        if (app == null) {
            return null;
        }
        try {
            return DrawableLoader.loadDrawable(app, R.drawable.app_icon);
        } catch (OutOfMemoryError unused3) {
            trimCaches();
            try {
                return DrawableLoader.loadDrawable(app, R.drawable.app_icon);
            } catch (Throwable unused4) {
                return null;
            }
        } catch (Throwable unused5) {
            return null;
        }
    }

    public static int pickColor(String str) {
        String logoColor = AppSettings.getInstance().logoColor;
        if (logoColor == null) logoColor = "";
        if (!logoColor.equals(colorSpec)) {
            colorSpec = logoColor;
            drawableCache.evictAll();
            if (TextUtils.isEmpty(logoColor) || "null".equalsIgnoreCase(logoColor)) {
                colorOverride = null;
            } else {
                try {
                    colorOverride = Integer.valueOf(Color.parseColor(logoColor));
                } catch (IllegalArgumentException unused) {
                    colorOverride = null;
                }
            }
        }
        Integer num = colorOverride;
        if (num != null) return num.intValue();
        // Derive a stable color from the id's hash
        int hash = str.hashCode() & 0x7fffffff;
        return Color.HSVToColor(new float[]{hash % 360, ((hash >> 8) % 25) / 100.0f + 0.55f, ((hash >> 16) % 10) / 100.0f + 0.75f});
    }

    public static void initDimensions(App app) {
        if (dimensionsLoaded || app == null) return;
        Resources resources = app.getResources();
        tileWidth = (int) resources.getDimension(R.dimen.letter_tile_width);
        tileHeight = (int) resources.getDimension(R.dimen.letter_tile_height);
        cornerRadius = (int) resources.getDimension(R.dimen.letter_tile_corner_radius);
        dimensionsLoaded = true;
    }

    public static void loadImage(LiveItem liveItem, ImageView imageView, boolean z) {
        if (liveItem == null || imageView == null || TextUtils.isEmpty(liveItem.id)) return;
        String logoId = liveItem.id.toLowerCase();
        ChannelRepository.getInstance().getClass();
        String logoUrl = ChannelRepository.getLogoUrl(liveItem);
        App app = App.instance;
        try {
            Drawable drawableCreateLetterDrawable = createLetterDrawable(logoId, app);
            String pendingTag = z ? "\u0000b:" + logoId : null;
            if (z) {
                imageView.setTag(R.id.logo_image_target, pendingTag);
                if (TextUtils.isEmpty(logoUrl)) {
                    imageView.setImageDrawable(drawableCreateLetterDrawable);
                    return;
                }
                if (!TextUtils.isEmpty(logoUrl)) {
                    Bitmap bitmap = (Bitmap) bitmapCache.get(buildMemoryKey(logoUrl));
                    if (bitmap != null && !bitmap.isRecycled() && (pendingTag == null || pendingTag.equals(imageView.getTag(R.id.logo_image_target)))) {
                        showBitmap(imageView, bitmap);
                        return;
                    }
                }
            } else {
                imageView.setImageDrawable(drawableCreateLetterDrawable);
            }
            Drawable drawable;
            if (!z || (drawable = imageView.getDrawable()) == null) {
                drawable = drawableCreateLetterDrawable;
            }
            if (z && pendingTag != null) {
                // Fall back to the letter tile if the load has not finished in time
                Runnable runnable = (Runnable) pendingRunnables.remove(imageView);
                Handler handler = mainHandler;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                }
                androidx.emoji2.text.j_2 timeoutTask = new androidx.emoji2.text.j_2(imageView, pendingTag, drawableCreateLetterDrawable, 20);
                pendingRunnables.put(imageView, timeoutTask);
                handler.postDelayed(timeoutTask, 4500L);
            }
            String dateOverride;
            // The shrunk option calls B(), K() and r() are taken as fitCenter, dontAnimate and disallowHardwareConfig.
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(app).asBitmap().fitCenter()).load(logoUrl).placeholder(drawable)).error(drawableCreateLetterDrawable)).diskCacheStrategy(z ? DiskCacheStrategy.NONE : DiskCacheStrategy.ALL)).skipMemoryCache(false)).dontAnimate()).signature(new ObjectKey((dateOverride = LoginActivity.currentDate) == null ? new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE).format(new Date()) : dateOverride))).disallowHardwareConfig()).listener(new ImageLoadCallback(z, pendingTag, imageView, drawableCreateLetterDrawable, logoUrl, logoId)).into(imageView);
        } catch (Throwable th) {
            th.printStackTrace();
            trimOnOutOfMemory(th);
            drawableCache.evictAll();
            colorSpec = null;
            colorOverride = null;
            try {
                imageView.setImageDrawable(createLetterDrawable(logoId, app));
            } catch (Throwable unused) {
            }
        }
    }

    public static boolean loadFromMemory(LiveItem liveItem, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(liveItem.id)) {
            return false;
        }
        ChannelRepository.getInstance().getClass();
        String logoUrl = ChannelRepository.getLogoUrl(liveItem);
        if (TextUtils.isEmpty(logoUrl)) {
            return false;
        }
        Bitmap bitmap = (Bitmap) bitmapCache.get(buildMemoryKey(logoUrl));
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        showBitmap(imageView, bitmap);
        return true;
    }

    public static void showBitmap(ImageView imageView, Bitmap bitmap) {
        if (imageView == null || bitmap.isRecycled()) return;
        try {
            Glide.with(imageView.getContext()).clear(imageView);
        } catch (Throwable unused) {
        }
        imageView.setImageBitmap(bitmap);
    }

    public static String buildMemoryKey(String str) {
        String dateOverride = LoginActivity.currentDate;
        return (str != null ? str : "") + "|" + (dateOverride != null ? dateOverride : new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE).format(new Date()));
    }

    public static File findCachedFile(String str) {
        if (TextUtils.isEmpty(str)) return null;
        File file = new File(getCacheDir());
        if (!file.isDirectory()) return null;
        for (String suffix : imageExtensions) {
            File file2 = new File(file, DecoderUtil.concat2(str, suffix));
            if (file2.isFile() && file2.length() >= 24) {
                return file2;
            }
        }
        return null;
    }

    public static void cancelPending(ImageView imageView) {
        if (imageView == null) return;
        Runnable runnable = (Runnable) pendingRunnables.remove(imageView);
        if (runnable != null) mainHandler.removeCallbacks(runnable);
    }

    public static void trimOnOutOfMemory(Throwable th) {
        while (th != null) {
            if (th instanceof OutOfMemoryError) {
                trimCaches();
                return;
            }
            th = th.getCause();
        }
    }

    public static void trimCaches() {
        try {
            bitmapCache.evictAll();
        } catch (Throwable unused) {
        }
        try {
            drawableCache.evictAll();
            colorSpec = null;
            colorOverride = null;
        } catch (Throwable unused2) {
        }
        App app = App.instance;
        if (app == null) return;
        long uptimeMillis = SystemClock.uptimeMillis();
        boolean z = (uptimeMillis - lastTrimTime) >= 2000;
        if (z) lastTrimTime = uptimeMillis;
        AppMaintenanceTask maintenanceTask = new AppMaintenanceTask(1, app);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            maintenanceTask.run();
        } else {
            mainHandler.post(maintenanceTask);
        }
        if (z) {
            try {
                TaskRunner.execute(new AppMaintenanceTask(2, app));
            } catch (Throwable unused3) {
            }
        }
    }

    public static boolean saveImage(String channelId, byte[] data) {
        if (data.length < 24 || TextUtils.isEmpty(channelId)) return false;
        File file = new File(getCacheDir());
        if (!file.exists() && !file.mkdirs()) return false;
        String str = ".png";
        if (data.length >= 12) {
            byte b = data[0];
            if (b == 71 && data[1] == 73 && data[2] == 70) {
                str = ".gif";
            } else {
                int i = b & 0xff;
                if (i == 255 && (data[1] & 0xff) == 216) {
                    str = ".jpg";
                } else if (i != 137 || data[1] != 80 || data[2] != 78 || data[3] != 71) {
                    str = (b == 82 && data[1] == 73 && data[2] == 70 && data[3] == 70 && data[8] == 87 && data[9] == 69 && data[10] == 66 && data[11] == 80) ? ".webp" : (b == 66 && data[1] == 77) ? ".bmp" : str;
                }
            }
        }
        String str2 = channelId + str;
        File file2 = new File(file, DecoderUtil.concat2(str2, ".tmp"));
        File file3 = new File(file, str2);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            try {
                fileOutputStream.write(data);
                fileOutputStream.flush();
                fileOutputStream.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    cleanupTempFiles(file2, channelId);
                    return file2.renameTo(file3);
                }
                if (isImageBytes(data)) {
                    cleanupTempFiles(file2, channelId);
                    return file2.renameTo(file3);
                }
                file2.delete();
                return false;
            } catch (Throwable th) {
                try {
                    fileOutputStream.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (IOException unused) {
            file2.delete();
            return false;
        }
    }

    // Recognizes JPEG, PNG, GIF, WebP and BMP headers.
    public static boolean isImageBytes(byte[] data) {
        if (data.length < 12) return false;
        byte b = data[0];
        int i = b & 0xff;
        if (i == 255 && (data[1] & 0xff) == 216) return true;
        if (i == 137 && data[1] == 80 && data[2] == 78 && data[3] == 71) return true;
        if (b == 71 && data[1] == 73 && data[2] == 70) return true;
        if (b == 82 && data[1] == 73 && data[2] == 70 && data[3] == 70 && data[8] == 87 && data[9] == 69 && data[10] == 66 && data[11] == 80) return true;
        return b == 66 && data[1] == 77;
    }

    public static void cleanupTempFiles(File file, String str) {
        if (TextUtils.isEmpty(str)) return;
        try {
            File file2 = new File(getCacheDir());
            for (String suffix : imageExtensions) {
                File file3 = new File(file2, str + suffix);
                if (file3.exists()) file3.delete();
                File file4 = new File(file2, str + suffix + ".tmp");
                if ((file == null || !file4.getAbsolutePath().equals(file.getAbsolutePath())) && file4.exists()) file4.delete();
            }
        } catch (Exception unused) {
        }
    }
}
