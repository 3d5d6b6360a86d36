/*
 * Builds a MassEspionageAllianceEntity from an alliance mass-espionage result. Top-level scalars
 * use null, 0 or false fallbacks. The optional resources object is parsed inline into a Resources
 * holder, and the totalArmy array goes through TotalArmyItemParser. The holdings ids are
 * deserialized as an int array through the Gson context. The espionage-level and alliancePoints
 * keys are the same ones EspionageAllianceEntityParser reads.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAbstractEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class MassEspionageAllianceEntityParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type typeOfSrc, JsonDeserializationContext context) {
        MassEspionageAllianceEntity entity = new MassEspionageAllianceEntity();

        JsonPrimitive jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "allianceId");
        entity.setAllianceId(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "allianceName");
        entity.setAllianceName(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);

        // The key is read exactly as isSuccessfull; a missing key leaves success false.
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "isSuccessfull");
        entity.setSuccessful(jsonPrimitive != null ? jsonPrimitive.getAsBoolean() : false);

        // resources is an object, so it is fetched with get rather than getPrimitive; a missing
        // key gives null.
        JsonElement elementResources = jsonObject.get("resources");
        // A JSON null value is a JsonNull rather than null, so it would reach getAsJsonObject and
        // throw IllegalStateException.
        JsonObject jsonObjectResources = elementResources != null ? elementResources.getAsJsonObject() : null;
        MassEspionageAbstractEntity.Resources resources = null;
        // The holder is created whenever the object exists, so an empty object {} still gives
        // Resources with wood, iron, stone and gold all 0.
        if (jsonObjectResources != null) {
            resources = new MassEspionageAbstractEntity.Resources();
            jsonPrimitive = JsonUtils.getPrimitive(jsonObjectResources, "wood");
            resources.setWood(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObjectResources, "iron");
            resources.setIron(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObjectResources, "stone");
            resources.setStone(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
            jsonPrimitive = JsonUtils.getPrimitive(jsonObjectResources, "gold");
            resources.setGold(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);
        }
        // This runs on both paths, so resources is set to null when the key is absent.
        entity.setResources(resources);

        // The array goes through TotalArmyItemParser, which reads the same keys as
        // AltTotalArmyItemParser.
        entity.setTotalArmy((MassEspionageAbstractEntity.TotalArmyItem[]) JsonUtils.getArray(jsonObject, "totalArmy", new TotalArmyItemParser()));

        // holdingsList is kept as a single string, apart from the numeric holdings array read
        // next.
        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "holdingsList");
        entity.setHoldingsList(jsonPrimitive != null ? jsonPrimitive.getAsString() : null);

        // The TypeToken subclass captures int[] as the target type that JsonUtils.deserializeTyped
        // uses with the context.
        entity.setHoldings((int[]) JsonUtils.deserializeTyped(context, jsonObject, "holdings", new TypeToken<int[]>() {
        }));
        // alliancePoints is read as a long through getLong, as in EspionageAllianceEntityParser.
        entity.setAlliancePoints(JsonUtils.getLong(jsonObject, "alliancePoints"));

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "espionageLevel");
        entity.setEspionageLevel(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "espionageLevelOwn");
        entity.setEspionageLevelOwn(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "espionageLevelAlliance");
        entity.setEspionageLevelAlliance(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);

        jsonPrimitive = JsonUtils.getPrimitive(jsonObject, "espionageLevelEmperor");
        entity.setEspionageLevelEmperor(jsonPrimitive != null ? jsonPrimitive.getAsInt() : 0);

        return entity;
    }
}
