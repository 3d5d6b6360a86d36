/*
 * Builds a TechCalcEntity from a response with six optional single items and two arrays, buildings
 * and researches. The static parseItem maps every item, single or in an array. BuildingItemReader
 * and ResearchItemReader only unwrap each element to an object and call it. Each of the six single
 * keys is guarded by has(), so an absent one leaves its setter uncalled, while both arrays are
 * always requested from JsonUtils.getArray.
 */
package app.cydario;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.caclulator.TechCalcItem;

public class TechCalcDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                      JsonDeserializationContext context) {
        TechCalcEntity entity = new TechCalcEntity();

        // The six blocks below share one shape. A present key whose value is not a JSON object,
        // including JSON null, makes getAsJsonObject throw IllegalStateException.
        if (json.has("architecture")) {
            JsonElement jsonElement = json.get("architecture");
            JsonObject architectureJson = jsonElement != null ? jsonElement.getAsJsonObject() : null;
            TechCalcItem architecture = parseItem(architectureJson);
            entity.setArchitecture(architecture);
        }

        if (json.has("guildOfBuilders")) {
            JsonElement jsonElement = json.get("guildOfBuilders");
            JsonObject guildOfBuildersJson = jsonElement != null ? jsonElement.getAsJsonObject() : null;
            TechCalcItem guildOfBuilders = parseItem(guildOfBuildersJson);
            entity.setGuildOfBuilders(guildOfBuilders);
        }

        if (json.has("militaryAcademy")) {
            JsonElement jsonElement = json.get("militaryAcademy");
            JsonObject militaryAcademyJson = jsonElement != null ? jsonElement.getAsJsonObject() : null;
            TechCalcItem militaryAcademy = parseItem(militaryAcademyJson);
            entity.setMilitaryAcademy(militaryAcademy);
        }

        if (json.has("militaryUniversity")) {
            JsonElement jsonElement = json.get("militaryUniversity");
            JsonObject militaryUniversityJson = jsonElement != null ? jsonElement.getAsJsonObject() : null;
            TechCalcItem militaryUniversity = parseItem(militaryUniversityJson);
            entity.setMilitaryUniversity(militaryUniversity);
        }

        if (json.has("scienceAcademy")) {
            JsonElement jsonElement = json.get("scienceAcademy");
            JsonObject scienceAcademyJson = jsonElement != null ? jsonElement.getAsJsonObject() : null;
            TechCalcItem scienceAcademy = parseItem(scienceAcademyJson);
            entity.setScienceAcademy(scienceAcademy);
        }

        if (json.has("university")) {
            JsonElement jsonElement = json.get("university");
            JsonObject universityJson = jsonElement != null ? jsonElement.getAsJsonObject() : null;
            TechCalcItem university = parseItem(universityJson);
            entity.setUniversity(university);
        }

        // Building and research entries use the same parseItem mapping as the single items, so
        // each carries name, id, currentLevel, maxLevel and purposeType.
        TechCalcItem[] buildings = (TechCalcItem[]) JsonUtils.getArray(json, "buildings", new BuildingItemReader());
        entity.setBuildings(buildings);

        TechCalcItem[] researches = (TechCalcItem[]) JsonUtils.getArray(json, "researches", new ResearchItemReader());
        entity.setResearches(researches);

        return entity;
    }

    /**
     * Shared by createEntity, BuildingItemReader and ResearchItemReader. The name comes from
     * JsonUtils.getString. The numeric fields fall back to 0, and purposeType to null, when
     * getPrimitive returns null. Example: {"id": 7, "currentLevel": 2} gives id 7, currentLevel 2,
     * maxLevel 0 and purposeType null, with the name left to getString.
     */
    public static TechCalcItem parseItem(JsonObject json) {
        TechCalcItem item = new TechCalcItem();
        item.setName(JsonUtils.getString(json, "name"));
        JsonPrimitive primitive = JsonUtils.getPrimitive(json, "id");
        int id = primitive != null ? primitive.getAsInt() : 0;
        item.setId(id);
        primitive = JsonUtils.getPrimitive(json, "currentLevel");
        int currentLevel = primitive != null ? primitive.getAsInt() : 0;
        item.setCurrentLevel(currentLevel);
        primitive = JsonUtils.getPrimitive(json, "maxLevel");
        int maxLevel = primitive != null ? primitive.getAsInt() : 0;
        item.setMaxLevel(maxLevel);
        primitive = JsonUtils.getPrimitive(json, "purposeType");
        // getAsString also accepts a numeric value and returns its text, so a purposeType of 2
        // becomes "2".
        String purposeType = primitive != null ? primitive.getAsString() : null;
        item.setPurposeType(purposeType);
        return item;
    }
}
