package com.github.tvbox.osc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import xyz.doikki.videoplayer.player.BaseVideoView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: App, then the manifest's launcher activity, on a landscape 960x540 dp TV; the user agreement that it asks
 * for is accepted by keys, and the live screen that it opens then takes the keys given.
 * mvn -B test -Dtest=StartProgram -Dsource=URL-or-file [-Dkeys=DPAD_DOWN,DPAD_CENTER]
 * It writes target/screen.png and prints the view tree.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        Activity activity = launch(System.getProperty("source"));
        String keys = System.getProperty("keys", "");
        for (String key : keys.split(",")) {
            if (key.trim().isEmpty()) continue;
            press(activity, KeyEvent.keyCodeFromString("KEYCODE_" + key.trim()));
        }
        File out = new File("target/screen.png");
        out.getParentFile().mkdirs();
        Bitmap screen = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        for (View window : windows()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.drawBitmap(screenshot(window), at[0], at[1], null);
            System.out.println("window " + window.getClass().getSimpleName() + " at " + at[0] + "," + at[1] + ":");
            print(window, "  ");
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + out.getAbsolutePath());
    }

    /** Starts the launcher activity with the live-source address as its data, goes past the agreement and lets the live screen load. */
    public static Activity launch(String source) {
        // The device's media player: Robolectric's shadow plays any address for an hour.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // A TV has no touch screen: its windows are never in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (source != null && !source.isEmpty()) {
            intent.setData(source.contains("://") ? Uri.parse(source) : Uri.fromFile(new File(source)));
        }
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = controller.setup().get();
        settle(300);
        Intent next = agree(activity);
        if (next != null) {
            controller.pause().stop().destroy();
            activity = Robolectric.buildActivity(LivePlayActivity.class, next).setup().get();
        }
        settle(3000);
        return activity;
    }

    /**
     * Accepts the user agreement that the entry screen asks for, as a user does with the remote: DOWN through the text
     * to the tick row, OK ticks it, DOWN to 同意, OK. Gives the screen that the entry screen opens, at once when the
     * agreement was accepted before, or null.
     */
    public static Intent agree(Activity entry) {
        View row = windows().get(windows().size() - 1).findViewById(R.id.agree_row);
        if (row != null) {
            for (int i = 0; i < 100 && !row.isFocused(); i++) press(entry, KeyEvent.KEYCODE_DPAD_DOWN);
            press(entry, KeyEvent.KEYCODE_DPAD_CENTER);
            press(entry, KeyEvent.KEYCODE_DPAD_DOWN);
            press(entry, KeyEvent.KEYCODE_DPAD_CENTER);
        }
        return shadowOf(entry).getNextStartedActivity();
    }

    /** Serves at path, on a loopback port, the text that list makes from the server's base address. */
    public static HttpServer serve(String path, Function<String, String> list) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = list.apply(base(server)).getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** An M3U of three channels: Alpha News and Beta News in News, Gamma Sports in Sports, at base/alpha.ts and so on. */
    public static String threeChannels(String base) {
        return "#EXTM3U\n"
                + "#EXTINF:-1 group-title=\"News\",Alpha News\n" + base + "/alpha.ts\n"
                + "#EXTINF:-1 group-title=\"News\",Beta News\n" + base + "/beta.ts\n"
                + "#EXTINF:-1 group-title=\"Sports\",Gamma Sports\n" + base + "/gamma.ts\n";
    }

    /** The address a player was handed: the player library keeps it in a protected field. */
    public static String url(BaseVideoView<?> player) throws Exception {
        Field url = BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(player);
    }

    /** The address the activity's first window plays. */
    public static String playing(LivePlayActivity activity) throws Exception {
        return url(activity.multiVideoView.videoViews.get(0));
    }

    /**
     * Runs the main looper for ms milliseconds of real time, so work posted from other threads lands; the device's
     * clock moves with the wait, so delayed work falls due as it would on a TV, and the windows draw a frame at each
     * step, so scrolls and animations move on.
     */
    public static void settle(long ms) {
        long start = System.currentTimeMillis();
        long moved = 0;
        while (moved < ms) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long step = Math.min(ms, System.currentTimeMillis() - start) - moved;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            moved += step;
            for (View window : windows()) window.draw(FRAME);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final Canvas FRAME = new Canvas(Bitmap.createBitmap(960, 960, Bitmap.Config.ARGB_8888));

    /**
     * Sends a key press as a remote does: to the top window that takes keys, which the window manager gives the
     * focus, through its input queue, so the views get it first and an arrow that none takes moves the focus.
     */
    public static void press(Activity activity, int keyCode) {
        View top = null;
        List<View> windows = windows();
        windows.removeIf(window -> window.getViewRootImpl() == null);
        for (View window : windows) {
            if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                top = window;
            }
        }
        for (View window : windows) {
            if (window != top && window.hasWindowFocus()) window.getViewRootImpl().windowFocusChanged(false);
        }
        if (!top.hasWindowFocus()) top.getViewRootImpl().windowFocusChanged(true);
        top.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        top.getViewRootImpl().dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        settle(500);
    }

    /** Opens the settings popup's page of this label as the remote does: MENU, then the entry. */
    public static void openPopupEntry(Activity activity, String label) {
        press(activity, KeyEvent.KEYCODE_MENU);
        int entry = java.util.Arrays.asList(app.live2.ChannelPopup.ENTRIES).indexOf(label);
        LivePlayActivity.channelPopup.listView.performItemClick(null, entry, entry);
        settle(500);
    }

    /** The root views of the windows that show, bottom first: the activity, then dialogs and popups. */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View view : (List<View>) views.get(instance)) {
                if (view.getVisibility() == View.VISIBLE) out.add(view);
            }
            // Layered as the window manager does: by window type (activity, dialogs, popups), then in the order added.
            out.sort(Comparator.comparingInt(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type));
            return out;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static Bitmap screenshot(View root) {
        int w = root.getWidth() > 0 ? root.getWidth() : 960;
        int h = root.getHeight() > 0 ? root.getHeight() : 540;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() > 0 ? " #" + idName(view) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight() + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}
