/*
 * Drives a multi-step sign-in flow on one screen. A phone number is first checked against the
 * server, then the form switches to password login, SMS-code login, a forgotten-password reset,
 * or, after a WeChat authorisation, binding a phone number to the account. The current stage lives
 * in the step field. setStep rebuilds the titles, field visibility and main button label for it,
 * onNextClick sends the action for it, and onTitleLeftClick walks back from it. Values read at one
 * stage, such as phone and captcha, are kept in fields and reused by requests at later stages,
 * while each edit in the five inputs re-runs updateButtonState.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.customview.ConfirmDialog;
import cn.solrania.mobileshop.event.AccountResult;
import cn.solrania.mobileshop.event.OptionalText;
import cn.solrania.mobileshop.callback.CancelListener;
import cn.solrania.mobileshop.callback.ConfirmListener;
import cn.solrania.mobileshop.model.resp.AccountModel;
import cn.solrania.mobileshop.utils.InputValidator;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.CountdownTimer;
import com.dralanex.kdlibrary.util.DimenAdapter;
import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.KeyboardUtils;
import com.dralanex.kdlibrary.util.NetworkUtils;
import com.dralanex.kdlibrary.util.PreferenceUtils;
import com.dralanex.kdlibrary.util.RsaCipher;
import com.dralanex.kdlibrary.util.KeyboardUtils2;
import com.dralanex.kdlibrary.util.ToastUtils;
import com.dralanex.kdlibrary.util.WeChatUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements TextWatcher so this one object can be attached to all five inputs and re-check the
 * main button after any edit.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    /**
     * Step identifiers kept in step and matched by the switches in setStep, onNextClick and
     * onTitleLeftClick and by the checks in updateButtonState.
     */
    private static final int STEP_PHONE = 101;
    private static final int STEP_CAPTCHA = 102;
    private static final int STEP_PASSWORD = 103;
    private static final int STEP_CAPTCHA_OTHER = 104;
    private static final int STEP_CAPTCHA_RESET = 105;
    private static final int STEP_PASSWORD_RESET = 106;
    private static final int STEP_BIND_PHONE_TIP = 107;
    private static final int STEP_BIND_PHONE = 108;

    @BindView(R.id.rl_phone) RelativeLayout rlPhone;
    @BindView(R.id.rl_captcha) RelativeLayout rlCaptcha;
    @BindView(R.id.rl_pwd) RelativeLayout rlPwd;
    @BindView(R.id.rl_pwd_new) RelativeLayout rlPwdNew;
    @BindView(R.id.rl_pwd_again) RelativeLayout rlPwdAgain;

    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_captcha) EditText etCaptcha;
    @BindView(R.id.et_pwd) EditText etPwd;
    @BindView(R.id.et_pwd_new) EditText etPwdNew;
    @BindView(R.id.et_pwd_again) EditText etPwdAgain;

    @BindView(R.id.iv_pwd_toggle) ImageView ivPwdToggle;
    @BindView(R.id.iv_pwd_new_toggle) ImageView ivPwdNewToggle;
    @BindView(R.id.iv_pwd_again_toggle) ImageView ivPwdAgainToggle;

    @BindView(R.id.ly_pwd_desc) TextView lyPwdDesc;
    @BindView(R.id.btn) Button btnButton;
    @BindView(R.id.tv_title_1) TextView tvTitle1;
    @BindView(R.id.tv_title_2) TextView tvTitle2;

    @BindView(R.id.tv_reset_pwd) TextView tvResetPwd;
    @BindView(R.id.btn_getCaptcha) TextView btnGetCaptcha;

    @BindView(R.id.ly_wechat) LinearLayout lyWechat;

    /**
     * Set by checkAccountExist or on leaving the bind tip step, and sent by the code, login, reset
     * and bind requests that follow.
     */
    private String phone; // 手机号
    /**
     * Kept after checkCaptcha so resetPassword can send the same code on the next step, even
     * though clearInputs has emptied the code box by then.
     */
    private String captcha; // 验证码
    private String newPassword; // 新密码
    private String confirmPassword; // 确认新密码
    private String password; // 密码

    /**
     * Throttles the get-code button for 60 seconds after each code request the server accepts.
     */
    private CountdownTimer captchaTimer;

    /**
     * Current stage, one of the STEP_ constants; only setStep writes it.
     */
    private int step;
    /**
     * True only while setTitles shows two titles; the title tap handlers ignore taps otherwise, so
     * the two titles act as a password/code switch only on those steps.
     */
    private boolean dualTitle;
    /**
     * Eye-toggle state for etPwd, etPwdNew and etPwdAgain at indexes 0, 1 and 2; clearInputs
     * resets all three to false.
     */
    private boolean[] passwordVisible = new boolean[3];

    @Override
    protected int getTitleBgResId() {
        return R.color.color_bg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {

        setTitle("");
        setDarkTitleStyle();
        // The close icon on the right leads to onTitleRightClick, which finishes at once
        // regardless of the current step.
        setTitleRightIcon(R.mipmap.icon_close);

        // Registration is needed for onWxAuthResult to receive the WeChat authorisation code.
        registerEventBus();

        // 60,000 ms in total with a 1,000 ms interval, so the button counts down once a second for
        // about a minute.
        captchaTimer = new CountdownTimer(60 * 1000, 1000, new CountdownTimer.TimerListener() {
            @Override
            public void onFinished() {
                // Restores the enabled look and makes the button tappable again with a retry
                // label.
                btnGetCaptcha.setTextAppearance(getActivity(), R.style.captcha_normal);
                btnGetCaptcha.setBackgroundResource(R.drawable.btn_gold_normal);
                btnGetCaptcha.setClickable(true);
                btnGetCaptcha.setText("重新获取");
            }

            @Override
            public void onTick2(String minutes, String seconds, String totalSeconds) {
                btnGetCaptcha.setTextAppearance(getActivity(), R.style.captcha_disable);
                btnGetCaptcha.setBackgroundResource(R.drawable.btn_gold_disable);
                btnGetCaptcha.setClickable(false);

                btnGetCaptcha.setText(Html.fromHtml(getString(R.string.captcha_countdown, totalSeconds)));
            }
        });

        String param = getIntent().getStringExtra("msg_phone");
        if (!EmptyUtils.isBlank(param)) {
        }

        // The first step is set before the text watchers are attached, so prefilling the phone
        // does not fire them; setStep calls updateButtonState itself.
        setStep(STEP_PHONE);

        // 监控输入框内容
        etPhone.addTextChangedListener(this);
        etCaptcha.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        etPwdNew.addTextChangedListener(this);
        etPwdAgain.addTextChangedListener(this);

        KeyboardUtils.setupPasswordInput(etPwd);
        KeyboardUtils.setupPasswordInput(etPwdNew);
        KeyboardUtils.setupPasswordInput(etPwdAgain);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks update the button after the activity is
        // destroyed.
        captchaTimer.cancel();
        captchaTimer.onFinish();
    }

    /**
     * Switches the form to the given stage. It first wipes the password and code inputs, then sets
     * the titles and shows one group of fields. The forgot-password link appears only for password
     * login and the WeChat entry only for the phone step, and the main button label is set. It
     * ends with updateButtonState because the cleared or prefilled fields change whether the
     * button may be used.
     */
    private void setStep(int step) {
        this.step = step;
        clearInputs();
        switch (step) {
            case STEP_PHONE: {
                setTitles("手机号");
                // Prefills the phone saved in preferences; outside this step and the bind tip
                // step, etPhone keeps its text, since clearInputs never clears it.
                etPhone.setText(PreferenceUtils.getInstance(getActivity()).getPhone());
                KeyboardUtils.showKeyboard(etPhone);
                tvResetPwd.setVisibility(View.GONE);
                lyWechat.setVisibility(View.VISIBLE);
                setFormVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                btnButton.setText(R.string.btn_next);
                break;
            }
            case STEP_CAPTCHA: {
                setTitles("短信验证码");
                tvResetPwd.setVisibility(View.GONE);
                lyWechat.setVisibility(View.GONE);
                setFormVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                btnButton.setText(R.string.btn_login);
                break;
            }
            case STEP_PASSWORD: {
                // Two titles turn the header into a switch between password login and code login;
                // see onTitleClick.
                setTitles("登录密码", "短信验证码");
                tvResetPwd.setVisibility(View.VISIBLE);
                lyWechat.setVisibility(View.GONE);
                setFormVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                btnButton.setText(R.string.btn_login);
                break;
            }
            case STEP_CAPTCHA_OTHER: {
                setTitles("登录密码", "短信验证码");
                tvResetPwd.setVisibility(View.GONE);
                lyWechat.setVisibility(View.GONE);
                setFormVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                btnButton.setText(R.string.btn_login);
                break;
            }
            case STEP_CAPTCHA_RESET: {
                setTitles("短信验证码");
                tvResetPwd.setVisibility(View.GONE);
                lyWechat.setVisibility(View.GONE);
                setFormVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                btnButton.setText(R.string.btn_next);
                break;
            }
            case STEP_PASSWORD_RESET: {
                setTitles("设置新密码");
                tvResetPwd.setVisibility(View.GONE);
                lyWechat.setVisibility(View.GONE);
                setFormVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                btnButton.setText(R.string.btn_save);
                break;
            }
            case STEP_BIND_PHONE_TIP: {
                setTitles("绑定手机号");
                // Binding starts from an empty phone box rather than any number carried over from
                // earlier steps.
                etPhone.getText().clear();
                tvResetPwd.setVisibility(View.GONE);
                lyWechat.setVisibility(View.GONE);
                setFormVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                btnButton.setText(R.string.btn_next);
                break;
            }
            case STEP_BIND_PHONE: {
                setTitles("短信验证码");
                tvResetPwd.setVisibility(View.GONE);
                lyWechat.setVisibility(View.GONE);
                setFormVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                btnButton.setText(R.string.btn_bind);
                break;
            }
        }
        updateButtonState();
    }

    /**
     * Empties the password and code boxes and masks all three password fields. The phone box is
     * left alone so the number survives step changes, which bindPhoneRequest relies on when it
     * rereads etPhone at STEP_BIND_PHONE.
     */
    private void clearInputs() {
        etPwd.setText("");
        etCaptcha.setText("");
        etPwdNew.setText("");
        etPwdAgain.setText("");
        passwordVisible = new boolean[3];
        setPasswordVisible(false, ivPwdToggle, etPwd);
        setPasswordVisible(false, ivPwdNewToggle, etPwdNew);
        setPasswordVisible(false, ivPwdAgainToggle, etPwdAgain);
    }

    /**
     * Stores the account on App and posts AccountResult(true) on the EventBus. With finish true it
     * also returns RESULT_OK to the caller and closes; WeChat login without a bound phone passes
     * false so the activity stays open for binding.
     */
    private void onLoginSuccess(AccountModel account, boolean finish) {
        ToastUtils.show(getActivity(), "登录成功");
        App.getInstance().setAccount(account);

        EventBus.getDefault().post(new AccountResult(true).setAccount(account));

        if (finish) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Arguments are, in order, the visibility of the phone, code, password, new-password and
     * confirm-password rows.
     */
    private void setFormVisibility(int v1, int v2, int v3, int v4, int v5) {
        rlPhone.setVisibility(v1);
        rlCaptcha.setVisibility(v2);
        rlPwd.setVisibility(v3);
        rlPwdNew.setVisibility(v4);
        rlPwdAgain.setVisibility(v5);
        // The password rule text follows the confirm row, so it appears only on the reset step.
        lyPwdDesc.setVisibility(v5);
    }

    /**
     * Resets both titles to the 34 scaled size and clears dualTitle, then applies the labels. Null
     * or no labels show the default login title, one label hides the second title, and exactly two
     * show both and set dualTitle. Three or more labels behave like one, showing only the first.
     */
    private void setTitles(String... titles) {
        DimenAdapter.setTextSizePx(tvTitle1, DimenAdapter.scaledPx(34));
        DimenAdapter.setTextSizePx(tvTitle2, DimenAdapter.scaledPx(34));
        dualTitle = false;

        if (titles == null || titles.length == 0) {
            tvTitle1.setText("登录");
        } else {
            tvTitle1.setText(titles[0]);
            if (titles.length == 2) {
                dualTitle = true;
                tvTitle2.setVisibility(View.VISIBLE);
                tvTitle2.setText(titles[1]);
            } else {
                tvTitle2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the tapped title in the dark color and dims the other, then switches to password login
     * for the first title or code login for the second.
     */
    private void onTitleClick(TextView view) {
        view.setTextColor(getResources().getColor(R.color.color_font_dark));
        DimenAdapter.setTextSizePx(view, DimenAdapter.scaledPx(34));

        if (tvTitle1 == view) {
            tvTitle2.setTextColor(getResources().getColor(R.color.color_font_light));
            // setStep runs setTitles, which resets both sizes to 34, so the other title is shrunk
            // to 28 only after it; the colors set before it survive because setTitles does not
            // touch color.
            setStep(STEP_PASSWORD);
            DimenAdapter.setTextSizePx(tvTitle2, DimenAdapter.scaledPx(28));
        } else if (tvTitle2 == view) {
            tvTitle1.setTextColor(getResources().getColor(R.color.color_font_light));
            setStep(STEP_CAPTCHA_OTHER);
            DimenAdapter.setTextSizePx(tvTitle1, DimenAdapter.scaledPx(28));
        }
    }

    /**
     * Decides whether the current step's required input is present and styles the main button
     * accordingly; the values themselves are checked by InputValidator only when the button is
     * tapped.
     */
    private void updateButtonState() {
        boolean status = false;
        if (step == STEP_PHONE || step == STEP_BIND_PHONE_TIP) {
            // Exactly 11 characters are required: a 10-character entry keeps the button disabled,
            // typing the 11th enables it, and a 12th disables it again.
            if (etPhone.getText().length() == 11) {
                status = true;
            }
        } else if (step == STEP_CAPTCHA_OTHER || step == STEP_BIND_PHONE
                || step == STEP_CAPTCHA_RESET || step == STEP_CAPTCHA) {
            if (etCaptcha.getText().length() > 0) {
                status = true;
            }
        } else if (step == STEP_PASSWORD) {
            if (etPwd.getText().length() > 0) {
                status = true;
            }
        } else if (step == STEP_PASSWORD_RESET) {
            // Both new-password boxes must be non-empty here; whether they match is checked only
            // by checkNewPassword on tap.
            if (etPwdNew.getText().length() > 0 && etPwdAgain.getText().length() > 0) {
                status = true;
            }
        }

        // Clickability is switched along with the style, so a disabled button ignores taps.
        if (status) {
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
     * Swaps the eye icon and switches the box between plain and masked text.
     */
    private void setPasswordVisible(boolean show, ImageView iv, EditText et) {
        if (show) {
            iv.setImageResource(R.mipmap.icon_eye_open);
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            iv.setImageResource(R.mipmap.icon_eye_close);
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character once the display method has changed.
        et.setSelection(et.getText().toString().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any edit in any watched box re-evaluates the main button; the other two watcher callbacks
     * are left empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateButtonState();
    }

    /**
     * One handler for every tappable control; the keyboard is hidden first for all of them.
     */
    @OnClick({R.id.btn_getCaptcha, R.id.btn, R.id.ly_wechat, R.id.tv_title_1, R.id.tv_title_2, R.id.tv_reset_pwd,
            R.id.ly_pwd_oper, R.id.ly_pwd_new_oper, R.id.ly_pwd_again_oper })
    public void onViewClicked(View view) {
        KeyboardUtils2.hideKeyboard(getActivity());
        switch (view.getId()) {
            case R.id.tv_reset_pwd: // 忘记密码
                setStep(STEP_CAPTCHA_RESET);
                break;
            case R.id.tv_title_1: // 密码登录
                // Title taps are ignored unless two titles are showing, so single-title steps
                // cannot be switched.
                if (dualTitle) onTitleClick(tvTitle1);
                break;
            case R.id.tv_title_2: // 验证码登录
                if (dualTitle) onTitleClick(tvTitle2);
                break;
            case R.id.btn_getCaptcha: // 获取验证码
                requestCaptcha();
                break;
            case R.id.btn: // 下一步、登录、保存
                onNextClick();
                break;
            case R.id.ly_wechat: // 微信登录
                // When WeChat is installed, an auth request with the userinfo scope is sent
                // through the shared API object on App; the resulting code comes back as an
                // OptionalText event handled by onWxAuthResult.
                if (WeChatUtils.isWeChatInstalled(getActivity())) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "solrania_wx_login";
                    App.getInstance().getWxApi().sendReq(req);
                } else {
                    // Otherwise a notice is shown for 3000 ms and nothing is sent.
                    ToastUtils.show(getActivity(), R.string.notify_login_no_wechat, 3000);
                }
                break;
            case R.id.ly_pwd_oper: { // 密码
                // Flips the stored flag and applies it, so repeated taps alternate between shown
                // and masked.
                passwordVisible[0] = !passwordVisible[0];
                setPasswordVisible(passwordVisible[0], ivPwdToggle, etPwd);
                break;
            }
            case R.id.ly_pwd_new_oper: { // 密码
                passwordVisible[1] = !passwordVisible[1];
                setPasswordVisible(passwordVisible[1], ivPwdNewToggle, etPwdNew);
                break;
            }
            case R.id.ly_pwd_again_oper: { // 密码
                passwordVisible[2] = !passwordVisible[2];
                setPasswordVisible(passwordVisible[2], ivPwdAgainToggle, etPwdAgain);
                break;
            }
        }
    }

    /**
     * Runs the action that belongs to the current step. Most branches validate input and send a
     * request whose reply then chooses the next step.
     */
    private void onNextClick() {
        // 下一步、登录、保存操作
        switch (step) {
            case STEP_PHONE:
                checkAccountExist();
                break;
            case STEP_CAPTCHA:
                onLoginCaptcha();
                break;
            case STEP_PASSWORD:
                onLoginPassword();
                break;
            case STEP_CAPTCHA_OTHER:
                onLoginCaptcha();
                break;
            case STEP_CAPTCHA_RESET:
                checkCaptcha();
                break;
            case STEP_PASSWORD_RESET:
                resetPassword();
                break;
            case STEP_BIND_PHONE_TIP:
                // the captcha request uses this number
                phone = etPhone.getText().toString();
                setStep(STEP_BIND_PHONE);
                break;
            case STEP_BIND_PHONE:
                bindPhoneRequest();
                break;
        }
    }

    @Override
    public void onTitleRightClick() {
        // 关闭
        finish();
    }

    /**
     * Back goes through the same step-by-step path as the title's back control, not straight out
     * of the activity.
     */
    @Override
    public void onBackPressed() {
        // 返回键
        onTitleLeftClick();
    }

    /**
     * Moves back one stage. The three login steps return to the phone step, the two reset steps
     * return to password login, and the code step of binding returns to the bind tip. Only the
     * phone step closes the activity, and from the bind tip a dialog asks first.
     */
    @Override
    public void onTitleLeftClick() {
        // 返回上一步
        switch (step) {
            case STEP_PHONE:
                finish();
                break;
            case STEP_CAPTCHA:
                setStep(STEP_PHONE);
                break;
            case STEP_PASSWORD:
                setStep(STEP_PHONE);
                break;
            case STEP_CAPTCHA_OTHER:
                setStep(STEP_PHONE);
                break;
            case STEP_CAPTCHA_RESET:
                // Uses onTitleClick rather than setStep so the header colors and sizes are
                // restored together with the step.
                onTitleClick(tvTitle1);
                break;
            case STEP_PASSWORD_RESET:
                onTitleClick(tvTitle1);
                break;
            case STEP_BIND_PHONE_TIP:
                showUnboundDialog();
                break;
            case STEP_BIND_PHONE:
                setStep(STEP_BIND_PHONE_TIP);
                break;
        }
    }

    /**
     * 判断账号是否存在
     */
    private void checkAccountExist() {
        // Reads the phone and, if InputValidator accepts it, asks the server whether an account
        // exists. The next step is picked from isAccountExist: 'y' goes to password login, 'p'
        // goes straight to the code step of the password reset, and any other value goes to code
        // login.
        phone = etPhone.getText().toString();
        if (InputValidator.checkPhone(getActivity(), phone)) {
            RequestHelper.addParam("phone", phone);

            RequestHelper.post(getActivity(), "https://shop.example/api/account/login/exist", false)
                    .build().execute(new JsonResultCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showRequestError();
                }

                @Override
                public void onResult(ApiResponse response, Object result, int id) {
                    if (handleApiResult(response, false)) {
                        if ("y".equals(JsonUtils.getString(response, "isAccountExist"))) {
                            onTitleClick(tvTitle1);
                        } else if ("p".equals(JsonUtils.getString(response, "isAccountExist"))) {
                            setStep(STEP_CAPTCHA_RESET);
                        } else {
                            setStep(STEP_CAPTCHA);
                        }
                    } else {
                        // When handleApiResult rejects the reply, the server's message is shown
                        // and the step stays unchanged.
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void requestCaptcha() {
        // Sends the code request for the phone held in the field, not the box, so it uses the
        // number captured when the phone or bind tip step was left.
        RequestHelper.addParam("phone", phone);

        RequestHelper.post(getActivity(), "https://shop.example/api/account/login/captcha", false)
                .build().execute(new JsonResultCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showRequestError();
            }

            @Override
            public void onResult(ApiResponse response, Object result, int id) {
                if (handleApiResult(response, false)) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // request leaves the button free for another try.
                    captchaTimer.start();
                } else {
                    ToastUtils.show(getActivity(), response.getMessage());
                }
            }
        });
    }

    /**
     * 校验验证码（忘记密码）
     */
    private void checkCaptcha() {
        // Validates the code locally, then checks it with the server for the forgotten-password
        // flow; on success the form moves to entering a new password.
        captcha = etCaptcha.getText().toString();
        if (InputValidator.checkVerifyCode(getActivity(), captcha)) {
            RequestHelper.addParam("phone", phone);
            RequestHelper.addParam("captcha", captcha);

            RequestHelper.post(getActivity(), "https://shop.example/api/account/login/checkCaptcha", false)
                    .build().execute(new JsonResultCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showRequestError();
                }

                @Override
                public void onResult(ApiResponse response, Object result, int id) {
                    if (handleApiResult(response, false)) {
                        setStep(STEP_PASSWORD_RESET);
                    } else {
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 密码登录
     */
    private void onLoginPassword() {
        // Password login: the typed password is validated, encrypted with RsaCipher using the
        // public key from App, and sent with the phone. A successful reply is parsed as
        // AccountModel, logged as an analytics event and passed to onLoginSuccess, which closes
        // the activity.
        password = etPwd.getText().toString();
        if (InputValidator.checkPassword(getActivity(), password)) {
            RequestHelper.addParam("phone", phone);
            RequestHelper.addParam("password", RsaCipher.encrypt(password, App.getInstance().getPublicKey()));

            RequestHelper.post(getActivity(), "https://shop.example/api/account/login/loginPwd", false)
                    .build().execute(new JsonResultCallback(AccountModel.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showRequestError();
                }

                @Override
                public void onResult(ApiResponse response, Object result, int id) {
                    if (handleApiResult(response, false)) {
                        AnalyticsUtils.onEventWithLabel(getActivity(), "login", "登录-密码");
                        onLoginSuccess((AccountModel) result, true);
                    } else {
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 验证码登录
     */
    private void onLoginCaptcha() {
        // Code login, used both from STEP_CAPTCHA and from the code side of the switch
        // (STEP_CAPTCHA_OTHER); success follows the same path as password login with a different
        // analytics label.
        captcha = etCaptcha.getText().toString();
        if (InputValidator.checkVerifyCode(getActivity(), captcha)) {
            RequestHelper.addParam("phone", phone);
            RequestHelper.addParam("captcha", captcha);

            RequestHelper.post(getActivity(), "https://shop.example/api/account/login/loginCaptcha", false)
                    .build().execute(new JsonResultCallback(AccountModel.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showRequestError();
                }

                @Override
                public void onResult(ApiResponse response, Object result, int id) {
                    if (handleApiResult(response, false)) {
                        AnalyticsUtils.onEventWithLabel(getActivity(), "login", "登录-验证码");
                        onLoginSuccess((AccountModel) result, true);
                    } else {
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 微信登录
     */
    private void loginWeChat(final String wxCode) {
        // Loading Dialog
        getProgressDialog().showLoading();

        // Exchanges the WeChat authorisation code for an account; the loading dialog shown above
        // is hidden in both the error and the result callback.
        RequestHelper.addParam("wxCode", wxCode);

        RequestHelper.post(getActivity(), "https://shop.example/api/account/login/loginWeChat", false)
                .build().execute(new JsonResultCallback(AccountModel.class) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getProgressDialog().hideLoading();
                showRequestError();
            }

            @Override
            public void onResult(ApiResponse response, Object result, int id) {
                getProgressDialog().hideLoading();
                if (handleApiResult(response, false)) {
                    // A telBind of 'n' means the account has no phone: the bind tip step is shown,
                    // the user is logged in without closing, and App records the unbound state.
                    // Any other value logs in and closes.
                    if ("n".equals(JsonUtils.getString(response, "telBind"))) {
                        setStep(STEP_BIND_PHONE_TIP);
                        onLoginSuccess((AccountModel) result, false);
                        App.getInstance().setPhoneBound(false);
                    } else {
                        onLoginSuccess((AccountModel) result, true);
                    }
                } else {
                    ToastUtils.show(getActivity(), response.getMessage());
                }
            }
        });
    }

    /**
     * 重置密码（忘记密码）
     */
    private void resetPassword() {
        // Sets the new password for the forgotten-password flow after checkNewPassword validates
        // both boxes. It sends the phone and the code kept from checkCaptcha with the encrypted
        // new password, and on success returns to password login through onTitleClick.
        newPassword = etPwdNew.getText().toString();
        confirmPassword = etPwdAgain.getText().toString();
        if (InputValidator.checkNewPassword(getActivity(), newPassword, confirmPassword)) {
            RequestHelper.addParam("phone", phone);
            RequestHelper.addParam("captcha", captcha);
            RequestHelper.addParam("password", RsaCipher.encrypt(newPassword, App.getInstance().getPublicKey()));

            RequestHelper.post(getActivity(), "https://shop.example/api/account/login/resetPwd", false)
                    .build().execute(new JsonResultCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showRequestError();
                }

                @Override
                public void onResult(ApiResponse response, Object result, int id) {
                    if (handleApiResult(response, false)) {
                        ToastUtils.show(getActivity(), "密码设置成功");
                        onTitleClick(tvTitle1);
                    } else {
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhoneRequest() {
        // Rereads the phone from etPhone, which still holds the number typed at the bind tip, and
        // the code, validates both, and asks the server to bind them.
        phone = etPhone.getText().toString();
        captcha = etCaptcha.getText().toString();
        if (InputValidator.checkPhone(getActivity(), phone)
                && InputValidator.checkVerifyCode(getActivity(), captcha)) {
            RequestHelper.addParam("phone", phone);
            RequestHelper.addParam("captcha", captcha);

            RequestHelper.post(getActivity(), "https://shop.example/api/account/setting/telBind", true)
                    .build().execute(new JsonResultCallback(AccountModel.class) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showRequestError();
                }

                @Override
                public void onResult(ApiResponse response, Object result, int id) {
                    if (handleApiResult(response, false)) {
                        showToast("手机号绑定成功");

                        // The reply carries a token that is saved to preferences.
                        PreferenceUtils.getInstance(getActivity()).saveToken(JsonUtils.getString(response, "token"));

                        // The cached account gets the new phone and App is marked as bound before
                        // the activity closes.
                        AccountModel account = App.getInstance().getAccount();
                        account.setTel(phone);
                        App.getInstance().setAccount(account);
                        App.getInstance().setPhoneBound(true);

                        AnalyticsUtils.onEvent(getActivity(), "bind");

                        finish();
                    } else {
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Warns that some features need a bound phone. The confirm listener only dismisses, leaving
     * the user on the bind tip step, while the cancel listener dismisses and closes the activity.
     */
    private void showUnboundDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(getActivity(), "您还未绑定手机，部分功能将无法使用");
        dialog.setButtonTexts("回到首页", "绑定手机");
        dialog.setConfirmClickListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
            }
        });
        dialog.setCancelClickListener(new CancelListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * EventBus delivers the WeChat authorisation result here, with the code as its text, and it is
     * passed on to loginWeChat.
     */
    @Subscribe
    public void onWxAuthResult(OptionalText message) {
        loginWeChat(message.getText());
    }

    /**
     * Chooses the message by connectivity: a no-network message when the device is offline,
     * otherwise a data-error message. Every request's onError in this activity calls it.
     */
    @Override
    protected void showRequestError() {
        if (NetworkUtils.isNetworkUnavailable(getActivity())) {
            // 自定义提示语-客户端异常
            ToastUtils.show(getActivity(), R.string.no_net);
        } else {
            // 自定义提示语-服务器异常
            ToastUtils.show(getActivity(), R.string.err_data);
        }
    }

}
