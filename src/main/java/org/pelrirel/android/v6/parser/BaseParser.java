package org.pelrirel.android.v6.parser;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.pelrirel.android.v6.util.TypeArgumentResolver;

/**
 * All parsers extend this class.
 * It contains methods for useful operations on parsing collection objects
 * in JSON responses given by the server.
 */
public abstract class BaseParser {

	/**
	 * Returns null when the field is missing or holds an object or array. In Gson an explicit JSON
	 * null is a JsonNull, not a JsonPrimitive, so it also gives null.
	 */
	private static JsonPrimitive getPrimitive(JsonObject jsonObject, String fieldName) {
		JsonElement jsonElement = jsonObject.get(fieldName);
		JsonPrimitive primitive = null;
		if(jsonElement != null) {
			if(jsonElement instanceof JsonPrimitive) {
				primitive = jsonElement.getAsJsonPrimitive();
			}
		}
		return primitive;
	}

	/**
	 * Each typed getter returns its type's default (0, 0.0, false or null) when getPrimitive gives
	 * null, so a missing field cannot be told apart from a stored default.
	 */
	public final byte getByte(JsonObject jsonObject, String fieldName) {
		byte result = 0;
		JsonPrimitive primitive = getPrimitive(jsonObject, fieldName);
		if(primitive != null) {
			result = primitive.getAsByte();
		}
		return result;
	}

	public final int getInt(JsonObject jsonObject, String fieldName) {
		int result = 0;
		JsonPrimitive primitive = getPrimitive(jsonObject, fieldName);
		if(primitive != null) {
			result = primitive.getAsInt();
		}
		return result;
	}

	public final long getLong(JsonObject jsonObject, String fieldName) {
		long result = 0;
		JsonPrimitive primitive = getPrimitive(jsonObject, fieldName);
		if(primitive != null) {
			result = primitive.getAsLong();
		}
		return result;
	}

	public final double getDouble(JsonObject jsonObject, String fieldName) {
		double result = 0;
		JsonPrimitive primitive = getPrimitive(jsonObject, fieldName);
		if(primitive != null) {
			result = primitive.getAsDouble();
		}
		return result;
	}

	public final float getFloat(JsonObject jsonObject, String fieldName) {
		float result = 0;
		JsonPrimitive primitive = getPrimitive(jsonObject, fieldName);
		if(primitive != null) {
			result = primitive.getAsFloat();
		}
		return result;
	}

	public final String getString(JsonObject jsonObject, String fieldName) {
		String result = null;
		JsonPrimitive primitive = getPrimitive(jsonObject, fieldName);
		if(primitive != null) {
			result = primitive.getAsString();
		}
		return result;
	}

	public final boolean getBoolean(JsonObject jsonObject, String fieldName) {
		boolean result = false;
		JsonPrimitive primitive = getPrimitive(jsonObject, fieldName);
		if(primitive != null) {
			result = primitive.getAsBoolean();
		}
		return result;
	}

	/**
	 * Utility method which deserializes the array held in the named field
	 * through the given context.
	 *
	 * @param parentObj     Parent JSON object.
	 * @param fieldName     String name of field holding target array within the parent array.
	 * @param arrayTypeOfT  Gson type specification
	 *                      of the target array. E.g. "LeagueProfile[].class".
	 * @param parseContext  Context passed to the parser
	 *                      in {@link com.google.gson.JsonDeserializer}.
	 * @param <S>           The specific type of array.
	 * @return              An array of <S>.
	 */
	public static <S extends Serializable> S[] parseTypedArray(JsonObject parentObj
			, String fieldName
			, Class<S[]> arrayTypeOfT
			, JsonDeserializationContext parseContext) {
		// Returns null, not an empty array, when the field is missing or is not an array.
		S[] array = null;
		JsonElement jsonElement = parentObj.get(fieldName);
		if(jsonElement != null && jsonElement instanceof JsonArray) {
			JsonArray jsonArray = jsonElement.getAsJsonArray();
			array = parseContext.deserialize(jsonArray, arrayTypeOfT);
		}
		return array;
	}

	/**
	 * Utility method to parse arrays containing anonymous objects of the same type - arrays
	 * of Strings, integers, doubles and etc.
	 * This method acts as a wrapper for {@link #parseNodes(JsonArray, NodeParser)} by retrieving
	 * the JSON array node from the parent JSON object and also returning an array of objects instead of
	 * {@link JsonArray}.
	 *
	 * @param parentObj   Parent JSON object.
	 * @param fieldName   String name of field holding target array within the parent array.
	 * @param nodeParser  Object implementing {@link NodeParser} interface, which
	 *                    extracts value from the a specific {@link JsonElement} from the target array.
	 * @return            Array of objects of type <S>.
	 */
	public final <S extends Serializable> S[] parseNodeArray(JsonObject parentObj
			, String fieldName
			, NodeParser<S> nodeParser) {
		// Returns null when the field is missing or is not an array. An empty JSON array gives an
		// empty array.
		S[] innerArray = null;
		JsonElement jsonElement = parentObj.get(fieldName);
		if(jsonElement != null && jsonElement instanceof JsonArray) {
			JsonArray jsonArray = jsonElement.getAsJsonArray();
			innerArray = parseNodes(jsonArray, nodeParser);
		}
		return innerArray;
	}

