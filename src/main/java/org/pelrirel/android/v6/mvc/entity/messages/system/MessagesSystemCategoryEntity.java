/*
 * Holds one page of system messages for a category, plus an isLast flag. Each ItemsItem gives a
 * template id, a SystemMessageType, a time, a read flag and a message id, and a Data block. Data
 * holds the union of fields that any message kind may use: names, ids, points, battle details,
 * holdings, resources and link text. A message fills only the fields it needs, and the rest keep
 * the Java defaults of null, 0 or false. SystemMessageType turns the integer kind into an enum
 * through fromValue, which returns DEFAULT for any number it does not know.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemCategoryEntity extends BaseEntity {
    private static final long serialVersionUID = -3322530216361815385L;
    public boolean isLast;
    public ItemsItem[] items;

    public static class ItemsItem implements Serializable {
        private static final long serialVersionUID = 1907794269610928122L;
        /**
         * templateId is a plain int; nothing here checks it or links it to messageType.
         */
        public int templateId;
        /**
         * messageType is a field of its own and is never derived from templateId here. A caller
         * sets it, for instance with setMessageType(SystemMessageType.fromValue(n)), and it stays
         * null otherwise.
         */
        public SystemMessageType messageType;
        public String time;
        public boolean isRead;

        public int messageId;

        /**
         * Null until setData is called, so readers of any Data field must handle a missing block.
         */
        public Data data;

        /**
         * Most Data fields are public and read directly by field access. Only battleType,
         * defenderHolding, isOutgoing, newHeirName, link and linkTittle have getters.
         */
        public static class Data implements Serializable {
            private static final long serialVersionUID = 399290125211327998L;
            public int reportId;
            public String text;
            public String ticketNumber;
            public String locationName;
            public String date;
            /**
             * points and militaryPoints are ints, while resource amounts below are longs.
             */
            public int points;
            public int militaryPoints;
            public String userName;
            public int userId;
            public String emperorName;
            public String countryName;
            public String newEmperorName;
            public String enemyName;
            public String realmName;
            public int standings;

            /**
             * attackerHolding and defenderHolding stay null unless a message sets them, so code
             * reading their number or type must check for null first.
             */
            public Holding attackerHolding;
            public String attackerName;
            public int allianceId;
            public String allianceName;
            public String alliedAllianceName;
            public Holding defenderHolding;
            public String defenderName;
            /**
             * Null unless the message carries resources; its amounts are longs.
             */
            public Resources resources;
            public boolean isWinner;
            public boolean isOutgoing;

            /**
             * defenderProvinceType and provinceTypeId are separate ints, set by different setters.
             */
            public int defenderProvinceType;
            public String battleType;
            public boolean hasDynastyMarriage;

            public String inviterPosition;
            public int inviteId;
            public String babyName;
            public String babyGender;
            public String fatherName;
            public String motherName;

            public boolean isAlive;
            public String winnerName;
            public String npcType;
            public int diamonds;

            public boolean stillActive;
            public String messageKey;
            public String greatPersonName;
            public String greatPersonGender;
            public int greatPersonId;

            public int lostPopulation;
            public int provinceTypeId;

            public int chestCategoryId;

            /**
             * Pairs a number with an int type code; neither value is checked or translated here.
             */
            public static class Holding implements Serializable {
                public int number;
                public int type;

            	public void setType(int type) {
            		this.type = type;
            	}

            	public void setNumber(int number) {
            		this.number = number;
            	}
            }

            /**
             * Amounts are long, so totals past the int limit of 2147483647 still fit. Population
             * sits here with the four goods.
             */
            public static class Resources implements Serializable {
                public long gold;
                public long iron;
                public long stone;
                public long wood;
                public long population;

            	public void setWood(long wood) {
            		this.wood = wood;
            	}

            	public void setIron(long iron) {
            		this.iron = iron;
            	}

            	public void setStone(long stone) {
            		this.stone = stone;
            	}

            	public void setGold(long gold) {
            		this.gold = gold;
            	}

            	public void setPopulation(long population) {
            		this.population = population;
            	}
            }

        	public void setUserId(int userId) {
        		this.userId = userId;
        	}

        	public void setUserName(String userName) {
        		this.userName = userName;
        	}

        	public void setInviterPosition(String inviterPosition) {
        		this.inviterPosition = inviterPosition;
        	}

        	public void setCountryName(String countryName) {
        		this.countryName = countryName;
        	}

        	public void setText(String text) {
        		this.text = text;
        	}

        	public void setTicketNumber(String ticketNumber) {
        		this.ticketNumber = ticketNumber;
        	}

        	public void setRealmName(String realmName) {
        		this.realmName = realmName;
        	}

        	public void setLocationName(String locationName) {
        		this.locationName = locationName;
        	}

        	public void setAllianceName(String allianceName) {
        		this.allianceName = allianceName;
        	}

        	public void setAlliedAllianceName(String alliedAllianceName) {
        		this.alliedAllianceName = alliedAllianceName;
        	}

        	public void setEmperorName(String emperorName) {
        		this.emperorName = emperorName;
        	}

        	public void setNewEmperorName(String newEmperorName) {
        		this.newEmperorName = newEmperorName;
        	}

        	/**
        	 * newHeirName is private and reachable only through its getter and setter, unlike most
        	 * Data fields.
        	 */
        	private String newHeirName;

        	public String getNewHeirName() {
        		return newHeirName;
        	}

        	public void setNewHeirName(String newHeirName) {
        		this.newHeirName = newHeirName;
        	}

        	public void setGreatPersonId(int greatPersonId) {
        		this.greatPersonId = greatPersonId;
        	}

        	public void setGreatPersonName(String greatPersonName) {
        		this.greatPersonName = greatPersonName;
        	}

        	public void setGreatPersonGender(String greatPersonGender) {
        		this.greatPersonGender = greatPersonGender;
        	}

        	public void setAttackerName(String attackerName) {
        		this.attackerName = attackerName;
        	}

        	public void setDefenderName(String defenderName) {
        		this.defenderName = defenderName;
        	}

        	public void setWinnerName(String winnerName) {
        		this.winnerName = winnerName;
        	}

        	public void setNpcType(String npcType) {
        		this.npcType = npcType;
        	}

        	public void setReportId(int reportId) {
        		this.reportId = reportId;
        	}

        	public void setStandings(int standings) {
        		this.standings = standings;
        	}

        	public void setProvinceTypeId(int provinceTypeId) {
        		this.provinceTypeId = provinceTypeId;
        	}

        	public void setFatherName(String fatherName) {
        		this.fatherName = fatherName;
        	}

        	public void setMotherName(String motherName) {
        		this.motherName = motherName;
        	}

        	public void setBabyName(String babyName) {
        		this.babyName = babyName;
        	}

        	public void setBabyGender(String babyGender) {
        		this.babyGender = babyGender;
        	}

        	public void setMessageKey(String messageKey) {
        		this.messageKey = messageKey;
        	}

        	public void setHasDynastyMarriage(boolean hasDynastyMarriage) {
        		this.hasDynastyMarriage = hasDynastyMarriage;
        	}

        	/**
        	 * The setters for boolean fields drop the is prefix: setAlive writes isAlive, and
        	 * setWinner and setOutgoing do the same for isWinner and isOutgoing.
        	 */
        	public void setAlive(boolean isAlive) {
        		this.isAlive = isAlive;
        	}

        	public void setStillActive(boolean stillActive) {
        		this.stillActive = stillActive;
        	}

        	public void setDefenderProvinceType(int defenderProvinceType) {
        		this.defenderProvinceType = defenderProvinceType;
        	}

        	public void setAllianceId(int allianceId) {
        		this.allianceId = allianceId;
        	}

        	public void setDiamonds(int diamonds) {
        		this.diamonds = diamonds;
        	}

        	public void setDate(String date) {
        		this.date = date;
        	}

        	public void setInviteId(int inviteId) {
        		this.inviteId = inviteId;
        	}

        	public void setBattleType(String battleType) {
        		this.battleType = battleType;
        	}

        	public void setEnemyName(String enemyName) {
        		this.enemyName = enemyName;
        	}

        	public void setWinner(boolean isWinner) {
        		this.isWinner = isWinner;
        	}

        	public void setOutgoing(boolean isOutgoing) {
        		this.isOutgoing = isOutgoing;
        	}

        	public void setResources(Resources resources) {
        		this.resources = resources;
        	}

        	public void setAttackerHolding(Holding attackerHolding) {
        		this.attackerHolding = attackerHolding;
        	}

        	public void setDefenderHolding(Holding defenderHolding) {
        		this.defenderHolding = defenderHolding;
        	}

        	public void setChestCategoryId(int chestCategoryId) {
        		this.chestCategoryId = chestCategoryId;
        	}

        	public void setLostPopulation(int lostPopulation) {
        		this.lostPopulation = lostPopulation;
        	}

        	public void setMilitaryPoints(int militaryPoints) {
        		this.militaryPoints = militaryPoints;
        	}

        	public void setPoints(int points) {
        		this.points = points;
        	}

        	/**
        	 * Private, like newHeirName; read and written only through getLink and setLink.
        	 */
        	private String link;

        	public String getLink() {
        		return link;
        	}

        	public void setLink(String link) {
        		this.link = link;
        	}

        	/**
        	 * Private and paired with link; only getLinkTittle and setLinkTittle reach it, under
        	 * that exact name.
        	 */
        	private String linkTittle;

        	public String getLinkTittle() {
        		return linkTittle;
        	}

        	public void setLinkTittle(String linkTittle) {
        		this.linkTittle = linkTittle;
        	}

        	public String getBattleType() {
        		return battleType;
        	}

        	public Holding getDefenderHolding() {
        		return defenderHolding;
        	}

        	/**
        	 * The only getter for the outgoing flag; isWinner and isAlive have no getter and are
        	 * read as fields.
        	 */
        	public boolean isOutgoing() {
        		return isOutgoing;
        	}
        }

        /**
         * Each constant keeps its int in value, and the values 0 to 4 are exactly the cases
         * fromValue handles, so fromValue(t.value) returns t for every constant.
         */
        public enum SystemMessageType {
            DEFAULT(0),
            RESOURCES_AND_POINTS(1),
            ONLY_POINTS(2),
            CHEST_AND_POINTS(3),
            PILLAGE_AND_POINTS(4);

            public final int value;

            SystemMessageType(int value) {
                this.value = value;
            }

            /**
             * Unknown numbers reach the default label, which shares the DEFAULT return with case
             * 0. fromValue(3) gives CHEST_AND_POINTS, while fromValue(9) or fromValue(-1) gives
             * DEFAULT. It never returns null and never throws.
             */
            public static SystemMessageType fromValue(int value) {
                switch (value) {
                    // default is placed above case 0 with no statement between them, so both fall
                    // through to return DEFAULT.
                    default:
                    case 0:
                        return DEFAULT;
                    case 1:
                        return RESOURCES_AND_POINTS;
                    case 2:
                        return ONLY_POINTS;
                    case 3:
                        return CHEST_AND_POINTS;
                    case 4:
                        return PILLAGE_AND_POINTS;
                }
            }
        }

    	public void setTemplateId(int templateId) {
    		this.templateId = templateId;
    	}

    	public void setTime(String time) {
    		this.time = time;
    	}

    	public void setMessageId(int messageId) {
    		this.messageId = messageId;
    	}

    	public void setRead(boolean isRead) {
    		this.isRead = isRead;
    	}

    	public void setData(Data data) {
    		this.data = data;
    	}

    	public void setMessageType(SystemMessageType messageType) {
    		this.messageType = messageType;
    	}
    }

    /**
     * The getter for isLast is getIsLast, while its setter is setLast; both touch the same field.
     */
    public boolean getIsLast() {
        return isLast;
    }

    /**
     * Returns the stored array itself, or null until setItems or a direct field assignment
     * provides one.
     */
    public ItemsItem[] getItems() {
        return items;
    }

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	public void setItems(ItemsItem[] items) {
		this.items = items;
	}
}
