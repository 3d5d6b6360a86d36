/*
 * Builds an AllianceDiamondTreasuryQuotasTabEntity from the alliance-wide diamond quota and the
 * members array. A new AllianceDiamondQuotasMemberDeserializer converts each array element.
 */
package treasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryQuotasTabEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class AllianceDiamondQuotasParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        AllianceDiamondTreasuryQuotasTabEntity entity = new AllianceDiamondTreasuryQuotasTabEntity();
        // The quota goes through JsonUtils.getInt, the same helper each member uses for its own
        // quota.
        entity.setDiamondsQuota(JsonUtils.getInt(jsonObject, "diamondsQuota"));
        entity.setMembers((AllianceDiamondTreasuryQuotasTabEntity.MembersItem[]) JsonUtils.getArray(jsonObject, "members", new AllianceDiamondQuotasMemberDeserializer()));
        return entity;
    }
}
