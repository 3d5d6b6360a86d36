/*
 * Builds a MissionsAllianceEntity from three arrays in the response: attacks upon the alliance,
 * alliance army missions and alliance relocation missions. Each array is handed to
 * JsonUtils.getArray with its own item converter, and the three reads share no variables.
 */
package app.missions.parse;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.json.EntityParser;
import app.json.JsonUtils;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllianceEntity;

public class MissionsAllianceDeserializer extends EntityParser {

    @Override
    public final BaseEntity createEntity(final JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        // No scalar fields are read, and only these three arrays are set on the new entity.
        MissionsAllianceEntity entity = new MissionsAllianceEntity();

        // Each cast relies on getArray returning null or an array typed to that item class. A new
        // converter instance is passed for each key.
        MissionsAllianceEntity.AttacksUponMyAllianceItem[] attacksUponMyAlliance = (MissionsAllianceEntity.AttacksUponMyAllianceItem[]) JsonUtils.getArray(json, "attacksUponMyAlliance",
                new AttacksUponMyAllianceItemDeserializer());
        entity.setAttacksUponMyAlliance(attacksUponMyAlliance);

        MissionsAllianceEntity.AllianceArmyMissionsItem[] allianceArmyMissions = (MissionsAllianceEntity.AllianceArmyMissionsItem[]) JsonUtils.getArray(json, "allianceArmyMissions",
                new AllianceArmyMissionsItemDeserializer());
        entity.setAllianceArmyMissions(allianceArmyMissions);

        MissionsAllianceEntity.AllianceRelocationMissionsItem[] allianceRelocationMissions = (MissionsAllianceEntity.AllianceRelocationMissionsItem[]) JsonUtils.getArray(json, "allianceRelocationMissions",
                new AllianceRelocationMissionsItemDeserializer());
        entity.setAllianceRelocationMissions(allianceRelocationMissions);

        return entity;
    }
}
