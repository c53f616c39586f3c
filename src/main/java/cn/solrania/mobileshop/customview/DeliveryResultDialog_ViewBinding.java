/*
 * Links DeliveryResultDialog's five annotated fields to the views found under a source view, and
 * clears them again on unbind.
 */
package cn.solrania.mobileshop.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;

import com.zhy.autolayout.AutoLinearLayout;

public class DeliveryResultDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private DeliveryResultDialog target;

    @UiThread
    public DeliveryResultDialog_ViewBinding(DeliveryResultDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name is used in that error message.
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvCommentScore = Utils.findRequiredViewAsType(source, R.id.tv_comment_score, "field 'tvCommentScore'", TextView.class);
        target.lyComment = Utils.findRequiredViewAsType(source, R.id.ly_comment, "field 'lyComment'", AutoLinearLayout.class);
        target.lyClose = Utils.findRequiredViewAsType(source, R.id.ly_close, "field 'lyClose'", AutoLinearLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliveryResultDialog target = this.target;
        // Because target is nulled before the fields are cleared, a second unbind fails fast here
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvScore = null;
        target.tvCommentScore = null;
        target.lyComment = null;
        target.lyClose = null;
        target.ivClose = null;
    }
}
