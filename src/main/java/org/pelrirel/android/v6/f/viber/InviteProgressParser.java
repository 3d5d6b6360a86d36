/*
 * Parses invite progress: the current step, the accepted invitation count and a list of steps,
 * each with its number, chest type id, reward and claimed flag. parseData covers a response whose
 * root is the progress itself. parseProgress is the shared entry point that InviteFriendParser and
 * RankingParser call on their nested "inviteProgress" object.
 */
package org.pelrirel.android.v6.f.viber;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.viber.InviteProgressEntity;
import org.pelrirel.android.v6.parser.BaseParser;
import org.pelrirel.android.v6.parser.ResponseParser;

public final class InviteProgressParser extends ResponseParser {

    @Override
    protected final BaseEntity parseData(JsonObject rootObj, Type type, JsonDeserializationContext jsonDeserializationContext) {
        // The whole root is the progress object here, so it is passed through unchanged.
        InviteProgressEntity progress = parseProgress(rootObj);
        return progress;
    }

    /**
     * rootObj must not be null: the getAsJsonArray call on it would throw NullPointerException.
     */
    protected final InviteProgressEntity parseProgress(JsonObject rootObj) {
        InviteProgressEntity inviteProgressEntity = new InviteProgressEntity();
        inviteProgressEntity.currentStep = getInt(rootObj, "currentStep");
        inviteProgressEntity.acceptedInvitationCount = getInt(rootObj, "acceptedInvitationCount");
        JsonArray stepsArray = rootObj.getAsJsonArray("steps");
        // A missing "steps" array becomes a zero-length array, so steps is never null after this
        // method.
        inviteProgressEntity.steps = stepsArray == null ? new InviteProgressEntity.Step[0] : parseNodes(stepsArray, new BaseParser.NodeParser<InviteProgressEntity.Step>() {
            @Override
            public InviteProgressEntity.Step parse(JsonElement node) {
                // Null elements become null entries instead of failing the whole step list.
                if (node == null) return null;
                JsonObject stepJson = node.getAsJsonObject();
                InviteProgressEntity.Step step = new InviteProgressEntity.Step();
                step.step = getInt(stepJson, "step");
                step.chestTypeId = getInt(stepJson, "chestTypeId");
                step.reward = getInt(stepJson, "reward");
                step.isRewardClaimed = getBoolean(stepJson, "isRewardClaimed");
                return step;
            }
        });
        return inviteProgressEntity;
    }
}
