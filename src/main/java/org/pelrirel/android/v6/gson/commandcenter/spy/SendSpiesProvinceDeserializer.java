/*
 * Builds a SendSpiesProvinceEntity: the target "user" parsed as a SpyUser, espionage level, spy
 * count, holdings and three more espionage levels. It mirrors SendSpiesNpcDeserializer but adds
 * the user. Its holdings go through SendSpiesProvinceHoldingDeserializer, which parses each
 * element as a HoldingItem via JsonHelper.deserializeObject and the Gson context.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SendSpiesProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.SpyUser;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class SendSpiesProvinceDeserializer extends EntityDeserializer {
   @Override
   public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
      SendSpiesProvinceEntity entity = new SendSpiesProvinceEntity();
      // A missing "user" key makes json.get return null, and deserializeObject receives that null.
      entity.setUser((SpyUser)JsonHelper.deserializeObject(context, json.get("user"), SpyUser.class));
      entity.setEspionageLevel(JsonHelper.getInt(json, "espionageLevel"));
      entity.setSpyCount(JsonHelper.getInt(json, "spyCount"));
      // The cast to HoldingItem[] throws ClassCastException if getArray returns an array of
      // another runtime type.
      entity.setHoldings((HoldingItem[])JsonHelper.getArray(json, "holdings", new SendSpiesProvinceHoldingDeserializer(this, context)));
      entity.setEspionageLevelOwn(JsonHelper.getInt(json, "espionageLevelOwn"));
      entity.setEspionageLevelAlliance(JsonHelper.getInt(json, "espionageLevelAlliance"));
      entity.setEspionageLevelEmperor(JsonHelper.getInt(json, "espionageLevelEmperor"));
      return entity;
   }
}
