/*
 * Shared helpers for the live-playback dialogs: keyboard and focus handling between text inputs
 * and a CustomRecyclerView, list heights computed from dp row sizes, focus-down wiring for the
 * last row, and scrolling to a clamped position. Static volatile fields hold dialog state that
 * buildEpgConfigJson serializes and resetState partly clears; in the EPG overrides, -1 or null
 * means "use the saved setting". The lock object is the payload for notifyItemChanged, and
 * containsSentinel looks for it in a payload list. toPlayableUrl turns a local path into a URL for
 * playback.
 */
package app.live2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.live.FillTextClickListener;
import app.live.FocusChangeHandler;
import app.nodejs.AppConstants;
import app.nodejs.AppSettings;
import app.nodejs.HashUtils;
import app.player.exo.FocusHandler;

public abstract class LiveViewUtils {
    /**
     * Current source index, written together with the activity's own field by setPlaySourceIndex;
     * it stays -1 until that method runs.
     */
    public static volatile int liveSourceIndex = -1;
    public static volatile boolean searchOpen;
    public static volatile boolean popupShowing;
    public static volatile String searchQuery = "";
    public static volatile String epgNameFilter = "";
    public static volatile String epgUrlFilter = "";
    public static volatile String epgSourceFilter = "";
    public static volatile String epgFormat = "XML";
    /**
     * Overrides for buildEpgConfigJson: a negative index, or a null flag, falls back to the saved
     * setting.
     */
    public static volatile int epgCacheIndex = -1;
    public static volatile int epgTimeZoneIndex = -1;
    public static volatile Boolean epgExternalStorage;
    public static volatile String pendingUrl = "";
    public static volatile String pendingUser = "";
    public static volatile String pendingPass = "";
    public static volatile String pendingMac = "";
    public static volatile String pendingHeaders = "";
    /**
     * Not used for synchronization in this class. It is the unique payload object passed by
     * refreshChangedItems and the marker that containsSentinel checks for.
     */
    public static final Object lock = new Object();
    /**
     * Four JSON templates, one for each format value (normal, xtream, stalker, scheme), each with
     * url, headers and a b64decode flag. The xtream and scheme entries add user and pass, and the
     * stalker entry adds a mac.
     */
    public static final String[] sampleSources = {
        "{\"url\":\"http://xxx\",\"headers\":{\"User-Agent\":\"Player\"},\"format\":\"normal\",\"b64decode\":\"false\"}", 
        "{\"url\":\"http://xxx\",\"user\":\"test\",\"pass\":\"123\",\"headers\":{\"User-Agent\":\"Player\"},\"format\":\"xtream\",\"b64decode\":\"false\"}", 
        "{\"url\":\"http://host:8080/c/\",\"mac\":\"00:1A:79:00:00:00\",\"headers\":{\"User-Agent\":\"Player\"},\"format\":\"stalker\",\"b64decode\":\"false\"}", 
        "{\"url\":\"http://xxx\",\"user\":\"test\",\"pass\":\"123\",\"headers\":{\"User-Agent\":\"Player\"},\"format\":\"scheme\",\"b64decode\":\"false\"}"
    };

