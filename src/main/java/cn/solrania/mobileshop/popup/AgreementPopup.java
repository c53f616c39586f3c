package cn.solrania.mobileshop.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.utils.ViewUtils;

import razerdp.a.b;

/**
 * 协议、规则popup
 */

public class AgreementPopup extends b {

    private TextView titleView, contentView;
    private ScrollView scrollView;

    public AgreementPopup(Activity context) {
        super(context);
        bindViews();
        h().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                c();
            }
        });
    }

    private void bindViews() {
        titleView = (TextView) this.d(R.id.pop_agreement_title);
        contentView = (TextView) this.d(R.id.pop_agreement_content);

        scrollView = (ScrollView) d(R.id.pop_agreement_sv);
    }

    public AgreementPopup setTexts(int titleRes, int content) {
        titleView.setText(titleRes);
        contentView.setText(content);

        return this;
    }

    public AgreementPopup highlightKeywords(String... params) {
        try {
            String content = contentView.getText().toString();
            ViewUtils.setColorSpans(o(), contentView, content, R.color.colorPrimary_red, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public void b() {
        scrollView.smoothScrollTo(0, 0);
        super.b();
    }

    @Override
    protected Animation d() {
        ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        return animation;
    }

    @Override
    protected Animation e() {
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View f() {
        return d(R.id.pop_agreement_close);
    }

    @Override
    public View g() {
        return c(R.layout.pop_agreement);
    }

    @Override
    public View h() {
        return d(R.id.pop_agreement_view);
    }
}
