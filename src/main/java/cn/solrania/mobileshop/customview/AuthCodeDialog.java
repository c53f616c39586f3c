/*
 * Shows a verification-code dialog for the given phone number and runs a 60-second resend
 * countdown from the moment the dialog is created. The confirm button stays disabled until at
 * least six characters are typed. Confirming passes the typed code to the registered
 * AuthCodeListener and clears the field. When the countdown ends, the timer label becomes a
 * tappable resend link that notifies the listener and restarts the timer. Dismissing or cancelling
 * the dialog clears the input, hides the keyboard and stops the timer.
 */
package cn.solrania.mobileshop.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.utils.ViewUtils;

import com.dralanex.kdlibrary.util.CountdownTimer;
import com.dralanex.kdlibrary.util.EmptyUtils;

/**
 * 验证码弹出框
 */
public class AuthCodeDialog extends Dialog {

    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R.id.tv_dialog_do_cancel)
    TextView tvDialogDoCancel;
    @BindView(R.id.tv_dialog_do_confirm)
    TextView tvDialogDoConfirm;
    @BindView(R.id.et_dialog_auth_old)
    NumberInputView etDialogAuthOld;
    @BindView(R.id.et_dialog_auth)
    EditText etDialogAuth;
    @BindView(R.id.tv_dialog_time)
    TextView tvDialogTime;

    /**
     * Read only when the timer is built, so the countdown lasts 60 * 1000 = 60000 ms; changing it
     * later does not alter the existing timer.
     */
    private int countdownSeconds = 60;
    /**
     * Created in initViews, so it stays null until the dialog's onCreate has run; dismiss, cancel
     * and restartCountDown check for that.
     */
    private CountdownTimer countDownTimer;
    private String phone;
    private Context context;
    private AuthCodeListener listener;

    public AuthCodeDialog(Context context, String phone) {
        super(context, R.style.MyDialog);
        this.phone = phone;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the dialog's content.
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_auth_code, null));
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);
        // The string resource is formatted with the phone number and then parsed as HTML, so
        // markup in the resource is rendered as styled text.
        tvDialogContent.setText(Html.fromHtml(context.getString(R.string.dialog_captcha_content, phone)));

        tvDialogDoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvDialogDoConfirm.setOnClickListener(new ConfirmClickListener());
        etDialogAuthOld.setDisplayPassword(true);
        etDialogAuth.addTextChangedListener(new CodeInputWatcher());
        // Starts in the disabled state, because the code field is empty when the dialog opens.
        updateConfirmButton(false);

        // The label cannot be tapped during the countdown; only onFinished makes it clickable
        // again, which gates the resend action.
        tvDialogTime.setClickable(false);
        tvDialogTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the label goes back to the dark countdown color
                // and the timer restarts, which makes the label unclickable again on its first
                // tick.
                if (listener!=null) {
                    listener.onResend();
                }
                tvDialogTime.setTextColor(getContext().getResources().getColor(R.color.color_font_dark));
                countDownTimer.start();
            }
        });

        // 60000 ms total with a tick every 1000 ms; each tick shows only the seconds part,
        // followed by "S".
        countDownTimer = new CountdownTimer(countdownSeconds * 1000, 1000, new CountdownTimer.TimerListener() {
            @Override
            public void onTick2(String hours, String minutes, String seconds) {
                tvDialogTime.setClickable(false);
                tvDialogTime.setText(seconds + "S");
            }

            @Override
            public void onFinished() {
                // Turns the label into a gold resend link.
                tvDialogTime.setClickable(true);
                tvDialogTime.setTextColor(getContext().getResources().getColor(R.color.colorPrimary_gold));
                tvDialogTime.setText("重获验证码");
                countdownSeconds = 60;
            }
        });
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        // Clearing the text fires CodeInputWatcher, which disables the confirm button again, so a
        // reopened dialog starts disabled.
        etDialogAuth.getText().clear();
        ViewUtils.hideSoftInput(etDialogAuth);
        // Cancels the timer and then calls its onFinish; null until onCreate has built it.
        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        super.dismiss();
    }

    public interface AuthCodeListener {
        void onConfirm(String code);
        void onResend();
    }

    public void setAuthCodeListener(AuthCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Restarts the same timer object from its full duration.
     */
    public void restartCountDown() {
        countdownSeconds = 60;
        if (countDownTimer!=null) {
            countDownTimer.start();
        }
    }

    @Override
    public void cancel() {
        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        super.cancel();
    }

    private class ConfirmClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The code is handed over as typed. Clearing the field afterwards re-triggers the
                // watcher, which disables the button until six characters are entered again.
                // Nothing happens when no listener is set.
                listener.onConfirm(etDialogAuth.getText().toString());
                etDialogAuth.getText().clear();
            }
        }
    }

    private class CodeInputWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String inputStr = etDialogAuth.getText().toString();
            // Blank or shorter than six characters keeps the button disabled, for example "12345";
            // "123456" enables it. Longer input also enables it.
            if (EmptyUtils.isBlank(inputStr) || inputStr.length() < 6) {
                updateConfirmButton(false);
                return;
            }

            updateConfirmButton(true);
        }
    }

    /**
     * Clickability and look change together, so a disabled button ignores taps and is drawn with
     * translucent white text on the disabled background.
     */
    private void updateConfirmButton(boolean enable) {
        if (enable) {
            tvDialogDoConfirm.setClickable(true);
            tvDialogDoConfirm.setTextColor(getContext().getResources().getColor(R.color.colorPrimary_white));
            tvDialogDoConfirm.setBackgroundResource(R.drawable.btn_dialog_confirm);
        } else {
            tvDialogDoConfirm.setClickable(false);
            tvDialogDoConfirm.setTextColor(Color.parseColor("#66ffffff"));
            tvDialogDoConfirm.setBackgroundResource(R.drawable.btn_dialog_disable);
        }
    }
}
