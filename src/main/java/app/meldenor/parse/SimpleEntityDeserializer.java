/*
 * Serves four response types from one class, chosen by the kind fixed at construction. Kind 0
 * builds CheckForAppropriatePersonEntity, 1 builds SetStandingEntity and 2 builds
 * MessagesSystemUnsuccessfulDynastyEspionageEntity. Any other value returns a new DoMarryEntity
 * without reading the JSON.
 */
package app.meldenor.parse;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.SetStandingEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.DoMarryEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.marriages.CheckForAppropriatePersonEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class SimpleEntityDeserializer extends EntityDeserializer {

    /**
     * This is chosen once per instance, so each entity type needs its own instance.
     */
    public final int kind;

    public SimpleEntityDeserializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final BaseEntity deserialize(JsonObject jo, Type t, JsonDeserializationContext context) {
        // Example: kind 1 yields a SetStandingEntity with eight fields copied from the JSON, while
        // kind 3 or 99 yields an empty DoMarryEntity.
        switch (kind) {
            case 0: {
                CheckForAppropriatePersonEntity entity = new CheckForAppropriatePersonEntity();
                boolean hasAppropriateMember = JsonHelper.getBoolean(jo, "hasAppropriateMember");
                entity.setHasAppropriateMember(hasAppropriateMember);
                return entity;
            }
            case 1: {
                SetStandingEntity setStandingEntity = new SetStandingEntity();
                setStandingEntity.setId(JsonHelper.getInt(jo, "id"));
                setStandingEntity.setName(JsonHelper.getString(jo, "name"));
                setStandingEntity.setAvatar(JsonHelper.getString(jo, "avatar"));
                setStandingEntity.setMembers(JsonHelper.getInt(jo, "members"));
                setStandingEntity.setPoints(JsonHelper.getInt(jo, "points"));
                setStandingEntity.setMilitaryPoints(JsonHelper.getInt(jo, "militaryPoints"));
                // The relation type is stored as a raw int, with no mapping to named values here.
                setStandingEntity.setCurrentDiplomaticRelationType(JsonHelper.getInt(jo, "currentDiplomaticRelationType"));
                setStandingEntity.setConfirmMessage(JsonHelper.getString(jo, "confirmMessage"));
                return setStandingEntity;
            }
            case 2: {
                MessagesSystemUnsuccessfulDynastyEspionageEntity entity = new MessagesSystemUnsuccessfulDynastyEspionageEntity();
                entity.setUserName(JsonHelper.getString(jo, "userName"));
                entity.setUserId(JsonHelper.getInt(jo, "userId"));
                entity.setErrorMessage(JsonHelper.getString(jo, "errorMessage"));
                return entity;
            }
            default: {
                // Only this branch never reads jo, so the DoMarryEntity carries nothing beyond its
                // own defaults.
                return new DoMarryEntity();
            }
        }
    }
}
