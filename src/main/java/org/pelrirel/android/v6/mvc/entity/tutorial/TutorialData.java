/*
 * Base of the tutorial step classes, holding step state, counts, text, a balloons map from String
 * to String and an array of RewardData. Only four fields have getters, and the rest are read and
 * written through public fields.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial;

import java.io.Serializable;
import java.util.Map;

public class TutorialData implements Serializable {

    private static final long serialVersionUID = -3155473098148032061L;

    public int state;
    public int stepCount;
    public int tutorialVersion;
    public String description;
    public String advice;
    public String summary;
    public String stepName;
    public int stepIndex;
    public Map<String, String> balloons;
    public RewardData[] rewardData;

    public int getTutorialVersion() {
        return tutorialVersion;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public String getSummary() {
        return summary;
    }

    public String getAdvice() {
        return advice;
    }
}
