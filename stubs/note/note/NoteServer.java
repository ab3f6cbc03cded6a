/*
 * Stand-in for the host of the shared note that lists the tail whitelist: that host can't be had
 * here; see README. It serves the text it is given over HTTP on 127.0.0.1.
 */
package note;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class NoteServer implements AutoCloseable {
    private final HttpServer server;

    public NoteServer(String note) throws IOException {
        final byte[] body = note.getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The note's address. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/note";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
