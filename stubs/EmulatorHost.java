/*
 * Stand-in for the emulator host app, which the plugin finds on the device over plain HTTP.
 * It listens on localhost and answers the plugin's availability request, GET /availability.
 * Usage: java stubs/EmulatorHost.java [PORT]; it prints the port it listens on.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;

public class EmulatorHost {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/availability", exchange -> {
            byte[] body = "available".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }
}
