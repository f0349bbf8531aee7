// Stand-in server methods (see PlatformServer): tracks, photos, video, offline maps.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubserver.AccountMethods.find;
import static stubserver.AccountMethods.str;
import static stubserver.PlatformServer.fail;
import static stubserver.PlatformServer.ok;

class TrackMethods {

    /** A car's track points with begin <= RecordTime <= end (the times compare as text), in time order. */
    static List<JsonObject> points(PlatformServer s, String carId, String begin, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("trackPoints")) {
            JsonObject p = e.getAsJsonObject();
            String t = str(p, "RecordTime");
            if (str(p, "CarID").equals(carId) && t.compareTo(begin) >= 0 && t.compareTo(end) <= 0) {
                out.add(p);
            }
        }
        out.sort((a, b) -> str(a, "RecordTime").compareTo(str(b, "RecordTime")));
        return out;
    }

    static double km(JsonObject a, JsonObject b) {
        double la1 = Math.toRadians(a.get("Latitude").getAsDouble()), la2 = Math.toRadians(b.get("Latitude").getAsDouble());
        double dLa = la2 - la1, dLo = Math.toRadians(b.get("Longitude").getAsDouble() - a.get("Longitude").getAsDouble());
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    static int bearing(JsonObject a, JsonObject b) {
        double y = b.get("Longitude").getAsDouble() - a.get("Longitude").getAsDouble();
        double x = b.get("Latitude").getAsDouble() - a.get("Latitude").getAsDouble();
        return (int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    static long minutes(String from, String to) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return (f.parse(to).getTime() - f.parse(from).getTime()) / 60000;
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String round1(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    static JsonObject photo(PlatformServer s, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("PhotoPath", s.base() + "/files/" + str(p, "File"));
        o.addProperty("PhotoTime", str(p, "PhotoTime"));
        o.addProperty("Carid", str(p, "CarID"));
        return o;
    }

    static void register(final PlatformServer s) {
        // Each point with the distance run since the range began and the minutes it has stood still.
        s.methods.put("GetCarLocusInfoForAndroid", (p, srv) -> {
            if (find(s.table("cars"), "CarID", str(p, "CarID")) == null) {
                return fail("500", "车辆不存在");
            }
            List<JsonObject> pts = points(s, str(p, "CarID"), str(p, "BeginTime"), str(p, "EndTime"));
            JsonArray out = new JsonArray();
            double run = 0;
            String stoppedSince = null;
            for (int i = 0; i < pts.size(); i++) {
                JsonObject pt = pts.get(i), o = pt.deepCopy();
                if (i > 0) {
                    run += km(pts.get(i - 1), pt);
                }
                int speed = pt.get("Speed").getAsInt();
                stoppedSince = speed > 0 ? null : stoppedSince == null ? str(pt, "RecordTime") : stoppedSince;
                o.addProperty("Speed2", speed);
                o.addProperty("Angle", i + 1 < pts.size() ? bearing(pt, pts.get(i + 1)) : i > 0 ? bearing(pts.get(i - 1), pt) : 0);
                o.addProperty("Flag", 128);
                o.addProperty("StatusInfo", speed > 0 ? "行驶" : "停车");
                o.addProperty("Distance", round1(run));
                o.addProperty("DistanceG", round1(run));
                o.addProperty("StopTimeCount", stoppedSince == null ? 0 : minutes(stoppedSince, str(pt, "RecordTime")));
                out.add(o);
            }
            return ok(out);
        });
        // One row per drive: from the first moving point to the next standing one (or the last point).
        s.methods.put("GetCarStatusChange", (p, srv) -> {
            List<JsonObject> pts = points(s, str(p, "CarID"), str(p, "BeginTime"), str(p, "EndTime"));
            JsonArray out = new JsonArray();
            for (int i = 0; i < pts.size(); i++) {
                if (pts.get(i).get("Speed").getAsInt() == 0) {
                    continue;
                }
                int j = i;
                double d = 0;
                while (j + 1 < pts.size() && pts.get(j).get("Speed").getAsInt() > 0) {
                    d += km(pts.get(j), pts.get(j + 1));
                    j++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("CarID", pts.get(i).get("CarID").getAsInt());
                o.addProperty("BeginTime", str(pts.get(i), "RecordTime"));
                o.addProperty("BeginLocation", str(pts.get(i), "Location"));
                o.addProperty("EndTime", str(pts.get(j), "RecordTime"));
                o.addProperty("EndLocation", str(pts.get(j), "Location"));
                o.addProperty("Distance", Double.parseDouble(round1(d)));
                out.add(o);
                i = j;
            }
            return out.size() == 0 ? fail("400", "数据为空") : ok(out);
        });
        s.methods.put("toSendPhotograph", (p, srv) -> {
            if (find(s.table("cars"), "CarID", str(p, "CarID")) == null) {
                return fail("500", "车辆不存在");
            }
            JsonArray cmds = s.table("photoCommands");
            JsonObject c = new JsonObject();
            c.addProperty("CarToCmdTagID", String.valueOf(9001 + cmds.size()));
            c.addProperty("CarID", str(p, "CarID"));
            c.addProperty("Channel", Integer.parseInt(str(p, "channel")));
            c.addProperty("taskDateTime", now());
            c.addProperty("CmdID", str(p, "strCMDID"));
            c.addProperty("AgentID", str(p, "strAgentID"));
            c.addProperty("Polls", 0);
            cmds.add(c);
            JsonObject o = new JsonObject();
            o.addProperty("CardID", str(p, "CarID"));
            o.addProperty("CarToCmdTagID", str(c, "CarToCmdTagID"));
            o.addProperty("taskDateTime", str(c, "taskDateTime"));
            JsonArray out = new JsonArray();
            out.add(o);
            return ok(out);
        });
        // The terminal takes the photo on the first poll and has sent it by the second; an offline one fails.
        s.methods.put("toGetCardToCmdTagFlag", (p, srv) -> {
            JsonObject c = find(s.table("photoCommands"), "CarToCmdTagID", str(p, "CarToCmdTagID"));
            if (c == null) {
                return fail("500", "没有该指令");
            }
            int polls = c.get("Polls").getAsInt() + 1;
            c.addProperty("Polls", polls);
            String flag = "offline".equals(str(find(s.table("cars"), "CarID", str(c, "CarID")), "Status")) ? "3" : polls < 2 ? "1" : "2";
            if (flag.equals("2") && !c.has("File")) {
                c.addProperty("File", "photos/live" + (c.get("Channel").getAsInt() + 1) + ".png");
                JsonObject ph = new JsonObject();
                ph.addProperty("CarID", c.get("CarID").getAsInt());
                ph.add("Channel", c.get("Channel"));
                ph.addProperty("PhotoTime", now());
                ph.addProperty("File", str(c, "File"));
                s.table("photos").add(ph);
            }
            JsonObject o = new JsonObject();
            o.addProperty("CarToCmdTagID", str(c, "CarToCmdTagID"));
            o.addProperty("CmdFlag", flag);
            JsonArray out = new JsonArray();
            out.add(o);
            return ok(out);
        });
        // The latest photo of the car's channel.
        s.methods.put("toGetPhotoForTaskForAndroid", (p, srv) -> {
            JsonObject last = null;
            for (JsonElement e : s.table("photos")) {
                JsonObject ph = e.getAsJsonObject();
                if (str(ph, "CarID").equals(str(p, "carid")) && str(ph, "Channel").equals(str(p, "channel"))
                        && (last == null || str(ph, "PhotoTime").compareTo(str(last, "PhotoTime")) >= 0)) {
                    last = ph;
                }
            }
            JsonArray out = new JsonArray();
            if (last != null) {
                out.add(photo(s, last));
            }
            return ok(out);
        });
        // The channel's photos in the range, grouped by day; each photo's PhotoTime holds its URL.
        s.methods.put("toGetHistoryPhotoList", (p, srv) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.table("photos")) {
                JsonObject ph = e.getAsJsonObject();
                String t = str(ph, "PhotoTime");
                if (str(ph, "CarID").equals(str(p, "carid")) && str(ph, "Channel").equals(str(p, "channel"))
                        && t.compareTo(str(p, "beginTime")) >= 0 && t.compareTo(str(p, "endTime")) <= 0) {
                    found.add(ph);
                }
            }
            found.sort((a, b) -> str(b, "PhotoTime").compareTo(str(a, "PhotoTime")));
            JsonArray days = new JsonArray();
            JsonObject day = null;
            for (JsonObject ph : found) {
                String date = str(ph, "PhotoTime").substring(0, 10);
                if (day == null || !str(day, "photoDate").equals(date)) {
                    day = new JsonObject();
                    day.addProperty("photoDate", date);
                    day.add("PhotoList", new JsonArray());
                    days.add(day);
                }
                JsonObject item = new JsonObject();
                item.addProperty("PhotoTime", photo(s, ph).get("PhotoPath").getAsString());
                day.getAsJsonArray("PhotoList").add(item);
            }
            JsonArray out = new JsonArray();
            if (days.size() > 0) {
                JsonObject o = new JsonObject();
                o.add("PhotoDateList", days);
                out.add(o);
            }
            return ok(out);
        });
    }
}
