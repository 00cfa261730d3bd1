/*
 * Builds and runs the dialog that adds or edits one live-source subscription in one of three
 * flavours chosen from sourceType: a plain URL source (empty or "normal"), a "stalker" portal
 * keyed by MAC, or an "xtream" account. The constructor shows or hides rows for the flavour, wires
 * tabs and buttons, prefills the inputs from an existing AddressItem (decoding a JSON-shaped
 * stored URL when there is one), and registers the dialog on the default EventBus; dismiss
 * unregisters it. Tab selection is held in contentType and outputFormat, and each setter repaints
 * every tab through refreshTabs. submit checks the inputs, builds a new AddressItem, and passes it
 * with the old item to the callback owner's replaceItem. It closes the dialog only when that call
 * accepts the item. Bus events can fill, clear or submit the form.
 */
package app.live2;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import config.PlayConfig;
import app.audio.decoder.DecoderUtil;
import app.event.BusEvent;
import app.player.exo.FocusHandler;
import app.live.ItemClickListener;
import app.media4.SubtitleUtil;
import app.nodejs.HashUtils;
import app.nodejs.NetdiskUtils;
import app.nodejs.ToastUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络订阅弹窗。
 */
public final class LiveAddressDialog extends ImmersiveDialog {

    /**
     * Used for the theme colour and display metrics, and passed to SubtitleUtil.applyChannel so
     * refresh can decide whether an event applies here.
     */
    public final LivePlayActivity activity;
    /**
     * Read only in refresh, where it is forwarded to SubtitleUtil.applyChannel.
     */
    public final int mode;
    public final String sourceType;
    /**
     * The entry being edited, or null when adding. It decides the title, the prefill and the
     * result toast, is passed to replaceItem as the old item, and its selected flag carries over.
     */
    public final AddressItem item;
    /**
     * May be null; submit then skips replaceItem and treats the save as successful.
     */
    public final ModelBinder callback;
    /**
     * Computed once from sourceType. When isStalker and isNormal are both false, the form runs in
     * the account-and-password layout with the output type row.
     */
    public final boolean isStalker;
    /**
     * TextUtils.isEmpty also covers null, so a null sourceType counts as a normal source.
     */
    public final boolean isNormal;
    /**
     * A value of 0 means no theme colour; updateTabStyle then swaps in the green fallback on every
     * repaint.
     */
    public final int themeColor;
    public final float cornerRadius;

    public final EditText nameInput;
    public final EditText urlInput;
    public final EditText userInput;
    public final EditText passInput;
    /**
     * Bound only for normal sources whose layout has the headers row. It stays null otherwise, so
     * every use checks it first.
     */
    public EditText headersInput;
    public final View typeGroup;
    public final TextView liveTab;
    public final TextView vodTab;
    public final TextView allTab;
    /**
     * These three are set only in the account layout. refreshTabs tests liveTypeTab alone because
     * all three are assigned together.
     */
    public TextView liveTypeTab;
    public TextView m3u8Tab;
    public TextView tsTab;

    /**
     * Holds "live", "vod" or "all", matched by refreshTabs. For non-normal sources submit writes
     * it into the ext JSON as "type".
     */
    public String contentType = "all";
    /**
     * Holds "", "m3u8" or "ts". Only non-stalker, non-normal entries store it as ext "output".
     */
    public String outputFormat = "m3u8";

    public LiveAddressDialog(
        LivePlayActivity activity,
        int mode,
        String sourceType,
        AddressItem item,
        ModelBinder callback
    ) {
        super(activity, R.style.AppTheme_Overlay);
        this.activity = activity;
        this.mode = mode;
        this.sourceType = sourceType;
        this.item = item;
        this.callback = callback;
        this.isStalker = "stalker".equals(sourceType);
        this.isNormal = TextUtils.isEmpty(sourceType) || "normal".equals(sourceType);

        // The layout must be set before any findViewById below, otherwise those lookups return
        // null.
        setContentView(R.layout.dialog_address_edit);
        setCanceledOnTouchOutside(true);

        themeColor = activity.getThemeColor();
        // Converts 5dp to pixels; at a density of 2.0 this gives 10px.
        cornerRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5,
            activity.getResources().getDisplayMetrics()
        );

