/*
 * Builds an AlliancePollsCurrentTabEntity from the current poll tab JSON object, reading each
 * scalar through JsonUtils.getPrimitive. A missing key falls back to null, 0 or false.
 * CurrentPollAnswerDeserializer converts the answers array element by element. The nested poll
 * object is parsed into a Poll only when it is present and not JSON null; otherwise the entity's
 * poll is left null.
 */
package polls2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;

public class CurrentPollTabDeserializer extends EntityParser {
   @Override
   public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
      AlliancePollsCurrentTabEntity entity = new AlliancePollsCurrentTabEntity();

      // A missing question key stores null.
      String question;
      JsonPrimitive questionPrimitive = JsonUtils.getPrimitive(object, "question");
      if(questionPrimitive != null) {
         question = questionPrimitive.getAsString();
      } else {
         question = null;
      }

      entity.setQuestion(question);
      // The result of getArray is cast to AnswersItem[], and CurrentPollAnswerDeserializer builds
      // each element.
      entity.setAnswers((AlliancePollsCurrentTabEntity.AnswersItem[]) JsonUtils.getArray(object, "answers", new CurrentPollAnswerDeserializer()));

      int voteType;
      JsonPrimitive voteTypePrimitive = JsonUtils.getPrimitive(object, "voteType");
      if(voteTypePrimitive != null) {
         // Gson also parses numeric strings here, so "2" gives 2, while a non-numeric string
         // throws NumberFormatException.
         voteType = voteTypePrimitive.getAsInt();
      } else {
         voteType = 0;
      }

      entity.setVoteType(voteType);

      boolean hasRightsToCreate;
      JsonPrimitive rightsPrimitive = JsonUtils.getPrimitive(object, "hasRightsToCreate");
      if(rightsPrimitive != null) {
         // Gson's getAsBoolean applies Boolean.parseBoolean to non-boolean primitives, so the
         // string "true" gives true and "1" gives false.
         hasRightsToCreate = rightsPrimitive.getAsBoolean();
      } else {
         hasRightsToCreate = false;
      }

      entity.setHasRightsToCreate(hasRightsToCreate);

      JsonObject pollObject;
      // A "poll" key holding JSON null is treated as absent.
      JsonElement pollElement = object.get("poll");
      if(pollElement != null && !pollElement.isJsonNull()) {
         // getAsJsonObject throws IllegalStateException if poll holds an array or a primitive
         // instead of an object.
         pollObject = pollElement.getAsJsonObject();
      } else {
         pollObject = null;
      }

      AlliancePollsCurrentTabEntity.Poll poll;
      if(pollObject != null) {
         poll = new AlliancePollsCurrentTabEntity.Poll();

         int duration;
         JsonPrimitive durationPrimitive = JsonUtils.getPrimitive(pollObject, "duration");
         if(durationPrimitive != null) {
            // A missing duration gives 0; the value is stored as read, with no unit conversion.
            duration = durationPrimitive.getAsInt();
         } else {
            duration = 0;
         }

         poll.setDuration(duration);

         boolean expired;
         JsonPrimitive expiredPrimitive = JsonUtils.getPrimitive(pollObject, "isExpired");
         if(expiredPrimitive != null) {
            expired = expiredPrimitive.getAsBoolean();
         } else {
            expired = false;
         }

         poll.setExpired(expired);

         boolean hasRightsToRemove;
         JsonPrimitive removePrimitive = JsonUtils.getPrimitive(pollObject, "hasRightsToRemove");
         if(removePrimitive != null) {
            hasRightsToRemove = removePrimitive.getAsBoolean();
         } else {
            hasRightsToRemove = false;
         }

         poll.setHasRightsToRemove(hasRightsToRemove);

         int membersVotedCount;
         JsonPrimitive votedPrimitive = JsonUtils.getPrimitive(pollObject, "membersVotedCount");
         // The voted and total counts are read independently, with no check that the voted count
         // stays within the total.
         if(votedPrimitive != null) {
            membersVotedCount = votedPrimitive.getAsInt();
         } else {
            membersVotedCount = 0;
         }

         poll.setMembersVotedCount(membersVotedCount);

         int totalMemberCount;
         JsonPrimitive totalPrimitive = JsonUtils.getPrimitive(pollObject, "totalMemberCount");
         if(totalPrimitive != null) {
            totalMemberCount = totalPrimitive.getAsInt();
         } else {
            totalMemberCount = 0;
         }

         poll.setTotalMemberCount(totalMemberCount);

         boolean userVoted;
         JsonPrimitive userVotedPrimitive = JsonUtils.getPrimitive(pollObject, "isUserVoted");
         if(userVotedPrimitive != null) {
            userVoted = userVotedPrimitive.getAsBoolean();
         } else {
            userVoted = false;
         }

         poll.setUserVoted(userVoted);
      } else {
         // Without a poll object the entity's poll is null, not a Poll filled with default values.
         poll = null;
      }

      entity.setPoll(poll);
      return entity;
   }
}
