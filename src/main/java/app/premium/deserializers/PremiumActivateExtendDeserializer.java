/*
 * Builds a PremiumActivateExtendEntity from the premium activate or extend response. Premium
 * status, diamonds, time left and expiry date are copied first. The premium and bonus arrays are
 * then decoded by PremiumItemDeserializer and BonusItemDeserializer, each created with this
 * deserializer as parent.
 */
package app.premium.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.PremiumActivateExtendEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class PremiumActivateExtendDeserializer extends EntityDeserializer {

	@Override
	public BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
		PremiumActivateExtendEntity entity = new PremiumActivateExtendEntity();
		entity.setHasPremium(JsonHelper.getBoolean(json, "hasPremium"));
		entity.setAvailableDiamonds(JsonHelper.getInt(json,
		        "availableDiamonds"));
		entity.setTimeLeft(JsonHelper.getInt(json, "timeLeft"));
		entity.setExpireDate(JsonHelper.getString(json, "expireDate"));
		
		// The casts need the arrays from JsonHelper.getArray to have PremiumItem and BonusItem as
		// their runtime component types; a plain Serializable[] would fail with
		// ClassCastException.
		entity.setPremium((PremiumActivateExtendEntity.PremiumItem[]) JsonHelper.getArray(json, "premium", new PremiumItemDeserializer(this)));
		entity.setBonus((PremiumActivateExtendEntity.BonusItem[]) JsonHelper.getArray(json, "bonus", new BonusItemDeserializer(this)));
		
		return entity;
	}

}
