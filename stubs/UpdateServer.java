/*
 * Stand-in for the update server: serves the newest release of a product from a folder of APK files
 * named PRODUCT-VERSIONCODE.apk. GET /PRODUCT answers "VERSIONCODE FILE" for the highest version code
 * found there; GET /PRODUCT/FILE sends that file.
 * Usage: java stubs/UpdateServer.java FOLDER [PORT]; it prints the port it listens on.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {
    public static void main(String[] args) throws IOException {
        File folder = new File(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            byte[] body = null;
            if (path.length == 2) {
                body = newest(folder, path[1]);
            } else if (path.length == 3 && path[2].startsWith(path[1] + "-") && new File(folder, path[2]).isFile()) {
                body = Files.readAllBytes(new File(folder, path[2]).toPath());
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println(server.getAddress().getPort());
    }

    /** "VERSIONCODE FILE" of the product's release with the highest version code, or null where it has none. */
    static byte[] newest(File folder, String product) {
        Pattern release = Pattern.compile(Pattern.quote(product) + "-(\\d+)\\.apk");
        String best = null;
        long bestVersion = -1;
        String[] names = folder.list();
        for (String name : names == null ? new String[0] : names) {
            Matcher m = release.matcher(name);
            long version = m.matches() ? Long.parseLong(m.group(1)) : -1;
            if (version > bestVersion) {
                bestVersion = version;
                best = name;
            }
        }
        return best == null ? null : (bestVersion + " " + best).getBytes();
    }
}
