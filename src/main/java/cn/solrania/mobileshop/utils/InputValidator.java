/*
 * Validates user-entered phone numbers, verification codes, passwords, a pair of new passwords and
 * a payment amount. Each check tests its rules in a fixed order, shows one message for the first
 * rule that fails and returns true only when every rule passes. The plain variants pass showDialog
 * as false, which sends messages through ToastUtils with any Context. Passing true sends them
 * through BaseActivity.showToast, so the context must then be a BaseActivity or the cast throws
 * ClassCastException. checkAmount always takes the BaseActivity path.
 */
package cn.solrania.mobileshop.utils;

import android.content.Context;

import com.dralanex.kdlibrary.util.EmptyUtils;
import com.dralanex.kdlibrary.util.ToastUtils;
import com.dralanex.kdlibrary.utils.ValidateUtils;

import cn.solrania.mobileshop.base.BaseActivity;

public class InputValidator {
    public static boolean checkPhone(Context context, String phone) {
        return checkPhoneAndNotify(context, phone, false);
    }

    /**
     * Blank input is reported before format, so "" gets the missing-number message and never
     * reaches ValidateUtils.isMobile; only this method passes 3000 as an extra argument to
     * ToastUtils.show.
     */
    public static boolean checkPhoneAndNotify(Context context, String phone, boolean showDialog) {
        boolean pass = false;
        if (EmptyUtils.isBlank(phone)) {
            if (showDialog)
                ((BaseActivity) context).showToast("请输入手机号码！");
            else
                ToastUtils.show(context, "请输入手机号码！", 3000);
        } else if (!ValidateUtils.isMobile(phone)) {
            if (showDialog)
                ((BaseActivity) context).showToast("手机号码格式错误！");
            else
                ToastUtils.show(context, "手机号码格式错误！", 3000);
        } else {
            // Every failing branch leaves pass false, so true comes only from this branch.
            pass = true;
        }
        return pass;
    }

    public static boolean checkVerifyCode(Context context, String code) {
        return checkVerifyCodeAndNotify(context, code, false);
    }

    /**
     * Same flow as the phone check: a blank code is reported first, then any code
     * ValidateUtils.isVerifyCode rejects.
     */
    public static boolean checkVerifyCodeAndNotify(Context context, String code, boolean showDialog) {
        boolean pass = false;
        if (EmptyUtils.isBlank(code)) {
            if (showDialog)
                ((BaseActivity) context).showToast("请输入验证码！");
            else
                ToastUtils.show(context, "请输入验证码！");
        } else if (!ValidateUtils.isVerifyCode(code)) {
            if (showDialog)
                ((BaseActivity) context).showToast("验证码错误，请重新输入！");
            else
                ToastUtils.show(context, "验证码错误，请重新输入！");
        } else {
            pass = true;
        }
        return pass;
    }

    public static boolean checkPassword(Context context, String pwd) {
        return checkPasswordAndNotify(context, pwd, false);
    }

    /**
     * A blank password gets the missing-password message, and only non-blank text is checked by
     * ValidateUtils.isPassword.
     */
    public static boolean checkPasswordAndNotify(Context context, String pwd, boolean showDialog) {
        boolean pass = false;
        if (EmptyUtils.isBlank(pwd)) {
            if (showDialog)
                ((BaseActivity) context).showToast("请输入密码！");
            else
                ToastUtils.show(context, "请输入密码！");
        } else if (!ValidateUtils.isPassword(pwd)) {
            if (showDialog)
                ((BaseActivity) context).showToast("密码格式错误，请重新输入！");
            else
                ToastUtils.show(context, "密码格式错误，请重新输入！");
        } else {
            pass = true;
        }
        return pass;
    }

    public static boolean checkNewPassword(Context context, String pwd1, String pwd2) {
        return checkNewPasswordAndNotify(context, pwd1, pwd2, false);
    }

    /**
     * Checks run in this order: first field blank, second field blank, mismatch, then format. For
     * example "abc123" and "abc124" get the mismatch message and never reach the format check.
     */
    public static boolean checkNewPasswordAndNotify(Context context, String pwd1, String pwd2, boolean showDialog) {
        boolean pass = false;
        if (EmptyUtils.isBlank(pwd1)) {
            if (showDialog)
                ((BaseActivity) context).showToast("请输入新密码！");
            else
                ToastUtils.show(context, "请输入新密码！");
        } else if (EmptyUtils.isBlank(pwd2)) {
            if (showDialog)
                ((BaseActivity) context).showToast("请再次输入新密码！");
            else
                ToastUtils.show(context, "请再次输入新密码！");
        } else if (!pwd1.equals(pwd2)) {
            if (showDialog)
                ((BaseActivity) context).showToast("两次输入密码不一致，请重新输入！");
            else
                ToastUtils.show(context, "两次输入密码不一致，请重新输入！");
        } else if (!(ValidateUtils.isPassword(pwd1) && ValidateUtils.isPassword(pwd2))) {
            // Both strings are equal by this point, so the two isPassword calls test the same
            // text.
            if (showDialog)
                ((BaseActivity) context).showToast("新密码格式错误，密码由6-20位英文字母、数字或下划线组成");
            else
                ToastUtils.show(context, "新密码格式错误，密码由6-20位英文字母、数字或下划线组成");
        } else {
            pass = true;
        }
        return pass;
    }

    /**
     * Checks blank, then format with ValidateUtils.isAmount, then numeric range, and reports
     * through BaseActivity.showToast whatever the context's checks would otherwise need.
     */
    public static boolean checkAmount(Context context, String amount) {
        boolean pass = false;
        if (EmptyUtils.isBlank(amount)) {
            ((BaseActivity) context).showToast("输入1~100000的金额！");
        } else if (!ValidateUtils.isAmount(amount)) {
            ((BaseActivity) context).showToast("输入的金额格式错误！");
        } else {
            // Parsing runs only after isAmount has accepted the text. Both bounds are inclusive,
            // so "1" and "100000" pass; if "0.5" is accepted by isAmount, it parses to 0.5, is
            // below 1, and gets the range message.
            Double tmp = Double.parseDouble(amount);
            if (tmp < 1 || tmp > 100000)
                ((BaseActivity) context).showToast("输入1~100000的金额！");
            else
                pass = true;
        }
        return pass;
    }

}
