package org.pelrirel.android.v6.mvc.entity.pelvetor.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Economy figures for a single holding. Its nested classes share names with those in
 * PelveTorEconomyWholeEmpireEntity, but they hold different fields and are separate types.
 */
public class PelveTorEconomyCurrentHoldingEntity extends BaseEntity {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 220534575507785685L;
    public Resources resources;
    public Population population;
    public HappinessInfo happinessInfo;
    public int efficiency;
    public HoldingSkillBonusesItem[] holdingSkillBonuses;
    public TerrainModifiersItem[] terrainModifiers;
    public boolean isIndestructibleColony;
    public int indestructibleColonyIn;
    public String terrainType;
    public String specialResName;
    public String specialResBonus;
    public boolean inColony;
    public boolean hasBoxedBonus;
    public String boxedBonusValue;

    /**
     * current is a double while max is an int, so comparing or dividing them widens max to double.
     */
    public static class HappinessInfo implements Serializable {
        private static final long serialVersionUID = -2554561440078016400L;
        public double current;
        public int max;
    }

    public static class HoldingSkillBonusesItem implements Serializable {
        private static final long serialVersionUID = 3642357503610916930L;
        public String label;
        public String value;
    }

    public static class Population implements Serializable {
        private static final long serialVersionUID = 8677812952134288023L;
        public int growth;
        public int limit;
        public int lostFromFarms;
        public int homeless;
        public int count;
    }

    public static class Resources implements Serializable {
        private static final long serialVersionUID = 2931950478724029664L;
        public Wood wood;
        public Stone stone;
        public Iron iron;
        public Gold gold;

        /**
         * Unlike Iron, Stone and Wood in this class, Gold has no totalIncome field; its extra
         * sources sit in additional.
         */
        public static class Gold implements Serializable {
            private static final long serialVersionUID = -5710779729214852065L;
            public Additional additional;
            public int taxIncome;
            public int capacity;
            public int available;

            public static class Additional implements Serializable {
                private static final long serialVersionUID = 1255615293913841883L;
                public int specialResourceForTrade;
                public int masterOfTradeSkill;
                public int taxCollectorSkill;
                public int militaryEconomistSkill;
                public int tradePotential;
                public int pelnoVia;
                public int armyUpkeep;
                public int armyOnMissionUpkeep;
            }
        }

        /**
         * Iron, Stone and Wood here carry the same five fields, only in a different order in Wood.
         */
        public static class Iron implements Serializable {
            private static final long serialVersionUID = 6696457455560448375L;
            public int capacity;
            public int available;
            public int totalIncome;
            public int productionBonus;
            public int pelnoVia;
        }

        public static class Stone implements Serializable {
            private static final long serialVersionUID = 4919331405330861315L;
            public int capacity;
            public int available;
            public int totalIncome;
            public int productionBonus;
            public int pelnoVia;
        }

        public static class Wood implements Serializable {
            private static final long serialVersionUID = -8425806725927750166L;
            public int totalIncome;
            public int pelnoVia;
            public int available;
            public int capacity;
            public int productionBonus;
        }
    }

    /**
     * isPositive is kept apart from value, which is a String and is not parsed here.
     */
    public static class TerrainModifiersItem implements Serializable {
        private static final long serialVersionUID = -8082414942416001459L;
        public boolean isPositive;
        public String value;
        public String label;
    }
}
