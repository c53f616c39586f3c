/*
 * Dialog that shows an image loaded from a URL and a line of text, with cancel and confirm buttons
 * that call optional listeners. The constructor only stores the text and URL. onCreate inflates
 * the layout, binds the annotated views and fills them in. Cancel dismisses the dialog and then
 * notifies its listener, while confirm only notifies, leaving dismissal to the caller. Touching
 * outside the dialog does not dismiss it.
 */
package cn.solrania.mobileshop.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.CancelListener;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.utils.ImageLoader2;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import de.hdodenhof.circleimageview.CircleImageView;

public class WechatOAuthDialog extends Dialog {
    @BindView(R.id.tv_dialog_title)
    TextView tv_dialog_title;
    @BindView(R.id.iv_dialog_content)
    CircleImageView iv_dialog_content;
    @BindView(R.id.tv_dialog_content)
    TextView tv_dialog_content;
    @BindView(R.id.tv_dialog_content_desc)
    TextView tv_dialog_content_desc;
    @BindView(R.id.tv_dialog_do_cancel)
    TextView tv_dialog_do_cancel;
    @BindView(R.id.tv_dialog_do_confirm)
    TextView tv_dialog_do_confirm;
    /**
     * Both listeners are read when a button is clicked, so they may be set before or after the
     * dialog is shown.
     */
    private CancelListener cancelListener;
    private ConfirmListener confirmListener;
    private String imageUrl;
    private String content;

    /**
     * content and imageUrl are read only in onCreate, so they can be set only here.
     */
    public WechatOAuthDialog(@NonNull Context context, String content, String imageUrl) {
        super(context);
        this.content = content;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_wechat_oauth, null);
        setContentView(view);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // dialog's content.
        ButterKnife.bind(this);
        // The custom target puts the loaded drawable straight onto the view and ignores the
        // animation argument.
        ImageLoader2.loadImage(getContext(), iv_dialog_content, imageUrl, new GlideDrawableImageViewTarget(iv_dialog_content) {
            @Override
            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable,
                    com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                iv_dialog_content.setImageDrawable(drawable);
            }
        });
        tv_dialog_content.setText(content);
        //取消
        tv_dialog_do_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before the listener runs, and it is dismissed even when
                // no listener is set.
                if (cancelListener != null) cancelListener.onCancel();
            }
        });
        //确定
        tv_dialog_do_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm does nothing and the dialog stays open.
                if (confirmListener != null) confirmListener.onConfirm();
            }
        });
        setCanceledOnTouchOutside(false);
    }

    public void setConfirmClickListener(ConfirmListener l) {
        confirmListener = l;
    }

    public void setCancelClickListener(CancelListener l) {
        cancelListener = l;
    }
}
