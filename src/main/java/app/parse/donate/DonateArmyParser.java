/*
 * Builds a DonateArmyEntity whose only content is the armyOnField array, with elements converted
 * by ArmyOnFieldItemDeserializer.
 */
package app.parse.donate;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.donate.DonateArmyEntity;

public class DonateArmyParser extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject jsonObj, Type typeOfT, JsonDeserializationContext context) {
        DonateArmyEntity response = new DonateArmyEntity();
        // The cast requires getArray to return an array whose runtime type is ArmyOnFieldItem[].
        // The converter holds no state, so a new one per call costs nothing.
        response.setArmyOnField((DonateArmyEntity.ArmyOnFieldItem[]) JsonUtils.getArray(jsonObj, "armyOnField", new ArmyOnFieldItemDeserializer()));
        return response;
    }
}
