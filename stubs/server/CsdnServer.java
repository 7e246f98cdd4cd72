// Stand-in for api.csdn.net (/blog on port 80, /oauth2 on 443) and img-blog.csdn.net (443, key store in stubs/jvm).
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import javax.net.ssl.SSLContext;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.stream.Collectors.joining;

public class CsdnServer {
    static List<String> users;
    static Map<String,String> tokens = new HashMap<>();
    /**
     * Articles are held only in memory, keyed by user name and then article id, so they are lost
     * when this stub stops, unlike the real blog service, which keeps them.
     */
    static Map<String,Map<String,Map<String,String>>> articles = new HashMap<>();
    static int nextId = 1;

    public static void main(String[] args) throws Exception {
        users = Arrays.asList(args);
        HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
        http.createContext("/blog", CsdnServer::api);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        https.createContext("/", CsdnServer::image);
        https.createContext("/oauth2", CsdnServer::api);
        https.start();
    }

    static void api(HttpExchange ex) throws IOException {
        Map<String,String> p = params(new String(ex.getRequestBody().readAllBytes(), UTF_8));
        String path = ex.getRequestURI().getPath(), user = tokens.get(p.remove("access_token")), reply = null;
        Map<String,Map<String,String>> mine = articles.computeIfAbsent(user, u -> new LinkedHashMap<>());
        if (path.equals("/oauth2/access_token")) {
            String token = UUID.randomUUID().toString();
            reply = "{\"code\":401,\"msg\":\"wrong user or password\"}";
            if (users.contains(p.get("username") + ":" + p.get("password"))) {
                tokens.put(token, p.get("username"));
                // The reply says the token expires after 7200 seconds, but this stub never drops a
                // token from the tokens map, so it stays valid until the process stops.
                reply = "{\"access_token\":\"" + token + "\",\"expires_in\":7200}";
            }
        } else if (user == null) {
            reply = "{\"code\":401,\"msg\":\"invalid access_token\"}";
        } else if (path.equals("/blog/savearticle")) {
            if (!mine.containsKey(p.get("id"))) {
                p.put("id", "" + nextId++);
            }
            mine.computeIfAbsent(p.get("id"), id -> new HashMap<>()).putAll(p);
            reply = "{\"id\":" + p.get("id") + "}";
        } else if (path.equals("/blog/getarticlelist")) {
            String list = mine.values().stream().skip(Integer.parseInt(p.get("page")) * 10 - 10).limit(10)
                    .map(CsdnServer::json).collect(joining(","));
            reply = "{\"list\":[" + list + "]}";
        }
        send(ex, reply == null ? null : reply.getBytes(UTF_8));
    }

    static void image(HttpExchange ex) throws IOException {
        String referer = ex.getRequestHeaders().getFirst("Referer");
        Path file = Paths.get("stubs/img", ex.getRequestURI().getPath());
        if (Files.isRegularFile(file) && (referer == null || !"blog.csdn.net".equals(URI.create(referer).getHost()))) {
            file = Paths.get("stubs/img/hotlink.png");
        }
        send(ex, Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
    }

    static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        ex.getResponseBody().write(body == null ? new byte[0] : body);
        ex.close();
    }

    static Map<String,String> params(String s) {
        Map<String,String> p = new HashMap<>();
        for (String pair : s.split("&")) {
            String[] kv = URLDecoder.decode(pair, UTF_8).split("=", 2);
            p.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return p;
    }

    static String json(Map<String,String> map) {
        return map.entrySet().stream().map(e -> quote(e.getKey()) + ":" + quote(e.getValue()))
                .collect(joining(",", "{", "}"));
    }

    static String quote(String s) {
        return s.chars().mapToObj(c -> c < ' ' || c == '"' || c == '\\' ? String.format("\\u%04x", c) : "" + (char) c)
                .collect(joining("", "\"", "\""));
    }
}