	/**
	 * Utility method used to iterate an array of {@link JsonElement}s,
	 * call {@link NodeParser#parse(JsonElement)} on each of them and
	 * store the parsed data in an array of type <S>.
	 *
	 * @param array Array of {@link JsonElement}s.
	 * @param parser Object implementing {@link NodeParser}
	 *               which will get called for each node.
	 * @param <S> Type of entries in the result array.
	 * @return An array of type <S>.
	 */
	@SuppressWarnings("unchecked")
	public final <S extends Serializable> S[] parseNodes(JsonArray array, NodeParser<S> parser) {
		// The element class is read from the parser's first generic interface. The parser must
		// therefore directly implement NodeParser with a concrete type, as in new
		// NodeParser<LevelData.Feature>() {}. For example, [4, 7] with intParser gives Integer[]
		// {4, 7}.
		S[] parsedArray = null;
		if(array != null) {
			Iterator<JsonElement> arrayIter = array.iterator();
			int elements = array.size();
			// Get the runtime type of the array object
			Type nodeParserType = parser.getClass().getGenericInterfaces()[0];
			Class<S> entryRuntimeType = null;
			// NodeParser type arguments can't be primitives, so we still have the type <S> stored
			if(nodeParserType instanceof ParameterizedType) {
				entryRuntimeType = (Class<S>) ((ParameterizedType) nodeParserType).getActualTypeArguments()[0];
			}
			// The array is sized by the element count before parsing. Null results from the parser
			// are stored as they are.
			parsedArray = (S[]) Array.newInstance(entryRuntimeType, elements);
			int index = 0;
			while(arrayIter.hasNext()) {
				JsonElement node = arrayIter.next();
				// A skipped node does not advance index, so its slot ends up as a trailing null.
				if(node != null) {
					S value = parser.parse(node);
					parsedArray[index++] = value;
				}
			}
		}
		return parsedArray;
	}

	@SuppressWarnings("unchecked")
	public static <S extends Serializable> void fillCollection(JsonObject parentObj
			, String fieldName
			, NodeParser<S> parser
			, Collection<S> collection) {
		// Appends to the caller's collection without clearing it. A missing or non-array field
		// leaves the collection unchanged, and null parse results are added too.
		JsonElement jsonElement = parentObj.get(fieldName);
		if (jsonElement != null && jsonElement instanceof JsonArray) {
			JsonArray array = jsonElement.getAsJsonArray();
			Iterator<JsonElement> arrayIter = array.iterator();
			while(arrayIter.hasNext()) {
				JsonElement node = arrayIter.next();
				if(node != null) {
					S value = parser.parse(node);
					collection.add(value);
				}
			}
		}
	}

	/**
	 * Utility method used of parsing JSON objects containing a series of anonymous JSON objects
	 * of the same type as its children. This method assumes that each of the parent's children has
	 * a <key, value> structure and will hand keys and values separately to the parser one by one.
	 *
	 * @param parentObj           Parent JSON object containing the target array as a named field.
	 * @param fieldName           Name of the field containing the target array.
	 * @param nodeParser          Parser extending {@link ObjectMemberParser},
	 *                            which contains an additional field that this method assigns to each child's name.
	 * @param <S>                 Type of each child of the target array.
	 * @return                    Parsed array of type S.
	 */
	@SuppressWarnings("unchecked")
	public static <S extends Serializable> S[] parseMemberArray(JsonObject parentObj
			, String fieldName
			, ObjectMemberParser<S> nodeParser) {
		// Null results are dropped, so the array can be shorter than the member count. For
		// example, 3 members with one null result give a length of 2. Order follows the object's
		// member iteration.
		S[] parsedArray = null;
		JsonElement jsonElement = parentObj.get(fieldName);
		if(jsonElement != null && jsonElement instanceof JsonObject) {
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			Set<Map.Entry<String, JsonElement>> members = jsonObject.entrySet();
			List<S> entries = new LinkedList<S>();
			Iterator<Map.Entry<String, JsonElement>> iterator = members.iterator();
			while(iterator.hasNext()) {
				Map.Entry<String, JsonElement> member = iterator.next();
				if(member != null) {
					// The key is written into the shared parser just before each parse, so one
					// parser instance cannot serve two parses at once.
					nodeParser.key = member.getKey();
					S value = nodeParser.parse(member.getValue());
					if(value != null) {
						entries.add(value);
					}
				}
			}
			// The element class is resolved from the parser's ObjectMemberParser type argument, so
			// the parser's class must fix S to a concrete class.
			Class<S> entryRuntimeType = (Class<S>) TypeArgumentResolver.resolveTypeArguments(ObjectMemberParser.class, nodeParser.getClass())[0];
			parsedArray = entries.toArray((S[]) Array.newInstance(entryRuntimeType, entries.size()));
		}
		return parsedArray;
	}

