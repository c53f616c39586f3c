/*
 * Wires GradevinResultActivity to its layout through ButterKnife. The constructor finds each
 * required view by id, assigns it to the activity's fields, and sends clicks on btnLeft and
 * btnRight to the activity's onViewClicked. The two buttons are also held here so unbind can
 * remove their listeners after nulling the activity's fields. unbind works only once.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

public class GradevinResultActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind. The null check in unbind relies on this to reject a second call.
     */
    private GradevinResultActivity target;

    /**
     * Kept apart from target's fields so the listeners can still be removed after those fields are
     * cleared.
     */
    private View viewBtnLeft;
    private View viewBtnRight;

    @UiThread
    public GradevinResultActivity_ViewBinding(final GradevinResultActivity target, View source) {
        this.target = target;

        View view;
        target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
        viewBtnLeft = view;
        // Debounced, so a quick double tap on btnLeft does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
        viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // lyDesc is found as a plain View with no cast, matching its View-typed field.
        // loadPayReward only toggles its visibility.
        target.lyDesc = Utils.findRequiredView(source, R.id.ly_desc, "field 'lyDesc'");
        target.tvGrow = Utils.findRequiredViewAsType(source, R.id.tv_grow, "field 'tvGrow'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GradevinResultActivity target = this.target;
        // A second unbind throws here because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivResult = null;
        target.tvResult = null;
        target.tvDesc = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.lyDesc = null;
        target.tvGrow = null;
        target.tvScore = null;

        // Detaching the listeners releases the captured target from both buttons.
        viewBtnLeft.setOnClickListener(null);
        viewBtnLeft = null;
        viewBtnRight.setOnClickListener(null);
        viewBtnRight = null;
    }
}
