/*
 * Builds an AllianceMemberBattlesEntity holding a list of battle records, with each element
 * converted by BattlesItemDeserializer, together with the isLastPage flag read from the same
 * object.
 */
package alliance.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;

public class AllianceMemberBattlesParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        AllianceMemberBattlesEntity allianceMemberBattlesEntity = new AllianceMemberBattlesEntity();
        allianceMemberBattlesEntity.battles = (AllianceMemberBattlesEntity.BattlesItem[]) JsonUtils.getArray(jsonObject, "battles", new BattlesItemDeserializer());
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "isLastPage");
        // A missing isLastPage reads as false, exactly like an explicit false.
        allianceMemberBattlesEntity.isLastPage = primitive != null ? primitive.getAsBoolean() : false;
        return allianceMemberBattlesEntity;
    }
}
