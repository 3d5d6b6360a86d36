package app.json;

import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.util.GenericTypeResolver;


/**
 * Convenience class for parsing JSON
 * 
 */
public abstract class JsonUtils {
	/**
	 * An interface implemented by object that can create Java objects from JSON
	 * elements.
	 * 
	 * @param <S>
	 *            the objects to deserialize
	 */
	public static interface ElementConverter<S extends Serializable> {
		/**
		 * Returns the deserialized object.
		 * 
		 * @param element
		 *            JSON element
		 * @return result java type
		 */
		S convert(JsonElement element);

		/**
		 * Accepts only numeric primitives, and fractions are truncated, e.g. 2.7 gives 2. Strings,
		 * even "5", throw IllegalArgumentException.
		 */
		public static final ElementConverter<Integer> integerConverter = new ElementConverter<Integer>() {
			@Override
			public Integer convert(JsonElement element) {
				if (!element.isJsonPrimitive())
					throw new IllegalArgumentException(
							"Element is not a JSON primitive");

				JsonPrimitive primitive = element.getAsJsonPrimitive();
				if (!primitive.isNumber())
					throw new IllegalArgumentException(
							"Element is not a number");

				return Integer.valueOf(primitive.getAsInt());
			}
		};

		/**
		 * Accepts only string primitives; numbers and booleans throw IllegalArgumentException
		 * rather than being turned into text.
		 */
		public static final ElementConverter<String> stringConverter = new ElementConverter<String>() {
			@Override
			public String convert(JsonElement element) {
				if (!element.isJsonPrimitive())
					throw new IllegalArgumentException(
							"Element is not a JSON primitive");

				JsonPrimitive primitive = element.getAsJsonPrimitive();
				if (!primitive.isString())
					throw new IllegalArgumentException(
							"Element is not a string");

				return primitive.getAsString();
			}
		};
	}

	/**
	 * A converter that also sees the object key of the value being converted. getKeyedArray writes
	 * currentKey before each convert call, so one instance cannot serve two conversions at once.
	 */
	public static abstract class KeyedConverter<S extends Serializable>
			implements JsonUtils.ElementConverter<S> {
		public String currentKey;
	}

	/**
	 * Parses a JSON primitive from the given object
	 * 
	 * @param element
	 *            JSON object containing the details
	 * @param paramName
	 *            the primitive attribute key
	 * @return parsed primitive
	 */
	public static JsonPrimitive getPrimitive(JsonObject element,
			String paramName) {
		// Returns null for a missing key and for JSON null, objects and arrays, so callers fall
		// back to their defaults.
		JsonElement jsonElement = element.get(paramName);
		if (jsonElement != null && jsonElement instanceof JsonPrimitive) {
			return jsonElement.getAsJsonPrimitive();
		}
		return null;
	}

