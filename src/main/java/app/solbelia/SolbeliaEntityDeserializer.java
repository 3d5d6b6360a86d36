/*
 * Runs through the createEntity hook of EntityParser with the response object; typeOfT and context
 * go unused.
 */
package app.solbelia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaEntity;

import app.json.EntityParser;
import app.json.JsonUtils;

/**
 * Builds the solbelia entity from two separate arrays, each parsed by its own item converter.
 */
public class SolbeliaEntityDeserializer extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject resp, Type typeOfT, JsonDeserializationContext context) {
        SolbeliaEntity be = new SolbeliaEntity();
        // solbelia entries go through SolbeliaItemDeserializer and babysatAccounts through
        // BabysatAccountsItemDeserializer; the result of getArray is cast to the matching item
        // array type.
        be.setSolbelia((SolbeliaEntity.SolbeliaItem[]) JsonUtils.getArray(resp, "solbelia", new SolbeliaItemDeserializer()));
        be.setBabysatAccounts((SolbeliaEntity.BabysatAccountsItem[]) JsonUtils.getArray(resp, "babysatAccounts", new BabysatAccountsItemDeserializer()));
        // The two keys are read independently, so the order of the two setter calls does not
        // matter.
        return be;
    }
}
