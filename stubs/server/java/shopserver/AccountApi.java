// Stand-in for the shop's REST server: start-up data, sign-in/sign-up, password reset, WeChat sign-in, sign-out, account info.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import shopserver.Store.Account;

import static shopserver.ShopServer.fail;

public final class AccountApi {
    private AccountApi() {
    }

    static void register(ShopServer s) {
        Store st = s.store;
        s.on("/home/areaList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : st.seedList("areas")) list.add(a);
            JsonObject data = new JsonObject();
            data.add("areaList", list);
            return data;
        });
        s.on("/home/index", r -> {
            JsonObject data = st.config.deepCopy();
            JsonArray posters = new JsonArray();
            for (JsonObject p : st.seedList("posters")) posters.add(p);
            data.add("posters", posters);
            Account a = r.accountOrNull();
            if (a != null) {
                data.add("accountInfo", view(a));
                data.addProperty("telBind", a.tel == null ? "n" : "y");
            }
            return data;
        });
        s.on("/account/refreshJwt", r -> {
            Account a = st.accountOf(r.token(), true);
            if (a == null) throw fail("登录已过期，请重新登录");
            // the old JWT stays good until it expires: requests already sent with it still answer
            JsonObject data = new JsonObject();
            data.addProperty("jwtAuth", st.issueToken(a));
            return data;
        });
        s.on("/account/login/exist", r -> {
            Account a = st.byPhone(phone(r));
            JsonObject data = new JsonObject();
            data.addProperty("isAccountExist", a == null ? "n" : a.hasPassword() ? "y" : "p");
            return data;
        });
        s.on("/account/login/captcha", r -> {
            st.issueCaptcha(phone(r));
            return null;
        });
        s.on("/account/login/loginCaptcha", r -> {
            String phone = phone(r);
            captcha(st, phone, r.need("captcha"), true);
            Account a = st.byPhone(phone);
            return login(st, a != null ? a : st.create(phone, null));
        });
        s.on("/account/login/loginPwd", r -> {
            Account a = st.byPhone(phone(r));
            if (a == null) throw fail("账号不存在");
            if (!a.checkPassword(s.crypto.decrypt(r.need("password")))) throw fail("手机号或密码错误");
            return login(st, a);
        });
        s.on("/account/login/checkCaptcha", r -> {
            String phone = phone(r);
            if (st.byPhone(phone) == null) throw fail("账号不存在");
            captcha(st, phone, r.need("captcha"), false);
            return null;
        });
        s.on("/account/login/resetPwd", r -> {
            String phone = phone(r);
            Account a = st.byPhone(phone);
            if (a == null) throw fail("账号不存在");
            String password = password(s, r.need("password"));
            captcha(st, phone, r.need("captcha"), true);
            a.setPassword(password);
            return null;
        });
        s.on("/account/login/loginWeChat", r -> {
            String code = r.param("wxCode"); // the stand-in takes the code as the WeChat identity
            // a cancelled authorisation gives no code (the app's form sends a null value as "null")
            if (code == null || code.trim().isEmpty() || "null".equals(code)) throw fail("微信授权失败，请重新登录");
            Account a = st.byWechat(code);
            if (a == null) {
                a = st.create(null, code);
                a.nickName = "微信用户";
            }
            return login(st, a);
        });
        s.on("/account/setting/telBind", r -> {
            Account a = r.account();
            String phone = phone(r);
            captcha(st, phone, r.need("captcha"), true);
            Account owner = st.byPhone(phone);
            if (owner != null && owner != a) { // the phone's account takes over this WeChat identity
                if (owner.wechat != null || a.tel != null) throw fail("该手机号已绑定其他账号");
                owner.wechat = a.wechat;
                st.accounts.remove(a);
                a = owner;
            }
            a.tel = phone;
            st.revoke(r.token());
            return login(st, a);
        });
        s.on("/account/captcha", r -> { // COMMON_CODE_SMS: to the account's own phone; else to the given phone
            Account a = r.account();
            if (!"CHANGE_BIND_PHONE_SMS".equals(r.param("captchaType"))) {
                if (a.tel == null) throw fail("请先绑定手机号");
                st.issueCaptcha(a.tel);
            } else st.issueCaptcha(phone(r));
            return null;
        });
        s.on("/account/checkCaptcha", r -> {
            captcha(st, r.account().tel, r.need("captcha"), false);
            return null;
        });
        s.on("/account/setting/telChangeBind", r -> {
            Account a = r.account();
            String phone = phone(r), old = r.need("oldCaptcha");
            if (st.byPhone(phone) != null) throw fail("该手机号已绑定其他账号");
            captcha(st, a.tel, old, false);
            captcha(st, phone, r.need("newCaptcha"), true);
            st.checkCaptcha(a.tel, old, true);
            a.tel = phone;
            st.revoke(r.token());
            return login(st, a);
        });
        s.on("/account/logout", r -> {
            r.account();
            st.revoke(r.token());
            return null;
        });
        s.on("/account/info", r -> view(r.account()));
    }

    /** The account as the app's AccountModel reads it. */
    public static JsonObject view(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("account", a.id);
        o.addProperty("tel", a.tel);
        o.addProperty("nickName", a.nickName);
        o.addProperty("trueName", a.trueName);
        o.addProperty("headImg", a.headImg);
        o.addProperty("rank", a.rank);
        o.addProperty("sex", a.sex == null ? "" : a.sex); // "" = not chosen yet, as the app's sex list has it
        o.addProperty("birthday", a.birthday);
        o.addProperty("personLabel", a.personLabel);
        o.addProperty("balance", a.balance.toPlainString());
        o.addProperty("score", a.score);
        o.addProperty("couponCount", a.list("coupons").size());
        return o;
    }

    /** A sign-in answer: the account, a new JWT in data.token (the app stores it) and telBind y/n. */
    static JsonObject login(Store st, Account a) {
        JsonObject o = view(a);
        o.addProperty("token", st.issueToken(a));
        o.addProperty("telBind", a.tel == null ? "n" : "y");
        ShopServer.log("[ACCOUNT] signed in " + a.id);
        return o;
    }

    static String phone(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
        return phone;
    }

    static void captcha(Store st, String phone, String code, boolean consume) {
        if (!st.checkCaptcha(phone, code, consume)) throw fail("验证码错误或已过期");
    }

    /** A new password sent RSA-encrypted: 6-20 letters, digits or underscores. */
    static String password(ShopServer s, String encrypted) {
        String p = s.crypto.decrypt(encrypted);
        if (p == null || !p.matches("\\w{6,20}")) throw fail("密码须为6-20位字母、数字或下划线");
        return p;
    }
}
