/*
 * Holds the economy figures for one holding in a tree of static nested Serializable objects.
 * Resources branches into wood, stone, iron and gold, and gold branches further into Additional;
 * beside it sit population, happiness, efficiency, two label/value arrays and terrain,
 * special-resource, colony and boxed-bonus details. Nested classes declare only setters, so their
 * values are read through public fields. Every object or array reference stays null until its
 * setter runs or the field is assigned, and nothing here checks that figures agree with one
 * another.
 */
package org.pelrirel.android.v6.mvc.entity.pelvetor.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Economy figures for a single holding. Its nested classes share names with those in
 * PelveTorEconomyWholeEmpireEntity, but they hold different fields and are separate types.
 */
public class PelveTorEconomyCurrentHoldingEntity extends BaseEntity {
    private static final long serialVersionUID = 220534575507785685L;
    /**
     * Root of the per-resource figures; setResources swaps the whole object, so wood, stone, iron
     * and gold are all reached through this one reference.
     */
    public Resources resources;
    public Population population;
    public HappinessInfo happinessInfo;
    /**
     * Plain int stored as received with no bounds, so any value, including a negative one, is
     * kept.
     */
    public int efficiency;
    /**
     * Holds the reference passed to the setter, which may be null or empty; nothing here removes
     * duplicate labels.
     */
    public HoldingSkillBonusesItem[] holdingSkillBonuses;
    public TerrainModifiersItem[] terrainModifiers;
    /**
     * isIndestructibleColony and indestructibleColonyIn have separate setters, and nothing keeps
     * them consistent, so a true flag can sit beside any count.
     */
    public boolean isIndestructibleColony;
    public int indestructibleColonyIn;
    /**
     * Free text rather than a fixed set of values, so any String, including null, is accepted.
     */
    public String terrainType;
    public String specialResName;
    /**
     * Text rather than a number, and independent of specialResName; arithmetic on it needs the
     * caller to parse it first.
     */
    public String specialResBonus;
    public boolean inColony;
    /**
     * hasBoxedBonus and boxedBonusValue are set separately, so a true flag does not guarantee a
     * non-null value.
     */
    public boolean hasBoxedBonus;
    public String boxedBonusValue;

    /**
     * current is a double and max an int, so current / max widens max and keeps the fraction:
     * current 87.5 with max 100 gives 0.875, not 0.
     */
    public static class HappinessInfo implements Serializable {
        /**
         * Each nested class fixes its own serialVersionUID. Changing one makes data written under
         * the old value fail to read back for that class with InvalidClassException.
         */
        private static final long serialVersionUID = -2554561440078016400L;
        public double current;
        public int max;

    	public void setCurrent(double current) {
    		this.current = current;
    	}

    	public void setMax(int max) {
    		this.max = max;
    	}
    }

    /**
     * Both parts are Strings, so numeric bonuses arrive as text and are stored unparsed.
     */
    public static class HoldingSkillBonusesItem implements Serializable {
        private static final long serialVersionUID = 3642357503610916930L;
        public String label;
        public String value;

    	public void setLabel(String label) {
    		this.label = label;
    	}

    	public void setValue(String value) {
    		this.value = value;
    	}
    }

    /**
     * Counts are stored independently; nothing keeps count within limit or derives homeless or
     * lostFromFarms from the others.
     */
    public static class Population implements Serializable {
        private static final long serialVersionUID = 8677812952134288023L;
        public int growth;
        public int limit;
        public int lostFromFarms;
        public int homeless;
        public int count;

    	public void setCount(int count) {
    		this.count = count;
    	}

    	public void setGrowth(int growth) {
    		this.growth = growth;
    	}

    	public void setLimit(int limit) {
    		this.limit = limit;
    	}

    	public void setHomeless(int homeless) {
    		this.homeless = homeless;
    	}

    	public void setLostFromFarms(int lostFromFarms) {
    		this.lostFromFarms = lostFromFarms;
    	}
    }

    /**
     * Only setters are declared, so the four resources are read through the public fields, each
     * null until set.
     */
    public static class Resources implements Serializable {
        private static final long serialVersionUID = 2931950478724029664L;
        public Wood wood;
        public Stone stone;
        public Iron iron;
        public Gold gold;

        /**
         * Unlike Wood, Stone and Iron, Gold has no totalIncome, productionBonus or pelnoVia of its
         * own; its extra figures live in the nested Additional object.
         */
        public static class Gold implements Serializable {
            private static final long serialVersionUID = -5710779729214852065L;
            public Additional additional;
            public int taxIncome;
            public int capacity;
            public int available;

            /**
             * Eight independent int figures; nothing here sums them or applies the upkeep values
             * to available or taxIncome.
             */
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

            	public void setTaxCollectorSkill(int taxCollectorSkill) {
            		this.taxCollectorSkill = taxCollectorSkill;
            	}

            	public void setTradePotential(int tradePotential) {
            		this.tradePotential = tradePotential;
            	}

            	public void setSpecialResourceForTrade(int specialResourceForTrade) {
            		this.specialResourceForTrade = specialResourceForTrade;
            	}

            	public void setMasterOfTradeSkill(int masterOfTradeSkill) {
            		this.masterOfTradeSkill = masterOfTradeSkill;
            	}

            	public void setPelnoVia(int pelnoVia) {
            		this.pelnoVia = pelnoVia;
            	}

            	public void setMilitaryEconomistSkill(int militaryEconomistSkill) {
            		this.militaryEconomistSkill = militaryEconomistSkill;
            	}

