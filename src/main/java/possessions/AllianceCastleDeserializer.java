/*
 * Maps one JSON object describing an alliance castle onto a fresh AllianceCastleEntity, field by
 * field. Each scalar is fetched with JsonUtils.getPrimitive. When that yields null, the field gets
 * a default: null for text, 0 for numbers and false for flags. The units array goes to
 * JsonUtils.getArray together with a UnitsItemDeserializer, which turns each array element into an
 * AllianceCastleEntity.UnitsItem.
 */
package possessions;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.AllianceCastleEntity;

public class AllianceCastleDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject data, Type typeOfT, JsonDeserializationContext context) {
        final AllianceCastleEntity allianceCastleEntity = new AllianceCastleEntity();
        JsonPrimitive name = JsonUtils.getPrimitive(data, "name");
        allianceCastleEntity.setName(name == null ? null : name.getAsString());
        JsonPrimitive distance = JsonUtils.getPrimitive(data, "distance");
        // For input {"distance": 12}, distance becomes 12 while the absent allianceId and
        // fortressLevel stay 0. A present value that is non-numeric text makes getAsInt throw
        // NumberFormatException instead of defaulting.
        allianceCastleEntity.setDistance(distance == null ? 0 : distance.getAsInt());
        JsonPrimitive allianceId = JsonUtils.getPrimitive(data, "allianceId");
        allianceCastleEntity.setAllianceId(allianceId == null ? 0 : allianceId.getAsInt());
        JsonPrimitive fortressLevel = JsonUtils.getPrimitive(data, "fortressLevel");
        allianceCastleEntity.setFortressLevel(fortressLevel == null ? 0 : fortressLevel.getAsInt());
        JsonPrimitive owner = JsonUtils.getPrimitive(data, "owner");
        allianceCastleEntity.setOwner(owner == null ? null : owner.getAsString());
        JsonPrimitive isOwn = JsonUtils.getPrimitive(data, "isOwn");
        // isOwn and the can flags below use getAsBoolean, which parses a string primitive as text,
        // so any value other than "true" in any letter case reads as false, including the number
        // 1.
        allianceCastleEntity.setIsOwn(isOwn == null ? false : isOwn.getAsBoolean());
        JsonPrimitive candonate = JsonUtils.getPrimitive(data, "canDonate");
        allianceCastleEntity.setCanDonate(candonate == null ? false : candonate.getAsBoolean());
        // The cast succeeds only if getArray returns an array whose runtime type is UnitsItem[] or
        // a subtype; any other array type fails here with ClassCastException.
        allianceCastleEntity.setUnits((AllianceCastleEntity.UnitsItem[]) JsonUtils.getArray(data, "units", new UnitsItemDeserializer()));
        JsonPrimitive canAttack = JsonUtils.getPrimitive(data, "canAttack");
        allianceCastleEntity.setCanAttack(canAttack == null ? false : canAttack.getAsBoolean());
        JsonPrimitive canSpy = JsonUtils.getPrimitive(data, "canSpy");
        allianceCastleEntity.setCanSpy(canSpy == null ? false : canSpy.getAsBoolean());
        JsonPrimitive canAddBookmark = JsonUtils.getPrimitive(data, "canAddBookmark");
        allianceCastleEntity.setCanAddBookmark(canAddBookmark == null ? false : canAddBookmark.getAsBoolean());
        JsonPrimitive isMemberCandidate = JsonUtils.getPrimitive(data, "isMemberCandidate");
        allianceCastleEntity.setIsMemberCandidate(isMemberCandidate == null ? false : isMemberCandidate.getAsBoolean());
        return allianceCastleEntity;
    }
}
