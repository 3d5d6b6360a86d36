/*
 * Converts one element of a loaded poll's answers array into an
 * AlliancePollsSinglePollLoadEntity.AnswersItem with id, text, voteCount and percent.
 * SinglePollLoadDeserializer hands an instance to JsonUtils.getArray, which calls convert per
 * element, and each field that getPrimitive does not find falls back to 0 or null.
 */
package polls2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;

class SinglePollAnswerDeserializer implements JsonUtils.ElementConverter {
   @Override
   public final Serializable convert(JsonElement element) {
      // Gson's getAsJsonObject throws IllegalStateException for a non-object element, so each
      // answer must be an object.
      JsonObject object = element.getAsJsonObject();
      AlliancePollsSinglePollLoadEntity.AnswersItem item = new AlliancePollsSinglePollLoadEntity.AnswersItem();

      JsonPrimitive primitive = JsonUtils.getPrimitive(object, "id");
      int id;
      if(primitive != null) {
         id = primitive.getAsInt();
      } else {
         id = 0;
      }

      item.setId(id);

      primitive = JsonUtils.getPrimitive(object, "text");
      String text;
      if(primitive != null) {
         text = primitive.getAsString();
      } else {
         text = null;
      }

      item.setText(text);

      primitive = JsonUtils.getPrimitive(object, "voteCount");
      int voteCount;
      if(primitive != null) {
         voteCount = primitive.getAsInt();
      } else {
         voteCount = 0;
      }

      item.setVoteCount(voteCount);

      // percent is taken as sent and not computed from voteCount, so a missing value stays 0.
      primitive = JsonUtils.getPrimitive(object, "percent");
      int percent;
      if(primitive != null) {
         percent = primitive.getAsInt();
      } else {
         percent = 0;
      }

      item.setPercent(percent);
      return item;
   }

   public SinglePollAnswerDeserializer() {}
}