        TextView title = findViewById(R.id.dialog_title);
        if (isNormal) {
            title.setText(item == null ? "添加网络订阅" : "编辑网络订阅");
        } else {
            title.setText(item == null
                ? (isStalker ? "添加 Stalker Portal" : "添加 Xtream Codes")
                : (isStalker ? "编辑 Stalker Portal" : "编辑 Xtream Codes"));
        }

        nameInput = bindField(R.id.row_name, "订阅名称", "名称(选填)");
        urlInput = bindField(R.id.row_url, "订阅地址", "地址");
        // The same row serves as the MAC field for stalker portals and the account field
        // otherwise, so userInput always reads from the row_user view.
        userInput = bindField(R.id.row_user, isStalker ? "设备MAC" : "用户账号", isStalker ? "输入 MAC" : "输入账号");
        passInput = bindField(R.id.row_pass, "登录密码", "输入密码");

        // Stalker portals authenticate with the MAC alone; submit stores an empty password for
        // them.
        View passRow = findViewById(R.id.row_pass);
        if (passRow != null) {
            passRow.setVisibility(isStalker ? View.GONE : View.VISIBLE);
        }

        View userRow = findViewById(R.id.row_user);
        View headersRow = findViewById(R.id.row_headers);
        // Normal sources use no credentials, so both credential rows are hidden and the headers
        // row is the only place headersInput is bound.
        if (isNormal) {
            if (userRow != null) userRow.setVisibility(View.GONE);
            if (passRow != null) passRow.setVisibility(View.GONE);
            if (headersRow != null) {
                headersRow.setVisibility(View.VISIBLE);
                headersInput = bindField(R.id.row_headers, "请求头部", "{\"User-Agent\":\"Player\"}");
                LiveViewUtils.bindHeaderFillButton(headersInput, headersRow.findViewById(R.id.action_toggle));
            }
        } else if (headersRow != null) {
            headersRow.setVisibility(View.GONE);
        }

        // For normal sources the row is hidden, but its tabs are still bound below, so contentType
        // keeps working as state.
        View contentTypeRow = findViewById(R.id.row_content_type);
        if (isNormal && contentTypeRow != null) {
            contentTypeRow.setVisibility(View.GONE);
        }
        ((TextView) contentTypeRow.findViewById(R.id.label)).setText("内容类型");
        liveTab = contentTypeRow.findViewById(R.id.chip_content_one);
        vodTab = contentTypeRow.findViewById(R.id.chip_content_two);
        allTab = contentTypeRow.findViewById(R.id.chip_content_three);
        bindTab(liveTab, "直播", new SourceTypeRunnable(this, 0));
        bindTab(vodTab, "点播", new SourceTypeRunnable(this, 1));
        bindTab(allTab, "全部", new SourceTypeRunnable(this, 2));

        typeGroup = findViewById(R.id.row_live_type);
        // The output type row appears only in the account layout, and its tabs (actions 3–5) are
        // bound only there.
        if (isStalker || isNormal) {
            typeGroup.setVisibility(View.GONE);
        } else {
            typeGroup.setVisibility(View.VISIBLE);
            ((TextView) typeGroup.findViewById(R.id.label)).setText("直播类型");
            liveTypeTab = typeGroup.findViewById(R.id.chip_content_one);
            m3u8Tab = typeGroup.findViewById(R.id.chip_content_two);
            tsTab = typeGroup.findViewById(R.id.chip_content_three);
            bindTab(liveTypeTab, "无", new SourceTypeRunnable(this, 3));
            bindTab(m3u8Tab, "m3u8", new SourceTypeRunnable(this, 4));
            bindTab(tsTab, "ts", new SourceTypeRunnable(this, 5));
        }

        TextView secondaryButton = findViewById(R.id.button_negative);
        TextView primaryButton = findViewById(R.id.button_positive);
        TextView thirdButton = findViewById(R.id.button_neutral);
        TextView fourthButton = findViewById(R.id.button_toggle);
        // The extra toggle button is offered only for normal sources.
        if (fourthButton != null) {
            if (isNormal) {
                fourthButton.setVisibility(View.VISIBLE);
                fourthButton.setOnClickListener(new SubtitleDialogClickListener(this, 0));
            } else {
                fourthButton.setVisibility(View.GONE);
            }
        }
        secondaryButton.setOnClickListener(new SubtitleDialogClickListener(this, 2));
        primaryButton.setOnClickListener(new SubtitleDialogClickListener(this, 3));
        thirdButton.setOnClickListener(new SubtitleDialogClickListener(this, 1));

