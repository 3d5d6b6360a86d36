/*
 * Holds one snapshot of a player's missions, split into eight arrays by mission kind, together
 * with the player's alliance flag, under-attack flag and diamond balance. Each nested item class
 * is a plain bean filled through its setters and read through one of two shared interfaces,
 * IMissionPersonalItem or ITransportMissionItem, so a caller can handle every kind with the same
 * getters. Where a kind carries no value for an interface getter, that getter returns a fixed
 * constant (true, false, 0, -1 or null) rather than reading a field. The only derived value is
 * getIdAsString. No call order is enforced: any field never set keeps its Java default (null, 0 or
 * false).
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

/**
 * Adds eleven fields to BaseEntity: eight mission arrays, two flags and a diamond count. Every
 * accessor is final, so subclasses cannot change how a value is stored or read.
 */
public class MissionsPersonalEntity extends BaseEntity {

    /**
     * Fixed so that instances serialized with this class layout still deserialize; changing it
     * makes Java serialization reject older data with InvalidClassException.
     */
    private static final long serialVersionUID = -2060681996531080061L;
    /**
     * Each array is stored and returned by reference with no copy, so a caller that edits an
     * element after setArmyMissions or getArmyMissions changes the array held here. An array that
     * was never set reads back as null, which differs from an empty array; callers must check for
     * both.
     */
    private ArmyMissionsItem[] armyMissions;
    /**
     * Items in this array report isOwnMission() as false; every other array here except
     * goldTransferMissions and the two EvlaViaMissionsItem arrays holds items that report true.
     */
    private AttacksUponMeItem[] attacksUponMe;
    private TransportMissionsItem[] transportMissions;
    private ConquestMissionsItem[] conquestMissions;
    private RelocationMissionsItem[] relocationMissions;
    private GoldTransferMissionsItem[] goldTransferMissions;
    /**
     * Holds the same item type as sylaTraMissions, so both lists expose the same getters; the two
     * are told apart only by which field they sit in.
     */
    private EvlaViaMissionsItem[] evlaViaMissions;
    /**
     * Typed as EvlaViaMissionsItem; there is no separate item class for this list.
     */
    private EvlaViaMissionsItem[] sylaTraMissions;
    private boolean isInAlliance;
    private boolean isUnderAttack;
    /**
     * Starts at 0 when never set, so 0 cannot be told apart from a missing value.
     */
    private int availableDiamonds;

    /**
     * Returns the stored array itself, not a copy; null if setSylaTraMissions was never called or
     * was given null.
     */
    public final EvlaViaMissionsItem[] getSylaTraMissions() {
        return sylaTraMissions;
    }

    public final void setSylaTraMissions(
            EvlaViaMissionsItem[] sylaTraMissions) {
        // Keeps the caller's array reference; later changes the caller makes to that array show up
        // here.
        this.sylaTraMissions = sylaTraMissions;
    }

    public final ArmyMissionsItem[] getArmyMissions() {
        return armyMissions;
    }

    public final void setArmyMissions(ArmyMissionsItem[] armyMissions) {
        this.armyMissions = armyMissions;
    }

    public final AttacksUponMeItem[] getAttacksUponMe() {
        return attacksUponMe;
    }

    public final void setAttacksUponMe(AttacksUponMeItem[] attacksUponMe) {
        this.attacksUponMe = attacksUponMe;
    }

    public final TransportMissionsItem[] getTransportMissions() {
        return transportMissions;
    }

    public final ConquestMissionsItem[] getConquestMissions() {
        return conquestMissions;
    }

    public final RelocationMissionsItem[] getRelocationMissions() {
        return relocationMissions;
    }

    public final GoldTransferMissionsItem[] getGoldTransferMissions() {
        return goldTransferMissions;
    }

    public final EvlaViaMissionsItem[] getEvlaViaMissions() {
        return evlaViaMissions;
    }

    public final boolean isInAlliance() {
        return isInAlliance;
    }

    public final boolean isUnderAttack() {
        return isUnderAttack;
    }

    public final int getAvailableDiamonds() {
        return availableDiamonds;
    }

