// Stand-in for the shop's REST server: profile (saveInfo, avatar), password, feedback, app version and its package.
package shopserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import shopserver.Store.Account;

import static shopserver.ShopServer.fail;

public final class ProfileApi {
    private ProfileApi() {
    }

    /** A feedback the server keeps: the sender's phone (may be empty), the text and the uploaded pictures. */
    public static class Feedback {
        public final String phone, content;
        public final List<Req.Part> pictures;

        Feedback(String phone, String content, List<Req.Part> pictures) {
            this.phone = phone;
            this.content = content;
            this.pictures = pictures;
        }
    }

    static void register(ShopServer s) {
        Store st = s.store;
        s.on("/account/saveInfo", r -> {
            Account a = r.account();
            String v;
            if ((v = r.param("nickName")) != null) a.nickName = text(v, 20, "昵称");
            if ((v = r.param("trueName")) != null) a.trueName = text(v, 20, "姓名");
            if ((v = r.param("personLabel")) != null) a.personLabel = text(v, 20, "个人标签");
            if ((v = r.param("sex")) != null) {
                if (!v.matches("[mf]?")) throw fail("性别参数错误");
                a.sex = v;
            }
            if ((v = r.param("birthday")) != null) {
                if (a.birthday != null && !a.birthday.isEmpty()) throw fail("您已设置生日，暂时不支持修改");
                if (!v.matches("\\d{4}-\\d{2}-\\d{2}")) throw fail("生日格式不正确");
                a.birthday = v;
            }
            List<Req.Part> img = r.files.get("headImg");
            if (img != null && !img.isEmpty()) {
                List<byte[]> avatars = a.data("avatars", ArrayList::new);
                avatars.add(img.get(0).bytes);
                a.headImg = "http://shop.example/api/account/headImg?account=" + a.id + "&v=" + avatars.size();
            }
            return AccountApi.view(a);
        });
        s.on("/account/headImg", r -> {
            Account a = st.byId(r.need("account"));
            List<byte[]> avatars = a == null ? null : a.data("avatars", ArrayList::new);
            if (avatars == null || avatars.isEmpty()) throw fail("头像不存在");
            return avatars.get(avatars.size() - 1);
        });
        s.on("/account/setting/checkPwd", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("isPwdExist", r.account().hasPassword() ? "y" : "n");
            return data;
        });
        s.on("/account/setting/changePwd", r -> {
            Account a = r.account();
            String password = AccountApi.password(s, r.need("newPassword"));
            if (a.hasPassword() && !a.checkPassword(s.crypto.decrypt(r.need("password")))) throw fail("原密码错误");
            a.setPassword(password);
            return null;
        });
        s.on("/account/setting/feedback", r -> {
            String content = r.param("content") == null ? "" : r.param("content").trim();
            if (content.isEmpty()) throw fail("请填写反馈内容");
            List<Req.Part> pictures = r.files.getOrDefault("pictureFiles", new ArrayList<>());
            if (pictures.size() > 3) throw fail("最多上传3张图片");
            feedback(st).add(new Feedback(r.param("phone"), content, pictures));
            ShopServer.log("[FEEDBACK] " + r.param("phone") + ": " + content + " (" + pictures.size() + " pictures)");
            return null;
        });
        s.on("/account/setting/version", r -> {
            JsonObject v = version(st);
            JsonObject data = new JsonObject();
            data.addProperty("versionCode", v.get("versionCode").getAsInt());
            data.addProperty("must", v.get("must").getAsString());
            data.addProperty("url", "http://shop.example/api/app/download?versionCode=" + v.get("versionCode").getAsInt());
            return data;
        });
        s.on("/app/download", r -> {
            if (r.intParam("versionCode", -1) != version(st).get("versionCode").getAsInt()) throw fail("安装包不存在");
            return ("cn.solrania.mobileshop " + r.param("versionCode")).getBytes(StandardCharsets.UTF_8);
        });
    }

    /** The latest app version the server offers: versionCode, must ("y" forces the update). */
    public static JsonObject version(Store st) {
        return st.data("version", () -> st.seed.getAsJsonObject("version").deepCopy());
    }

    /** The feedback received, oldest first. */
    public static List<Feedback> feedback(Store st) {
        return st.data("feedback", ArrayList::new);
    }

    private static String text(String v, int max, String name) {
        v = v.trim();
        if (v.isEmpty() || v.length() > max) throw fail(name + "须为1-" + max + "个字");
        return v;
    }
}