        if (item != null) {
            String name = item.getLiveUrlName();
            nameInput.setText(name != null ? name : "");

            // Headers already stored on the item win over headers embedded in the JSON URL.
            if (isNormal) {
                String storedUrl = item.getLiveUrl();
                String headers = item.getHeaders() != null ? item.getHeaders() : "";
                if (!TextUtils.isEmpty(storedUrl) && storedUrl.trim().startsWith("{")) {
                    try {
                        JSONObject obj = new JSONObject(storedUrl.trim());
                        urlInput.setText(obj.optString("url", item.getRequestUrl()));
                        if (TextUtils.isEmpty(headers) && obj.has("headers")) {
                            Object headersBlock = obj.opt("headers");
                            headers = headersBlock != null
                                ? (headersBlock instanceof String
                                    ? (String) headersBlock
                                    : String.valueOf(headersBlock))
                                : "";
                        }
                    } catch (JSONException ignored) {
                        // For a malformed JSON string, the request URL is preferred and the raw
                        // stored text is shown only when the request URL is empty.
                        urlInput.setText(!TextUtils.isEmpty(item.getRequestUrl())
                            ? item.getRequestUrl()
                            : storedUrl);
                    }
                } else {
                    urlInput.setText(!TextUtils.isEmpty(item.getRequestUrl())
                        ? item.getRequestUrl()
                        : storedUrl);
                }
                if (headersInput != null) {
                    headersInput.setText(headers);
                }
            } else {
                String storedUrl = item.getLiveUrl();
                if (!TextUtils.isEmpty(storedUrl) && storedUrl.trim().startsWith("{")) {
                    try {
                        JSONObject obj = new JSONObject(storedUrl.trim());
                        urlInput.setText(obj.optString("url", item.getRequestUrl()));
                        // A "mac" key takes priority over "user". Missing keys fall back to the
                        // item's own user and password.
                        if (obj.has("mac")) {
                            userInput.setText(obj.optString("mac", item.getUser()));
                        } else {
                            userInput.setText(obj.optString("user", item.getUser()));
                        }
                        passInput.setText(obj.optString("pass", item.getPass()));
                    } catch (JSONException ignored) {
                        urlInput.setText(!TextUtils.isEmpty(item.getRequestUrl())
                            ? item.getRequestUrl()
                            : storedUrl);
                        String user = item.getUser();
                        userInput.setText(user != null ? user : "");
                        String pass = item.getPass();
                        passInput.setText(pass != null ? pass : "");
                    }
                } else {
                    urlInput.setText(!TextUtils.isEmpty(item.getRequestUrl())
                        ? item.getRequestUrl()
                        : storedUrl);
                    String user = item.getUser();
                    userInput.setText(user != null ? user : "");
                    String pass = item.getPass();
                    passInput.setText(pass != null ? pass : "");
                }
                // The content and output tabs are restored only for non-normal items. Stalker
                // entries ignore the output value.
                PlayConfig playConfig = PlayConfig.parse(item);
                setContentType(playConfig.type);
                if (!isStalker) {
                    setOutputFormat(playConfig.output);
                }
            }
        } else {
            // A new entry starts on "all", and in the account layout on m3u8 output.
            setContentType("all");
            if (!isStalker && !isNormal) {
                setOutputFormat("m3u8");
            }
        }

        LiveViewUtils.bindEditAndList(nameInput, urlInput, null);
        LiveViewUtils.bindEditAndList(userInput, passInput, null);
        if (headersInput != null) {
            LiveViewUtils.bindEditAndList(headersInput, null, null);
        }

        // EventBus throws when the same subscriber is registered twice, so the call is guarded.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns "" for a null field or null text, so submit can read inputs that were never bound;
     * otherwise it returns what DecoderUtil.getTrimmedText gives.
     */
    public static String getText(EditText editText) {
        return editText != null && editText.getText() != null
            ? DecoderUtil.getTrimmedText(editText)
            : "";
    }

