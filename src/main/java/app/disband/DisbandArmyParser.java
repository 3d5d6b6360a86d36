/*
 * Builds a DisbandArmyEntity by decoding its army array, with ArmyItemParser converting each
 * element.
 */
package app.disband;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.disband.DisbandArmyEntity;

public class DisbandArmyParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        DisbandArmyEntity entity = new DisbandArmyEntity();

        // The cast to ArmyItem[] depends on getArray producing an array of that runtime type.
        entity.army = (DisbandArmyEntity.ArmyItem[]) JsonUtils.getArray(json, "army", new ArmyItemParser());

        return entity;
    }
}
