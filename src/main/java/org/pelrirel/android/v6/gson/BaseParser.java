package org.pelrirel.android.v6.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;

/**
 * Base Entity parser class
 */
public abstract class BaseParser  {

	/**
	 * Get a specific primitive
	 * @param object - the JsonObject from which the entity will be parsed
	 * @param key - the key for the specific primitive
	 * @return the primitive for the key
	 */
	private JsonPrimitive getPrimitive(JsonObject object, String key) {
		JsonElement element = object.get(key);
		// A missing key, JSON null, object or array all yield null, which the typed readers below
		// turn into defaults.
		JsonPrimitive primitive = element == null ? null : element.isJsonPrimitive() ? element.getAsJsonPrimitive() : null;

		return primitive;
	}

	/**
	 * Parse specific integer
	 * @param object - the JsonObject from which the entity will be parsed
	 * @param key - the key for the specific integer
	 * @return the integer for the key
	 */
	protected int parseInt(JsonObject object, String key) {
		JsonPrimitive primitive = getPrimitive(object, key);
		// Defaults to 0 when absent. A numeric string such as "12" is parsed to 12, while "abc"
		// throws NumberFormatException.
		int result = 0;

		if (primitive != null) {
			result = primitive.getAsInt();
		}

		return result;
	}

	/**
	 * Parse specific long
	 * @param object - the JsonObject from which the entity will be parsed
	 * @param key - the key for the specific long
	 * @return the long for the key
	 */
	protected long parseLong(JsonObject object, String key) {
		JsonPrimitive primitive = getPrimitive(object, key);
		long result = 0L;

		if (primitive != null) {
			result = primitive.getAsLong();
		}

		return result;
	}

	/**
	 * Parse specific double
	 * @param object - the JsonObject from which the entity will be parsed
	 * @param key - the key for the specific double
	 * @return the double for the key
	 */
	protected double parseDouble(JsonObject object, String key) {
		JsonPrimitive primitive = getPrimitive(object, key);
		// The 0L literal widens to 0.0.
		double result = 0L;

		if (primitive != null) {
			result = primitive.getAsDouble();
		}

		return result;
	}

	/**
	 * Parse specific string
	 * @param object - the JsonObject from which the entity will be parsed
	 * @param key - the key for the specific string
	 * @return the parsed string
	 */
	protected String parseString(JsonObject object, String key) {
		JsonPrimitive primitive = getPrimitive(object, key);
		String result = null;

		if (primitive != null) {
			// Non-string primitives come back as text, e.g. 5 becomes "5" and true becomes "true".
			result = primitive.getAsString();
		}

		return result;
	}

	/**
	 * Parse specific boolean
	 * @param object - the JsonObject from which the entity will be parsed
	 * @param key - the key for the specific boolean
	 * @return the boolean for the key
	 */
	public boolean parseBoolean(JsonObject object, String key) {
		JsonPrimitive primitive = getPrimitive(object, key);
		boolean result = false;

		if (primitive != null) {
			// Non-boolean primitives are parsed from their text: "TRUE" gives true, but the number
			// 1 gives false.
			result = primitive.getAsBoolean();
		}

		return result;
	}

	/**
	 * Parse array - specialized for entity arrays
	 * @param object - the JsonObject from which the entity will be parsed
	 * @param key - the key for the specific array
	 * @return the parsed array or null if array is missing in the JSON
	 */
	protected <S extends Serializable> S[] parseArray(JsonObject object, String key, Class<S[]> clazz, JsonDeserializationContext context) {
		JsonElement arrayElement = object.get(key);
		S[] result = null;

		// Returns null both when the key is missing and when its value is not an array.
		if (arrayElement != null && arrayElement.isJsonArray()) {
			JsonArray array = arrayElement.getAsJsonArray();
			result = context.deserialize(array, clazz);
		}

		return result;
	}

