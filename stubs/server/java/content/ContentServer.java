// Stand-in for the content hosts that the app names, which cannot be had here (README: stubs/).
package content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the content hosts that the app names (wallpapers.example and icons.example), which
 * can't be had here. It listens on 127.0.0.1, and the app reaches it through the JVM's
 * http.proxyHost and http.proxyPort with its URLs unchanged. It answers by path from one folder:
 * the exit-app list from exit_apps.txt, one row a line (icon@@@package@@@text), sent as
 * {"data":[{"data_exit":"the lines joined by \n"}]}; the icons from icons/NAME.png, 404 for a
 * name that it lacks.
 */
public class ContentServer {

    public static HttpServer start(final Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = null;
                if (path.equals("/www/voodoo/get_prowalls_allLWP.php")) {
                    String rows = String.join("\n", Files.readAllLines(folder.resolve("exit_apps.txt")));
                    body = ("{\"data\":[{\"data_exit\":\"" + rows.replace("\\", "\\\\").replace("\"", "\\\"")
                            .replace("\n", "\\n") + "\"}]}").getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().set("Content-Type", "application/json");
                } else if (path.startsWith("/www/voodoo/icon/")) {
                    Path icon = folder.resolve("icons").resolve(Paths.get(path).getFileName());
                    if (Files.isRegularFile(icon)) {
                        body = Files.readAllBytes(icon);
                        exchange.getResponseHeaders().set("Content-Type", "image/png");
                    }
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            }
        });
        server.start();
        // Every plain HTTP request of this JVM now goes to this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }
}
