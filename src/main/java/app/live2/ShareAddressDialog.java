/*
 * Creates or edits a network-disk address entry for FTP, SMB or WebDAV and hands it to the
 * callback owner. The constructor binds labelled input rows, fills them from an existing
 * AddressItem or from defaults, selects the protocol and registers on the EventBus; dismiss
 * unregisters. The protocol string decides which rows are visible and which of the duplicated
 * credential and disk-name inputs are read, and setProtocol copies text between these twin inputs
 * on a switch. applyAddress validates the visible inputs and builds an AddressItem whose ext
 * carries port, share and category through NetdiskConfig. Bus events let other components fill
 * inputs, reset them or submit.
 */
package app.live2;

import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.audio.decoder.DecoderUtil;
import app.live.ItemClickListener;
import app.media4.SubtitleUtil;
import app.nodejs.HashUtils;
import app.nodejs.NetdiskUtils;
import app.nodejs.ToastUtils;
import app.player.exo.FocusHandler;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.event.BusEvent;
import app.config.NetdiskConfig;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareAddressDialog extends ImmersiveDialog {

    public final LivePlayActivity activity;
    public final int eventType = 9;
    public final AddressItem address;
    /**
     * When null, applyAddress still toasts success and closes without storing anything; otherwise
     * the owner's replaceItem decides whether the dialog closes.
     */
    public final ModelBinder callback;

    public final EditText hostInput;
    public final EditText portInput;
    public final EditText userInput;
    public final EditText passInput;
    public final EditText davUserInput;
    public final EditText davPassInput;
    public final View userLayout;
    public final View davLayout;
    public final View davPassLayout;
    public final TextView ftpTab;
    public final TextView smbTab;
    public final TextView webdavTab;
    public final View smbLayout;
    public final EditText shareInput;
    public final EditText diskNameInput;
    public final EditText diskNameAltInput;
    public final View diskNameLayout;
    public final EditText categoryInput;
    public final View portLayout;
    /**
     * Zero means no accent colour, and styleTab then falls back to a fixed colour.
     */
    public final int accentColor;
    /**
     * Five dp converted to pixels for the display density, used as the corner radius of every tab
     * background.
     */
    public final float cornerRadius;
    /**
     * Starts as ftp. Only setProtocol writes it, and its callers pass ftp, smb, webdav or a value
     * accepted by NetdiskUtils.isSupportedFormat.
     */
    public String protocol = "ftp";

    public ShareAddressDialog(LivePlayActivity context, AddressItem address, ModelBinder callback) {
        super(context, R.style.BaseDialog);
        this.activity = context;
        this.address = address;
        this.callback = callback;
        setContentView(R.layout.act_share_address_dialog);
        setCanceledOnTouchOutside(true);
        accentColor = context.getAccentColor();
        cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5,
                context.getResources().getDisplayMetrics());

        TextView titleView = findViewById(R.id.title_tv);
        titleView.setText(address == null ? "添加网盘协议" : "编辑网盘协议");

        // Protocol tabs
        View protocolRow = findViewById(R.id.protocol_row);
        ((TextView) protocolRow.findViewById(R.id.label)).setText("协议类型");
        ftpTab = protocolRow.findViewById(R.id.radio_ftp);
        smbTab = protocolRow.findViewById(R.id.radio_smb);
        webdavTab = protocolRow.findViewById(R.id.radio_webdav);
        setupTab(ftpTab, "FTP", () -> setProtocol("ftp"));
        setupTab(smbTab, "SMB", () -> setProtocol("smb"));
        setupTab(webdavTab, "WebDAV", () -> setProtocol("webdav"));

        hostInput = bindField(R.id.path_field, "主机地址", "主机名或 IP");
        portInput = bindField(R.id.port_field, "连接端口", "21");
        userLayout = findViewById(R.id.user_field);
        // User and password sit in one two-column row layout and are picked by left or right ids.
        // The SMB share and disk name reuse the same layout under smb_field.
        userInput = bindLoginField(userLayout, true, "登录账号", "用户名");
        passInput = bindLoginField(userLayout, false, "登录密码", "输入密码");
        // Plain TYPE_CLASS_TEXT without a password variation shows the password unmasked.
        passInput.setInputType(InputType.TYPE_CLASS_TEXT);
        davUserInput = bindField(R.id.user_webdav_field, "登录账号", "WebDAV 用户名");
        davPassInput = bindField(R.id.pass_webdav_field, "登录密码", "输入密码");
        davPassInput.setInputType(InputType.TYPE_CLASS_TEXT);
        // The same row views that bindField looked up, kept so setProtocol can hide or show whole
        // rows.
        davLayout = findViewById(R.id.user_webdav_field);
        davPassLayout = findViewById(R.id.pass_webdav_field);

        smbLayout = findViewById(R.id.smb_field);
        shareInput = bindLoginField(smbLayout, true, "共享名称", "SMB 共享名");
        diskNameInput = bindLoginField(smbLayout, false, "网盘名称", "必填，列表显示");
        // There are two disk-name inputs: diskNameInput in the SMB row and diskNameAltInput in its
        // own row for FTP and WebDAV.
        diskNameAltInput = bindField(R.id.name_ftpwebdav_field, "网盘名称", "必填，列表显示");
        diskNameLayout = findViewById(R.id.name_ftpwebdav_field);
        categoryInput = bindField(R.id.category_field, "大分类", "可选；留空则仅按文件夹分组");
        portLayout = findViewById(R.id.port_field);

        // Action buttons
        TextView apply = findViewById(R.id.apply_tv);
        TextView clear = findViewById(R.id.clear_tv);
        TextView submit = findViewById(R.id.submit_tv);
        apply.setOnClickListener(v -> applyAddress());
        clear.setOnClickListener(v -> resetFields());
        submit.setOnClickListener(v -> applyAddress());

        // Editing an entry: names and credentials go into both twin inputs first, and an
        // unsupported stored format falls back to ftp.
        if (address != null) {
            String liveUrlName = address.getLiveUrlName();
            setDiskName(liveUrlName == null ? "" : liveUrlName);
            String requestUrl = address.getRequestUrl();
            hostInput.setText(requestUrl == null ? "" : requestUrl);
            setCredentials(address.getUser(), address.getPass());
            String format = address.getFormat();
            if (!NetdiskUtils.isSupportedFormat(format)) format = "ftp";
            setProtocol(format);
            // The port is written after setProtocol because switching away from ftp overwrites the
            // port with that protocol's default.
            NetdiskConfig cfg = NetdiskConfig.fromItem(address);
            // A stored port above zero wins. Otherwise ftp gets 21, smb keeps the 445 that
            // setProtocol just wrote, and webdav stays empty.
            if (cfg.port > 0) portInput.setText(String.valueOf(cfg.port));
            else if ("ftp".equals(format)) portInput.setText("21");
            shareInput.setText(cfg.share == null ? "" : cfg.share);
            categoryInput.setText(cfg.category == null ? "" : cfg.category);
        } else {
            setProtocol("ftp");
            portInput.setText("21");
        }
        updateHints();

        LiveViewUtils.bindEditAndList(hostInput, portInput, null);
        LiveViewUtils.bindEditAndList(userInput, passInput, null);
        LiveViewUtils.bindEditAndList(davUserInput, davPassInput, null);
        LiveViewUtils.bindEditAndList(shareInput, diskNameInput, null);
        LiveViewUtils.bindEditAndList(diskNameAltInput, categoryInput, null);
        // Guarded so the same instance is not registered twice, which EventBus rejects; dismiss
        // does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Null-safe read: a null input or null Editable yields an empty string, otherwise the trimmed
     * text from DecoderUtil.getTrimmedText.
     */
    public static String textOf(EditText et) {
        return et == null || et.getText() == null ? "" : DecoderUtil.getTrimmedText(et);
    }

    /**
     * Hints follow the current protocol. WebDAV expects a full root URL with the port inside it,
     * and SMB expects a host without the share path.
     */
    public final void updateHints() {
        if (hostInput != null) {
            if ("webdav".equals(protocol)) {
                hostInput.setHint("完整根地址，如 https://host/dav");
            } else if ("smb".equals(protocol)) {
                hostInput.setHint("主机名或 IP（不含共享路径）");
            } else {
                hostInput.setHint("主机名或 IP");
            }
        }
        if (userInput != null) {
            if ("smb".equals(protocol)) {
                userInput.setHint("DOMAIN\\用户 或 用户@DOMAIN");
            } else {
                userInput.setHint("FTP 用户名");
            }
        }
        if (davUserInput != null) {
            davUserInput.setHint("WebDAV 用户名");
        }
        if (portInput != null) {
            if ("smb".equals(protocol)) {
                portInput.setHint("默认 445");
            } else if ("ftp".equals(protocol)) {
                portInput.setHint("默认 21");
            } else {
                portInput.setHint("端口写在地址里");
            }
        }
    }

    /**
     * Looks up a labelled row by id and returns its input. The row must contain label and input
     * ids, or setText throws NullPointerException.
     */
    public final EditText bindField(int id, String title, String hint) {
        View item = findViewById(id);
        TextView label = item.findViewById(R.id.label);
        EditText input = item.findViewById(R.id.input);
        label.setText(title);
        input.setHint(hint);
        return input;
    }

    /**
     * isLeft picks the user_label and user_input pair, otherwise pass_label and pass_input, so one
     * row yields two inputs.
     */
    public static EditText bindLoginField(View root, boolean isLeft, String title, String hint) {
        int labelId = isLeft ? R.id.user_label : R.id.pass_label;
        int inputId = isLeft ? R.id.user_input : R.id.pass_input;
        TextView label = root.findViewById(labelId);
        EditText input = root.findViewById(inputId);
        label.setText(title);
        input.setHint(hint);
        return input;
    }

    /**
     * Writes both twin inputs so that whichever one is visible after a protocol switch already
     * holds the value; null becomes empty, as in setCredentials.
     */
    public final void setDiskName(String name) {
        String n = name == null ? "" : name;
        if (diskNameInput != null) diskNameInput.setText(n);
        if (diskNameAltInput != null) diskNameAltInput.setText(n);
    }

    public final void setCredentials(String user, String pass) {
        String u = user == null ? "" : user;
        String p = pass == null ? "" : pass;
        if (userInput != null) userInput.setText(u);
        if (passInput != null) passInput.setText(p);
        if (davUserInput != null) davUserInput.setText(u);
        if (davPassInput != null) davPassInput.setText(p);
    }

    /**
     * Reads from the pair visible for the current protocol: the WebDAV inputs for webdav, and the
     * shared FTP/SMB inputs otherwise.
     */
    public final String getPassText() {
        return textOf("webdav".equals(protocol) ? davPassInput : passInput);
    }

    public final String getUserText() {
        return textOf("webdav".equals(protocol) ? davUserInput : userInput);
    }

    /**
     * sameProtocol and wasWebdav are captured before protocol is overwritten, because the
     * credential copy and the port reset below depend on the previous value.
     */
    public final void setProtocol(String fmt) {
        if (fmt == null) fmt = "ftp";
        boolean sameProtocol = fmt.equals(protocol);
        boolean wasWebdav = "webdav".equals(protocol);
        protocol = fmt;
        boolean webdav = "webdav".equals(protocol);

        if (portLayout != null) {
            boolean showPort = "ftp".equals(protocol) || "smb".equals(protocol);
            portLayout.setVisibility(showPort ? View.VISIBLE : View.GONE);
        }
        if (userLayout != null) userLayout.setVisibility(webdav ? View.GONE : View.VISIBLE);
        if (davLayout != null) davLayout.setVisibility(webdav ? View.VISIBLE : View.GONE);
        if (davPassLayout != null) davPassLayout.setVisibility(webdav ? View.VISIBLE : View.GONE);

        // Keep credential text when switching between ftp/smb (same fields); only mirror for webdav
        if (!sameProtocol) {
            // Example: typing alice as the user under ftp and then choosing webdav copies alice
            // into davUserInput. Going back to smb copies the WebDAV values over the FTP/SMB
            // inputs, discarding earlier edits there.
            if (webdav && !wasWebdav) {
                swapCredentials(true);
            } else if (!webdav && wasWebdav) {
                swapCredentials(false);
            }
        }

        boolean smb = "smb".equals(protocol);
        if (smbLayout != null) smbLayout.setVisibility(smb ? View.VISIBLE : View.GONE);
        if (diskNameLayout != null)
            diskNameLayout.setVisibility(smb ? View.GONE : View.VISIBLE);

        // Copy the disk name into the visible name field when that field is empty
        if (smb) {
            String alt = textOf(diskNameAltInput);
            if (!TextUtils.isEmpty(alt) && TextUtils.isEmpty(textOf(diskNameInput)))
                diskNameInput.setText(alt);
        } else {
            String main = textOf(diskNameInput);
            if (!TextUtils.isEmpty(main) && TextUtils.isEmpty(textOf(diskNameAltInput)))
                diskNameAltInput.setText(main);
        }

        // A real switch resets the port to the protocol default (21, 445 or empty) and discards a
        // custom port. Re-selecting ftp only refills an empty port.
        if (!sameProtocol) {
            if ("ftp".equals(protocol)) portInput.setText("21");
            else if ("smb".equals(protocol)) portInput.setText("445");
            else portInput.setText("");
        } else if ("ftp".equals(protocol) && TextUtils.isEmpty(textOf(portInput))) {
            portInput.setText("21");
        }
        updateHints();
        updateTabs();
    }

    /**
     * True copies the FTP/SMB credentials into the WebDAV pair, and false copies them back; either
     * way the destination is overwritten.
     */
    public final void swapCredentials(boolean toWebdav) {
        if (toWebdav) {
            if (davUserInput != null) davUserInput.setText(textOf(userInput));
            if (davPassInput != null) davPassInput.setText(textOf(passInput));
        } else {
            if (userInput != null) userInput.setText(textOf(davUserInput));
            if (passInput != null) passInput.setText(textOf(davPassInput));
        }
    }

    /**
     * Tabs take D-pad focus but not touch focus, so in touch mode a tap clicks at once instead of
     * first taking focus.
     */
    public final void setupTab(TextView tab, String label, Runnable onSelect) {
        if (tab == null) return;
        tab.setText(label);
        tab.setFocusable(true);
        tab.setFocusableInTouchMode(false);
        tab.setClickable(true);
        tab.setOnClickListener(new ItemClickListener(this, onSelect, 6));
        tab.setOnFocusChangeListener(new FocusHandler(this, 2));
        tab.setOnTouchListener(new TouchHandler(this, 2));
    }

    public final void updateTabs() {
        styleTab(ftpTab, "ftp".equals(protocol));
        styleTab(smbTab, "smb".equals(protocol));
        styleTab(webdavTab, "webdav".equals(protocol));
    }

    /**
     * A new background is built on each call. A pressed tab, or a focused tab outside touch mode,
     * gets the accent fill with the fixed text colour. Otherwise it gets the fixed inactive fill,
     * with accent-coloured text only for the selected protocol.
     */
    public final void styleTab(TextView tab, boolean selected) {
        if (tab == null) return;
        int color = accentColor != 0 ? accentColor : 0xFF4CAF50;
        boolean active = tab.isPressed() || (tab.isFocused() && !tab.isInTouchMode());
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(cornerRadius);
        if (active) {
            bg.setColor(color);
            tab.setBackground(bg);
            tab.setTextColor(0xFFFFFFFF);
        } else {
            bg.setColor(0x1AFFFFFF);
            tab.setBackground(bg);
            tab.setTextColor(selected ? color : 0xFFFFFFFF);
        }
    }

    /**
     * Credentials are cleared before setProtocol, so the swap copies empty values. If the protocol
     * was smb or webdav, the switch to ftp replaces the computed default with 21, so the dialog
     * always ends on ftp with port 21.
     */
    public final void resetFields() {
        setDiskName("");
        hostInput.setText("");
        String defPort = "ftp".equals(protocol) ? "21" : "smb".equals(protocol) ? "445" : "";
        portInput.setText(defPort);
        setCredentials("", "");
        shareInput.setText("");
        categoryInput.setText("");
        setProtocol("ftp");
    }

    /**
     * The name comes from the input visible for the protocol; for ftp or webdav an empty alternate
     * falls back to the SMB-row name. Checks run in order: address, then share (smb only), then
     * name. The first failure shows a toast and leaves the dialog open.
     */
    public final void applyAddress() {
        String name = "smb".equals(protocol) ? textOf(diskNameInput) : textOf(diskNameAltInput);
        if (TextUtils.isEmpty(name) && !"smb".equals(protocol)) name = textOf(diskNameInput);
        String path = textOf(hostInput);
        String user = getUserText();
        String pass = getPassText();
        AddressItem item = null;

        if (TextUtils.isEmpty(path)) {
            ToastUtils.display(2, "请输入地址");
        } else if ("smb".equals(protocol) && TextUtils.isEmpty(textOf(shareInput))) {
            ToastUtils.display(2, "请填写共享名称");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.display(2, "请填写网盘名称");
        } else {
            item = new AddressItem();
            item.setRequestUrl(path);
            item.setLiveUrl(path);
            item.setUser(user);
            item.setPass(pass);
            item.setFormat(protocol);
            item.setHeaders("");
            NetdiskConfig cfg = new NetdiskConfig();
            String portText = textOf(portInput);
            // Port text that is empty, non-numeric or outside 1 to 65535 becomes
            // NetdiskConfig.defaultPort for the protocol. For example, 70000 or abc both fall
            // back, while 2121 is kept.
            int port = 0;
            if (!TextUtils.isEmpty(portText)) {
                try {
                    port = Integer.parseInt(portText.trim());
                } catch (Exception ignored) {
                }
            }
            if (port <= 0 || port >= 65536) port = NetdiskConfig.defaultPort(protocol);
            cfg.port = port;
            cfg.share = textOf(shareInput);
            cfg.category = textOf(categoryInput);
            cfg.extra = "";
            item.setExt(cfg.toExt());
            item.setLiveUrlName(name);
            // The id hashes name, path, protocol and user joined by underscores. Changing any of
            // them gives a new id, while the password does not affect it.
            item.setItemId(HashUtils.hash(name + "_" + path + "_" + protocol + "_" + user, "MD5"));
            item.setSelected(false);
        }
        if (item != null) {
            // An edited entry keeps the selected flag of the entry it replaces.
            if (address != null && address.isSelected()) item.setSelected(true);
            // If replaceItem returns false, the dialog stays open and shows no toast.
            if (callback == null
                    || callback.owner.replaceItem(item, address)) {
                ToastUtils.display(0, address == null ? "已添加" : "修改成功");
                dismiss();
            }
        }
    }

    @Override
    public final void dismiss() {
        // Releases the keyboard and focus from every input pair before unregistering and closing.
        LiveViewUtils.hideKeyboardAndFocus(diskNameInput, diskNameAltInput, null);
        LiveViewUtils.hideKeyboardAndFocus(hostInput, portInput, null);
        LiveViewUtils.hideKeyboardAndFocus(userInput, passInput, null);
        LiveViewUtils.hideKeyboardAndFocus(davUserInput, davPassInput, null);
        LiveViewUtils.hideKeyboardAndFocus(shareInput, categoryInput, null);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        // Events are dropped unless applyChannel accepts them for eventType 9, this activity and
        // the current showing state. Each command expects event.data to be a String.
        if (!SubtitleUtil.applyChannel(event, eventType, activity, isShowing())) return;
        // Commands are tested with separate ifs rather than else-if, but each cmd value matches
        // only one branch.
        int cmd = event.type;
        Object data = event.data;

        if (cmd == 1) setDiskName((String) data);
        if (cmd == 2) {
            String in = (String) data;
            if (TextUtils.isEmpty(in)) {
                hostInput.setText("");
            } else {
                String trimmed = in.trim();
                // Text starting with a brace is tried as JSON. url sets the host (empty if
                // absent), and user or pass set credentials while keeping the current value for a
                // missing key. format, or else type, switches protocol if supported. Port (21 when
                // not an int), share and category are applied after that switch, so they survive
                // it. Malformed JSON becomes the host as raw text.
                if (trimmed.startsWith("{")) {
                    try {
                        JSONObject obj = new JSONObject(trimmed);
                        hostInput.setText(obj.optString("url", ""));
                        if (obj.has("user") || obj.has("pass")) {
                            setCredentials(obj.optString("user", getUserText()), obj.optString("pass", getPassText()));
                        }
                        String fmt = obj.optString("format", obj.optString("type", ""));
                        if (NetdiskUtils.isSupportedFormat(fmt)) setProtocol(fmt);
                        if (obj.has("port")) portInput.setText(String.valueOf(obj.optInt("port", 21)));
                        if (obj.has("share")) shareInput.setText(obj.optString("share", ""));
                        if (obj.has("category")) categoryInput.setText(obj.optString("category", ""));
                    } catch (JSONException e) {
                        hostInput.setText(trimmed);
                    }
                } else {
                    hostInput.setText(trimmed);
                }
            }
        }
        // Commands 28 and 29 replace only the user or only the password, re-reading the other
        // value from the visible pair so both twin pairs end up matching.
        if (cmd == 28) setCredentials((String) data, getPassText());
        if (cmd == 29) setCredentials(getUserText(), (String) data);
        // Works like command 2's JSON branch but never touches host or credentials, and plain text
        // or malformed JSON is silently ignored. The format falls back to type, then to the
        // current protocol.
        if (cmd == 30) {
            String in = (String) data;
            if (!TextUtils.isEmpty(in)) {
                String trimmed = in.trim();
                if (trimmed.startsWith("{")) {
                    try {
                        JSONObject obj = new JSONObject(trimmed);
                        if (obj.has("format") || obj.has("type")) {
                            String fmt = obj.optString("format", obj.optString("type", protocol));
                            if (NetdiskUtils.isSupportedFormat(fmt)) setProtocol(fmt);
                        }
                        if (obj.has("port")) portInput.setText(String.valueOf(obj.optInt("port", 21)));
                        if (obj.has("share")) shareInput.setText(obj.optString("share", ""));
                        if (obj.has("category")) categoryInput.setText(obj.optString("category", ""));
                        if (obj.has("path") && TextUtils.isEmpty(textOf(categoryInput))) {
                            obj.has("category");
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        // 清空
        if (cmd == 22) resetFields();
        // 提交
        if (cmd == 23) applyAddress();
    }
}
