// Backend stand-in (stubs/backend): a stand-in for the bus-operations server, for local runs and tests. This file is its HTTP side: the POST endpoints (answered by BusOperations), GET maps/api/directions/json and GET files/NAME.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Starts with {@link #start(int, String)} (port 0 = a free port) or from the command line:
 * {@code java -cp <classes>:<gson.jar> backend.BackendServer [port=8080] [dataFile=stubs/backend/data.json]}.
 * The app is pointed at it with the system property driverapp.api.url=http://127.0.0.1:PORT/ (and
 * driverapp.directions.url=http://127.0.0.1:PORT/maps/api/directions/json).
 */
public class BackendServer {
    private final HttpServer server;
    /** The in-memory state tests may assert on (driverLogs, feedbacks, starRatings, exceptions, requests, smsLog(), booking(pnr), device(id)). */
    public final BusOperations state;
    private final Gson gson = new Gson();

    private BackendServer(int port, String dataFile) throws IOException {
        state = new BusOperations(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port, String dataFile) {
        try {
            return new BackendServer(port, dataFile);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start: " + e, e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Reloads the seed data and forgets what earlier calls stored. */
    public void reset() {
        try {
            state.reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/backend/data.json";
        BackendServer s = start(port, dataFile);
        System.out.println("Backend stand-in (not the real bus-operations server) serving " + dataFile + " at http://127.0.0.1:" + s.getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            String host = ex.getRequestHeaders().getFirst("Host");
            String baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
            if (ex.getRequestMethod().equals("GET") && path.endsWith("maps/api/directions/json")) {
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(directions(query(ex.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8));
            } else if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
                byte[] file = file(name);
                if (file == null) send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "application/octet-stream", file);
            } else if (ex.getRequestMethod().equals("POST")) {
                String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                JsonElement body = text.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                if (!body.isJsonObject()) {
                    sendJson(ex, 400, error("Request body must be a JSON object"));
                    return;
                }
                JsonElement reply = state.handle(name, body.getAsJsonObject(), baseUrl);
                sendJson(ex, reply == null ? 404 : 200, reply == null ? error("Unknown endpoint " + name) : reply);
            } else {
                sendJson(ex, 404, error("Unknown " + ex.getRequestMethod() + " " + path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 400, error("Bad request: " + e));
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", message);
        return o;
    }

    private void sendJson(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    // ------------------------------------------------------------------ directions

    /** A straight route from origin to destination in the Directions API shape (routes[].legs[].steps[].polyline.points). */
    static JsonObject directions(Map<String, String> q) {
        // Only a "lat,lng" pair is read from origin and destination, and every other query
        // parameter, including any API key, is ignored. The Google Directions API also accepts
        // addresses and place IDs, which it geocodes, and it answers REQUEST_DENIED when the key
        // is missing. Here any origin that is not two numbers gives NOT_FOUND.
        double[] from = latLng(q.get("origin")), to = latLng(q.get("destination"));
        JsonObject o = new JsonObject();
        JsonArray routes = new JsonArray();
        o.add("routes", routes);
        if (from == null || to == null) {
            o.addProperty("status", "NOT_FOUND");
            return o;
        }
        if (Math.abs(from[0]) > 90 || Math.abs(to[0]) > 90 || Math.abs(from[1]) > 180 || Math.abs(to[1]) > 180) {
            o.addProperty("status", "ZERO_RESULTS");
            return o;
        }
        // The path always runs as two straight halves through the midpoint, and each half has six
        // evenly spaced points. The Directions API instead follows roads and returns as many steps
        // as the route needs.
        double[] mid = {(from[0] + to[0]) / 2, (from[1] + to[1]) / 2};
        JsonArray steps = new JsonArray();
        double totalKm = 0;
        double[][] ends = {from, mid, to};
        StringBuilder overview = new StringBuilder();
        int[] prev = {0, 0};
        for (int s = 0; s < 2; s++) {
            double[] a = ends[s], b = ends[s + 1];
            double km = BusOperations.km(a[0], a[1], b[0], b[1]);
            totalKm += km;
            int[] stepPrev = {0, 0};
            StringBuilder poly = new StringBuilder();
            for (int i = 0; i <= 5; i++) {
                double lat = a[0] + (b[0] - a[0]) * i / 5, lng = a[1] + (b[1] - a[1]) * i / 5;
                encode(poly, lat, lng, stepPrev);
                if (s == 0 || i > 0) encode(overview, lat, lng, prev);
            }
            JsonObject step = leg(a, b, km);
            step.addProperty("html_instructions", s == 0 ? "Head towards the destination" : "Continue to the destination");
            JsonObject polyline = new JsonObject();
            polyline.addProperty("points", poly.toString());
            step.add("polyline", polyline);
            step.addProperty("travel_mode", "DRIVING");
            steps.add(step);
        }
        JsonObject leg = leg(from, to, totalKm);
        leg.addProperty("start_address", q.get("origin"));
        leg.addProperty("end_address", q.get("destination"));
        leg.add("steps", steps);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.addProperty("summary", "Straight route");
        route.add("legs", legs);
        JsonObject overviewPolyline = new JsonObject();
        overviewPolyline.addProperty("points", overview.toString());
        route.add("overview_polyline", overviewPolyline);
        routes.add(route);
        o.addProperty("status", "OK");
        return o;
    }

    private static JsonObject leg(double[] a, double[] b, double km) {
        JsonObject o = new JsonObject();
        o.add("distance", textValue(String.format(Locale.ENGLISH, "%.1f km", km), (long) Math.round(km * 1000)));
        // Duration assumes a fixed 40 km/h over the great-circle distance rather than road and
        // traffic data: 20 km gives 1800 s, shown as "30 mins".
        long seconds = Math.round(km / 40.0 * 3600);
        o.add("duration", textValue(Math.max(1, Math.round(seconds / 60.0)) + " mins", seconds));
        o.add("start_location", location(a));
        o.add("end_location", location(b));
        return o;
    }

    private static JsonObject textValue(String text, long value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static double[] latLng(String v) {
        if (v == null) return null;
        String[] parts = v.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Google's encoded polyline format: deltas in 1e-5 degrees, zig-zag signed, 5-bit chunks + 63. */
    static void encode(StringBuilder out, double lat, double lng, int[] prev) {
        int la = (int) Math.round(lat * 1e5), ln = (int) Math.round(lng * 1e5);
        for (int delta : new int[]{la - prev[0], ln - prev[1]}) {
            int v = delta < 0 ? ~(delta << 1) : delta << 1;
            while (v >= 0x20) {
                out.append((char) ((0x20 | (v & 0x1f)) + 63));
                v >>= 5;
            }
            out.append((char) (v + 63));
        }
        prev[0] = la;
        prev[1] = ln;
    }

    // ------------------------------------------------------------------ files

    /** The bytes of GET /files/NAME, generated here: a PNG for .png, a one-page PDF for .pdf, a small marker for .apk. */
    static byte[] file(String name) throws IOException {
        if (name.endsWith(".png")) return png(name);
        if (name.endsWith(".pdf")) return pdf(name);
        if (name.endsWith(".apk")) return ("backend stand-in placeholder for " + name).getBytes(StandardCharsets.US_ASCII);
        return null;
    }

    static byte[] png(String name) throws IOException {
        int w = 160, h = 100, color = name.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = (y / 10) % 2 == 0 || x < 8 || x >= w - 8;
                raw.write(band ? (color >> 16) & 0xff : 240);
                raw.write(band ? (color >> 8) & 0xff : 240);
                raw.write(band ? color & 0xff : 240);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        out.write(new byte[]{(byte) (body.length >>> 24), (byte) (body.length >>> 16), (byte) (body.length >>> 8), (byte) body.length});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }

    static byte[] pdf(String name) {
        String text = name.replaceAll("[()\\\\]", "");
        String stream = "BT /F1 18 Tf 50 750 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
