/*
 * Binds a list of order actions to a fixed set of buttons and runs the matching operation when one
 * is tapped. The constructor hides all the buttons. setButtonList, through onDataReady, shows one
 * button per action in order and wires its click by action name. Pay, comment and refund open
 * other screens, while cancel and confirm-receipt ask in a dialog, post to the server, then post
 * an IntArrayHolder on the default EventBus and notify the OrderActionListener. The resultRequired
 * flag makes pay report back at once and makes refund start its screen for a result.
 */
package cn.solrania.mobileshop.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.callback.ReasonConfirmListener;
import cn.solrania.mobileshop.activity.CommentActivity;
import cn.solrania.mobileshop.activity.OrderPaymentActivity;
import cn.solrania.mobileshop.activity.OrderRefundActivity;
import cn.solrania.mobileshop.activity.OrderRefundDetailActivity;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseDataLoader;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.customview.CancelReasonDialog;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.customview.DeliveryResultDialog;
import cn.solrania.mobileshop.event.IntArrayHolder;
import cn.solrania.mobileshop.model.resp.ReceiptModel;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.EmptyUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单操作按钮处理
 */
public class OrderButtonsPresenter extends BaseDataLoader {
    /** 订单ID */
    private String orderId;

    /** 操作按钮 */
    private View buttonsContainer;
    /**
     * Buttons are filled by index, so the list must hold at least as many entries as the actions
     * being shown.
     */
    private List<Button> buttons;

    /**
     * Called after a cancel succeeds, after the receipt dialog closes, and after pay when
     * resultRequired is set.
     */
    private OrderActionListener listener;

    /** 结果回接标志 */
    private boolean resultRequired;

    public interface OrderActionListener {
        /** 订单操作完成后调用 */
        void onActionDone(boolean... affectsUI);
    }

    /**
     * Holds one action: name selects the behaviour in onDataReady, and desc is the button text.
     * Because this is an inner class, each instance is tied to a presenter.
     */
    public class OrderAction implements Serializable {
        private String name;
        private String desc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public OrderButtonsPresenter(Context context, String orderId, View buttonsContainer,
                                 List<Button> buttons, OrderActionListener listener,
                                 boolean... resultRequired) {
        super(context);
        this.orderId = orderId;
        this.buttonsContainer = buttonsContainer;
        this.buttons = buttons;
        this.listener = listener;
        // Only the first flag is read; with no flags, resultRequired stays false.
        if (!EmptyUtils.isEmpty(resultRequired)) {
            this.resultRequired = resultRequired[0];
        }

        // Every button starts hidden until onDataReady shows the ones that have actions.
        for (Button button : buttons) {
            button.setVisibility(View.GONE);
        }
    }

    public void setButtonList(List<OrderAction> actions) { onDataReady(actions); }

