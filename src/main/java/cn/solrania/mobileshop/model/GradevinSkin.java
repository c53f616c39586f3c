/*
 * Holds one of five visual themes, as resource ids, color strings and a padding value, in a single
 * process-wide instance. newInstance(index) rebuilds that instance whenever a different index is
 * asked for and saves the index through PrefsManager. get() returns the current instance or, on
 * first use, restores the saved index. The constructor copies one column of the parallel static
 * tables into the fields, picking the column through SKIN_SLOT_ORDER, and the getters hand those
 * values out. Changing skins replaces the instance, so callers holding an older one keep its
 * values.
 */
package cn.solrania.mobileshop.model;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.utils.PrefsManager;

import java.io.Serializable;

public class GradevinSkin implements Serializable {

    /**
     * Maps skin index 0..4 to a 1-based column in every table below, and setData subtracts 1.
     * Index 0 picks column 3 (array position 2), and index 4 picks column 1 (position 0).
     */
    private static final int[] SKIN_SLOT_ORDER = new int[]{3,4,2,5,1};
    /**
     * Every table is parallel with five entries read at the same position, so adding a skin means
     * extending every table and SKIN_SLOT_ORDER together.
     */
    private static final int[] BG_CATALOG = new int[]{
            R.mipmap.gradevin_bg_catalog1,R.mipmap.gradevin_bg_catalog2,R.mipmap.gradevin_bg_catalog3,
            R.mipmap.gradevin_bg_catalog4,R.mipmap.gradevin_bg_catalog5
    };
    private static final int[] BG_TOP = new int[]{
            R.mipmap.gradevin_bg_top1,R.mipmap.gradevin_bg_top2,R.mipmap.gradevin_bg_top3,
            R.mipmap.gradevin_bg_top4,R.mipmap.gradevin_bg_top5
    };
    private static final int[] BG_MID = new int[]{
            R.mipmap.gradevin_bg_middle1,R.mipmap.gradevin_bg_middle2,R.mipmap.gradevin_bg_middle3,
            R.mipmap.gradevin_bg_middle4,R.mipmap.gradevin_bg_middle5
    };
    private static final int[] BG_BOTTOM = new int[]{
            R.mipmap.gradevin_bg_bottom1,R.mipmap.gradevin_bg_bottom2,R.mipmap.gradevin_bg_bottom3,
            R.mipmap.gradevin_bg_bottom4,R.mipmap.gradevin_bg_bottom5
    };
    private static final int[] BG_CITY = new int[]{
            R.mipmap.gradevin_bg_city1,R.mipmap.gradevin_bg_city2,R.mipmap.gradevin_bg_city3,
            R.mipmap.gradevin_bg_city4,R.mipmap.gradevin_bg_city5
    };
    private static final int[] BG_PRICE = new int[]{
            R.mipmap.gradevin_bg_price1,R.mipmap.gradevin_bg_price2,R.mipmap.gradevin_bg_price3,
            R.mipmap.gradevin_bg_price4,R.mipmap.gradevin_bg_price5
    };
    private static final int[] ICON_CATALOG = new int[]{
            R.mipmap.gradevin_icon_catalog1,R.mipmap.gradevin_icon_catalog2,R.mipmap.gradevin_icon_catalog3,
            R.mipmap.gradevin_icon_catalog4,R.mipmap.gradevin_icon_catalog5
    };
    private static final int[] ICON_DELIVER = new int[]{
            R.mipmap.gradevin_icon_deliver1,R.mipmap.gradevin_icon_deliver2,R.mipmap.gradevin_icon_deliver3,
            R.mipmap.gradevin_icon_deliver4,R.mipmap.gradevin_icon_deliver5
    };
    private static final int[] ICON_GIFT = new int[]{
            R.mipmap.gradevin_icon_gift1,R.mipmap.gradevin_icon_gift2,R.mipmap.gradevin_icon_gift3,
            R.mipmap.gradevin_icon_gift4,R.mipmap.gradevin_icon_gift5
    };
    private static final int[] ICON_CONVERT = new int[]{
            R.mipmap.gradevin_icon_convert1,R.mipmap.gradevin_icon_convert2,R.mipmap.gradevin_icon_convert3,
            R.mipmap.gradevin_icon_convert4,R.mipmap.gradevin_icon_convert5
    };
    private static final int[] ICON_CHECK = new int[]{
            R.mipmap.icon_checked,R.mipmap.icon_checked,R.mipmap.icon_checked_gold,
            R.mipmap.icon_checked_gold,R.mipmap.icon_checked
    };
    private static final int[] ICON_UNCHECK = new int[]{
            R.mipmap.icon_unchecked,R.mipmap.icon_unchecked,R.mipmap.icon_unchecked_gold,
            R.mipmap.icon_unchecked_gold,R.mipmap.icon_unchecked
    };
    private static final int[] ICON_ADD = new int[]{
            R.mipmap.icon_add_wine_black,R.mipmap.icon_add_wine_black,R.mipmap.icon_add_wine_gold,
            R.mipmap.icon_add_wine_gold,R.mipmap.icon_add_wine_black
    };
    private static final int[] ICON_ORDER = new int[]{
            R.mipmap.gradevin_icon_order_black,R.mipmap.gradevin_icon_order_black,R.mipmap.gradevin_icon_order_red,
            R.mipmap.gradevin_icon_order_red,R.mipmap.gradevin_icon_order_black
    };
    private static final int[] ICON_PLACEHOLDER = new int[]{
            R.mipmap.gradevin_icon_spaceholder1,R.mipmap.gradevin_icon_spaceholder2,R.mipmap.gradevin_icon_spaceholder3,
            R.mipmap.gradevin_icon_spaceholder4,R.mipmap.gradevin_icon_spaceholder5
    };

