/*
 * Maps a response onto a ViberMessageEntity that carries only a success flag.
 */
package viber2;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.ViberMessageEntity;

public class ViberMessageAdapter extends EntityParser {

	@Override
	public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
		ViberMessageEntity viberMessageEntity = new ViberMessageEntity();
		// An absent "success" leaves false, so a response without the field reads as a failure.
		boolean success = false;
		JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "success");
		if (jsonPrimitive != null) {
			success = jsonPrimitive.getAsBoolean();
		}
		viberMessageEntity.setSuccess(success);
		return viberMessageEntity;
	}
}
