/*
 * Builds an AllianceDiamondTreasuryDiamondLogEntity whose only populated field is the members
 * array. A new AllianceDiamondLogMemberDeserializer converts each element, and the type and
 * context arguments are not consulted.
 */
package treasury;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class AllianceDiamondLogParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        AllianceDiamondTreasuryDiamondLogEntity entity = new AllianceDiamondTreasuryDiamondLogEntity();
        entity.setMembers((AllianceDiamondTreasuryDiamondLogEntity.MembersItem[]) JsonUtils.getArray(jsonObject, "members", new AllianceDiamondLogMemberDeserializer()));
        return entity;
    }
}
