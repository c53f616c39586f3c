/*
 * Connects OrderRefundDetailActivity's @BindView fields to views. The constructor looks up each id
 * in the source view and assigns it, cast to the field's declared type, to the matching field of
 * the target. unbind() later sets every one of those fields back to null. Each instance binds once
 * and may be unbound once; a second unbind throws IllegalStateException.
 */
package cn.solrania.mobileshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.customview.ListViewForScrollView;

import com.zhy.autolayout.AutoLinearLayout;

public class OrderRefundDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, so it also serves as the marker of whether bindings
     * are still live.
     */
    private OrderRefundDetailActivity target;

    @UiThread
    public OrderRefundDetailActivity_ViewBinding(OrderRefundDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not of the given
        // class; the quoted text names the field in that error.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_desc1, "field 'tvDesc1'", TextView.class);
        target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.lyTips = Utils.findRequiredViewAsType(source, R.id.ly_tips, "field 'lyTips'", AutoLinearLayout.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_Id, "field 'tvId'", TextView.class);
        target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        target.tvShould = Utils.findRequiredViewAsType(source, R.id.tv_should, "field 'tvShould'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
        target.tvActual = Utils.findRequiredViewAsType(source, R.id.tv_actual, "field 'tvActual'", TextView.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
        target.lySource = Utils.findRequiredViewAsType(source, R.id.ly_source, "field 'lySource'", AutoLinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.lyTime = Utils.findRequiredViewAsType(source, R.id.ly_time, "field 'lyTime'", AutoLinearLayout.class);
        // The layout must declare this id as a ListViewForScrollView, or the type check fails.
        target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListViewForScrollView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        // The ScrollView behind id "scrollview" is stored in the field named sc.
        target.sc = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'sc'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable for clearing its fields after the instance
        // field is nulled.
        OrderRefundDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call hits the check above.
        this.target = null;

        // Every bound field is nulled, so the activity keeps no view references after unbind.
        target.tvStatus = null;
        target.tvDesc1 = null;
        target.tvDesc2 = null;
        target.tvTips = null;
        target.lyTips = null;
        target.tvId = null;
        target.tvCreate = null;
        target.tvReason = null;
        target.tvShould = null;
        target.tvFee = null;
        target.tvActual = null;
        target.tvSource = null;
        target.lySource = null;
        target.tvTime = null;
        target.lyTime = null;
        target.lvGoods = null;
        target.tvCount = null;
        target.tvTotal = null;
        target.sc = null;
    }
}
