/*
 * Builds an EspionageAllianceEntity from a JSON object: alliance id and name, three boolean flags,
 * the holdings list, four espionage levels and alliance points. Each holding goes through
 * NpcHoldingItemDeserializer, which passes the element and the Gson context to
 * JsonHelper.deserializeObject with HoldingItem.class.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class EspionageAllianceDeserializer extends EntityDeserializer {
   @Override
   public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
      EspionageAllianceEntity entity = new EspionageAllianceEntity();
      entity.setAllianceId(JsonHelper.getInt(json, "allianceId"));
      entity.setAllianceName(JsonHelper.getString(json, "allianceName"));
      entity.setHaveSpiesInfiltrated(JsonHelper.getBoolean(json, "haveSpiesInfiltrated"));
      // The JSON key carries an "is" prefix that the setter drops; EspionageDeserializer uses the
      // same pairing.
      entity.setLastReportAvailable(JsonHelper.getBoolean(json, "isLastReportAvailable"));
      entity.setCanMassInfiltrate(JsonHelper.getBoolean(json, "canMassInfiltrate"));
      // Parent is null because NpcHoldingItemDeserializer.deserialize reads only its context.
      entity.setHoldings((HoldingItem[])JsonHelper.getArray(json, "holdings", new NpcHoldingItemDeserializer(null, context)));
      entity.setEspionageLevel(JsonHelper.getInt(json, "espionageLevel"));
      entity.setEspionageLevelOwn(JsonHelper.getInt(json, "espionageLevelOwn"));
      entity.setEspionageLevelAlliance(JsonHelper.getInt(json, "espionageLevelAlliance"));
      entity.setEspionageLevelEmperor(JsonHelper.getInt(json, "espionageLevelEmperor"));
      // Alliance points are read as a long, unlike the int levels above.
      entity.setAlliancePoints(JsonHelper.getLong(json, "alliancePoints"));
      return entity;
   }
}
