/*
 * Holds government data: a map of governments under string keys, the current government number, a
 * canUse flag, anarchy timing, two info texts, a change warning and a success flag. The nested
 * classes are serializable holders of public fields. The three getters on the outer class each
 * return their field as is, so callers share the map and the nested objects.
 */
package org.pelrirel.android.v6.mvc.entity.governments;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class GovernmentsEntity extends BaseEntity {

    /**
     * Keyed by String. getGovernments returns this same map, so edits made through it change this
     * entity.
     */
    public Map<String, Government> governments;

    public int currentGovernment;

    public boolean canUse;

    public AnarchyData anarchyData;

    public String changeGovernmentInfo;

    public String cantActivateInfo;

    public Warning changeWarning;

    public boolean isSuccessful;

    /**
     * The additional bonuses of the current government; null when the answer has none.
     */
    public AdditionalBonusses additionalBonusses;

    /**
     * The bonuses generated over time (type 1) and the negotiated ones, and when the next is due.
     */
    public static class AdditionalBonusses implements Serializable {
        public int daysPerGeneration;

        public int daysFromLastGeneration;

        public boolean canOpenScreen;

        public ArrayList<String> generatedBonuses;

        public ArrayList<String> negotiatedBonuses;
    }

    public static class Warning implements Serializable {
        public String[] negatives;

        public String message;
    }

    public static class AnarchyData implements Serializable {
        public int nextGovernment;

        public int previousGovernment;

        public long timeLeft;
    }

    public static class Government implements Serializable {
        public String title;

        public String slogan;

        public String[] positives;

        public String[] negatives;
    }

    public AnarchyData getAnarchyData() {
        return anarchyData;
    }

    public int getCurrentGovernment() {
        return currentGovernment;
    }

    public Map<String, Government> getGovernments() {
        return governments;
    }
}
