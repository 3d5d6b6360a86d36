/*
 * Converts one element of an image or name array into an AlveVioEntity.PersonalityComponent: its
 * numeric id plus one string value, read from whichever member name the parser was built with.
 */
package app.caldevex;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import app.json.JsonUtils;

import org.pelrirel.android.v6.mvc.entity.meldenor.creategreatepeople.AlveVioEntity;

class PersonalityComponentParser implements JsonUtils.ElementConverter {

	/**
	 * Member name holding the component's string value; it is fixed at construction, so one
	 * instance serves one array kind.
	 */
	public final String keyName;

	public PersonalityComponentParser(String keyName) {
		this.keyName = keyName;
	}

	@Override
	public final Serializable convert(JsonElement element) {
		// The element has to be a JSON object; Gson throws IllegalStateException from
		// getAsJsonObject otherwise.
		JsonObject componentObject = element.getAsJsonObject();
		AlveVioEntity.PersonalityComponent component = new AlveVioEntity.PersonalityComponent();
		JsonPrimitive p = JsonUtils.getPrimitive(componentObject, "id");
		// A missing id gives 0.
		component.id = p != null ? p.getAsInt() : 0;
		// AlveVioDeserializer passes "img", "name" or "family" here; a missing key leaves the
		// value null.
		p = JsonUtils.getPrimitive(componentObject, keyName);
		component.setValue(p != null ? p.getAsString() : null);
		return component;
	}
}
