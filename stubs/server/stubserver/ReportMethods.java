// Stand-in server methods (see PlatformServer): car and company reports.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.AccountMethods.find;
import static stubserver.AccountMethods.str;
import static stubserver.PlatformServer.fail;
import static stubserver.PlatformServer.ok;

class ReportMethods {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A day or a moment as a moment: a bare day begins at 00:00:00, or ends at 23:59:59. */
    static String moment(String t, boolean end) {
        return t.length() == 10 ? t + (end ? " 23:59:59" : " 00:00:00") : t;
    }

    static JsonArray companyCars(PlatformServer s, String companyId) {
        JsonObject g = new JsonObject();
        g.addProperty("CompanyID", companyId);
        return AccountMethods.carsOf(s, g);
    }

    static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    static JsonObject workDay(PlatformServer s, String carId, String day) {
        JsonObject w = new JsonObject();
        for (JsonElement e : s.table("workTimes")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "CarID").equals(carId) && str(t, "Date").equals(day)) {
                w = t;
            }
        }
        double distance = num(w, "Distance");
        int oil = (int) num(w, "Oil");
        int minutes = (int) num(w, "WorkTime");
        JsonObject o = new JsonObject();
        o.addProperty("BeginTime", day);
        o.addProperty("Distance", distance);
        o.addProperty("DistanceG", num(w, "DistanceG"));
        o.addProperty("Oil", oil);
        o.addProperty("WorkTime", minutes);
        o.addProperty("OilPrice", num(w, "OilPrice"));
        o.addProperty("AverageOil", distance > 0 ? (int) (oil * 100 / distance) : 0);
        o.addProperty("AverageSpeed", minutes > 0 ? (int) (distance * 60 / minutes) : 0);
        return o;
    }

    /** The alarm events of a company's cars in [S_Date, E_Date], of the types in Limit (all if empty). */
    static List<JsonObject> alarms(PlatformServer s, JsonObject p) {
        String begin = moment(str(p, "S_Date"), false);
        String end = moment(str(p, "E_Date"), true);
        List<String> types = Arrays.asList(str(p, "Limit").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : companyCars(s, str(p, "companyid"))) {
            for (JsonElement e : s.table("alarmEvents")) {
                JsonObject a = e.getAsJsonObject();
                String t = str(a, "StartTime");
                if (str(a, "CarID").equals(str(c.getAsJsonObject(), "CarID")) && t.compareTo(begin) >= 0 && t.compareTo(end) <= 0
                        && (str(p, "Limit").isEmpty() || types.contains(str(a, "AlarmType")))) {
                    JsonObject o = a.deepCopy();
                    o.addProperty("CarMark", str(c.getAsJsonObject(), "CarMark"));
                    out.add(o);
                }
            }
        }
        return out;
    }

    static String alertName(PlatformServer s, String type) {
        JsonObject t = find(s.table("alertTypes"), "Value", type);
        return t == null ? type : str(t, "Name");
    }

    static void register(final PlatformServer s) {
        s.methods.put("GetCarWorkTimeListByCarID", (p, srv) -> {
            LocalDate begin, end;
            try {
                begin = LocalDate.parse(str(p, "BeginDate").substring(0, 10));
                end = LocalDate.parse(str(p, "EndDate").substring(0, 10));
            } catch (RuntimeException e) {
                return fail("301", "日期格式错误");
            }
            if (find(s.table("cars"), "CarID", str(p, "CarID")) == null) {
                return fail("302", "车辆不存在");
            }
            JsonArray out = new JsonArray();
            for (LocalDate d = begin; !d.isAfter(end); d = d.plusDays(1)) {
                out.add(workDay(s, str(p, "CarID"), d.toString()));
            }
            return ok(out);
        });
        s.methods.put("GetCompanyReportInfo", (p, srv) -> {
            String id = str(p, "CompanyID");
            JsonObject c = find(s.table("companies"), "CompanyID", id);
            if (c == null) {
                return fail("303", "公司不存在");
            }
            JsonObject o = new JsonObject();
            JsonObject profile = find(s.table("companyProfiles"), "CompanyID", id);
            if (profile != null) {
                o = profile.deepCopy();
            }
            o.addProperty("CompanyName", str(c, "CompanyName"));
            JsonArray cars = companyCars(s, id);
            int subs = 0, users = 0, offline = 0;
            for (JsonElement e : s.table("companies")) {
                JsonObject x = e.getAsJsonObject();
                subs += str(x, "ParentID").equals(id) ? 1 : 0;
            }
            java.util.Set<String> carIds = new java.util.HashSet<>(), companyIds = new java.util.HashSet<>();
            for (JsonElement e : cars) {
                carIds.add(str(e.getAsJsonObject(), "CarID"));
                companyIds.add(str(e.getAsJsonObject(), "CompanyID"));
                offline += "offline".equals(str(e.getAsJsonObject(), "Status")) ? 1 : 0;
            }
            for (JsonElement e : s.table("companies")) {
                users += companyIds.contains(str(e.getAsJsonObject(), "CompanyID")) ? e.getAsJsonObject().get("Users").getAsInt() : 0;
            }
            String today = LocalDate.now().toString();
            int alerts = 0, overspeed = 0;
            for (JsonElement e : s.table("alarmEvents")) {
                JsonObject a = e.getAsJsonObject();
                if (carIds.contains(str(a, "CarID")) && str(a, "StartTime").startsWith(today)) {
                    alerts++;
                    overspeed += "4".equals(str(a, "AlarmType")) ? 1 : 0;
                }
            }
            o.addProperty("CarCount", cars.size());
            o.addProperty("UserCount", users);
            o.addProperty("Underling_CompanyCount", subs);
            o.addProperty("FaileCarCount", offline);
            o.addProperty("TodayBreakCount", overspeed);
            o.addProperty("TodayAlertCount", alerts);
            return ok(o);
        });
        s.methods.put("GetEquipmentFailureForAndroid", (p, srv) -> {
            // carStatus 3: not online for useTime minutes; 2: online but not located for that long
            boolean offline = "3".equals(str(p, "carStatus"));
            int minutes = Integer.parseInt(str(p, "useTime"));
            String before = LocalDateTime.now().minusMinutes(minutes).format(TIME);
            JsonArray out = new JsonArray();
            for (JsonElement c : companyCars(s, str(p, "comId"))) {
                JsonObject car = c.getAsJsonObject();
                JsonObject t = find(s.table("terminals"), "CarID", str(car, "CarID"));
                String since = t == null ? "" : offline ? str(t, "OnlineTime") : str(t, "LocationTime");
                if (t != null && "offline".equals(str(car, "Status")) == offline && since.compareTo(before) <= 0) {
                    JsonObject o = t.deepCopy();
                    o.addProperty("CarMark", str(car, "CarMark"));
                    o.addProperty("FailureType", offline ? "不在线" : "不定位");
                    o.addProperty("Longitude", car.get("Lng").getAsDouble());
                    o.addProperty("Latitude", car.get("Lat").getAsDouble());
                    out.add(o);
                }
            }
            return ok(out);
        });
        s.methods.put("GetCarWorkForAndroid", (p, srv) -> {
            String begin = str(p, "S_Date").substring(0, Math.min(10, str(p, "S_Date").length()));
            String end = str(p, "E_Date").substring(0, Math.min(10, str(p, "E_Date").length()));
            if (begin.compareTo(end) > 0) {
                return fail("304", "开始时间不能大于结束时间");
            }
            JsonArray out = new JsonArray();
            for (JsonElement c : companyCars(s, str(p, "companyid"))) {
                JsonObject car = c.getAsJsonObject();
                double distance = 0;
                int minutes = 0;
                for (JsonElement e : s.table("workTimes")) {
                    JsonObject w = e.getAsJsonObject();
                    String day = str(w, "Date");
                    if (str(w, "CarID").equals(str(car, "CarID")) && day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                        distance += num(w, "Distance");
                        minutes += (int) num(w, "WorkTime");
                    }
                }
                if (minutes > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("CarMark", str(car, "CarMark"));
                    o.addProperty("DayTime", String.format("%.1f", minutes / 60.0));
                    o.addProperty("DayMileage", String.format("%.1f", distance));
                    o.addProperty("DaySpeed", String.valueOf((int) (distance * 60 / minutes)));
                    o.addProperty("DayPosition", car.get("Lng").getAsDouble() + "," + car.get("Lat").getAsDouble());
                    out.add(o);
                }
            }
            return ok(out);
        });
        s.methods.put("GetAlarmQueryForAndroid", (p, srv) -> {
            double minSpeed = Double.parseDouble(str(p, "MinimumSpeed"));
            double minMinutes = Double.parseDouble(str(p, "MinimumTime"));
            JsonArray out = new JsonArray();
            for (JsonObject a : alarms(s, p)) {
                long minutes = java.time.Duration.between(LocalDateTime.parse(str(a, "StartTime"), TIME),
                        LocalDateTime.parse(str(a, "EndTime"), TIME)).toMinutes();
                if (num(a, "MaxSpeed") >= minSpeed && minutes >= minMinutes) {
                    a.addProperty("IllegalTime", minutes + "分钟");
                    a.addProperty("IllegalStartPlace", str(a, "StartPlace"));
                    a.addProperty("IllegalEndPlace", str(a, "EndPlace"));
                    a.addProperty("AlarmType", alertName(s, str(a, "AlarmType")));
                    out.add(a);
                }
            }
            return ok(out);
        });
        s.methods.put("GetAlarmNumberForAndroid", (p, srv) -> {
            java.util.Map<String, int[]> counts = new java.util.LinkedHashMap<>();
            for (JsonObject a : alarms(s, p)) {
                int[] n = counts.computeIfAbsent(str(a, "CarMark"), k -> new int[2]);
                n[0]++;
                n[1] += a.has("Handled") && a.get("Handled").getAsBoolean() ? 1 : 0;
            }
            if (counts.isEmpty()) {
                return fail("888", "没有报警数据");
            }
            List<java.util.Map.Entry<String, int[]>> rows = new ArrayList<>(counts.entrySet());
            rows.sort((x, y) -> y.getValue()[0] - x.getValue()[0]);
            int page = Math.max(1, Integer.parseInt(str(p, "Page"))), size = Integer.parseInt(str(p, "Number"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < rows.size() && i < (long) page * size; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("CarMark", rows.get(i).getKey());
                o.addProperty("AlarmNumber", String.valueOf(rows.get(i).getValue()[0]));
                o.addProperty("AlarmHandleNumber", String.valueOf(rows.get(i).getValue()[1]));
                out.add(o);
            }
            return ok(out);
        });
        s.methods.put("GetAlertTypeForAndroid", (p, srv) -> AccountMethods.gpsByName(s, str(p, "GpsName")) == null
                ? fail("601", "平台账号不存在") : ok(s.table("alertTypes")));
    }
}
