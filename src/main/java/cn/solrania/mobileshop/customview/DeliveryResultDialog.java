/*
 * Shows a dialog, styled with R.style.BottomDialogStyle, that reports an order's two delivery
 * scores taken from a ReceiptModel. The constructor stores the context and receipt, and onCreate
 * does the rest: it inflates the layout, binds the views through ButterKnife and fills the two
 * score texts. It also wires the taps: the comment row calls the confirm listener if one has been
 * set, and both the close row and the close icon dismiss the dialog.
 */
package cn.solrania.mobileshop.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.CancelListener;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.model.resp.ReceiptModel;

import com.zhy.autolayout.AutoLinearLayout;

/**
 * 送达结果弹框
 */

public class DeliveryResultDialog extends Dialog{

    private Context context;

    @BindView(R.id.tv_score)
    TextView tvScore;

    @BindView(R.id.tv_comment_score)
    TextView tvCommentScore;

    @BindView(R.id.ly_comment)
    AutoLinearLayout lyComment;

    /**
     * Read only when the comment row is tapped, so it may be set before or after the dialog is
     * shown; if it is null, the tap does nothing.
     */
    private ConfirmListener confirmClickListener;
    private CancelListener cancelClickListener;

    @BindView(R.id.ly_close)
    AutoLinearLayout lyClose;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Read only in initViews, so it must be non-null by the time the dialog is created or the
     * score lines throw.
     */
    private ReceiptModel receipt;

    public DeliveryResultDialog(@NonNull Context context,ReceiptModel receipt) {
        super(context,R.style.BottomDialogStyle);
        this.context = context;
        this.receipt = receipt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    private void initViews(){
        // The content view must be set before ButterKnife.bind, because binding looks up each
        // annotated id in this dialog's views and fails if a required one is absent.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_delivery_result,null));
        ButterKnife.bind(this);

        // Touches outside the dialog do not close it; only the two close controls or the back key
        // do.
        setCanceledOnTouchOutside(false);

        // getString formats the score into the comment_result resource string; the second line
        // does the same with comment_result_comment.
        tvScore.setText(context.getString(R.string.comment_result,receipt.getOrderScore()));
        tvCommentScore.setText(context.getString(R.string.comment_result_comment,receipt.getCommentScore()));

        lyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmClickListener != null){
                    confirmClickListener.onConfirm();
                }
            }
        });

        lyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setConfirmClickListener(ConfirmListener listener){
        this.confirmClickListener = listener;
    }

    public void setCancelClickListener(CancelListener listener){
        this.cancelClickListener = listener;
    }
}
