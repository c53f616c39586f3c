/*
 * Lets the user change the login password, or set one when the account has none. On start it asks
 * the server whether a password exists and stores the answer in isPwdSet. That flag decides
 * whether the current-password row is shown, which fields must be filled to enable the submit
 * button, and whether the current password is sent. Each of the three password fields has an eye
 * toggle that switches the field between hidden and plain text. Submitting validates locally,
 * RSA-encrypts the passwords with the app's public key, and returns RESULT_OK on success.
 */
package cn.solrania.mobileshop.activity;

import okhttp3.Call;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solrania.mobileshop.R;
import cn.solrania.mobileshop.base.ApiResponse;
import cn.solrania.mobileshop.base.BaseActivity;
import cn.solrania.mobileshop.base.JsonResultCallback;
import cn.solrania.mobileshop.common.AnalyticsUtils;
import cn.solrania.mobileshop.common.App;
import cn.solrania.mobileshop.utils.InputValidator;
import cn.solrania.mobileshop.utils.JsonUtils;
import cn.solrania.mobileshop.utils.RequestHelper;

import com.dralanex.kdlibrary.util.KeyboardUtils;
import com.dralanex.kdlibrary.util.RsaCipher;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 修改登录密码
 */

public class EditPwdActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_new)
    EditText etPwdNew;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.btn)
    Button btnButton;
    @BindView(R.id.iv_pwd_toggle)
    ImageView ivPwdToggle;
    @BindView(R.id.iv_pwd_new_toggle)
    ImageView ivPwdNewToggle;
    @BindView(R.id.iv_pwd_again_toggle)
    ImageView ivPwdAgainToggle;
    @BindView(R.id.rl_pwd)
    AutoRelativeLayout rlPsw;
    /**
     * Visibility flags for the current, new and repeat password fields, in that order (indices 0,
     * 1 and 2). All start false, meaning hidden.
     */
    private boolean[] passwordVisibility = new boolean[3];
    // 是否已经设置过登录密码
    private boolean isPwdSet = true;

    @Override
    protected int getTitleBgResId() {
        return R.color.color_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected void initView() {
        setTitle("修改密码");
        // Until this response arrives, isPwdSet keeps its default of true, so the current-password
        // row stays visible and required.
        checkPasswordExists();
        etPwd.addTextChangedListener(this);
        etPwdNew.addTextChangedListener(this);
        etPwdAgain.addTextChangedListener(this);
        KeyboardUtils.initInput(etPwd);
        KeyboardUtils.initInput(etPwdNew);
        KeyboardUtils.initInput(etPwdAgain);
    }

    /**
     * Called after the existence check, on success or on network error, so that the row and the
     * button rule match the final value of isPwdSet.
     */
    private void updatePasswordRow() {
        if (isPwdSet) {
            rlPsw.setVisibility(View.VISIBLE);
        }else{
            rlPsw.setVisibility(View.GONE);
        }
        updateButtonState();
    }

    /**
     * Swapping the transformation method switches between masked and plain text in place, without
     * changing the typed content.
     */
    private void setPasswordVisible(boolean visible, ImageView imageView, EditText editText) {
        if (visible) {
            imageView.setImageResource(R.mipmap.icon_eye_open);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            imageView.setImageResource(R.mipmap.icon_eye_close);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation resets the cursor, so the cursor is moved back to the end to
        // let typing continue where it was.
        KeyboardUtils.moveCursorToEnd(editText);
    }

    private void updateButtonState() {
        boolean btnEnabled = false;
        // With a password set, all three fields must be non-empty. Without one, only the new and
        // repeat fields count, because the current-password row is hidden.
        if (isPwdSet) {
            btnEnabled = etPwd.getText().length() > 0 && etPwdNew.getText().length() > 0 && etPwdAgain.getText().length() > 0;
        } else {
            btnEnabled = etPwdNew.getText().length() > 0 && etPwdAgain.getText().length() > 0;
        }

        if (btnEnabled) {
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
     * The status view is shown while the check runs and replaced by the content on either
     * callback.
     */
    private void checkPasswordExists() {
        showStatusMessage();
        RequestHelper.post(getActivity(), "https://mobileshop.example/api/account/setting/checkPwd", true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse apiResponse, Object o, int id) {
                showContent();
                if (handleApiResult(apiResponse, true)) {
                    String isPwdExist = JsonUtils.getString(apiResponse, "isPwdExist");
                    // Only the exact string y counts as having a password; any other value,
                    // including a missing one, turns the current-password row off.
                    if("y".equals(isPwdExist)){
                        isPwdSet = true;
                    }else{
                        isPwdSet = false;
                    }

                    updatePasswordRow();
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                showContent();
                // On a network failure isPwdSet keeps its previous value, which is true at
                // startup, so the current password is still required.
                updatePasswordRow();
                showRequestError();
            }
        });
    }

    private void changePassword() {
        // The dialog is shown before validation, so every early return below must dismiss it.
        getProgressDialog().show();
        String pwdNew = etPwdNew.getText().toString();
        String pwdAgain = etPwdAgain.getText().toString();
        if (!InputValidator.checkNewPasswordAndNotify(getActivity(), pwdNew, pwdAgain, true)) {
            getProgressDialog().dismiss();
            return;
        }
        // The current password is validated and sent only when one exists. The new pair is checked
        // first, so a mismatch is reported before an empty current password would be.
        if (isPwdSet) {
            String pwd = etPwd.getText().toString();
            if (!InputValidator.checkPasswordAndNotify(getActivity(), pwd, true)) {
                getProgressDialog().dismiss();
                return;
            }

            // Passwords leave the device only as RSA ciphertext made with the public key held by
            // App.
            String encryptedPwd = RsaCipher.encryptString(pwd, App.getInstance().getPublicKey());
            RequestHelper.addParam("password", encryptedPwd);
        }
        // The repeat entry is used only for local validation; only the new password is sent.
        String encryptedPwd1 = RsaCipher.encryptString(pwdNew, App.getInstance().getPublicKey());
        RequestHelper.addParam("newPassword", encryptedPwd1);
        RequestHelper.post(getActivity(), "https://mobileshop.example/api/account/setting/changePwd", true).build().execute(new JsonResultCallback() {
            @Override
            public void onResult(ApiResponse apiResponse, Object o, int id) {
                getProgressDialog().dismiss();
                if (handleApiResult(apiResponse, true)) {
                    AnalyticsUtils.onEvent(getActivity(), "password");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getProgressDialog().dismiss();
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
        updateButtonState();
    }

    @OnClick({R.id.btn, R.id.ly_pwd_oper, R.id.ly_pwd_new_oper, R.id.ly_pwd_again_oper})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn:
                changePassword();
                break;
            case R.id.ly_pwd_oper:
                // Each row flips its own flag and applies it to the matching icon and field, so
                // the three toggles work independently.
                passwordVisibility[0] = !passwordVisibility[0];
                setPasswordVisible(passwordVisibility[0], ivPwdToggle, etPwd);
                break;
            case R.id.ly_pwd_new_oper:
                passwordVisibility[1] = !passwordVisibility[1];
                setPasswordVisible(passwordVisibility[1], ivPwdNewToggle, etPwdNew);
                break;
            case R.id.ly_pwd_again_oper:
                passwordVisibility[2] = !passwordVisibility[2];
                setPasswordVisible(passwordVisibility[2], ivPwdAgainToggle, etPwdAgain);
                break;
        }
    }
}
