package app.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.Error;

import app.json.EntityParser;

/**
 * Deserializer of one entity class of a server answer. Subclasses build the entity from the
 * answer's "data" object; the envelope (apiVersion, id, method, messages, globalData, error) is
 * read here as {@link EntityParser} reads it.
 */
public abstract class EntityDeserializer implements JsonDeserializer<BaseEntity> {

	/** Reads the envelope and hands the "data" object to this deserializer. */
	private final EntityParser<BaseEntity> envelope = new EntityParser<BaseEntity>() {
		@Override
		public BaseEntity createEntity(JsonObject data, Type type, JsonDeserializationContext context) {
			return EntityDeserializer.this.deserialize(data, type, context);
		}
	};

	/**
	 * Reads a whole answer. An answer without "data" gives an empty entity of the asked class,
	 * with the answer's error set.
	 */
	@Override
	public final BaseEntity deserialize(JsonElement json, Type type, JsonDeserializationContext context)
			throws JsonParseException {
		JsonObject answer = json.getAsJsonObject();
		if (answer.get("data") != null && !answer.get("data").isJsonNull()) {
			return envelope.deserialize(json, type, context);
		}
		BaseEntity entity;
		try {
			entity = (BaseEntity) ((Class<?>) type).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new JsonParseException("Cannot create " + type, e);
		}
		JsonElement error = answer.get("error");
		if (error != null) {
			entity.setError((Error) context.deserialize(error, Error.class));
		}
		return entity;
	}

	/**
	 * Builds the entity from the "data" object of the answer.
	 *
	 * @param data
	 *            the "data" object
	 * @param type
	 *            the entity class asked for
	 * @param context
	 *            deserialization context, for nested values
	 * @return the entity
	 */
	public abstract BaseEntity deserialize(JsonObject data, Type type, JsonDeserializationContext context);
}
