/*
 * Stand-in for the game center's server (outside, not rebuilt here): a small HTTP server on this
 * machine that answers the account center's red-packet requests from its own data file
 * (gamecenter.json) and the state it keeps per user. The config's Gamble_ApiUrl points the app at it.
 */
package gamecenter;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GameCenterServer {

    private final JsonObject data;
    private final long endMillis;
    private final Map<String, Long> balances = new HashMap<>();
    private final Map<String, Set<Integer>> claimed = new HashMap<>();
    private HttpServer server;

    public GameCenterServer() {
        InputStream in = GameCenterServer.class.getResourceAsStream("/gamecenter/gamecenter.json");
        data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        endMillis = System.currentTimeMillis() + data.getAsJsonObject("activity").get("seconds_left").getAsLong() * 1000;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** A test's own call replaces one type's packets (JsonNull: its list answers null) and gets the old ones back. */
    public synchronized JsonElement setPackets(String type, JsonElement packets) {
        JsonElement old = data.getAsJsonObject("packets").remove(type);
        data.getAsJsonObject("packets").add(type, packets);
        return old;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (exchange.getRequestURI().getPath().equals("/share.png")) {
            try (InputStream in = GameCenterServer.class.getResourceAsStream("/gamecenter/share.png")) {
                body = in.readAllBytes();
            }
            type = "image/png";
        } else {
            Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String base = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort() + "/";
            JsonObject answer;
            synchronized (this) {
                answer = answer(params, base);
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(Map<String, String> params, String base) {
        String call = params.get("ct") + "/" + params.get("ac");
        String user = params.get("user_id");
        JsonObject answer = new JsonObject();
        if (user == null && !call.equals("red_packet/share")) {
            return fail(1, "缺少user_id");
        }
        long balance = user == null ? 0 : balances.computeIfAbsent(user, u -> data.get("balance").getAsLong());
        Set<Integer> mine = user == null ? null : claimed.computeIfAbsent(user, u -> new HashSet<>());
        switch (call) {
            case "wallet/my":
                answer.addProperty("money", data.get("wallet").getAsString());
                break;
            case "red_packet/getmoney":
                answer.addProperty("money", String.valueOf(balance));
                answer.addProperty("withdraw_limit", data.get("withdraw_limit").getAsString());
                break;
            case "red_packet/get_activity_info": {
                JsonObject activity = new JsonObject();
                JsonObject rules = data.getAsJsonObject("activity");
                activity.addProperty("money", rules.get("money").getAsString());
                activity.addProperty("content", rules.get("content").getAsString());
                activity.addProperty("count_down", String.valueOf(Math.max(0, (endMillis - System.currentTimeMillis()) / 1000)));
                answer.add("activity", activity);
                break;
            }
            case "red_packet/activity_list": {
                JsonArray list = new JsonArray();
                for (JsonElement element : packets(params.get("type"))) {
                    JsonObject packet = element.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("did", packet.get("did").getAsInt());
                    row.addProperty("name", packet.get("name").getAsString());
                    row.addProperty("money", yuan(packet.get("money").getAsLong()));
                    row.addProperty("status", mine.contains(packet.get("did").getAsInt()) ? 1 : 0);
                    list.add(row);
                }
                boolean none = data.getAsJsonObject("packets").get(String.valueOf(params.get("type"))) instanceof JsonNull;
                answer.add("list", none ? JsonNull.INSTANCE : list);
                break;
            }
            case "red_packet/send_award": {
                JsonObject packet = null;
                for (JsonElement element : packets(params.get("type"))) {
                    if (element.getAsJsonObject().get("did").getAsString().equals(params.get("did"))) {
                        packet = element.getAsJsonObject();
                    }
                }
                if (packet == null) {
                    return fail(2, "红包不存在");
                }
                if (!mine.add(packet.get("did").getAsInt())) {
                    return fail(3, "红包已领取");
                }
                balances.put(user, balance + packet.get("money").getAsLong());
                break;
            }
            case "red_packet/get_exchange":
                answer.add("list", data.get("withdraw_options"));
                break;
            case "red_packet/send_withdrawal": {
                long amount = Math.round(Double.parseDouble(params.get("money")) * 100);
                if (amount <= 0 || amount > balance) {
                    return fail(4, "余额不足");
                }
                balances.put(user, balance - amount);
                break;
            }
            case "red_packet/share": {
                JsonObject share = data.getAsJsonObject("share");
                answer.addProperty("share_url", share.get("share_url").getAsString());
                answer.addProperty("share_title", share.get("share_title").getAsString());
                answer.addProperty("share_img", base + "share.png");
                break;
            }
            case "red_packet/getwx":
                answer.addProperty("openid", "");
                break;
            case "red_packet/follow_gzh":
                answer.addProperty("status", "0");
                break;
            default:
                return fail(404, "未知接口 " + call);
        }
        answer.addProperty("code", 0);
        answer.addProperty("msg", "ok");
        return answer;
    }

    private JsonArray packets(String type) {
        JsonElement packets = data.getAsJsonObject("packets").get(String.valueOf(type));
        return packets == null || packets.isJsonNull() ? new JsonArray() : packets.getAsJsonArray();
    }

    private static String yuan(long hundredths) {
        return String.format("%d.%02d", hundredths / 100, hundredths % 100);
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