            	public void setArmyUpkeep(int armyUpkeep) {
            		this.armyUpkeep = armyUpkeep;
            	}

            	public void setArmyOnMissionUpkeep(int armyOnMissionUpkeep) {
            		this.armyOnMissionUpkeep = armyOnMissionUpkeep;
            	}
            }

        	public void setAvailable(int available) {
        		this.available = available;
        	}

        	public void setCapacity(int capacity) {
        		this.capacity = capacity;
        	}

        	public void setTaxIncome(int taxIncome) {
        		this.taxIncome = taxIncome;
        	}

        	public void setAdditional(Additional additional) {
        		this.additional = additional;
        	}
        }

        /**
         * Wood, Stone and Iron carry the same five int fields but are separate classes, so a value
         * of one cannot be assigned to a field typed as another.
         */
        public static class Iron implements Serializable {
            private static final long serialVersionUID = 6696457455560448375L;
            public int capacity;
            public int available;
            public int totalIncome;
            public int productionBonus;
            public int pelnoVia;

        	public void setAvailable(int available) {
        		this.available = available;
        	}

        	public void setCapacity(int capacity) {
        		this.capacity = capacity;
        	}

        	public void setPelnoVia(int pelnoVia) {
        		this.pelnoVia = pelnoVia;
        	}

        	public void setTotalIncome(int totalIncome) {
        		this.totalIncome = totalIncome;
        	}

        	public void setProductionBonus(int productionBonus) {
        		this.productionBonus = productionBonus;
        	}
        }

        public static class Stone implements Serializable {
            private static final long serialVersionUID = 4919331405330861315L;
            public int capacity;
            public int available;
            public int totalIncome;
            public int productionBonus;
            public int pelnoVia;

        	public void setAvailable(int available) {
        		this.available = available;
        	}

        	public void setCapacity(int capacity) {
        		this.capacity = capacity;
        	}

        	public void setPelnoVia(int pelnoVia) {
        		this.pelnoVia = pelnoVia;
        	}

        	public void setTotalIncome(int totalIncome) {
        		this.totalIncome = totalIncome;
        	}

        	public void setProductionBonus(int productionBonus) {
        		this.productionBonus = productionBonus;
        	}
        }

        public static class Wood implements Serializable {
            private static final long serialVersionUID = -8425806725927750166L;
            public int totalIncome;
            public int pelnoVia;
            public int available;
            public int capacity;
            public int productionBonus;

        	public void setAvailable(int available) {
        		this.available = available;
        	}

        	public void setCapacity(int capacity) {
        		this.capacity = capacity;
        	}

        	public void setPelnoVia(int pelnoVia) {
        		this.pelnoVia = pelnoVia;
        	}

        	public void setTotalIncome(int totalIncome) {
        		this.totalIncome = totalIncome;
        	}

        	public void setProductionBonus(int productionBonus) {
        		this.productionBonus = productionBonus;
        	}
        }

    	public void setWood(Wood wood) {
    		this.wood = wood;
    	}

    	public void setIron(Iron iron) {
    		this.iron = iron;
    	}

    	public void setStone(Stone stone) {
    		this.stone = stone;
    	}

    	public void setGold(Gold gold) {
    		this.gold = gold;
    	}
    }

    /**
     * isPositive is stored apart from value, and nothing derives the sign from the value text, so
     * the two can disagree.
     */
    public static class TerrainModifiersItem implements Serializable {
        private static final long serialVersionUID = -8082414942416001459L;
        public boolean isPositive;
        public String value;
        public String label;

    	public void setLabel(String label) {
    		this.label = label;
    	}

    	public void setValue(String value) {
    		this.value = value;
    	}

    	public void setPositive(boolean isPositive) {
    		this.isPositive = isPositive;
    	}
    }

	/**
	 * Each setter below replaces its field with the argument as given, including null for object
	 * and array fields, with no validation.
	 */
	public void setEfficiency(int efficiency) {
		this.efficiency = efficiency;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	public void setPopulation(Population population) {
		this.population = population;
	}

	public void setHappinessInfo(HappinessInfo happinessInfo) {
		this.happinessInfo = happinessInfo;
	}

	public void setTerrainType(String terrainType) {
		this.terrainType = terrainType;
	}

	public void setSpecialResBonus(String specialResBonus) {
		this.specialResBonus = specialResBonus;
	}

	public void setSpecialResName(String specialResName) {
		this.specialResName = specialResName;
	}

	public void setTerrainModifiers(TerrainModifiersItem[] terrainModifiers) {
		this.terrainModifiers = terrainModifiers;
	}

	public void setHoldingSkillBonuses(HoldingSkillBonusesItem[] holdingSkillBonuses) {
		this.holdingSkillBonuses = holdingSkillBonuses;
	}

	public void setInColony(boolean inColony) {
		this.inColony = inColony;
	}

	public void setIndestructibleColonyIn(int indestructibleColonyIn) {
		this.indestructibleColonyIn = indestructibleColonyIn;
	}

	public void setHasBoxedBonus(boolean hasBoxedBonus) {
		this.hasBoxedBonus = hasBoxedBonus;
	}

	public void setBoxedBonusValue(String boxedBonusValue) {
		this.boxedBonusValue = boxedBonusValue;
	}

	public void setIndestructibleColony(boolean isIndestructibleColony) {
		this.isIndestructibleColony = isIndestructibleColony;
	}
}
