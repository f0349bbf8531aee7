// Stand-in server methods (see PlatformServer): start, login, accounts and the home screen.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.PlatformServer.fail;
import static stubserver.PlatformServer.ok;

class AccountMethods {

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static JsonObject find(JsonArray table, String key, String value) {
        for (JsonElement e : table) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A GPS platform account as GpsUserBean reads it. */
    static JsonObject gpsUser(JsonObject g, boolean current) {
        JsonObject o = g.deepCopy();
        o.addProperty("IsCurrentBindUser", current);
        JsonObject setting = new JsonObject();
        setting.add("CarIDs", g.get("CarIDs"));
        setting.add("IsOpen", g.get("IsOpen"));
        o.add("GpsUserSetting", setting);
        o.remove("CarIDs");
        return o;
    }

    /** The user as UserInfoBean reads it, with the bound platform accounts. */
    static JsonObject userInfo(PlatformServer s, JsonObject u) {
        JsonObject o = u.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("GpsUserIDs")) {
            JsonObject g = find(s.table("gpsUsers"), "GpsUserID", id.getAsString());
            list.add(gpsUser(g, id.getAsInt() == u.get("CurrentGpsUserID").getAsInt()));
        }
        o.add("GpsUserList", list);
        o.remove("GpsUserIDs");
        o.remove("CurrentGpsUserID");
        o.remove("WXOpenID");
        return o;
    }