	public static byte getByte(JsonObject jsonObject, String paramName) {
		JsonPrimitive jsonPrimitive = getPrimitive(jsonObject, paramName);
		byte result;
		if (jsonPrimitive != null) {
			// Numbers are narrowed without range checks, e.g. 300 becomes 44. Strings are parsed
			// instead, and non-numeric or out-of-range text throws NumberFormatException. A
			// missing value gives 0.
			if (jsonPrimitive.isNumber()) {
				result = jsonPrimitive.getAsNumber().byteValue();
			} else {
				result = Byte.parseByte(jsonPrimitive.getAsString());
			}
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * Parses a boolean from the given object
	 * 
	 * @param element
	 *            JSON object containing the details
	 * @param paramName
	 *            the primitive attribute key
	 * @return parsed primitive
	 */
	public static boolean getBoolean(JsonObject element, String paramName) {
		JsonPrimitive jsonPrimitive = getPrimitive(element, paramName);
		// Gson reads non-boolean primitives as text, so only the text true, ignoring case, gives
		// true; the number 1 gives false.
		return jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false;
	}

	/**
	 * Parses a double from the given object
	 * 
	 * @param element
	 *            JSON object containing the details
	 * @param paramName
	 *            the primitive attribute key
	 * @return parsed primitive
	 */
	/**
	 * The number under paramName as the server wrote it (whole or with decimals), or null when
	 * it is absent or not a number.
	 */
	public static Number getNumber(JsonObject element, String paramName) {
		JsonPrimitive primitive = getPrimitive(element, paramName);
		return primitive != null && primitive.isNumber() ? primitive.getAsNumber() : null;
	}

	public static double getDouble(JsonObject element, String paramName) {
		JsonPrimitive jsonPrimitive = getPrimitive(element, paramName);
		return jsonPrimitive != null ? jsonPrimitive.getAsDouble() : 0;
	}

	/**
	 * Parses a float from the given object
	 * 
	 * @param element
	 *            JSON object containing the details
	 * @param paramName
	 *            the primitive attribute key
	 * @return parsed primitive
	 */
	public static float getFloat(JsonObject element, String paramName) {
		JsonPrimitive jsonPrimitive = getPrimitive(element, paramName);
		return jsonPrimitive != null ? jsonPrimitive.getAsFloat() : 0;
	}

	/**
	 * Parses an integer from the given object
	 * 
	 * @param element
	 *            JSON object containing the details
	 * @param paramName
	 *            the primitive attribute key
	 * @return parsed primitive
	 */
	public static int getInt(JsonObject element, String paramName) {
		JsonPrimitive jsonPrimitive = getPrimitive(element, paramName);
		// A missing or non-primitive value gives 0, so 0 cannot be told apart from absence.
		return jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0;
	}

	/**
	 * Parses a long from the given object
	 * 
	 * @param element
	 *            JSON object containing the details
	 * @param paramName
	 *            the primitive attribute key
	 * @return parsed primitive
	 */
	public static long getLong(JsonObject element, String paramName) {
		JsonPrimitive jsonPrimitive = getPrimitive(element, paramName);
		long result;
		if (jsonPrimitive != null) {
			if (jsonPrimitive.isNumber()) {
				// Numbers truncate, e.g. 3.9 gives 3. Strings go through Long.parseLong, which
				// throws NumberFormatException on text or decimals. A missing value gives 0.
				result = jsonPrimitive.getAsNumber().longValue();
			} else {
				result = Long.parseLong(jsonPrimitive.getAsString());
			}
		} else {
			result = 0;
		}
		return result;
	}

	/**
	 * Parses a string from the given object
	 * 
	 * @param element
	 *            JSON object containing the details
	 * @param paramName
	 *            the primitive attribute key
	 * @return parsed primitive
	 */
	public static String getString(JsonObject element, String paramName) {
		JsonPrimitive jsonPrimitive = getPrimitive(element, paramName);
		// Non-string primitives come back as their text, e.g. 12 gives "12".
		return jsonPrimitive != null ? jsonPrimitive.getAsString() : null;
	}

	/**
	 * Add a parsed object to a collection.
	 *
	 * @param <T>
	 *            the collection type
	 *
	 * @param jsonObject
	 *            JSON object containing the details
	 * @param paramName
	 *            attribute key
	 * @param deserializer
	 *            element deserializer
	 * @param collection
	 *            result collection
	 */
	public static <T> void fillCollection(
			JsonObject jsonObject, String paramName,
			JsonUtils.ElementConverter deserializer, AbstractCollection<T> collection) {
		// Appends to the collection without clearing it; a missing or non-array attribute leaves
		// it unchanged.
		JsonElement jsonElement = jsonObject.get(paramName);
		if (jsonElement != null && jsonElement instanceof JsonArray) {
			JsonArray arr = jsonElement.getAsJsonArray();
			for (JsonElement value : arr) {
				if (value != null) {
					@SuppressWarnings("unchecked")
					T element = (T) deserializer.convert(value);
					collection.add(element);
				}
			}
		}
	}

	/**
	 * Creates an array from the JSON object found for the given attribute. The
	 * individual elements are parsed with the specified deserializer.
	 * 
	 * @param element
	 *            JSON object containing the details
	 * @param paramName
	 *            attribute key
	 * @param deserializer
	 *            element deserializer
	 * @return result array, can be empty, or {@code null} if the attribute is
	 *         not an array
	 */
	public static Serializable[] getArray(JsonObject element,
			String paramName, ElementConverter deserializer) {
		// Returns null when the attribute is missing or not an array, and an empty array gives a
		// zero-length array.
		JsonElement jsonElement = element.get(paramName);
		if (jsonElement != null && jsonElement instanceof JsonArray) {
			return convertArray(
					jsonElement.getAsJsonArray(), deserializer);
		}
		return null;
	}

	/**
	 * Creates an array from the given JSON array. The individual elements are
	 * parsed with the specified deserializer.
	 * 
	 * @param array
	 *            JSON array with elements to parse
	 * @param deserializer
	 *            element deserializer
	 * @return result array, can be empty, or {@code null} if the given array
	 *         is {@code null}
	 */
	public static Serializable[] convertArray(
			JsonArray array, ElementConverter deserializer) {
		if (array != null) {
			Iterator<JsonElement> iterator = array.iterator();
			int index = 0;
			int size = array.size();

			// The component type is the type argument of the first interface the deserializer's
			// class declares. That class must therefore list ElementConverter with a concrete type
			// argument as its first interface.
			Type[] genericInterfaces = deserializer.getClass()
					.getGenericInterfaces();
			Class<?> arrayClass = null;
			if (genericInterfaces[0] instanceof ParameterizedType) {
				arrayClass = (Class) ((ParameterizedType) genericInterfaces[0])
						.getActualTypeArguments()[0];
			}
			// The array is sized to the JSON array, and elements keep their source order.
			Serializable[] converted = new Serializable[size];
			while (iterator.hasNext()) {
				JsonElement currentElement = iterator.next();
				if (currentElement != null) {
					converted[index++] = deserializer.convert(currentElement);
				}
			}
			// A raw converter names no element type: the converted elements' common class is
			// taken instead; for an empty array, the class of what the converter makes of an empty
			// object; and Serializable when there is none.
			if (arrayClass == null) {
				if (size == 0) {
					try {
						Serializable sample = deserializer.convert(new JsonObject());
						arrayClass = sample != null ? sample.getClass() : null;
					} catch (RuntimeException e) {
						arrayClass = null;
					}
				}
				for (Serializable element : converted) {
					if (element == null) {
						continue;
					}
					Class<?> elementClass = element.getClass();
					if (arrayClass == null) {
						arrayClass = elementClass;
					}
					while (!arrayClass.isAssignableFrom(elementClass)) {
						arrayClass = arrayClass.getSuperclass();
					}
				}
				if (arrayClass == null || !Serializable.class.isAssignableFrom(arrayClass)) {
					arrayClass = Serializable.class;
				}
			}
			Serializable[] resultArr = (Serializable[]) Array.newInstance(
					arrayClass, size);
			System.arraycopy(converted, 0, resultArr, 0, size);
			return resultArr;
		}
		return null;
	}

	/**
	 * Parses a JSON object in a hash map structure.
	 * 
	 * @param jsonElement
	 *            JSON element containing the details
	 * @param deserializer
	 *            value deserializer
	 *
	 * @param <T>
	 *            entry type
	 * @return result map, can be empty or {@code null}
	 */
	public static <T> HashMap<String, T> getMap(JsonElement jsonElement,
			ElementConverter deserializer) {
		// One value is converted per key, and a null from the converter is stored as a null value.
		// A non-object element gives null rather than an empty map.
		if (jsonElement != null && jsonElement instanceof JsonObject) {
			JsonObject item = jsonElement.getAsJsonObject();
			HashMap<String, T> result = new HashMap<String, T>();

			Set<Map.Entry<String, JsonElement>> entrySet = item.entrySet();
			for (Map.Entry<String, JsonElement> entry : entrySet) {
				@SuppressWarnings("unchecked")
				T value = (T) deserializer.convert(entry.getValue());
				result.put(entry.getKey(), value);
			}
			return result;
		}
		return null;
	}

	/**
	 * Creates an array from the given JSON object. The individual elements are
	 * parsed with the specified keyed deserializer.
	 * 
	 * @param element
	 *            JSON object with elements to parse
	 * @param paramName
	 *            attribute key
	 * @param deserializer
	 *            element deserializer aware of the object key
	 * @return result array, can be empty, or {@code null} if the attribute is
	 *         not an object
	 */
	public static Serializable[] getKeyedArray(
			JsonObject element, String paramName,
			KeyedConverter deserializer) {
		JsonElement jsonElement = element.get(paramName);
		if (jsonElement != null && jsonElement instanceof JsonObject) {
			JsonObject reputationElement = jsonElement.getAsJsonObject();
			Set<Map.Entry<String, JsonElement>> set = reputationElement
					.entrySet();
			LinkedList<Serializable> result = new LinkedList<Serializable>();
			for (Map.Entry<String, JsonElement> entry : set) {
				// This is set before convert so the converter can use the key of the value it
				// receives.
				deserializer.currentKey = entry.getKey();
				Serializable value = deserializer.convert(entry
						.getValue());
				// Null results are dropped, so the array can be shorter than the object's entry
				// count.
				if (value != null) {
					result.add(value);
				}
			}

			// The component type is the type argument the converter's class gives KeyedConverter,
			// as resolved by GenericTypeResolver.
			Serializable[] resultArr = result
					.toArray((Serializable[]) Array
							.newInstance(GenericTypeResolver
									.resolveTypeArguments(
											KeyedConverter.class,
											deserializer.getClass())[0],
                                    result.size()));
			return resultArr;
		}
		return null;
	}

	/**
	 * Creates a sparse array from the JSON object found for the given
	 * attribute. The individual elements are parsed with the specified
	 * deserializer.
	 * 
	 * @param jsonElement
	 *            JSON object containing the details
	 * @param deserializer
	 *            element deserializer
	 *
	 * @param <T>
	 *            entry type
	 * @return result array, can be empty or {@code null}
	 */
	public static <T> SparseArray<T> getSparseArray(JsonElement jsonElement,
			ElementConverter deserializer) {
		if (jsonElement != null && jsonElement instanceof JsonObject) {
			JsonObject item = jsonElement.getAsJsonObject();
			SparseArray<T> result = new SparseArray<T>();

			Set<Map.Entry<String, JsonElement>> entrySet = item.entrySet();
			for (Map.Entry<String, JsonElement> entry : entrySet) {
				@SuppressWarnings("unchecked")
				T value = (T) deserializer.convert(entry.getValue());
				// Keys must be decimal integers, e.g. "12" becomes 12; any other key throws
				// NumberFormatException.
				result.put(Integer.parseInt(entry.getKey()), value);
			}
			return result;
		}
		return null;
	}

	/**
	 * Parse using {@link JsonDeserializationContext}
	 *
	 * @param <S>
	 *            the type to deserialize
	 * @param context
	 *            deserialization context
	 * @param element
	 *            the element to be deserialized
	 * @param type
	 *            object type
	 * @return parsed object
	 */
	@SuppressWarnings("unchecked")
	public static <S extends Serializable> S deserializeObject(
			JsonDeserializationContext context, JsonElement element,
			Class<S> type) {
		// A missing element yields null without touching the context.
		if (element == null) {
			return null;
		}
		return (S) context.deserialize(
				element, type);
	}

	/**
	 * Parse using {@link JsonDeserializationContext}
	 *
	 * @param <S>
	 *            the type to deserialize
	 * @param context
	 *            deserialization context
	 * @param jsonObject
	 *            JSON object containing the details
	 * @param paramName
	 *            attribute key
	 * @param type
	 *            object type
	 * @return parsed object
	 */
	public static <S extends Serializable> Object deserializeTyped(
			JsonDeserializationContext context, JsonObject jsonObject,
			String paramName, TypeToken type) {
		Object result = null;
		JsonElement element = jsonObject.get(paramName);
		if (element != null) {
			// A TypeToken carries a full generic type, such as a List of a given element class,
			// which a plain Class cannot. A missing attribute gives null.
			result = context.deserialize(
					element, type.getType());
		}
		return result;
	}

}