    /**
     * Colors are kept as #rrggbb strings for callers to parse, not as int values.
     */
    private static final String[] COLOR_TAB = new String[]{
            "#ffffff","#ffffff","#171b24","#171b24","#ffffff"
    };
    private static final String[] COLOR_TAB_SELECT = new String[]{
            "#323232","#323232","#c7b070","#c7b070","#323232"
    };
    private static final String[] COLOR_TAB_UNSELECT = new String[]{
            "#919192","#919192","#aaaaaa","#aaaaaa","#919192"
    };
    private static final String[] COLOR_CATALOG = new String[]{
            "#919192","#b39235","#919192","#aaaaaa","#919192"
    };
    private static final String[] COLOR_CATALOG_TOTAL = new String[]{
            "#c7b070","#8c6021","#c7b070","#c7b070","#c7b070"
    };
    private static final String[] COLOR_CITY = new String[]{
            "#dcae2f","#dcae2f","#dcae2f","#bbbbbb","#dcae2f"
    };
    private static final String[] COLOR_PRICE = new String[]{
            "#d2af4e","#d2af4e","#795311","#c7b070","#d2af4e"
    };
    /**
     * The only table in the eight-digit #aarrggbb form, with alpha first.
     */
    private static final String[] COLOR_SHADOW = new String[]{
            "#ff000000","#ff000000","#ff000000","#ff000000","#ff000000"
    };
    private static final String[] COLOR_COUNT = new String[]{
            "#ffffff","#ffffff","#171b24","#171b24","#ffffff"
    };
    private static final String[] COLOR_BOTTOM = new String[]{
            "#ffffff","#fffdf6","#0f1722","#2f0100","#ffffff"
    };
    private static final String[] COLOR_BOTTOM_TEXT = new String[]{
            "#aeaeae","#c7b070","#ad894e","#c7b070","#beab75"
    };
    private static final String[] COLOR_EMPTY = new String[]{
            "#c7b070","#b39235","#ad894e","#c7b070","#beab75"
    };
    private static final String[] COLOR_EMPTY_BTN = new String[]{
            "#c7b070","#b39235","#ffffff","#ffffff","#beab75"
    };
    private static final int[] DRAWABLE_COUNT = new int []{
            R.drawable.badge_skin1,R.drawable.badge_skin2,R.drawable.badge_skin3,
            R.drawable.badge_skin4,R.drawable.badge_skin5
    };
    private static final int[] DRAWABLE_BTN = new int []{
            R.drawable.btn_black_normal,R.drawable.btn_black_normal,R.drawable.btn_red_normal,
            R.drawable.btn_red_normal,R.drawable.btn_black_normal
    };
    /**
     * Plain numbers with no unit conversion here; callers decide how to apply them.
     */
    private static final int[] PADDING_WINE = new int []{
            15,15,30,30,15
    };

    private int bg_catalog;
    private int bg_top;
    private int bg_mid;
    private int bg_bottom;
    private int bg_city;
    private int bg_price;
    private int icon_catalog;
    private int icon_deliver;
    private int icon_gift;
    private int icon_convert;
    private int icon_check;
    private int icon_uncheck;
    private int icon_add;
    private int icon_order;
    private int icon_placeholder;
    private String color_tab;
    private String color_tab_select;
    private String color_tab_unselect;
    private String color_catalog;
    private String color_catalog_total;
    private String color_city;
    private String color_price;
    private String color_shadow;
    private String color_count;
    private String color_bottom;
    private String color_bottom_text;
    private String color_empty;
    private String color_empty_btn;
    private int drawable_count;
    private int drawable_btn;
    private int padding_wine;
    /**
     * Static, so it holds the index last passed to newInstance, not a value stored per instance;
     * getType returns it.
     */
    private static int type;
    /**
     * The one shared instance; it is replaced, never changed in place, when the skin changes.
     */
    private static GradevinSkin instance;

    /**
     * Synchronized on the class so two threads switching skins cannot interleave the create,
     * record and save steps.
     */
    public static synchronized GradevinSkin newInstance(int index) {
        // In a fresh process instance is null and type is 0, so the first call always builds.
        // Later calls build only for a different index, so asking again for the current index
        // returns the same object and leaves preferences untouched.
        if (instance == null || type!=index) {
            instance = new GradevinSkin(index);
            type = index;
            // The raw index is saved, not the clamped one. newInstance(7) shows skin 0's values
            // but records and saves 7, and getType then returns 7.
            PrefsManager.getInstance().setSkinType(index);
        }
        return instance;
    }

