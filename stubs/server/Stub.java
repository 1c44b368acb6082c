// Stand-in server (not part of the app): answers, over HTTPS on 127.0.0.1, for the app's backend
// and the outside services its code names (they can't be had here). Core: the servers, routing by
// path, request parsing (query, form, multipart, JSON), the reply envelope, the store of uploaded
// objects and generated placeholder media. Areas register their handlers in files named
// *Endpoints.java (each with a static register()), found and called at start.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Stub {
    /** A handler returns a Map/List (sent as JSON), a Reply, or STREAMED after writing a stream. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Returned by a handler that has already written its reply through Req.stream(). */
    public static final Object STREAMED = new Object();

    /** Host that serves uploaded objects and task results, e.g. https://media.example/files/... */
    public static final String MEDIA_BASE = "https://media.example";

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static final Map<String, Handler> prefixes = new ConcurrentHashMap<>();
    private static final Map<String, Reply> objects = new ConcurrentHashMap<>();

    private Stub() {
    }

    // ---------------------------------------------------------------- registration

    /** Answers path on every host. */
    public static void on(String path, Handler h) {
        register(routes, path, h);
    }

    /** Answers path on one host only (for paths two hosts use with different meanings). */
    public static void on(String host, String path, Handler h) {
        register(routes, host + path, h);
    }

    /** Answers every path under prefix on host (host null: every host); the longest prefix wins. */
    public static void onPrefix(String host, String prefix, Handler h) {
        register(prefixes, (host == null ? "" : host) + prefix, h);
    }

    private static void register(Map<String, Handler> map, String key, Handler h) {
        if (map.putIfAbsent(key, h) != null) {
            throw new IllegalStateException("two handlers for " + key);
        }
    }

    // ---------------------------------------------------------------- replies

    /** The app's reply envelope for success: {"code":1,"msg":"success","result":...}. */
    public static Map<String, Object> ok(Object result) {
        return Json.obj("code", 1, "msg", "success", "result", result);
    }

    /** The app's reply envelope for a refusal: {"code":0,"msg":...,"result":null}. */
    public static Map<String, Object> fail(String msg) {
        return Json.obj("code", 0, "msg", msg, "result", null);
    }

    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply text(int status, String type, String text) {
            return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- stored objects and media

    /** Keeps bytes under path (e.g. an upload) and returns the URL that serves them back. */
    public static String store(String path, byte[] data, String type) {
        objects.put(path, new Reply(200, type == null ? typeOf(path) : type, data));
        return MEDIA_BASE + path;
    }

    public static byte[] stored(String path) {
        Reply r = objects.get(path);
        return r == null ? null : r.body;
    }

    public static String typeOf(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".webp")) return "image/webp";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".mp4") || p.endsWith(".mov")) return "video/mp4";
        if (p.endsWith(".mp3")) return "audio/mpeg";
        if (p.endsWith(".wav")) return "audio/wav";
        if (p.endsWith(".m4a") || p.endsWith(".aac")) return "audio/mp4";
        if (p.endsWith(".json") || p.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (p.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    /** A generated placeholder for a media path (by its extension), or null if it names none. */
    public static Reply placeholder(String path) {
        String type = typeOf(path);
        if (type.startsWith("image/")) {
            // Solid colour picked from the path, so different names give different pictures.
            int rgb = path.hashCode() & 0xffffff | 0x404040;
            return new Reply(200, "image/png", png(512, 512, rgb));
        }
        if (type.startsWith("video/")) return new Reply(200, "video/mp4", media("placeholder.mp4"));
        if (type.startsWith("audio/")) {
            byte[] mp3 = mediaFiles.get("placeholder.mp3");
            return mp3 != null ? new Reply(200, "audio/mpeg", mp3) : new Reply(200, "audio/wav", wav(1));
        }
        return null;
    }

    /** The media files made at start (by ffmpeg), read once so a later clean of target/ can't lose them. */
    private static final Map<String, byte[]> mediaFiles = new ConcurrentHashMap<>();

    /** A made media file, or (without ffmpeg) a small stand-in file of that name. */
    private static byte[] media(String name) {
        byte[] b = mediaFiles.get(name);
        return b != null ? b : ("placeholder " + name).getBytes(StandardCharsets.UTF_8);
    }

    /** A solid-colour RGB PNG of w x h. */
    public static byte[] png(int w, int h, int rgb) {
        try {
            byte[] raw = new byte[(w * 3 + 1) * h];
            for (int y = 0; y < h; y++) {
                int o = y * (w * 3 + 1);
                for (int x = 0; x < w; x++) {
                    raw[o + 1 + x * 3] = (byte) (rgb >> 16);
                    raw[o + 2 + x * 3] = (byte) (rgb >> 8);
                    raw[o + 3 + x * 3] = (byte) rgb;
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A mono 8 kHz 16-bit WAV tone of the given seconds. */
    public static byte[] wav(int seconds) {
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n * 2);
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(i * 2 * Math.PI * 440 / 8000) * 4000));
        return b.array();
    }

    // ---------------------------------------------------------------- requests

    /** One parsed request. Params hold query, form, multipart text fields and top-level JSON values. */
    public static final class Req {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final List<Upload> files = new ArrayList<>();
        public final byte[] body;
        public Object json;
        final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            h = h == null ? "" : h.toLowerCase(Locale.ROOT);
            this.host = h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
            this.path = ex.getRequestURI().getRawPath();
            this.query = ex.getRequestURI().getRawQuery();
            try (InputStream in = ex.getRequestBody()) {
                this.body = in.readAllBytes();
            }
            parseForm(query);
            String type = header("Content-Type");
            type = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/")) {
                parseMultipart(header("Content-Type"));
            } else if (body.length > 0 && (type.contains("json") || body[0] == '{' || body[0] == '[')) {
                try {
                    json = Json.read(new String(body, StandardCharsets.UTF_8));
                    if (json instanceof Map) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                            Object v = e.getValue();
                            if (v != null && !(v instanceof Map) && !(v instanceof List)) params.putIfAbsent(e.getKey().toString(), v.toString());
                        }
                    }
                } catch (RuntimeException notJson) {
                    json = null;
                }
            }
        }

        public String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The first non-empty param among names, or "". */
        public String p(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) return v;
            }
            return "";
        }

        public int pInt(int def, String... names) {
            try {
                return Integer.parseInt(p(names).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Sends 200 with the given content type and returns the body stream (chunked). */
        public OutputStream stream(String type) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, 0);
            log(200);
            return ex.getResponseBody();
        }

        void log(int status) {
            String ps = params.toString();
            if (ps.length() > 300) ps = ps.substring(0, 300) + "...";
            System.out.println(LocalDateTime.now() + " " + method + " " + host + path + " " + ps
                    + (files.isEmpty() ? "" : " files=" + files.size()) + " -> " + status);
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.put(k, v);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        private void parseMultipart(String contentType) {
            int bi = contentType.indexOf("boundary=");
            if (bi < 0) return;
            String boundary = contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the boundary
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (filename == null) {
                    params.put(name, new String(data, StandardCharsets.UTF_8));
                } else {
                    String ptype = null;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) ptype = line.substring(13).trim();
                    }
                    String safe = filename.replaceAll("[^A-Za-z0-9._-]", "_");
                    String stored = "/files/upload/" + State.nextId() + "/" + (safe.isEmpty() ? "file" : safe);
                    String url = store(stored, data, ptype == null || ptype.startsWith("application/octet") ? null : ptype);
                    files.add(new Upload(name, filename, url, data));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    /** A file sent in a multipart request; kept and served back at url. */
    public static final class Upload {
        public final String field;
        public final String filename;
        public final String url;
        public final byte[] data;

        Upload(String field, String filename, String url, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.url = url;
            this.data = data;
        }
    }

    // ---------------------------------------------------------------- dispatch

    private static void serve(HttpExchange ex) {
        Req req = null;
        try {
            req = new Req(ex);
            Object out = dispatch(req);
            if (out == STREAMED) {
                ex.getResponseBody().close();
                return;
            }
            Reply r = out instanceof Reply ? (Reply) out
                    : Reply.text(200, "application/json; charset=utf-8", Json.write(out));
            send(req, r);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
            try {
                if (req != null) send(req, Reply.text(500, "application/json; charset=utf-8", Json.write(fail(String.valueOf(t)))));
            } catch (IOException ignored) {
                // the client went away
            }
        } finally {
            ex.close();
        }
    }

    private static Object dispatch(Req req) throws Exception {
        Handler h = routes.get(req.host + req.path);
        if (h == null) h = routes.get(req.path);
        if (h == null) {
            String best = null;
            for (String k : prefixes.keySet()) {
                String full = req.host + req.path;
                boolean match = k.startsWith("/") ? req.path.startsWith(k) : full.startsWith(k);
                if (match && (best == null || k.length() > best.length())) best = k;
            }
            if (best != null) h = prefixes.get(best);
        }
        if (h != null) return h.handle(req);
        if (req.method.equals("GET") || req.method.equals("HEAD")) {
            Reply r = objects.get(req.path);
            if (r == null) r = placeholder(req.path);
            if (r != null) return r;
        }
        return new Reply(404, "application/json; charset=utf-8",
                Json.write(fail("no stand-in for " + req.method + " " + req.host + req.path)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(Req req, Reply r) throws IOException {
        HttpExchange ex = req.ex;
        byte[] body = r.body;
        int status = r.status;
        String range = req.header("Range");
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (range != null && status == 200 && range.startsWith("bytes=") && body.length > 0) {
            String[] ab = range.substring(6).split("-", -1);
            int a = ab[0].isEmpty() ? Math.max(0, body.length - Integer.parseInt(ab[1])) : Integer.parseInt(ab[0]);
            int b = ab[0].isEmpty() || ab[1].isEmpty() ? body.length - 1 : Math.min(body.length - 1, Integer.parseInt(ab[1]));
            if (a <= b) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + body.length);
                body = Arrays.copyOfRange(body, a, b + 1);
                status = 206;
            }
        }
        boolean head = req.method.equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        req.log(status);
    }

    static final String TOS_HOST = "tos-cn-shanghai.volces.com";
    static final String TOS_BUCKET = "appclient";

    /**
     * The object store: PUT/POST keeps the body under the object key (the path; on the bare host
     * the first path segment is the bucket), GET gives it back. The app then reads it through its
     * own media host at the same key, which the stored-object fallback of dispatch serves.
     */
    static Object objectStore(Req req) throws Exception {
        // On the bare host the first path segment is dropped whatever bucket it names, while the
        // bucket-named host keeps the whole path, so here all buckets share one key space; the
        // object store itself keeps each bucket's keys apart.
        String key = req.host.equals(TOS_HOST) ? req.path.replaceFirst("^/[^/]+", "") : req.path;
        if (req.method.equals("PUT") || req.method.equals("POST")) {
            if (key.isEmpty() || key.equals("/")) return Reply.text(400, "application/json", Json.write(fail("no object key")));
            String type = req.header("Content-Type");
            store(key, req.body, type == null || type.startsWith("application/octet") ? null : type);
            Reply r = new Reply(200, "application/json", new byte[0]);
            StringBuilder md5 = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(req.body)) md5.append(String.format("%02x", b));
            r.headers.put("ETag", "\"" + md5 + "\"");
            r.headers.put("x-tos-request-id", String.valueOf(State.nextId()));
            return r;
        }
        // Every method other than PUT and POST reaches this lookup, so a DELETE here answers with
        // the object and leaves it stored, unlike the object store, where DELETE removes the key.
        Reply r = objects.get(key);
        return r != null ? r : Reply.text(404, "application/json", Json.write(fail("NoSuchKey " + key)));
    }

    // ---------------------------------------------------------------- start

    /** Args: keystore media-dir port... (the keystore password is changeit). */
    public static void main(String[] args) throws Exception {
        File keystore = new File(args[0]);
        File[] made = new File(args[1]).listFiles();
        for (File f : made == null ? new File[0] : made) mediaFiles.put(f.getName(), Files.readAllBytes(f.toPath()));
        on("/stub/ping", req -> ok("pong"));
        on("/stub/events", req -> { synchronized (State.class) { return ok(new ArrayList<>(State.events)); } });
        onPrefix(null, "/files/result/", State::serveResult);
        onPrefix(TOS_HOST, "/", Stub::objectStore);
        onPrefix(TOS_BUCKET + "." + TOS_HOST, "/", Stub::objectStore);
        loadAreas();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(keystore)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        for (int i = 2; i < args.length; i++) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[i])), 128);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", Stub::serve);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            System.out.println("stand-in server on 127.0.0.1:" + args[i]);
        }
    }

    /** Calls register() of every *Endpoints class compiled beside this one. */
    private static void loadAreas() throws Exception {
        File dir = new File(Stub.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        String[] names = dir.list((d, n) -> n.endsWith("Endpoints.class") && !n.contains("$"));
        Arrays.sort(names);
        for (String n : names) {
            String cls = n.substring(0, n.length() - 6);
            Class.forName(cls).getDeclaredMethod("register").invoke(null);
            System.out.println("registered " + cls);
        }
    }
}