    @Override
    public void onDataReady(Object data) {
        // A null list changes nothing, and an empty list hides the whole container.
        if (data != null) {
            final List<OrderAction> actions = (List<OrderAction>) data;
            if (EmptyUtils.isEmpty(actions)) {
                buttonsContainer.setVisibility(View.GONE);
            } else {
                buttonsContainer.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < actions.size(); i++) {
                final OrderAction action = actions.get(i);
                // A null entry stops the loop, so no action after it gets a button.
                if (action == null) {
                    break;
                }
                buttons.get(i).setVisibility(View.VISIBLE);
                buttons.get(i).setText(action.getDesc());
                // The click listener captures this action, so each button keeps its own name.
                // Buttons beyond the list keep their earlier visibility and listener.
                buttons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                    // A name that matches none of the branches does nothing on click.
                    if ("payButton".equals(action.getName())) {
                        // 支付
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        getContext().startActivity(new Intent(getContext(), OrderPaymentActivity.class).putExtras(bundle));
                        // The listener is called straight away with true; it does not wait for the
                        // payment screen to finish.
                        if (resultRequired) {
                            listener.onActionDone(true);
                        }
                    } else if ("cancelButton".equals(action.getName())) {
                        // 取消订单
                        showCancelDialog();
                    } else if ("confirmButton".equals(action.getName())) {
                        // 确认收货
                        showConfirmDialog();
                    } else if ("commentButton".equals(action.getName())) {
                        // 评论
                        Bundle bundle = new Bundle();
                        // Comment and view-comment open the same screen with the id as a
                        // serializable extra, while the other actions use putString.
                        bundle.putSerializable("orderId", orderId);
                        getContext().startActivity(new Intent(getContext(), CommentActivity.class).putExtras(bundle));
                    } else if ("queryCommentButton".equals(action.getName())) {
                        // 查看评论
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderId", orderId);
                        getContext().startActivity(new Intent(getContext(), CommentActivity.class).putExtras(bundle));
                    } else if ("refundButton".equals(action.getName())) {
                        // 退货
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        // With resultRequired set, the context must be an Activity, which receives
                        // the refund result with request code 2.
                        if (resultRequired) {
                            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), OrderRefundActivity.class).putExtras(bundle), 2);
                        } else {
                            getContext().startActivity(new Intent(getContext(), OrderRefundActivity.class).putExtras(bundle));
                        }
                    } else if ("queryRefundButton".equals(action.getName())) {
                        // 查看退货
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        getContext().startActivity(new Intent(getContext(), OrderRefundDetailActivity.class).putExtras(bundle));
                    }
                    }
                });
            }
        }
    }

    /**
     * A new dialog is built on every tap.
     */
    private void showCancelDialog() {
        final CancelReasonDialog dialog = new CancelReasonDialog(getContext());
        dialog.setOnReasonConfirmClickListener(new ReasonConfirmListener() {
            @Override
            public void onReasonConfirm(View view, String reason) {
                // The cancel request is sent and the dialog closes at once, without waiting for
                // the reply.
                cancelOrder(reason);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showConfirmDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getContext(), getContext().getString(R.string.order_detail_recv_confirm));
        dialog.setConfirmClickListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                // The receipt request is posted and the dialog closed without waiting for the
                // reply.
                confirmReceipt();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void cancelOrder(final String reason) {
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.addParam("reason", reason);
        RequestHelper.post(getContext(), "https://api.example/api/order/cancel", true).build().execute(new JsonResultCallback() {
            @Override public void onResult(ApiResponse response, Object returnData, int code) {
                // After a checked success, an analytics event records the order id and reason,
                // IntArrayHolder(0, 1) goes out on the EventBus, and the listener is called with
                // no flags.
                if (checkResponse(response, true)) {
                    Map<String, String> props = new HashMap<>();
                    props.put("商品", orderId);
                    props.put("原因", reason);
                    AnalyticsUtils.onEventWithMap(getContext(), "order_cancel", props);
                    
                    org.greenrobot.eventbus.EventBus.getDefault().post(new IntArrayHolder(0, 1));
                    listener.onActionDone();
                }
            }

            @Override public void onError(okhttp3.Call call, Exception e, int code) {
                showNetworkError();
                // The same IntArrayHolder(0, 1) is posted on a network error too, but the listener
                // is not called.
                org.greenrobot.eventbus.EventBus.getDefault().post(new IntArrayHolder(0,1));
            }
        });
    }

    private void confirmReceipt() {
        RequestHelper.addParam("orderId", orderId);
        RequestHelper.post(getContext(), "https://api.example/api/order/confirmReceipt", true).build().execute(new JsonResultCallback(ReceiptModel.class) {
            @Override public void onResult(ApiResponse response, final Object returnData, int code) {
                if (checkResponse(response, true)) {
                    // If the request succeeds but returns no ReceiptModel, no dialog appears, so
                    // no event is posted and the listener is not called.
                    if (returnData != null) {
                        final DeliveryResultDialog resultDialog = new DeliveryResultDialog(getContext(), (ReceiptModel) returnData);
                        resultDialog.setConfirmClickListener(new ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // 跳转到评论界面
                                Bundle bundle = new Bundle();
                                // The comment screen gets the order id from the receipt, not from
                                // this presenter's field.
                                bundle.putSerializable("orderId", ((ReceiptModel) returnData).getOrderId());
                                getContext().startActivity(new Intent(getContext(), CommentActivity.class).putExtras(bundle));
                                resultDialog.dismiss();
                            }
                        });
                        // Every dismissal, whether from its confirm button or any other way, posts
                        // IntArrayHolder(0, 2, 3) and calls the listener once the user leaves the
                        // receipt dialog.
                        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new IntArrayHolder(0, 2, 3));
                                listener.onActionDone();
                            }
                        });
                        resultDialog.show();
                        AnalyticsUtils.onEventWithLabel(getContext(), "order_receive", "移动酒柜-订单");
                    }
                }
            }

            @Override public void onError(okhttp3.Call call, Exception e, int code) {
                // Network errors only show the shared error message; nothing is posted and the
                // listener is not called.
                showNetworkError();
            }
        });
    }
}
