/*
 * Asks the server for a verification code, shows an AuthCodeDialog for entering it, and checks the
 * entered code with a second request. Every public entry point goes through onDataReady, which
 * stores the captcha type and sends with the dialog enabled. The dialog's resend button sends
 * again with the stored type but does not reopen the dialog. The CaptchaCallback is told about
 * each submitted code and, after a successful check, about the verified code.
 */
package cn.solrania.mobileshop.presenter;

import android.content.Context;

import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseDataLoader;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.AuthCodeDialog;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.EmptyUtils;

/**
 * 验证码功能处理
 */
public class CaptchaPresenter extends BaseDataLoader {
    /** 回调接口 */
    private CaptchaCallback callback;

    /**
     * Checked in verifyCode: when true, confirming only closes the dialog and skips the server
     * check.
     */
    private boolean captchaVerified = false;

    /** 验证码类型 */
    private Object captchaType;

    /** 验证码输入框 */
    private AuthCodeDialog dialog;

    public interface CaptchaCallback {
        /**
         * 输入验证码后、提交校验前
         * @param captcha 验证码
         */
        void onCaptchaSubmitted(String captcha);
        /**
         * 验证码验证成功之后
         * @param captcha 验证码
         */
        void onCaptchaVerified(String captcha);
    }

    public CaptchaPresenter(Context context, CaptchaCallback callback) {
        super(context);

        this.callback = callback;
        // The dialog is built once, with the account's phone number masked by PhoneFormatter, so
        // App must already hold an account at this point.
        dialog = new AuthCodeDialog(context, PhoneFormatter.maskPhone(App.getInstance().getAccount2().getTel()));
        dialog.setAuthCodeListener(new AuthCodeDialog.AuthCodeListener() {
            @Override
            public void onConfirm(String authCode) {
                verifyCode(authCode);
            }

            @Override
            public void onResend() { // 重发验证码
                sendCaptcha(false);
            }
        });
    }

    private void verifyCode(final String authCode) {
        if (callback != null) {
            // Called for every confirm before any server check, whatever the outcome turns out to
            // be.
            callback.onCaptchaSubmitted(authCode);
        }
        if (captchaVerified) { // 已校验过则直接关闭对话框
            dialog.dismiss();
        } else {
            RequestHelper.addParam("captcha", authCode);
            // The code is added as a parameter before the post. The dialog closes and
            // onCaptchaVerified fires only when checkResponse accepts the reply.
            RequestHelper.post(getContext(), "https://api.example/api/account/checkCaptcha", true).build().execute(new JsonResultCallback() {
                @Override public void onResult(ApiResponse response, Object returnData, int code) {
                    if (checkResponse(response, true)) {
                        dialog.cancel();
                        dialog.dismiss();
                        callback.onCaptchaVerified(authCode);
                    }
                }

                @Override public void onError(okhttp3.Call call, Exception e, int code) {
                    showNetworkError();
                }
            });
        }
    }

    /**
     * 发送验证码并弹出输入框
     */
    public void requestCaptcha(String captchaType) { onDataReady(captchaType); }

    public void show(String captchaType) { onDataReady(captchaType); }

    public void sendCaptcha(String captchaType) { onDataReady(captchaType); }

    @Override
    public void onDataReady(Object data) {
        // The type is kept so that later resends from the dialog reuse it.
        captchaType = data;
        sendCaptcha(true);
    }

    private void sendCaptcha(final boolean showDialog) {
        RequestHelper.addParam("captchaType", captchaType);
        RequestHelper.post(getContext(), "https://api.example/api/account/captcha", true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse response, Object returnData, int code) {
                // On success, a first send restarts the countdown and opens the dialog; a resend
                // changes nothing on screen.
                if (checkResponse(response, false)) {
                    if (showDialog) {
                        dialog.restartCountDown();
                        showDialog();
                    }
                } else {
                    // A failed first send still opens the dialog when the reply has non-blank
                    // string data; otherwise the server message is shown as a toast.
                    if (showDialog && !EmptyUtils.isBlank(response.getStringData())) {
                        showDialog();
                    } else {
                        showToast(response.getMessage());
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int code) {
                // Network errors during a resend are silent.
                if (showDialog) {
                    showNetworkError();
                }
            }
        });
    }

    private void showDialog() {
        // Prevents showing the dialog a second time when a send completes while it is already
        // open.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
