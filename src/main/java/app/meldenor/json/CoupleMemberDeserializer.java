/*
 * Hands each member of a nested couples array to the stored Gson context as a Person, so that
 * context's Person adapter decides the content; any other result type fails the cast.
 */
package app.meldenor.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;

import app.json.JsonUtils;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;

class CoupleMemberDeserializer implements JsonUtils.ElementConverter {
    public final JsonDeserializationContext context;

    public CoupleMemberDeserializer(JsonDeserializationContext con) {
        context = con;
    }

    @Override
    public final Serializable convert(JsonElement jsonElement) {
        return (Person) context.deserialize(jsonElement, Person.class);
    }
}
