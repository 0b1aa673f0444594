/*
 * Stand-in for the school's server, which no registry serves: a small JDK HttpServer on 127.0.0.1
 * that answers the app's REST calls from the records in stubs/school-server/data/*.json.
 * The last segment of the request path names the route (the ApiInterface method name); each route
 * is declared in a data file (see the README there) and answered by Routes from the request's own
 * parameters and the records. Saves are kept in memory for the life of the server.
 * A path whose last segment names no route, in a folder that a route is named by ("/files/"), goes to that
 * route: it answers about the records that name the address (a made file, a page).
 * POST /soap answers a SOAP 1.1 call the same way: the call element names the route, and the
 * answer goes back as the text of {Method}Result.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SchoolServer {

    public static final String DATA_DIR = "stubs/school-server/data";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final Routes routes;

    private SchoolServer(HttpServer server, Routes routes) {
        this.server = server;
        this.routes = routes;
    }

    /** Starts on 127.0.0.1:port (0 = a free port), with the records of every *.json in DATA_DIR. */
    public static SchoolServer start(int port) throws IOException {
        Routes routes = new Routes(loadData(Paths.get(DATA_DIR)));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        SchoolServer instance = new SchoolServer(server, routes);
        server.createContext("/", instance::handle);
        server.start();
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The records of one table as they are now, saves included (for tests). */
    public JsonArray table(String name) {
        return routes.table(name);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer s = start(8086);
        System.out.println("school server on http://127.0.0.1:" + s.port() + "/");
    }

    /** Merges the "tables" (records appended) and "routes" of every data file, in name order. */
    static JsonObject loadData(Path dir) throws IOException {
        JsonObject tables = new JsonObject();
        JsonObject routes = new JsonObject();
        List<Path> files;
        try (Stream<Path> list = Files.list(dir)) {
            files = list.filter(p -> p.toString().endsWith(".json")).sorted().collect(Collectors.toList());
        }
        for (Path file : files) {
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
            if (data.has("tables")) {
                for (String name : data.getAsJsonObject("tables").keySet()) {
                    if (!tables.has(name)) {
                        tables.add(name, new JsonArray());
                    }
                    tables.getAsJsonArray(name).addAll(data.getAsJsonObject("tables").getAsJsonArray(name));
                }
            }
            if (data.has("routes")) {
                for (String name : data.getAsJsonObject("routes").keySet()) {
                    routes.add(name, data.getAsJsonObject("routes").get(name));
                }
            }
        }
        JsonObject all = new JsonObject();
        all.add("tables", tables);
        all.add("routes", routes);
        return all;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        JsonObject request = new JsonObject();
        readForm(exchange.getRequestURI().getRawQuery(), request);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("json") && body.trim().length() > 0) {
            JsonElement json = new JsonParser().parse(body);
            if (json.isJsonObject()) {
                for (String key : json.getAsJsonObject().keySet()) {
                    request.add(key, json.getAsJsonObject().get(key));
                }
            } else {
                request.add("body", json);
            }
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            readForm(body, request);
        } else if (type != null && type.contains("multipart/form-data")) {
            // each text part becomes a param; a file part is kept as its file name
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (split >= 0 && m.find()) {
                    request.addProperty(m.group(1), m.group(3) != null ? m.group(3) : part.substring(split + 4).replaceAll("\r\n$", ""));
                }
            }
        }
        // POST /soap: the first element under Body names the route, its child elements are the params
        Element soapCall = null;
        if ("soap".equals(name)) {
            soapCall = readSoap(body, request);
            name = soapCall.getLocalName();
        }
        Routes.Answer result = routes.answer(name, request);
        if (result == null && soapCall == null && routes.folderRoute(path) != null) {
            // no route by that name: the route named by the path's folder ("/files/") answers about its address
            request.addProperty("path", path);
            result = routes.answer(routes.folderRoute(path), request);
        }
        if (result == null) {
            JsonObject missing = new JsonObject();
            missing.addProperty("Status", 0);
            missing.addProperty("Message", "No route " + name);
            result = new Routes.Answer(404, missing);
        }
        JsonElement answer = result.body;
        // A text answer goes as plain text: the app reads Call<String> through the scalars converter;
        // a page for the app's WebViews (text starting with "<") goes as HTML.
        boolean text = answer.isJsonPrimitive() && answer.getAsJsonPrimitive().isString();
        byte[] out = (text ? answer.getAsString() : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (text ? (answer.getAsString().startsWith("<") ? "text/html" : "text/plain") : "application/json") + "; charset=utf-8");
        if (result.bytes != null) {
            out = result.bytes;
            exchange.getResponseHeaders().set("Content-Type", result.type);
        }
        if (soapCall != null) {
            // the answer's text goes as the text of {Method}Result inside {Method}Response
            String method = soapCall.getLocalName();
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<" + method + "Response xmlns=\"" + soapCall.getNamespaceURI() + "\"><" + method + "Result>"
                    + new String(out, StandardCharsets.UTF_8).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
            out = xml.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        }
        exchange.sendResponseHeaders(result.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The first element under the SOAP Body (the call); its child elements' texts go into the params. */
    private static Element readSoap(String body, JsonObject into) throws IOException {
        Element call;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node soapBody = factory.newDocumentBuilder().parse(new InputSource(new StringReader(body)))
                    .getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0);
            Node n = soapBody.getFirstChild();
            while (!(n instanceof Element)) {
                n = n.getNextSibling();
            }
            call = (Element) n;
        } catch (Exception e) {
            throw new IOException("Not a SOAP request: " + e, e);
        }
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                into.addProperty(n.getLocalName(), n.getTextContent());
            }
        }
        return call;
    }

    private static void readForm(String encoded, JsonObject into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.add(key, new JsonPrimitive(value));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
