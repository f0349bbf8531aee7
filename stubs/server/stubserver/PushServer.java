// Stand-in for the push server (not reachable here): a WebSocket server speaking the app's
// `*N#len#val#...` messages (see CXPushService and the CXPushBean classes). It checks the login
// against the platform accounts in data.json, acknowledges it and the heartbeats, records each
// client's subscribed cars, and pushes a car's position with an alarm to its subscribers.
package stubserver;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushServer extends WebSocketServer {
    private final PlatformServer platform;
    /** Subscribed car IDs of each logged-in client. */
    public final Map<WebSocket, Set<String>> subscriptions = new ConcurrentHashMap<>();
    /** Every message received, in order: what the app said. */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final java.util.concurrent.CountDownLatch started = new java.util.concurrent.CountDownLatch(1);

    public PushServer(PlatformServer platform, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.platform = platform;
        setReuseAddr(true);
    }

    public PushServer begin() {
        start();
        try {
            started.await(5, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return this;
    }

    static List<String> parse(String msg) {
        List<String> out = new ArrayList<>();
        int i = msg.indexOf('#');
        if (!msg.startsWith("*") || i < 0) return out;
        int n = Integer.parseInt(msg.substring(1, i));
        for (int k = 0; k < n && i + 1 < msg.length(); k++) {
            int j = msg.indexOf('#', i + 1);
            int len = Integer.parseInt(msg.substring(i + 1, j));
            out.add(msg.substring(j + 1, j + 1 + len));
            i = j + 1 + len;
        }
        return out;
    }

    static String format(String... fields) {
        StringBuilder b = new StringBuilder("*").append(fields.length).append('#');
        for (String f : fields) b.append(f.length()).append('#').append(f).append('#');
        return b.toString();
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
        List<String> f = parse(message);
        if (f.size() < 4) return;
        String id = f.get(0), sn = f.get(1), user = f.get(2);
        switch (id) {
            case "UP_LOGIN_REQ": {
                JsonObject g = AccountMethods.gpsByName(platform, f.get(4));
                boolean ok = g != null && AccountMethods.str(g, "GpsUserPassWord").equals(f.get(5));
                if (ok) subscriptions.put(conn, ConcurrentHashMap.newKeySet());
                // result "2": logged in; "1": refused
                conn.send(format("DOWN_COMM_ACK", sn, "0", user, id, sn, ok ? "2" : "1"));
                break;
            }
            case "UP_PLUSE_REQ":
                conn.send(format("DOWN_COMM_ACK", sn, "0", user, id, sn, "0"));
                break;
            case "UP_SUBSCRIBE_TELMINAL_REQ":
                if (subscriptions.containsKey(conn)) subscriptions.get(conn).addAll(f.subList(5, f.size()));
                break;
            case "UP_UNSUBSCRIBE_TELMINAL_REQ":
                if (subscriptions.containsKey(conn)) subscriptions.get(conn).removeAll(f.subList(4, f.size()));
                break;
            case "UP_LOGOUT_REQ":
                subscriptions.remove(conn);
                break;
            default:
        }
    }

    /**
     * Pushes a DOWN_LOCATION_TRN of the car (position, GPS and device speeds from data.json) carrying the given
     * alarm word (status 启动-定位), time in epoch seconds, to the clients subscribed to it; returns how many.
     */
    public int pushAlarm(int carId, int alarmWord, long time) {
        JsonObject c = AccountMethods.find(platform.table("cars"), "CarID", String.valueOf(carId));
        String msg = format("DOWN_LOCATION_TRN", String.valueOf(time), "0", "0", String.valueOf(carId), "0", "0",
                "50331648", "0", "0", String.valueOf(alarmWord), "0", String.valueOf(time), AccountMethods.str(c, "Lng"),
                AccountMethods.str(c, "Lat"), AccountMethods.str(c, "Speed"), AccountMethods.str(c, "DeviceSpeed"), "0",
                AccountMethods.str(c, "Direction"), "0", "0");
        int n = 0;
        for (Map.Entry<WebSocket, Set<String>> e : subscriptions.entrySet()) {
            if (e.getValue().contains(String.valueOf(carId)) && e.getKey().isOpen()) {
                e.getKey().send(msg);
                n++;
            }
        }
        return n;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        subscriptions.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
