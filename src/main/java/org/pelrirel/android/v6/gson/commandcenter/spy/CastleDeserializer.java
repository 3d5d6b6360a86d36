/*
 * Builds one EspionageCastleEntity.Castle from a JSON array element, reading its id, alliance name
 * and color. EspionageCastleDeserializer passes an instance to JsonHelper.getArray for its
 * "castles" key.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;

import app.gson.JsonHelper;

public final class CastleDeserializer implements JsonHelper.ArrayItemFactory {
   public final EspionageCastleDeserializer parent;

   public CastleDeserializer(EspionageCastleDeserializer parent) {
      this.parent = parent;
   }

   @Override
   public final Serializable deserialize(JsonElement element) {
      EspionageCastleEntity.Castle result = null;
      // A null element gives back null instead of throwing, unlike the counter-espionage item
      // factories, which call getAsJsonObject right away.
      if(element != null) {
         EspionageCastleEntity.Castle castle = new EspionageCastleEntity.Castle();
         JsonObject json = element.getAsJsonObject();
         castle.setId(JsonHelper.getInt(json, "id"));
         castle.setAllianceName(JsonHelper.getString(json, "allianceName"));
         castle.setColor(JsonHelper.getString(json, "color"));
         result = castle;
      }

      return result;
   }
}
