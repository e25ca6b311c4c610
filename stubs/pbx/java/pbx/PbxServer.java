// Stand-in for the PBX's REST API (hoduphone_api): a local HTTPS server on port 443 of the address
// that HOST resolves to (127.0.0.1 through stubs/pbx/hosts-1) that
// serves the app's ApiInterface paths from the in-memory state in PbxState.
package pbx;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Paths are served under /hoduphone_api/ and /hoduphone_api/v&lt;version&gt;/ alike. Every path
 * needs the HoduAuth header; all but the open ones (login, version, forgot password) also need a
 * valid auth_token in the body. Handlers live in one map keyed by path; each API area registers
 * its own (see AccountApi). File routes answer GET with neither (download links, see SmsApi).
 */
public final class PbxServer {
    public static final String HOST = "sip.voiceapp.example";
    public static final int PORT = 443;

    /** A handler gets the parsed request and returns the JSON body of a 200 answer. */
    public interface Handler {
        Object handle(Request request);
    }

    /** An answer other than 200; its body is {"status":"error","message":...}. */
    public static final class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A file part of a multipart request. */
    public static final class FilePart {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A parsed request: JSON body (or the text parts of a multipart body) and its files. */
    public static final class Request {
        public final String path;
        public final JsonObject body;
        public final List<FilePart> files;
        /** The caller's extension and tenant, set for paths that need an auth token. */
        public JsonObject extension;
        public JsonObject tenant;

        Request(String path, JsonObject body, List<FilePart> files) {
            this.path = path;
            this.body = body;
            this.files = files;
        }

        /** The first of the keys present with a non-null value, as a string; else null. */
        public String str(String... keys) {
            for (String key : keys) {
                JsonElement e = body.get(key);
                if (e != null && !e.isJsonNull()) {
                    return e.isJsonPrimitive() ? e.getAsString() : e.toString();
                }
            }
            return null;
        }

        /** Like str, but an absent or empty value answers 400. */
        public String required(String... keys) {
            String value = str(keys);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(400, keys[0] + " is required");
            }
            return value.trim();
        }
    }

    static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final Map<String, Handler> FILE_ROUTES = new HashMap<>();
    private static final Pattern VERSION_SEGMENT = Pattern.compile("v[0-9.]*");
    private static final Pattern DISPOSITION_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILE = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    static final PbxState STATE = new PbxState();
    private static final List<Map<String, String>> PUSHES = new ArrayList<>();
    private static HttpsServer server;
    private static ExecutorService executor;

    static {
        AccountApi.register();
        PushApi.register();
        ChatApi.register();
        CallLogApi.register();
        ForwardApi.register();
        SmsApi.register();
        FaxApi.register();
        VoiceMailApi.register();
        CallApi.register();
        ContactApi.register();
    }

    private PbxServer() {
    }

    /** Registers a path that needs a valid auth token. */
    public static void route(String path, Handler handler) {
        ROUTES.put(path, new Route(false, handler));
    }

    /** Registers a path that needs only the HoduAuth header. */
    public static void openRoute(String path, Handler handler) {
        ROUTES.put(path, new Route(true, handler));
    }

    /**
     * Registers a path served by GET with neither header nor token (a download link the app hands
     * to DownloadManager or a viewer); the handler gets the query parameters and answers a FilePart.
     */
    public static void fileRoute(String path, Handler handler) {
        FILE_ROUTES.put(path, handler);
    }

    public static PbxState state() {
        return STATE;
    }

    /** Drops every change and reloads the seed file. */
    public static void reset() {
        STATE.reset();
        synchronized (STATE) {
            PushApi.reset();
        }
        takePushes();
    }

    /** Sends a push (its data) to the app's device; the test host delivers it as Firebase would. */
    static void push(Map<String, String> data) {
        synchronized (PUSHES) {
            PUSHES.add(data);
        }
    }

    /** The pushes sent since the last call, oldest first. */
    public static List<Map<String, String>> takePushes() {
        synchronized (PUSHES) {
            List<Map<String, String>> out = new ArrayList<>(PUSHES);
            PUSHES.clear();
            return out;
        }
    }

    /**
     * Writes the certificate into the trust store named by javax.net.ssl.trustStore, then listens.
     * Does nothing when already started.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            if (!STATE.loaded()) {
                STATE.reset();
            }
            HeldCertificate[] certs = certificates();
            writeTrustStore(certs[0]);
            HandshakeCertificates tls = new HandshakeCertificates.Builder()
                    .heldCertificate(certs[1], certs[0].certificate())
                    .build();
            HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 50);
            s.setHttpsConfigurator(new HttpsConfigurator(tls.sslContext()));
            s.createContext("/", PbxServer::exchange);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "pbx-stand-in");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
        } catch (Exception e) {
            throw new IllegalStateException("PBX stand-in failed to start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Runtime.getRuntime().addShutdownHook(new Thread(PbxServer::stop));
        System.out.println("PBX stand-in listening on https://127.0.0.1:" + PORT + " for " + HOST
                + ", trust store " + trustStorePath());
        Thread.currentThread().join();
    }

    /**
     * Root and server certificate, made once per JVM. They are kept as PEM in system properties so
     * that a second class loader (e.g. another Robolectric sandbox) finds the same ones.
     */
    private static HeldCertificate[] certificates() {
        String rootPem = System.getProperty("pbx.stand-in.root");
        String serverPem = System.getProperty("pbx.stand-in.server");
        if (rootPem == null || serverPem == null) {
            HeldCertificate root = new HeldCertificate.Builder()
                    .commonName("PBX stand-in root")
                    .certificateAuthority(0)
                    .duration(3650, TimeUnit.DAYS)
                    .build();
            HeldCertificate leaf = new HeldCertificate.Builder()
                    .commonName(HOST)
                    .addSubjectAlternativeName(HOST)
                    .addSubjectAlternativeName("localhost")
                    .addSubjectAlternativeName("127.0.0.1")
                    .duration(3650, TimeUnit.DAYS)
                    .signedBy(root)
                    .build();
            rootPem = root.certificatePem() + root.privateKeyPkcs8Pem();
            serverPem = leaf.certificatePem() + leaf.privateKeyPkcs8Pem();
            System.setProperty("pbx.stand-in.root", rootPem);
            System.setProperty("pbx.stand-in.server", serverPem);
        }
        return new HeldCertificate[] {HeldCertificate.decode(rootPem), HeldCertificate.decode(serverPem)};
    }

