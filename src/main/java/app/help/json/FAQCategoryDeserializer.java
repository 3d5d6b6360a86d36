/*
 * Converts one element of the FAQ categories array into an FAQEntity.Category. Its title comes
 * from the category member, and each item of its questions array goes to a new
 * FAQQuestionDeserializer through JsonUtils.convertArray. FAQDeserializer creates it with itself
 * as parent.
 */
package app.help.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;

import app.json.JsonUtils;

class FAQCategoryDeserializer implements JsonUtils.ElementConverter {
    public final FAQDeserializer parent;

    public FAQCategoryDeserializer(FAQDeserializer parent) {
        this.parent = parent;
    }

    @Override
    public final Serializable convert(JsonElement element) {
        // A null element yields a null category rather than an exception.
        if (element == null) {
            return null;
        }
        JsonObject categoryJsonObject = element.getAsJsonObject();
        FAQEntity.Category category = new FAQEntity.Category();
        JsonPrimitive primitive = JsonUtils.getPrimitive(categoryJsonObject, "category");
        category.setCategory(primitive != null ? primitive.getAsString() : null);
        FAQEntity.Question[] questions = (FAQEntity.Question[]) JsonUtils.convertArray(categoryJsonObject.getAsJsonArray("questions"), new FAQQuestionDeserializer());
        category.setQuestions(questions);

        return category;
    }
}
