/*
 * Converts a single element of the nationalTeams JSON array into a
 * DiamondsDonateEntity.NationalTeamsItem holding an id and a name. DiamondsDonateDeserializer
 * creates it and passes it to JsonHelper.getArray.
 */
package app.diamonds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.premium.diamonds.donate.DiamondsDonateEntity;

import app.gson.JsonHelper;

public final class NationalTeamItemFactory implements JsonHelper.ArrayItemFactory {
    public final DiamondsDonateDeserializer owner;

    public NationalTeamItemFactory(DiamondsDonateDeserializer owner) {
        this.owner = owner;
    }

    @Override
    public final Serializable deserialize(JsonElement jsonElement) {
        // Gson throws IllegalStateException here if the array element is not a JSON object.
        JsonObject element = jsonElement.getAsJsonObject();
        DiamondsDonateEntity.NationalTeamsItem item = new DiamondsDonateEntity.NationalTeamsItem();
        item.id = JsonHelper.getInt(element, "id");
        item.name = JsonHelper.getString(element, "name");
        return item;
    }
}
