/*
 * Serves as the array item factory for province holdings, turning each array element into a
 * HoldingItem through the Gson context that was given at construction.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

import app.gson.JsonHelper;

public final class SendSpiesProvinceHoldingDeserializer implements JsonHelper.ArrayItemFactory {
   public final SendSpiesProvinceDeserializer parent;
   public final JsonDeserializationContext context;

   public SendSpiesProvinceHoldingDeserializer(SendSpiesProvinceDeserializer parent, JsonDeserializationContext context) {
      this.parent = parent;
      this.context = context;
   }

   @Override
   public final Serializable deserialize(JsonElement element) {
      // Each element becomes the same HoldingItem type that NpcHoldingItemDeserializer produces,
      // so province and NPC holdings share one entity class.
      return JsonHelper.deserializeObject(this.context, element, HoldingItem.class);
   }
}
