/*
 * Keeps one shared set of themed GradientDrawable backgrounds and recolours them from a preset
 * background entry or a user-saved colour list, with lookups for accent and background colours.
 * getInstance loads each drawable once into static fields. loadSavedBackground reads the saved
 * custom colours and orientation, picks the stored background index and calls applyBackground.
 * applyBackground pushes colours into each drawable through applyGradient with a per-surface
 * alpha, builds the overlay and gradientColors stops, reshapes corners through updateCornerRadii
 * and then invalidates the drawables. Drawables that failed to load stay null and are skipped by
 * the null checks in the helpers.
 */
package app.nodejs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.text.TextUtils;
import android.util.TypedValue;

import app.core.DrawableLoader;
import app.livetv.KeyValue;
import app.media4.SubtitleUtil;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.ui.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public final class GradientTheme {
   /**
    * Created by the first getInstance call and null until then.
    */
   public static GradientTheme instance;
   /**
    * Application object that loadDrawable and updateCornerRadii use to reach resources; set once
    * in getInstance.
    */
   public App app;
   /**
    * Shared drawables filled by getInstance; each is null when its resource is missing or is not a
    * GradientDrawable, and every apply helper skips nulls.
    */
   public static GradientDrawable primaryBackground;
   public static GradientDrawable cardBackground;
   public static GradientDrawable searchBackground;
   public static GradientDrawable navBackground;
   public static GradientDrawable panelBackground;
   public static GradientDrawable listBackground;
   public static GradientDrawable buttonBackground;
   public static GradientDrawable tagBackground;
   public static GradientDrawable headerBackground;
   public static GradientDrawable sideBackground;
   public static GradientDrawable overlayBackground;
   public static GradientDrawable itemBackground;
   public static GradientDrawable dialogBackground;
   public static GradientDrawable menuBackground;
   public static GradientDrawable inputBackground;
   public static GradientDrawable progressBackground;
   public static GradientDrawable tabBackground;
   public static GradientDrawable chipBackground;
   public static GradientDrawable footerBackground;
   public static GradientDrawable windowBackground;
   public static GradientDrawable topBackground;
   /**
    * Three ARGB stops built by applyBackground from the first and last resolved colours, at alpha
    * 250, 232 and 184; null until applyBackground has run with a non-empty colour list.
    */
   public static int[] gradientColors;
   /**
    * Colour list for the custom background index and the last-resort fallback in applyGradient;
    * loadSavedBackground replaces it with the saved comma-separated colours.
    */
   public static String[] defaultColors = new String[]{"#036D80", "#052D49"};
   /**
    * Direction for gradients of two or more colours; single-colour gradients use TOP_BOTTOM
    * instead. Starts as BL_TR and may be changed by loadSavedBackground.
    */
   public static Orientation orientation;
   /**
    * Hex accent colours matched by position to themeList entries; getAccentColor tries these
    * before the style attribute.
    */
   public static final String[] accentColors;
   /**
    * Eighteen drawable resource ids, read by position in getInstance.
    */
   public static final int[] drawableIds;
   /**
    * Incremented once at the end of each applyBackground call that gets that far.
    */
   public static int changeCount;
   /**
    * KeyValue pairs of accent name and style resource int, indexed in step with accentColors.
    */
   public static final ArrayList themeList;
   /**
    * KeyValue pairs of background name and hex colour; 24 entries, with the custom slot at index
    * 23.
    */
   public static final ArrayList backgroundList;

   /**
    * Returns the ARGB int for a background index after clamping it. For the custom slot, the saved
    * setting wins when its first colour parses. Otherwise, and for every other index, the list
    * entry's hex is parsed, and a parse failure returns a fixed fallback colour.
    */
   public static int getBackgroundColor(int pos) {
      pos = validBackgroundIndex(pos);
      // the last entry is the user-defined background
      if (pos == 23) {
         String colorStr;
         try {
            // A saved value such as #112233,#445566$TOP_BOTTOM is reduced to #112233, the part
            // before the dollar sign and before the first comma.
            colorStr = Hawk.get("自定义背景色", AppSettings.getInstance().customBackgroundColor);
            if (!TextUtils.isEmpty(colorStr)) {
               if (colorStr.contains("$")) {
                  colorStr = colorStr.split("\\$")[0].split(",")[0].trim();
               } else {
                  colorStr = colorStr.split(",")[0].trim();
               }
            } else {
               colorStr = null;
            }

            // An empty or unparseable saved value leaves this block, with exceptions swallowed,
            // and the list entry's hex is used instead.
            if (!TextUtils.isEmpty(colorStr)) {
               return Color.parseColor(colorStr);
            }
         } catch (Throwable ignored) {
         }
      }

      try {
         return Color.parseColor(((KeyValue)backgroundList.get(pos)).stringValue);
      } catch (Throwable e) {
         return -16777216;
      }
   }

   /**
    * Out-of-range indices fall back to 6; with 24 entries, both -1 and 24 become 6, while 23 stays
    * 23.
    */
   public static int validBackgroundIndex(int index) {
      if (index >= 0 && index < backgroundList.size()) {
         return index;
      } else {
         return 6;
      }
   }

   /**
    * Out-of-range accent indices fall back to 2; with 24 themes, 30 becomes 2.
    */
   public static int validAccentIndex(int index) {
      if (index >= 0 && index < themeList.size()) {
         return index;
      } else {
         return 2;
      }
   }

   /**
    * Builds the singleton on the first call, loading every drawable field before instance is
    * published; later calls only return the stored object. The overlay comes from its own resource
    * id. windowBackground and topBackground reuse the ids of primaryBackground and itemBackground
    * but get their own loadDrawable calls.
    */
   public static GradientTheme getInstance() {
      if (instance == null) {
         App app = App.instance;
         GradientTheme theme = new GradientTheme();
         theme.app = app;
         int[] ids = drawableIds;
         primaryBackground = theme.loadDrawable(ids[0]);
         cardBackground = theme.loadDrawable(ids[1]);
         searchBackground = theme.loadDrawable(ids[2]);
         navBackground = theme.loadDrawable(ids[3]);
         panelBackground = theme.loadDrawable(ids[4]);
         listBackground = theme.loadDrawable(ids[5]);
         buttonBackground = theme.loadDrawable(ids[6]);
         tagBackground = theme.loadDrawable(ids[7]);
         headerBackground = theme.loadDrawable(ids[8]);
         sideBackground = theme.loadDrawable(ids[9]);
         overlayBackground = theme.loadDrawable(2131230805);
         itemBackground = theme.loadDrawable(ids[10]);
         dialogBackground = theme.loadDrawable(ids[11]);
         menuBackground = theme.loadDrawable(ids[12]);
         inputBackground = theme.loadDrawable(ids[13]);
         chipBackground = theme.loadDrawable(ids[14]);
         progressBackground = theme.loadDrawable(ids[15]);
         tabBackground = theme.loadDrawable(ids[16]);
         footerBackground = theme.loadDrawable(ids[17]);
         windowBackground = theme.loadDrawable(ids[0]);
         topBackground = theme.loadDrawable(ids[10]);
         instance = theme;
      }

      return instance;
   }

   /**
    * Asks each drawable in the array to redraw and skips nulls; a drawable field must be listed in
    * this array to be refreshed here.
    */
   public static void invalidateAll() {
      GradientDrawable[] drawables = new GradientDrawable[]{primaryBackground, cardBackground, searchBackground, navBackground, panelBackground, listBackground, buttonBackground, tagBackground, headerBackground, sideBackground, overlayBackground, itemBackground, dialogBackground, menuBackground, inputBackground, chipBackground, progressBackground, tabBackground, footerBackground, windowBackground, topBackground};

      for (int i = 0; i < drawables.length; ++i) {
         GradientDrawable bg = drawables[i];
         if (bg != null) {
            bg.invalidateSelf();
         }
      }

   }

   /**
    * Recolours target as a linear gradient with every stop at the given alpha. Does nothing when
    * target is null or colors is null or empty. Color.parseColor throws on text it cannot read,
    * and that exception reaches the caller.
    */
   public static void applyGradient(GradientDrawable target, String[] colors, float alpha) {
      if (target != null && colors != null && colors.length != 0) {
         String[] checked = colors;
         int count = colors.length;

         // fall back to a default when any entry is not a usable colour
         for (int idx = 0; idx < count; ++idx) {
            String colorStr = checked[idx];
            // One failing entry replaces the whole list: a single-colour list becomes
            // backgroundList entry 6, and any other list becomes defaultColors; the replacement is
            // not checked again.
            if (colorStr == null || !LoginActivity.fileExists(colorStr.trim())) {
               if (colors.length == 1 && backgroundList.size() > 6) {
                  colors = new String[]{((KeyValue)backgroundList.get(6)).stringValue};
                  break;
               }

               colors = defaultColors;
               break;
            }
         }

         if (colors != null && colors.length != 0) {
            int colorsLength = colors.length;
            int[] colorInts = new int[colorsLength];

            for (int i = 0; i < colorsLength; ++i) {
               int original = Color.parseColor(colors[i].trim());
               // Keeps the RGB and swaps in the alpha; alpha 0.7 gives an alpha byte of
               // (int)(0.7*255) = 178, and 0.95 gives 242.
               colorInts[i] = Color.argb((int)(alpha * 255.0F), Color.red(original), Color.green(original), Color.blue(original));
            }

            // A single colour is doubled into two equal stops so the gradient draws as a flat
            // fill.
            if (colorInts.length == 1) {
               colorInts = new int[]{colorInts[0], colorInts[0]};
            }

            target.setGradientType(0);
            target.setColors(colorInts);
            // Single colours always run TOP_BOTTOM whatever the saved orientation; lists of two or
            // more follow orientation.
            target.setOrientation(colors.length == 1 ? Orientation.TOP_BOTTOM : orientation);
            target.setGradientCenter(0.5F, 0.5F);
            target.invalidateSelf();
         }
      }
   }

   /**
    * Android expects eight values, an x and a y radius for each corner in the order top-left,
    * top-right, bottom-right, bottom-left; here each corner gets the same x and y.
    */
   public static void applyCornerRadii(GradientDrawable drawable, float topLeft, float topRight, float bottomRight, float bottomLeft) {
      if (drawable != null) {
         drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
      }
   }

   public static void applyCornerRadius(GradientDrawable drawable, float radius) {
      if (drawable != null) {
         drawable.setCornerRadius(radius);
      }
   }

   /**
    * Resolves an accent colour for a clamped index. Indices past accentColors read an attribute
    * from the themeList style through obtainStyledAttributes. Otherwise the hex is parsed, and the
    * style attribute is read only if parsing throws. A missing attribute yields -1 from getColor.
    */
   public static int getAccentColor(Context context, int index) {
      index = validAccentIndex(index);
      int color;
      if (index >= accentColors.length) {
         int[] attributes = new int[]{2130968733};
         TypedArray a = context.obtainStyledAttributes(((KeyValue)themeList.get(index)).intValue, attributes);
         color = a.getColor(0, -1);
         a.recycle();
      } else {
         try {
            color = Color.parseColor(accentColors[index]);
         } catch (Throwable e) {
            int[] attributes = new int[]{2130968733};
            TypedArray a = context.obtainStyledAttributes(((KeyValue)themeList.get(index)).intValue, attributes);
            color = a.getColor(0, -1);
            a.recycle();
         }
      }

      return color;
   }

   /**
    * Sets the corner shapes of the shared drawables. The radius is 10 dp converted to pixels (unit
    * 1 is dip), so a screen density of 2.0 gives 20 px. itemBackground always gets the full
    * radius.
    */
   public final void updateCornerRadii() {
      float radius = TypedValue.applyDimension(1, 10.0F, this.app.getResources().getDisplayMetrics());
      applyCornerRadius(itemBackground, radius);
      boolean secondary = SubtitleUtil.isSecondaryEnabled();
      applyCornerRadius(topBackground, secondary ? 0.0F : radius);
      // When SubtitleUtil reports the secondary mode, every listed drawable is squared; otherwise
      // each gets full, left-only, right-only or no rounding. sideBackground and overlayBackground
      // are not touched here.
      if (secondary) {
         applyCornerRadius(primaryBackground, 0.0F);
         applyCornerRadius(cardBackground, 0.0F);
         applyCornerRadius(searchBackground, 0.0F);
         applyCornerRadius(navBackground, 0.0F);
         applyCornerRadius(panelBackground, 0.0F);
         applyCornerRadius(listBackground, 0.0F);
         applyCornerRadius(headerBackground, 0.0F);
         applyCornerRadius(buttonBackground, 0.0F);
         applyCornerRadius(tagBackground, 0.0F);
         applyCornerRadius(dialogBackground, 0.0F);
         applyCornerRadius(menuBackground, 0.0F);
         applyCornerRadius(inputBackground, 0.0F);
         applyCornerRadius(chipBackground, 0.0F);
         applyCornerRadius(progressBackground, 0.0F);
         applyCornerRadius(tabBackground, 0.0F);
         applyCornerRadius(footerBackground, 0.0F);
         applyCornerRadius(windowBackground, 0.0F);
      } else {
         applyCornerRadius(primaryBackground, radius);
         // With the corner order top-left, top-right, bottom-right, bottom-left, (radius, 0, 0,
         // radius) rounds only the left side and (0, radius, radius, 0) rounds only the right.
         applyCornerRadii(cardBackground, radius, 0.0F, 0.0F, radius);
         applyCornerRadius(searchBackground, 0.0F);
         applyCornerRadius(navBackground, 0.0F);
         applyCornerRadius(panelBackground, 0.0F);
         applyCornerRadii(listBackground, radius, 0.0F, 0.0F, radius);
         applyCornerRadii(headerBackground, 0.0F, radius, radius, 0.0F);
         applyCornerRadius(buttonBackground, 0.0F);
         applyCornerRadii(tagBackground, 0.0F, radius, radius, 0.0F);
         applyCornerRadii(dialogBackground, 0.0F, radius, radius, 0.0F);
         applyCornerRadius(inputBackground, 0.0F);
         applyCornerRadii(menuBackground, 0.0F, radius, radius, 0.0F);
         applyCornerRadii(chipBackground, radius, 0.0F, 0.0F, radius);
         applyCornerRadii(progressBackground, 0.0F, radius, radius, 0.0F);
         applyCornerRadii(tabBackground, radius, 0.0F, 0.0F, radius);
         applyCornerRadius(footerBackground, 0.0F);
         applyCornerRadius(windowBackground, radius);
      }

      // Invalidating after the corner changes makes views redraw with the new shapes.
      invalidateAll();
   }

   /**
    * Recolours every shared drawable from a clamped background index. A preset index uses its
    * entry's single hex colour; the custom index 23 uses defaultColors, which loadSavedBackground
    * may have filled from the saved setting. After colouring, the corners are reset, changeCount
    * is bumped and all drawables are invalidated, in that order.
    */
   public final void applyBackground(int index) {
      index = validBackgroundIndex(index);
      String[] colors = defaultColors;
      String colorString = ((KeyValue)backgroundList.get(index)).stringValue;
      // only the custom entry keeps the saved multi-colour gradient
      if (index != 23) {
         colors = new String[]{colorString};
      }

      // Each surface has its own alpha; primaryBackground at 0.7 ends up with an alpha byte of
      // 178.
      applyGradient(primaryBackground, colors, 0.7F);
      applyGradient(cardBackground, colors, 0.95F);
      applyGradient(searchBackground, colors, 0.9F);
      applyGradient(navBackground, colors, 0.8F);
      applyGradient(panelBackground, colors, 0.8F);
      applyGradient(listBackground, colors, 0.8F);
      applyGradient(buttonBackground, colors, 0.7F);
      applyGradient(tagBackground, colors, 0.6F);
      applyGradient(headerBackground, colors, 0.7F);
      applyGradient(sideBackground, colors, 0.8F);

      int c1;
      int c2;
      // The overlay skips applyGradient and fades top to bottom from the first colour at alpha 0,
      // through the first colour at 224, to the last colour at 245. It first picks the resolved
      // list with the same entry check that applyGradient uses.
      if (overlayBackground != null && colors != null && colors.length != 0) {
         String[] resolved = colors;

         for (int idx = 0; idx < colors.length; ++idx) {
            String colorStr = colors[idx];
            if (colorStr == null || !LoginActivity.fileExists(colorStr.trim())) {
               if (colors.length == 1 && backgroundList.size() > 6) {
                  resolved = new String[]{((KeyValue)backgroundList.get(6)).stringValue};
               } else {
                  resolved = defaultColors;
               }
               break;
            }
         }

         if (resolved != null && resolved.length != 0) {
            c1 = Color.parseColor(resolved[0].trim());
            // For a single colour, c1 and c2 hold the same value, so only the alpha changes across
            // the stops.
            c2 = Color.parseColor(resolved[resolved.length - 1].trim());
            int[] overlayColors = new int[]{Color.argb(0, Color.red(c1), Color.green(c1), Color.blue(c1)), Color.argb(224, Color.red(c1), Color.green(c1), Color.blue(c1)), Color.argb(245, Color.red(c2), Color.green(c2), Color.blue(c2))};
            overlayBackground.setGradientType(0);
            overlayBackground.setOrientation(Orientation.TOP_BOTTOM);
            overlayBackground.setColors(overlayColors);
            overlayBackground.invalidateSelf();
         }
      }

      // Builds gradientColors with the same resolution rules; the stops are stored in the field
      // and no drawable receives them in this method.
      if (colors != null && colors.length != 0) {
         String[] resolved = colors;

         for (int idx = 0; idx < colors.length; ++idx) {
            String colorStr = colors[idx];
            if (colorStr == null || !LoginActivity.fileExists(colorStr.trim())) {
               if (colors.length == 1 && backgroundList.size() > 6) {
                  resolved = new String[]{((KeyValue)backgroundList.get(6)).stringValue};
               } else {
                  resolved = defaultColors;
               }
               break;
            }
         }

         if (resolved != null && resolved.length != 0) {
            c1 = Color.parseColor(resolved[0].trim());
            c2 = Color.parseColor(resolved[resolved.length - 1].trim());
            int[] colorsx = new int[]{Color.argb(250, Color.red(c1), Color.green(c1), Color.blue(c1)), Color.argb(232, Color.red(c1), Color.green(c1), Color.blue(c1)), Color.argb(184, Color.red(c2), Color.green(c2), Color.blue(c2))};
            gradientColors = colorsx;
         }
      }

      applyGradient(itemBackground, colors, 0.95F);
      applyGradient(dialogBackground, colors, 0.8F);
      applyGradient(menuBackground, colors, 0.7F);
      applyGradient(inputBackground, colors, 0.9F);
      applyGradient(chipBackground, colors, 0.8F);
      applyGradient(progressBackground, colors, 0.9F);
      applyGradient(tabBackground, colors, 0.7F);
      applyGradient(footerBackground, colors, 0.8F);
      applyGradient(windowBackground, colors, 0.7F);
      applyGradient(topBackground, colors, 0.95F);
      // A parse exception above leaves the method early, so the corner reset and the changeCount
      // bump happen only when all the colouring finished.
      this.updateCornerRadii();
      ++changeCount;
      invalidateAll();
   }

   /**
    * Restores the saved theme: reads the custom colour setting, updates defaultColors and
    * orientation, then applies the stored background index. Any failure on that path retries with
    * index 6 and logs the message; exceptions from the retry and from the log are swallowed.
    */
   public final void loadSavedBackground() {
      Throwable error;
      try {
         // saved format: comma separated colours, optionally followed by "$" and an orientation name
         String saved = Hawk.get("自定义背景色", AppSettings.getInstance().customBackgroundColor);
         // For example, #112233,#445566$TL_BR gives defaultColors #112233 and #445566 with
         // orientation TL_BR; without a dollar sign only the colours change and orientation keeps
         // its value. Entries are not trimmed here, but applyGradient trims them.
         if (!TextUtils.isEmpty(saved)) {
            if (saved.contains("$")) {
               // The dollar sign is escaped because split takes a regular expression.
               String[] parts = saved.split("\\$");
               String[] savedColors = parts[0].split(",");
               if (parts.length > 1) {
                  String orientationName = parts[1];
                  Orientation parsed;
                  try {
                     parsed = Orientation.valueOf(orientationName);
                  } catch (IllegalArgumentException e) {
                     parsed = Orientation.BL_TR;
                  }
                  orientation = parsed;
               }
               defaultColors = savedColors;
            } else {
               defaultColors = saved.split(",");
            }
         }

         // Index 6 is the default if reading the stored index throws.
         int index = 6;
         try {
            index = AppSettings.getInstance().getBackgroundColorIndex();
         } catch (Throwable ignored) {
         }
         this.applyBackground(index);
         return;
      } catch (Throwable e) {
         error = e;
      }

      // A failure can leave some drawables already recoloured; this second pass with index 6
      // repaints them all.
      try {
         this.applyBackground(6);
      } catch (Throwable ignored) {
      }

      try {
         AppLogger.log(1, "背景色系初始化出错" + error.getMessage());
      } catch (Throwable ignored) {
      }
   }

   /**
    * Mutates the loaded drawable so later colour and corner changes go to its own state, not state
    * shared with other drawables from the same resource. Returns null when the resource is missing
    * or is not a GradientDrawable.
    */
   public final GradientDrawable loadDrawable(int resId) {
      Drawable drawable = DrawableLoader.getDrawable(this.app, resId);
      if (drawable == null) {
         return null;
      }
      Drawable mutated = drawable.mutate();
      return mutated instanceof GradientDrawable ? (GradientDrawable)mutated : null;
   }

   static {
      // Fills the palette tables once, at class load. accentColors is indexed by the same
      // positions as themeList. The custom entry must stay at index 23, because getBackgroundColor
      // and applyBackground test for that number; index 6 is the fallback used by
      // validBackgroundIndex and the colour checks.
      orientation = Orientation.BL_TR;
      themeList = new ArrayList();
      backgroundList = new ArrayList();
      String[] accents = new String[]{"青蓝", "叶绿", "天蓝", "鲜红", "橙黄", "玫红", "靛青", "淡紫", "粉红", "金黄", "水色", "青绿", "翠绿", "嫩绿", "柠绿", "亮黄", "琥珀", "桃红", "紫晶", "深紫", "靛蓝", "晴蓝", "孔雀", "灰蓝"};
      accentColors = new String[]{"#00D2FF", "#70c439", "#2B8CF3", "#FF4242", "#ff7200", "#F622A4", "#747CDC", "#D674E9", "#EF7DA4", "#E9D310", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5", "#03A9F4", "#26A69A", "#607D8B"};
      String[] backgrounds = new String[]{"午夜蓝", "深青", "海蓝", "炭灰", "纯黑", "酒红", "深灰", "海军蓝", "紫黑", "钢蓝", "暗蓝", "午夜", "墨紫", "深紫", "夜蓝", "葡萄", "雾蓝", "石板", "墨绿", "青石", "灰蓝", "铅灰", "玄青", "自定义"};
      // Each theme entry pairs a display name with the style resource int from which
      // getAccentColor reads an attribute.
      themeList.add(new KeyValue(accents[0], 2131951931));
      themeList.add(new KeyValue(accents[1], 2131951932));
      themeList.add(new KeyValue(accents[2], 2131951943));
      themeList.add(new KeyValue(accents[3], 2131951948));
      themeList.add(new KeyValue(accents[4], 2131951949));
      themeList.add(new KeyValue(accents[5], 2131951950));
      themeList.add(new KeyValue(accents[6], 2131951951));
      themeList.add(new KeyValue(accents[7], 2131951952));
      themeList.add(new KeyValue(accents[8], 2131951953));
      themeList.add(new KeyValue(accents[9], 2131951954));
      themeList.add(new KeyValue(accents[10], 2131951933));
      themeList.add(new KeyValue(accents[11], 2131951934));
      themeList.add(new KeyValue(accents[12], 2131951935));
      themeList.add(new KeyValue(accents[13], 2131951936));
      themeList.add(new KeyValue(accents[14], 2131951937));
      themeList.add(new KeyValue(accents[15], 2131951938));
      themeList.add(new KeyValue(accents[16], 2131951939));
      themeList.add(new KeyValue(accents[17], 2131951940));
      themeList.add(new KeyValue(accents[18], 2131951941));
      themeList.add(new KeyValue(accents[19], 2131951942));
      themeList.add(new KeyValue(accents[20], 2131951944));
      themeList.add(new KeyValue(accents[21], 2131951945));
      themeList.add(new KeyValue(accents[22], 2131951946));
      themeList.add(new KeyValue(accents[23], 2131951947));
      backgroundList.add(new KeyValue(backgrounds[0], "#1A1D30"));
      backgroundList.add(new KeyValue(backgrounds[1], "#036D80"));
      backgroundList.add(new KeyValue(backgrounds[2], "#052D49"));
      backgroundList.add(new KeyValue(backgrounds[3], "#373333"));
      backgroundList.add(new KeyValue(backgrounds[4], "#000000"));
      backgroundList.add(new KeyValue(backgrounds[5], "#6B0521"));
      backgroundList.add(new KeyValue(backgrounds[6], "#1E1F22"));
      backgroundList.add(new KeyValue(backgrounds[7], "#0A1E59"));
      backgroundList.add(new KeyValue(backgrounds[8], "#26021B"));
      backgroundList.add(new KeyValue(backgrounds[9], "#1B2838"));
      backgroundList.add(new KeyValue(backgrounds[10], "#0D1B2A"));
      backgroundList.add(new KeyValue(backgrounds[11], "#162447"));
      backgroundList.add(new KeyValue(backgrounds[12], "#1F1B24"));
      backgroundList.add(new KeyValue(backgrounds[13], "#2D132C"));
      backgroundList.add(new KeyValue(backgrounds[14], "#0B132B"));
      backgroundList.add(new KeyValue(backgrounds[15], "#1A1423"));
      backgroundList.add(new KeyValue(backgrounds[16], "#102A43"));
      backgroundList.add(new KeyValue(backgrounds[17], "#243B55"));
      backgroundList.add(new KeyValue(backgrounds[18], "#0F2027"));
      backgroundList.add(new KeyValue(backgrounds[19], "#203A43"));
      backgroundList.add(new KeyValue(backgrounds[20], "#2C3E50"));
      backgroundList.add(new KeyValue(backgrounds[21], "#34495E"));
      backgroundList.add(new KeyValue(backgrounds[22], "#1C2833"));
      // The custom slot's hex is used only by getBackgroundColor, when no usable saved colour
      // exists; applyBackground uses defaultColors for this index.
      backgroundList.add(new KeyValue(backgrounds[23], "#ff7200"));
      // Order matters: getInstance assigns ids[0] through ids[17] to specific fields by position.
      drawableIds = new int[]{2131231220, 2131231189, 2131231166, 2131231170, 2131231169, 2131231180, 2131231162, 2131231163, 2131231181, 2131231190, 2131231176, 2131231168, 2131231184, 2131231183, 2131231215, 2131231216, 2131231217, 2131231214};
      changeCount = 0;
   }
}
