package webapi;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Replacement for the web services the app calls (Google Places nearby search and autocomplete,
 * Geocoding, Directions, OpenWeatherMap current weather, and the images their answers name),
 * which can't be reached here. It answers from its own data file (stubs/webapi.tsv) by computing
 * on the request, as an HTTP proxy: "GET http://host/..." and "CONNECT host:443" followed by TLS
 * with the certificate that the build makes (target/webapi/keystore.p12).
 *
 * Run: java -cp target/classes webapi.WebApiServer PORT KEYSTORE DATA; port 0 takes a free one.
 * It prints "PORT n" once it listens.
 */
public class WebApiServer {
    static final int PAGE_SIZE = 5;
    static final double NEAR_KM = 10;

    static final class Place {
        String name, address, country;
        double lat, lng;
        List<String> types = new ArrayList<>();
    }

    static final class Station {
        String name, main, description, icon;
        double lat, lng, temp, tempMin, tempMax, pressure, humidity, windSpeed, windDeg;
    }

    final List<Place> places = new ArrayList<>();
    final List<Station> stations = new ArrayList<>();
    final SSLContext tls;

    WebApiServer(String keystore, String data) throws Exception {
        for (String line : Files.readAllLines(Paths.get(data), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (f[0].equals("place")) {
                Place p = new Place();
                p.name = f[1];
                p.address = f[2];
                p.lat = Double.parseDouble(f[3]);
                p.lng = Double.parseDouble(f[4]);
                for (String t : f[5].split(",")) {
                    p.types.add(t);
                }
                p.country = f[6];
                places.add(p);
            } else if (f[0].equals("station")) {
                Station s = new Station();
                s.name = f[1];
                s.lat = Double.parseDouble(f[2]);
                s.lng = Double.parseDouble(f[3]);
                s.temp = Double.parseDouble(f[4]);
                s.tempMin = Double.parseDouble(f[5]);
                s.tempMax = Double.parseDouble(f[6]);
                s.pressure = Double.parseDouble(f[7]);
                s.humidity = Double.parseDouble(f[8]);
                s.windSpeed = Double.parseDouble(f[9]);
                s.windDeg = Double.parseDouble(f[10]);
                s.main = f[11];
                s.description = f[12];
                s.icon = f[13];
                stations.add(s);
            }
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
    }

    public static void main(String[] args) throws Exception {
        WebApiServer server = new WebApiServer(args[1], args[2]);
        ServerSocket listener = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("PORT " + listener.getLocalPort());
        System.out.flush();
        while (true) {
            final Socket socket = listener.accept();
            new Thread(() -> server.serve(socket)).start();
        }
    }

    void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] request = readHead(in).split(" ");
            if (request[0].equals("CONNECT")) {
                String host = request[1].split(":")[0];
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                ssl.setUseClientMode(false);
                String[] inner = readHead(ssl.getInputStream()).split(" ");
                answer(ssl.getOutputStream(), URI.create("https://" + host + inner[1]));
                ssl.close();
            } else {
                answer(s.getOutputStream(), URI.create(request[1]));
            }
        } catch (Exception e) {
            System.err.println("webapi: " + e);
        }
    }

    /**
     * Reads the request line and headers byte by byte, so nothing past them is consumed, and
     * returns the request line.
     */
    static String readHead(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            head.append((char) c);
            if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        return head.toString().split("\r\n")[0];
    }

    void answer(OutputStream out, URI uri) throws IOException {
        Map<String, String> q = query(uri.getRawQuery());
        String host = uri.getHost();
        String path = uri.getPath();
        String body = null;
        if (path.endsWith(".png")) {
            send(out, 200, "image/png", png(path));
            return;
        }
        if (host.equals("maps.googleapis.com")) {
            switch (path) {
                case "/maps/api/place/nearbysearch/json":
                    body = nearby(q);
                    break;
                case "/maps/api/place/autocomplete/json":
                    body = autocomplete(q);
                    break;
                case "/maps/api/geocode/json":
                    body = geocode(q);
                    break;
                case "/maps/api/directions/json":
                    body = directions(q);
                    break;
                default:
                    break;
            }
        } else if (host.equals("api.openweathermap.org") && path.equals("/data/2.5/weather")) {
            body = weather(q);
        }
        if (body == null) {
            send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(out, 200, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\');
            }
            b.append(c);
        }
        return b.append('"').toString();
    }

    static String latLng(double lat, double lng) {
        return "{\"lat\":" + lat + ",\"lng\":" + lng + "}";
    }

    static String iconUrl(String type) {
        return "https://maps.gstatic.com/mapfiles/place_api/icons/" + type + "-71.png";
    }

    List<Place> byDistance(List<Place> list, double lat, double lng) {
        list.sort(Comparator.comparingDouble(p -> km(lat, lng, p.lat, p.lng)));
        return list;
    }

    /**
     * Places of the type within the radius (metres), nearest first, a page at a time.
     */
    String nearby(Map<String, String> q) {
        double[] at = point(q.get("location"));
        double radiusKm = Double.parseDouble(q.getOrDefault("radius", "5000")) / 1000;
        String type = q.getOrDefault("type", "");
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            if ((type.isEmpty() || p.types.contains(type)) && km(at[0], at[1], p.lat, p.lng) <= radiusKm) {
                found.add(p);
            }
        }
        // Results are always nearest first, while Places nearby search ranks by prominence unless
        // rankby=distance is asked for.
        byDistance(found, at[0], at[1]);
        String token = q.getOrDefault("pagetoken", "");
        // A page token is just the offset of the next result and is usable at once, where a Places
        // token only becomes valid after a short delay.
        int from = token.startsWith("page-") ? Integer.parseInt(token.substring(5)) : 0;
        int to = Math.min(found.size(), from + PAGE_SIZE);
        StringBuilder b = new StringBuilder("{\"results\":[");
        for (int i = from; i < to; i++) {
            Place p = found.get(i);
            b.append(i > from ? "," : "").append("{\"name\":").append(str(p.name))
                    .append(",\"vicinity\":").append(str(p.address))
                    .append(",\"icon\":").append(str(iconUrl(p.types.get(0))))
                    .append(",\"geometry\":{\"location\":").append(latLng(p.lat, p.lng)).append("}")
                    .append(",\"types\":[");
            for (int t = 0; t < p.types.size(); t++) {
                b.append(t > 0 ? "," : "").append(str(p.types.get(t)));
            }
            b.append("]}");
        }
        b.append("],");
        if (to < found.size()) {
            b.append("\"next_page_token\":").append(str("page-" + to)).append(",");
        }
        return b.append("\"status\":").append(str(found.isEmpty() ? "ZERO_RESULTS" : "OK")).append("}").toString();
    }

    /**
     * Places of the country whose name holds the input, as "name, address".
     */
    String autocomplete(Map<String, String> q) {
        String input = q.getOrDefault("input", "").trim().toLowerCase(Locale.ROOT);
        String country = q.getOrDefault("components", "").replace("country:", "");
        StringBuilder b = new StringBuilder("{\"predictions\":[");
        boolean first = true;
        if (!input.isEmpty()) {
            for (Place p : places) {
                // Only a name substring counts, within the one country of the components filter;
                // without that filter nothing matches here, while Places would predict from
                // anywhere and match on more than names.
                if (p.country.equalsIgnoreCase(country) && p.name.toLowerCase(Locale.ROOT).contains(input)) {
                    b.append(first ? "" : ",").append("{\"description\":").append(str(p.name + ", " + p.address)).append("}");
                    first = false;
                }
            }
        }
        return b.append("],\"status\":").append(str(first ? "ZERO_RESULTS" : "OK")).append("}").toString();
    }

    /**
     * The address of the nearest place, when one is near enough.
     */
    String geocode(Map<String, String> q) {
        double[] at = point(q.get("latlng"));
        List<Place> found = new ArrayList<>();
        for (Place p : places) {
            // Gives at most one result, the nearest place within NEAR_KM, where reverse geocoding
            // returns several results of different types for a point.
            if (km(at[0], at[1], p.lat, p.lng) <= NEAR_KM) {
                found.add(p);
            }
        }
        if (found.isEmpty()) {
            return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
        }
        Place p = byDistance(found, at[0], at[1]).get(0);
        return "{\"results\":[{\"formatted_address\":" + str(p.address)
                + ",\"address_components\":[{\"long_name\":" + str(p.address) + ",\"short_name\":" + str(p.address)
                + ",\"types\":[\"route\"]},{\"long_name\":" + str(p.country) + ",\"short_name\":" + str(p.country)
                + ",\"types\":[\"country\",\"political\"]}],\"geometry\":{\"location\":" + latLng(p.lat, p.lng)
                + "}}],\"status\":\"OK\"}";
    }

    /**
     * Straight-line routes from the origin to the destination point, or to each place whose name
     * or address matches the destination text, nearest first.
     */
    String directions(Map<String, String> q) {
        double[] from = point(q.get("origin"));
        String destination = q.getOrDefault("destination", "").trim();
        boolean walking = "walking".equals(q.get("mode"));
        List<double[]> ends = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (destination.matches("-?[0-9.]+\\s*,\\s*-?[0-9.]+")) {
            ends.add(point(destination));
            names.add(destination);
        } else {
            String text = destination.toLowerCase(Locale.ROOT);
            List<Place> found = new ArrayList<>();
            for (Place p : places) {
                String full = (p.name + ", " + p.address).toLowerCase(Locale.ROOT);
                if (!text.isEmpty() && (full.equals(text) || p.name.toLowerCase(Locale.ROOT).contains(text)
                        || p.address.toLowerCase(Locale.ROOT).contains(text))) {
                    found.add(p);
                }
            }
            for (Place p : byDistance(found, from[0], from[1])) {
                ends.add(new double[]{p.lat, p.lng});
                names.add(p.address);
            }
        }
        // Routes are straight lines at a fixed 5 or 40 km/h, split into four equal steps, with one
        // route for each matching place, where Directions follows roads and gives alternatives
        // only when asked.
        double speedKmh = walking ? 5 : 40;
        StringBuilder b = new StringBuilder("{\"routes\":[");
        for (int r = 0; r < ends.size(); r++) {
            double[] to = ends.get(r);
            double meters = km(from[0], from[1], to[0], to[1]) * 1000;
            long seconds = Math.round(meters / 1000 / speedKmh * 3600);
            b.append(r > 0 ? "," : "").append("{\"legs\":[{\"start_location\":").append(latLng(from[0], from[1]))
                    .append(",\"end_location\":").append(latLng(to[0], to[1]))
                    .append(",\"end_address\":").append(str(names.get(r)))
                    .append(",\"distance\":{\"text\":").append(str(String.format(Locale.US, "%.1f km", meters / 1000)))
                    .append(",\"value\":").append(Math.round(meters)).append("}")
                    .append(",\"duration\":{\"text\":").append(str(Math.max(1, Math.round(seconds / 60.0)) + " mins"))
                    .append(",\"value\":").append(seconds).append("},\"steps\":[");
            int steps = 4;
            for (int s = 0; s < steps; s++) {
                double f0 = (double) s / steps;
                double f1 = (double) (s + 1) / steps;
                b.append(s > 0 ? "," : "").append("{\"start_location\":")
                        .append(latLng(from[0] + (to[0] - from[0]) * f0, from[1] + (to[1] - from[1]) * f0))
                        .append(",\"end_location\":")
                        .append(latLng(from[0] + (to[0] - from[0]) * f1, from[1] + (to[1] - from[1]) * f1)).append("}");
            }
            b.append("]}]}");
        }
        return b.append("],\"status\":").append(str(ends.isEmpty() ? "ZERO_RESULTS" : "OK")).append("}").toString();
    }

    /**
     * The nearest station's weather; sunrise and sunset are six in the morning and evening of
     * today at the station's solar time.
     */
    String weather(Map<String, String> q) {
        // Any units parameter is ignored and values go out as stored in the data file, while
        // OpenWeatherMap returns kelvin by default and converts on request.
        double lat = Double.parseDouble(q.get("lat"));
        double lon = Double.parseDouble(q.get("lon"));
        Station s = stations.get(0);
        for (Station c : stations) {
            if (km(lat, lon, c.lat, c.lng) < km(lat, lon, s.lat, s.lng)) {
                s = c;
            }
        }
        long now = System.currentTimeMillis() / 1000;
        long day = now - now % 86400;
        long sunrise = day + Math.round(6 * 3600 - s.lng * 240);
        long sunset = day + Math.round(18 * 3600 - s.lng * 240);
        return "{\"weather\":[{\"main\":" + str(s.main) + ",\"description\":" + str(s.description) + ",\"icon\":"
                + str(s.icon) + "}],\"main\":{\"temp\":" + s.temp + ",\"temp_min\":" + s.tempMin + ",\"temp_max\":"
                + s.tempMax + ",\"pressure\":" + s.pressure + ",\"humidity\":" + s.humidity + "},\"wind\":{\"speed\":"
                + s.windSpeed + ",\"deg\":" + s.windDeg + "},\"sys\":{\"sunrise\":" + sunrise + ",\"sunset\":" + sunset
                + "},\"dt\":" + now + ",\"name\":" + str(s.name) + "}";
    }

    /**
     * A small placeholder image, its colour taken from the path, so different images differ.
     */
    static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillOval(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }
}
