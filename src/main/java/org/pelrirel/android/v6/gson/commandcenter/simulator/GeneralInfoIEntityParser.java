/*
 * Turns a JSON object describing one general into a GeneralInfoEntity by filling a single
 * GeneralInfo from the object's top-level keys and wrapping it. Scalars are read one by one with
 * fallbacks for absent keys, while the nested skills and talents objects are handed to the shared
 * Gson instance as typed maps. The key-to-field mapping is the same one
 * SimulatorEntityParser.parseSideInfo applies to a side's nested "general" object, so a key change
 * must be made in both places.
 */
package org.pelrirel.android.v6.gson.commandcenter.simulator;

import app.json.EntityGson;
import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.GeneralSkillInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.TalentInfo;

public class GeneralInfoIEntityParser extends EntityParser {

    //region Overrides
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext deserializationContext) {
        // The whole incoming object is the general itself, not a wrapper with a "general" key.
        GeneralInfoEntity entity = new GeneralInfoEntity();
        GeneralInfo generalInfo = new GeneralInfo();
        JsonPrimitive jsonPrimitiveId = JsonUtils.getPrimitive(jsonObject, "id");
        // Absent numeric keys fall back to 0 and absent strings to null; a present value that Gson
        // cannot read as a number makes getAsInt throw.
        generalInfo.setId(jsonPrimitiveId != null ? jsonPrimitiveId.getAsInt() : 0);
        JsonPrimitive jsonPrimitiveName = JsonUtils.getPrimitive(jsonObject, "name");
        generalInfo.setName(jsonPrimitiveName != null ? jsonPrimitiveName.getAsString() : null);
        JsonPrimitive jsonPrimitiveImg = JsonUtils.getPrimitive(jsonObject, "img");
        generalInfo.setImg(jsonPrimitiveImg != null ? jsonPrimitiveImg.getAsString() : null);
        JsonPrimitive jsonPrimitiveLevel = JsonUtils.getPrimitive(jsonObject, "level");
        generalInfo.setLevel(jsonPrimitiveLevel != null ? jsonPrimitiveLevel.getAsInt() : 0);
        JsonPrimitive jsonPrimitiveIsEmperor = JsonUtils.getPrimitive(jsonObject, "isEmperor");
        // Absent flags read as false because of the short-circuit &&.
        generalInfo.setEmperor(jsonPrimitiveIsEmperor != null && jsonPrimitiveIsEmperor.getAsBoolean());
        JsonPrimitive jsonPrimitiveIsHeir = JsonUtils.getPrimitive(jsonObject, "isHeir");
        generalInfo.setHeir(jsonPrimitiveIsHeir != null && jsonPrimitiveIsHeir.getAsBoolean());
        // getAsJsonObject yields null when "skills" is absent and throws ClassCastException when
        // it is present but not an object; the result is passed straight to the deserializer.
        JsonElement jsonElementSkills = jsonObject.getAsJsonObject("skills");
        // The anonymous TypeToken subclass keeps the generic type at runtime, so map values come
        // back as GeneralSkillInfo instances rather than untyped maps.
        generalInfo.skills = EntityGson.getGson().fromJson(jsonElementSkills, new TypeToken<HashMap<String, GeneralSkillInfo>>() {}.getType());
        JsonElement jsonElementTalents = jsonObject.getAsJsonObject("talents");
        generalInfo.talents = EntityGson.getGson().fromJson(jsonElementTalents, new TypeToken<HashMap<String, TalentInfo>>() {}.getType());
        JsonPrimitive jsonPrimitiveRarity = JsonUtils.getPrimitive(jsonObject, "rarity");
        generalInfo.setRarity(jsonPrimitiveRarity != null ? jsonPrimitiveRarity.getAsString() : null);
        entity.setGeneralInfo(generalInfo);
        return entity;
    }
    //endregion
}
