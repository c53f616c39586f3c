/*
 * Builds a placeholder view from layout_empty that switches between a loading panel and an
 * empty-state panel and reports taps. The constructor inflates the layout and finds its children
 * once. showLoading and showEmpty make the root visible and switch the two containers, and
 * showEmpty fills the icon, message and button text from an EmptyState. The chosen state is stored
 * as a tag on both the button and the root, so onClick can pass it back to the OperationListener.
 */
package cn.solrania.mobileshop.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solrania.mobileshop.R;

import com.dralanex.kdlibrary.util.EmptyUtils;

/**
 * 空容器（页面主体内容为空时显示的视图）
 */
public class EmptyView implements View.OnClickListener {

    /** 空布局，空页面占位符 */
    private View rootView;

    /** 加载视图与空视图 */
    private View loadingContainer, emptyContainer;

    /** loading时的提示文字 */
    private TextView loadingHelpText;

    /** 信息图标 */
    private ImageView iconView;

    /** 提示文本 */
    private TextView infoText;

    /** 操作按钮 */
    private Button operationButton;

    /** 提供给调用者的按钮响应接口 */
    private OperationListener operationListener;

    /**
     * Each constant carries an int type, and the value 9 is not used by any constant.
     */
    public enum EmptyState {
        noNetwork(0),       // 网络错误
        noData(1),          // 无数据
        noOrder(2),         // 无订单视图
        noBalance(3),       // 无钱包视图
        noUsableCoupons(4), // 无可使用优惠券
        noCoupons(5),       // 无优惠券视图
        noScore(6),         // 无积分视图
        noAddress(7),       // 无地址视图
        noInvite(8),        // 无邀请好友

        noCart(10),         // 无购物车视图

        noHelp(11),         // 无帮助中心
        noRefund(12),       // 无退货订单

        noInbound(13),      // 无入库申请
        noDeliver(14),      // 无提货单
        noGift(15),         // 无赠送
        noConvert(16),      // 无转让
        noLogin(17);        // 未登录

        private EmptyState(int type) {
            this.type = type;
        }

        /**
         * This field is public and can be changed. applyState picks a branch by comparing
         * constants, not by this number.
         */
        public int type;
    }

    /** 空布局的点击回调接口 */
    public interface OperationListener {
        /** 按钮被点击 */
        void onActionClick(EmptyState state);
        /** 空布局其他部分被点击 */
        void onViewClick(EmptyState state);
    }

