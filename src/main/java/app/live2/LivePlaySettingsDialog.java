/*
 * A settings dialog for the live player that sets the UI size and per-list width levels. The
 * settings sit in a grid below two header tabs, one for the theme colour and one for the
 * background colour. Focus is a single static index: 0 is the theme tab, 1 is the background tab,
 * and each value from 2 up maps to an entry of items in order. rebuildItems inflates one view per
 * setting into the GridLayout and records its row and column, and moveFocus uses these positions
 * for D-pad movement. Choosing an entry opens a LiveSeekDialog and choosing a tab opens a
 * ChannelGridDialog. When settingsChanged is set, dismiss applies the UI settings to the activity.
 */
package app.live2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import app.live.ItemClickListener;
import app.livetv.KeyValue;
import app.nodejs.AppSettings;
import app.nodejs.GradientTheme;

import java.util.ArrayList;
import java.util.Iterator;
import com.github.tvbox.osc.ui.dialog.BaseDialog;

public final class  LivePlaySettingsDialog extends BaseDialog implements View.OnKeyListener {
    /**
     * Preference keys for the width settings. Index i pairs with LIST_WIDTH_LABELS[i], and it is
     * the level stored on a type 2 row.
     */
    public static final String[] LIST_WIDTH_KEYS = {"列表宽_一级分类", "列表宽_二级分类", "列表宽_频道名称", "列表宽_EPG日期", "列表宽_EPG列表", "列表宽_设置一级", "列表宽_设置二级", "列表宽_设置子列表", "列表宽_快捷菜单", "列表宽_竖屏分类"};
    public static final String[] LIST_WIDTH_LABELS = {"一级分类宽", "二级分类宽", "频道名称宽", "EPG日期宽", "EPG列表宽", "设置一级宽", "设置二级宽", "设置子列表宽", "快捷菜单宽", "竖屏分类宽"};
    public final LivePlayActivity activity;
    public final Handler handler;
    /**
     * Posted on handler. dismiss removes any pending post of it so that it cannot run after the
     * dialog closes.
     */
    public final ActionRunnable hideRunnable;
    public GridLayout gridLayout;
    public LiveSeekDialog valueDialog;
    /**
     * The row whose value dialog was opened last. refresh looks it up again by type and level,
     * because rebuilding creates new row objects.
     */
    public RowHolder focusedItem;
    /**
     * Read by dismiss. When it is true, dismiss calls the activity's applyUiSettings once and then
     * clears the flag, so a second dismiss does not apply the settings again.
     */
    public boolean settingsChanged;

    public final ArrayList<RowHolder> items;
    /**
     * Static, so the focused position carries over to new dialog instances. 0 and 1 are the tabs,
     * and 2 + n is items[n].
     */
    public static int focusIndex = 0;
    public int savedValue;
    /**
     * Reads the current level for a row. Type 0 is the UI size, type 1 the bottom width, and type
     * 2 the width stored under LIST_WIDTH_KEYS[level]. A level out of range or an unknown type
     * gives 0. For example, a row with type 2 and level 3 reads the fourth key.
     */
    public static int getItemValue(RowHolder item,AppSettings settings) {
        switch (item.type) {
            case 0: return settings.getUiSizeLevel();
            case 1: return settings.getBottomWidthLevel();
            case 2:{int i = item.level;

                return (i>=0 && i<LIST_WIDTH_KEYS.length) ? AppSettings.getWidthLevel(LIST_WIDTH_KEYS[i]) : 0;}
            default: return 0;
        }
    }
    /**
     * Limits an offset to the range -6 to 6. For example, 9 becomes 6 and -8 becomes -6.
     */
    public static int clampOffset(int offset) { return Math.max(-6, Math.min(6, offset)); }
    @Override
    public final void dismiss() {
        // The child value and colour dialogs are closed before this one, and the pending hide
        // runnable is removed before the base dismiss runs.
        if (this.colorDialog != null && this.colorDialog.isShowing()) {
            this.colorDialog.dismiss();
        }
        if (this.valueDialog != null && this.valueDialog.isShowing()) {
            this.valueDialog.dismiss();
        }
        this.handler.removeCallbacks(this.hideRunnable);
        if (this.settingsChanged) {
            this.settingsChanged = false;
            this.savedValue = AppSettings.getInstance().getUiSizeLevel();
            LivePlayActivity activity = this.activity;
            if (activity != null) {
                activity.applyUiSettings();
            }
        }
        super.dismiss();
        // Clears the channel popup's link to this dialog. Any error here is ignored, so it cannot
        // interrupt the dismissal.
        try {
            ChannelPopup channelPopup = LivePlayActivity.channelPopup;
            if (channelPopup != null) {
                channelPopup.settingsDialog = null;
            }
        } catch (Throwable error) {
        }
    }

