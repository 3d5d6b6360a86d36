/*
 * Fills a RallyPointEntity from a flat JSON object with no nested objects or arrays. When
 * getPrimitive yields null, the text fields name and allianceName default to null, distance and
 * allianceId to 0, and the ownership, membership and five action flags to false.
 */
package possessions;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.RallyPointEntity;

public class RallyPointDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
        final RallyPointEntity rallyPointEntity = new RallyPointEntity();
        JsonPrimitive isOwn = JsonUtils.getPrimitive(data, "isOwn");
        // Flags default to false, so for {"name": "North"} every permission reads false and the
        // entity keeps the name North with distance 0.
        rallyPointEntity.setIsOwn(isOwn == null ? false : isOwn.getAsBoolean());
        JsonPrimitive name = JsonUtils.getPrimitive(data, "name");
        rallyPointEntity.setName(name == null ? null : name.getAsString());
        JsonPrimitive distance = JsonUtils.getPrimitive(data, "distance");
        rallyPointEntity.setDistance(distance == null ? 0 : distance.getAsInt());
        JsonPrimitive allianceName = JsonUtils.getPrimitive(data, "allianceName");
        // getAsString also accepts numbers and booleans, so an allianceName of 7 is stored as the
        // text "7".
        rallyPointEntity.setAllianceName(allianceName == null ? null : allianceName.getAsString());
        JsonPrimitive allianceId = JsonUtils.getPrimitive(data, "allianceId");
        // allianceId uses getAsInt, so non-numeric text throws NumberFormatException instead of
        // defaulting to 0.
        rallyPointEntity.setAllianceId(allianceId == null ? 0 : allianceId.getAsInt());
        JsonPrimitive canAttack = JsonUtils.getPrimitive(data, "canAttack");
        rallyPointEntity.setCanAttack(canAttack == null ? false : canAttack.getAsBoolean());
        JsonPrimitive canSpy = JsonUtils.getPrimitive(data, "canSpy");
        rallyPointEntity.setCanSpy(canSpy == null ? false : canSpy.getAsBoolean());
        JsonPrimitive canDonate = JsonUtils.getPrimitive(data, "canDonate");
        rallyPointEntity.setCanDonate(canDonate == null ? false : canDonate.getAsBoolean());
        JsonPrimitive canAddBookmark = JsonUtils.getPrimitive(data, "canAddBookmark");
        rallyPointEntity.setCanAddBookmark(canAddBookmark == null ? false : canAddBookmark.getAsBoolean());
        JsonPrimitive canDestroy = JsonUtils.getPrimitive(data, "canDestroy");
        // Among these deserializers, canDestroy is read only for rally points.
        rallyPointEntity.setCanDestroy(canDestroy == null ? false : canDestroy.getAsBoolean());
        JsonPrimitive isMemberCandidate = JsonUtils.getPrimitive(data, "isMemberCandidate");
        rallyPointEntity.setIsMemberCandidate(isMemberCandidate == null ? false : isMemberCandidate.getAsBoolean());
        return rallyPointEntity;
    }
}
