// Stand-in server methods (see PlatformServer): register, password, WeChat, profile and settings.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stubserver.AccountMethods.find;
import static stubserver.AccountMethods.str;
import static stubserver.PlatformServer.fail;
import static stubserver.PlatformServer.ok;

class UserMethods {
    private static final java.util.Map<String, String> tokens = new java.util.concurrent.ConcurrentHashMap<>();

    static JsonObject user(PlatformServer s, String key, JsonObject p, String param) {
        return find(s.table("users"), key, str(p, param));
    }

    /** Checks the code last issued to the mobile, and uses it up. */
    static boolean useCode(PlatformServer s, String mobile, String code) {
        JsonObject codes = s.data.getAsJsonObject("validateCodes");
        if (code.isEmpty() || !code.equals(str(codes, mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** Called by VerifyLogin: one record per login, under the user's current platform account. */
    static synchronized void recordLogin(PlatformServer s, JsonObject u) {
        JsonObject g = find(s.table("gpsUsers"), "GpsUserID", str(u, "CurrentGpsUserID"));
        JsonObject r = new JsonObject();
        r.addProperty("GpsUserID", u.get("CurrentGpsUserID").getAsInt());
        r.addProperty("PlatformID", g == null ? 0 : g.get("PlatformID").getAsInt());
        r.addProperty("UserName", str(u, "UserName"));
        r.addProperty("LoginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        s.table("loginRecords").add(r);
    }

    static boolean idCardValid(String no) {
        if (!no.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (no.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(no.charAt(17));
    }

    static void register(final PlatformServer s) {
        s.methods.put("GetValidateCode", (p, srv) -> {
            String mobile = str(p, "mobile");
            if (!mobile.matches("1\\d{10}")) {
                return fail("210", "手机号格式不正确");
            }
            String code = String.format("%06d", new java.util.Random().nextInt(1000000));
            s.data.getAsJsonObject("validateCodes").addProperty(mobile, code);
            return new PlatformServer.Reply("100", "验证码已发送", new JsonObject());
        });
        s.methods.put("RegisterCMUser", (p, srv) -> {
            String name = str(p, "UserName");
            if (user(s, "UserName", p, "UserName") != null) {
                return fail("211", "该手机号已注册");
            }
            if (!useCode(s, name, str(p, "verifyCode"))) {
                return fail("212", "验证码错误");
            }
            JsonArray users = s.table("users");
            int id = 0;
            for (JsonElement e : users) {
                id = Math.max(id, e.getAsJsonObject().get("UserID").getAsInt());
            }
            JsonObject u = new JsonObject();
            u.addProperty("UserID", id + 1);
            u.addProperty("UserName", name);
            u.addProperty("Password", str(p, "Password"));
            u.addProperty("Avatar", "");
            u.addProperty("UserKind", 1);
            u.addProperty("NickName", "");
            u.addProperty("IndustryCategoryID", 0);
            u.addProperty("UserLimit", "Weather");
            u.addProperty("UserIDCard", str(p, "UserIDCard"));
            u.addProperty("RoleID", str(p, "RoleID"));
            u.addProperty("WXOpenID", "");
            u.add("GpsUserIDs", new JsonArray());
            u.addProperty("CurrentGpsUserID", 0);
            users.add(u);
            return ok(AccountMethods.userInfo(s, u));
        });
        s.methods.put("UpdateUserPassword", (p, srv) -> {
            JsonObject u = user(s, "UserName", p, "UserName");
            if (u == null) {
                return fail("201", "用户不存在");
            }
            if (!useCode(s, str(u, "UserName"), str(p, "verifyCode"))) {
                return fail("212", "验证码错误");
            }
            u.addProperty("Password", str(p, "NewPassword"));
            return new PlatformServer.Reply("100", "密码修改成功", new JsonObject());
        });
        s.methods.put("VerifyWXLogin", (p, srv) -> {
            JsonObject u = str(p, "WXOpenID").isEmpty() ? null : user(s, "WXOpenID", p, "WXOpenID");
            if (u == null) {
                return fail("888", "该微信未绑定手机号");
            }
            recordLogin(s, u);
            return new PlatformServer.Reply("100", "已经绑定了手机号", AccountMethods.userInfo(s, u));
        });
        s.methods.put("BindWXAccount", (p, srv) -> {
            JsonObject u = user(s, "UserName", p, "UserName");
            if (u == null) {
                return fail("201", "该手机号未注册");
            }
            if (str(p, "WXOpenID").isEmpty()) {
                return fail("213", "没有微信账号");
            }
            if (!useCode(s, str(u, "UserName"), str(p, "verifyCode"))) {
                return fail("212", "验证码错误");
            }
            for (JsonElement e : s.table("users")) {
                if (str(e.getAsJsonObject(), "WXOpenID").equals(str(p, "WXOpenID"))) {
                    e.getAsJsonObject().addProperty("WXOpenID", "");
                }
            }
            u.addProperty("WXOpenID", str(p, "WXOpenID"));
            return ok(AccountMethods.userInfo(s, u));
        });
        s.methods.put("UnBindWXAccount", (p, srv) -> {
            JsonObject u = user(s, "UserName", p, "UserName");
            if (u == null) {
                return fail("201", "该手机号未注册");
            }
            if (str(u, "WXOpenID").isEmpty()) {
                return fail("214", "该手机号未绑定微信");
            }
            if (!useCode(s, str(u, "UserName"), str(p, "verifyCode"))) {
                return fail("212", "验证码错误");
            }
            u.addProperty("WXOpenID", "");
            return ok(new JsonObject());
        });
        s.methods.put("UpdateAvatar", (p, srv) -> {
            JsonObject u = user(s, "UserID", p, "UserID");
            byte[] image;
            try {
                image = java.util.Base64.getDecoder().decode(str(p, "fileBase64Str"));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (u == null || image.length == 0) {
                return fail(u == null ? "201" : "215", u == null ? "用户不存在" : "头像文件为空");
            }
            String name = "avatar-" + str(u, "UserID") + "-" + (s.files.size() + 1) + ".jpg";
            s.files.put(name, image);
            u.addProperty("Avatar", s.base() + "/files/" + name);
            return ok(new JsonPrimitive(str(u, "Avatar")));
        });
        s.methods.put("UpdateNickName", (p, srv) -> {
            JsonObject u = user(s, "UserID", p, "UserID");
            if (u == null || str(p, "NickName").isEmpty()) {
                return fail(u == null ? "201" : "216", u == null ? "用户不存在" : "昵称不能为空");
            }
            u.addProperty("NickName", str(p, "NickName"));
            return new PlatformServer.Reply("100", "昵称修改成功", new JsonObject());
        });
        s.methods.put("SetUserIDCard", (p, srv) -> {
            JsonObject u = user(s, "UserID", p, "UserID");
            if (u == null || !idCardValid(str(p, "UserIDCard"))) {
                return fail(u == null ? "201" : "217", u == null ? "用户不存在" : "身份证号码不正确");
            }
            u.addProperty("UserIDCard", str(p, "UserIDCard"));
            return new PlatformServer.Reply("100", "身份证保存成功", new JsonObject());
        });
        s.methods.put("UpdateIndustryCategory", (p, srv) -> {
            JsonObject u = user(s, "UserID", p, "UserID");
            if (u == null || find(s.table("industryCategories"), "CategoryID", str(p, "IndustryCategoryID")) == null) {
                return fail(u == null ? "201" : "218", u == null ? "用户不存在" : "没有该行业类别");
            }
            u.addProperty("IndustryCategoryID", Integer.parseInt(str(p, "IndustryCategoryID")));
            return ok(new JsonObject());
        });
        s.methods.put("GetUserLoginRecordInfo", (p, srv) -> {
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonElement e : s.table("loginRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "GpsUserID").equals(str(p, "GpsUserID")) && str(r, "PlatformID").equals(str(p, "PlatformID"))) {
                    mine.add(r);
                }
            }
            mine.sort((a, b) -> str(b, "LoginTime").compareTo(str(a, "LoginTime")));
            int size = Integer.parseInt(str(p, "PageSize"));
            int from = (Integer.parseInt(str(p, "PageIndex")) - 1) * size;
            if (from >= mine.size()) {
                return fail("888", "没有更多数据");
            }
            JsonArray page = new JsonArray();
            for (JsonObject r : mine.subList(from, Math.min(from + size, mine.size()))) {
                page.add(r);
            }
            return ok(page);
        });
        s.methods.put("AddSuggestion", (p, srv) -> {
            if (user(s, "UserID", p, "cmUserID") == null || str(p, "content").isEmpty()) {
                return fail("219", "反馈内容不能为空");
            }
            JsonObject o = new JsonObject();
            o.addProperty("UserID", Integer.parseInt(str(p, "cmUserID")));
            o.addProperty("Content", str(p, "content"));
            s.table("suggestions").add(o);
            return new PlatformServer.Reply("100", "感谢您的反馈", new JsonObject());
        });
        // WeChat's OAuth (GET, JSON): a code from the WeChat app for a token, then the account's profile.
        s.methods.put("/sns/oauth2/access_token", (p, srv) -> {
            // Unlike WeChat's endpoint, which also needs appid, secret and grant_type and accepts
            // each code only once, this stub reads only the code and never uses it up, so the same
            // code yields a new token on every call.
            JsonObject a = find(s.table("wxAccounts"), "Code", str(p, "code"));
            JsonObject o = new JsonObject();
            if (a == null) {
                o.addProperty("errcode", 40029);
                o.addProperty("errmsg", "invalid code");
                return ok(o);
            }
            String token = "token-" + str(a, "openid") + "-" + (tokens.size() + 1);
            tokens.put(token, str(a, "openid"));
            // WeChat's real reply also carries refresh_token and scope, which this stub leaves
            // out; its tokens also stay valid in the map for the whole run, whatever expires_in
            // says.
            o.addProperty("access_token", token);
            o.addProperty("openid", str(a, "openid"));
            o.addProperty("expires_in", 7200);
            return ok(o);
        });
        s.methods.put("/sns/userinfo", (p, srv) -> {
            JsonObject o = new JsonObject();
            if (!str(p, "openid").equals(tokens.get(str(p, "access_token")))) {
                o.addProperty("errcode", 40001);
                o.addProperty("errmsg", "invalid credential, access_token is invalid");
                return ok(o);
            }
            // WeChat's real profile also holds province, city, country and privilege, plus unionid
            // where one applies; this stub returns only openid, nickname, sex and headimgurl.
            JsonObject a = find(s.table("wxAccounts"), "openid", str(p, "openid"));
            o.addProperty("openid", str(a, "openid"));
            o.addProperty("nickname", str(a, "nickname"));
            o.add("sex", a.get("sex"));
            o.addProperty("headimgurl", s.base() + str(a, "headimgurl"));
            return ok(o);
        });
        // The ID-card check service (GET ?cardno=), answering with its reason field.
        s.methods.put("/idcard", (p, srv) -> {
            JsonObject o = new JsonObject();
            boolean valid = idCardValid(str(p, "cardno"));
            o.addProperty("error_code", valid ? 0 : 210301);
            o.addProperty("reason", valid ? "成功的返回" : "身份证号码不正确");
            return ok(o);
        });
    }
}
