/*
 * Hosts a WebView that is built on first use, sits under a loading overlay, and drives page loads
 * for a player. startLoad adds a time stamp to the URL, applies User-Agent and cookie headers,
 * loads the page and schedules timeout tasks. softResetPage stops the page and parks it on
 * about:blank. A generation counter goes up on every startLoad and softResetPage, and each delayed
 * task receives the value current when it was scheduled. In live player modes 1 and 2 the overlay
 * stays up until onCoverReady has set coverReady, so hideLoading alone cannot reveal the page
 * there.
 */
package app.nodejs;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.F_2;

import app.dispatch.TextJoiner;
import app.live2.ActionRunnable;
import app.player.exo.PlayerController;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;
import java.util.regex.Pattern;

public final class SimpleWebView extends FrameLayout {
  /**
   * Static handler tied to the main looper, shared by all instances.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  
  /**
   * Flag 2 is Pattern.CASE_INSENSITIVE, so "A.PNG" matches as well as "a.png"; the extension must
   * end the string, so "a.png?x=1" does not match.
   */
  public final Pattern imagePattern = Pattern.compile(".*\\.(png|jpe?g|gif|webp|bmp|svg|ico|apng|tiff?)$", 2);
  
  public View customView;
  
  public IX5WebChromeClient.CustomViewCallback customViewCallback;
  
  public Runnable shortTimeout;
  
  public F_2 longTimeout;
  
  public CookieManager cookieManager;
  
  /**
   * Created with the looper of the thread running the constructor; both timeout tasks and
   * pendingTask are posted to and removed from this handler.
   */
  public final Handler handler = new Handler();
  
  public final View overlay;
  
  public final TextView numberView;
  
  public final TextView nameView;
  
  public final TextView progressView;
  
  public final TextView statusView;
  
  public final TextView urlView;
  
  public boolean jscodeInjected;
  
  public boolean revealInjected;
  
  public boolean loadingHidden;
  
  public boolean coverReady;
  
  public String jscode;
  
  public boolean loading;
  
  /**
   * Bumped by startLoad and softResetPage; delayed tasks are built with the value read right after
   * the bump.
   */
  public int generation;
  
  /**
   * When true, startLoad returns at once and getSettings will not create a WebView.
   */
  public boolean disabled;
  
  public WebView webView;
  
  public long timeout = 0L;
  
  public Object jsBridge;
  
  public String jsInterfaceName = "ku9";
  
  public PlayerController player;
  
  public String currentUrl;
  
  public boolean mediaGestureRequired;
  
  public ActionRunnable pendingTask;
  
  /**
   * Inflates the overlay and adds it full size, hidden. The WebView is not built here; getSettings
   * or startLoad creates it and inserts it at index 0, beneath the overlay.
   */
  public SimpleWebView(Context context) {
    super(context);
    setBackgroundColor(-16777216);
    setClipChildren(true);
    this.overlay = LayoutInflater.from(getContext()).inflate(2131624166, null);
    this.numberView = (TextView)this.overlay.findViewById(2131428497);
    this.nameView = (TextView)this.overlay.findViewById(2131428478);
    this.progressView = (TextView)this.overlay.findViewById(2131428532);
    this.statusView = (TextView)this.overlay.findViewById(2131428512);
    this.urlView = (TextView)this.overlay.findViewById(2131428534);
    addView(this.overlay, new FrameLayout.LayoutParams(-1, -1));
    this.overlay.setVisibility(View.GONE);
    this.webView = null;
    this.loading = false;
  }
  
  /**
   * Always registers under "ku9", the name the reveal script calls. The old registration is
   * removed first so a second call does not stack two objects on the same name. Before any WebView
   * exists, the bridge is only stored, and reattachJsBridge adds it once a view is built.
   */
  public final void attachJsBridge(Object bridge) {
    this.jsBridge = bridge;
    this.jsInterfaceName = "ku9";
    WebView webView = this.webView;
    if (webView != null) {
      try {
        webView.removeJavascriptInterface("ku9");
      } catch (Throwable throwable) {}
      try {
        this.webView.addJavascriptInterface(bridge, "ku9");
      } catch (Throwable throwable) {
        Log.e("SimpleWebView", "addJavascriptInterface: " + throwable.getMessage());
      } 
    } 
  }
  
  /**
   * Removes the pending callbacks but keeps the field references. Calling it twice or with nothing
   * scheduled does nothing more.
   */
  public final void cancelTimeouts() {
    Runnable runnable = this.shortTimeout;
    if (runnable != null)
      this.handler.removeCallbacks(runnable); 
    F_2 timeoutTask = this.longTimeout;
    if (timeoutTask != null)
      this.handler.removeCallbacks(timeoutTask); 
  }
  
