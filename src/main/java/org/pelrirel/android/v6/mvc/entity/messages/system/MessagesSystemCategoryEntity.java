package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemCategoryEntity extends BaseEntity {
    private static final long serialVersionUID = -3322530216361815385L;
    public boolean isLast;
    public ItemsItem[] items;

    public static class ItemsItem implements Serializable {
        private static final long serialVersionUID = 1907794269610928122L;
        public int templateId;
        /**
         * Typed as the enum, whereas MessagesSystemEntity keeps type as a plain String.
         */
        public SystemMessageType messageType;
        public String time;
        public boolean isRead;

        public int messageId;

        public Data data;

        /**
         * One flat holder for all message data fields. Nothing here ties a field to a templateId
         * or messageType.
         */
        public static class Data implements Serializable {
            private static final long serialVersionUID = 399290125211327998L;
            public int reportId;
            public String text;
            public String ticketNumber;
            public String locationName;
            public String date;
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

            public Holding attackerHolding;
            public String attackerName;
            public int allianceId;
            public String allianceName;
            public String alliedAllianceName;
            public Holding defenderHolding;
            public String defenderName;
            public Resources resources;
            public boolean isWinner;
            public boolean isOutgoing;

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

            public static class Holding implements Serializable {
                public int number;
                public int type;
            }

            /**
             * Amounts are long, unlike the int resources in the army arrival entity.
             */
            public static class Resources implements Serializable {
                public long gold;
                public long iron;
                public long stone;
                public long wood;
                public long population;
            }
        }

        public enum SystemMessageType {
            DEFAULT(0),
            RESOURCES_AND_POINTS(1),
            ONLY_POINTS(2),
            CHEST_AND_POINTS(3),
            PILLAGE_AND_POINTS(4);

            /**
             * Each value equals the constant's ordinal, but fromValue maps by number, so
             * reordering constants does not change the mapping.
             */
            public final int value;

            SystemMessageType(int value) {
                this.value = value;
            }

            /**
             * Never returns null. Any value without its own case falls through default into case
             * 0, so fromValue(7) or fromValue(-1) gives DEFAULT. A new constant needs its own case
             * here, or its number maps to DEFAULT.
             */
            public static SystemMessageType fromValue(int value) {
                switch (value) {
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
    }

    public boolean getIsLast() {
        return isLast;
    }

    public ItemsItem[] getItems() {
        return items;
    }
}
