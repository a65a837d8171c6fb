// Server stand-in for the open-platform server that the app's services call (JDK HttpServer + Gson).
// POST /open/<Service>/<method> runs openserver.<Service>Impl.<method> on the in-memory seed data from
// stubs/openserver/data.json (read from the project's folder); POST /upload keeps a file and GET /files/<id> returns it; any other
// GET answers a plain page naming its path (a grey PNG for .png), so the URLs that the data hands out show.
// Each call is logged on stdout.
package openserver;

import com.galmetra.paas.sdk.domain.SdkException;
import com.galmetra.paas.sdk.util.JsonUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OpenServer {
	private static OpenServer current;
	private static final ThreadLocal<String> USER = new ThreadLocal<String>();
	private static final ThreadLocal<String> NEW_SESSION = new ThreadLocal<String>();

	private final HttpServer http;
	private final JsonObject data;
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	private OpenServer(int port) throws IOException {
		try (InputStream in = new FileInputStream("stubs/openserver/data.json")) {
			data = JsonUtil.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
	}

	/** Starts a server with fresh seed data on the given port (0: a free one). */
	public static synchronized OpenServer start(int port) throws IOException {
		OpenServer server = new OpenServer(port);
		server.http.start();
		current = server;
		System.out.println("[openserver] listening on " + server.address());
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** host:port, the form of the app's open_server_name setting. */
	public String address() {
		return "127.0.0.1:" + port();
	}

	public static JsonObject data() {
		return current.data;
	}

	public static String userId() {
		return USER.get();
	}

	public static void signIn(String userId) {
		String session = UUID.randomUUID().toString();
		current.sessions.put(session, userId);
		USER.set(userId);
		NEW_SESSION.set(session);
	}

	/** Whether the item's "userIds" hold the user. */
	public static boolean isFor(JsonObject item, String userId) {
		return userId != null && item.getAsJsonArray("userIds").contains(new JsonPrimitive(userId));
	}

	public static String url(String path) {
		return "http://" + current.address() + path;
	}

	public static <T> T read(JsonElement json, Type type) {
		return JsonUtil.GSON.fromJson(json, type);
	}

	public static JsonElement json(Object o) {
		return JsonUtil.GSON.toJsonTree(o);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = readAll(ex.getRequestBody());
		int status = 200;
		String reply;
		try {
			if (path.startsWith("/files/")) {
				byte[] file = files.get(path.substring(7));
				send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
				log(ex, path, file == null ? 404 : 200);
				return;
			} else if (path.equals("/upload")) {
				String id = UUID.randomUUID().toString();
				files.put(id, body);
				JsonObject o = new JsonObject();
				o.addProperty("storedFileId", id);
				o.addProperty("signedUrl", "http://" + address() + "/files/" + id);
				reply = o.toString();
			} else if (path.startsWith("/open/") && path.split("/").length == 4) {
				reply = call(path.split("/")[2], path.split("/")[3], ex.getRequestHeaders().getFirst("session"),
						new String(body, StandardCharsets.UTF_8));
			} else {
				send(ex, 200, page(path));
				log(ex, path, 200);
				return;
			}
		} catch (ServerError e) {
			status = 500;
			JsonObject o = new JsonObject();
			o.addProperty("errorCode", SdkException.SERVER_ERROR);
			o.addProperty("message", "server error {cause:" + e.getMessage() + "}}");
			JsonObject causes = new JsonObject();
			causes.addProperty(e.causeKey, e.getMessage());
			o.add("causes", causes);
			reply = o.toString();
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			JsonObject o = new JsonObject();
			o.addProperty("errorCode", SdkException.SERVER_ERROR);
			o.addProperty("message", "server error {cause:" + e + "}}");
			reply = o.toString();
		} finally {
			USER.remove();
		}
		String session = NEW_SESSION.get();
		NEW_SESSION.remove();
		if (session != null) {
			ex.getResponseHeaders().set("session", session);
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		send(ex, status, reply.getBytes(StandardCharsets.UTF_8));
		log(ex, path, status);
	}

	private String call(String service, String methodName, String session, String body) throws Exception {
		Class<?> impl = Class.forName("openserver." + service + "Impl");
		JsonArray args = body.isEmpty() ? new JsonArray() : JsonUtil.GSON.fromJson(body, JsonArray.class);
		for (Method m : impl.getMethods()) {
			if (m.getName().equals(methodName) && m.getParameterCount() == args.size()) {
				Type[] types = m.getGenericParameterTypes();
				Object[] values = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					values[i] = JsonUtil.GSON.fromJson(args.get(i), types[i]);
				}
				USER.set(session == null ? null : sessions.get(session));
				Object result;
				synchronized (data) {
					try {
						result = m.invoke(impl.getDeclaredConstructor().newInstance(), values);
					} catch (InvocationTargetException e) {
						throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
					}
				}
				return JsonUtil.toJson(result);
			}
		}
		throw new NoSuchMethodException(service + "." + methodName);
	}

	/** The pages and images that the data hands out: a plain page naming its path, or a solid grey PNG. */
	private static byte[] page(String path) throws IOException {
		if (!path.endsWith(".png")) {
			return ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
		}
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(java.awt.Color.GRAY);
		g.fillRect(0, 0, 64, 64);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static void log(HttpExchange ex, String path, int status) {
		System.out.println("[openserver] " + ex.getRequestMethod() + " " + path + " -> " + status);
	}

	private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) {
			buf.write(b, 0, n);
		}
		return buf.toByteArray();
	}
}
