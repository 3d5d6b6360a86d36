/*
 * Converts one JSON object into a DeploymentEntity.PlaceholderIoItem through its setters. type is
 * an int that defaults to 0, and image a string that defaults to null, when the lookup returns
 * null. AttackParser uses it for placeholdersIoItems.
 */
package norsalor;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;

class PlaceholderIoItemParser implements JsonUtils.ElementConverter<DeploymentEntity.PlaceholderIoItem> {
	@Override
	public final DeploymentEntity.PlaceholderIoItem convert(JsonElement element) {
		JsonObject jsonObject = element.getAsJsonObject();
		DeploymentEntity.PlaceholderIoItem item = new DeploymentEntity.PlaceholderIoItem();
		JsonPrimitive elem;

		elem = JsonUtils.getPrimitive(jsonObject, "type");
		item.setType(elem != null ? elem.getAsInt() : 0);

		elem = JsonUtils.getPrimitive(jsonObject, "image");
		item.setImage(elem != null ? elem.getAsString() : null);

		return item;
	}

	public PlaceholderIoItemParser() {}
}
