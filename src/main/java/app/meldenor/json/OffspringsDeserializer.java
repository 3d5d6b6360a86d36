/*
 * Builds an OffspringsEntity from userName, a flat parents array and a children array of
 * per-generation inner arrays. Every person element goes to the Gson context through
 * ParentDeserializer or ChildDeserializer. The nested children become the entity's generations,
 * one inner list per entry.
 */
package app.meldenor.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.json.EntityParser;
import app.json.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.OffspringsEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;

public class OffspringsDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonElement, Type type,
                                         JsonDeserializationContext context) {
        OffspringsEntity model = new OffspringsEntity();

        JsonPrimitive userNamePrimitive = JsonUtils.getPrimitive(jsonElement, "userName");
        model.setUserName(userNamePrimitive != null ? userNamePrimitive.getAsString() : null);

        model.setParents((Person[]) JsonUtils.getArray(jsonElement, "parents", new ParentDeserializer(context)));

        // each entry of "children" is a nested array of persons
        ArrayList<JsonElement> childrenList = jsonElement.getAsJsonArray("children") != null ? new ArrayList<>(jsonElement.getAsJsonArray("children").asList()) : null;
        // generations stays null when children is missing or is an empty array. A children value
        // that is not an array throws ClassCastException from getAsJsonArray above.
        ArrayList<ArrayList<Person>> children = null;
        if (childrenList != null && childrenList.size() > 0) {
            children = new ArrayList<>();
            Person[] childrenPeop;
            for (JsonElement child : childrenList) {
                // Each entry must be a JSON array, or getAsJsonArray throws IllegalStateException;
                // [[A],[B,C]] yields two generation lists.
                childrenPeop = (Person[]) JsonUtils.convertArray(child.getAsJsonArray(), new ChildDeserializer(context));
                ArrayList<Person> childrenArrList = new ArrayList<>();
                childrenArrList.addAll(Arrays.asList(childrenPeop));
                children.add(childrenArrList);
            }
        }
        model.setGenerations(children);

        return model;
    }
}