    private static String trustStorePath() {
        return System.getProperty("javax.net.ssl.trustStore", "target/pbx-truststore.p12");
    }

    /** The PKCS12 trust store the clients read, plus the root as PEM beside it (for curl). */
    private static void writeTrustStore(HeldCertificate root) throws Exception {
        File file = new File(trustStorePath()).getAbsoluteFile();
        file.getParentFile().mkdirs();
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, password);
        store.setCertificateEntry("pbx-stand-in-root", root.certificate());
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, password);
        }
        Files.write(new File(file.getParentFile(), "pbx-ca.pem").toPath(),
                root.certificatePem().getBytes(StandardCharsets.UTF_8));
    }

    private static void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        Object answer;
        try {
            answer = dispatch(ex);
        } catch (ApiError e) {
            code = e.code;
            answer = error(e.getMessage());
        } catch (IOException e) {
            code = 400;
            answer = error("Malformed request body (" + e + ")");
        } catch (RuntimeException e) {
            code = 500;
            answer = error(String.valueOf(e));
        }
        byte[] bytes = answer instanceof FilePart ? ((FilePart) answer).bytes : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof FilePart ? ((FilePart) answer).contentType : "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("message", message);
        return o;
    }

    private static Object dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/hoduphone_api/")) {
            throw new ApiError(404, "No such path: " + path);
        }
        path = path.substring("/hoduphone_api/".length());
        int slash = path.indexOf('/');
        if (slash > 0 && VERSION_SEGMENT.matcher(path.substring(0, slash)).matches()) {
            path = path.substring(slash + 1);
        }
        if ("GET".equals(ex.getRequestMethod()) && FILE_ROUTES.containsKey(path)) {
            JsonObject query = new JsonObject();
            for (String pair : String.valueOf(ex.getRequestURI().getQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                query.addProperty(kv[0], kv.length > 1 ? kv[1] : "");
            }
            synchronized (STATE) {
                return FILE_ROUTES.get(path).handle(new Request(path, query, new ArrayList<>()));
            }
        }
        Route route = ROUTES.get(path);
        if (route == null) {
            throw new ApiError(404, "No such path: " + path);
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            throw new ApiError(405, "Only POST is served");
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Request request = parse(path, raw, type == null ? "" : type);
        synchronized (STATE) {
            if (!STATE.hoduAuth().equals(ex.getRequestHeaders().getFirst("HoduAuth"))) {
                throw new ApiError(403, "Invalid HoduAuth header");
            }
            if (!route.open) {
                authenticate(request);
            }
            return route.handler.handle(request);
        }
    }

    private static Request parse(String path, byte[] raw, String type) throws IOException {
        JsonObject body = new JsonObject();
        List<FilePart> files = new ArrayList<>();
        if (type.startsWith("multipart/")) {
            try (MultipartReader reader = new MultipartReader(ResponseBody.create(raw, MediaType.parse(type)))) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                    Matcher name = DISPOSITION_NAME.matcher(disposition);
                    Matcher file = DISPOSITION_FILE.matcher(disposition);
                    byte[] bytes = part.body().readByteArray();
                    String partName = name.find() ? name.group(1) : "";
                    if (file.find()) {
                        files.add(new FilePart(partName, file.group(1), part.headers().get("Content-Type"), bytes));
                    } else {
                        body.addProperty(partName, new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            }
        } else if (raw.length > 0) {
            try {
                JsonElement json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    body = json.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                throw new ApiError(400, "The body is not JSON");
            }
        }
        return new Request(path, body, files);
    }

    /**
     * The token names the extension; any extension number, user name or tenant the caller also
     * sends must be that extension's.
     */
    private static void authenticate(Request request) {
        JsonObject ext = STATE.extensionByToken(request.str("auth_token"));
        if (ext == null) {
            throw new ApiError(403, "Invalid or expired auth token");
        }
        JsonObject tenant = STATE.tenantOf(ext);
        for (String key : new String[] {"extension_number", "ext_number", "username"}) {
            String claimed = request.str(key);
            if (claimed != null && !claimed.isEmpty() && !PbxState.isExtension(ext, claimed)) {
                throw new ApiError(403, "The auth token does not belong to " + claimed);
            }
        }
        String claimedTenant = request.str("tenant_id");
        if (claimedTenant != null && !claimedTenant.isEmpty() && !PbxState.isTenant(tenant, claimedTenant)) {
            throw new ApiError(403, "The auth token does not belong to tenant " + claimedTenant);
        }
        request.extension = ext;
        request.tenant = tenant;
    }
}
