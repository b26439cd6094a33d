// Stand-in for the game's server (not rebuilt): serves scenario files and logs player actions.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Local HTTP server: GET /scenario/{id} and POST /action. */
public final class GameServer {
    private final HttpServer server;

    private GameServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving on 127.0.0.1:port the files in scenarioDir. */
    public static GameServer start(int port, File scenarioDir) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/scenario/", ex -> {
            String id = ex.getRequestURI().getPath().substring("/scenario/".length());
            File f = new File(scenarioDir, id);
            if (id.isEmpty() || id.contains("/") || id.contains("..") || !f.isFile()) {
                send(ex, 404, "Not Found".getBytes(StandardCharsets.UTF_8));
            } else {
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                send(ex, 200, Files.readAllBytes(f.toPath()));
            }
        });
        s.createContext("/action", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("GameServer: action " + body);
            send(ex, 200, "OK".getBytes(StandardCharsets.UTF_8));
        });
        s.start();
        return new GameServer(s);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    public void stop() {
        server.stop(0);
    }
}
