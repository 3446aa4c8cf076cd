// Stand-in for the Roulax offer-wall SDK's servers (every SDK URL names a *.example host): one
// loopback HTTP server (JDK com.sun.net.httpserver) that answers the SDK's requests by path from
// the data file data.json beside this class, and keeps what the replies depend on per user: task
// steps and events reached, balance, exchanges and orders. The SDK reaches it when the system
// property "alrebex.server.url" (read by the NoHttp stand-in) holds its base URL.
// Run: main(port) (0 = a free port); tests use start(0).
package com.alrebex.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers every request from one in-memory state. handle counts the path and serves static and
 * tracking paths as they are. Then answer picks a reply by exact path under the server lock. User
 * progress, spending and orders live only in maps that vanish when the process ends.
 */
public final class RXLocalServer {
    public static final String PROPERTY = "alrebex.server.url";

    private final HttpServer http;
    private final JSONObject data;
    private final String base;
    private volatile boolean refusing;
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();
    /** user|offer -> progress: finish_step, event statuses, reward earned, started. */
    private final Map<String, JSONObject> progress = new HashMap<>();
    private final Map<String, Integer> spent = new HashMap<>();
    private final Map<String, JSONArray> orders = new HashMap<>();
    private int nextOrder = 1;

    private RXLocalServer(int port) throws IOException {
        // Binds the loopback address only, so only clients on the same machine reach it; port 0
        // lets the system pick one, which is then read back for base.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            // Every {base} in data.json becomes this server's own URL, so image and link fields in
            // the canned replies point back here.
            data = new JSONObject(read("data.json").replace("{base}", base));
        } catch (JSONException e) {
            throw new IOException("bad data.json", e);
        }
        http.createContext("/", this::handle);
    }

    public static RXLocalServer start(int port) throws IOException {
        RXLocalServer s = new RXLocalServer(port);
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** While set, every API request gets HTTP 500 (static files and tracking still answer). */
    public void setRefusing(boolean refusing) {
        this.refusing = refusing;
    }

    public int hits(String path) {
        AtomicInteger n = hits.get(path);
        return n == null ? 0 : n.get();
    }

    public synchronized int balance(String user) {
        try {
            return balanceOf(user);
        } catch (JSONException e) {
            return 0;
        }
    }

    /**
     * The balance is not stored: it is the sum of my_reward over the user's progress entries minus
     * what exchange has charged, e.g. rewards of 30 and 20 with 40 spent give 10.
     */
    private int balanceOf(String user) throws JSONException {
        int earned = 0;
        for (Map.Entry<String, JSONObject> e : progress.entrySet()) {
            if (e.getKey().startsWith(user + "|")) earned += e.getValue().optInt("my_reward");
        }
        return earned - spent.getOrDefault(user, 0);
    }

    private static String read(String name) throws IOException {
        try (InputStream in = RXLocalServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IOException("missing " + name);
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        parse(q, p);
        if ("POST".equals(ex.getRequestMethod())) {
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String q, Map<String, String> p) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        try {
            if (path.startsWith("/static/")) {
                try (InputStream in = RXLocalServer.class.getResourceAsStream(path.substring(8))) {
                    if (in == null) {
                        send(ex, 404, "text/plain", new byte[0]);
                    } else {
                        send(ex, 200, "image/png", readAll(in));
                    }
                }
                return;
            }
            if (path.startsWith("/track/")) {
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            if (refusing) {
                send(ex, 500, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> p = params(ex);
            JSONObject reply;
            // Replies are built under the instance lock, so the progress, spent and orders maps,
            // which are plain HashMaps, see one request at a time.
            synchronized (this) {
                reply = answer(path, p, ex);
            }
            // A null reply, such as /request with an ad type other than 16 or 14, goes out as 204
            // with no body.
            if (reply == null) {
                send(ex, 204, "application/json", new byte[0]);
            } else {
                send(ex, 200, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(ex, 500, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells the JDK server that no body follows.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private static JSONObject ok(Object d) throws JSONException {
        return new JSONObject().put("status", 1).put("msg", "success").put("data", d);
    }

    private static JSONObject fail(int status, String msg) throws JSONException {
        return new JSONObject().put("status", status).put("msg", msg);
    }

    private JSONObject answer(String path, Map<String, String> p, HttpExchange ex) throws JSONException {
        String user = p.getOrDefault("user_id", "");
        switch (path) {
            case "/unit/v1":
                return ok(data.getJSONObject("setting"));
            case "/request": {
                if (user.isEmpty()) return fail(2, "user_id missing");
                String type = p.getOrDefault("ad_type", "");
                if ("16".equals(type)) return ok(data.getJSONObject("native"));
                if ("14".equals(type)) return ok(data.getJSONObject("native_icon"));
                return null;
            }
            case "/v2/get_area_domain":
                if (user.isEmpty()) return fail(2, "user_id missing");
                return ok(new JSONObject().put("domain", data.getString("area_domain")));
            case "/v2/my_play_time": {
                JSONObject t = new JSONObject(data.getJSONObject("play_time").toString());
                JSONArray list = new JSONArray();
                for (JSONObject o : offers()) {
                    list.put(new JSONObject().put("offer_id", o.getInt("id")).put("task_play_time", o.optLong("task_play_time", 1)));
                }
                return ok(t.put("list", list));
            }
            case "/devstate":
                return ok(data.getJSONObject("devstate"));
            case "/v2/report_task_step":
                return reportStep(user, p);
            case "/sdk/report_task_event":
                return reportEvent(user, p.getOrDefault("offer_id", ""));
            case "/sdk/event_time":
                return eventTime(user, p, ex.getRequestHeaders().getFirst("sign"));
            case "/sdk/v3":
                return offerList(p);
            case "/v3/my_task_list":
                return myTasks(user);
            case "/prize/info":
                return ok(new JSONObject().put("user_gold", balanceOf(user))
                        .put("gift_list", data.getJSONArray("gifts")).put("call_list", data.getJSONArray("calls")));
            case "/prize/exchange":
                return exchange(user, "gifts", "prize_id", p.getOrDefault("prize_id", ""), null);
            case "/call/exchange":
                return exchange(user, "calls", "call_id", p.getOrDefault("call_id", ""), p.get("p_num"));
            case "/prize/exchange/result": {
                JSONArray list = orders.get(user);
                if (list != null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject o = list.getJSONObject(i);
                        if (o.optString("order_id").equals(p.get("order_id"))) o.put("status", 2);
                    }
                }
                return ok(new JSONObject());
            }
            case "/prize/exchange/log":
                return exchangeLog(user);
            case "/sdk_analytics":
                return ok(new JSONObject());
            default:
                return fail(404, "unknown path " + path);
        }
    }

    private List<JSONObject> offers() throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = data.getJSONArray("offers");
        for (int i = 0; i < a.length(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    private JSONObject offer(String id) throws JSONException {
        for (JSONObject o : offers()) if (o.getString("id").equals(id)) return o;
        return null;
    }

    private JSONObject progressOf(String user, JSONObject offer) throws JSONException {
        String key = user + "|" + offer.getString("id");
        JSONObject pr = progress.get(key);
        if (pr == null) {
            pr = new JSONObject().put("finish_step", 0).put("my_reward", 0)
                    .put("start_time", System.currentTimeMillis() / 1000).put("events", new JSONObject());
            progress.put(key, pr);
        }
        return pr;
    }

    private JSONArray awards(JSONObject offer, int finishStep) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray a = offer.optJSONArray("task_award");
        if (a == null) return out;
        for (int i = 0; i < a.length(); i++) out.put(new JSONObject(a.getJSONObject(i).toString()));
        return out;
    }

    private JSONArray eventList(JSONObject offer, JSONObject pr) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray a = offer.optJSONArray("task_event");
        if (a == null) return out;
        JSONObject done = pr.getJSONObject("events");
        for (int i = 0; i < a.length(); i++) {
            JSONObject e = new JSONObject(a.getJSONObject(i).toString());
            if (done.optBoolean(String.valueOf(e.getInt("index")))) e.put("status", 1).put("s_status", 1);
            out.put(e);
        }
        return out;
    }

    /** The client's offer_status: 1 while no reward is earned yet (pending), 2 once one is. */
    private int offerStatus(JSONObject pr) throws JSONException {
        return pr.getInt("my_reward") > 0 ? 2 : 1;
    }

    private boolean allDone(JSONObject offer, JSONObject pr) throws JSONException {
        JSONArray a = offer.optJSONArray("task_award");
        JSONArray ev = offer.optJSONArray("task_event");
        int total = a != null ? a.length() : ev != null ? ev.length() : 0;
        int done = a != null ? pr.getInt("finish_step") : pr.getJSONObject("events").length();
        return done >= total && total > 0;
    }

    /** Step 0 starts the offer; step n (1-based sid) is reached once and pays its reward. */
    private JSONObject reportStep(String user, Map<String, String> p) throws JSONException {
        JSONObject offer = offer(p.getOrDefault("offer_id", ""));
        if (user.isEmpty() || offer == null) return fail(2, "unknown user or offer");
        int step = Integer.parseInt(p.getOrDefault("step", "0"));
        JSONObject pr = progressOf(user, offer);
        JSONArray a = offer.optJSONArray("task_award");
        // A step counts only when it is exactly one past finish_step, so repeated and skipped
        // steps change nothing: with finish_step 1, step 2 pays its rw, while step 3 or a second
        // step 2 does not.
        if (a != null && step == pr.getInt("finish_step") + 1) {
            for (int i = 0; i < a.length(); i++) {
                JSONObject t = a.getJSONObject(i);
                if (t.getInt("sid") == step) {
                    pr.put("finish_step", step).put("my_reward", pr.getInt("my_reward") + t.getInt("rw"));
                }
            }
        }
        JSONObject t = data.getJSONObject("play_time");
        return ok(new JSONObject().put("finish_step", pr.getInt("finish_step")).put("start_time", pr.getLong("start_time"))
                .put("offer_status", offerStatus(pr)).put("task_award", awards(offer, pr.getInt("finish_step")))
                .put("my_reward", pr.getInt("my_reward")).put("task_play_time", offer.optLong("task_play_time", 1))
                .put("day_end_time", t.getLong("day_end_time")).put("total_play_time", t.getLong("total_play_time")));
    }

    private JSONObject reportEvent(String user, String offerId) throws JSONException {
        JSONObject offer = offer(offerId);
        if (user.isEmpty() || offer == null) return fail(2, "unknown user or offer");
        return ok(new JSONObject().put("list", eventList(offer, progressOf(user, offer))));
    }

    /** A signed report that the next timed event's minutes were played: it is done and pays. */
    private JSONObject eventTime(String user, Map<String, String> p, String sign) throws JSONException {
        JSONObject offer = offer(p.getOrDefault("offer_id", ""));
        if (user.isEmpty() || offer == null) return fail(2, "unknown user or offer");
        StringBuilder sb = new StringBuilder();
        for (String v : new TreeMap<>(p).values()) sb.append(v);
        // The expected sign is the MD5 of all parameter values in key order, followed once more by
        // send_time.
        if (sign == null || !sign.equals(md5(sb + p.getOrDefault("send_time", "")))) return fail(3, "bad sign");
        JSONObject pr = progressOf(user, offer);
        JSONArray ev = offer.optJSONArray("task_event");
        JSONObject done = pr.getJSONObject("events");
        for (int i = 0; ev != null && i < ev.length(); i++) {
            JSONObject e = ev.getJSONObject(i);
            String idx = String.valueOf(e.getInt("index"));
            // Each call marks and pays only the first not-yet-done event whose type is nonzero, so
            // each signed report completes one event.
            if (e.getInt("type") != 0 && !done.optBoolean(idx)) {
                done.put(idx, true);
                pr.put("my_reward", pr.getInt("my_reward") + e.getInt("rw"));
                break;
            }
        }
        return ok(new JSONObject().put("offer_status", offerStatus(pr)).put("list", eventList(offer, pr)));
    }

    private JSONObject offerList(Map<String, String> p) throws JSONException {
        int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
        JSONArray items = new JSONArray();
        List<JSONObject> all = offers();
        // offset skips that many offers; an offset past the end gives an empty ad_info list.
        for (int i = offset; i < all.size(); i++) items.put(all.get(i));
        JSONObject t = data.getJSONObject("play_time");
        return ok(new JSONObject().put("day_end_time", t.getLong("day_end_time"))
                .put("total_play_time", t.getLong("total_play_time")).put("ad_info", items));
    }

    private JSONObject myTasks(String user) throws JSONException {
        JSONArray list = new JSONArray();
        JSONObject t = data.getJSONObject("play_time");
        for (JSONObject o : offers()) {
            JSONObject pr = progress.get(user + "|" + o.getString("id"));
            if (pr == null) continue;
            int finish = pr.getInt("finish_step");
            JSONArray a = awards(o, finish);
            int next = 0;
            for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).getInt("sid") == finish + 1) next = a.getJSONObject(i).getInt("rw");
            list.put(new JSONObject().put("offer_id", o.getInt("id")).put("package_name", o.getString("package_name"))
                    .put("task_name", o.getString("title")).put("task_icon", o.getString("icon"))
                    .put("task_introduction", o.getString("body")).put("task_image_material", o.getString("image"))
                    .put("total_reward", o.getInt("total_reward")).put("my_reward", pr.getInt("my_reward"))
                    .put("next_step_reward", next).put("finish_step", finish).put("f_time", pr.getLong("start_time"))
                    .put("award_des", o.optString("award_des")).put("task_type", o.getInt("task_type"))
                    .put("task_id", o.getInt("task_id")).put("offer_status", offerStatus(pr))
                    .put("link_type", o.optInt("link_type", 2)).put("task_total_step", a.length())
                    .put("task_play_time", o.optLong("task_play_time", 1)).put("task_award", a)
                    .put("task_event", eventList(o, pr)).put("task_event_status", allDone(o, pr) ? 1 : 2)
                    .put("day_end_time", t.getLong("day_end_time")).put("total_play_time", t.getLong("total_play_time")));
        }
        return new JSONObject().put("status", 1).put("msg", "success").put("data", list);
    }

    private JSONObject exchange(String user, String listKey, String idKey, String id, String phone) throws JSONException {
        JSONArray items = data.getJSONArray(listKey);
        JSONObject item = null;
        for (int i = 0; i < items.length(); i++) if (items.getJSONObject(i).getString(idKey).equals(id)) item = items.getJSONObject(i);
        if (user.isEmpty() || item == null) return fail(2003, "product removed");
        if (phone != null && phone.replaceAll("[^0-9]", "").length() < 6) return fail(2007, "phone number error");
        int price = item.getInt("price");
        // The price is checked against the derived balance before anything is spent, so a failed
        // exchange charges nothing and adds no order.
        if (balanceOf(user) < price) return fail(2004, "insufficient RXP");
        spent.put(user, spent.getOrDefault(user, 0) + price);
        // Order ids run o1, o2 and so on across all users, and start again at o1 with each new
        // server.
        String orderId = "o" + (nextOrder++);
        JSONObject rec = new JSONObject().put("order_id", orderId).put("status", 1).put("price", price)
                .put("img", item.optString("img")).put("c_code", item.optString("c_code"))
                .put("create_time", System.currentTimeMillis() / 1000).put("kind", listKey);
        if (phone != null) rec.put("id", orderId).put("p_num", phone);
        else rec.put("prize_id", id).put("name", item.optString("name"));
        orders.computeIfAbsent(user, k -> new JSONArray()).put(rec);
        return ok(new JSONObject().put("user_gold", balanceOf(user)).put("order_id", orderId));
    }

    private JSONObject exchangeLog(String user) throws JSONException {
        JSONArray gifts = new JSONArray();
        JSONArray calls = new JSONArray();
        JSONArray list = orders.get(user);
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject o = list.getJSONObject(i);
            ("calls".equals(o.getString("kind")) ? calls : gifts).put(o);
        }
        return ok(new JSONObject().put("gift_list", gifts).put("call_list", calls));
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