    public static void hideKeyboardAndFocus(EditText search, EditText channel, CustomRecyclerView channels) {
        LiveViewUtils.hideKeyboard(search);
        LiveViewUtils.hideKeyboard(channel);
        if (search != null && search.hasFocus()) {
            search.clearFocus();
        }
        if (channel != null && channel.hasFocus()) {
            channel.clearFocus();
        }
        // The window-level hide uses the list first, then the channel input, then the search
        // input, so the call still happens when only some of the views are given.
        View fallback = channels != null ? channels : (channel != null ? channel : search);
        if (fallback != null) {
            Context ctx = fallback.getContext();
            if (ctx != null) {
                InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(fallback.getWindowToken(), 0);
                }
            }
        }
        if (channels != null) {
            channels.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            // In touch mode the list is not given focus. Under key navigation it takes focus back
            // from the inputs that were just cleared.
            if (!channels.isInTouchMode()) {
                channels.requestFocus();
            }
        }
    }

    public static void limitListHeight(CustomRecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        Context ctx = recyclerView.getContext();
        int itemHeight = LiveViewUtils.dpToPx(ctx, 37);
        int space = LiveViewUtils.dpToPx(ctx, 6);
        int visible = 4;
        // The height fits five rows and four gaps; at density 2 that is 74*5 + 12*4 = 418 px. Both
        // the max height and the layout height are set, so the list is fixed at that size.
        int maxH = itemHeight * 5 + space * Math.max(0, visible);
        recyclerView.setMaxHeight(maxH);
        ViewGroup.LayoutParams clp = recyclerView.getLayoutParams();
        if (clp != null) {
            clp.height = maxH;
            recyclerView.setLayoutParams(clp);
        }
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
        recyclerView.requestLayout();
    }

    public static int dpToPx(Context ctx, float dp) {
        if (ctx == null) {
            // Without a context, the dp value is returned as pixels, truncated.
            return (int)dp;
        }
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 37 dp at density 1.5 gives 55.5 + 0.5 = 56 px.
        return (int)(dp * scale + 0.5f);
    }

    public static void sizeListHeight(CustomRecyclerView recyclerView, int itemCount, int maxHeightDp) {
        if (recyclerView == null) {
            return;
        }
        Context ctx = recyclerView.getContext();
        int itemHeight = LiveViewUtils.dpToPx(ctx, 37);
        int space = LiveViewUtils.dpToPx(ctx, 6.0f);
        int maxH = LiveViewUtils.dpToPx(ctx, maxHeightDp);
        int count = Math.max(itemCount, 0);
        // The total is the rows plus the gaps between them, and zero items still reserve one row.
        // At density 1, with 3 items and a 100 dp maximum: 3*37 + 2*6 = 123, which is clamped to
        // 100.
        int totalH = count <= 0 ? itemHeight : itemHeight * count + space * Math.max(0, count - 1);
        int visH = Math.min(maxH, Math.max(itemHeight, totalH));
        recyclerView.setMaxHeight(maxH);
        ViewGroup.LayoutParams clp = recyclerView.getLayoutParams();
        if (clp != null) {
            clp.height = visH;
            recyclerView.setLayoutParams(clp);
        }
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), 0);
        recyclerView.requestLayout();
    }

    public static void bindEditAndList(EditText search, EditText channel, CustomRecyclerView channels) {
        LiveViewUtils.setupEditText(search, channels);
        LiveViewUtils.setupEditText(channel, channels);
        // instanceof is false for null, so this check also skips a missing list.
        if (channels instanceof CustomRecyclerView) {
            channels.addOnItemTouchListener(new FieldClearTouchListener(search, channel, channels));
        }
    }

    public static void setupEditText(EditText editText, CustomRecyclerView channels) {
        if (editText == null) {
            return;
        }
        // Each input is made focusable and clickable and gets editor, touch and focus listeners
        // tied to the list, with fixed type codes selecting their behavior.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.setClickable(true);
        editText.setImeOptions(6);
        editText.setOnEditorActionListener(new EditorActionListener(editText, 8));
        editText.setOnTouchListener(new TouchHandler(channels, 6));
        editText.setOnFocusChangeListener(new FocusHandler(channels, 5));
    }

    public static void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        Context ctx = editText.getContext();
        if (ctx == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static String fileNameWithoutExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Only the last path segment is used. A dot at index 0 is not treated as an extension, so
        // "/a/list.m3u" gives "list" while ".cfg" stays ".cfg".
        String name = new File(path).getName();
        int dot = name.lastIndexOf(46);
        if (dot > 0) {
            return name.substring(0, dot);
        }
        return name;
    }

    public static void setupRecyclerFocus(CustomRecyclerView rv, boolean stopTop, View ... inputs) {
        if (rv == null) {
            return;
        }
        // Bottom padding starts at zero; updateListPadding can set it later, once rows are
        // measured.
        rv.setPadding(rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(), 0);
        rv.setClipToPadding(true);
        rv.setHasFixedSize(true);
        rv.setFocusable(true);
        rv.setFocusableInTouchMode(false);
        rv.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        View anchorUp = null;
        // Each visible input points its up focus at the list. The first visible EditText becomes
        // the list's down target; other views join the up chain but never become the down target.
        for (View v : inputs) {
            // Hidden inputs are left out of the focus chain.
            if (v == null || v.getVisibility() != View.VISIBLE) continue;
            v.setNextFocusUpId(rv.getId());
            if (anchorUp != null || !(v instanceof EditText)) continue;
            anchorUp = v;
        }
        if (anchorUp != null) {
            rv.setNextFocusDownId(anchorUp.getId());
        }
        // Any previous item listener is cleared. addOnScrollListener adds to a list, so each call
        // to this method registers one more scroll listener.
        rv.setOnItemListener(null);
        rv.addOnScrollListener(new CustomScrollListener(rv, 0));
        if (stopTop) {
            rv.post(new RecyclerViewRunnable(rv, 1));
            rv.addOnLayoutChangeListener(new LayoutChangeListener(rv));
        }
        rv.setOnFocusChangeListener(new FocusChangeHandler(rv, inputs, 1));
    }

    /** Sets the bottom padding so that only whole rows are visible. */
    public static void updateListPadding(CustomRecyclerView rv) {
        if (rv == null || rv.getHeight() <= 0) {
            return;
        }
        if (rv.getChildCount() == 0) {
            // Row height cannot be measured without children, so a RecyclerViewRunnable is posted
            // instead of guessing a height.
            rv.post(new RecyclerViewRunnable(rv, 3));
            return;
        }

        int itemH = 0;
        if (rv.getChildCount() >= 2) {
            // The distance between the tops of the first two rows includes decorations and
            // spacing. With a single row, its height plus its top and bottom decorations is used.
            itemH = rv.getChildAt(1).getTop() - rv.getChildAt(0).getTop();
        } else {
            View child = rv.getChildAt(0);
            itemH = child.getHeight();
            if (rv.getLayoutManager() != null) {
                itemH += rv.getLayoutManager().getTopDecorationHeight(child) + rv.getLayoutManager().getBottomDecorationHeight(child);
            }
        }

        if (itemH <= 0) {
            return;
        }

        // Bottom padding is the output here, so only the top padding is subtracted. Example:
        // height 400, top padding 10 and row height 43 give 390 / 43 = 9 whole rows and 390 - 387
        // = 3 px of bottom padding.
        int available = (rv.getHeight() - rv.getPaddingTop());
        int visible = Math.max(1, available / itemH);
        int remainder = available - visible * itemH;
        int bottompadding = Math.max(0, remainder);
        // Returning early when the padding already matches means repeated calls change nothing.
        if (bottompadding == rv.getPaddingBottom()) {
            return;
        }

        rv.setPadding(rv.getPaddingLeft(), rv.getPaddingTop(), rv.getPaddingRight(), bottompadding);
        rv.setClipToPadding(true);
    }

    public static void styleChannelText(TextView view, boolean selected, boolean clear, LivePlayActivity lm) {
        if (view == null) {
            return;
        }
        // Focused styling applies only outside touch mode; in touch mode a selected row falls
        // through to the normal branches.
        if (selected && LiveViewUtils.isNotTouchMode(view)) {
            view.setTextColor(-1);
            view.setBackground(LivePlayActivity.getFocusedBackground());
            TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.MARQUEE;
            view.setEllipsize(truncateAt);
            return;
        }
        view.setBackgroundResource(2131231210);
        // When clear is set and an activity is given, the text uses its selected color with
        // marquee; otherwise the text color is -1 with an end ellipsis.
        if (clear && lm != null) {
            view.setTextColor(lm.getSelectedTextColor());
            TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.MARQUEE;
            view.setEllipsize(truncateAt);
        } else {
            view.setTextColor(-1);
            TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
            view.setEllipsize(truncateAt);
        }
    }

    public static void setFocusDownForTextView(TextView view, int position, int itemCount, int targetId) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(false);
            view.setClickable(true);
            view.setLongClickable(true);
        }
        if (view == null) {
            return;
        }
        // Only the last row links down to targetId. With 5 items, position 4 gets targetId and
        // positions 0-3 get -1; every row gets -1 when itemCount is 0 or targetId is -1.
        if (itemCount > 0 && position >= itemCount - 1 && targetId != -1) {
            view.setNextFocusDownId(targetId);
        } else {
            view.setNextFocusDownId(-1);
        }
    }

    public static void setFocusDownForItems(View root, int position, int itemCount, int targetId) {
        if (root == null) {
            return;
        }
        // Applies the last-row rule to four child views found by id; any that are absent are
        // skipped by the null checks.
        LiveViewUtils.setFocusDownForTextView((TextView) root.findViewById(2131428557), position, itemCount, targetId);
        LiveViewUtils.setFocusDownForLast(root.findViewById(2131428554), position, itemCount, targetId);
        LiveViewUtils.setFocusDownForLast(root.findViewById(2131428555), position, itemCount, targetId);
        LiveViewUtils.setFocusDownForLast(root.findViewById(2131428422), position, itemCount, targetId);
    }

    public static void setFocusDownForLast(View view, int position, int itemCount, int targetId) {
        if (view == null) {
            return;
        }
        // Same rule as setFocusDownForTextView, but the focusable and click flags are left
        // untouched.
        if (itemCount > 0 && position >= itemCount - 1 && targetId != -1) {
            view.setNextFocusDownId(targetId);
        } else {
            view.setNextFocusDownId(-1);
        }
    }

    public static void refreshChangedItems(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int oldPosition, int newPosition) {
        if (adapter == null || oldPosition == newPosition) {
            return;
        }
        // The shared lock object is passed as the payload, so bind code can recognize this partial
        // change. Positions out of range, such as -1 for "no previous row", are skipped.
        Object payload = lock;
        if (oldPosition >= 0 && oldPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(oldPosition, payload);
        }
        if (newPosition >= 0 && newPosition < adapter.getItemCount()) {
            adapter.notifyItemChanged(newPosition, payload);
        }
    }

    public static void postOrRun(RecyclerView rv, Runnable task) {
        if (rv != null) {
            // With a null list, the task runs at once on the calling thread instead of being
            // queued on the view.
            rv.post(task);
        } else {
            task.run();
        }
    }

    public static boolean hasDuplicateName(List<AddressItem> items, String name, AddressItem skip) {
        if (items == null || TextUtils.isEmpty(name)) {
            return false;
        }
        // Names are compared trimmed, so " News " matches "News". Blank names never count as
        // duplicates.
        String target = name.trim();
        if (target.isEmpty()) {
            return false;
        }
        String skipId = skip != null ? skip.getItemId() : null;
        for (AddressItem item : items) {
            if (item == null) continue;
            // The skipped item is matched by reference, then by its itemId when it has one, and by
            // equals only when it has no id. As a result, a copy of the edited item that has the
            // same id is not reported as its own duplicate.
            if (skip != null && (item == skip || !TextUtils.isEmpty(skipId) && skipId.equals(item.getItemId()) || TextUtils.isEmpty(skipId) && skip.equals(item))) continue;
            String itemName = item.getLiveUrlName();
            if (itemName == null || !target.equals(itemName.trim())) continue;
            return true;
        }
        return false;
    }

    public static void scrollToPosition(CustomRecyclerView recyclerView, int targetPosition) {
        if (recyclerView == null) {
            return;
        }
        int count = recyclerView.getItemCount();
        if (count <= 0) {
            return;
        }
        // Clamping with 10 items: 15 becomes 9 and -1 becomes 0.
        int clamped = Math.max(0, Math.min(targetPosition, count - 1));
        // userScrolled and the focus position are set right away, even when the scroll itself is
        // deferred.
        recyclerView.userScrolled = false;
        recyclerView.setmCurrentFocusPosition(clamped);
        RecyclerViewTask runnable = new RecyclerViewTask(recyclerView, clamped, 0);
        // Before the view is measured, or during a layout pass, the scroll is posted; otherwise it
        // runs immediately.
        if (recyclerView.getHeight() <= 0 || recyclerView.isComputingLayout()) {
            recyclerView.post(runnable);
        } else {
            runnable.run();
        }
    }

    public static void selectSelectedItem(CustomRecyclerView recyclerView, ArrayList<AddressItem> items) {
        if (recyclerView == null || items == null || items.isEmpty()) {
            return;
        }
        // Falls back to row 0 when no item is selected; if several items are selected, the first
        // one is used.
        int target = 0;
        int i = 0;
        while (i < items.size()) {
            AddressItem item = items.get(i);
            if (item != null && item.isSelected()) {
                target = i;
                break;
            }
            ++i;
        }
        LiveViewUtils.scrollToPosition(recyclerView, target);
    }

    public static void setPlaySourceIndex(LivePlayActivity activity, int index) {
        // Search is marked closed, and the index goes to both the activity and the static field
        // that buildEpgConfigJson reads.
        searchOpen = false;
        if (activity != null) {
            activity.liveSourceIndex = index;
        }
        liveSourceIndex = index;
    }

    public static boolean isDirectFocus(View target, int focusedPosition, int position) {
        // True only for the focused position under key navigation; in touch mode it is always
        // false.
        return focusedPosition == position && LiveViewUtils.isNotTouchMode(target);
    }

    public static boolean isNotTouchMode(View view) {
        if (view == null) {
            return false;
        }
        return !view.isInTouchMode();
    }

    public static void focusDialogItem(Dialog dialog) {
        View focusView;
        // Focus is requested through a post, so it runs on a later turn of the view's message
        // queue. Nothing happens when the view is absent or not visible.
        if (dialog == null || (focusView = dialog.findViewById(2131428110)) == null || focusView.getVisibility() != View.VISIBLE) {
            return;
        }
        focusView.post(new FocusRequester(0, focusView));
    }

    /** Maps script files under the app root to the local server, other paths to a file:// URL. */
    public static String toPlayableUrl(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String path = raw.trim().replace('\\', '/');
        String cacheRoot = null;
        try {
            cacheRoot = AppConstants.getInstance().rootPath;
        }
        catch (Throwable throwable) {
        }
        try {
            if (!TextUtils.isEmpty(cacheRoot)) {
                String absCache = new File(cacheRoot).getAbsolutePath().replace('\\', '/');
                String absPath = new File(path).getAbsolutePath().replace('\\', '/');
                // The prefix ends in a slash, so "/root2/x" does not match root "/root". The
                // comparison ignores case, and a path equal to the root gives an empty relative
                // path.
                String cachePrefix = absCache.endsWith("/") ? absCache : absCache.concat("/");
                if (absPath.regionMatches(true, 0, cachePrefix, 0, cachePrefix.length()) || absPath.equalsIgnoreCase(absCache)) {
                    String relative = absPath.length() > cachePrefix.length() ? absPath.substring(cachePrefix.length()) : "";
                    if (relative.startsWith("js/") || relative.startsWith("py/") || relative.startsWith("php/") || relative.startsWith("JS/") || relative.startsWith("PY/") || relative.startsWith("PHP/")) {
                        // HashUtils.localUrlForFile is tried first. Only if it returns empty is a
                        // loopback URL built from the first folder in lower case; for example,
                        // root "/sd/app" and path "/sd/app/JS/a.js" give the path ku9/js/a.js.
                        String stableUrl = HashUtils.localUrlForFile(absPath);
                        if (!TextUtils.isEmpty(stableUrl)) {
                            return stableUrl;
                        }
                        int slash = relative.indexOf(47);
                        if (slash > 0) {
                            String type = relative.substring(0, slash).toLowerCase(Locale.US);
                            String name = relative.substring(slash + 1);
                            return "http://127.0.0.1/ku9/" + type + "/" + name;
                        }
                    }
                }
            }
        }
        catch (Exception exception) {
        }
        if (path.startsWith("file://")) {
            return path;
        }
        return "file://".concat(path);
    }

    public static boolean containsSentinel(List<?> items) {
        // Detects the payload sent by refreshChangedItems inside a bind payload list.
        return items != null && items.contains(lock);
    }

    /**
     * Only the pending credentials and the EPG overrides are reset; the search and filter fields
     * keep their values.
     */
    public static void resetState() {
        pendingUrl = "";
        pendingUser = "";
        pendingPass = "";
        pendingMac = "";
        pendingHeaders = "";
        epgCacheIndex = -1;
        epgTimeZoneIndex = -1;
        epgExternalStorage = null;
    }

    public static JSONObject buildEpgConfigJson() {
        JSONObject config = new JSONObject();
        try {
            int openDialog = liveSourceIndex;
            // An open search reports -1. Otherwise the index comes from the popup's activity when
            // both exist, and from the static field if not.
            if (searchOpen) {
                openDialog = -1;
            } else {
                ChannelPopup channelPopup = LivePlayActivity.channelPopup;
                if (channelPopup != null) {
                    LivePlayActivity activity = channelPopup.activity;
                    if (activity != null) {
                        openDialog = activity.liveSourceIndex;
                    }
                }
            }
            config.put("openSubscribeDialog", openDialog);
            config.put("searchOpen", searchOpen);
            config.put("searchQuery", searchQuery);
            config.put("epgFormat", epgFormat);
            // Each override wins when set (an index >= 0 or a non-null flag); otherwise the saved
            // setting is read.
            int cacheIndex = epgCacheIndex >= 0 ? epgCacheIndex : Hawk.get("EPG缓存设置", Integer.valueOf(AppSettings.getInstance().epgCacheSetting)).intValue();
            int timeZoneIndex = epgTimeZoneIndex >= 0 ? epgTimeZoneIndex : AppSettings.getInstance().getEpgTimeZoneIndex();
            boolean externalStorage = epgExternalStorage != null ? epgExternalStorage.booleanValue() : AppSettings.getInstance().isEpgExternalStorage();
            config.put("epgCacheIndex", cacheIndex);
            config.put("epgTimeZoneIndex", timeZoneIndex);
            config.put("epgExternalStorage", externalStorage);
        }
        catch (Exception exception) {
        }
        // An exception leaves whatever keys were put before it, so callers can receive a partial
        // object.
        return config;
    }

    public static void bindHeaderFillButton(EditText editText, TextView button) {
        if (button == null) {
            return;
        }
        // editText is dereferenced without a null check, so it must be non-null whenever button
        // is.
        button.setVisibility(View.VISIBLE);
        button.setFocusable(true);
        button.setClickable(true);
        editText.setNextFocusRightId(button.getId());
        button.setNextFocusLeftId(editText.getId());
        CharSequence hint = editText.getHint();
        // The button fills the input with its hint, or with a default User-Agent header JSON when
        // the input has no hint.
        String text = TextUtils.isEmpty(hint) ? "{\"User-Agent\":\"Player\"}" : hint.toString();
        button.setOnClickListener(new FillTextClickListener(editText, text, 12));
    }

    /** Whether the view is on screen in a window that has focus, so a focus change on it is real. */
    public static boolean isFocusActive(View view) {
        return view != null && view.isShown() && view.hasWindowFocus();
    }
}
