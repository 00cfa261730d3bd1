/*
 * Sets up an X5 WebView as a hidden, non-interactive page host that runs media pages with scripts
 * enabled and sends them playback commands as JavaScript. initSettings has to run first: it stores
 * cookieManager, which reset and the cookie calls read back. It also attaches a client and a
 * script bridge that are given this view, so they can reach its public fields. The user agent, the
 * bridge name and the script templates are slices of one short table, read by helper decoders.
 * reset puts the view back to an idle state so it can be reused.
 */
package com.github.tvbox.osc.ui.tv.live;

import relay.KeyEventCalls;
import relay.TextDecoder;

import dispatch.FormatCalls;
import dispatch.LongCalls;
import dispatch.WebViewCalls;

import shim.FieldAccess;
import shim.IntegerCalls;

import sniffer.JavascriptBridge;
import sniffer.SimpleWebViewClient;
import sniffer.SnifferListener;

import player.PlayerEventListener;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.tvbox.osc.ui.activity.ActivityCalls;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class SimpleWebView extends WebView {

    public CookieManager cookieManager;
    /**
     * reset sets this back to true. The script setters and the getters test
     * WebViewCalls.isAvailable(this) instead of reading the field directly.
     */
    public boolean available = true;
    public PlayerEventListener playerEventListener;
    public String jscode;
    /**
     * setTimeout keeps this at zero or above, and reset sets it back to 0.
     */
    public long timeout = 0;
    public String regex;
    /**
     * Stored in the unit that getduration multiplies by 1000. The time string read back in
     * getposition and written by setposition uses that same scale.
     */
    public float duration;
    public float position;

    /**
     * Only this constructor calls WebViewCalls.prepare after setUp. The two constructors that take
     * attributes only call setUp.
     */
    public SimpleWebView(@NonNull Context context) {
        super(context);
        WebViewCalls.setUp(this);
        WebViewCalls.prepare(this);
    }

    public SimpleWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        WebViewCalls.setUp(this);
    }

    public SimpleWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebViewCalls.setUp(this);
    }

    public final void initSettings() {
        try {
            // This comes first because setAcceptCookie below, and later reset, read the manager
            // back through FieldAccess.cookieManagerOf. If initSettings never ran, those calls get
            // null.
            cookieManager = defaultCookieManager();

            setWebViewClient(this, new SimpleWebViewClient(this));
            // The bridge is given this view and is exposed to page scripts under a name decoded
            // from the table slice at offset 122, length 3.
            addJavascriptInterface(this, new JavascriptBridge(this), KeyEventCalls.decode(codeTable(), 122, 3, 1586));

            // Layer type 2 is the platform's hardware layer constant, so the page is drawn through
            // a hardware layer.
            FormatCalls.setLayerType(this, 2, null);
            IntegerCalls.setFlag(this, false);
            WebViewCalls.setFlag(this, false);
            ActivityCalls.setFlag(this, false);
            IntegerCalls.setOption(this, false);
            FieldAccess.setFlag(this, false);
            FieldAccess.finishSetup(this);

            setBackgroundColor(this, Color.BLACK);
            WebSettings settings = getSettingsOf(this);
            setDatabaseEnabled(settings, true);
            setDomStorageEnabled(settings, true);
            setJavaScriptEnabled(settings, true);
            setUseWideViewPort(settings, true);
            setLoadWithOverviewMode(settings, true);
            setSupportZoom(settings, false);
            setBuiltInZoomControls(settings, false);
            setDisplayZoomControls(settings, false);
            // This user agent comes from the slice at offset 125. reset later installs a different
            // one, from offset 11, so a view that has been reset does not match a freshly set-up
            // one.
            setUserAgentString(settings, LongCalls.decode(codeTable(), 125, 111, 1325));
            setMediaPlaybackRequiresUserGesture(settings, false);
            // Image loading is switched off in two ways: images are not loaded automatically, and
            // network images are blocked.
            setLoadsImagesAutomatically(settings, false);
            setBlockNetworkImage(settings, true);
            setAcceptCookie(FieldAccess.cookieManagerOf(this), true);

            // The wrapper returns null when its check fails, and this null test keeps setPicModel
            // from casting a null.
            if (getSettingsExtension(this) != null)
                setPicModel(getSettingsExtension(this), 2);
            // -1 and 0 are the platform's default cache mode and the always-allow mixed content
            // mode.
            setCacheMode(settings, -1);
            setAppCacheEnabled(settings, true);
            setMixedContentMode(settings, 0);
            setRenderPriority(settings, defaultRenderPriority());
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder(FormatCalls.decode(codeTable(), 236, 13, 874));
            String message = exceptionMessage(e, sb);
            FormatCalls.log(FieldAccess.tag(), message);
        }
    }

    public final boolean hasPlayer() {
        return FieldAccess.playerEventListenerOf(this) != null;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Action 0 is a key-down. Down presses of the centre and enter keys are reported as
        // handled and never reach the page, while their key-up events still go to the superclass.
        if (KeyEventCalls.getAction(event) == 0 && (FieldAccess.getKeyCode(event) == KeyEvent.KEYCODE_DPAD_CENTER || FieldAccess.getKeyCode(event) == KeyEvent.KEYCODE_ENTER))
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here claims every touch gesture for this view, so child views never
        // receive it.
        return true;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Each touch is then reported as unhandled, so it passes back to the parent and the page
        // never gets touch input.
        return false;
    }

    public void setJscode(String jscode) {
        this.jscode = jscode;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }


    public void setSnifferListener(SnifferListener snifferListener) {
        synchronized (this) {
        }
    }

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        this.playerEventListener = playerEventListener;
    }

    public void setTimeout(long timeout) {
        // A negative value is stored as 0, for example -5 becomes 0. Any value of zero or more,
        // including 0, is kept as given.
        if (timeout >= 0) {
            this.timeout = timeout;
        } else {
            this.timeout = 0;
        }
    }

    public long getduration() {
        // When available, duration is scaled by 1000 and truncated: 12.5 gives 12500 and 0.0004
        // gives 0. A duration of zero or less, or an unavailable view, also gives 0.
        if (DurationCalls.durationOf(this) > 0 && WebViewCalls.isAvailable(this))
            return (long) (DurationCalls.durationOf(this) * 1000);
        else
            return 0;
    }

    public long getposition() {
        // Scaled the same way as getduration, for example 3.25 gives 3250. It returns 0 when
        // position is not positive or the view is unavailable.
        if (PositionCalls.positionOf(this) > 0 && WebViewCalls.isAvailable(this))
            return (long) (PositionCalls.positionOf(this) * 1000);
        else
            return 0;
    }
    /**
     * Decoders read this table as slices given by an offset and a length, together with a third
     * number passed on each call. Neighbouring slices are used by different call sites, so
     * changing one entry can break several strings.
     */
    private static final short[] encodedCodeTable={
            1099,1096,1093,1119,1118,1040,1096,1094,1099,1092,1089,714,744,765,750,747,747,742,680,690,681,695,679,687,720,750,745,739,744,752,756,679,713,723,679,
            694,695,681,695,700,679,720,750,745,689,691,700,679,767,689,691,686,679,710,759,759,747,738,720,738,741,716,750,755,680,690,692,688,681,692,689,679,
            687,716,719,723,714,715,683,679,747,750,748,738,679,704,738,740,748,744,686,679,708,751,757,744,746,738,680,694,692,692,681,695,681,695,681,695,679,
            724,742,737,742,757,750,680,690,692,688,681,692,689,1625,1607,1547,1376,1346,1367,1348,1345,1345,1356,1282,1304,1283,1309,1293,1285,1402,1348,1347,
            1353,1346,1370,1374,1293,1379,1401,1293,1308,1309,1283,1309,1302,1293,1402,1348,1347,1307,1305,1302,1293,1365,1307,1305,1284,1293,1388,1373,1373,
            1345,1352,1402,1352,1359,1382,1348,1369,1282,1304,1310,1306,1283,1310,1307,1293,1285,1382,1381,1401,1376,1377,1281,1293,1345,1348,1350,1352,1293,
            1386,1352,1358,1350,1346,1284,1293,1390,1349,1375,1346,1344,1352,1282,1308,1310,1310,1283,1309,1283,1309,1283,1309,1293,1406,1356,1355,1356,1375,
            1348,1282,1304,1310,1306,1283,1310,1307,797,783,776,796,771,783,797,20855,23201,20604,21136,-27021,842,2527,2516,2499,2516,2502,2518,2503,2524,2501,
            2497,2447,2453,2502,2512,2497,2501,2522,2502,2524,2497,2524,2522,2523,2461,2448,2513,2460,2184,2179,2196,2179,2193,2177,2192,2187,2194,2198,2264,2242,
            2193,2183,2198,2193,2177,2179,2190,2183,2250,2247,2182,2251,1383,1388,1403,1388,1406,1390,1407,1380,1405,1401,1335,1325,1406,1384,1401,1406,1405,1384,
            1384,1385,1317,1320,1387,1316
    };

    public static short[]codeTable(){
        // The table is returned only when TextDecoder.check() is negative. Otherwise every decoder
        // call in this class receives null.
        if(0>TextDecoder.check())return encodedCodeTable;
        return null;
    }

    public void setposition(long position) {
        // The argument is divided by 1000 with integer division, so 90500 gives 90, and the result
        // fills the template from offset 249, length 27. Like the scale and speed setters, it runs
        // the script only when the view is available and passes no result callback.
        String loadStr = LongCalls.decode(codeTable(),249,27,2485);
        loadStr=FormatCalls.format(loadStr,
        new Object[]{LongCalls.valueOf(position/1000)});
        if (WebViewCalls.isAvailable(this))
            evaluateJavascript( this, loadStr, null);
    }

    public void setscale(int scale) {
        // The scale integer goes unchanged into the template at offset 276, length 24.
        String loadStr = IntegerCalls.decode(codeTable(),276,24,2274);
        loadStr=FormatCalls.format(loadStr,new Object[]{IntegerCalls.valueOf(scale)});
        if (WebViewCalls.isAvailable(this))
            evaluateJavascript( this, loadStr, null);
    }

    public void setspeed(float speed) {
        // The float is boxed through WebViewCalls.valueOf and formatted into the template at
        // offset 300, length 24.
        String loadStr = TextDecoder.decode(codeTable(),300,24,1293);
        loadStr=FormatCalls.format(loadStr,new Object[]{WebViewCalls.valueOf(speed)});
        if (WebViewCalls.isAvailable(this))
            evaluateJavascript( this, loadStr, null);
    }

    public final void reset() {
        // Loading stops first, so a late page event does not act on the cleared state. Then the
        // page from slice offset 0 replaces the current one.
        stopLoading(this);
        loadUrl(this, DurationCalls.decode(codeTable(), 0, 11, 1066));
        // Cookies are removed without a callback and then flushed, so the removal is also saved.
        // Both calls need cookieManager to have been set by initSettings.
        removeAllCookies(FieldAccess.cookieManagerOf(this), null);
        flushCookies(FieldAccess.cookieManagerOf(this));
        setUserAgentString(getSettingsOf(this), WebViewCalls.decode(codeTable(),11,111,647));
        // Every per-session field goes back to its starting value, and the view is hidden with
        // GONE so it takes no layout space until it is shown again.
        playerEventListener = null;
        timeout = 0;
        regex = null;
        duration = 0;
        position = 0;
        available = true;
        setVisibility(this, View.GONE);
    }


    /**
     * Each wrapper below takes Object and casts it, so passing the wrong type throws
     * ClassCastException. Each one forwards only when its helper's check() meets its own
     * comparison, and both the helper and the comparison differ from wrapper to wrapper.
     */
    public static void setDatabaseEnabled(Object settings, boolean value)
    { if (DurationCalls.check() >= 0) ((WebSettings)settings).setDatabaseEnabled(value); }

    public static void setPicModel(Object extension, int model)
    { if (ActivityCalls.check() < 0) ((IX5WebSettingsExtension)extension).setPicModel(model); }

    public static void setRenderPriority(Object settings, Object priority)
    { if (FormatCalls.check() < 0) ((WebSettings)settings).setRenderPriority((WebSettings.RenderPriority)priority); }

    /**
     * Returns null when ActivityCalls.check() is positive. The caller then logs a null message.
     */
    public static String exceptionMessage(Object exception, Object builder)
    { return (ActivityCalls.check() > 0) ? null : errors.ExceptionFormat.appendException((Exception)exception, (StringBuilder)builder); }

  public static void setBackgroundColor(Object view, int color)
   { if (LongCalls.check() > 0) ((WebView)view).setBackgroundColor(color); }
  public static void setBlockNetworkImage(Object settings, boolean value)
   { if (FormatCalls.check() < 0) ((WebSettings)settings).setBlockNetworkImage(value); }
  public static void setWebViewClient(Object view, Object client)
   { if (DurationCalls.check() >= 0) ((WebView)view).setWebViewClient((WebViewClient)client); }
  public static void addJavascriptInterface(Object view, Object bridge, Object name)
   { if (DurationCalls.check() > 0) ((WebView)view).addJavascriptInterface(bridge, (String)name); }
  /**
   * Gives LOW or null. setRenderPriority passes the value on unchanged, including null.
   */
  public static WebSettings.RenderPriority defaultRenderPriority()
   { return FormatCalls.check() < 0 ? WebSettings.RenderPriority.LOW : null;}

  public static void evaluateJavascript(Object view, Object script, Object callback)
   { if (DurationCalls.check() > 0) ((WebView)view).evaluateJavascript((String)script, (ValueCallback)callback); }
  public static void loadUrl(Object view, Object url)
   { if (IntegerCalls.check() <= 0) ((WebView)view).loadUrl((String)url); }
  public static void stopLoading(Object view)
   { if (TextDecoder.check() <= 0) ((WebView)view).stopLoading(); }

  public static void setVisibility(Object view, int visibility)
   { if (LongCalls.check() > 0) ((WebView)view).setVisibility(visibility); }
  /**
   * Returns null instead of the extension when the check fails, which is why initSettings tests
   * the result before using it.
   */
  public static IX5WebSettingsExtension getSettingsExtension(Object view)
   { return TextDecoder.check() <= 0 ? ((WebView)view).getSettingsExtension() : null; }
  /**
   * Returns null when FormatCalls.check() is positive. Every settings wrapper called on that null
   * would then throw, and initSettings catches this.
   */
  public static WebSettings getSettingsOf(Object view)
   { return (FormatCalls.check() <= 0 ? ((WebView)view).getSettings() : null); }

  public static void setLoadWithOverviewMode(Object settings, boolean value)
   { if (FieldAccess.check() > 0) ((WebSettings)settings).setLoadWithOverviewMode(value); }

  public static void setUserAgentString(Object settings, Object userAgent)
   { if (FieldAccess.check() > 0) ((WebSettings)settings).setUserAgentString((String)userAgent); }
  public static void setMediaPlaybackRequiresUserGesture(Object settings, boolean value)
   { if (FieldAccess.check() > 0) ((WebSettings)settings).setMediaPlaybackRequiresUserGesture(value); }
  public static void setCacheMode(Object settings, int mode)
   { if (WebViewCalls.check() > 0) ((WebSettings)settings).setCacheMode(mode); }
  public static void setMixedContentMode(Object settings, int mode)
   { if (LongCalls.check() > 0) ((WebSettings)settings).setMixedContentMode(mode); }
  public static void setAppCacheEnabled(Object settings, boolean value)
   { if (KeyEventCalls.check() < 0) ((WebSettings)settings).setAppCacheEnabled(value); }
  public static void setSupportZoom(Object settings, boolean value)
   { if (IntegerCalls.check() <= 0) ((WebSettings)settings).setSupportZoom(value); }

  public static void setBuiltInZoomControls(Object settings, boolean value)
   { if (LongCalls.check() > 0) ((WebSettings)settings).setBuiltInZoomControls(value); }
  public static void setDisplayZoomControls(Object settings, boolean value)
   { if (LongCalls.check() >= 0) ((WebSettings)settings).setDisplayZoomControls(value); }
  public static void setAcceptCookie(Object manager, boolean value)
   { if (TextDecoder.check() < 0) ((CookieManager)manager).setAcceptCookie(value); }
  public static void setDomStorageEnabled(Object settings, boolean value)
   { if (DurationCalls.check() >= 0) ((WebSettings)settings).setDomStorageEnabled(value); }
  public static void setJavaScriptEnabled(Object settings, boolean value)
   { if (FieldAccess.check() > 0) ((WebSettings)settings).setJavaScriptEnabled(value); }
  public static void setLoadsImagesAutomatically(Object settings, boolean value)
   { if (DurationCalls.check() > 0) ((WebSettings)settings).setLoadsImagesAutomatically(value); }

  public static void setUseWideViewPort(Object settings, boolean value)
   { if (TextDecoder.check() <= 0) ((WebSettings)settings).setUseWideViewPort(value); }
  public static void flushCookies(Object manager)
   { if (LongCalls.check() > 0) ((CookieManager)manager).flush(); }
  public static void removeAllCookies(Object manager, Object callback)
   { if (TextDecoder.check() < 0) ((CookieManager)manager).removeAllCookies((ValueCallback)callback); }

  /**
   * The shared X5 cookie manager, or null when the check fails. In that case setAcceptCookie and
   * the reset calls throw if they reach the cast manager.
   */
  public static CookieManager defaultCookieManager()
   { return DurationCalls.check() >= 0 ? CookieManager.getInstance(): null;}

}
