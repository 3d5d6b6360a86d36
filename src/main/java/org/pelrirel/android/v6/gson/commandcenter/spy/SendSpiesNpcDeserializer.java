/*
 * Builds a SendSpiesNPCEntity from a JSON object: espionage level, spy count, the holdings array,
 * and the own, alliance and emperor espionage levels. NpcHoldingItemDeserializer parses the
 * holdings; it receives this instance and the Gson context so it can deserialize each element as a
 * HoldingItem.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesNPCEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class SendSpiesNpcDeserializer extends EntityDeserializer {
   @Override
   public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
      SendSpiesNPCEntity entity = new SendSpiesNPCEntity();
      entity.setEspionageLevel(JsonHelper.getInt(json, "espionageLevel"));
      entity.setSpyCount(JsonHelper.getInt(json, "spyCount"));
      // The context must be handed on, because the item factory reaches Gson only through it when
      // parsing each HoldingItem.
      entity.setHoldings((HoldingItem[])JsonHelper.getArray(json, "holdings", new NpcHoldingItemDeserializer(this, context)));
      entity.setEspionageLevelOwn(JsonHelper.getInt(json, "espionageLevelOwn"));
      entity.setEspionageLevelAlliance(JsonHelper.getInt(json, "espionageLevelAlliance"));
      entity.setEspionageLevelEmperor(JsonHelper.getInt(json, "espionageLevelEmperor"));
      return entity;
   }
}
