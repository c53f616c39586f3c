/*
 * Builds a general confirm dialog whose title, icon, colors, button labels and content are stored
 * by setters and applied only once, when the dialog's onCreate runs initViews. Setters must
 * therefore be called before the dialog is first shown; later calls do not update the views.
 * Cancel dismisses and then notifies the CancelListener. Confirm only notifies the
 * ConfirmListener, leaving dismissal to the caller.
 */
package cn.solrania.mobileshop.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.callback.CancelListener;
import cn.solrania.mobileshop.callback.ConfirmListener;

import com.dralanex.kdlibrary.util.EmptyUtils;

/**
 * 确认弹出框
 */
public class ConfirmDialog extends Dialog {

    @BindView(R.id.tv_dialog_title)
    TextView tv_dialog_title;
    @BindView(R.id.iv_dialog_title)
    ImageView iv_dialog_title;
    @BindView(R.id.tv_dialog_content)
    TextView tv_dialog_content;
    @BindView(R.id.tv_dialog_do_confirm)
    Button tv_dialog_do_confirm;
    @BindView(R.id.tv_dialog_do_cancel)
    Button tv_dialog_do_cancel;
    @BindView(R.id.ly_dialog_title)
    LinearLayout ly_dialog_title;

    private Context context;
    private CharSequence content;
    private String title;
    private String cancelText;
    private String confirmText;
    /**
     * Color resource id; 0 means leave the layout's own title color.
     */
    private int titleColor;
    private int contentColor;
    /**
     * Drawable resource id; 0 hides the icon.
     */
    private int titleIconRes;
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    public ConfirmDialog(Context context, CharSequence content) {
        super(context, R.style.MyDialog);
        this.content = content;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null));
        ButterKnife.bind(this);

        // The content is a CharSequence, so styled spans set by the caller are kept.
        tv_dialog_content.setText(content);
        tv_dialog_do_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closing.
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

        tv_dialog_do_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss, so a caller that wants the dialog closed must do it in
                // its listener.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        // A blank or unset title hides the whole header, and then color and icon are ignored. With
        // a title, color 0 keeps the default color and icon 0 hides the icon image.
        if (!EmptyUtils.isBlank(title)) {
            ly_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText(title);
            if (titleColor != 0) {
                tv_dialog_title.setTextColor(context.getResources().getColor(titleColor));
            }
            if (titleIconRes != 0) {
                iv_dialog_title.setVisibility(View.VISIBLE);
                iv_dialog_title.setImageResource(titleIconRes);
            } else {
                iv_dialog_title.setVisibility(View.GONE);
            }
        } else {
            ly_dialog_title.setVisibility(View.GONE);
        }

        // Blank labels keep the button texts from the layout; each label is checked on its own, so
        // one can be set without the other.
        if (!EmptyUtils.isBlank(cancelText)) {
            tv_dialog_do_cancel.setText(cancelText);
        }
        if (!EmptyUtils.isBlank(confirmText)) {
            tv_dialog_do_confirm.setText(confirmText);
        }

        // Same rule as the title: 0 keeps the layout's content color, otherwise the id is resolved
        // to a color.
        if (contentColor != 0) {
            tv_dialog_content.setTextColor(context.getResources().getColor(contentColor));
        }
        setCanceledOnTouchOutside(false);
    }

    /**
     * A three-argument overload that only stores values. It has no effect on a dialog that is
     * already showing.
     */
    public void setTitle(String title, int titleColor, int titleIconRes) {
        this.title = title;
        this.titleColor = titleColor;
        this.titleIconRes = titleIconRes;
    }

    /**
     * Delegates to the three-argument setTitle, so both store the same fields.
     */
    public void setHeader(String title, int titleColor, int titleIconRes) { setTitle(title, titleColor, titleIconRes); }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setButtonTexts(String cancelText, String confirmText) {
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    /**
     * Overwrites the text given to the constructor; it is shown only if set before onCreate.
     */
    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setConfirmClickListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelClickListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
