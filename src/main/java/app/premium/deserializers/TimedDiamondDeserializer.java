/*
 * Converts one entry of the vault's timedGroups array into a VaultEntity.TimedDiamond holding a
 * diamond count and its timeLeft; VaultDeserializer creates the factory.
 */
package app.premium.deserializers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;

import app.gson.JsonHelper;

public final class TimedDiamondDeserializer implements
	JsonHelper.ArrayItemFactory {
	// Deserializer that created this factory
	public final VaultDeserializer parent;

	public TimedDiamondDeserializer(VaultDeserializer parent) {
		this.parent = parent;
	}

	@Override
	public Serializable deserialize(JsonElement element) {
		// A null element yields a null item instead of an exception, so the resulting array can
		// contain null slots.
		VaultEntity.TimedDiamond diamond = null;
		if(element != null) {
			JsonObject jsonItem = element.getAsJsonObject();
			diamond = new VaultEntity.TimedDiamond();
			diamond.setDiamonds(JsonHelper.getInt(jsonItem, "diamonds"));
			diamond.setTimeLeft(JsonHelper.getInt(jsonItem, "timeLeft"));
		}
		return diamond;
	}
}
