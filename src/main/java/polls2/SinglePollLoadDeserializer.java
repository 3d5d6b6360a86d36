/*
 * Builds an AlliancePollsSinglePollLoadEntity from a JSON object, reading the question, an answers
 * array converted by SinglePollAnswerDeserializer, and voteType. Unlike the current-tab parser it
 * reads no rights flags and no nested poll.
 */
package polls2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsSinglePollLoadEntity;

public class SinglePollLoadDeserializer extends EntityParser {
   @Override
   public final BaseEntity createEntity(JsonObject object, Type type, JsonDeserializationContext context) {
      AlliancePollsSinglePollLoadEntity entity = new AlliancePollsSinglePollLoadEntity();

      String question;
      JsonPrimitive questionPrimitive = JsonUtils.getPrimitive(object, "question");
      if(questionPrimitive != null) {
         question = questionPrimitive.getAsString();
      } else {
         question = null;
      }

      entity.setQuestion(question);
      // The cast relies on getArray producing an AnswersItem array for this converter; otherwise
      // it throws ClassCastException.
      entity.setAnswers((AlliancePollsSinglePollLoadEntity.AnswersItem[]) JsonUtils.getArray(object, "answers", new SinglePollAnswerDeserializer()));

      int voteType;
      JsonPrimitive voteTypePrimitive = JsonUtils.getPrimitive(object, "voteType");
      // An absent voteType is stored as 0, the same as an explicit 0.
      if(voteTypePrimitive != null) {
         voteType = voteTypePrimitive.getAsInt();
      } else {
         voteType = 0;
      }

      entity.setVoteType(voteType);
      return entity;
   }
}
