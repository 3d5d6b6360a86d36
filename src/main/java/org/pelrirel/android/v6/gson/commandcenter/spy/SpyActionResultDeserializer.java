/*
 * Parses the response of a spy action into one of five entity types. The kind given at
 * construction picks the type, not anything in the JSON. Each case creates a fresh entity and
 * copies a fixed set of keys from json into it.
 */
package org.pelrirel.android.v6.gson.commandcenter.spy;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.valdeNix.ValdeNixEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.RetreatAllSpiesEntity;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class SpyActionResultDeserializer extends EntityDeserializer {
   /**
    * Fixed for each instance, so every kind of response needs its own instance.
    */
   public final int kind;

   public SpyActionResultDeserializer(int kind) {
      this.kind = kind;
   }

   @Override
   public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
      // kind selects which response entity is built; any other value yields a confirmation message
      switch(this.kind) {
      // Kind 0 gives a RetreatAllSpiesEntity that carries only the success flag; any other keys in
      // json are ignored.
      case 0:
         RetreatAllSpiesEntity retreatEntity = new RetreatAllSpiesEntity();
         retreatEntity.setSuccess(JsonHelper.getBoolean(json, "success"));
         return retreatEntity;
      // For example, new SpyActionResultDeserializer(1) yields an UnderConstructionEntity with
      // distance, info, timeLeft, y and x filled in.
      case 1:
         UnderConstructionEntity underConstructionEntity = new UnderConstructionEntity();
         underConstructionEntity.setDistance(JsonHelper.getInt(json, "distance"));
         underConstructionEntity.setInfo(JsonHelper.getString(json, "info"));
         underConstructionEntity.setTimeLeft(JsonHelper.getInt(json, "timeLeft"));
         underConstructionEntity.setY(JsonHelper.getInt(json, "y"));
         underConstructionEntity.setX(JsonHelper.getInt(json, "x"));
         return underConstructionEntity;
      case 2:
         CouncilOfPrincipalsEntity councilEntity = new CouncilOfPrincipalsEntity();
         councilEntity.setTimeShiftingPossible(JsonHelper.getBoolean(json, "isTimeShiftingPossible"));
         councilEntity.setInfoAboutFunctionality(JsonHelper.getString(json, "infoAboutFunctionality"));
         // dateOfNextMeeting is assigned straight to the field, with no setter, and kept as the
         // raw string from the JSON.
         councilEntity.dateOfNextMeeting = JsonHelper.getString(json, "dateOfNextMeeting");
         councilEntity.setTimeLeft(JsonHelper.getInt(json, "timeLeft"));
         councilEntity.setAvailableDiamonds(JsonHelper.getInt(json, "availableDiamonds"));
         councilEntity.setCouncilDiamondsPrice(JsonHelper.getInt(json, "councilDiamondsPrice"));
         return councilEntity;
      case 3:
         // Kind 3 fills only title, description and image on a ValdeNixEntity.
         ValdeNixEntity giftEntity = new ValdeNixEntity();
         giftEntity.setTitle(JsonHelper.getString(json, "title"));
         giftEntity.setDescription(JsonHelper.getString(json, "description"));
         giftEntity.setImage(JsonHelper.getString(json, "image"));
         return giftEntity;
      // Covers every kind outside 0 to 3, including negative ones: kind 4 and kind -1 both give a
      // ConfirmationMessageEntity with only confirmMessage set.
      default:
         ConfirmationMessageEntity confirmationEntity = new ConfirmationMessageEntity();
         confirmationEntity.setConfirmMessage(JsonHelper.getString(json, "confirmMessage"));
         return confirmationEntity;
      }
   }
}
