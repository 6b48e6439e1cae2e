/*
 * Stand-in for the getJankari web service, which cannot be had here.
 * Written from the app's own calls (the URLs and JSON fields the app uses),
 * not from any published source of the service. State is kept in memory;
 * schedule, slider and notification data come from a JSON data file that is
 * read again on every request.
 *
 * The app's hosts are reached through the JVM proxy setting
 * (http.proxyHost/http.proxyPort), so request URIs arrive absolute; the host
 * is ignored and requests are dispatched on the last path segment.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServiceStandIn {

    private static final int REFERRALS_FOR_TICKET = 5;
    private static final String MOBILE = "\\d{10}";
    private static final String BAD_MOBILE = "Please enter a valid 10 digit mobile number.";

    private static class Ticket {
        final int id;
        boolean used;
        boolean scanned;
        boolean inDraw;

        Ticket(int id) {
            this.id = id;
        }
    }

    private static class User {
        final String mobile;
        final List<Ticket> tickets = new ArrayList<Ticket>();
        int referrals;

        User(String mobile) {
            this.mobile = mobile;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Path dataFile;
    private HttpServer server;
    private ExecutorService executor;

    // state, guarded by "this"
    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, List<String>> outbox = new LinkedHashMap<String, List<String>>();
    private final List<String> tokens = new ArrayList<String>();
    private int nextTickId = 1;

    private ServiceStandIn(Path dataFile) {
        this.dataFile = dataFile;
    }

    public static ServiceStandIn start(int port, Path dataFile) throws IOException {
        ServiceStandIn s = new ServiceStandIn(dataFile);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newFixedThreadPool(4);
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data/service-data.json");
        start(port, data);
        System.out.println("getJankari stand-in listening on http://127.0.0.1:" + port
                + " (data file " + data.toAbsolutePath() + ")");
    }

    // ---- state methods ----

    public synchronized List<String> outbox(String mobile) {
        List<String> texts = outbox.get(mobile);
        return texts == null ? new ArrayList<String>() : new ArrayList<String>(texts);
    }

    public synchronized List<String> deviceTokens() {
        return new ArrayList<String>(tokens);
    }

    public synchronized void reset() {
        users.clear();
        outbox.clear();
        tokens.clear();
        nextTickId = 1;
    }

    private synchronized void addSms(String mobile, String text) {
        List<String> texts = outbox.get(mobile);
        if (texts == null) {
            texts = new ArrayList<String>();
            outbox.put(mobile, texts);
        }
        texts.add(text);
        System.out.println("SMS to " + mobile + ": " + text);
    }

    private synchronized void addToken(String token) {
        tokens.add(token);
    }

    private synchronized void giveTicket(User user) {
        user.tickets.add(new Ticket(nextTickId));
        nextTickId++;
    }

    private synchronized JsonObject registerUser(String fname, String mobile, String referBy) {
        if (fname.isEmpty() || mobile.isEmpty()) {
            return failure("Name and mobile are required.");
        }
        if (!mobile.matches(MOBILE)) {
            return failure(BAD_MOBILE);
        }
        if (users.containsKey(mobile)) {
            return success();
        }
        User user = new User(mobile);
        users.put(mobile, user);
        giveTicket(user);
        User referrer = referrerOf(referBy);
        if (referrer != null && referrer != user) {
            referrer.referrals++;
            if (referrer.referrals == REFERRALS_FOR_TICKET) {
                giveTicket(referrer);
            }
        }
        return success();
    }

    private User referrerOf(String code) {
        if (!code.toUpperCase().startsWith("GJ") || code.length() <= 2) {
            return null;
        }
        return users.get(code.substring(2));
    }

    private synchronized JsonObject myTickets(String mobile) {
        User user = users.get(mobile);
        if (user == null) {
            return failure("No user with this mobile number.");
        }
        JsonArray list = new JsonArray();
        for (Ticket t : user.tickets) {
            JsonObject o = new JsonObject();
            o.addProperty("TickID", String.valueOf(t.id));
            o.addProperty("Code", "GJT" + String.format("%06d", t.id));
            o.addProperty("Used", t.used ? "True" : "False");
            o.addProperty("Scanned", t.scanned ? "True" : "False");
            list.add(o);
        }
        JsonObject reply = success();
        reply.add("MyTickets", list);
        return reply;
    }

    private synchronized JsonObject participant(String mobile) {
        JsonArray list = new JsonArray();
        User user = users.get(mobile);
        if (user != null) {
            for (Ticket t : user.tickets) {
                if (t.inDraw) {
                    JsonObject o = new JsonObject();
                    o.addProperty("TickID", String.valueOf(t.id));
                    o.addProperty("isParticipated", "True");
                    list.add(o);
                }
            }
        }
        JsonObject reply = success();
        reply.add("Participant", list);
        return reply;
    }

    /** Enters the listed tickets of this mobile in the draw; returns how many of its tickets are in it. */
    private synchronized int enterDraw(String mobile, String tickIds) {
        User user = users.get(mobile);
        if (user == null) {
            return 0;
        }
        Set<String> ids = new LinkedHashSet<String>();
        for (String id : tickIds.split(",")) {
            ids.add(id.trim());
        }
        int count = 0;
        for (Ticket t : user.tickets) {
            if (ids.contains(String.valueOf(t.id))) {
                t.inDraw = true;
                t.used = true;
                t.scanned = true;
            }
            if (t.inDraw) {
                count++;
            }
        }
        return count;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = "";
            if (path != null) {
                for (String seg : path.split("/")) {
                    if (!seg.isEmpty()) {
                        name = seg;
                    }
                }
            }
            Map<String, String> p = params(exchange);
            String key = name.toLowerCase();

            if (key.equals("sendsms")) {
                String mobile = get(p, "Mobile");
                String msg = get(p, "Msg");
                if (mobile.isEmpty()) {
                    json(exchange, failure("Mobile number is required."));
                } else if (!mobile.matches(MOBILE)) {
                    json(exchange, failure(BAD_MOBILE));
                } else if (msg.isEmpty()) {
                    json(exchange, failure("Message is required."));
                } else {
                    addSms(mobile, msg);
                    json(exchange, success());
                }
            } else if (key.equals("registeruser")) {
                json(exchange, registerUser(get(p, "FName"), get(p, "Mobile"), get(p, "ReferBy")));
            } else if (key.equals("mytickets")) {
                json(exchange, myTickets(get(p, "Mobile")));
            } else if (key.equals("isluckydrawparticipant")) {
                json(exchange, participant(get(p, "Mobile")));
            } else if (key.equals("questionsetting")) {
                json(exchange, fromData("QuestionSetting", true));
            } else if (key.equals("luckydrawsetting")) {
                json(exchange, fromData("LuckyDraw", true));
            } else if (key.equals("sliderimage")) {
                json(exchange, fromData("Slider", false));
            } else if (key.equals("notification")) {
                json(exchange, fromData("Notification", false));
            } else if (key.equals("luckydraw.aspx")) {
                int n = enterDraw(get(p, "mobile"), get(p, "TickIds"));
                send(exchange, 200, "text/html; charset=utf-8", page("Lucky Draw",
                        "You have " + n + " ticket" + (n == 1 ? "" : "s") + " in the lucky draw."));
            } else if (key.equals("deviceid.aspx")) {
                String token = get(p, "RegId");
                if (token.isEmpty()) {
                    send(exchange, 200, "text/plain; charset=utf-8", "Failure");
                } else {
                    addToken(token);
                    send(exchange, 200, "text/plain; charset=utf-8", "Success");
                }
            } else if (key.endsWith(".aspx")) {
                send(exchange, 200, "text/html; charset=utf-8", page(name, "This is the " + name + " page."));
            } else {
                send(exchange, 404, "text/plain; charset=utf-8", "Not found: " + path);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", "Stand-in error: " + e);
        } finally {
            exchange.close();
        }
    }

    /**
     * The data file's entries under key, as the reply's list of the same name; schedule entries
     * get the server's clock as "Now".
     */
    private JsonObject fromData(String key, boolean withNow) {
        JsonObject data = readData();
        if (data == null) {
            return failure("Cannot read data file " + dataFile);
        }
        JsonArray list = array(data, key);
        if (withNow) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty("Now", now);
            }
        }
        JsonObject reply = success();
        reply.add(key, list);
        return reply;
    }

    private JsonObject readData() {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            JsonElement e = new JsonParser().parse(r);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static JsonArray array(JsonObject data, String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "Success");
        return o;
    }

    private static JsonObject failure(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", "Failure");
        o.addProperty("Msg", msg);
        return o;
    }

    private static String page(String title, String text) {
        return "<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title)
                + "</h1><p>" + escape(text) + "</p></body></html>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Query parameters; names matched case-insensitively. */
    private static Map<String, String> params(HttpExchange exchange) {
        Map<String, String> p = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return p;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                p.put(k, v);
            }
        }
        return p;
    }

    private static String get(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v;
    }

    private void json(HttpExchange exchange, JsonObject body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body));
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
