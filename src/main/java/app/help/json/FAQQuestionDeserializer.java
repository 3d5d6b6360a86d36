/*
 * Maps one FAQ question object to an FAQEntity.Question with its text, numeric id and answer text.
 * FAQCategoryDeserializer applies it to every item of a category's questions array.
 */
package app.help.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;

import app.json.JsonUtils;

class FAQQuestionDeserializer implements JsonUtils.ElementConverter {
    @Override
    public final Serializable convert(JsonElement element) {
        // Null elements pass through as null entries.
        if (element == null) {
            return null;
        }
        JsonObject jsonObject = element.getAsJsonObject();
        FAQEntity.Question question = new FAQEntity.Question();

        JsonPrimitive primitive = JsonUtils.getPrimitive(jsonObject, "question");
        question.setQuestion(primitive != null ? primitive.getAsString() : null);
        primitive = JsonUtils.getPrimitive(jsonObject, "id");
        // A missing id becomes 0. A string id such as "7" is parsed by getAsInt, while a
        // non-numeric one throws NumberFormatException.
        question.setId(primitive != null ? primitive.getAsInt() : 0);
        primitive = JsonUtils.getPrimitive(jsonObject, "answer");
        question.setAnswer(primitive != null ? primitive.getAsString() : null);

        return question;
    }

    public FAQQuestionDeserializer() {
    }
}