    public TextView themeTab, backgroundTab;
    /**
     * The handler is bound to the main looper, so posted work runs on the UI thread. activity is
     * assigned before initViews because addItem reads it for inflation and screen density.
     */
    public LivePlaySettingsDialog(LivePlayActivity activity) {
        super(activity);
        this.handler = new Handler(Looper.getMainLooper());
        this.hideRunnable = new ActionRunnable(this, 2);
        this.items = new ArrayList<>();
        super.setCanceledOnTouchOutside(true);
        this.activity = activity;
        this.initViews();
    }

    public ChannelGridDialog colorDialog;
    //主题颜色
    public View themeSwatch, backgroundSwatch;
    public TextView titleTextView, subtitleTextView;
 
    public LinearLayout listContainer;
  
    /**
     * Sets the content view and looks up every view again, so a call from refresh replaces all
     * earlier view references. It then builds the rows, fills in the header texts and resets
     * savedValue and settingsChanged, so no pending change is carried over.
     */
    public final void initViews() {
        setContentView(R.layout.live_play_level_settings_dialog);
        
        listContainer = findViewById(R.id.level_settings_dialog);
        titleTextView = findViewById(R.id.title_textview);
        subtitleTextView = findViewById(R.id.subtitle_textview);
        themeSwatch = findViewById(R.id.theme_icon);
        themeTab = findViewById(R.id.theme_textview);
        backgroundSwatch = findViewById(R.id.background_imageview);
        backgroundTab = findViewById(R.id.background_textview);
        gridLayout = findViewById(R.id.content_gridlayout);
        if (themeTab != null) {
            themeTab.setOnClickListener((v)->{ showThemeColorDialog(); });
        }
        if (backgroundTab != null) {
            backgroundTab.setOnClickListener((v)->{ showBackgroundColorDialog(); });
        }
        rebuildItems();
		
        updateHeaders();
        this.listContainer.setOnKeyListener(this);
        this.savedValue = AppSettings.getInstance().getUiSizeLevel();
        this.settingsChanged = false;
    }

