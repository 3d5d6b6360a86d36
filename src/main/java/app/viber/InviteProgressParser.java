/*
 * Parses invite progress in two ways. As a Gson deserializer it handles a standalone response.
 * Through parseProgress it also serves InviteFriendParser and RankingParser, which pass it an
 * embedded object. It reads the current step and the accepted count, then turns the steps array
 * into Step items through InviteStepParser, using an empty array when steps is absent.
 */
package app.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;

import app.gson.EntityDeserializer;
import app.gson.JsonHelper;

public final class InviteProgressParser extends EntityDeserializer {

    public InviteProgressParser() {}

    @Override
    public final BaseEntity deserialize(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        return parseProgress(json);
    }

    /**
     * json must not be null. A missing steps key yields a zero-length array, so setSteps never
     * receives null.
     */
    public final InviteProgressEntity parseProgress(JsonObject json) {
        InviteProgressEntity entity = new InviteProgressEntity();
        entity.setCurrentStep(JsonHelper.parseInt(json, "currentStep"));
        entity.setAcceptedInvitationCount(JsonHelper.parseInt(json, "acceptedInvitationCount"));

        JsonArray stepsArray = json.getAsJsonArray("steps");
        InviteProgressEntity.Step[] steps;
        if (stepsArray != null) {
            // This parser is passed as the owner of each InviteStepParser. Java-null elements come
            // back as null items.
            steps = (InviteProgressEntity.Step[]) JsonHelper.parseArray(stepsArray, new InviteStepParser(this));
        } else {
            steps = new InviteProgressEntity.Step[0];
        }
        entity.setSteps(steps);
        return entity;
    }

    // Used by other parsers that embed invite progress; the argument is ignored.
    public InviteProgressParser(int ignored) {}
}
