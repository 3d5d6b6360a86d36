/*
 * Turns a claim-chest reply into a ClaimedChestEntity carrying only its success flag.
 */
package app.parse.inventory;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ClaimedChestEntity;

public class ClaimedChestParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObj, Type typeOfT, JsonDeserializationContext context) {
        ClaimedChestEntity claimedChestEntity = new ClaimedChestEntity();

        // When getPrimitive returns null, the && short-circuits and the claim reads as not
        // successful.
        claimedChestEntity.setSuccess(JsonUtils.getPrimitive(jsonObj, "success") != null && JsonUtils.getPrimitive(jsonObj, "success").getAsBoolean());
        return claimedChestEntity;
    }
}
