/*
 * Builds and runs a dialog that adds or edits one EPG source entry: its name, URL, request
 * headers, cache time slot, time-zone offset and cache location. The constructor repurposes shared
 * layout rows, fills the fields from the given item or from stored settings, and wires a D-pad
 * focus chain. The cache choices live in one mutable cacheState; every change to it is followed by
 * refreshLabels or updateButtons to redraw, and by syncPrefs to mirror it into LiveViewUtils
 * static fields. Bus events delivered to refresh drive text fills, picker results, reset and save.
 * save builds a fresh AddressItem and either replaces the edited entry in the host list dialog or
 * appends a new one.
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
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import app.audio.decoder.DecoderUtil;
import app.live.ItemClickListener;
import app.event.BusEvent;
import app.executor.TaskRunner;
import app.live.DispatchTask;
import app.live.KeyActionListener;
import app.media4.SubtitleUtil;
import app.nodejs.AppSettings;
import app.nodejs.EpgCacheConfig;
import app.nodejs.ToastUtils;
import app.player.exo.ClickHandler;
import app.player.exo.FocusHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class EpgEditDialog extends BaseDialog {

    /**
     * Index 0 switches caching off; index i from 1 to 11 is the hour 2*i, so index 3 reads as 6
     * o'clock. refreshLabels reads these entries only after clampCacheIndex has been applied.
     */
    public static final ArrayList CACHE_OPTIONS = new ArrayList(Arrays.asList("关闭缓存", "每天2点", "每天4点", "每天6点", "每天8点", "每天10点", "每天12点", "每天14点", "每天16点", "每天18点", "每天20点", "每天22点"));
    public final LivePlayActivity activity;
    public final EditText nameInput;
    public final EditText urlInput;
    public final EditText headersInput;
    public final EditText cacheInput;
    public final EditText offsetInput;
    public final TextView innerCacheButton;
    public final TextView outerCacheButton;
    /**
     * Never empty once the constructor has run, because a null or empty argument is replaced with
     * "XML"; save copies it onto the saved item.
     */
    public final String format;
    /**
     * Read once from the activity; styleButton substitutes a fixed color when this is 0.
     */
    public final int accentColor;
    public final float cornerRadius;

    /**
     * Null means add mode. When non-null, its item id is carried over on save and its list
     * position is the one replaced.
     */
    public final AddressItem epgItem;
    /**
     * Initialized from stored settings before the constructor body runs; in edit mode the body
     * then overwrites all three fields with the item's own ext values.
     */
    public final EpgCacheConfig cacheState = EpgCacheConfig.loadSettings();
    /**
     * May be null, in which case save only shows a toast and closes, without touching any list.
     */
    public final FocusOwnerHolder listHost;

    public EpgEditDialog(LivePlayActivity activity, String epgFormat, AddressItem viewModel, FocusOwnerHolder listDialog) {
        super(activity, R.style.TransparentDialogTheme);
        this.activity = activity;
        this.format = TextUtils.isEmpty(epgFormat) ? "XML" : epgFormat;
        this.epgItem = viewModel;
        this.listHost = listDialog;
        setContentView(R.layout.dialog_add_epg);
        setCanceledOnTouchOutside(true);
        this.accentColor = activity.getAccentColor();
        // Converts 5 dp into pixels for the current screen; used as the corner radius of both
        // cache-location button backgrounds.
        this.cornerRadius = TypedValue.applyDimension(1, 5.0f, activity.getResources().getDisplayMetrics());
        
        TextView titleView = (TextView) findViewById(R.id.btnCustomTitle);
        titleView.setText(DecoderUtil.concat2(viewModel == null ? "添加 EPG · " : "编辑 EPG · ", this.format));
        this.nameInput = bindInput(R.id.liveNameInput, "订阅名称", "名称(选填)");
        this.urlInput = bindInput(R.id.liveUrlInput, "订阅地址", "地址");

        
        // The layout is shared with other add dialogs; rows that have no meaning for an EPG source
        // are hidden, and each lookup is null-checked because not every variant of the layout may
        // contain them.
        View otherA = findViewById(R.id.liveUaInput);
        if (otherA != null) {
            otherA.setVisibility(View.GONE);
        }
        View otherB = findViewById(R.id.liveUaSelect);
        if (otherB != null) {
            otherB.setVisibility(View.GONE);
        }
        View otherC = findViewById(R.id.groupInput);
        if (otherC != null) {
            otherC.setVisibility(View.GONE);
        }
        View otherD = findViewById(R.id.liveUrlSelect);
        if (otherD != null) {
            otherD.setVisibility(View.GONE);
        }
        View headersContainer = findViewById(R.id.groupSelect);
        headersContainer.setVisibility(View.VISIBLE);
        
        // The row that another dialog uses for group selection is reused here as the headers
        // field; its hint shows the expected JSON object form.
        this.headersInput = bindInput(R.id.groupSelect, "请求头部", "{\"User-Agent\":\"Player\"}");
        TextView tipGroup = (TextView) headersContainer.findViewById(R.id.tipGroup);
        // Gives the helper button a unique id so the focus links set further down can point at it
        // without colliding with the same id used elsewhere in the view tree.
        if (tipGroup != null) tipGroup.setId(View.generateViewId());
        LiveViewUtils.bindHeaderFillButton(headersInput, tipGroup);
        
        View cacheRowView = findViewById(R.id.cacheInput);
        cacheRowView.setVisibility(View.VISIBLE);
        // The cache and offset rows become tap-only pickers; each runnable carries its own code, 0
        // for the cache row and 1 for the offset row, to tell the actions apart.
        this.cacheInput = bindPicker(R.id.cacheInput, new SettingsTaskRunnable(this, 0), "缓存时段");
    
        View offsetRowView = findViewById(R.id.offsetInput);
        offsetRowView.setVisibility(View.VISIBLE);
        this.offsetInput = bindPicker(R.id.offsetInput, new SettingsTaskRunnable(this, 1), "时间偏移");
        
        View cacheLocationRow = findViewById(R.id.cacheLocation);
        cacheLocationRow.setVisibility(View.VISIBLE);
        ((TextView) cacheLocationRow.findViewById(R.id.tipRule1)).setText("缓存位置");
        this.innerCacheButton = (TextView) cacheLocationRow.findViewById(R.id.chipLine);
        this.outerCacheButton = (TextView) cacheLocationRow.findViewById(R.id.chipScheme);
        TextView bindB = (TextView) cacheLocationRow.findViewById(R.id.cacheHint); 
        
        // Both chips get fresh ids before bindButton runs and before any focus link reads getId,
        // so the up, down, left and right targets resolve to these exact views.
        if (innerCacheButton != null) innerCacheButton.setId(View.generateViewId());
        if (outerCacheButton != null) outerCacheButton.setId(View.generateViewId());

        if (bindB != null) {
            bindB.setVisibility(View.GONE);
        } 

        bindButton(innerCacheButton, "内置", new SettingsTaskRunnable(this, 2));
        bindButton(outerCacheButton, "外置", new SettingsTaskRunnable(this, 3));

        TextView saveButton = (TextView) findViewById(R.id.btnOk);
        TextView cancelButton = (TextView) findViewById(R.id.btnCancel);
        TextView resetButton = (TextView) findViewById(R.id.btnReset);
        TextView scanButton = (TextView) findViewById(R.id.btn_scan);
        
        if (scanButton != null) {
            scanButton.setVisibility(View.VISIBLE);
            scanButton.setOnClickListener(new BackupDialogClickListener(this, 0));
        }
        
        saveButton.setOnClickListener(new BackupDialogClickListener(this, 3));
        cancelButton.setOnClickListener(new BackupDialogClickListener(this, 2));
        resetButton.setOnClickListener(new BackupDialogClickListener(this, 1));

        // Add mode takes labels and preferences from the defaults already loaded into cacheState;
        // edit mode first copies the item's values in.
        if (viewModel == null) {
            refreshLabels();
            syncPrefs();
        } else {
            String title = viewModel.getLiveUrlName();
            nameInput.setText(title == null ? "" : title);
            String rawUrl = viewModel.getLiveUrl();
            
            if (!TextUtils.isEmpty(rawUrl) && rawUrl.trim().startsWith("{")) {
                try {
                    JSONObject jo = new JSONObject(rawUrl.trim());
                    this.urlInput.setText(jo.optString("url", viewModel.getRequestUrl()));
                    
                    if (jo.has("headers")) {
                        Object headersObj = jo.opt("headers");
                        // Object or array headers are shown as their JSON text; any other value is
                        // read as a string, with the item's own headers as the fallback.
                        if (headersObj instanceof JSONObject || headersObj instanceof JSONArray) {
                            this.headersInput.setText(headersObj.toString());
                        } else {
                            String headers = viewModel.getHeaders();
                            this.headersInput.setText(jo.optString("headers", headers == null ? "" : headers));
                        }
                    } else {
                        String headers = viewModel.getHeaders();
                        this.headersInput.setText(headers == null ? "" : headers);
                    }
                } catch (Exception e) {
                    this.urlInput.setText(!TextUtils.isEmpty(viewModel.getRequestUrl()) ? viewModel.getRequestUrl() : rawUrl);
                    String headers = viewModel.getHeaders();
                    this.headersInput.setText(headers != null ? headers : "");
                }
            } else {
                this.urlInput.setText(!TextUtils.isEmpty(viewModel.getRequestUrl()) ? viewModel.getRequestUrl() : rawUrl);
                String headers = viewModel.getHeaders();
                this.headersInput.setText(headers != null ? headers : "");
            }
            
            // The item's ext holds its cache settings. They are copied field by field rather than
            // replacing cacheState, because that field is final.
            EpgCacheConfig cache = EpgCacheConfig.fromItemExt(viewModel);
            this.cacheState.cacheIndex = cache.cacheIndex;
            this.cacheState.timeZoneIndex = cache.timeZoneIndex;
            this.cacheState.externalStorage = cache.externalStorage;
            refreshLabels();
            syncPrefs();
        }
        
        LiveViewUtils.bindEditAndList(this.nameInput, this.urlInput, null);
        LiveViewUtils.bindEditAndList(this.headersInput, null, null);
        
        // Vertical focus chain: name, URL, headers, cache, offset, cache-location chips, then the
        // bottom button row. Each step links its pair in both directions with linkFocus.
        View prevAnchor = this.urlInput;
        
        linkFocus(this.nameInput, prevAnchor);
        prevAnchor = this.urlInput;
        
        View scanTarget = this.headersInput;
        linkFocus(prevAnchor, scanTarget);
        
        View nextAnchor = this.cacheInput;
        // When the headers helper button is visible it sits to the right of the headers field. It
        // gets its own up and down links so leaving it by moving vertically lands on the URL and
        // cache fields, not on an unrelated view.
        if (tipGroup != null && tipGroup.getVisibility() == View.VISIBLE) {
            scanTarget.setNextFocusRightId(tipGroup.getId());
            tipGroup.setNextFocusLeftId(scanTarget.getId());
            tipGroup.setNextFocusDownId(nextAnchor.getId());
            tipGroup.setNextFocusUpId(prevAnchor.getId());
            scanTarget.setNextFocusDownId(nextAnchor.getId());
        } else {
            linkFocus(scanTarget, nextAnchor);
        }
        prevAnchor = this.cacheInput;
        
        nextAnchor = this.offsetInput;
        linkFocus(prevAnchor, nextAnchor);
        prevAnchor = this.offsetInput;
    
        View anchorB = this.innerCacheButton;
        linkFocus(prevAnchor, anchorB);
        
        // The two chips sit side by side: left and right move between them, and up from either one
        // returns to the offset picker.
        if (anchorB != null && outerCacheButton != null) {
            anchorB.setNextFocusRightId(outerCacheButton.getId());
            outerCacheButton.setNextFocusLeftId(anchorB.getId());
            anchorB.setNextFocusUpId(offsetInput.getId());
            outerCacheButton.setNextFocusUpId(offsetInput.getId());
        }
    
        // The scan button, when present and visible, is the first button of the bottom row, so it
        // receives focus coming down from the chips.
        View focusTarget;
        if (scanButton != null && scanButton.getVisibility() == View.VISIBLE) {
            focusTarget = scanButton;
        } else {
            focusTarget = saveButton;
        }
    
        if (anchorB != null) anchorB.setNextFocusDownId(focusTarget.getId());
        if (outerCacheButton != null) outerCacheButton.setNextFocusDownId(focusTarget.getId());
        
        // Without the chips, up from the bottom row goes straight to the offset picker.
        focusTarget.setNextFocusUpId(anchorB != null ? anchorB.getId() : offsetInput.getId());
        
        if (scanButton != null && scanButton.getVisibility() == View.VISIBLE) {
            scanButton.setNextFocusRightId(saveButton.getId());
            saveButton.setNextFocusLeftId(scanButton.getId());
        }
        
        saveButton.setNextFocusRightId(cancelButton.getId());
        cancelButton.setNextFocusLeftId(saveButton.getId());
        
        cancelButton.setNextFocusRightId(resetButton.getId());
        resetButton.setNextFocusLeftId(cancelButton.getId());
        
        // All three bottom buttons copy the up target of focusTarget, so pressing up from any of
        // them returns to the same field.
        saveButton.setNextFocusUpId(focusTarget.getNextFocusUpId());
        cancelButton.setNextFocusUpId(focusTarget.getNextFocusUpId());
        resetButton.setNextFocusUpId(focusTarget.getNextFocusUpId());

        // Guarded so that a second registration cannot happen; dismiss unregisters with the same
        // check, limiting event delivery to the dialog's lifetime.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    
    /**
     * Does nothing when either view is null, which lets optional views be passed in without
     * checks. It links B below A and A above B.
     */
    public static void linkFocus(View viewA, View viewB) {
        if (viewA == null || viewB == null) return;
        viewA.setNextFocusDownId(viewB.getId());
        viewB.setNextFocusUpId(viewA.getId());
    }

    /**
     * Yields "" for a null field or null text, so callers can test with isEmpty without null
     * checks.
     */
    public static String textOf(EditText editText) {
        return editText != null && editText.getText() != null ? DecoderUtil.getTrimmedText(editText) : "";
    }

    @Override
    public final void dismiss() {
        // Keyboard and focus are released before unregistering from the bus and closing, so no
        // soft keyboard remains over the activity.
        LiveViewUtils.hideKeyboardAndFocus(this.nameInput, this.urlInput, null);
        LiveViewUtils.hideKeyboardAndFocus(this.headersInput, null, null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    public final void refreshLabels() {
        EpgCacheConfig cache = this.cacheState;
        // Clamping keeps the lookup inside CACHE_OPTIONS even when stored settings or the bus hold
        // an out-of-range index.
        int cacheIndex = EpgCacheConfig.clampCacheIndex(cache.cacheIndex);
        TextView cacheInputView = this.cacheInput;
        if (cacheInputView != null) {
            cacheInputView.setText((CharSequence) CACHE_OPTIONS.get(cacheIndex));
        }
        
        TextView offsetInputView = this.offsetInput;
        if (offsetInputView != null) {
            int index = cache.timeZoneIndex;
            String textValue = "默认时区";
            ArrayList zones = TimeZoneDialog.zoneItems; 
            // With a loaded zone list the index is clamped to the list bounds, so index 30 with 25
            // zones shows entry 24. Without a list, a positive index is shown as a generated
            // offset label, and 0 or below keeps the default-time-zone text.
            if (zones != null && !zones.isEmpty()) {
                AddressItem zone = (AddressItem) zones.get(Math.max(0, Math.min(index, zones.size() - 1)));
                if (zone != null && zone.getLiveUrlName() != null) {
                    textValue = zone.getLiveUrlName();
                }
            } else if (index > 0) {
                textValue = DecoderUtil.concatIntString(index, "偏移 ");
            }
            offsetInputView.setText(textValue);
        }
        
        // Labels and chip styling are refreshed together, so one call after any cacheState change
        // redraws everything that depends on it.
        updateButtons();
    }

    /**
     * Turns a layout row into a read-only picker. The field takes D-pad focus but no touch-mode
     * focus, keyboard, cursor, long press or text input, and both clicks and key presses run the
     * listener. The row itself is made non-focusable, so focus lands on the field and not on its
     * container.
     */
    public final EditText bindPicker(int res, Runnable listener, String titleText) {
        View rootView = findViewById(res);
        TextView bindingTitleView = (TextView) rootView.findViewById(R.id.tipRule1);
        EditText bindingEditText = (EditText) rootView.findViewById(R.id.etRegex);
        bindingTitleView.setText(titleText);
        // The same etRegex id appears in every included row; a generated id makes each field
        // distinct for the focus links set in the constructor.
        bindingEditText.setId(View.generateViewId());
        bindingEditText.setFocusable(true);
        bindingEditText.setFocusableInTouchMode(false);
        bindingEditText.setClickable(true);
        bindingEditText.setCursorVisible(false);
        bindingEditText.setLongClickable(false);
        bindingEditText.setInputType(0);
        bindingEditText.setMovementMethod(null);
        bindingEditText.setShowSoftInputOnFocus(false);
        bindingEditText.setOnClickListener(new ClickHandler(listener, 3));
        bindingEditText.setOnKeyListener(new KeyActionListener(listener, 3));
        rootView.setFocusable(false);
        rootView.setClickable(false);
        return bindingEditText;
    }

    /**
     * Same row lookup as bindPicker, but the field stays editable and only its title and hint are
     * set.
     */
    public final EditText bindInput(int res, String titleText, String editHint) {
        View rootView = findViewById(res);
        TextView bindingTitleView = (TextView) rootView.findViewById(R.id.tipRule1);
        EditText bindingEditText = (EditText) rootView.findViewById(R.id.etRegex);
        bindingEditText.setId(View.generateViewId());
        bindingTitleView.setText(titleText);
        bindingEditText.setHint(editHint);
        return bindingEditText;
    }

    /**
     * Opens the time-zone picker at the current offset index. Its selection comes back through the
     * ItemClickListener with code 24.
     */
    public final void showCachePicker() {
        Object zones = TimeZoneDialog.zoneItems;
        int initial = cacheState.timeZoneIndex;
        ItemClickListener selector = new ItemClickListener(this, 24);
        LivePlayActivity act = this.activity;
        TimeZoneDialog zonePicker = new TimeZoneDialog(act, initial, selector);
        zonePicker.show();

        View decor = null;
        if (zonePicker.getWindow() != null) {
            decor = zonePicker.getWindow().getDecorView();
        }
        
        // Posting to the decor view delays the scroll to the initial entry until the picker's
        // window has laid out its list. Without a window, the scroll is tried at once.
        if (decor != null) {
            decor.post(new PostRunnable(zonePicker, 4));
        } else {
            CustomRecyclerView list = zonePicker.zoneList;
            if (list != null) {
                LiveViewUtils.scrollToPosition(list, zonePicker.initialIndex);
            }
        }
    }

    public final void styleButton(TextView btnView, boolean gray) {
        if (btnView == null) return;
        int color = this.accentColor;
        if (color == 0) {
            color = -11751600;
        }
        // Highlighting follows pressed state, or focus while not in touch mode, so D-pad focus
        // shows the accent background but a touch-mode focus does not.
        boolean isFocused = btnView.isPressed() || (btnView.isFocused() && !btnView.isInTouchMode());
        GradientDrawable bgDrawable = new GradientDrawable();
        // Shape 0 is a rectangle; rounded corners come from cornerRadius. A new drawable is built
        // on each call, so the two chips never share background state.
        bgDrawable.setShape(0);
        bgDrawable.setCornerRadius(this.cornerRadius);
        
        if (isFocused) {
            bgDrawable.setColor(color);
            btnView.setBackground(bgDrawable);
            btnView.setTextColor(-1);
        } else {
            bgDrawable.setColor(452984831);
            btnView.setBackground(bgDrawable);
            // Unfocused text takes the accent color only when gray is true. updateButtons passes
            // true for the chip that matches the chosen storage, so the active location stands out
            // even without focus.
            btnView.setTextColor(!gray ? -1 : color);
        }
    }
    
    public final void save() {
        String arseName = textOf(nameInput);
        String arseUrl = textOf(urlInput);
        String arseHead = textOf(headersInput);
        
        AddressItem oldItem = epgItem;
        AddressItem newItem;
        String finalName;

        // An empty URL stops the save after a toast; the dialog stays open with its fields intact.
        if (TextUtils.isEmpty(arseUrl)) {
            ToastUtils.display(2, "请输入地址后保存");
            newItem = null;
        } else {
            newItem = new AddressItem();
            dialog.AddressListDialog.parseJsonItem(newItem, arseUrl);
            if (!TextUtils.isEmpty(arseHead)) {
                newItem.setHeaders(arseHead);
            }
            newItem.setFormat(this.format);
            finalName = arseName.isEmpty() ? (TextUtils.isEmpty(newItem.getRequestUrl()) ? arseUrl : newItem.getRequestUrl()) : arseName;
            newItem.setLiveUrlName(finalName);
            
            // Keeping the old id lets the list and the item-id lookup below treat the new object
            // as the same entry; resolveItemId runs afterwards, so the id is settled before the
            // ext JSON is attached.
            if (oldItem != null && !TextUtils.isEmpty(oldItem.getItemId())) {
                newItem.setItemId(oldItem.getItemId());
            }
            
            EpgCacheConfig.resolveItemId(newItem);
            newItem.setExt(this.cacheState.toJson());
            newItem.setSelected(false);
        }
        
        if (newItem == null) return;
        if (oldItem != null && oldItem.isSelected()) {
            newItem.setSelected(true);
        }
        
        EpgCacheConfig cache = this.cacheState;
        // The storage choice is written under the Hawk key only when it differs from the current
        // app setting, and the toast tells the user it takes effect after a restart.
        if (cache.externalStorage != AppSettings.getInstance().isEpgCacheExternal()) {
            boolean useExt = cache.externalStorage;
            Hawk.put("EPG缓存路径", useExt);
            String tinput = this.cacheState.externalStorage ? "重启生效，缓存设置为外部储存" : "重启生效，缓存设置为内部储存";
            ToastUtils.display(0, tinput);
        }
        
        FocusOwnerHolder host = this.listHost;
        if (host != null) {
            EpgSourceDialog listener = host.owner;
            int index = -1;
            
            // index stays -1 in add mode, so reaching the edit branch below implies oldItem is
            // non-null.
            if (oldItem != null) {
                index = listener.items.indexOf(oldItem);
                int i2;
                if (index < 0) {
                    // Fall back to matching by item id when the instance is no longer in the list
                    for (i2 = 0; i2 < listener.items.size(); i2++) {
                        AddressItem iterator6 = (AddressItem) listener.items.get(i2);
                        if (iterator6 != null && oldItem.getItemId() != null && oldItem.getItemId().equals(iterator6.getItemId())) {
                            index = i2;
                            break;
                        }
                    }
                }
            }
            
            // Edit branch. The duplicate-name check passes oldItem so the entry is not flagged
            // against itself. The replacement keeps the old selection flag, and the list is saved
            // right after the adapter update.
            if (index >= 0) {
                if (LiveViewUtils.hasDuplicateName(AppSettings.getEpgList(), newItem.getLiveUrlName(), oldItem)) {
                    ToastUtils.display(2, "列表已存在相同名称");
                    return;
                }
                
                boolean selected = oldItem.isSelected();
                newItem.setSelected(selected);
                listener.items.set(index, newItem);
                listener.adapter.notifyItemChanged(index);
                listener.saveList();
                
                // Only a selected XML source with a non-empty request URL triggers background work
                // on the TaskRunner after editing.
                if (selected && "XML".equals(newItem.getFormat()) && !TextUtils.isEmpty(newItem.getRequestUrl())) {
                    TaskRunner.execute(new DispatchTask(listener, newItem, 13));
                }
                
                String msg = oldItem == null ? "已添加" : "修改成功";
                ToastUtils.display(0, msg);
                dismiss();
                return;
            }
        
            // Reached in add mode, and also when the edited item can no longer be found by
            // instance or id; in both cases the entry is appended as new, with no name exclusion.
            if (LiveViewUtils.hasDuplicateName(AppSettings.getEpgList(), newItem.getLiveUrlName(), null)) {
                ToastUtils.display(2, "列表已存在相同名称");
                return;
            }
            
            listener.addItem(newItem);
        }
        // Also reached when listHost is null: the toast shows and the dialog closes, but no list
        // is changed.
        String msg = oldItem == null ? "已添加" : "修改成功";
        ToastUtils.display(0, msg);
        dismiss();
    }

    /**
     * Mirrors the dialog's current choices into static LiveViewUtils fields. Callers run it after
     * every cacheState change, so those fields always reflect what the dialog shows.
     */
    public final void syncPrefs() {
        String fmt = this.format;
        if (fmt != null && !fmt.isEmpty()) {
            LiveViewUtils.epgFormat = fmt;
        }
        
        LiveViewUtils.epgCacheIndex = this.cacheState.cacheIndex;
        LiveViewUtils.epgTimeZoneIndex = this.cacheState.timeZoneIndex;
        LiveViewUtils.epgExternalStorage = this.cacheState.externalStorage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(BusEvent event) {
        // applyChannel decides, from the event, channel 1, the activity and whether the dialog is
        // showing, if this dialog handles the event at all; otherwise it is ignored.
        boolean isValid = isShowing();
        if (!SubtitleUtil.applyChannel(event, 1, activity, isValid)) {
            return;
        }

        // Each type is tested independently rather than through else-if, but one event carries one
        // type, so at most one branch acts.
        int eventType = event.type;
        Object data = event.data;
        
        if (eventType == 1) {
            nameInput.setText((String) data);
        }
        
        TextView targetEditText = this.urlInput;
        if (eventType == 2) {
            targetEditText.setText((String) data);
        }
        
        if (eventType == 30) {
            this.headersInput.setText((String) data);
        }
        
        EpgCacheConfig cache = this.cacheState;
        // Number checks guard the casts. A cache index is clamped before it is stored, and a
        // time-zone index below 0 becomes 0.
        if (eventType == 21 && (data instanceof Number)) {
            cache.cacheIndex = EpgCacheConfig.clampCacheIndex(((Number) data).intValue());
            refreshLabels();
            syncPrefs();
        }
        
        if (eventType == 26 && (data instanceof Number)) {
            cache.timeZoneIndex = Math.max(0, ((Number) data).intValue());
            refreshLabels();
            syncPrefs();
        }
        
        if (eventType == 27 && (data instanceof Boolean)) {
            cache.externalStorage = (Boolean) data;
            updateButtons();
            syncPrefs();
        }
        
        // Index 0 opens the time-zone picker; index 1 toggles storage between internal and
        // external. Other values do nothing.
        if (eventType == 25 && (data instanceof Number)) {
            int index = ((Number) data).intValue();
            if (index == 0) {
                showCachePicker();
            } else if (index == 1) {
                cache.externalStorage = !cache.externalStorage;
                updateButtons();
                syncPrefs();
            }
        }

        if (eventType == 22) {
            reset();
        }
        
        if (eventType == 23) {
            save();
        }

        // Fills the URL field with an example for the chosen source kind; an unknown or null rule
        // leaves the field unchanged.
        if (eventType == 24) {
            String rule = (String) data;
            TextView currentTarget = this.urlInput;
            if (currentTarget != null && rule != null) {
                switch (rule) {
                    case "headers":
                        targetEditText.setText("{\"url\":\"http://xxx\",\"headers\":{\"User-Agent\":\"Player\"}}");
                        break;
                    case "xtream":
                        targetEditText.setText(LiveViewUtils.sampleSources[1]);
                        break;
                    case "stalker":
                        targetEditText.setText(LiveViewUtils.sampleSources[2]);
                        break;
                    case "scheme":
                        targetEditText.setText(LiveViewUtils.sampleSources[3]);
                        break;
                    case "normal":
                        targetEditText.setText(LiveViewUtils.sampleSources[0]);
                        break;
                }
            }
        }
    }

    /**
     * Each chip is styled with gray set when it matches the current choice, so exactly one chip
     * shows the selected text color.
     */
    public final void updateButtons() {
    	EpgCacheConfig config = this.cacheState;
        boolean selectedLeft = !config.externalStorage;
        styleButton(this.innerCacheButton, selectedLeft);
        styleButton(this.outerCacheButton, config.externalStorage);
    }

    /**
     * Clears the three text fields and reloads the stored global cache settings, not the edited
     * item's ext values, then redraws and mirrors them.
     */
    public final void reset() {
    	nameInput.setText("");
        this.urlInput.setText("");
        this.headersInput.setText("");
        
        EpgCacheConfig prefs = EpgCacheConfig.loadSettings();
        this.cacheState.cacheIndex       = prefs.cacheIndex;
        this.cacheState.timeZoneIndex    = prefs.timeZoneIndex;
        this.cacheState.externalStorage  = prefs.externalStorage;
        
        refreshLabels();
        syncPrefs();
    }

    /**
     * Skips a null chip. Focusable for D-pad but not in touch mode, so a tap triggers the click at
     * once instead of only taking focus. The focus and touch handlers exist so styling can follow
     * focus and press changes.
     */
    public final void bindButton(TextView button, String title, Runnable clickAction) {
        if (button == null) return;
        button.setText(title);
        button.setFocusable(true);
        button.setFocusableInTouchMode(false);
        button.setClickable(true);
        button.setOnClickListener(new app.live.ItemClickListener(this, clickAction, 4));
        button.setOnFocusChangeListener(new FocusHandler(this, 1));
        button.setOnTouchListener(new TouchHandler(this, 1));
    }
}
