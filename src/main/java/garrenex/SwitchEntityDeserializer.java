/*
 * Maps a JSON object to one of five entity types, chosen by a variant number given at construction
 * instead of by the JSON itself or typeOfT. Each case makes a new entity, fills it from fixed keys
 * through JsonHelper, and returns it; the context argument is not used. Four of the five types
 * carry only a single success flag and differ only in class and key name, while case 3 copies a
 * full scouting snapshot.
 */
package garrenex;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.createalliance.CreateAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageScoutingEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestSuccessfullResultEntity;
import org.pelrirel.android.v6.mvc.entity.news.MarkAsReadEntity;
import org.pelrirel.android.v6.mvc.entity.settings.ChangePasswordEntity;

public final class SwitchEntityDeserializer extends EntityDeserializer {
    // Selects which entity this deserializer builds
    public final int variant;

    /**
     * Values are not checked, so anything other than 0 to 3, negatives included, produces a
     * ChangePasswordEntity.
     */
    public SwitchEntityDeserializer(int variant) {
        this.variant = variant;
    }

    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        switch (this.variant) {
            case 0:
                MarkAsReadEntity markAsReadEntity = new MarkAsReadEntity();
                // Cases 0 and 1 read the same "success" key and differ only in which entity class
                // the caller receives.
                markAsReadEntity.setSuccess(JsonHelper.getBoolean(json, "success"));
                return markAsReadEntity;
            case 1:
                CreateAllianceEntity createAllianceEntity = new CreateAllianceEntity();
                createAllianceEntity.setSuccess(JsonHelper.getBoolean(json, "success"));
                return createAllianceEntity;
            case 2:
                RequestSuccessfullResultEntity requestSuccessfullResultEntity = new RequestSuccessfullResultEntity();
                // This case reads the key "isSuccessfull", not "success", so the JSON it is given
                // must use that exact spelling.
                requestSuccessfullResultEntity.setSuccess(JsonHelper.getBoolean(json, "isSuccessfull"));
                return requestSuccessfullResultEntity;
            case 3:
                EspionageScoutingEntity espionageScoutingEntity = new EspionageScoutingEntity();
                // Three boolean flags, two text fields and three integer counts are copied one key
                // at a time, and each setter takes whatever JsonHelper returns for its key.
                espionageScoutingEntity.setGoldPositive(JsonHelper.getBoolean(json, "isGoldPositive"));
                espionageScoutingEntity.setFieldIntelligenceUndergoing(JsonHelper.getBoolean(json, "isFieldIntelligenceUndergoing"));
                espionageScoutingEntity.setFirstFieldIntelligence(JsonHelper.getBoolean(json, "isFirstFieldIntelligence"));
                espionageScoutingEntity.setLastFullScouting(JsonHelper.getString(json, "lastFullScouting"));
                espionageScoutingEntity.setNewReportAvailableIn(JsonHelper.getInt(json, "newReportAvailableIn"));
                espionageScoutingEntity.setSpiesOnField(JsonHelper.getInt(json, "spiesOnField"));
                espionageScoutingEntity.setSpiesScouting(JsonHelper.getInt(json, "spiesScouting"));
                espionageScoutingEntity.setFromProvince(JsonHelper.getString(json, "fromProvince"));
                return espionageScoutingEntity;
            default:
                // The default branch covers every variant other than 0 to 3 and builds a
                // ChangePasswordEntity from the "success" key.
                ChangePasswordEntity changePasswordEntity = new ChangePasswordEntity();
                changePasswordEntity.setSuccess(JsonHelper.getBoolean(json, "success"));
                return changePasswordEntity;
        }
    }
}
