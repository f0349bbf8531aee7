// Stand-in server methods (see PlatformServer): GPS platform accounts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.AccountMethods.find;
import static stubserver.AccountMethods.str;
import static stubserver.AccountMethods.userInfo;
import static stubserver.PlatformServer.fail;
import static stubserver.PlatformServer.ok;

class PlatformMethods {

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password as the platform expects it from the app: MD5 where the platform encrypts. */
    static String expected(PlatformServer s, JsonObject g) {
        JsonObject sp = find(s.table("platforms"), "SpID", str(g, "PlatformID"));
        boolean md5 = sp != null && sp.get("SpIsEncrypt").getAsBoolean();
        return md5 ? md5(str(g, "GpsUserPassWord")) : str(g, "GpsUserPassWord");
    }

    /** The password each account was bound with, per user: a later change on the platform breaks it. */
    static JsonObject bound(JsonObject u) {
        if (!u.has("BoundPasswords")) {
            u.add("BoundPasswords", new JsonObject());
        }
        return u.getAsJsonObject("BoundPasswords");
    }

    static boolean holds(JsonArray ids, String id) {
        for (JsonElement e : ids) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    static void register(final PlatformServer s) {
        s.methods.put("BindGpsUserNew", (p, srv) -> {
            JsonObject u = find(s.table("users"), "UserID", str(p, "UserID"));
            JsonObject g = AccountMethods.gpsByName(s, str(p, "GpsUserName"));
            if (u == null) {
                return fail("201", "用户不存在");
            }
            if (g == null || !str(g, "PlatformID").equals(str(p, "PlatformID"))) {
                return fail("300", "该平台没有此账号");
            }
            if (!expected(s, g).equalsIgnoreCase(str(p, "GpsPassword"))) {
                return fail("601", "平台账号或密码错误");
            }
            String id = str(g, "GpsUserID");
            JsonArray ids = u.getAsJsonArray("GpsUserIDs");
            boolean refresh = "1".equals(str(p, "isRefreshGpsUser"));
            if (holds(ids, id) && !refresh) {
                return fail("302", "已绑定该平台账号");
            }
            if (!holds(ids, id)) {
                ids.add(g.get("GpsUserID"));
            }
            bound(u).addProperty(id, str(p, "GpsPassword"));
            if (refresh || ids.size() == 1) {
                u.add("CurrentGpsUserID", g.get("GpsUserID"));
            }
            u.addProperty("UserKind", 2);
            return new PlatformServer.Reply("100", "绑定成功", userInfo(s, u));
        });
        s.methods.put("ChangeBindGpsUserForAndroidNew", (p, srv) -> {
            JsonObject u = find(s.table("users"), "UserID", str(p, "UserID"));
            String id = str(p, "GpsUserID");
            JsonObject g = find(s.table("gpsUsers"), "GpsUserID", id);
            if (u == null || g == null || !holds(u.getAsJsonArray("GpsUserIDs"), id)
                    || !str(g, "PlatformID").equals(str(p, "PlatFormID"))) {
                return fail("300", "没有绑定该平台账号");
            }
            JsonElement was = bound(u).get(id);
            if (was != null && !was.getAsString().equalsIgnoreCase(expected(s, g))) {
                return new PlatformServer.Reply("601", "平台账号密码异常", new com.google.gson.JsonPrimitive(userInfo(s, u).toString()));
            }
            u.add("CurrentGpsUserID", g.get("GpsUserID"));
            return new PlatformServer.Reply("100", "切换成功", userInfo(s, u));
        });
        s.methods.put("UnBindUserForAndroidNew", (p, srv) -> {
            JsonObject u = find(s.table("users"), "UserID", str(p, "UserID"));
            String id = str(p, "GpsUserID");
            if (u == null || !holds(u.getAsJsonArray("GpsUserIDs"), id)) {
                return fail("300", "没有绑定该平台账号");
            }
            JsonArray ids = u.getAsJsonArray("GpsUserIDs");
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i).getAsString().equals(id)) {
                    ids.remove(i);
                }
            }
            bound(u).remove(id);
            if (str(u, "CurrentGpsUserID").equals(id)) {
                u.addProperty("CurrentGpsUserID", ids.size() > 0 ? ids.get(0).getAsInt() : 0);
            }
            u.addProperty("UserKind", ids.size() > 0 ? 2 : 1);
            return new PlatformServer.Reply("100", "解绑成功", userInfo(s, u));
        });
    }
}
