/*
 * A text view whose typeface comes from the asset iconfont_help/iconfont.ttf, so its text is drawn
 * as icon glyphs. Each constructor stores the context and then applies that font.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 展示字体图标的TextView
 */

public class IconFontTextView extends AppCompatTextView{

    private Context context;

    public IconFontTextView(Context context) {
        super(context);

        // The context must be assigned before applyIconTypeface runs, because it reads the assets
        // through this field.
        this.context = context;

        applyIconTypeface();
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        applyIconTypeface();
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        applyIconTypeface();
    }

    private void applyIconTypeface(){
        // The font is loaded from assets again for each instance, so the file must exist under
        // that path in the app's assets.
        Typeface tf = Typeface.createFromAsset(context.getAssets(),"iconfont_help/iconfont.ttf");
        this.setTypeface(tf);
    }
}
