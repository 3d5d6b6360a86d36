/*
 * Builds one PremiumActivateExtendEntity.BonusItem per element of the bonus array and copies only
 * its description; PremiumActivateExtendDeserializer creates this factory and passes it to
 * JsonHelper.getArray.
 */
package app.premium.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;

import app.gson.JsonHelper;

public final class BonusItemDeserializer implements JsonHelper.ArrayItemFactory {
	// Deserializer that created this factory
	public final PremiumActivateExtendDeserializer parent;

	public BonusItemDeserializer(PremiumActivateExtendDeserializer parent) {
		this.parent = parent;
	}
	
	@Override
	public Serializable deserialize(JsonElement element) {
		// Each element must be a JSON object for getAsJsonObject to succeed.
		JsonObject jsonBonusItem = element.getAsJsonObject();
		PremiumActivateExtendEntity.BonusItem bonusItem = new PremiumActivateExtendEntity.BonusItem();
		bonusItem.setDescription(JsonHelper.getString(jsonBonusItem, "description"));
		return bonusItem;
	}
}
