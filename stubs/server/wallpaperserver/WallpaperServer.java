/*
 * Stand-in for the wallpaper server that the app's WallpaperLoadTask reads, on this machine's loopback address.
 * GET /wallpapers/TAB answers a JSON array of the URLs of the images in FOLDER/TAB/; GET /images/TAB/NAME answers
 * that image. Run alone: java -cp target/test-classes wallpaperserver.WallpaperServer [port], from the
 * project's root (port 8765 by default, the app's default address).
 */
package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class WallpaperServer {

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        server.createContext("/wallpapers/", exchange -> {
            String tab = exchange.getRequestURI().getPath().substring("/wallpapers/".length());
            String[] names = new File(folder, tab).list();
            if (names == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Arrays.sort(names);
            StringBuilder json = new StringBuilder("[");
            for (String name : names) {
                json.append(json.length() > 1 ? "," : "").append('"').append(base).append("/images/")
                        .append(tab).append('/').append(name).append('"');
            }
            send(exchange, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/images/", exchange -> {
            File image = new File(folder, exchange.getRequestURI().getPath().substring("/images/".length()));
            if (image.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, new File("stubs/wallpapers"));
        System.out.println("wallpaper server on port " + port);
    }
}
