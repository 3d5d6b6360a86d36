package app.cydario;

import app.json.EntityParser;
import app.json.JsonUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioEntity;
import org.pelrirel.android.v6.mvc.entity.cydaRio.tree.CydaRioItemEntity;

/**
 * Each element of "items" becomes one CydaRioItemEntity. The reader receives this deserializer
 * but does not use it in its conversion.
 */
public class CydaRioDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject json, Type type,
                                      JsonDeserializationContext context) {
        CydaRioEntity entity = new CydaRioEntity();
        CydaRioItemEntity[] items = (CydaRioItemEntity[]) JsonUtils.getArray(json, "items", new CydaRioItemReader(this));
        entity.setItems(items);
        return entity;
    }
}
