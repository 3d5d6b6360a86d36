/*
 * Converts one member of the treasury total into an
 * AllianceDiamondTreasuryTotalEntity.MembersItem. AllianceDiamondTotalParser passes a new instance
 * to JsonUtils.getArray. The id and both amounts default to 0, and the name defaults to null, when
 * getPrimitive returns null.
 */
package treasury;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;

import app.json.JsonUtils;

class AllianceDiamondTotalMemberDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        // Gson's getAsJsonObject throws for arrays, primitives and JSON null, so each members
        // entry must be an object.
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        AllianceDiamondTreasuryTotalEntity.MembersItem membersItem = new AllianceDiamondTreasuryTotalEntity.MembersItem();
        JsonPrimitive jsonPrimitive;
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "userId");
        membersItem.setUserId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "name");
        membersItem.setName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "amountDonated");
        // Donated and drawn amounts are stored separately, and no net figure is computed here.
        membersItem.setAmountDonated(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "amountDrawn");
        membersItem.setAmountDrawn(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        return membersItem;
    }

    public AllianceDiamondTotalMemberDeserializer() {}
}