    /**
     * Unregisters before closing so a closed dialog stops reacting to bus events; super.dismiss
     * runs last.
     */
    @Override
    public final void dismiss() {
        LiveViewUtils.hideKeyboardAndFocus(nameInput, urlInput, null);
        LiveViewUtils.hideKeyboardAndFocus(userInput, passInput, null);
        if (headersInput != null) {
            LiveViewUtils.hideKeyboardAndFocus(headersInput, null, null);
        }
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    /**
     * Expects rowId to exist and to contain R.id.label and R.id.input children. A missing row
     * fails with a NullPointerException.
     */
    public final EditText bindField(int rowId, String label, String hint) {
        View row = findViewById(rowId);
        TextView labelView = row.findViewById(R.id.label);
        EditText input = row.findViewById(R.id.input);
        labelView.setText(label);
        input.setHint(hint);
        return input;
    }

    /**
     * A tab that is pressed, or focused by D-pad outside touch mode, gets a filled accent
     * background and white text. Otherwise it gets a faint translucent background, with
     * accent-coloured text only when selected. A new drawable is made on each call so that tabs
     * never share one background object.
     */
    public final void updateTabStyle(TextView tab, boolean selected) {
        if (tab == null) {
            return;
        }

        int accentColor = themeColor != 0 ? themeColor : 0xFF4CAF50;
        boolean interacted = tab.isPressed() || (tab.isFocused() && !tab.isInTouchMode());

        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(cornerRadius);

        if (interacted) {
            bg.setColor(accentColor);
            tab.setBackground(bg);
            tab.setTextColor(0xFFFFFFFF);
        } else {
            bg.setColor(0x1AFFFFFF);
            tab.setBackground(bg);
            tab.setTextColor(selected ? accentColor : 0xFFFFFFFF);
        }
    }

    public final void submit() {
        String name = getText(nameInput);
        String address = getText(urlInput);
        String user = getText(userInput);
        String pass = getText(passInput);

        // A blank address stops the save with a toast and leaves the dialog open.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.display(2, "请输入面板地址");
            return;
        }

        AddressItem entity = new AddressItem();
        if (isNormal) {
            // The address is parsed into the entity first so its detected format can be checked.
            // Formats that belong to other tabs are rejected here.
            dialog.AddressListDialog.parseJsonItem(entity, address);
            String detected = entity.getFormat();
            if ("xtream".equals(detected)
                || "stalker".equals(detected)
                || NetdiskUtils.isSupportedFormat(detected)) {
                ToastUtils.display(2, "请到对应页签添加");
                return;
            }
            if (headersInput != null) {
                entity.setHeaders(getText(headersInput));
            }
            // An empty name falls back to the parsed request URL, and to the raw address if that
            // is empty.
            if (name.isEmpty()) {
                name = TextUtils.isEmpty(entity.getRequestUrl())
                    ? address
                    : entity.getRequestUrl();
            }
            entity.setLiveUrlName(name);
            // The id is the MD5 of name, underscore, address; name "A" with address "u" hashes
            // "A_u", so the same pair always yields the same id.
            entity.setItemId(
                HashUtils.hash(name + "_" + address, "MD5")
            );
            entity.setSelected(false);
        } else if ("xtream".equals(sourceType)) {
            if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pass)) {
                ToastUtils.display(2, "请填写账号和密码");
                return;
            }
            // Account entries need both user and password. The URL is normalised once and stored
            // as both the request URL and the live URL.
            address = HashUtils.normalizeUrl(address);
            entity.setRequestUrl(address);
            entity.setLiveUrl(address);
            entity.setUser(user);
            entity.setPass(pass);
            entity.setFormat("xtream");
        } else {
            // Any non-normal source that is not "xtream" takes this branch and needs only the MAC;
            // the password is stored empty.
            if (TextUtils.isEmpty(user)) {
                ToastUtils.display(2, "请填写 MAC 地址");
                return;
            }
            entity.setRequestUrl(address);
            entity.setLiveUrl(address);
            entity.setUser(user);
            entity.setPass("");
            entity.setFormat("stalker");
        }

        // For example, contentType "vod" with output "ts" gives {"type":"vod","output":"ts"} for
        // an account entry and {"type":"vod"} for a stalker portal. If building the JSON fails, it
        // falls back to type "all".
        if (!isNormal) {
            try {
                JSONObject ext = new JSONObject();
                ext.put("type", contentType);
                if (!isStalker) {
                    ext.put("output", outputFormat);
                }
                entity.setExt(ext.toString());
            } catch (Exception ex) {
                entity.setExt("{\"type\":\"all\"}");
            }
            entity.setHeaders("");
            if (name.isEmpty()) {
                name = entity.getRequestUrl();
            }
            entity.setLiveUrlName(name);
            // The user is part of the hash, so the same portal and name under different accounts
            // gets a distinct id.
            entity.setItemId(
                HashUtils.hash(
                    name + "_" + entity.getRequestUrl() + "_" + user,
                    "MD5"
                )
            );
            entity.setSelected(false);
        }

        AddressItem old = item;
        // An entry that was selected stays selected after editing.
        if (old != null && old.isSelected()) {
            entity.setSelected(true);
        }
        if (callback != null) {
            boolean success = callback.owner.replaceItem(entity, old);
            // If replaceItem rejects the entity, the dialog stays open and no toast is shown.
            if (!success) {
                return;
            }
        }
        ToastUtils.display(0, old == null ? "已添加" : "修改成功");
        dismiss();
    }

    public final void refreshTabs() {
        updateTabStyle(liveTab, "live".equals(contentType));
        updateTabStyle(vodTab, "vod".equals(contentType));
        updateTabStyle(allTab, "all".equals(contentType));
        if (liveTypeTab != null) {
            // An empty output value highlights the "无" tab.
            updateTabStyle(liveTypeTab, "".equals(outputFormat));
            updateTabStyle(m3u8Tab, "m3u8".equals(outputFormat));
            updateTabStyle(tsTab, "ts".equals(outputFormat));
        }
    }

    public final void setContentType(String value) {
        contentType = value;
        refreshTabs();
    }

    public final void setOutputFormat(String value) {
        // A null value is treated as "m3u8", while an empty string is kept as it is.
        outputFormat = value != null ? value : "m3u8";
        refreshTabs();
    }

    public final void bindTab(TextView tab, String text, Runnable action) {
        if (tab == null) {
            return;
        }
        tab.setText(text);
        // Tabs accept D-pad focus but not focus on touch, so a tap clicks at once instead of only
        // focusing. A null tab is ignored.
        tab.setFocusable(true);
        tab.setFocusableInTouchMode(false);
        tab.setClickable(true);
        tab.setOnClickListener(new ItemClickListener(this, action, 8));
        tab.setOnFocusChangeListener(new FocusHandler(this, 4));
        tab.setOnTouchListener(new TouchHandler(this, 4));
    }

    /**
     * Runs on the main thread. Event types: 1 sets the name, 2 the portal address, 28 the user, 29
     * the password, 30 the headers, 22 resets the form and 23 submits.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        if (!SubtitleUtil.applyChannel(
            event,
            mode,
            activity,
            isShowing()
        )) {
            return;
        }

        if (event.type == 1) {
            nameInput.setText((String) event.data);
        }
        if (event.type == 2) {
            String portal = (String) event.data;
            if (TextUtils.isEmpty(portal)) {
                urlInput.setText("");
            } else {
                portal = portal.trim();
                // Unlike the prefill, a JSON portal without "url" clears the URL input, and user
                // or password are changed only when their keys are present.
                if (portal.startsWith("{")) {
                    try {
                        JSONObject obj = new JSONObject(portal);
                        urlInput.setText(obj.optString("url", ""));
                        if (obj.has("mac")) {
                            userInput.setText(obj.optString("mac", ""));
                        } else if (obj.has("user")) {
                            userInput.setText(obj.optString("user", ""));
                        }
                        if (obj.has("pass")) {
                            passInput.setText(obj.optString("pass", ""));
                        }
                    } catch (JSONException ignored) {
                        urlInput.setText(portal);
                    }
                } else {
                    urlInput.setText(portal);
                }
            }
        }
        if (event.type == 28) {
            userInput.setText((String) event.data);
        }
        if (event.type == 29) {
            passInput.setText((String) event.data);
        }
        if (event.type == 30 && headersInput != null) {
            headersInput.setText((String) event.data);
        }
        if (event.type == 22) {
            // The reset repeats the defaults used for a new entry.
            nameInput.setText("");
            urlInput.setText("");
            userInput.setText("");
            passInput.setText("");
            if (headersInput != null) {
                headersInput.setText("");
            }
            setContentType("all");
            if (!isStalker && !isNormal) {
                setOutputFormat("m3u8");
            }
        }
        if (event.type == 23) {
            submit();
        }
    }
}
