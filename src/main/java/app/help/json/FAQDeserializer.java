/*
 * Starts the FAQ parse. The response's categories array goes to JsonUtils.convertArray, which
 * hands each element to an FAQCategoryDeserializer, and the resulting Category array is stored on
 * a new FAQEntity.
 */
package app.help.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

public class FAQDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type, JsonDeserializationContext context) {
        FAQEntity faqEntity = new FAQEntity();
        FAQEntity.Category[] categories = (FAQEntity.Category[]) JsonUtils.convertArray(json.getAsJsonArray("categories"), new FAQCategoryDeserializer(this));
        faqEntity.setCategories(categories);

        return faqEntity;
    }
}
