/*
 * Maps the mission-cancel response to a MissionCancelEntity. Its only populated value is the
 * top-level integer "timeLeft", written straight to the entity's public field; nothing nested is
 * read.
 */
package org.pelrirel.android.v6.f.missions.details;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.missions.details.MissionCancelEntity;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class MissionCancelDeserializer extends ResponseParser {
    @Override
    protected final BaseEntity parseData(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        MissionCancelEntity missionCancelEntity = new MissionCancelEntity();
        missionCancelEntity.timeLeft = getInt(json, "timeLeft");
        return missionCancelEntity;
    }
}
