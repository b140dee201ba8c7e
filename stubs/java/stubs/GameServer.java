package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's game server, which can't be had: serves the data files of
 * stubs/data/server (getGames.php, getSlider.php, getAds.php and the game zips under Games/) on
 * this machine, to any method; a path it does not hold answers 404.
 */
public class GameServer {

    /** Starts the server on a free port of this machine and returns its base URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = GameServer.class.getResourceAsStream("/server" + exchange.getRequestURI().getPath());
                if (in == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, read);
                    }
                    in.close();
                    boolean head = exchange.getRequestMethod().equals("HEAD");
                    exchange.sendResponseHeaders(200, head ? -1 : body.size());
                    if (!head) {
                        exchange.getResponseBody().write(body.toByteArray());
                    }
                }
                exchange.close();
            }
        });
        server.start();
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }
}