  /**
   * Builds the WebView with JavaScript, DOM storage and database enabled and zoom turned off. The
   * user-gesture setting comes from mediaGestureRequired as it stands at creation time. Focus and
   * clicks are disabled on the view, so key and touch input stay with this container.
   */
  public final WebView createWebView() {
    WebView webView = new WebView(getContext());
    this.cookieManager = CookieManager.getInstance();
    WebSettings webSettings = webView.getSettings();
    webSettings.setDatabaseEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(false);
    webSettings.setBuiltInZoomControls(false);
    webSettings.setDisplayZoomControls(false);
    try {
      webSettings.setMediaPlaybackRequiresUserGesture(this.mediaGestureRequired);
    } catch (Throwable throwable) {}
    try {
      this.cookieManager.setAcceptCookie(true);
    } catch (Throwable throwable) {}
    // Cache mode -1 is WebSettings.LOAD_DEFAULT and mixed-content mode 0 is
    // MIXED_CONTENT_ALWAYS_ALLOW, so http resources load inside https pages.
    webSettings.setCacheMode(-1);
    webSettings.setMixedContentMode(0);
    try {
      webSettings.setRenderPriority(WebSettings.RenderPriority.NORMAL);
    } catch (Throwable throwable) {}
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    HashUtils.applyDefaults(webView);
    webView.setWebViewClient(new WebPageClient(this));
    webView.setWebChromeClient(new WebChromeHandler(this));
    webView.setClickable(false);
    webView.setLongClickable(false);
    webView.setFocusable(false);
    webView.setFocusableInTouchMode(false);
    webView.setBackgroundColor(-16777216);
    return webView;
  }
  
  /**
   * Does nothing before a WebView exists, and swallows any failure, so the callback may never be
   * invoked.
   */
  public final void evaluateJs(String script, ValueCallback callback) {
    if (this.webView == null)
      return; 
    try {
      this.webView.evaluateJavascript(script, callback);
    } catch (Throwable throwable) {}
  }
  
