package norsalor;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

import jsonbind.TreeAdapter;

class ImperialItemParser implements JsonUtils.ElementConverter {

	public final JsonDeserializationContext context;

	public ImperialItemParser(JsonDeserializationContext context) {
		this.context = context;
	}

	@Override
	public final Serializable convert(JsonElement element) {
		// The context must be a TreeAdapter.ContextImpl or this cast throws ClassCastException.
		// ImperialItem deserialization is delegated to it.
		return (ImperialItem) ((TreeAdapter.ContextImpl) context).deserialize(element, ImperialItem.class);
	}
}
