/*
 * Abstract middle layer for steps set in the village: it fills the fields shared by all tutorial
 * steps through TutorialDataParser and then reads "villageArrows". Its subclasses pass their step
 * class up through the constructor and override all three parse methods with their own method.
 * That method calls parseVillageBuildingTutorialStep here through super.
 */
package org.pelrirel.android.v6.parser.tutorial.step;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.steps.VillageBuildingTutorialStep;
import org.pelrirel.android.v6.parser.BaseParser.NodeParser;
import org.pelrirel.android.v6.parser.tutorial.TutorialDataParser;

public abstract class VillageBuildingTutorialStepParser<TD extends VillageBuildingTutorialStep>
        extends TutorialDataParser {
    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        return parseVillageBuildingTutorialStep(json, type, context);
    }

    @Override
    public TutorialData parseTutorialData(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseVillageBuildingTutorialStep(json, typeOfT, context);
    }

    public VillageBuildingTutorialStepParser(Class tutorialStepClass) {
        super(tutorialStepClass);
    }

    public TD parseVillageBuildingTutorialStep(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The unchecked cast to TD relies on the class given to the constructor being a
        // VillageBuildingTutorialStep type.
        TD result = (TD) super.parseTutorialData(json, typeOfT, context);
        JsonObject jsonObject = json.getAsJsonObject();
        result.villageArrows = parseNodeArray(jsonObject, "villageArrows", NodeParser.intParser);
        return result;
    }
}
