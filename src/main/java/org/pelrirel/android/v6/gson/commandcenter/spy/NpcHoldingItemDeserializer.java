/*
 * Serves as the array item factory that JsonHelper.getArray calls once per element, turning each
 * element into a HoldingItem through the stored Gson context.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.HoldingItem;

import app.gson.JsonHelper;

public final class NpcHoldingItemDeserializer implements JsonHelper.ArrayItemFactory {
   public final SendSpiesNpcDeserializer parent;
   public final JsonDeserializationContext context;

   /**
    * EspionageDeserializer constructs this with a null parent.
    */
   public NpcHoldingItemDeserializer(SendSpiesNpcDeserializer parent, JsonDeserializationContext context) {
      this.parent = parent;
      this.context = context;
   }

   @Override
   public final Serializable deserialize(JsonElement element) {
      return JsonHelper.deserializeObject(this.context, element, HoldingItem.class);
   }
}
