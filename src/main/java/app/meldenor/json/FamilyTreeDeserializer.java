/*
 * Builds a FamilyTreeEntity from a family-tree JSON object: scalar fields first, then the emperors
 * array, then couples as a list of inner lists, then userId. Person elements are not parsed here.
 * Small converters pass them to the Gson context, so the adapter that context applies for Person
 * decides their content. Missing ints read 0, booleans false and strings null.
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
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.FamilyTreeEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.Person;

public class FamilyTreeDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonElement, Type type,
                                         JsonDeserializationContext context) {
        FamilyTreeEntity model = new FamilyTreeEntity();

        JsonPrimitive userNamePrimitive = JsonUtils.getPrimitive(jsonElement, "userName");
        model.setUserName(userNamePrimitive != null ? userNamePrimitive.getAsString() : null);

        JsonPrimitive maritalPeaceBrokenCountPrimitive = JsonUtils.getPrimitive(jsonElement, "maritalPeaceBrokenCount");
        model.setMaritalPeaceBrokenCount(maritalPeaceBrokenCountPrimitive != null ? maritalPeaceBrokenCountPrimitive.getAsInt() : 0);

        JsonPrimitive hasPendingInCourtPersonPrimitive = JsonUtils.getPrimitive(jsonElement, "hasPendingInCourtPerson");
        model.setHasPendingInCourtPerson(hasPendingInCourtPersonPrimitive != null ? hasPendingInCourtPersonPrimitive.getAsBoolean() : false);

        JsonPrimitive havePendingMarriagesPrimitive = JsonUtils.getPrimitive(jsonElement, "havePendingMarriages");
        model.setHavePendingMarriages(havePendingMarriagesPrimitive != null ? havePendingMarriagesPrimitive.getAsBoolean() : false);

        JsonPrimitive hasPersonInCourtPrimitive = JsonUtils.getPrimitive(jsonElement, "hasPersonInCourt");
        model.setHasPersonInCourt(hasPersonInCourtPrimitive != null ? hasPersonInCourtPrimitive.getAsBoolean() : false);

        JsonPrimitive haveRelativesPrimitive = JsonUtils.getPrimitive(jsonElement, "haveRelatives");
        model.setHaveRelatives(haveRelativesPrimitive != null ? haveRelativesPrimitive.getAsBoolean() : false);

        JsonPrimitive hasFirstGenerationPrimitive = JsonUtils.getPrimitive(jsonElement, "hasFirstGeneration");
        model.setHasFirstGeneration(hasFirstGenerationPrimitive != null ? hasFirstGenerationPrimitive.getAsBoolean() : false);

        // The cast requires JsonUtils.getArray to return a Person[]. The caller's context is
        // passed on, so nested persons follow the caller's Gson setup.
        model.setEmperors((Person[]) JsonUtils.getArray(jsonElement, "emperors", new EmperorDeserializer(context)));

        // each couple is a nested array of persons
        ArrayList<JsonElement> coupleList = jsonElement.getAsJsonArray("couples") != null ? new ArrayList<>(jsonElement.getAsJsonArray("couples").asList()) : null;
        // JsonObject.getAsJsonArray returns null for a missing couples key and throws
        // ClassCastException when the value is not an array.
        ArrayList<ArrayList<Person>> couples = null;
        // couples stays null both when the key is absent and when the array is empty, so callers
        // see null, not an empty list, when there are no couples.
        if (coupleList != null && coupleList.size() > 0) {
            couples = new ArrayList<>();
            Person[] couplesPeop;
            // Each entry must itself be a JSON array, or getAsJsonArray throws
            // IllegalStateException. For example, [[A,B],[C]] gives two inner lists.
            for (JsonElement couple : coupleList) {
                couplesPeop = (Person[]) JsonUtils.convertArray(couple.getAsJsonArray(), new CoupleMemberDeserializer(context));
                ArrayList<Person> couplesArrList = new ArrayList<>();
                // The Arrays.asList view is copied into a new ArrayList, so each inner list can
                // grow, unlike the fixed-size view over the array.
                couplesArrList.addAll(Arrays.asList(couplesPeop));
                couples.add(couplesArrList);
            }
        }
        model.setCouples(couples);

        JsonPrimitive userIdPrimitive = JsonUtils.getPrimitive(jsonElement, "userId");
        model.setUserId(userIdPrimitive != null ? userIdPrimitive.getAsInt() : 0);

        return model;
    }
}
