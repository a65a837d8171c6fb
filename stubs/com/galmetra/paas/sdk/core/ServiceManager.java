// Stand-in for the maker's service SDK: a service interface becomes a proxy whose calls are JSON POSTs to
// SdkContext.openServerUrl + "/" + Service + "/" + method (body: the arguments as a JSON array).
package com.galmetra.paas.sdk.core;

import com.galmetra.paas.sdk.domain.SdkException;
import com.galmetra.paas.sdk.util.JsonUtil;
import com.galmetra.paas.sdk.util.SdkContext;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

public class ServiceManager {

	@SuppressWarnings("unchecked")
	public static <T> T getService(final Class<T> service) {
		return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class) {
				switch (method.getName()) {
					case "equals": return proxy == args[0];
					case "hashCode": return System.identityHashCode(proxy);
					default: return service.getName() + " proxy";
				}
			}
			String body = JsonUtil.toJson(args == null ? Collections.emptyList() : Arrays.asList(args));
			String reply = post(SdkContext.openServerUrl + "/" + service.getSimpleName() + "/" + method.getName(), body);
			Type type = method.getGenericReturnType();
			return type == void.class ? null : JsonUtil.toObject(reply, type);
		});
	}

	private static String post(String url, String body) {
		HttpURLConnection conn = null;
		int code;
		String text;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			Object session = SdkContext.attributes.get("session_");
			if (session != null) {
				conn.setRequestProperty("session", session.toString());
			}
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			code = conn.getResponseCode();
			String newSession = conn.getHeaderField("session");
			if (newSession != null) {
				SdkContext.attributes.put("session_", newSession);
			}
			text = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
		} catch (IOException e) {
			throw new SdkException(SdkException.CONNECT_ERROR, "cannot reach " + url + ": " + e, null, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (code == 200) {
			return text;
		}
		JsonObject error = null;
		try {
			error = JsonUtil.toObject(text, JsonObject.class);
		} catch (RuntimeException ignored) {
		}
		if (error == null || !error.has("errorCode")) {
			throw new SdkException(SdkException.CONNECT_ERROR, "HTTP " + code + " from " + url, null, null);
		}
		Map<String, String> causes = error.has("causes")
				? JsonUtil.<Map<String, String>>toObject(error.get("causes").toString(), new TypeToken<Map<String, String>>() {}.getType())
				: null;
		throw new SdkException(error.get("errorCode").getAsString(),
				error.has("message") ? error.get("message").getAsString() : null, causes, null);
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		try (InputStream is = in) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = is.read(b)) > 0; ) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		}
	}
}
