/*
 * Converts one member of the quotas tab into an AllianceDiamondTreasuryQuotasTabEntity.MembersItem
 * with id, name and quota. AllianceDiamondQuotasParser passes a new instance to
 * JsonUtils.getArray.
 */
package treasury;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;

import app.json.JsonUtils;

class AllianceDiamondQuotasMemberDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement jsonElement) {
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        AllianceDiamondTreasuryQuotasTabEntity.MembersItem membersItem = new AllianceDiamondTreasuryQuotasTabEntity.MembersItem();
        JsonPrimitive jsonPrimitive;
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "id");
        // The id falls back to 0 and the name to null when getPrimitive returns null.
        membersItem.setId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        jsonPrimitive = JsonUtils.getPrimitive(asJsonObject, "name");
        membersItem.setName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);
        // The quota is read through JsonUtils.getInt rather than the primitive-or-zero pattern, so
        // its value for a missing key is whatever getInt returns.
        membersItem.setQuota(JsonUtils.getInt(asJsonObject, "quota"));
        return membersItem;
    }

    public AllianceDiamondQuotasMemberDeserializer() {}
}
