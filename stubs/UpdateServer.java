// Stand-in for the developer's site that the update check reads: serves the version code it was
// started with as a plain integer body, on every path.
// Run: java stubs/UpdateServer.java PORT VERSION_CODE, then start the app with
// -Dlunarcal.update.url=http://localhost:PORT/version
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UpdateServer {
    public static HttpServer start(int port, int versionCode) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        byte[] body = String.valueOf(versionCode).getBytes(StandardCharsets.US_ASCII);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving version code " + args[1] + " on http://localhost:" + server.getAddress().getPort() + "/version");
    }
}
