/*
 * Builds a DiamondsDonateEntity from a JSON object. It reads the available diamond count directly
 * and delegates each element of the nationalTeams array to a NationalTeamItemFactory through
 * JsonHelper.getArray.
 */
package app.diamonds;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class DiamondsDonateDeserializer extends EntityDeserializer {
    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        DiamondsDonateEntity entity = new DiamondsDonateEntity();
        JsonObject data = json;
        entity.availableDiamonds = JsonHelper.getInt(data, "availableDiamonds");
        // getArray builds each element through the factory. The returned array is then cast to
        // NationalTeamsItem[], which succeeds only if its runtime type fits.
        entity.nationalTeams = (DiamondsDonateEntity.NationalTeamsItem[]) JsonHelper.getArray(data, "nationalTeams", new NationalTeamItemFactory(this));
        return entity;
    }
}