    /**
     * The layout is inflated with a null parent, so the caller must add getRootView() to its own
     * view hierarchy.
     */
    public EmptyView(Context context) {
        // 初始化空容器
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_empty, null);
        initViews();
    }

    /**
     * Clicks on the button and on the whole root both go to this object's onClick.
     */
    private void initViews() {
        loadingHelpText = (TextView) rootView.findViewById(R.id.tv_loading_help);
        loadingContainer = rootView.findViewById(R.id.ll_loading);
        emptyContainer = rootView.findViewById(R.id.ll_empty);

        iconView = (ImageView) rootView.findViewById(R.id.iv_empty_icon);
        infoText = (TextView) rootView.findViewById(R.id.tv_empty_info);
        operationButton = (Button) rootView.findViewById(R.id.btn_empty_oper);
        operationButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
    }

    /**
     * 获取根视图
     * @return 根视图
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * VISIBLE is set on the root only; the two inner containers keep whatever state they were last
     * given.
     */
    public void show() {
        getRootView().setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the placeholder takes no layout space while hidden.
     */
    public void hide() {
        getRootView().setVisibility(View.GONE);
    }

    /**
     * 显示加载视图
     */
    public void showLoadingState() {
        show();
        loadingContainer.setVisibility(View.VISIBLE);
        emptyContainer.setVisibility(View.GONE);
    }

    /**
     * 显示加载视图
     *
     * @param helpText
     *            提示文字
     */
    public void showLoading(String helpText) {
        // Blank text keeps the previous help text instead of clearing it.
        if (!EmptyUtils.isBlank(helpText)) {
            loadingHelpText.setText(helpText);
        }
        showLoadingState();
    }

    /**
     * 激活空布局
     * @param state 空状态
     */
    public void showEmpty(EmptyState state) {
        // The root is made visible and the loading panel is hidden before the empty panel is
        // filled. This lets a page go straight from showLoading to showEmpty.
        show();
        loadingContainer.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);

        applyState(state);
    }

    private void applyState(EmptyState state) {
        // The defaults are no icon, no message, the stroll label and a visible button. Each branch
        // overrides only what differs, so noOrder and noCart keep the stroll label.
        int icon = 0, info = 0, action = R.string.btn_stroll;
        operationButton.setVisibility(View.VISIBLE);

        // noNetwork sets the reload label but hides the button, so only a tap on the root reaches
        // the listener.
        if (EmptyState.noNetwork == state) {
            info = R.string.empty_no_network;
            icon = R.mipmap.icon_no_network;
            action = R.string.btn_reload;
            operationButton.setVisibility(View.GONE);
        } else if (EmptyState.noData == state) {
            info = R.string.empty_no_data;
            icon = R.mipmap.icon_no_data;
            action = R.string.btn_feedback;
        } else if (EmptyState.noOrder == state) {
            operationButton.setVisibility(View.VISIBLE);
            info = R.string.empty_no_order;
            icon = R.mipmap.icon_no_order;
        } else if (EmptyState.noBalance == state) {
            operationButton.setVisibility(View.VISIBLE);
            info = R.string.empty_no_balance;
            action = R.string.btn_recharge_go;
            icon = R.mipmap.icon_no_balance;
        } else if (EmptyState.noUsableCoupons == state) {
            // The coupon, score, address and invite states set the recharge label but keep the
            // button hidden.
            info = R.string.empty_no_usable_coupons;
            operationButton.setVisibility(View.GONE);
            icon = R.mipmap.icon_no_coupons;
            action = R.string.btn_recharge_go;
        } else if (EmptyState.noCoupons == state) {
            info = R.string.empty_no_coupons;
            operationButton.setVisibility(View.GONE);
            icon = R.mipmap.icon_no_coupons;
            action = R.string.btn_recharge_go;
        } else if (EmptyState.noScore == state) {
            info = R.string.empty_score_list;
            operationButton.setVisibility(View.GONE);
            icon = R.mipmap.icon_no_score;
            action = R.string.btn_recharge_go;
        } else if (EmptyState.noAddress == state) {
            info = R.string.empty_address_list;
            operationButton.setVisibility(View.GONE);
            icon = R.mipmap.icon_no_address;
            action = R.string.btn_recharge_go;
        } else if (EmptyState.noInvite == state) {
            info = R.string.empty_invite_detail;
            operationButton.setVisibility(View.GONE);
            icon = R.mipmap.icon_no_invitation;
            action = R.string.btn_recharge_go;
        } else if (EmptyState.noCart == state) {
            icon = R.mipmap.icon_no_cart;
            info = R.string.empty_no_cart;
        } else if (EmptyState.noHelp == state) {
            info = R.string.empty_no_balance;
            icon = R.mipmap.icon_no_balance;
            action = R.string.btn_recharge_go;
        } else if (EmptyState.noRefund == state) {
            info = R.string.empty_no_refund;
            icon = R.mipmap.icon_no_order;
        } else if (EmptyState.noInbound == state) {
            info = R.string.empty_no_inbound;
            icon = R.mipmap.icon_no_order;
        } else if (EmptyState.noDeliver == state) {
            info = R.string.empty_no_deliver;
            operationButton.setVisibility(View.GONE);
            action = R.string.btn_recharge_go;
            icon = R.mipmap.icon_no_order;
        } else if (EmptyState.noGift == state) {
            info = R.string.empty_no_gift;
            operationButton.setVisibility(View.GONE);
            action = R.string.btn_recharge_go;
            icon = R.mipmap.icon_no_order;
        } else if (EmptyState.noConvert == state) {
            info = R.string.empty_no_convert;
            operationButton.setVisibility(View.GONE);
            action = R.string.btn_recharge_go;
            icon = R.mipmap.icon_no_order;
        } else if(EmptyState.noLogin == state) {
            info = R.string.empty_no_login;
            action = R.string.btn_login;
            icon = R.mipmap.icon_no_order;
        } else {
            action = 0;
        }
        // 设置信息
        iconView.setImageResource(icon);
        infoText.setText(info);
        operationButton.setText(action);
        // 设置button的tag
        operationButton.setTag(state);
        // 设置整个布局的tag
        rootView.setTag(state);
    }

    /**
     * 设置空操作回调接口
     * @param listener 监听
     */
    public void setOnOperationListener(OperationListener listener) {
        // Only one listener is kept. A later call replaces the earlier one, and null turns off
        // click reporting.
        operationListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored when there is no listener. Both branches read the state from the
        // button's tag, which applyState sets to the same value as the root's tag; the tag is null
        // before the first showEmpty call.
        if (v == operationButton && null != operationListener) {
            operationListener.onActionClick((EmptyState) operationButton.getTag());
        } else if (v == rootView && null != operationListener) {
            operationListener.onViewClick((EmptyState) operationButton.getTag());
        }
    }
}