    public final void setTransportMissions(
            TransportMissionsItem[] transportMissions) {
        this.transportMissions = transportMissions;
    }

    public final void setConquestMissions(
            ConquestMissionsItem[] conquestMissions) {
        this.conquestMissions = conquestMissions;
    }

    public final void setRelocationMissions(
            RelocationMissionsItem[] relocationMissions) {
        this.relocationMissions = relocationMissions;
    }

    public final void setGoldTransferMissions(
            GoldTransferMissionsItem[] goldTransferMissions) {
        this.goldTransferMissions = goldTransferMissions;
    }

    public final void setEvlaViaMissions(
            EvlaViaMissionsItem[] evlaViaMissions) {
        this.evlaViaMissions = evlaViaMissions;
    }

    public final void setInAlliance(boolean isInAlliance) {
        this.isInAlliance = isInAlliance;
    }

    public final void setUnderAttack(boolean isUnderAttack) {
        this.isUnderAttack = isUnderAttack;
    }

    public final void setAvailableDiamonds(int availableDiamonds) {
        this.availableDiamonds = availableDiamonds;
    }

    /**
     * Reports isOwnMission() as true and isHoldingDestroyed() as false as constants; every other
     * interface getter reads a field filled by its setter. It is the only class here with both
     * diamondPriceReturn and canFastReturn backed by fields besides EvlaViaMissionsItem.
     */
    public static class ArmyMissionsItem implements Serializable,
            IMissionPersonalItem {

        private static final long serialVersionUID = 5084494217128101358L;
        private String tab;
        private String from;
        private int timeLeft;
        private boolean canFastEnd;
        private int diamondPriceReturn;
        private String boosterWarning;
        private int unitCount;
        private String to;
        private boolean canReturn;
        /**
         * Same reference rule as the outer arrays: stored and returned without copying, and null
         * until setIoItems is called.
         */
        private ImperialItem[] ioItems;
        private boolean detailsAvailable;
        private int fromId;
        private int diamondPrice;
        /**
         * direction, type and subType are passed through unchanged; no code in this class checks
         * their range.
         */
        private int direction;
        private int id;
        private int subType;
        private int type;
        private int toId;
        private boolean canFastReturn;

        @Override
        public final int getTimeLeft() {
            return timeLeft;
        }

        @Override
        public final boolean canFastEnd() {
            return canFastEnd;
        }

        @Override
        public final String getBoosterWarning() {
            return boosterWarning;
        }

        @Override
        public final int getUnitCount() {
            return unitCount;
        }

        public final boolean isCanReturn() {
            return canReturn;
        }

        @Override
        public final boolean isDetailsAvailable() {
            return detailsAvailable;
        }

        @Override
        public final int getFromId() {
            return fromId;
        }

        @Override
        public final int getDiamondPrice() {
            return diamondPrice;
        }

        @Override
        public final int getDirection() {
            return direction;
        }

        @Override
        public final int getId() {
            return id;
        }

        @Override
        public final int getSubType() {
            return subType;
        }

        @Override
        public final int getType() {
            return type;
        }

        public final void setDetailsAvailable(boolean detailsAvailable) {
            this.detailsAvailable = detailsAvailable;
        }

        @Override
        public final boolean canFastReturn() {
            return canFastReturn;
        }

        public final void setDirection(int direction) {
            this.direction = direction;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setFrom(String from) {
            this.from = from;
        }

        public final void setFromId(int fromId) {
            this.fromId = fromId;
        }

        public final void setCanFastEnd(boolean canFastEnd) {
            this.canFastEnd = canFastEnd;
        }

        public final void setDiamondPriceReturn(int diamondPriceReturn) {
            this.diamondPriceReturn = diamondPriceReturn;
        }

        public final void setBoosterWarning(String boosterWarning) {
            this.boosterWarning = boosterWarning;
        }

        public final void setCanReturn(boolean canReturn) {
            this.canReturn = canReturn;
        }

        public final void setUnitCount(int unitCount) {
            this.unitCount = unitCount;
        }

        public final void setTo(String to) {
            this.to = to;
        }

        public final void setSubType(int subType) {
            this.subType = subType;
        }

        public final void setToId(int toId) {
            this.toId = toId;
        }

        public final void setDiamondPrice(int diamondPrice) {
            this.diamondPrice = diamondPrice;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setIoItems(ImperialItem[] ioItems) {
            this.ioItems = ioItems;
        }

        public final void setCanFastReturn(boolean canFastReturn) {
            this.canFastReturn = canFastReturn;
        }

        /**
         * Constant: every item of this kind is counted as the player's own mission, whatever data
         * filled it.
         */
        @Override
        public final boolean isOwnMission() {
            return true;
        }

        @Override
        public final ImperialItem[] getIoItems() {
            return ioItems;
        }

        @Override
        public final String getTab() {
            return tab;
        }

        public final void setTab(String tab) {
            this.tab = tab;
        }

        @Override
        public final String getFrom() {
            return from;
        }

        @Override
        public final int getDiamondPriceReturn() {
            return diamondPriceReturn;
        }

        @Override
        public final int getToId() {
            return toId;
        }

        /**
         * Constant false; only RelocationMissionsItem backs this getter with a field.
         */
        @Override
        public final boolean isHoldingDestroyed() {
            return false;
        }

        @Override
        public final String getTo() {
            return to;
        }

        /**
         * Formats the int id in base ten with String.valueOf; for example id 42 gives "42" and id
         * -7 gives "-7". An item whose id was never set gives "0".
         */
        @Override
        public final String getIdAsString() {
            return String.valueOf(id);
        }

        /**
         * Declared by the shared interface, so a caller holding only IMissionPersonalItem can
         * update the remaining time, for example to count it down between refreshes.
         */
        @Override
        public final void setTimeLeft(int timeLeft) {
            this.timeLeft = timeLeft;
        }
    }

    /**
     * The only kind whose isOwnMission() is the constant false. It has no price, return or item
     * fields, so those interface getters return fixed values instead.
     */
    public static class AttacksUponMeItem implements Serializable,
            IMissionPersonalItem {

        private static final long serialVersionUID = 2055627248836755005L;
        private String tab;
        private String from;
        private int timeLeft;
        private int unitCount;
        private int subType;
        private String boosterWarning;
        private int direction;
        private int fromId;
        private String to;
        private boolean detailsAvailable;
        private int toId;
        private int id;
        private int type;

        @Override
        public final boolean isOwnMission() {
            return false;
        }

        @Override
        public final String getTab() {
            return tab;
        }

        @Override
        public final String getFrom() {
            return from;
        }

        @Override
        public final int getTimeLeft() {
            return timeLeft;
        }

        /**
         * Constant false, together with canFastReturn(), so a caller reading through the interface
         * is never offered a fast action for this kind.
         */
        @Override
        public final boolean canFastEnd() {
            return false;
        }

        /**
         * Constant 0, the same value getDiamondPrice() returns for this kind.
         */
        @Override
        public final int getDiamondPriceReturn() {
            return 0;
        }

        @Override
        public final String getBoosterWarning() {
            return boosterWarning;
        }

        @Override
        public final int getUnitCount() {
            return unitCount;
        }

        @Override
        public final String getTo() {
            return to;
        }

        @Override
        public final boolean isDetailsAvailable() {
            return detailsAvailable;
        }

        @Override
        public final int getFromId() {
            return fromId;
        }

        /**
         * Constant 0; there is no diamondPrice field in this class.
         */
        @Override
        public final int getDiamondPrice() {
            return 0;
        }

        @Override
        public final int getId() {
            return id;
        }

        @Override
        public final boolean canFastReturn() {
            return false;
        }

        @Override
        public final boolean isHoldingDestroyed() {
            return false;
        }

        @Override
        public final int getDirection() {
            return direction;
        }

        public final void setDetailsAvailable(boolean detailsAvailable) {
            this.detailsAvailable = detailsAvailable;
        }

        @Override
        public final int getToId() {
            return toId;
        }

        public final void setUnitCount(int unitCount) {
            this.unitCount = unitCount;
        }

        public final void setTab(String tab) {
            this.tab = tab;
        }

        public final void setFrom(String from) {
            this.from = from;
        }

        public final void setDirection(int direction) {
            this.direction = direction;
        }

        public final void setFromId(int fromId) {
            this.fromId = fromId;
        }

        public final void setToId(int toId) {
            this.toId = toId;
        }

        public final void setTo(String to) {
            this.to = to;
        }

        public final void setType(int type) {
            this.type = type;
        }

        @Override
        public final void setTimeLeft(int timeLeft) {
            this.timeLeft = timeLeft;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setSubType(int subType) {
            this.subType = subType;
        }

        @Override
        public final String getIdAsString() {
            return String.valueOf(id);
        }

        /**
         * Always null, not an empty array, so code that loops over getIoItems() through the
         * interface must check for null before using the result.
         */
        @Override
        public final ImperialItem[] getIoItems() {
            return null;
        }

        @Override
        public final int getType() {
            return type;
        }

        @Override
        public final int getSubType() {
            return subType;
        }
    }

    /**
     * Implements ITransportMissionItem rather than IMissionPersonalItem, so it is read through
     * getResources, getGold and isGoldTransfer instead of the unit and diamond getters. Ownership
     * is the constant true, and type and subType are the constant 0.
     */
    public static class TransportMissionsItem implements
            ITransportMissionItem {

        private static final long serialVersionUID = 8252009834031598035L;
        private String tab;
        private String from;
        private int timeLeft;
        private String to;
        private boolean canFastEnd;
        /**
         * Null until setResources is called; getResources returns this reference without copying
         * it.
         */
        private Resources resources;
        private int toId;
        private int fromId;
        private int direction;
        private int id;

        @Override
        public final boolean isOwnMission() {
            return true;
        }

        @Override
        public final String getTab() {
            return tab;
        }

        @Override
        public final String getFrom() {
            return from;
        }

        @Override
        public final int getTimeLeft() {
            return timeLeft;
        }

        @Override
        public final String getTo() {
            return to;
        }

        /**
         * Constant false, while GoldTransferMissionsItem returns true, so canReturn alone
         * separates the two transport kinds as well as isGoldTransfer does.
         */
        @Override
        public final boolean canReturn() {
            return false;
        }

        @Override
        public final boolean isHoldingDestroyed() {
            return false;
        }

        @Override
        public final Resources getResources() {
            return resources;
        }

        /**
         * Constant -1; this kind carries no gold amount, and isGoldTransfer() returning false is
         * the flag that separates it from GoldTransferMissionsItem.
         */
        @Override
        public final int getGold() {
            return -1;
        }

        /**
         * Constant false; paired with getResources(), which is the payload for this kind.
         */
        @Override
        public final boolean isGoldTransfer() {
            return false;
        }

        @Override
        public final int getDirection() {
            return direction;
        }

        @Override
        public final int getFromId() {
            return fromId;
        }

        @Override
        public final int getId() {
            return id;
        }

        @Override
        public final int getToId() {
            return toId;
        }

        /**
         * Constant 0 together with getType(); RelocationMissionsItem instead uses -1 for its
         * subtype.
         */
        @Override
        public final int getSubType() {
            return 0;
        }

        @Override
        public final int getType() {
            return 0;
        }

        public final void setTab(String tab) {
            this.tab = tab;
        }

        @Override
        public final void setTimeLeft(int timeLeft) {
            this.timeLeft = timeLeft;
        }

        public final void setFrom(String from) {
            this.from = from;
        }

        public final void setTo(String to) {
            this.to = to;
        }

        public final void setCanFastEnd(boolean canFastEnd) {
            this.canFastEnd = canFastEnd;
        }

        public final void setDirection(int direction) {
            this.direction = direction;
        }

        public final void setResources(Resources resources) {
            this.resources = resources;
        }

        public final void setFromId(int fromId) {
            this.fromId = fromId;
        }

        public final void setToId(int toId) {
            this.toId = toId;
        }

        public final void setId(int id) {
            this.id = id;
        }

        /**
         * Three int amounts, each 0 until set. Serializable on its own, and also the type that
         * GoldTransferMissionsItem.getResources declares, where it is always null.
         */
        public static class Resources implements Serializable {
            private static final long serialVersionUID = -8974756454874980376L;
            private int wood;
            private int iron;
            private int stone;

            public final int getWood() {
                return wood;
            }

            public final int getIron() {
                return iron;
            }

            public final int getStone() {
                return stone;
            }

            public final void setWood(int wood) {
                this.wood = wood;
            }

            public final void setIron(int iron) {
                this.iron = iron;
            }

            public final void setStone(int stone) {
                this.stone = stone;
            }
        }
    }

    /**
     * Reports isOwnMission() as true; canFastReturn(), getDiamondPriceReturn() and
     * isHoldingDestroyed() are constants, and the rest read fields filled by setters.
     */
    public static class ConquestMissionsItem implements Serializable,
            IMissionPersonalItem {

        private static final long serialVersionUID = -3734704932980590653L;
        private String tab;
        private String from;
        private int timeLeft;
        private String to;
        private boolean canFastEnd;
        private int enemyHoldingType;
        private String boosterWarning;
        private int unitCount;
        private int subType;
        private boolean detailsAvailable;
        private int fromId;
        private int diamondPrice;
        private int direction;
        private int id;
        private ImperialItem[] ioItems;
        private int toId;
        private int type;

        /**
         * Constant false; there is no canFastReturn field in this class, unlike ArmyMissionsItem
         * and EvlaViaMissionsItem.
         */
        @Override
        public final boolean canFastReturn() {
            return false;
        }

        @Override
        public final boolean isOwnMission() {
            return true;
        }

        @Override
        public final String getTab() {
            return tab;
        }

        @Override
        public final String getFrom() {
            return from;
        }

        @Override
        public final int getTimeLeft() {
            return timeLeft;
        }

        @Override
        public final String getTo() {
            return to;
        }

        @Override
        public final boolean canFastEnd() {
            return canFastEnd;
        }

        /**
         * Always 0: conquest missions have no return price.
         */
        @Override
        public final int getDiamondPriceReturn() {
            return 0;
        }

        @Override
        public final boolean isHoldingDestroyed() {
            // Constant false, unlike RelocationMissionsItem, which stores this flag.
            return false;
        }

        @Override
        public final String getBoosterWarning() {
            return boosterWarning;
        }

        @Override
        public final int getUnitCount() {
            return unitCount;
        }

        @Override
        public final int getSubType() {
            return subType;
        }

        public final void setTab(String tab) {
            this.tab = tab;
        }

        public final void setFrom(String from) {
            this.from = from;
        }

        public final void setFromId(int fromId) {
            this.fromId = fromId;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setIoItems(ImperialItem[] ioItems) {
            this.ioItems = ioItems;
        }

        @Override
        public final void setTimeLeft(int timeLeft) {
            this.timeLeft = timeLeft;
        }

        public final void setTo(String to) {
            this.to = to;
        }

        public final void setToId(int toId) {
            this.toId = toId;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setUnitCount(int unitCount) {
            this.unitCount = unitCount;
        }

        @Override
        public final int getFromId() {
            return fromId;
        }

        @Override
        public final int getToId() {
            return toId;
        }

        @Override
        public final boolean isDetailsAvailable() {
            return detailsAvailable;
        }

        @Override
        public final int getDiamondPrice() {
            return diamondPrice;
        }

        @Override
        public final int getDirection() {
            return direction;
        }

        @Override
        public final int getId() {
            return id;
        }

        @Override
        public final ImperialItem[] getIoItems() {
            return ioItems;
        }

        @Override
        public final int getType() {
            return type;
        }

        public final void setCanFastEnd(boolean canFastEnd) {
            this.canFastEnd = canFastEnd;
        }

        public final void setDetailsAvailable(boolean detailsAvailable) {
            this.detailsAvailable = detailsAvailable;
        }

        public final void setDiamondPrice(int diamondPrice) {
            this.diamondPrice = diamondPrice;
        }

        public final void setDirection(int direction) {
            this.direction = direction;
        }

        public final void setEnemyHoldingType(int enemyHoldingType) {
            this.enemyHoldingType = enemyHoldingType;
        }

        public final void setSubType(int subType) {
            this.subType = subType;
        }

        @Override
        public final String getIdAsString() {
            // Same base-ten formatting as the other kinds; for example id 1005 gives "1005".
            return String.valueOf(id);
        }

        public final void setBoosterWarning(String boosterWarning) {
            this.boosterWarning = boosterWarning;
        }
    }

    /**
     * Reports isOwnMission() as true, returns 0 for getDiamondPriceReturn() and false for
     * canFastReturn(), and is the only kind whose isHoldingDestroyed() reads a field.
     */
    public static class RelocationMissionsItem implements Serializable,
            IMissionPersonalItem {

        private static final long serialVersionUID = 79835065302006131L;
        private String tab;
        private String from;
        private int timeLeft;
        private String boosterWarning;
        private int unitCount;
        private String to;
        private ImperialItem[] ioItems;
        private boolean canFastEnd;
        /**
         * Starts false; the setter for it is named setHoldingDestroyed, not setIsHoldingDestroyed.
         */
        private boolean isHoldingDestroyed;
        private boolean detailsAvailable;
        private int fromId;
        private int diamondPrice;
        private int direction;
        private int id;
        private int toId;
        private int type;

        @Override
        public final int getType() {
            return type;
        }

        /**
         * Constant -1, not 0 as in the transport kinds, so a caller comparing subtypes across
         * kinds sees a distinct value here.
         */
        @Override
        public final int getSubType() {
            return -1;
        }

        @Override
        public final boolean isOwnMission() {
            return true;
        }

        @Override
        public final String getTab() {
            return tab;
        }

        public final void setTab(String tab) {
            this.tab = tab;
        }

        @Override
        public final String getFrom() {
            return from;
        }

        public final void setFrom(String from) {
            this.from = from;
        }

        @Override
        public final int getTimeLeft() {
            return timeLeft;
        }

        @Override
        public final void setTimeLeft(int timeLeft) {
            this.timeLeft = timeLeft;
        }

        @Override
        public final boolean canFastEnd() {
            return canFastEnd;
        }

        @Override
        public final int getDiamondPriceReturn() {
            // Constant 0; only ArmyMissionsItem and EvlaViaMissionsItem return a stored return
            // price.
            return 0;
        }

        @Override
        public final boolean isHoldingDestroyed() {
            return isHoldingDestroyed;
        }

        @Override
        public final String getBoosterWarning() {
            return boosterWarning;
        }

        @Override
        public final int getUnitCount() {
            return unitCount;
        }

        public final void setBoosterWarning(String boosterWarning) {
            this.boosterWarning = boosterWarning;
        }

        @Override
        public final String getTo() {
            return to;
        }

        public final void setTo(String to) {
            this.to = to;
        }

        @Override
        public final boolean canFastReturn() {
            return false;
        }

        @Override
        public final boolean isDetailsAvailable() {
            return detailsAvailable;
        }

        @Override
        public final int getFromId() {
            return fromId;
        }

        public final void setFromId(int fromId) {
            this.fromId = fromId;
        }

        @Override
        public final int getToId() {
            return toId;
        }

        public final void setToId(int toId) {
            this.toId = toId;
        }

        @Override
        public final int getDiamondPrice() {
            return diamondPrice;
        }

        @Override
        public final int getDirection() {
            return direction;
        }

        public final void setDirection(int direction) {
            this.direction = direction;
        }

        @Override
        public final int getId() {
            return id;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setDetailsAvailable(boolean detailsAvailable) {
            this.detailsAvailable = detailsAvailable;
        }

        public final void setDiamondPrice(int diamondPrice) {
            this.diamondPrice = diamondPrice;
        }

        /**
         * Writes the field read by isHoldingDestroyed(); there is no other way to make that getter
         * return true.
         */
        public final void setHoldingDestroyed(boolean isHoldingDestroyed) {
            this.isHoldingDestroyed = isHoldingDestroyed;
        }

        public final void setCanFastEnd(boolean canFastEnd) {
            this.canFastEnd = canFastEnd;
        }

        @Override
        public final String getIdAsString() {
            return String.valueOf(id);
        }

        public final void setUnitCount(int unitCount) {
            this.unitCount = unitCount;
        }

        @Override
        public final ImperialItem[] getIoItems() {
            return ioItems;
        }

        public final void setIoItems(ImperialItem[] ioItems) {
            this.ioItems = ioItems;
        }
    }

    /**
     * Implements ITransportMissionItem. Unlike TransportMissionsItem, its ownership comes from a
     * field, getGold() reads a stored amount, getResources() is null, and both canReturn() and
     * isGoldTransfer() are the constant true.
     */
    public static class GoldTransferMissionsItem implements Serializable,
            ITransportMissionItem {

        private static final long serialVersionUID = 4767805800918318877L;
        private String tab;
        private String from;
        private int timeLeft;
        private int gold;
        private String to;
        /**
         * Starts false, so an item read back before setOwnMission(true) is called counts as
         * another player's mission.
         */
        private boolean isOwnMission;
        private int fromId;
        private int direction;
        private int id;
        private int toId;
        private int unitCount;

        @Override
        public final boolean isOwnMission() {
            return isOwnMission;
        }

        @Override
        public final String getTab() {
            return tab;
        }

        @Override
        public final String getFrom() {
            return from;
        }

        @Override
        public final int getTimeLeft() {
            return timeLeft;
        }

        /**
         * Returns the stored amount as set, 0 if never set; no sign or range check is made.
         */
        @Override
        public final int getGold() {
            return gold;
        }

        @Override
        public final boolean isGoldTransfer() {
            return true;
        }

        /**
         * Always null; a caller that reads resources through ITransportMissionItem must check
         * isGoldTransfer() or null first.
         */
        @Override
        public final TransportMissionsItem.Resources getResources() {
            return null;
        }

        @Override
        public final String getTo() {
            return to;
        }

        /**
         * Constant true regardless of any field, unlike TransportMissionsItem, whose canReturn()
         * is always false.
         */
        @Override
        public final boolean canReturn() {
            return true;
        }

        @Override
        public final boolean isHoldingDestroyed() {
            return false;
        }

        @Override
        public final int getFromId() {
            return fromId;
        }

        @Override
        public final int getDirection() {
            return direction;
        }

        @Override
        public final int getId() {
            return id;
        }

        @Override
        public final int getToId() {
            return toId;
        }

        @Override
        public final int getSubType() {
            return 0;
        }

        /**
         * Constant 0, the same as getSubType(); type and subtype carry no data for this kind.
         */
        @Override
        public final int getType() {
            return 0;
        }

        public final void setTab(String tab) {
            this.tab = tab;
        }

        public final void setFrom(String from) {
            this.from = from;
        }

        public final void setTo(String to) {
            this.to = to;
        }

        public final void setDirection(int direction) {
            this.direction = direction;
        }

        public final void setFromId(int fromId) {
            this.fromId = fromId;
        }

        public final void setToId(int toId) {
            this.toId = toId;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setGold(int gold) {
            this.gold = gold;
        }

        public final void setOwnMission(boolean isOwnMission) {
            this.isOwnMission = isOwnMission;
        }

        @Override
        public final void setTimeLeft(int timeLeft) {
            this.timeLeft = timeLeft;
        }

        public final void setUnitCount(int unitCount) {
            this.unitCount = unitCount;
        }
    }

    /**
     * Shared item type for both evlaViaMissions and sylaTraMissions. Ownership comes from a field
     * rather than a constant, and it stores diamondPriceReturn and canFastReturn like
     * ArmyMissionsItem. getBoosterWarning() and isHoldingDestroyed() are constants.
     */
    public static class EvlaViaMissionsItem implements Serializable,
            IMissionPersonalItem {

        /**
         * Plain string with no getter fallback; null until setEvlaViaName is called.
         */
        private String evlaViaName;
        private String tab;
        private String from;
        private int timeLeft;
        /**
         * Exposed only through getMeldeNorCount on this class, not through the shared interface.
         */
        private int meldeNorCount;
        private boolean canFastEnd;
        private int diamondPriceReturn;
        private int unitCount;
        private String to;
        private boolean isOwnMission;
        private ImperialItem[] ioItems;
        private boolean detailsAvailable;
        private int fromId;
        private int diamondPrice;
        private int direction;
        private int id;
        private boolean canFastReturn;
        private int subType;
        private int toId;
        private int type;
        private boolean canReturn;

        public final String getEvlaViaName() {
            return evlaViaName;
        }

        public final void setEvlaViaName(String evlaViaName) {
            this.evlaViaName = evlaViaName;
        }

        @Override
        public final String getTab() {
            return tab;
        }

        @Override
        public final String getFrom() {
            return from;
        }

        @Override
        public final int getTimeLeft() {
            return timeLeft;
        }

        @Override
        public final boolean canFastEnd() {
            return canFastEnd;
        }

        @Override
        public final int getDiamondPriceReturn() {
            return diamondPriceReturn;
        }

        /**
         * Always null; this class has no boosterWarning field, so callers must handle a null
         * warning for this kind.
         */
        @Override
        public final String getBoosterWarning() {
            return null;
        }

        @Override
        public final int getUnitCount() {
            return unitCount;
        }

        @Override
        public final String getTo() {
            return to;
        }

        public final int getMeldeNorCount() {
            return meldeNorCount;
        }

        @Override
        public final ImperialItem[] getIoItems() {
            return ioItems;
        }

        @Override
        public final boolean isDetailsAvailable() {
            return detailsAvailable;
        }

        @Override
        public final int getFromId() {
            return fromId;
        }

        @Override
        public final int getDiamondPrice() {
            return diamondPrice;
        }

        @Override
        public final int getDirection() {
            return direction;
        }

        @Override
        public final int getId() {
            return id;
        }

        @Override
        public final boolean canFastReturn() {
            return canFastReturn;
        }

        @Override
        public final int getSubType() {
            return subType;
        }

        @Override
        public final int getType() {
            return type;
        }

        public final void setDetailsAvailable(boolean detailsAvailable) {
            this.detailsAvailable = detailsAvailable;
        }

        @Override
        public final boolean isHoldingDestroyed() {
            return false;
        }

        /**
         * Reads the stored flag, which starts false; items in either list need setOwnMission(true)
         * to count as the player's own.
         */
        @Override
        public final boolean isOwnMission() {
            return isOwnMission;
        }

        @Override
        public final int getToId() {
            return toId;
        }

        public final void setTab(String tab) {
            this.tab = tab;
        }

        public final void setFrom(String from) {
            this.from = from;
        }

        public final void setCanReturn(boolean canReturn) {
            this.canReturn = canReturn;
        }

        @Override
        public final void setTimeLeft(int timeLeft) {
            this.timeLeft = timeLeft;
        }

        public final void setUnitCount(int unitCount) {
            this.unitCount = unitCount;
        }

        public final void setTo(String to) {
            this.to = to;
        }

        public final void setDirection(int direction) {
            this.direction = direction;
        }

        public final void setFromId(int fromId) {
            this.fromId = fromId;
        }

        public final void setToId(int toId) {
            this.toId = toId;
        }

        public final void setCanFastEnd(boolean canFastEnd) {
            this.canFastEnd = canFastEnd;
        }

        public final void setCanFastReturn(boolean canFastReturn) {
            this.canFastReturn = canFastReturn;
        }

        public final void setDiamondPriceReturn(int diamondPriceReturn) {
            this.diamondPriceReturn = diamondPriceReturn;
        }

        public final void setMeldeNorCount(int meldeNorCount) {
            this.meldeNorCount = meldeNorCount;
        }

        public final void setDiamondPrice(int diamondPrice) {
            this.diamondPrice = diamondPrice;
        }

        public final void setIoItems(ImperialItem[] ioItems) {
            this.ioItems = ioItems;
        }

        public final void setOwnMission(boolean isOwnMission) {
            this.isOwnMission = isOwnMission;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setType(int type) {
            this.type = type;
        }

        public final void setSubType(int subType) {
            this.subType = subType;
        }

        @Override
        public final String getIdAsString() {
            // Base-ten text of id, with "0" for an item whose id was never set; for example id 314
            // gives "314".
            return String.valueOf(id);
        }
    }
}
