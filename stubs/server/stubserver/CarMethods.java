// Stand-in server methods (see PlatformServer): cars, search, live maps.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static stubserver.AccountMethods.find;
import static stubserver.AccountMethods.str;
import static stubserver.PlatformServer.fail;
import static stubserver.PlatformServer.ok;

class CarMethods {

    /** A car as CarThreadBean reads it; Flag 128 online, above 128 alarming, below offline. */
    static JsonObject thread(JsonObject c) {
        JsonObject o = new JsonObject();
        boolean online = str(c, "Status").equals("online");
        boolean alarm = c.get("Alarm").getAsBoolean();
        o.add("CarID", c.get("CarID"));
        o.add("CarMark", c.get("CarMark"));
        o.add("Latitude", c.get("Lat"));
        o.add("Longitude", c.get("Lng"));
        o.add("Speed", c.get("Speed"));
        o.add("Speed2", c.get("Speed"));
        o.add("Angle", c.get("Direction"));
        o.add("RecordTime", c.get("GpsTime"));
        o.add("LastUpdateTime", c.get("GpsTime"));
        o.addProperty("Flag", alarm ? 129 : online ? 128 : 0);
        o.addProperty("StatusInfo", online ? "在线" : "离线");
        o.addProperty("AlertStatus", alarm ? "报警" : online ? "正常" : "离线");
        o.addProperty("TerminalID", str(c, "TerminalID"));
        String oil = str(c, "Break_Oil");
        o.addProperty("Break_Oil", oil.equals("1") ? "断油断电" : oil.equals("0") ? "油电正常" : "");
        return o;
    }

    static JsonArray carsOfUser(PlatformServer s, JsonObject p) {
        JsonObject g = find(s.table("gpsUsers"), "GpsUserID", str(p, "UserID"));
        return g == null ? new JsonArray() : AccountMethods.carsOf(s, g);
    }

