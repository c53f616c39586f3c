/*
 * Builds a tappable tile from three child views: an icon-font glyph centered at the top, a label
 * below it and a ✓ mark at the top right. It tracks a checked state, which controls the colors,
 * and a check-mark state. Tapping calls toggle, which flips the colors and, while highlighting is
 * on, the mark. Setters return this so calls can be chained.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solrania.mobileshop.R;

/**
 * 带有选中状态ICON的图标
 */
public class IconfontCheckView extends RelativeLayout {

    private Context context;

    private IconFontTextView iconFont;
    private TextView title,checkIcon;

    /**
     * A new view starts with checked false but keeps its normal colors; the dimmed color appears
     * only once setChecked(false) runs.
     */
    private boolean checked = false;
    /**
     * Remembers whether the mark should show even while highlighting is off and hides it, so
     * setHighlight(true) can bring it back.
     */
    private boolean checkIconShown = false;
    /**
     * When false, toggle leaves the check mark alone, and setHighlight keeps it hidden.
     */
    private boolean toggleable = true;

    /**
     * These hold the colors from before dimming: they are saved by setChecked(false) and held
     * until the next setChecked(true) restores and clears them.
     */
    private ColorStateList iconColor, titleColor;

    public IconfontCheckView(Context context) {
        super(context);

        this.context = context;

        initChildViews();
        setupClickListener();
    }

    public IconfontCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        initChildViews();
        setupClickListener();
    }

    //图标居中，标题在图标下方，选中标记在右上角
    private void initChildViews() {
        iconFont = new IconFontTextView(context);
        // The fixed id 1 lets the label's BELOW rule refer to the icon, since the child views have
        // no ids otherwise.
        iconFont.setId(1);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        addView(iconFont, lp);
        title = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(BELOW, iconFont.getId());
        addView(title, lp);
        checkIcon = new TextView(context);
        checkIcon.setText("✓");
        checkIcon.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(checkIcon, lp);
    }

    //为自己设置点击事件
    private void setupClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IconfontCheckView.this.toggle();
            }
        });
    }

    //切换选中状态
    public void toggle(){
        // Example from a new view: the first tap sets checked to true and shows the mark, but
        // recolors nothing because no colors were saved yet; the second tap dims the icon and
        // label and hides the mark.
        checked = !checked;
        setChecked(checked);

        if(toggleable){
            checkIconShown = !checkIconShown;
            setCheckIconVisible(checkIconShown);
        }
    }

    //设置自身图标
    public IconfontCheckView setIcon(int resId){
        iconFont.setText(resId);
        return this;
    }

    public IconfontCheckView setLabel(int resId){
        title.setText(resId);
        return this;
    }

    public IconfontCheckView setTextColorRes(int color){
        // The color resource is resolved and the same color is applied to both the glyph and the
        // label.
        iconFont.setTextColor(context.getResources().getColor(color));
        title.setTextColor(context.getResources().getColor(color));
        return this;
    }

    public IconfontCheckView setChecked(boolean check){
        this.checked = check;

        if(!checked){
            // Colors are saved only on the first dimming, so a repeated setChecked(false) does not
            // overwrite the originals with the dimmed color.
            if(iconColor == null){
                iconColor = iconFont.getTextColors();
                titleColor = title.getTextColors();
            }
            setTextColorRes(R.color.color_font_light);
        }else if(iconColor != null){
            iconFont.setTextColor(iconColor);
            title.setTextColor(titleColor);
            iconColor = null;
            titleColor = null;
        }

        return this;
    }

    public IconfontCheckView setHighlight(boolean toggle){
        this.toggleable = toggle;

        if(toggleable){
            setCheckIconVisible(checkIconShown);
        }else{
            // checkIconShown is kept, so turning highlighting back on shows the mark again if it
            // was showing before.
            checkIcon.setVisibility(GONE);
        }

        return this;
    }

    public IconfontCheckView setCheckIconVisible(boolean visible){
        this.checkIconShown = visible;

        if(visible){
            checkIcon.setVisibility(VISIBLE);
        }else{
            checkIcon.setVisibility(GONE);
        }

        return this;
    }

    public void check() {
        setChecked(true);
    }

    public void uncheck() {
        setChecked(false);
    }

    //恢复未选中状态
    public void reset() {
        // Both flags are cleared first; setChecked(false) then dims the colors, and
        // setCheckIconVisible hides the mark.
        checked = false;
        checkIconShown = false;

        setChecked(checked);
        setCheckIconVisible(checkIconShown);
    }
}
