/*
 * Stand-in for the game's pack server (downloads.example / www.packserver.example), which is not
 * rebuilt: a small HTTP server on this machine that serves the files under a root folder by the
 * request's path, so /finddifferences/filename.txt is <root>/finddifferences/filename.txt. The
 * game keeps its server names; runs reach this server through the JVM's http.proxyHost and
 * http.proxyPort, so requests arrive with absolute URIs, and only the URI's path is used. The
 * folder it is meant to serve is stubs/packserver/ itself.
 */
package packserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PackServer {

    private final File root;
    private final int port;
    private HttpServer server;
    private ExecutorService executor;

    /** Serves root on port; port 0 takes any free port (see getPort after start). */
    public PackServer(File root, int port) {
        this.root = root;
        this.port = port;
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Pack server cannot listen on port " + port, e);
        }
        server.createContext("/", new FileHandler());
        executor = Executors.newFixedThreadPool(2);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Answers GET and HEAD with the file the path names under root, or 404. */
    private final class FileHandler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String method = exchange.getRequestMethod();
                if (!method.equals("GET") && !method.equals("HEAD")) {
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_BAD_METHOD, -1);
                    return;
                }
                File file = resolve(exchange.getRequestURI().getPath());
                if (file == null) {
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type",
                        file.getName().endsWith(".txt") ? "text/plain; charset=utf-8"
                                : file.getName().endsWith(".xml") ? "text/xml" : "application/octet-stream");
                if (method.equals("HEAD")) {
                    exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, -1);
                    return;
                }
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length == 0 ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } finally {
                exchange.close();
            }
        }

        /** The regular file at path under root, or null when there is none or it lies outside. */
        private File resolve(String path) throws IOException {
            if (path == null) {
                return null;
            }
            File base = root.getCanonicalFile();
            File file = new File(base, path).getCanonicalFile();
            if (!file.toPath().startsWith(base.toPath()) || !file.isFile()) {
                return null;
            }
            return file;
        }
    }
}
