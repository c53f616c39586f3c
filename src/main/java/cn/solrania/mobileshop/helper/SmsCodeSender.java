/*
 * sendCode passes the captcha type to the inherited onDataReady; a submitted captcha reaches the
 * listener's onCodeEntered, while the verified callback is ignored.
 */
package cn.solrania.mobileshop.helper;

import android.app.Activity;

import cn.solrania.mobileshop.presenter.CaptchaPresenter;

/**
 * 短信验证码: 发送验证码后弹出输入框, 输入完成后回调
 */
public class SmsCodeSender extends CaptchaPresenter {
    public interface SmsCodeListener {
        void onCancel();

        void onCodeEntered(String code);
    }

    public SmsCodeSender(Activity activity, final SmsCodeListener listener) {
        super(activity, new CaptchaCallback() {
            @Override
            public void onCaptchaSubmitted(String captcha) {
                listener.onCodeEntered(captcha);
            }

            @Override
            public void onCaptchaVerified(String captcha) {
            }
        });
    }

    /**
     * 输入框在验证码发送成功后弹出
     */
    public SmsCodeSender show() {
        // Only returns this, so calls can be chained; it opens nothing itself.
        return this;
    }

    public void sendCode(String captchaType) {
        onDataReady(captchaType);
    }
}
