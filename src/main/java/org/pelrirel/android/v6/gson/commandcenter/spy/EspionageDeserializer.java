/*
 * Builds an EspionageEntity from one JSON object by reading three boolean flags, the user, a
 * holdings array and four espionage level integers. The user is resolved through the Gson context.
 * Holdings are read element by element by an NpcHoldingItemDeserializer that shares this call's
 * context, so each item is deserialized the same way a top-level HoldingItem would be.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class EspionageDeserializer extends EntityDeserializer {
   @Override
   public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
      EspionageEntity entity = new EspionageEntity();
      entity.setHaveSpiesInfiltrated(JsonHelper.getBoolean(json, "haveSpiesInfiltrated"));
      // The JSON key carries an "is" prefix that the setter name drops, so renaming either side
      // alone would lose this flag.
      entity.setLastReportAvailable(JsonHelper.getBoolean(json, "isLastReportAvailable"));
      entity.setCanMassInfiltrate(JsonHelper.getBoolean(json, "canMassInfiltrate"));
      entity.setUser(JsonHelper.deserializeObject(context, json.get("user"), SpyUser.class));
      // The factory is given no parent because this deserializer is not a
      // SendSpiesNpcDeserializer. Its per-item work uses only the context.
      entity.setHoldings((HoldingItem[])JsonHelper.getArray(json, "holdings", new NpcHoldingItemDeserializer(null, context)));
      entity.setEspionageLevel(JsonHelper.getInt(json, "espionageLevel"));
      entity.setEspionageLevelOwn(JsonHelper.getInt(json, "espionageLevelOwn"));
      entity.setEspionageLevelAlliance(JsonHelper.getInt(json, "espionageLevelAlliance"));
      entity.setEspionageLevelEmperor(JsonHelper.getInt(json, "espionageLevelEmperor"));
      return entity;
   }
}
