/*
 * Builds a CydaRioRequirementsEntity from a response object holding availableLevels and
 * requirements arrays. Both arrays pass through JsonUtils.getArray: AvailableLevelReader makes the
 * integers, and CydaRioRequirementListReader makes each requirement object. The type and context
 * arguments are not consulted.
 */
package app.cydario;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioRequirementsEntity;

/**
 * Unlike CydaRioItemReader, both arrays are requested without a has() check. Their absence is
 * therefore left to JsonUtils.getArray.
 */
public class CydaRioRequirementsDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                      JsonDeserializationContext context) {
        CydaRioRequirementsEntity entity = new CydaRioRequirementsEntity();
        // Both casts depend on getArray returning an array of the concrete element type. A plain
        // Object[] or Serializable[] would fail with ClassCastException.
        Integer[] availableLevels = (Integer[]) JsonUtils.getArray(json, "availableLevels", new AvailableLevelReader());
        entity.setAvailableLevels(availableLevels);
        CydaRioRequirementEntity[] requirements = (CydaRioRequirementEntity[]) JsonUtils.getArray(json,
                "requirements", new CydaRioRequirementListReader());
        entity.setRequirements(requirements);
        return entity;
    }
}
