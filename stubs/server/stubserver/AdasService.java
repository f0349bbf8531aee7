// Stand-in server methods (see PlatformServer): the ADAS web service.
// SOAP 1.1: <ns:OP> with <arg0>..<argN> in, the JSON {returnStatus, msg, totalCount, recordList} in <return> out.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.AccountMethods.str;

class AdasService {
    private static final Pattern OP = Pattern.compile("<\\w+:Body>\\s*<(?:\\w+:)?(\\w+)[^>]*>(.*)</(?:\\w+:)?\\1>", Pattern.DOTALL);
    private static final Pattern ARG = Pattern.compile("<(arg\\d+)>(.*?)</\\1>", Pattern.DOTALL);

    static void register(final PlatformServer s) {
        s.xmlServices.put("/AdasService.asmx", body -> {
            Matcher m = OP.matcher(body);
            if (!m.find()) {
                return reply("fault", result("0", "bad request", new JsonArray()));
            }
            Map<String, String> a = new HashMap<>();
            for (Matcher g = ARG.matcher(m.group(2)); g.find(); ) {
                a.put(g.group(1), PlatformServer.unescape(g.group(2)));
            }
            JsonObject adas = s.data.getAsJsonObject("adas");
            String op = m.group(1);
            JsonObject r;
            if (!str(adas, "apiKey").equals(a.get("arg0"))) {
                r = result("0", "key error", new JsonArray());
            } else if (op.equals("search2")) {
                r = search(adas, a);
            } else if (op.equals("getMediaInfoByKey")) {
                r = mediaInfo(adas, a.getOrDefault("arg1", ""));
            } else if (op.equals("getMedia2")) {
                r = media(adas, a);
            } else {
                r = result("0", "unknown operation " + op, new JsonArray());
            }
            return reply(op, r);
        });
    }

    static String reply(String op, JsonObject r) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns2:"
                + op + "Response xmlns:ns2=\"http://adas.example/\"><return>" + PlatformServer.escape(r.toString())
                + "</return></ns2:" + op + "Response></soap:Body></soap:Envelope>";
    }

    static JsonObject result(String status, String msg, JsonArray list) {
        JsonObject r = new JsonObject();
        r.addProperty("returnStatus", status);
        r.addProperty("msg", msg);
        r.addProperty("totalCount", list.size());
        r.add("recordList", list);
        return r;
    }

    static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(time);
        }
    }

    /** A car's events from arg2 to arg3, with the fields arg4 names. */
    static JsonObject search(JsonObject adas, Map<String, String> a) {
        long from = seconds(a.get("arg2")), to = seconds(a.get("arg3"));
        List<String> fields = Arrays.asList(a.getOrDefault("arg4", "").split(","));
        JsonArray out = new JsonArray();
        for (JsonElement e : adas.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            long t = seconds(str(ev, "Time"));
            if (!str(ev, "CarID").equals(a.get("arg1")) || t < from || t > to) {
                continue;
            }
            StringBuilder media = new StringBuilder();
            for (JsonElement md : ev.getAsJsonArray("Media")) {
                media.append(str(md.getAsJsonObject(), "Kind")).append(str(md.getAsJsonObject(), "No")).append(',').append(t).append(';');
            }
            JsonObject append = new JsonObject();
            append.addProperty("AdasEvents", media.toString());
            append.addProperty("AdasStastu", str(ev, "Status"));
            JsonObject rec = new JsonObject();
            rec.add("sTerID", ev.get("TerID"));
            rec.add("fLat", ev.get("Lat"));
            rec.add("fLon", ev.get("Lon"));
            rec.add("nGpsSpeed", ev.get("Speed"));
            rec.addProperty("tGps", t);
            rec.add("sAppend", append);
            for (String f : new String[]{"sTerID", "fLat", "fLon", "nGpsSpeed", "tGps", "sAppend"}) {
                if (!fields.contains(f)) {
                    rec.remove(f);
                }
            }
            out.add(rec);
        }
        return result("1", "", out);
    }

    /** The media key: kind code, terminal to 16 digits, number as 8 hex digits, time yyMMddHHmmss. */
    static String key(JsonObject ev, JsonObject md) {
        String kind = str(md, "Kind");
        String code = kind.equals("A") ? "01" : kind.equals("D") ? "02" : "03";
        String ter = String.format("%16s", str(ev, "TerID")).replace(' ', '0');
        String no = String.format("%08X", Long.parseLong(str(md, "No")));
        return code + ter + no + new SimpleDateFormat("yyMMddHHmmss").format(new java.util.Date(seconds(str(ev, "Time")) * 1000));
    }

    /** The media stored under each of the comma-separated keys of arg1, in the keys' order. */
    static JsonObject mediaInfo(JsonObject adas, String keys) {
        JsonArray out = new JsonArray();
        for (String k : keys.split(",")) {
            for (JsonElement e : adas.getAsJsonArray("events")) {
                JsonArray list = e.getAsJsonObject().getAsJsonArray("Media");
                for (int i = 0; i < list.size(); i++) {
                    JsonObject md = list.get(i).getAsJsonObject();
                    if (key(e.getAsJsonObject(), md).equals(k)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("key", k);
                        o.addProperty("order", String.valueOf(i));
                        o.add("type", md.get("Type"));
                        out.add(o);
                    }
                }
            }
        }
        return result("1", "", out);
    }

    /** The media of key arg1 at order arg2, if it is of type arg3: its data as Base64. */
    static JsonObject media(JsonObject adas, Map<String, String> a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : adas.getAsJsonArray("events")) {
            JsonArray list = e.getAsJsonObject().getAsJsonArray("Media");
            for (int i = 0; i < list.size(); i++) {
                JsonObject md = list.get(i).getAsJsonObject();
                if (key(e.getAsJsonObject(), md).equals(a.get("arg1")) && String.valueOf(i).equals(a.get("arg2"))
                        && str(md, "Type").equals(a.get("arg3"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("key", a.get("arg1"));
                    o.addProperty("order", a.get("arg2"));
                    o.add("type", md.get("Type"));
                    o.add("data", adas.getAsJsonObject("files").get(str(md, "File")));
                    out.add(o);
                }
            }
        }
        return result("1", "", out);
    }
}