    /** The cars a platform account sees: those of its company and the companies below it. */
    static JsonArray carsOf(PlatformServer s, JsonObject gps) {
        java.util.Set<String> companies = new java.util.HashSet<>();
        companies.add(str(gps, "CompanyID"));
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonElement e : s.table("companies")) {
                JsonObject c = e.getAsJsonObject();
                if (companies.contains(str(c, "ParentID")) && companies.add(str(c, "CompanyID"))) {
                    grew = true;
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("cars")) {
            if (companies.contains(str(e.getAsJsonObject(), "CompanyID"))) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject gpsByName(PlatformServer s, String name) {
        return find(s.table("gpsUsers"), "GpsUserName", name);
    }

    static void register(final PlatformServer s) {
        s.methods.put("SoftUpdate", (p, srv) -> {
            JsonObject v = s.data.getAsJsonObject("version");
            int installed = Integer.parseInt(str(p, "VersionCode"));
            JsonObject o = v.deepCopy();
            boolean forced = v.get("MinVersionCode").getAsInt() > installed;
            o.addProperty("MustUpdate", forced);
            // -1: nothing newer; 0: a newer version may be installed; 1: it must be
            o.addProperty("ResultCode", v.get("VersionCode").getAsInt() <= installed ? -1 : forced ? 1 : 0);
            o.addProperty("Url", s.base() + "/files/" + str(v, "File"));
            java.io.InputStream apk = PlatformServer.class.getResourceAsStream("files/" + str(v, "File"));
            int length = 0;
            try {
                for (; apk != null && apk.read() >= 0; length++) ;
            } catch (java.io.IOException ignored) {
            }
            o.addProperty("Length", length);
            return ok(o);
        });
        s.methods.put("VerifyLogin", (p, srv) -> {
            JsonObject u = find(s.table("users"), "UserName", str(p, "UserName"));
            if (u == null) {
                return fail("201", "用户不存在");
            }
            if (!str(u, "Password").equalsIgnoreCase(str(p, "Password"))) {
                return fail("202", "密码错误");
            }
            UserMethods.recordLogin(s, u);
            return ok(userInfo(s, u));
        });
        s.methods.put("GetParameterForAndroid", (p, srv) -> {
            JsonObject sp = find(s.table("platforms"), "SpID", str(p, "platformID"));
            if (sp == null) {
                return fail("300", "没有该平台");
            }
            JsonObject o = sp.deepCopy();
            o.addProperty("SpNewMobileServiceUrl", s.base() + "/GpsService" + str(sp, "SpID") + ".asmx");
            return ok(o);
        });
        s.methods.put("VerifyGpsUser", (p, srv) -> {
            JsonObject g = gpsByName(s, str(p, "UserName"));
            if (g == null || !str(g, "GpsUserPassWord").equals(str(p, "Password"))) {
                return fail("601", "平台账号或密码错误");
            }
            return ok(gpsUser(g, true));
        });
        s.methods.put("GetGpsUser", (p, srv) -> {
            JsonObject g = gpsByName(s, str(p, "userID"));
            if (g == null) {
                return fail("888", "该账号已失效");
            }
            JsonObject o = new JsonObject();
            o.addProperty("agent_kind", str(g, "GpsUserKind"));
            o.addProperty("AGENT_PWD", str(g, "GpsUserPassWord"));
            return ok(o);
        });
        s.methods.put("ToGetAgentLimitForAndroid", (p, srv) -> {
            JsonObject g = gpsByName(s, str(p, "AgentID"));
            JsonObject o = new JsonObject();
            o.addProperty("AgentName", g == null ? "null" : str(g, "CompanyName"));
            o.addProperty("AgentLimit", g == null ? "null" : str(g, "GpsUserLimit"));
            o.addProperty("CompanyID", g == null ? "" : str(g, "CompanyID"));
            o.addProperty("IsShowTerminalDis", g == null ? "" : str(g, "IsShowTerminalDis"));
            return ok(o);
        });
        s.methods.put("GetCarCountByStatus", (p, srv) -> ok(counts(s, p)));
        s.methods.put("GetUserReport", (p, srv) -> {
            JsonObject o = counts(s, p);
            JsonObject g = find(s.table("gpsUsers"), "GpsUserID", str(p, "UserID"));
            int companies = 0;
            int users = 0;
            if (g != null) {
                java.util.Set<String> ids = new java.util.HashSet<>();
                for (JsonElement c : carsOf(s, g)) {
                    ids.add(str(c.getAsJsonObject(), "CompanyID"));
                }
                for (JsonElement e : s.table("companies")) {
                    if (ids.contains(str(e.getAsJsonObject(), "CompanyID"))) {
                        companies++;
                        users += e.getAsJsonObject().get("Users").getAsInt();
                    }
                }
            }
            o.addProperty("CompanyCount", companies);
            o.addProperty("UserCount", users);
            return ok(o);
        });
        s.methods.put("GetIndustryCategory", (p, srv) -> ok(s.table("industryCategories")));
        s.methods.put("GetWeatherInfoData", (p, srv) -> {
            String address = str(p, "Address");
            for (JsonElement e : s.table("weather")) {
                if (address.startsWith(str(e.getAsJsonObject(), "City"))) {
                    return ok(e);
                }
            }
            return fail("400", "没有该城市的天气");
        });
        s.methods.put("GetOilInfo", (p, srv) -> {
            JsonObject o = find(s.table("oil"), "Address", str(p, "Address"));
            return o == null ? fail("400", "没有该省的油价") : ok(o);
        });
        s.methods.put("GetAdvertising", (p, srv) -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("ads")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                a.addProperty("ImageUrl", s.base() + str(a, "ImageUrl"));
                out.add(a);
            }
            return ok(out);
        });
    }

    /** Car counts by state of the platform account in UserID. */
    static JsonObject counts(PlatformServer s, JsonObject p) {
        JsonObject g = find(s.table("gpsUsers"), "GpsUserID", str(p, "UserID"));
        int online = 0, offline = 0, alert = 0, all = 0;
        if (g != null) {
            for (JsonElement e : carsOf(s, g)) {
                JsonObject c = e.getAsJsonObject();
                all++;
                if (str(c, "Status").equals("online")) {
                    online++;
                } else {
                    offline++;
                }
                if (c.get("Alarm").getAsBoolean()) {
                    alert++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("CarCount", all);
        o.addProperty("OnlineCount", online);
        o.addProperty("OfflineCount", offline);
        o.addProperty("AlertCount", alert);
        return o;
    }
}