	/**
	 * Parses JSON objects to Java's built in map implementation - {@link java.util.HashMap}.
	 * Keys of the map get parsed as {@link java.lang.String}s, while values can be any object
	 * that implements {@link org.pelrirel.android.v6.parser.BaseParser.NodeParser} interface.
	 * @param jsonElement   {@link JsonElement} containing parsed object.
	 * @param valueParser   A {@link org.pelrirel.android.v6.parser.BaseParser.NodeParser} implementation which
	 *                      will be used to parse each value in the JSON object.
	 * @param <S>           Type of each value in the object.
	 * @return              Map parsed from JSON.
	 */
	public static <S extends Serializable> Map<String, S> parseMap(JsonElement jsonElement, NodeParser<S> valueParser) {
		// Returns null when the element is not an object, and an empty map for an empty object.
		// Null parse results are stored as null values. Being a HashMap, the result does not keep
		// the JSON key order.
		Map<String, S> resultMap = null;
		if (jsonElement != null && jsonElement instanceof JsonObject) {
			resultMap = new HashMap<String, S>();
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			Set<Map.Entry<String, JsonElement>> members = jsonObject.entrySet();
			Iterator<Map.Entry<String, JsonElement>> iterator = members.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, JsonElement> member = iterator.next();
				S value = valueParser.parse(member.getValue());
				resultMap.put(member.getKey(), value);
			}
		}
		return resultMap;
	}

	/**
	 * Null only when the field is missing. Unlike the other getters, the field's type is not
	 * checked first.
	 */
	public static JsonObject getObject(JsonObject parentObj, String fieldName) {
		JsonObject jsonObject = null;
		JsonElement jsonElement = parentObj.get(fieldName);
		if(jsonElement != null) {
			jsonObject = jsonElement.getAsJsonObject();
		}
		return jsonObject;
	}

	public static interface NodeParser<S extends Serializable> {
		S parse(JsonElement node);

		/**
		 * Common default parser for {@link JsonElement}s holding {@link JsonPrimitive}s.
		 * Returns values as {@link Integer}
		 */
		NodeParser<Integer> intParser = new NodeParser<Integer>() {
			@Override
			public Integer parse(JsonElement node) {
				Integer value;
				// Unlike the field getters, these default parsers throw IllegalArgumentException
				// on unexpected input instead of returning a default, so one bad element aborts
				// the whole parse.
				if(node instanceof JsonPrimitive) {
					JsonPrimitive primitive = node.getAsJsonPrimitive();
					if(primitive.isNumber()) {
						value = Integer.valueOf(primitive.getAsInt());
					} else {
						throw new IllegalArgumentException("Element is not a number");
					}
				} else {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}
				return value;
			}
		};

		/**
		 * Common default parser for {@link JsonElement}s holding {@link JsonPrimitive}s.
		 * Returns values as {@link java.lang.Double}
		 */
		NodeParser<Double> doubleParser = new NodeParser<Double>() {
			@Override
			public Double parse(JsonElement node) {
				Double value;
				if(node instanceof JsonPrimitive) {
					JsonPrimitive primitive = node.getAsJsonPrimitive();
					if(primitive.isNumber()) {
						value = Double.valueOf(primitive.getAsDouble());
					} else {
						throw new IllegalArgumentException("Element is not a number");
					}
				} else {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}
				return value;
			}
		};

		/**
		 * Common default parser for {@link JsonElement}s holding {@link JsonPrimitive}s.
		 * Returns values as {@link Boolean}
		 */
		NodeParser<Boolean> booleanParser = new NodeParser<Boolean>() {
			@Override
			public Boolean parse(JsonElement node) {
				Boolean value;
				if(node instanceof JsonPrimitive) {
					JsonPrimitive primitive = node.getAsJsonPrimitive();
					if(primitive.isBoolean()) {
						value = Boolean.valueOf(primitive.getAsBoolean());
					} else {
						throw new IllegalArgumentException("Element is not a boolean");
					}
				} else {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}
				return value;
			}
		};

		/**
		 * Common default parser for {@link JsonElement}s holding {@link JsonPrimitive}s.
		 * Returns values as {@link String}
		 */
		NodeParser<String> stringParser = new NodeParser<String>() {
			@Override
			public String parse(JsonElement node) {
				String value;
				if(node instanceof JsonPrimitive) {
					JsonPrimitive primitive = node.getAsJsonPrimitive();
					if(primitive.isString()) {
						value = primitive.getAsString();
					} else {
						throw new IllegalArgumentException("Element is not a string");
					}
				} else {
					throw new IllegalArgumentException("Element is not a JSON primitive");
				}
				return value;
			}
		};
	}

	/**
	 * Same as {@link org.pelrirel.android.v6.parser.BaseParser.NodeParser} interface,
	 * except this one expects to be given key name along with the node.
	 *
	 * Basically used to parse arrays containing a series of anonymous JSON objects of the same type.
	 *
	 * @param <S> Type of the parsed values.
	 */
	public abstract class ObjectMemberParser<S extends Serializable> implements NodeParser<S> {

		/**
		 * Name of the field, which in array of objects is considered as id.
		 */
		public String key;
	}
}
