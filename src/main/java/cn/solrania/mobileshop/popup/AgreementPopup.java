/*
 * Shows a scrollable title-and-text dialog whose text comes from string resources. Callers chain
 * setTexts, then optionally highlightKeywords, which reads back the text just set, and then
 * showPopupWindow, which first scrolls back to the top. Tapping the panel or the close view
 * dismisses it.
 */
package cn.solrania.mobileshop.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.utils.ViewUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 协议、规则popup
 */

public class AgreementPopup extends BasePopupWindow {

    private TextView titleView, contentView;
    private ScrollView scrollView;

    public AgreementPopup(Activity context) {
        super(context);
        bindViews();
        initAnimaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void bindViews() {
        titleView = (TextView) this.findViewById(R.id.pop_agreement_title);
        contentView = (TextView) this.findViewById(R.id.pop_agreement_content);

        scrollView = (ScrollView) findViewById(R.id.pop_agreement_sv);
    }

    /**
     * Both arguments are resource ids, not literal text, and the method returns this so it can be
     * chained.
     */
    public AgreementPopup setTexts(int titleRes, int content) {
        titleView.setText(titleRes);
        contentView.setText(content);

        return this;
    }

    /**
     * Call this after setTexts, because the keywords are searched in whatever text the content
     * view holds at that moment. Any exception is only printed, and the popup is returned with its
     * text unstyled.
     */
    public AgreementPopup highlightKeywords(String... params) {
        try {
            String content = contentView.getText().toString();
            ViewUtils.setColorSpans(getContext(), contentView, content, R.color.colorPrimary_red, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public void showPopupWindow() {
        // This resets the scroll position before each show, so a reopened popup starts at the top
        // of the text.
        scrollView.smoothScrollTo(0, 0);
        super.showPopupWindow();
    }

    @Override
    protected Animation initShowAnimation() {
        // The panel scales from zero to full size over 500 ms, pivoting at the right edge (x 100%
        // of self) and the top edge (y 0%), so it grows out of the top-right corner. The exit
        // animation reverses this.
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        return animation;
    }

    @Override
    protected Animation initExitAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.pop_agreement_close);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_agreement);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.pop_agreement_view);
    }
}
