package app.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;

import app.json.JsonUtils;

/**
 * Reads values out of the JSON objects of a server answer, for the entity deserializers.
 * Missing values give the defaults of {@link JsonUtils}: 0, false or null.
 */
public final class JsonHelper {

	private JsonHelper() {
	}

	/**
	 * Builds one array element from one JSON element of an array.
	 */
	public interface ArrayItemFactory {
		/**
		 * Returns the element built from the given JSON element.
		 */
		Serializable deserialize(JsonElement element);
	}

	/** Returns the int under the key, or 0 when it is missing. */
	public static int getInt(JsonObject json, String key) {
		return JsonUtils.getInt(json, key);
	}

	/** Returns the int under the key, or 0 when it is missing. */
	public static int parseInt(JsonObject json, String key) {
		return JsonUtils.getInt(json, key);
	}

	/** Returns the int under the key, or null when it is missing. */
	public static Integer getOptionalInt(JsonObject json, String key) {
		JsonPrimitive primitive = JsonUtils.getPrimitive(json, key);
		return primitive != null ? Integer.valueOf(primitive.getAsInt()) : null;
	}

	/** Returns the int under the key, or null when it is missing. */
	public static Integer getNullableInt(JsonObject json, String key) {
		return getOptionalInt(json, key);
	}

	/** Returns the long under the key, or 0 when it is missing. */
	public static long getLong(JsonObject json, String key) {
		return JsonUtils.getLong(json, key);
	}

	/** Returns the long under the key, or 0 when it is missing. */
	public static long parseLong(JsonObject json, String key) {
		return JsonUtils.getLong(json, key);
	}

	/** Returns the double under the key, or 0 when it is missing. */
	public static double getDouble(JsonObject json, String key) {
		return JsonUtils.getDouble(json, key);
	}

	/** Returns the double under the key, or 0 when it is missing. */
	public static double parseDouble(JsonObject json, String key) {
		return JsonUtils.getDouble(json, key);
	}

	/** Returns the boolean under the key, or false when it is missing. */
	public static boolean getBoolean(JsonObject json, String key) {
		return JsonUtils.getBoolean(json, key);
	}

	/** Returns the boolean under the key, or false when it is missing. */
	public static boolean parseBoolean(JsonObject json, String key) {
		return JsonUtils.getBoolean(json, key);
	}

	/** Returns the text under the key, or null when it is missing. */
	public static String getString(JsonObject json, String key) {
		return JsonUtils.getString(json, key);
	}

	/** Returns the text under the key, or null when it is missing. */
	public static String parseString(JsonObject json, String key) {
		return JsonUtils.getString(json, key);
	}

	/** Returns the object under the key, or null when it is missing or not an object. */
	public static JsonObject getObject(JsonObject json, String key) {
		JsonElement element = json.get(key);
		return element instanceof JsonObject ? element.getAsJsonObject() : null;
	}

	/** Returns the object under the key, or null when it is missing or not an object. */
	public static JsonObject getJsonObject(JsonObject json, String key) {
		return getObject(json, key);
	}

	/** Deserializes the element through the context; a missing element gives null. */
	public static <S extends Serializable> S deserializeObject(JsonDeserializationContext context,
			JsonElement element, Class<S> type) {
		return JsonUtils.deserializeObject(context, element, type);
	}

	/**
	 * Builds an array from the JSON array under the key, one element per item through the
	 * factory; null when the key is missing or not an array.
	 */
	public static <T extends Serializable> T[] getArray(JsonObject json, String key, ArrayItemFactory factory) {
		JsonElement element = json.get(key);
		return element instanceof JsonArray ? JsonHelper.<T>parseArray(element.getAsJsonArray(), factory) : null;
	}

	/** Same as {@link #getArray(JsonObject, String, ArrayItemFactory)}. */
	public static <T extends Serializable> T[] readArray(JsonObject json, String key, ArrayItemFactory factory) {
		return getArray(json, key, factory);
	}

	/** Same as {@link #getArray(JsonObject, String, ArrayItemFactory)}. */
	public static <T extends Serializable> T[] parseArrayField(JsonObject json, String key, ArrayItemFactory factory) {
		return getArray(json, key, factory);
	}

	/** Same as {@link #getArray(JsonObject, String, ArrayItemFactory)}. */
	public static <T extends Serializable> T[] parseArray(JsonObject json, String key, ArrayItemFactory factory) {
		return getArray(json, key, factory);
	}

	/**
	 * Builds an array from the JSON array, one element per item through the factory; null for
	 * a null array. The array's component type is the closest class that all built elements
	 * share, so callers may cast it to the element type's array.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Serializable> T[] parseArray(JsonArray array, ArrayItemFactory factory) {
		if (array == null) {
			return null;
		}
		ArrayList<Serializable> items = new ArrayList<>(array.size());
		for (JsonElement element : array) {
			items.add(element == null || element.isJsonNull() ? null : factory.deserialize(element));
		}
		Class<?> componentType = null;
		for (Serializable item : items) {
			if (item != null) {
				componentType = componentType == null ? item.getClass() : commonClass(componentType, item.getClass());
			}
		}
		if (componentType == null) {
			componentType = elementClass(factory);
		}
		T[] result = (T[]) Array.newInstance(componentType, items.size());
		return items.toArray(result);
	}

	/** The closest class that both classes extend, kept within Serializable. */
	private static Class<?> commonClass(Class<?> first, Class<?> second) {
		Class<?> common = first;
		while (!common.isAssignableFrom(second)) {
			common = common.getSuperclass();
		}
		return Serializable.class.isAssignableFrom(common) ? common : Serializable.class;
	}

	/**
	 * The class of the elements that the factory builds, for an array without elements: the
	 * factory builds one element from an empty object, and its class is taken. A factory that
	 * cannot do so gives Serializable.
	 */
	private static Class<?> elementClass(ArrayItemFactory factory) {
		try {
			Serializable sample = factory.deserialize(new JsonObject());
			if (sample != null) {
				return sample.getClass();
			}
		} catch (RuntimeException unreadable) {
			// the factory needs values that an empty object does not hold
		}
		return Serializable.class;
	}
}
