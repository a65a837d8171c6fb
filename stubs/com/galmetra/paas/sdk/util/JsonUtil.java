// Stand-in for the maker's service SDK: JSON conversion over Gson, Dates as epoch millis.
package com.galmetra.paas.sdk.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

public class JsonUtil {
	public static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(d.getTime()))
			.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (j, t, c) -> new Date(j.getAsLong()))
			.create();

	public static String toJson(Object o) {
		return GSON.toJson(o);
	}

	public static <T> T toObject(String json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}

	public static <T> T toObject(String json, Type type) {
		return GSON.fromJson(json, type);
	}
}
