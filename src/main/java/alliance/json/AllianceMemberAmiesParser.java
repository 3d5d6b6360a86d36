/*
 * Builds an AllianceMemberAmiesEntity from one JSON object: the userName string plus two arrays,
 * army and trainings, whose elements are converted one at a time by ArmyItemDeserializer and
 * TrainingsItemDeserializer. A missing userName becomes null. The type and context arguments are
 * not used.
 */
package alliance.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;

public class AllianceMemberAmiesParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext jsonDeserializationContext) {
        AllianceMemberAmiesEntity allianceMemberAmiesEntity = new AllianceMemberAmiesEntity();
        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "userName");
        allianceMemberAmiesEntity.userName = primitive != null ? primitive.getAsString() : null;
        // A fresh converter is created on each call; neither converter class has fields, so no
        // state carries over between elements or calls.
        allianceMemberAmiesEntity.army = (AllianceMemberAmiesEntity.ArmyItem[]) JsonUtils.getArray(jsonObject, "army", new ArmyItemDeserializer());
        allianceMemberAmiesEntity.trainings = (AllianceMemberAmiesEntity.TrainingsItem[]) JsonUtils.getArray(jsonObject, "trainings", new TrainingsItemDeserializer());
        return allianceMemberAmiesEntity;
    }
}
