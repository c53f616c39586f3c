/*
 * Drives a phone-binding screen through one of three numeric modes held in the mode field: 10 asks
 * for an SMS code for the account's current number, 11 binds a new number after that check, and 12
 * binds a number to an account without one. initView picks mode 12 when the launching intent's
 * type extra is 12, and mode 10 otherwise. A successful check in mode 10 switches the same screen
 * to mode 11. The code checked in mode 10 is kept in captchaCode and sent again as oldCaptcha when
 * mode 11 submits. The main button's click is routed by mode, and back navigation is routed the
 * same way.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.model.resp.AccountModel;
import cn.solrania.mobileshop.utils.InputValidator;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.PhoneFormatter;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.CountdownTimer;
import com.dralanex.kdlibrary.util.KeyboardUtils2;
import com.dralanex.kdlibrary.util.PreferenceUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;

/**
 * 修改绑定手机号
 */

public class EditPhoneActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.btn_getCaptcha)
    TextView btnGetCaptcha;
    @BindView(R.id.btn)
    Button btnButton;
    @BindView(R.id.ly_desc)
    LinearLayout lyDesc;

    /**
     * Runs the resend cooldown of the get-code button; it is started only after the server accepts
     * a code request, and each mode switch resets it.
     */
    private CountdownTimer countDownTimer;
    // 10：验证旧手机，11：绑定新手机号，12：绑定手机
    private int mode;
    // 当前用户输入的验证码
    private String captchaCode;
    /**
     * Code typed in mode 11 or 12. It is kept apart from captchaCode so that the old-number code
     * from mode 10 survives until changeBindPhone sends both.
     */
    private String captchaInput;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void initView() {
        // Sixty-second countdown with one-second ticks. Each tick keeps the button unclickable and
        // shows the remaining time through the captcha_countdown format; onFinished restores the
        // style and click, and labels the button for resending.
        countDownTimer = new CountdownTimer(60000, 1000, new CountdownTimer.TimerListener() {
            @Override
            public void onTick2(String dayStr, String hourStr, String minuteStr) {
                btnGetCaptcha.setTextAppearance(getActivity(), R.style.captcha_disable);
                btnGetCaptcha.setBackgroundResource(R.drawable.btn_gold_disable);
                btnGetCaptcha.setClickable(false);
                btnGetCaptcha.setText(Html.fromHtml(getString(R.string.captcha_countdown, minuteStr)));
            }

            @Override
            public void onFinished() {
                btnGetCaptcha.setTextAppearance(getActivity(), R.style.captcha_normal);
                btnGetCaptcha.setBackgroundResource(R.drawable.btn_gold_normal);
                btnGetCaptcha.setClickable(true);
                btnGetCaptcha.setText("重新获取");
            }
        });
        // Both fields share one watcher, so an edit in either one re-evaluates whether the main
        // button is enabled.
        etPhone.addTextChangedListener(this);
        etCaptcha.addTextChangedListener(this);

        // Any type other than 12, including a missing extra (default 10) or 11, opens in the
        // old-number check mode.
        int type = getIntent().getIntExtra("type", 10);
        if (type == 12) {
            showBindPhoneMode();
        } else {
            showVerifyOldPhoneMode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its tick and finish callbacks do not keep touching views after
        // the activity is gone.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    /**
     * Shows the account's stored number as read-only text and clears any typed code. This is the
     * start state, and also the target of back navigation from mode 11.
     */
    private void showVerifyOldPhoneMode() {
        mode = 10;
        setTitle("换绑手机");

        etPhone.setText(PhoneFormatter.format(App.getInstance().getAccount2().getTel()));
        etPhone.setEnabled(false);
        etPhone.setTextColor(getResources().getColor(R.color.color_font_dark));

        etCaptcha.setText(null);
        btnButton.setText(R.string.btn_bind_change);
        // Cancel and onFinish stop any running cooldown and restore the button; the next line then
        // replaces the resend label with the first-time label.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        btnGetCaptcha.setText("获取验证码");

        lyDesc.setVisibility(View.VISIBLE);
        updateButtonState();
    }

    /**
     * Entered only after the server accepts the old-number code. It clears the phone and code
     * fields, makes the phone editable and focused, opens the keyboard, and hides the description
     * panel.
     */
    private void showBindNewPhoneMode() {
        mode = 11;
        setTitle("绑定新手机号");

        etPhone.setText("");
        etPhone.setEnabled(true);
        etPhone.requestFocus();
        KeyboardUtils2.showKeyboard(etPhone, getActivity());

        etCaptcha.setText(null);
        btnButton.setText(R.string.btn_bind);
        countDownTimer.cancel();
        countDownTimer.onFinish();
        btnGetCaptcha.setText("获取验证码");

        lyDesc.setVisibility(View.GONE);
        updateButtonState();
    }

    /**
     * Same field setup as mode 11, but it is reached straight from the intent, with no old-number
     * step before it.
     */
    private void showBindPhoneMode() {
        mode = 12;
        setTitle("绑定手机");

        etPhone.setText("");
        etPhone.setEnabled(true);
        etPhone.requestFocus();
        KeyboardUtils2.showKeyboard(etPhone, getActivity());

        etCaptcha.setText(null);
        btnButton.setText(R.string.btn_bind);
        countDownTimer.cancel();
        countDownTimer.onFinish();
        btnGetCaptcha.setText("获取验证码");

        lyDesc.setVisibility(View.GONE);
        updateButtonState();
    }

    private void updateButtonState() {
        // The button is enabled only when the phone field holds exactly 11 characters and a code
        // has been typed; for example, 10 digits plus any code leaves it disabled.
        boolean bindBtnEnabled =
                etPhone.getText().length() == 11 && etCaptcha.getText().length() > 0;

        if (bindBtnEnabled) {
            btnButton.setTextAppearance(getActivity(), R.style.btn_normal);
            btnButton.setBackgroundResource(R.drawable.btn_black_normal);
            btnButton.setClickable(true);
        } else {
            btnButton.setTextAppearance(getActivity(), R.style.btn_disable);
            btnButton.setBackgroundResource(R.drawable.btn_black_disable);
            btnButton.setClickable(false);
        }
    }

    /**
     * In mode 10 the request carries only the code type, with no phone number. In the other modes
     * the typed number is validated first, and an invalid number returns before any request is
     * made.
     */
    private void requestCaptcha() {
        if (mode == 10) {
            RequestHelper.addParam("captchaType", "COMMON_CODE_SMS");
        } else {
            String phone = etPhone.getText().toString();
            if (!InputValidator.checkPhoneAndNotify(getActivity(), phone, true)) {
                return;
            }
            RequestHelper.addParam("phone", etPhone.getText().toString());
            RequestHelper.addParam("captchaType", "CHANGE_BIND_PHONE_SMS");
        }
        // The parameters added above are staged on RequestHelper before this post call builds and
        // sends the request.
        RequestHelper.post(getActivity(), "https://mobileshop.example/api/account/captcha", true).build()
                .execute(new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse apiResponse, Object o, int id) {
                        if (handleApiResult(apiResponse, true)) {
                            // The cooldown starts only on an accepted response, so a failed or
                            // rejected request leaves the button clickable for an immediate retry.
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showRequestError();
                    }
                });
    }

    /* 旧手机号验证码状态：提交-->提交验证码*/
    private void checkOldCaptcha() {
        // Stored in the field rather than a local because changeBindPhone later sends it as
        // oldCaptcha.
        captchaCode = etCaptcha.getText().toString();

        if (!InputValidator.checkVerifyCodeAndNotify(getActivity(), captchaCode, true)) {
            return;
        }

        //服务器端验证用户输入的手机验证码
        RequestHelper.addParam("captcha", captchaCode);
        RequestHelper.post(getActivity(), "https://mobileshop.example/api/account/checkCaptcha", true).build()
                .execute(new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse apiResponse, Object o, int id) {
                        if (handleApiResult(apiResponse, true)) {
                            // A server-side check of the old-number code is what moves the screen
                            // on to entering the new number.
                            showBindNewPhoneMode();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showRequestError();
                    }
                });
    }

    /* 新手机号验证状态：提交-->提交新手机号码和新验证码 */
    private void changeBindPhone() {
        final String phone = etPhone.getText().toString();
        captchaInput = etCaptcha.getText().toString();

        if (!InputValidator.checkPhoneAndNotify(getActivity(), phone, true) || !InputValidator.checkVerifyCodeAndNotify(getActivity(), captchaInput, true)) {
            return;
        }

        RequestHelper.addParam("phone", phone);
        // The pair of the old-number code from mode 10 and the new-number code from this step lets
        // the server confirm both sides of the change in one call.
        RequestHelper.addParam("oldCaptcha", captchaCode);
        RequestHelper.addParam("newCaptcha", captchaInput);
        RequestHelper.post(getActivity(), "https://mobileshop.example/api/account/setting/telChangeBind", true).build()
                .execute(new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse apiResponse, Object o, int id) {
                        if (handleApiResult(apiResponse, true)) {
                            // The response carries a replacement token, which is stored before the
                            // cached account's number is updated and RESULT_OK is returned to the
                            // caller.
                            PreferenceUtils.getInstance(getActivity()).saveToken(JsonUtils.getString(apiResponse, "token"));

                            AccountModel account = App.getInstance().getAccount2();
                            account.setTel(phone);
                            App.getInstance().setAccount(account);

                            AnalyticsUtils.onEvent(getActivity(), "bind");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showRequestError();
                    }
                });
    }

    /**
     * Mode 12 submit: it validates the number and the code, then sends them together with no
     * old-number code.
     */
    private void bindPhone() {
        final String phone = etPhone.getText().toString();
        captchaInput = etCaptcha.getText().toString();

        if (!InputValidator.checkPhoneAndNotify(getActivity(), phone, true) || !InputValidator.checkVerifyCodeAndNotify(getActivity(), captchaInput, true)) {
            return;
        }

        RequestHelper.addParam("phone", phone);
        RequestHelper.addParam("captcha", captchaInput);
        RequestHelper.post(getActivity(), "https://mobileshop.example/api/account/setting/telBind", true).build()
                .execute(new JsonResultCallback() {
                    @Override
                    public void onResult(ApiResponse apiResponse, Object o, int id) {
                        if (handleApiResult(apiResponse, true)) {
                            showToast("手机号绑定成功");

                            // 更新用户信息
                            PreferenceUtils.getInstance(getActivity()).saveToken(JsonUtils.getString(apiResponse, "token"));

                            AccountModel account = App.getInstance().getAccount2();
                            account.setTel(phone);
                            App.getInstance().setAccount(account);
                            // Unlike the change-number path, binding also sets the app's
                            // remembered flag after updating the cached account.
                            App.getInstance().setRemembered(true);

                            AnalyticsUtils.onEvent(getActivity(), "bind");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showRequestError();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the after-change callback is used; the button state is recomputed from both fields'
        // current text.
        updateButtonState();
    }

    @OnClick({R.id.btn_getCaptcha, R.id.btn, R.id.tv_contact})
    public void onViewClicked(View view) {
        // Hides the soft keyboard for every handled click before acting, using the clicked view's
        // window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.tv_contact:
                WeChatUtils.contactService(getActivity(), App.getInstance().getServicePhone());
                AnalyticsUtils.onEventWithLabel(getActivity(), "customer_service", "换绑手机");
                break;
            case R.id.btn_getCaptcha:
                requestCaptcha();
                break;
            case R.id.btn:
                // The same button does a different job per mode; a mode outside 10 to 12 does
                // nothing.
                if (mode == 10) {
                    checkOldCaptcha();
                } else if (mode == 11) {
                    changeBindPhone();
                } else if (mode == 12) {
                    bindPhone();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        onTitleLeftClick();
    }

    @Override
    public void onTitleLeftClick() {
        // Back from mode 11 returns to the old-number step instead of closing the screen. That
        // step clears the typed code, so the user has to request and verify the old-number code
        // again.
        if (mode == 10) {
            finish();
        } else if (mode == 11) {
            showVerifyOldPhoneMode();
        } else if (mode == 12) {
            finish();
        }
    }
}