    public int focusColumn;
    
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // While a value or colour dialog is showing, keys are left unhandled by returning false,
        // so that dialog receives them. Otherwise only key-down events are handled, and every
        // handled key is consumed.
        if (this.valueDialog != null && this.valueDialog.isShowing()) {
            return false;
        }
        if (this.colorDialog != null && this.colorDialog.isShowing()) {
            return false;
        }
        ArrayList items = this.items;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Center or Enter on a tab opens its colour picker. On a grid entry it opens the value
            // dialog for items[focusIndex - 2].
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if(focusIndex == 0){
				 showThemeColorDialog(); 
				}else if(focusIndex == 1){
				showBackgroundColorDialog();
				}else{
				int index = toItemIndex(focusIndex);
                if (index >= 0) {
                    showOptionDialog((RowHolder) items.get(index));
					}
                }
				return true;
				
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                // Up moves from the background tab to the theme tab, and from position 2 to the
                // background tab. Any entry in grid row 0 (state 0) also goes to the background
                // tab. Entries in lower rows are handled by moveFocus.
                if (focusIndex > 0) {
                    if(focusIndex == 1){
					updateFocus((focusIndex = 0));
					}else if(focusIndex == 2){
					updateFocus((focusIndex = 1));
					}else{
					int index = toItemIndex(focusIndex);
					if( index >= 0 && ((RowHolder) items.get(index)).state <= 0 ){
					updateFocus((focusIndex = 1));
					}else{
					moveFocus(KeyEvent.KEYCODE_DPAD_UP);
					}
					}
				}
			return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Down moves from the theme tab to the background tab. It then enters the grid at
                // position 2 only if there are items, and resets focusColumn to 0. Inside the
                // grid, moveFocus handles it.
                if (focusIndex < 1) {
                    updateFocus((focusIndex += 1));
                } else if (focusIndex == 1){
					if(!items.isEmpty()){
				    focusColumn = 0;
                    updateFocus((focusIndex =2));
					}
                }else{
					moveFocus(KeyEvent.KEYCODE_DPAD_DOWN);
				}
				return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			   // Left and right on a tab open that tab's colour picker instead of moving between
			   // the tabs.
			   if(focusIndex == 0){
				 showThemeColorDialog(); 
			   }else if(focusIndex == 1){
				showBackgroundColorDialog();
			   }else{
				 moveFocus(keyCode);
			   }
			   return true;
			
            }
        } 
        return false;
    }
	
	/**
	 * Rebuilds the whole dialog and keeps focus where it can. The type and level of the focused
	 * row are saved first, so the new row object can be found after rebuilding. Any error during
	 * the rebuild is swallowed.
	 */
	public final void refresh(){
	   int tempIndex = focusIndex;
	   int type=-1,level=-1;
	   if(null!=focusedItem){
	      type = focusedItem.type;
		  level = focusedItem.level;
	    }
		try{
			activity.getResources();
		    this.initViews();
			this.applyBackground();
			this.refreshItems();
			this.updateItemTexts();
           this.updateHeaders();
		   if( tempIndex < 0){
			   focusIndex = -1;
		   }else{
		     // Clamped to items.size() + 1, which is the last valid position. For example, with 10
		     // items a saved index of 14 becomes 11, which is the last row.
		     focusIndex = Math.min(tempIndex, items.size()+1);
		   }
		   this.updateFocus( focusIndex );
		   if(type >= 0){
			 focusedItem = findItem(type,level);
		   }
		   // The list container takes key focus again only when no value dialog is showing, so
		   // that it does not take keys from that dialog.
		   if (null!=this.listContainer && !(null!=this.valueDialog && this.valueDialog.isShowing())){
				this.listContainer.requestFocus();
			}
	   }catch(Throwable throwable){
	   }
	}

    /**
     * Rebuilds the grid only when the layout mode no longer matches whether a bottom-width row
     * (type 1) exists; that row belongs only to mode 0. Otherwise it just refreshes the value
     * texts. A mode outside 0 to 2 is treated as 0.
     */
    public final void refreshItems() {
       if (this.gridLayout == null) {  return;
	   }
       AppSettings settings = AppSettings.getInstance();
       int target = settings.getLayoutMode();
       if (target < 0 || target > 2) {
            target = 0;
       }
        boolean showQuickMenu = target == 0;
	    boolean hasQuickMenu = false;
	    for (RowHolder item : this.items) {
	        if (item.type == 1) {
	            hasQuickMenu = true;
	            break;
	        }
	    }
		if (showQuickMenu != hasQuickMenu) {
	        int c = focusIndex;
			rebuildItems();
			
			// The row count differs between modes: 12 rows in mode 0 and 11 otherwise. Focus is
			// therefore clamped again. For example, position 13 on the last row becomes 12 after a
			// switch out of mode 0.
			focusIndex = Math.max( 0 , Math.min( c , items.size()+1 ));
			
			updateFocus(  focusIndex );
          return;
		}
        this.updateItemTexts();
    }
	
	/**
	 * Clears and fills items and the grid again. The UI size entry and the first eight widths fill
	 * three rows of three. A fourth row holds the quick-menu width, the bottom width (mode 0 only)
	 * and the portrait width.
	 */
	public final void rebuildItems() {
		items.clear();
        if (gridLayout == null) return;
        this.gridLayout.removeAllViews();
      
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        int type = AppSettings.getInstance().getLayoutMode();
        if (type < 0 || type > 2) {
            type = 0;
        }
       boolean showQuickMenu = type == 0;
       // addItem returns the next column, so col tracks the position within the current row of
       // three.
       int row = 0, col = this.addItem(inflater,new RowHolder(0, -1, "界面大小") , row, 0, 3);
        if (col >= 3) {row += 1;col = 0;}
        // 前八项宽度设置，每行三个
        for (int i = 0; i < 8; ++i) {
            col = this.addItem(inflater, new RowHolder(2, i, LIST_WIDTH_LABELS[i]), row,col, 3);
            if (col >= 3) {  row += 1; col = 0;}
        }
        // Starts a new row only if the previous row is partly filled. Nine entries at three per
        // row leave col at 0 here.
        if (col != 0) {row += 1;col = 0;}
	    // The last row is split into three columns when the bottom-width entry is shown and into
	    // two otherwise, so its entries widen to fill the row.
	    int span = showQuickMenu?3:2;
	
        col = this.addItem(inflater, new RowHolder(2, 8, LIST_WIDTH_LABELS[8]), row, col, span);
			
        if (showQuickMenu) {
            col = this.addItem(inflater, (new RowHolder(1, -1, "底部宽度")), row, col, span);
        }
			
        this.addItem(inflater, (new RowHolder(2, 9, LIST_WIDTH_LABELS[9])), row, col, span);
        
        this.updateItemTexts();
    }
	public final RowHolder findItem(int type, int level) {
        for ( RowHolder item : this.items) {
            if (item.type == type && item.level == level) return (RowHolder) item;
        }
        return null;
    }
    /**
     * Inflates one entry view, adds it to the grid and to items, and returns col + 1. state holds
     * the grid row, flags holds the column, maxLines holds the number of columns in that row, and
     * weight is set to one column.
     */
    public final int addItem(LayoutInflater inflater, RowHolder item, int row, int col, int weight) {
        View itemView = inflater.inflate(R.layout.level_settings_item_view, this.gridLayout, false);
        item.container = itemView;
        item.titleView = itemView.findViewById(R.id.title_textview);
        item.subtitleView = itemView.findViewById(R.id.subtitle_textview);
        item.iconView = itemView.findViewById(R.id.disclosure_imageview);
       
        item.maxLines = Math.max(1, weight);
        item.state = row;
        item.flags = col;
        item.weight = 1;
        if (item.titleView != null) {
            item.titleView.setText(item.label);
        }
        if (item.iconView != null) {
            item.iconView.setImageResource(R.drawable.arrow_up_float);
		     item.iconView.setVisibility(View.GONE);
        }
	    itemView.setOnClickListener(new ItemClickListener(this, item, 3));
       
        float density = this.activity.getResources().getDisplayMetrics().density;
        int margin = Math.round(5.0f * density);
        int itemHeight = Math.round(40.0f * density);
        int columnsWidth = Math.round(524.0f * density);
        // Divides 524dp across the row's columns after margins, with a floor of 96dp. At density 1
        // with three columns this gives (524 - 30) / 3 = 164 px; with two columns it gives (524 -
        // 20) / 2 = 252 px.
        int itemWidth = Math.max(Math.round(96.0f * density), (columnsWidth - margin * 2 * item.maxLines) / item.maxLines);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        params.rowSpec = GridLayout.spec(row);
 
        // Columns sit on a six-unit grid. A three-column row uses a factor of 2 and a two-column
        // row a factor of 3, so column 1 of a two-column row starts at unit 3 and spans 3 units.
        int factor = Math.max(1, 6 / item.maxLines);
        
		params.columnSpec = GridLayout.spec(col * factor, item.weight * factor);
		params.setMargins(margin,margin,margin,margin);
       
        this.gridLayout.addView(itemView, params);
        this.items.add(item);
        return col + 1;
    }

	
	//焦点在哪
	public final void updateFocus(int newIndex) {
      
        // Repaints every focusable view. The entry at newIndex gets the solid accent drawable and
        // every other entry gets the state selector. For a grid entry, focusColumn is set to that
        // entry's column.
        if(null!= titleTextView) titleTextView.setTextColor(Color.WHITE);
        if(null!= subtitleTextView) subtitleTextView.setTextColor(Color.WHITE);
		
		boolean f = newIndex == 0;
		if(null!= themeTab){
		    themeTab.setBackground(f?makeTabDrawable(LivePlayActivity.accentColor):createTabSelector());
            themeTab.setTextColor(Color.WHITE);
		}
		boolean bf = newIndex == 1;
		if(null!= backgroundTab){
		    backgroundTab.setBackground(bf? makeTabDrawable(LivePlayActivity.accentColor) :createTabSelector() );
            backgroundTab.setTextColor(Color.WHITE);
		}
      
			// Tab positions give -1, so no grid entry is highlighted and focusColumn keeps its
			// value.
			int index = toItemIndex(newIndex);
			if( index >= 0 && index < items.size() ){
		    focusColumn = ((RowHolder)items.get(index)).flags;
			}
			
			for (int i = 0; i < items.size(); i+=1) {
				RowHolder item  =  (RowHolder)items.get(i);
				boolean selected = (i==index);
                if (item.titleView != null)  item.titleView.setTextColor(Color.WHITE);
				if (item.subtitleView != null) item.subtitleView.setTextColor(Color.WHITE);
				
				if (item.container != null) {
					item.container.setBackground( selected ? makeTabDrawable(LivePlayActivity.accentColor) :createTabSelector());
                }
				if (item.iconView != null) item.iconView.setVisibility(View.GONE);
			   
           }
    }

    /**
     * Writes each row's value text from the current settings, using formatLevel. For example, a
     * level of 3 shows as 3 followed by the level suffix.
     */
    public final void updateItemTexts() {
        AppSettings settings = AppSettings.getInstance();
        Iterator<RowHolder> it = this.items.iterator();
        while (it.hasNext()) {
            RowHolder item = it.next();
			if( item.subtitleView == null ) continue;
            item.subtitleView.setText(LivePlaySettingsDialog.formatLevel(getItemValue(item,settings)));
        }
    }

    /**
     * Maps a focus position to an index in items. Positions 0 and 1 (the tabs) and any position
     * past the end give -1. For example, position 5 gives 3.
     */
    public final int toItemIndex(int position) {
        if (position < 2) {
            return -1;
        }
        position -= 2;
        if (position >= 0 && position < this.items.size()) {
            return position;
        }
        return -1;
    }

    /**
     * Moves focus inside the grid by comparing grid rows (state) and columns (flags). It does
     * nothing when focus is not on a grid entry.
     */
    public final void moveFocus(int keyCode) {
        int index = this.toItemIndex(focusIndex);
		if (index < 0 || index >= items.size() ) return;
		
		RowHolder currentItem=(RowHolder)items.get(index);
		int currentState  = currentItem.state;
		int currentColumn = currentItem.flags;
		
                // 初始化移动参数
        int targetState = currentState;
        int targetColumn = currentColumn;
		int cc = Math.max( currentColumn , Math.min(focusColumn, ( currentColumn + currentItem.weight -1) ));
        
        // 根据方向键调整目标位置
       if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Left stops at column 0 and right stops at the row's last column. Focus never wraps
            // into the next row.
            targetColumn = currentColumn - 1;
			if( targetColumn < 0) return;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            targetColumn = currentColumn + currentItem.weight;
			if( targetColumn >= currentItem.maxLines  ) return;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            targetState = currentState - 1;
			// Up from grid row 0 moves to the background tab.
			if( targetState < 0){
				updateFocus((focusIndex = 1));
				return;
			}
			// Vertical moves aim at focusColumn, which updateFocus set to the column of the
			// focused entry.
			targetColumn = focusColumn;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            targetState = currentState + 1;
			targetColumn = focusColumn;
        }else{
			return;
		}
        
		
        // 查找目标列表项
		int foundIndex= -1;int odx= -1;
		// Takes the first entry in the target row whose column span covers targetColumn.
		for(int i=0;i<items.size();i++){
			 RowHolder listItem=(RowHolder)items.get(i);
			 if(listItem.state == targetState
			   && targetColumn >=listItem.flags
			   && targetColumn <listItem.flags+listItem.weight){
				    foundIndex =i;
					break;
			  }
		}
        
  
        // 如果找不到，在目标行中查找中心最近的项目
        if (foundIndex < 0 && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)) {
			// For a vertical move into a row with no entry at that column, this picks the nearest
			// column, and a tie keeps the earlier entry. For example, moving down from column 2
			// into the two-column last row gives distances 2 and 1, so column 1 is chosen.
			int n = 2147483647;
			for(int j=0;j<items.size();j++){
			  RowHolder listItem=(RowHolder)items.get(j);
			  if(listItem.state == targetState){
			    int nn = Math.abs( ( listItem.flags + listItem.weight / 2 ) -  targetColumn );
				if(nn < n){
				  n = nn;
				  odx = j; 
				}
			  }
		    }
		  foundIndex = odx;
        }
        
    	// If no entry is found, focus stays where it is. This happens, for example, when Down is
    	// pressed on the last row.
    	if(foundIndex < 0) return;
		
		RowHolder targetItem=(RowHolder)items.get(foundIndex);
		
		if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
		    focusColumn = targetItem.flags;
		}
		
        // 更新焦点
        this.updateFocus((focusIndex =  2 + foundIndex ));
       
    }

    public final void showOptionDialog(RowHolder item) {
        if (item != null && this.activity != null) {
            // Any open value dialog is replaced. Its suppressDismissCallback flag is set before it
            // closes. The row is saved as focusedItem so that refresh can restore it.
            if (this.valueDialog != null && this.valueDialog.isShowing()) {
                this.valueDialog.suppressDismissCallback = true;
                this.valueDialog.dismiss();
            }
            this.focusedItem = item;
            int value = getItemValue(item, AppSettings.getInstance());
            this.valueDialog = new LiveSeekDialog(this.activity, item.label, value, new OptionListener(this, item), new OptionListener(this, item));
            this.valueDialog.show();
        }
    }

    /**
     * Builds one colour for each background entry and opens the picker with the current index
     * preselected, after validBackgroundIndex normalises it. The choice is handed to ActionHolder
     * in mode 0.
     */
    public final void showBackgroundColorDialog() {
        if (this.activity == null) return;
        if (this.colorDialog != null && this.colorDialog.isShowing()) {
            this.colorDialog.dismiss();
        }
        AppSettings settings = AppSettings.getInstance();
        int offset = GradientTheme.validBackgroundIndex(settings.getBackgroundColorIndex());
        
        int[] colors = new int[GradientTheme.backgroundList.size()];
        for (int i = 0; i < colors.length; i += 1) {
			colors[i] = GradientTheme.getBackgroundColor(i);
        }
        this.colorDialog = new ChannelGridDialog(this.activity, "选择背景色系", colors, offset, 23, new ActionHolder(this, 0));
        this.colorDialog.show();
    }

    /**
     * Works like the background picker, but uses the accent colours for this activity and passes
     * its choice to ActionHolder in mode 1.
     */
    public final void showThemeColorDialog() {
        if (this.activity == null) return;
        if (this.colorDialog != null && this.colorDialog.isShowing()) {
            this.colorDialog.dismiss();
        }
        AppSettings settings = AppSettings.getInstance();
        int offset = GradientTheme.validAccentIndex(settings.getThemeColorIndex());
        int[] colors = new int[GradientTheme.themeList.size()];
        for (int i = 0; i < colors.length; i += 1) {
            colors[i] = GradientTheme.getAccentColor(this.activity, i);
        }
        this.colorDialog = new ChannelGridDialog(this.activity, "选择主题颜色", colors, offset, -1, new ActionHolder(this, 1));
        this.colorDialog.show();
    }
	/**
	 * Shows the names of the current theme and background on the tabs and paints the two swatches.
	 * Background index 23 shows a drawable resource instead of a colour swatch.
	 */
	public final void updateHeaders() {
		
		int tt = GradientTheme.validAccentIndex( AppSettings.getInstance().getThemeColorIndex() );
		int bgin = GradientTheme.validBackgroundIndex(AppSettings.getInstance().getBackgroundColorIndex());
	
        if(null!= themeTab){
		    themeTab.setText(((KeyValue) GradientTheme.themeList.get(  GradientTheme.validAccentIndex(tt) )).key);
            
		}
	
        if(null!= backgroundTab){
		    backgroundTab.setText(((KeyValue) GradientTheme.backgroundList.get(GradientTheme.validBackgroundIndex(bgin) )).key);
         
		}
	
       applyRoundedBackground(GradientTheme.getAccentColor( activity ,tt), themeSwatch );
	
		if(bgin == 23){
		 if(null != backgroundSwatch)	backgroundSwatch.setBackgroundResource(R.drawable.ic_drawer_home);
		}else{
		 applyRoundedBackground(GradientTheme.getBackgroundColor(bgin), backgroundSwatch );
		}
	}
	
    public static String formatLevel(int value) {
        return value + "档";
    }
	
	/**
	 * Pressed and focused states use the current accent colour, and the default state is a
	 * translucent white. The empty state set is added last because StateListDrawable uses the
	 * first state that matches.
	 */
	public final StateListDrawable createTabSelector() {
		StateListDrawable sd = new StateListDrawable();
		int PRESSED_COLOR = LivePlayActivity.accentColor;
		int FOCUSED_COLOR = LivePlayActivity.accentColor;
		int NORMAL_COLOR = 0x32FFFFFF;
		sd.addState(new int[]{android.R.attr.state_pressed}, makeTabDrawable(PRESSED_COLOR));

		sd.addState(new int[]{android.R.attr.state_focused}, makeTabDrawable(FOCUSED_COLOR));

		sd.addState(new int[]{}, makeTabDrawable(NORMAL_COLOR));

		return sd;
    }
	/**
	 * Corner radius is 5dp. With no activity, density 1 is used.
	 */
	public final GradientDrawable makeTabDrawable(int color) {
		 float d = activity!=null?activity.getResources().getDisplayMetrics().density:1f;
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setCornerRadius(  5f * d);
		gd.setColor(color);
		return gd;
	}
	/**
	 * Fills with the given colour, with 5dp corners and a 1dp half-transparent white border. The
	 * int cast drops the fraction, so at density 0.75 the stroke becomes 0 px.
	 */
	public static void applyRoundedBackground(int color, View target) {
		if (target == null) {
			return;
		}
		float cornerRadius = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			5.0f,
			target.getResources().getDisplayMetrics()
		);
		float strokeWidth = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			1.0f,
			target.getResources().getDisplayMetrics()
		);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(cornerRadius);
		drawable.setStroke((int) strokeWidth, 0x80FFFFFF);
		target.setBackground(drawable);
    }
	
	/**
	 * Lays out the live layout again and reapplies the list widths on the channel popup, its sub
	 * menu and the menu's settings list. Each is a static field of LivePlayActivity and is skipped
	 * when null.
	 */
	public static void stopPlayers(){
			if(null!=LivePlayActivity.liveLayout){
				LivePlayActivity.liveLayout.layoutViews();
			}
			if(null!=LivePlayActivity.channelPopup){
				LivePlayActivity.channelPopup.applyListWidths();
				if(null!=LivePlayActivity.channelPopup.subMenu){
				    LivePlayActivity.channelPopup.subMenu.refreshWidths();
				  }
			}
			if(null!=LivePlayActivity.menuPanel){
			    if(null!=LivePlayActivity.menuPanel.settingsList){
				   LivePlayActivity.menuPanel.settingsList.updateColumnWidths();
			     }
			}
	}
	
}