    public static synchronized GradevinSkin get() {
        if (instance == null) {
            // newInstance stores the instance itself as well, and the class lock is re-entrant, so
            // this nested synchronized call does not block.
            instance = newInstance(PrefsManager.getInstance().getSkinType());
        }
        return instance;
    }

    private GradevinSkin(int index) {
        // An out-of-range index falls back to 0, so the table lookups cannot go past the five
        // entries.
        if (index<0||index>4) index = 0;
        setData(index);
    }

    private void setData(int index) {
        // Example: index 1 gives SKIN_SLOT_ORDER[1] = 4, so d = 3 and every field takes the fourth
        // entry, such as COLOR_BOTTOM "#2f0100" and PADDING_WINE 30.
        int d = SKIN_SLOT_ORDER[index]-1;
        this.bg_catalog = BG_CATALOG[d];
        this.bg_top = BG_TOP[d];
        this.bg_mid = BG_MID[d];
        this.bg_bottom = BG_BOTTOM[d];
        this.bg_city = BG_CITY[d];
        this.bg_price = BG_PRICE[d];
        this.icon_catalog = ICON_CATALOG[d];
        this.icon_deliver = ICON_DELIVER[d];
        this.icon_gift = ICON_GIFT[d];
        this.icon_convert = ICON_CONVERT[d];
        this.icon_check = ICON_CHECK[d];
        this.icon_uncheck = ICON_UNCHECK[d];
        this.icon_add = ICON_ADD[d];
        this.icon_order = ICON_ORDER[d];
        this.icon_placeholder = ICON_PLACEHOLDER[d];
        this.color_tab = COLOR_TAB[d];
        this.color_tab_select = COLOR_TAB_SELECT[d];
        this.color_tab_unselect = COLOR_TAB_UNSELECT[d];
        this.color_catalog = COLOR_CATALOG[d];
        this.color_catalog_total = COLOR_CATALOG_TOTAL[d];
        this.color_city = COLOR_CITY[d];
        this.color_price = COLOR_PRICE[d];
        this.color_shadow = COLOR_SHADOW[d];
        this.color_count = COLOR_COUNT[d];
        this.color_bottom_text = COLOR_BOTTOM_TEXT[d];
        this.color_bottom = COLOR_BOTTOM[d];
        this.color_empty = COLOR_EMPTY[d];
        this.color_empty_btn = COLOR_EMPTY_BTN[d];
        this.drawable_count = DRAWABLE_COUNT[d];
        this.drawable_btn = DRAWABLE_BTN[d];
        this.padding_wine = PADDING_WINE[d];
    }

    /**
     * Reads the static field, so on an older instance it reports the current skin index rather
     * than the index it was built with.
     */
    public int getType() {return type;}
    public int getBg_catalog() {
        return bg_catalog;
    }
    public int getBg_top() {
        return bg_top;
    }
    public int getBg_mid() {
        return bg_mid;
    }
    public int getBg_bottom() {
        return bg_bottom;
    }
    public int getBg_city() {
        return bg_city;
    }
    public int getBg_price() {
        return bg_price;
    }
    public int getIcon_catalog() {
        return icon_catalog;
    }
    public int getIcon_deliver() {
        return icon_deliver;
    }
    public int getIcon_gift() {
        return icon_gift;
    }
    public int getIcon_convert() {
        return icon_convert;
    }
    public int getIcon_check() {
        return icon_check;
    }
    public int getIcon_uncheck() {
        return icon_uncheck;
    }
    public int getIcon_add() {
        return icon_add;
    }
    public int getIcon_order() {
        return icon_order;
    }
    public int getIcon_placeholder() {
        return icon_placeholder;
    }
    public String getColor_tab() {
        return color_tab;
    }
    public String getColor_tab_select() {
        return color_tab_select;
    }
    public String getColor_tab_unselect() {
        return color_tab_unselect;
    }
    public String getColor_catalog() {
        return color_catalog;
    }
    public String getColor_catalog_total() {
        return color_catalog_total;
    }
    public String getColor_city() {
        return color_city;
    }
    public String getColor_price() {
        return color_price;
    }
    public String getColor_shadow() {
        return color_shadow;
    }
    public String getColor_count() {
        return color_count;
    }
    public int getDrawable_count() {
        return drawable_count;
    }
    public String getColor_bottom_text() {
        return color_bottom_text;
    }
    public String getColor_bottom() {
        return color_bottom;
    }
    public String getColor_empty() {
        return color_empty;
    }
    public String getColor_empty_btn() {
        return color_empty_btn;
    }
    public int getDrawable_btn() {
        return drawable_btn;
    }
    public int getPadding_wine() {
        return padding_wine;
    }
}
