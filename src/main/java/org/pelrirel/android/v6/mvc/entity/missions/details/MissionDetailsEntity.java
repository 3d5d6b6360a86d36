/*
 * Flat holder for the details of one mission. Each outer field is private and has a setter and a
 * getter that store and return it unchanged. Primitives start at 0 or false, while arrays, strings
 * and nested objects start as null until set. Two nested Serializable classes carry army entries
 * and looted resource amounts. The class does not implement IMissionItem, so it cannot stand in
 * for a list entry even where the field names match.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class MissionDetailsEntity extends BaseEntity {

    private static final long serialVersionUID = -7975257329240113556L;
    /**
     * Arrays here are held by reference: setArmy keeps the caller's array and getArmy returns the
     * same one, so later edits by either side show through.
     */
    private ArmyItem[] army;
    private int armyMorale;
    private int availableDiamonds;
    private String boosterWarning;
    private boolean canFastEnd;
    /**
     * canFastEnd, canFastReturn, canReturn, canSimulate and canSpy are independent flags, all
     * false until set. No method here derives one from another or from the prices.
     */
    private boolean canFastReturn;
    private boolean canReturn;
    private boolean canSimulate;
    private boolean canSpy;
    private int cargoCapacity;
    private int diamondPrice;
    private int diamondPriceReturn;
    private SelectGeneralInDefenseEntity.MeldeNorItem[] meldeNor;
    /**
     * Stored apart from meldeNor. Nothing here ties this count to the array length.
     */
    private int meldeNorCount;
    private int enemyHoldingId;
    private boolean isHoldingDestroyed;
    /**
     * Null until setIoItems is called. The alliance items in MissionsAllianceEntity always return
     * null for getIoItems.
     */
    private ImperialItem[] ioItems;
    private int direction;
    private int enemyHoldingType;
    private int holdingId;
    private int holdingType;
    private String from;
    private boolean isOwnMission;
    /**
     * Null until setLootedResources is called, so a reader must check it before calling its
     * getters.
     */
    private LootedResources lootedResources;
    private int spyMissionId;
    private int subType;
    /**
     * Kept as a String here, whereas IMissionItem.getTimeLeft is an int. A value moved between the
     * two must be converted, for example with Integer.parseInt on a text such as "90".
     */
    private String timeLeft;
    private String to;
    private int type;
    private int unitCount;
    /**
     * userId and userName are stored separately and never checked against each other.
     */
    private int userId;
    private String userName;

    public int getSpyMissionId() {
        return spyMissionId;
    }

    public String getTimeLeft() {
        return timeLeft;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFrom() {
        return from;
    }

    public boolean isHoldingDestroyed() {
        return isHoldingDestroyed;
    }

    public void setArmy(ArmyItem[] army) {
        this.army = army;
    }

    public void setArmyMorale(int armyMorale) {
        this.armyMorale = armyMorale;
    }

    public void setAvailableDiamonds(int availableDiamonds) {
        this.availableDiamonds = availableDiamonds;
    }

    public void setBoosterWarning(String warning) {
        this.boosterWarning = warning;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCanFastEnd(boolean canFastEnd) {
        this.canFastEnd = canFastEnd;
    }

    public void setCanFastReturn(boolean canFastReturn) {
        this.canFastReturn = canFastReturn;
    }

    /**
     * canFastEnd and getCanFastEnd read the same field, as do canReturn with getCanReturn and
     * canSpy with getCanSpy. The two naming styles stay in step because each pair has one backing
     * field.
     */
    public boolean canFastEnd() {
        return canFastEnd;
    }

    public void setCanReturn(boolean canReturn) {
        this.canReturn = canReturn;
    }

    public void setCanSimulate(boolean canSimulate) {
        this.canSimulate = canSimulate;
    }

    public void setCanSpy(boolean canSpy) {
        this.canSpy = canSpy;
    }

    public String getBoosterWarning() {
        return boosterWarning;
    }

    /**
     * Not compared with lootedResources or unitCount anywhere in this class.
     */
    public void setCargoCapacity(int cargoCapacity) {
        this.cargoCapacity = cargoCapacity;
    }

    public ArmyItem[] getArmy() {
        return army;
    }

    public void setDiamondPrice(int diamondPrice) {
        this.diamondPrice = diamondPrice;
    }

    public int getHoldingId() {
        return holdingId;
    }

    public void setDiamondPriceReturn(int diamondPriceReturn) {
        this.diamondPriceReturn = diamondPriceReturn;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public String getTo() {
        return to;
    }

    public int getArmyMorale() {
        return armyMorale;
    }

    /**
     * Stored independently of diamondPrice and diamondPriceReturn; whether a price is affordable
     * is not computed here.
     */
    public int getAvailableDiamonds() {
        return availableDiamonds;
    }

    public ImperialItem[] getIoItems() {
        return ioItems;
    }

    public void setEnemyHoldingId(int enemyHoldingId) {
        this.enemyHoldingId = enemyHoldingId;
    }

    public boolean canReturn() {
        return canReturn;
    }

    public void setEnemyHoldingType(int enemyHoldingType) {
        this.enemyHoldingType = enemyHoldingType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * canSimulate and canFastReturn exist only in the can-prefixed form and have no get-prefixed
     * twin.
     */
    public boolean canSimulate() {
        return canSimulate;
    }

    public void setMeldeNor(SelectGeneralInDefenseEntity.MeldeNorItem[] meldeNor) {
        this.meldeNor = meldeNor;
    }

    public void setMeldeNorCount(int meldeNorCount) {
        this.meldeNorCount = meldeNorCount;
    }

    public int getDiamondPrice() {
        return diamondPrice;
    }

    public int getDirection() {
        return direction;
    }

    public int getSubType() {
        return subType;
    }

    public int getType() {
        return type;
    }

    public boolean canSpy() {
        return canSpy;
    }

    public void setHoldingDestroyed(boolean isHoldingDestroyed) {
        this.isHoldingDestroyed = isHoldingDestroyed;
    }

    public void setHoldingId(int holdingId) {
        this.holdingId = holdingId;
    }

    public int getCargoCapacity() {
        return cargoCapacity;
    }

    public void setHoldingType(int holdingType) {
        this.holdingType = holdingType;
    }

    /**
     * Kept apart from diamondPrice; the class never combines or compares the two prices.
     */
    public int getDiamondPriceReturn() {
        return diamondPriceReturn;
    }

    public void setIoItems(ImperialItem[] ioItems) {
        this.ioItems = ioItems;
    }

    /**
     * setOwnMission and setIsOwnMission both write isOwnMission, and isOwnMission and
     * getIsOwnMission both read it, so either pair can be used with the same effect.
     */
    public void setOwnMission(boolean isOwnMission) {
        this.isOwnMission = isOwnMission;
    }

    public void setLootedResources(LootedResources lootedResources) {
        this.lootedResources = lootedResources;
    }

    public void setSpyMissionId(int spyMissionId) {
        this.spyMissionId = spyMissionId;
    }

    public int getEnemyHoldingId() {
        return enemyHoldingId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public boolean canFastReturn() {
        return canFastReturn;
    }

    public int getEnemyHoldingType() {
        return enemyHoldingType;
    }

    public void setTimeLeft(String timeLeft) {
        this.timeLeft = timeLeft;
    }

    public SelectGeneralInDefenseEntity.MeldeNorItem[] getMeldeNor() {
        return meldeNor;
    }

    public int getMeldeNorCount() {
        return meldeNorCount;
    }

    public boolean isOwnMission() {
        return isOwnMission;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getHoldingType() {
        return holdingType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitCount(int unitCount) {
        this.unitCount = unitCount;
    }

    public LootedResources getLootedResources() {
        return lootedResources;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * One army entry with a count, a type label and two text fields. Its type is a String, unlike
     * the int type codes in the outer class.
     */
    public static class ArmyItem implements Serializable {

        private static final long serialVersionUID = -2667595863166212648L;
        private int count;
        private String description;
        private String name;
        private String type;

        public void setCount(int count) {
            this.count = count;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Looted amounts kept as four independent ints. Nothing sums them, so 100 gold plus 50 wood
     * gives a total of 150 only if a caller adds them.
     */
    public static class LootedResources implements Serializable {

        private static final long serialVersionUID = 7158989542119577993L;
        private int gold;
        private int iron;
        private int stone;
        private int wood;

        public int getGold() {
            return gold;
        }

        public int getIron() {
            return iron;
        }

        public int getStone() {
            return stone;
        }

        public int getWood() {
            return wood;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public void setIron(int iron) {
            this.iron = iron;
        }

        public void setStone(int stone) {
            this.stone = stone;
        }

        public void setWood(int wood) {
            this.wood = wood;
        }
    }

    /**
     * Bean-style alias kept alongside canFastEnd. Both return the one canFastEnd field, so
     * changing either accessor's body alone would split the two views.
     */
    public boolean getCanFastEnd() {
        return canFastEnd;
    }

    public boolean getCanReturn() {
        return canReturn;
    }

    public boolean getCanSpy() {
        return canSpy;
    }

    public boolean getIsOwnMission() {
        return isOwnMission;
    }

    public void setIsOwnMission(boolean isOwnMission) {
        this.isOwnMission = isOwnMission;
    }
}