    /** One page (1-based) of the matching cars; an empty page is the app's end-of-data reply. */
    static PlatformServer.Reply page(JsonArray cars, Predicate<JsonObject> keep, String index, String size) {
        JsonArray all = new JsonArray();
        for (JsonElement e : cars) {
            if (keep.test(e.getAsJsonObject())) {
                all.add(thread(e.getAsJsonObject()));
            }
        }
        int n = index.isEmpty() ? 1 : Integer.parseInt(index);
        int sz = size.isEmpty() ? all.size() : Integer.parseInt(size);
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * sz; i < Math.min(all.size(), n * sz); i++) {
            out.add(all.get(i));
        }
        return out.size() == 0 ? fail("300", "获取数据为空") : ok(out);
    }

    static List<String> ids(String csv) {
        return Arrays.asList(csv.split(","));
    }

    static void register(final PlatformServer s) {
        s.methods.put("GetOnlineCMCarThreadPageListForAndroid", (p, srv) -> page(carsOfUser(s, p),
                c -> str(c, "Status").equals("online"), str(p, "PageIndex"), str(p, "PageSize")));
        s.methods.put("GetOfflineCMCarThreadPageListForAndroid", (p, srv) -> page(carsOfUser(s, p),
                c -> !str(c, "Status").equals("online"), str(p, "PageIndex"), str(p, "PageSize")));
        s.methods.put("GetAlertCMCarThreadPageListForAndroid", (p, srv) -> page(carsOfUser(s, p),
                c -> c.get("Alarm").getAsBoolean(), str(p, "PageIndex"), str(p, "PageSize")));
        s.methods.put("GetAllCarForAndroid", (p, srv) -> page(carsOfUser(s, p), c -> true,
                str(p, "pageIndex") + str(p, "PageIndex"), str(p, "pageSize") + str(p, "PageSize")));
        s.methods.put("GetAllCarInfoData", (p, srv) -> page(carsOfUser(s, p), c -> true, str(p, "pageIndex"), str(p, "pageSize")));
        s.methods.put("SearchAllCarForAndroid", (p, srv) -> page(carsOfUser(s, p),
                c -> str(c, "CarMark").contains(str(p, "carMark")), "", ""));
        s.methods.put("GetCMCarThreadListByCarIDsForAndroid", (p, srv) -> page(s.table("cars"),
                c -> ids(str(p, "CarIDs")).contains(str(c, "CarID")), "", ""));
        s.methods.put("GetCarInfoByCompanyIDAndCarIDs", (p, srv) -> {
            JsonArray cars = new JsonArray();
            for (String id : ids(str(p, "CompanyIDs"))) {
                JsonObject company = new JsonObject();
                company.addProperty("CompanyID", id);
                cars.addAll(id.isEmpty() ? new JsonArray() : AccountMethods.carsOf(s, company));
            }
            List<String> carIDs = ids(str(p, "CarIDs"));
            for (JsonElement e : s.table("cars")) {
                if (carIDs.contains(str(e.getAsJsonObject(), "CarID")) && !cars.contains(e)) {
                    cars.add(e);
                }
            }
            return page(cars, c -> true, "", "");
        });
        PlatformServer.Method one = (p, srv) -> {
            JsonObject c = find(s.table("cars"), "CarID", str(p, "CarID"));
            return c == null ? fail("300", "获取数据为空") : ok(thread(c));
        };
        s.methods.put("GetCMCarThreadByCarIDForAndroid", one);
        s.methods.put("GetCarInfoByCarID", one);
        s.methods.put("GetCompanyInfoByCompanyID", (p, srv) -> {
            JsonObject company = find(s.table("companies"), "CompanyID", str(p, "CompanyID"));
            if (company == null) {
                return fail("300", "获取数据为空");
            }
            JsonObject o = new JsonObject();
            o.add("CompanyID", company.get("CompanyID"));
            o.add("CompanyName", company.get("CompanyName"));
            JsonArray cars = new JsonArray();
            for (JsonElement e : s.table("cars")) {
                if (str(e.getAsJsonObject(), "CompanyID").equals(str(company, "CompanyID"))) {
                    cars.add(thread(e.getAsJsonObject()));
                }
            }
            JsonArray children = new JsonArray();
            for (JsonElement e : s.table("companies")) {
                if (str(e.getAsJsonObject(), "ParentID").equals(str(company, "CompanyID"))) {
                    JsonObject child = new JsonObject();
                    child.add("CompanyID", e.getAsJsonObject().get("CompanyID"));
                    child.add("CompanyName", e.getAsJsonObject().get("CompanyName"));
                    children.add(child);
                }
            }
            o.add("CarList", cars);
            o.add("CompanyInfoList", children);
            return ok(o);
        });
        s.methods.put("GetCarInfoDetail", (p, srv) -> {
            JsonObject c = find(s.table("cars"), "CarID", str(p, "CarID"));
            if (c == null) {
                return fail("300", "获取数据为空");
            }
            JsonObject o = new JsonObject();
            o.add("CARID", c.get("CarID"));
            o.add("CAR_MARK", c.get("CarMark"));
            o.addProperty("CAR_TYPE", str(c, "CarType"));
            o.addProperty("CAR_COLOR", str(c, "CarColor"));
            o.addProperty("GSM_NUMBER", str(c, "Sim"));
            o.addProperty("DriverName", str(c, "DriverName"));
            o.addProperty("DriverTel", str(c, "DriverTel"));
            o.addProperty("TERMINAL_ID", str(c, "TerminalID"));
            JsonObject company = find(s.table("companies"), "CompanyID", str(c, "CompanyID"));
            o.addProperty("COMPANY_NAME", company == null ? "" : str(company, "CompanyName"));
            return ok(o);
        });
        s.methods.put("toSendOilAndElectricity", (p, srv) -> {
            JsonObject c = find(s.table("cars"), "CarID", str(p, "CarID"));
            String cmd = str(p, "strCMDID");
            if (c == null || !(cmd.equals("142") || cmd.equals("143"))) {
                return fail("500", "命令下发失败");
            }
            c.addProperty("Break_Oil", cmd.equals("142") ? "1" : "0");
            JsonObject task = new JsonObject();
            task.add("CardID", c.get("CarID"));
            task.addProperty("CarToCmdTagID", cmd);
            task.addProperty("taskDateTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            JsonArray out = new JsonArray();
            out.add(task);
            return ok(out);
        });
    }
}