  /**
   * Detaches the full-screen view from whatever parent holds it, then tells the chrome callback it
   * is hidden. Both fields are nulled, so repeat calls do nothing.
   */
  public final void hideCustomView() {
    View view = this.customView;
    if (view != null) {
      try {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup)
          ((ViewGroup)viewParent).removeView(this.customView); 
      } catch (Exception exception) {}
      this.customView = null;
    } 
    IX5WebChromeClient.CustomViewCallback customViewCallback = this.customViewCallback;
    if (customViewCallback != null) {
      try {
        customViewCallback.onCustomViewHidden();
      } catch (Exception exception) {}
      this.customViewCallback = null;
    } 
  }
  
  /**
   * Runs the configured script at most once per load, because startLoad and softResetPage clear
   * jscodeInjected. It also skips pages whose URL starts with "about:", so the blank page
   * softResetPage loads does not use up the single injection.
   */
  public static void injectJscode(SimpleWebView view) {
    if (view.jscodeInjected || TextUtils.isEmpty(view.jscode) || view.webView == null)
      return; 
    if (view.isAboutBlank())
      return; 
    view.jscodeInjected = true;
    view.evaluateJs(view.jscode, null);
  }
  
  // Injects a script that hides the loading overlay once a video in the page (or its iframes) is playing.
  public static void injectRevealScript(SimpleWebView view) {
    if (view.revealInjected || view.player == null || view.webView == null)
      return; 
    if (view.isAboutBlank())
      return; 
    view.revealInjected = true;
    String script = "(function(){if(window.__ku9JavaReveal)return;window.__ku9JavaReveal=1;function r(){try{if(typeof ku9!=='undefined'&&ku9.hideLoading)ku9.hideLoading()}catch(e){}}function w(v){if(!v||v.__ku9JR)return;v.__ku9JR=1;try{v.addEventListener('playing',r);v.addEventListener('canplay',function(){if(v.videoWidth>0)r()});v.addEventListener('loadeddata',function(){if(v.videoWidth>0&&!v.paused)r()})}catch(x){}if((!v.paused&&v.readyState>=2)||(v.readyState>=2&&v.videoWidth>0))r()}function collect(doc,depth){var out=[];depth=depth||0;try{var vs=doc.querySelectorAll('video');for(var i=0;i<vs.length;i++)out.push(vs[i]);}catch(e){}if(depth>=3)return out;try{var fs=doc.querySelectorAll('iframe');for(var j=0;j<fs.length;j++){try{var idoc=fs[j].contentDocument||(fs[j].contentWindow&&fs[j].contentWindow.document);if(idoc){var sub=collect(idoc,depth+1);for(var k=0;k<sub.length;k++)out.push(sub[k]);}}catch(e){}}}catch(e){}return out;}var mo=null;function s(){try{var vs=collect(document,0);if(vs&&vs.length){for(var i=0;i<vs.length;i++)w(vs[i]);if(mo){try{mo.disconnect()}catch(e){}mo=null}}}catch(e){}}s();try{mo=new MutationObserver(s);mo.observe(document.documentElement||document.body,{childList:true,subtree:true})}catch(e){}setInterval(s,400);})();";
    view.evaluateJs(script, null);
  }
  
  /**
   * Modes 1 and 2 count as live; any other value, including 0, does not.
   */
  public static boolean isLiveMode() {
    int mode = AppSettings.get().getPlayerMode();
    return (mode == 1 || mode == 2);
  }
  
  /**
   * Outside live mode this is the same as hideLoading. In live mode it lifts the coverReady gate
   * first, so the hideLoading that follows can go through.
   */
  public final void onCoverReady() {
    if (!isLiveMode()) {
      hideLoading();
      return;
    } 
    this.coverReady = true;
    hideLoading();
  }
  
  /**
   * Unlike attachJsBridge, this does nothing until both a WebView and a bridge exist, and it uses
   * the stored interface name.
   */
  public final void reattachJsBridge() {
    if (this.webView == null || this.jsBridge == null || TextUtils.isEmpty(this.jsInterfaceName))
      return; 
    try {
      this.webView.removeJavascriptInterface(this.jsInterfaceName);
    } catch (Throwable throwable) {}
    try {
      this.webView.addJavascriptInterface(this.jsBridge, this.jsInterfaceName);
    } catch (Throwable throwable) {
      Log.e("SimpleWebView", "addJavascriptInterface: " + throwable.getMessage());
    } 
  }
  
  /**
   * Only changes visibility when needed, so repeated calls are cheap.
   */
  public final void showWebView() {
    View view = this.overlay;
    if (view != null && view.getVisibility() == View.VISIBLE)
      this.overlay.setVisibility(View.GONE); 
    if (getVisibility() != View.VISIBLE)
      setVisibility(View.VISIBLE); 
  }
  
  /**
   * Swallows the key-down of DPAD_CENTER and ENTER, so these keys never reach the page. Their
   * key-up events and every other key are dispatched normally.
   */
  @Override
  public final boolean dispatchKeyEvent(KeyEvent event) {
    return (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ? true : super.dispatchKeyEvent(event);
  }
  
  /**
   * Creates and attaches the WebView on first use unless disabled, and returns null when no view
   * can exist.
   */
  public WebSettings getSettings() {
    if (this.webView == null && !this.disabled) {
      this.webView = createWebView();
      addView(this.webView, 0, new FrameLayout.LayoutParams(-1, -1));
      reattachJsBridge();
    } 
    WebView webView = this.webView;
    return (webView != null) ? webView.getSettings() : null;
  }
  
  /**
   * Falls back to the URL last passed to startLoad before the view exists or if getUrl throws.
   */
  public String getUrl() {
    try {
      WebView webView = this.webView;
      return (webView != null) ? webView.getUrl() : this.currentUrl;
    } catch (Throwable throwable) {
      return this.currentUrl;
    } 
  }
  
  /**
   * Blocked in live mode until coverReady. After the first successful call in a load, later calls
   * only make the view visible again, so the timeouts are cancelled and onPageReady is called once
   * per showLoading cycle.
   */
  public final void hideLoading() {
    if (isLiveMode() && !this.coverReady) {
      Log.e("SimpleWebView", "hideLoading blocked until cover ready");
      return;
    } 
    if (this.loadingHidden) {
      showWebView();
      return;
    } 
    this.loadingHidden = true;
    cancelTimeouts();
    showWebView();
    TextView numberText = this.numberView;
    if (numberText != null)
      numberText.setText(""); 
    TextView nameText = this.nameView;
    if (nameText != null)
      nameText.setText(""); 
    TextView urlText = this.urlView;
    if (urlText != null)
      urlText.setText(""); 
    TextView statusText = this.statusView;
    if (statusText != null)
      statusText.setText(""); 
    TextView progressText = this.progressView;
    if (progressText != null)
      progressText.setText(""); 
    PlayerController playerController = this.player;
    if (playerController != null)
      playerController.onPageReady(); 
    Log.e("SimpleWebView", "hideLoading (page ready)");
  }
  
  /**
   * Matches any "about:" URL, not only about:blank; a null URL or an exception counts as not
   * blank.
   */
  public final boolean isAboutBlank() {
    try {
      WebView webView = this.webView;
      String url = (webView != null) ? webView.getUrl() : null;
      return (url != null && url.startsWith("about:"));
    } catch (Exception exception) {
      return false;
    } 
  }
  
  /**
   * Intercepting every touch while onTouchEvent returns false means neither the WebView nor this
   * container consumes touches.
   */
  @Override
  public final boolean onInterceptTouchEvent(MotionEvent event) {
    return true;
  }
  
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    return false;
  }
  
  public void setJscode(String code) {
    this.jscode = code;
  }
  
  /**
   * The value is stored as well, so a WebView created later by createWebView picks it up.
   */
  public void setMediaPlaybackRequiresUserGesture(boolean required) {
    this.mediaGestureRequired = required;
    WebView webView = this.webView;
    if (webView != null)
      try {
        webView.getSettings().setMediaPlaybackRequiresUserGesture(required);
      } catch (Throwable throwable) {} 
  }
  
  public void setPlayer(PlayerController playerController) {
    this.player = playerController;
  }
  
  public void setRegex(String regex) {}
  
  /**
   * The listener argument is not used; a new JsBridge for this view is registered under "ku9".
   */
  public synchronized void setSnifferListener(SnifferListener listener) {
    attachJsBridge(new JsBridge(this));
  }
  
  /**
   * Negative values clamp to zero, e.g. -500 becomes 0.
   */
  public void setTimeout(long millis) {
    this.timeout = Math.max(0L, millis);
  }
  
  /**
   * Resets both reveal flags so the next load starts gated again. Mode 2 shows a bare overlay with
   * all text cleared and hidden. Mode 1 fills number, name and URL from the live state's current
   * source if one exists; otherwise it leaves the fields as they were. Other modes keep the
   * overlay hidden.
   */
  public final void showLoading() {
    this.loadingHidden = false;
    this.coverReady = false;
    int mode = AppSettings.get().getPlayerMode();
    boolean live = (mode == 1 || mode == 2);
    if (live) {
      this.overlay.setVisibility(View.VISIBLE);
      this.overlay.bringToFront();
      if (mode == 2) {
        this.numberView.setText("");
        this.nameView.setText("");
        this.progressView.setText("");
        this.statusView.setText("");
        this.urlView.setText("");
        this.numberView.setVisibility(View.GONE);
        this.nameView.setVisibility(View.GONE);
        this.progressView.setVisibility(View.GONE);
        this.statusView.setVisibility(View.GONE);
        this.urlView.setVisibility(View.GONE);
      } else if (LivePlayActivity.liveState != null && LivePlayActivity.liveState.currentSource != null) {
        this.numberView.setVisibility(View.VISIBLE);
        this.nameView.setVisibility(View.VISIBLE);
        this.progressView.setVisibility(View.VISIBLE);
        this.statusView.setVisibility(View.VISIBLE);
        this.urlView.setVisibility(View.VISIBLE);
        this.numberView.setText(LivePlayActivity.liveState.currentSource.number + "");
        this.nameView.setText(LivePlayActivity.liveState.currentSource.displayName);
        TextView textView = this.urlView;
        String url = (this.currentUrl != null) ? this.currentUrl : "";
        textView.setText(url);
      } 
    } else {
      this.overlay.setVisibility(View.GONE);
    } 
    Log.e("SimpleWebView", "showLoading mode=" + mode);
  }
  
  /**
   * Cancels pending work and bumps the generation before touching the WebView, so tasks built for
   * the previous load carry an older number. History is cleared both before and after loading
   * about:blank, so the blank page does not stay as a back entry. The task posted at the end runs
   * after this call returns, on the view's message queue.
   */
  public final void softResetPage() {
    if (this.pendingTask != null) {
      this.handler.removeCallbacks(this.pendingTask);
      this.pendingTask = null;
    } 
    cancelTimeouts();
    hideCustomView();
    this.loadingHidden = false;
    this.coverReady = false;
    this.revealInjected = false;
    this.jscodeInjected = false;
    this.loading = false;
    int gen = ++this.generation;
    if (isLiveMode())
      showLoading(); 
    WebView webView = this.webView;
    if (webView == null)
      return; 
    try {
      webView.stopLoading();
      this.webView.clearHistory();
      this.webView.loadUrl("about:blank");
      this.webView.clearHistory();
      this.webView.onPause();
    } catch (Exception exception) {
      Log.e("SimpleWebView", "softResetPage: " + exception.getMessage());
    } 
    post(new DelayedWebTask(this, gen, 0));
  }
  
  /**
   * The user-gesture value read here only reaches the settings if createWebView builds a new view
   * below; an existing view keeps its current setting.
   */
  public final void startLoad(String url, Map<String, String> headers) {
    if (this.disabled)
      return; 
    cancelTimeouts();
    hideCustomView();
    if (this.pendingTask != null) {
      this.handler.removeCallbacks(this.pendingTask);
      this.pendingTask = null;
    } 
    if (this.webView != null)
      try {
        this.mediaGestureRequired = this.webView.getSettings().getMediaPlaybackRequiresUserGesture();
      } catch (Throwable throwable) {} 
    if (this.player != null)
      this.mediaGestureRequired = false; 
    Uri uri = Uri.parse(url);
    String fragment = uri.getFragment();
    String query = uri.getQuery();
    // Insert a time parameter in front of the fragment
    if (fragment != null) {
      String separator = "?";
      if (fragment.contains("?"))
        separator = "&"; 
      if (query != null) {
        url = TextJoiner.join(new StringBuilder().append(url.substring(0, url.indexOf("#"))).append("&time=").append(System.currentTimeMillis()), "#", fragment, separator);
      } else {
        url = TextJoiner.join(new StringBuilder().append(url.substring(0, url.indexOf("#"))).append("?time=").append(System.currentTimeMillis()), "#", fragment, separator);
      } 
    } 
    // The stamped URL is stored before showLoading, so mode 1 shows it in the overlay.
    this.currentUrl = url;
    showLoading();
    this.generation++;
    if (this.webView != null)
      try {
        this.webView.stopLoading();
      } catch (Throwable throwable) {} 
    if (this.webView == null) {
      this.webView = createWebView();
      addView(this.webView, 0, new FrameLayout.LayoutParams(-1, -1));
      reattachJsBridge();
    } 
    reattachJsBridge();
    // The generation was bumped above and is captured after the WebView exists; the timeout tasks
    // below are built with this value.
    int gen = this.generation;
    this.loading = true;
    this.jscodeInjected = false;
    this.revealInjected = false;
    if (headers != null && this.webView != null)
      for (String key : headers.keySet()) {
        if ("User-Agent".equalsIgnoreCase(key))
          try {
            this.webView.getSettings().setUserAgentString(headers.get(key));
          } catch (Throwable throwable) {} 
        if ("Cookie".equalsIgnoreCase(key))
          try {
            // Each piece is set exactly as split. "a=1; b=2" yields "a=1" and " b=2" with its
            // leading space, each stored for the stamped URL and then flushed.
            String[] cookies = headers.get(key).split(";");
            int count = cookies.length;
            for (int index = 0; index < count; index++) {
              String cookie = cookies[index];
              this.cookieManager.setCookie(url, cookie);
            } 
            this.cookieManager.flush();
          } catch (Exception exception) {
            Log.e("SimpleWebView", "Failed to set cookie: " + exception.getMessage());
          }  
      }  
    HashUtils.applyDefaults(this.webView);
    setVisibility(View.VISIBLE);
    try {
      // Resumes the view and timers, which softResetPage paused.
      this.webView.onResume();
      this.webView.resumeTimers();
    } catch (Throwable throwable) {}
    if (headers != null && !headers.isEmpty()) {
      this.webView.loadUrl(url, headers);
    } else {
      this.webView.loadUrl(url);
    } 
    // Loading may have added or reordered children, so the overlay is raised again to stay above
    // the page.
    this.overlay.bringToFront();
    cancelTimeouts();
    // Timeouts apply only when a player is attached. A non-live load gets an 8-second task of kind
    // 1 and a 30-second task. A live load gets only the long task, at 45 seconds.
    if (this.player != null) {
      boolean live = isLiveMode();
      if (!live) {
        DelayedWebTask delayedWebTask = new DelayedWebTask(this, gen, 1);
        this.shortTimeout = delayedWebTask;
        this.handler.postDelayed(delayedWebTask, 8000L);
      } 
      F_2 timeoutTask = new F_2(this, gen, live, 2);
      this.longTimeout = timeoutTask;
      long delay = live ? 45000L : 30000L;
      this.handler.postDelayed(timeoutTask, delay);
    } 
    Log.e("SimpleWebView", "start url=" + url);
    PlayerController playerController = this.player;
    if (playerController != null)
      playerController.onLoadStart(); 
  }
}
