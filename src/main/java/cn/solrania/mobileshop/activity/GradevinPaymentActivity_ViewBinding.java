/*
 * Connects a GradevinPaymentActivity to its inflated layout through ButterKnife. The constructor
 * looks up each required view in source, casts it, assigns it to the activity's fields, and sends
 * clicks on lyCoupons, lyHalf, ivBalance, lyBalance, lyWechat, lyAlipay and btnPay to the
 * activity's single onViewClicked method. Those click-bearing views are also kept in this object's
 * own fields, so unbind can still remove their listeners after it has nulled the activity's
 * fields. The constructor runs on the UI thread before the activity uses its fields, and unbind
 * succeeds only once.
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
import cn.solrania.mobileshop.customview.ListViewForScrollView;

import com.zhy.autolayout.AutoLinearLayout;

public class GradevinPaymentActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected
     * and rejected.
     */
    private GradevinPaymentActivity target;

    /**
     * Click-bearing views are held here, apart from the activity's fields, so unbind can still
     * reach them to remove listeners after it has cleared those fields.
     */
    private View viewLyCoupons;
    private View viewLyHalf;
    private View viewIvBalance;
    private View viewLyBalance;
    private View viewLyAlipay;
    private View viewLyWechat;
    private View viewBtnPay;

    @UiThread
    public GradevinPaymentActivity_ViewBinding(final GradevinPaymentActivity target, View source) {
        this.target = target;

        // Scratch reference, reused for each view that needs both a field and a click listener.
        View view;
        // findRequiredViewAsType throws if R.id.tv_notify is absent from source or is not a
        // TextView. The quoted text names the field in that error.
        target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
        target.itemTitlebarText = Utils.findRequiredViewAsType(source, R.id.item_titlebar_text, "field 'itemTitlebarText'", TextView.class);
        target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListViewForScrollView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.tvCoupons = Utils.findRequiredViewAsType(source, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
        target.ivCoupons = Utils.findRequiredViewAsType(source, R.id.iv_coupons, "field 'ivCoupons'", ImageView.class);
        // A view that needs a listener is looked up untyped first and cast afterwards, so the same
        // View object is both stored on the activity and given a listener. The description names
        // both the field and the method, so a missing id is reported against either.
        view = Utils.findRequiredView(source, R.id.ly_coupons, "field 'lyCoupons' and method 'onViewClicked'");
        target.lyCoupons = Utils.castView(view, R.id.ly_coupons, "field 'lyCoupons'", AutoLinearLayout.class);
        // Kept so unbind can detach the listener from this view later.
        viewLyCoupons = view;
        // DebouncingOnClickListener drops a tap that arrives before the previous click has
        // finished being handled, so a double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Every listener here forwards to the same onViewClicked, so the activity tells
                // the sources apart only by the clicked view.
                target.onViewClicked(clicked);
            }
        });
        target.tvHalfN = Utils.findRequiredViewAsType(source, R.id.tv_half_n, "field 'tvHalfN'", TextView.class);
        target.tvHalf = Utils.findRequiredViewAsType(source, R.id.tv_half, "field 'tvHalf'", TextView.class);
        target.ivHalf = Utils.findRequiredViewAsType(source, R.id.iv_half, "field 'ivHalf'", ImageView.class);
        // lyHalfY is bound without a listener, unlike lyHalf below. Only lyHalf reacts to taps.
        target.lyHalfY = Utils.findRequiredViewAsType(source, R.id.ly_half_y, "field 'lyHalfY'", AutoLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ly_half, "field 'lyHalf' and method 'onViewClicked'");
        target.lyHalf = Utils.castView(view, R.id.ly_half, "field 'lyHalf'", AutoLinearLayout.class);
        viewLyHalf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // Both the balance icon and its row (lyBalance below) are clickable. A tap on either
        // reaches onViewClicked, each with its own view id.
        view = Utils.findRequiredView(source, R.id.iv_balance, "field 'ivBalance' and method 'onViewClicked'");
        target.ivBalance = Utils.castView(view, R.id.iv_balance, "field 'ivBalance'", ImageView.class);
        viewIvBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_balance, "field 'lyBalance' and method 'onViewClicked'");
        target.lyBalance = Utils.castView(view, R.id.ly_balance, "field 'lyBalance'", AutoLinearLayout.class);
        viewLyBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ly_wechat, "field 'lyWechat' and method 'onViewClicked'");
        target.lyWechat = Utils.castView(view, R.id.ly_wechat, "field 'lyWechat'", AutoLinearLayout.class);
        viewLyWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ly_alipay, "field 'lyAlipay' and method 'onViewClicked'");
        target.lyAlipay = Utils.castView(view, R.id.ly_alipay, "field 'lyAlipay'", AutoLinearLayout.class);
        viewLyAlipay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // btnPay is bound last. If any earlier lookup throws, the constructor stops before the pay
        // button ever receives a listener.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        viewBtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Releases the activity's view references and the click listeners. A second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        GradevinPaymentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any further unbind call hits the check above.
        this.target = null;

        // Nulling each field drops the activity's hold on the view hierarchy. After this, reading
        // these fields on the activity yields null.
        target.tvNotify = null;
        target.itemTitlebarText = null;
        target.lvGoods = null;
        target.tvCount = null;
        target.tvTotal = null;
        target.tvCoupons = null;
        target.ivCoupons = null;
        target.lyCoupons = null;
        target.tvHalfN = null;
        target.tvHalf = null;
        target.ivHalf = null;
        target.lyHalfY = null;
        target.lyHalf = null;
        target.tvBalance = null;
        target.ivBalance = null;
        target.lyBalance = null;
        target.ivWechat = null;
        target.lyWechat = null;
        target.ivAlipay = null;
        target.lyAlipay = null;
        target.tvAmount = null;
        target.tvDesc = null;
        target.btnPay = null;

        // Removing each listener breaks the link from the view back to the activity, since every
        // anonymous listener captures target.
        viewLyCoupons.setOnClickListener(null);
        viewLyCoupons = null;
        viewLyHalf.setOnClickListener(null);
        viewLyHalf = null;
        viewIvBalance.setOnClickListener(null);
        viewIvBalance = null;
        viewLyBalance.setOnClickListener(null);
        viewLyBalance = null;
        viewLyWechat.setOnClickListener(null);
        viewLyWechat = null;
        viewLyAlipay.setOnClickListener(null);
        viewLyAlipay = null;
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
    }
}
