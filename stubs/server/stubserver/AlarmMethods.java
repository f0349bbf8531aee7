// Stand-in server methods (see PlatformServer): alarms, subscriptions, monitoring settings.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubserver.AccountMethods.find;
import static stubserver.AccountMethods.str;
import static stubserver.PlatformServer.fail;
import static stubserver.PlatformServer.ok;

class AlarmMethods {
    static void register(final PlatformServer s) {
        s.methods.put("GetAllAlterInfo", (p, srv) -> ok(s.table("alarmTypes")));
        s.methods.put("UpdateIsOpen", (p, srv) -> {
            JsonObject g = find(s.table("gpsUsers"), "GpsUserID", str(p, "GpsUserID"));
            if (g == null) {
                return fail("888", "该账号已失效");
            }
            g.addProperty("IsOpen", Integer.parseInt(str(p, "IsOpen")));
            return ok(new JsonObject());
        });
        s.methods.put("InsertUserSetting", (p, srv) -> {
            JsonObject g = find(s.table("gpsUsers"), "GpsUserID", str(p, "GpsUserID"));
            if (g == null) {
                return fail("888", "该账号已失效");
            }
            g.add("CarIDs", JsonParser.parseString(str(p, "CarIDs")).getAsJsonArray());
            return ok(new JsonObject());
        });
    }
}