	/**
	 * Parse array - specialized for primitive arrays parsing
	 * @param object - the JsonObject from which the entity will be parsed
	 * @param key - the key for the specific array
	 * @param nodeParser - the node parser
	 * @return the parsed array or null if array is missing in the JSON
	 */
	protected <S extends Serializable> S[] parseArray(JsonObject object, String key, NodeParser<S> nodeParser) {
		JsonElement arrayElement = object.get(key);
		S[] result = null;

		if (arrayElement != null && arrayElement.isJsonArray()) {
			JsonArray array = arrayElement.getAsJsonArray();

			//Create the result array
			//Create an array with elementClass component type
			@SuppressWarnings("unchecked")
			Class<S> elementClass = getActualArrayItemClass((Class<? extends NodeParser>)nodeParser.getClass());			
				
			//Populate the creation array
			Iterator<JsonElement> arrayIter = array.iterator();
			int counter = 0, length = array.size();			
			// Sized to the whole JSON array, so any skipped element leaves a trailing null slot.
			result = (S[]) Array.newInstance(elementClass, length);

			while(arrayIter.hasNext()) {
				JsonElement node = arrayIter.next();

				if (node != null) {
					S resultValue = nodeParser.parseNode(node);
					result[counter++] = resultValue;
				}
			}
		}

		return result;
	}

	/**
	 * Get the generic array item class
	 * @param nodeParserClass - the class of the node parser
	 * @param <S> - the generic array item class
	 * @return the element class
	 */
	@SuppressWarnings("unchecked")
	private <S extends Serializable> Class<S> getActualArrayItemClass(Class<? extends NodeParser> nodeParserClass) {		
		Class<S> elementClass = null;
		// Only the first declared interface is inspected. For an anonymous NodeParser<Integer>
		// this yields Integer, so the result is an Integer[].
		Type type = nodeParserClass.getGenericInterfaces()[0];
		if (type instanceof ParameterizedType) {
			ParameterizedType paramType = (ParameterizedType) type;
			elementClass = (Class<S>) paramType.getActualTypeArguments()[0];
		}

		return elementClass;
	}

	/**
	 * Get the json object for the passed child name
	 * @param object - the JsonObject from which the entity will be parsed
	 * @param key - the key for the specific child
	 * @return the JSON Object
	 */
	protected JsonObject getJsonObject(JsonObject object, String key) {
		JsonObject result = null;
		JsonElement element = object.get(key);

		if (element != null) {
			// A missing key gives null, but a present value that is not an object, including JSON
			// null, makes getAsJsonObject throw.
			result = element.getAsJsonObject();
		}

		return result;
	}

	/**
	 * Unlike the parseX helpers, which coerce strings, these parsers reject any element of the
	 * wrong JSON type with IllegalArgumentException.
	 */
	public static interface NodeParser<S extends Serializable> {
		S parseNode(JsonElement node);

		NodeParser<Integer> INT_NODE_PARSER = new NodeParser<Integer>() {
			@Override
			public Integer parseNode(JsonElement node) {
				if (!node.isJsonPrimitive()) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}

				JsonPrimitive primitive = node.getAsJsonPrimitive();
				if (!primitive.isNumber()) {
					throw new IllegalArgumentException("Element is not a number");
				}

				// A fractional number is truncated, e.g. 2.7 gives 2.
				return primitive.getAsInt();
			}
		};

		NodeParser<Double> DOUBLE_NODE_PARSER = new NodeParser<Double>() {
			@Override
			public Double parseNode(JsonElement node) {
				if (!node.isJsonPrimitive()) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}

				JsonPrimitive primitive = node.getAsJsonPrimitive();
				if (!primitive.isNumber()) {
					throw new IllegalArgumentException("Element is not a number");
				}

				return primitive.getAsDouble();
			}
		};

		NodeParser<Boolean> BOOLEAN_NODE_PARSER = new NodeParser<Boolean>() {
			@Override
			public Boolean parseNode(JsonElement node) {
				if (!node.isJsonPrimitive()) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}

				JsonPrimitive primitive = node.getAsJsonPrimitive();
				// The string "true" is rejected here, though parseBoolean would accept it.
				if (!primitive.isBoolean()) {
					throw new IllegalArgumentException("Element is not a boolean");
				}

				return primitive.getAsBoolean();
			}
		};

		NodeParser<String> STRING_NODE_PARSER = new NodeParser<String>() {
			@Override
			public String parseNode(JsonElement node) {
				if (!node.isJsonPrimitive()) {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}

				JsonPrimitive primitive = node.getAsJsonPrimitive();
				// Numbers are rejected here, though parseString would turn them into text.
				if (!primitive.isString()) {
					throw new IllegalArgumentException("Element is not a string");
				}

				return primitive.getAsString();
			}
		};
	}
}
