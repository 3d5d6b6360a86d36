/*
 * Holds one espionage report as a serializable entity. It covers a user and an alliance with their
 * points, the espionage levels of the own side, alliance and emperor, bonus packs, military items,
 * flags such as canSimulate and canShowMissions, and the reported holding. The nested classes
 * model the holding's parts: armies, a general with skills and talents, resources and defensive
 * levels. Several of them expose their fields through view interfaces under other names. Data
 * enters through setters or public fields in any order, getters return the stored references
 * without copying, and any part never set stays null, false or 0.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report;

import androidx.annotation.Nullable;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.IBonusEspionage;

import xl.Leveled;
import app.bonus.SpyGovernorSkill;
import app.bonus.SpyUnitInfo;
import textholder.TextHolder;

public class ZennoVoEntity extends BaseEntity {

    /**
     * Fixed so that serialized reports still deserialize as long as the field set stays
     * compatible; most nested classes declare their own value too.
     */
    private static final long serialVersionUID = -2126499511071799593L;
    /**
     * Two independently set arrays of BonusEspionagePack, each null until its setter is called.
     */
    private BonusEspionagePack[] militaryResearchAndPremium;
    private BonusEspionagePack[] moraleSpecResWonders;
    /**
     * Inventory items kept by reference as given to setMilitaryItems.
     */
    private ImperialItem[] militaryItems;
    /**
     * A TextHolder rather than a plain String, returned by getFormation exactly as set.
     */
    private TextHolder formation;
    /**
     * Public and also written by setEspionageSuccessfull; there is no getter, so readers take the
     * field directly.
     */
    public boolean isEspionageSuccessfull;
    private boolean isLastReport;
    private boolean isExclusive;
    private int zennoVoId;
    private int level;
    private int missionId;
    private int userId;
    private String userName;
    private long userPoints;
    private int espionageLevel;

    private boolean hasLorleZo;
    private int espionageLevelOwn;
    private int espionageLevelEmperor;
    private int espionageLevelAlliance;

    private int allianceId;
    private String allianceName;
    private long alliancePoints;
    /**
     * Kept by reference as passed to setLorleZoSanctuaryBonus and handed back unchanged by its
     * getter.
     */
    private IBonusEspionage[] lorleZoSanctuaryBonus;


    /**
     * The reported holding, null until setHolding runs; its armies, general, resources and
     * defences are all reached through it.
     */
    private HoldingReportItem holding;
    /**
     * Stays null unless setNpcGrowthData is called, which is why its getter is marked Nullable.
     */
    private NpcGrowthData npcGrowthData;
    /**
     * Kept as the String given to setReportDate, with no parsing or formatting here.
     */
    private String reportDate;

    /**
     * Public with no accessor, so it is set and read as a field.
     */
    public boolean isAllyReport;

    private boolean canSimulate;
    private boolean canSpy;
    private boolean canShowMissions;
    
    private int barbarianType;

    public final int getZennoVoId() {
        return zennoVoId;
    }

    public final int getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final long getUserPoints() {
        return userPoints;
    }

    public final boolean hasLorleZo() {
        return hasLorleZo;
    }

    public final int getEspionageLevelEmperor() {
        return espionageLevelEmperor;
    }

    public final boolean isCanSimulate() {
        return canSimulate;
    }

    public final boolean isExclusive() {
        return isExclusive;
    }

    public final void setAllianceId(int allianceId) {
        this.allianceId = allianceId;
    }

    public final void setAllianceName(String allianceName) {
        this.allianceName = allianceName;
    }

    public final void setAlliancePoints(long alliancePoints) {
        this.alliancePoints = alliancePoints;
    }

    public final void setLorleZoSanctuaryBonus(IBonusEspionage[] lorleZoSanctuaryBonus) {
        this.lorleZoSanctuaryBonus = lorleZoSanctuaryBonus;
    }

    public final void setBarbarianType(int barbarianType) {
        this.barbarianType = barbarianType;
    }

    public final void setCanShowMissions(boolean canShowMissions) {
        this.canShowMissions = canShowMissions;
    }

    public final void setCanSimulate(boolean canSimulate) {
        this.canSimulate = canSimulate;
    }

    public final void setEspionageLevel(int espionageLevel) {
        this.espionageLevel = espionageLevel;
    }

    public final boolean isCanShowMissions() {
        return canShowMissions;
    }

    public final void setEspionageLevelAlliance(int espionageLevelAlliance) {
        this.espionageLevelAlliance = espionageLevelAlliance;
    }

    public final void setEspionageLevelEmperor(int espionageLevelEmperor) {
        this.espionageLevelEmperor = espionageLevelEmperor;
    }

    public final int getEspionageLevelOwn() {
        return espionageLevelOwn;
    }

    /**
     * The alliance is kept here as three flat fields with separate getters, not as one combined
     * object.
     */
    public final int getAllianceId() {
        return allianceId;
    }

    public final void setEspionageLevelOwn(int espionageLevelOwn) {
        this.espionageLevelOwn = espionageLevelOwn;
    }

    public final String getAllianceName() {
        return allianceName;
    }

    public final int getEspionageLevelAlliance() {
        return espionageLevelAlliance;
    }

    public final void setEspionageSuccessfull(boolean isEspionageSuccessfull) {
        this.isEspionageSuccessfull = isEspionageSuccessfull;
    }

    public final long getAlliancePoints() {
        return alliancePoints;
    }

    public final void setExclusive(boolean exclusive) {
        isExclusive = exclusive;
    }

    public final void setFormation(TextHolder formation) {
        this.formation = formation;
    }

    public final IBonusEspionage[] getLorleZoSanctuaryBonus() {
        return lorleZoSanctuaryBonus;
    }

    public final void setHasLorleZo(boolean hasLorleZo) {
        this.hasLorleZo = hasLorleZo;
    }

    public final void setHolding(HoldingReportItem holding) {
        this.holding = holding;
    }

    public final int getLevel() {
        return level;
    }

    public final int getBarbarianType() {
        return barbarianType;
    }

    public final void setLastReport(boolean lastReport) {
        isLastReport = lastReport;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final TextHolder getFormation() {
        return formation;
    }

    public final void setMilitaryItems(ImperialItem[] militaryItems) {
        this.militaryItems = militaryItems;
    }

    public final HoldingReportItem getHolding() {
        return holding;
    }

    public final void setMilitaryResearchAndPremium(BonusEspionagePack[] militaryResearchAndPremium) {
        this.militaryResearchAndPremium = militaryResearchAndPremium;
    }

    public final void setMissionId(int missionId) {
        this.missionId = missionId;
    }

    public final void setMoraleSpecResWonders(BonusEspionagePack[] moraleSpecResWonders) {
        this.moraleSpecResWonders = moraleSpecResWonders;
    }

    public final void setNpcGrowthData(NpcGrowthData npcGrowthData) {
        this.npcGrowthData = npcGrowthData;
    }

    public final ImperialItem[] getMilitaryItems() {
        return militaryItems;
    }

    public final void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public final BonusEspionagePack[] getMilitaryResearchAndPremium() {
        return militaryResearchAndPremium;
    }

    public final void setZennoVoId(int zennoVoId) {
        this.zennoVoId = zennoVoId;
    }

    public final int getMissionId() {
        return missionId;
    }

    public final BonusEspionagePack[] getMoraleSpecResWonders() {
        return moraleSpecResWonders;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Null until setNpcGrowthData gives a value, so callers check it before reading growthStep,
     * growthRate or growthLimit.
     */
    @Nullable
    public final NpcGrowthData getNpcGrowthData() {
        return npcGrowthData;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setUserPoints(long userPoints) {
        this.userPoints = userPoints;
    }

    public final String getReportDate() {
        return reportDate;
    }

    /**
     * Three public ints read and written directly, with no accessors or checks.
     */
    public final static class NpcGrowthData implements Serializable {
        public int growthStep;
        public int growthRate;
        public int growthLimit;
    }

    /**
     * Describes the reported holding: its field army and garrison as ArmyItem arrays, an optional
     * General, Resources, DefensiveFacilities and scalar state such as type, terrain and
     * population. Each part is a separate object or array that stays null until its setter runs.
     */
    public static class HoldingReportItem implements Serializable {

        private static final long serialVersionUID = 836234594755348377L;

        /**
         * Both army arrays are returned by reference and are null if never set.
         */
        private ArmyItem[] fieldArmy;
        private ArmyItem[] garrison;
        private int id;
        private int chestCategoryId;
        private int distance;
        private int fortessLevel; // fortress level
        private int holdingNumber;
        private boolean isPillaged;
        private boolean isCapital;
        private boolean isCastleDestroyed;
        private boolean isGeneralAvailable;
        private int holdingType;
        private boolean isBoxed;
        /**
         * Null means no general object was given; hasGeneral tests exactly this.
         */
        private General general;
        private String name;
        /**
         * Set independently of Resources.population; nothing here keeps the two values in step.
         */
        private int population;
        private int terrainType;
        private Resources resources;
        private DefensiveFacilities defensiveFacilities;

        public final int getChestCategoryId() {
            return chestCategoryId;
        }

        public final DefensiveFacilities getDefensiveFacilities() {
            return defensiveFacilities;
        }

        public final ArmyItem[] getFieldArmy() {
            return fieldArmy;
        }

        public final int getFortessLevel() {
            return fortessLevel;
        }

        public final int getDistance() {
            return distance;
        }

        public final ArmyItem[] getGarrison() {
            return garrison;
        }

        public final General getGeneral() {
            return general;
        }

        public final int getHoldingType() {
            return holdingType;
        }

        public final int getId() {
            return id;
        }

        public final String getName() {
            return name;
        }

        public final int getPopulation() {
            return population;
        }

        public final Resources getResources() {
            return resources;
        }

        public final int getTerrainType() {
            return terrainType;
        }

        public final boolean isBoxed() {
            return isBoxed;
        }

        public final boolean isCapital() {
            return isCapital;
        }

        public final boolean isCastleDestroyed() {
            return isCastleDestroyed;
        }

        public final boolean isGeneralAvailable() {
            return isGeneralAvailable;
        }

        public final boolean isPillaged() {
            return isPillaged;
        }

        public final void setBoxed(boolean boxed) {
            isBoxed = boxed;
        }

        public final void setCapital(boolean capital) {
            isCapital = capital;
        }

        public final void setCastleDestroyed(boolean castleDestroyed) {
            isCastleDestroyed = castleDestroyed;
        }

        public final void setChestCategoryId(int chestCategoryId) {
            this.chestCategoryId = chestCategoryId;
        }

        public final void setDefensiveFacilities(DefensiveFacilities defensiveFacilities) {
            this.defensiveFacilities = defensiveFacilities;
        }

        public final void setDistance(int distance) {
            this.distance = distance;
        }

        public final void setFieldArmy(ArmyItem[] fieldArmy) {
            this.fieldArmy = fieldArmy;
        }

        public final void setFortessLevel(int fortessLevel) {
            this.fortessLevel = fortessLevel;
        }

        public final void setGarrison(ArmyItem[] garrison) {
            this.garrison = garrison;
        }

        public final void setGeneral(General general) {
            this.general = general;
        }

        public final void setGeneralAvailable(boolean generalAvailable) {
            isGeneralAvailable = generalAvailable;
        }

        public final void setHoldingNumber(int holdingNumber) {
            this.holdingNumber = holdingNumber;
        }

        public final void setHoldingType(int holdingType) {
            this.holdingType = holdingType;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setPillaged(boolean pillaged) {
            isPillaged = pillaged;
        }

        public final void setPopulation(int population) {
            this.population = population;
        }

        public final void setResources(Resources resources) {
            this.resources = resources;
        }

        public final void setTerrainType(int terrainType) {
            this.terrainType = terrainType;
        }

    	/**
    	 * True whenever a General object is present, whatever isGeneralAvailable holds. For
    	 * example, setGeneral with an object and setGeneralAvailable(false) gives hasGeneral true
    	 * and isGeneralAvailable false, so a caller that needs both conditions checks both.
    	 */
    	public boolean hasGeneral() {
    		return general != null;
    	}
    }

    /**
     * Six building levels, stored and returned as plain ints with no range checks.
     */
    public static class DefensiveFacilities implements Serializable {
        private static final long serialVersionUID = 4848068438282979234L;
        private int moatLevel;
        private int curtainWallLevel;
        private int rampartLevel;
        private int fieldFortificationLevel;
        private int towersLevel;
        private int militaryCampLevel;

        public final int getCurtainWallLevel() {
            return curtainWallLevel;
        }

        public final int getFieldFortificationLevel() {
            return fieldFortificationLevel;
        }

        public final int getMilitaryCampLevel() {
            return militaryCampLevel;
        }

        public final int getMoatLevel() {
            return moatLevel;
        }

        public final int getRampartLevel() {
            return rampartLevel;
        }

        public final int getTowersLevel() {
            return towersLevel;
        }

        public final void setCurtainWallLevel(int curtainWallLevel) {
            this.curtainWallLevel = curtainWallLevel;
        }

        public final void setFieldFortificationLevel(int fieldFortificationLevel) {
            this.fieldFortificationLevel = fieldFortificationLevel;
        }

        public final void setMilitaryCampLevel(int militaryCampLevel) {
            this.militaryCampLevel = militaryCampLevel;
        }

        public final void setMoatLevel(int moatLevel) {
            this.moatLevel = moatLevel;
        }

        public final void setRampartLevel(int rampartLevel) {
            this.rampartLevel = rampartLevel;
        }

        public final void setTowersLevel(int towersLevel) {
            this.towersLevel = towersLevel;
        }
    }

    /**
     * The resource amounts are longs, while population is an int kept apart from the holding's own
     * population field.
     */
    public static class Resources implements Serializable {

        private static final long serialVersionUID = -4289281083813318272L;
        private long wood;
        private long iron;
        private long gold;
        private int population;
        private long stone;

        public final long getWood() {
            return wood;
        }

        public final long getIron() {
            return iron;
        }

        public final long getGold() {
            return gold;
        }

        public final int getPopulation() {
            return population;
        }

        public final long getStone() {
            return stone;
        }

        public final void setGold(long gold) {
            this.gold = gold;
        }

        public final void setIron(long iron) {
            this.iron = iron;
        }

        public final void setPopulation(int population) {
            this.population = population;
        }

        public final void setStone(long stone) {
            this.stone = stone;
        }

        public final void setWood(long wood) {
            this.wood = wood;
        }
    }

    /**
     * One unit type in a holding's army, exposed to the report view through SpyUnitInfo. Several
     * interface getters read a field whose setter has a different name. For example, after
     * setSpeed(1.5) and setUpkeep(2.0), getAttackPower returns 1.5 and getSpeed returns 2.0.
     * Anyone changing a setter must follow it through this mapping.
     */
    public static class ArmyItem implements Serializable, SpyUnitInfo {

        private static final long serialVersionUID = -4023194867995249294L;
        private int count;
        private String description;
        private int hitPoints;
        private String name;
        private double pillageStrength;
        private double speed;
        private int attack;
        private double upkeep;
        private String type;
        private int carryingCapacity;

        @Override
        public final int getRank() {
            // The rank is the value given to setAttack.
            return attack;
        }

        @Override
        public final double getAttackPower() {
            // Attack power is read from the field that setSpeed writes.
            return speed;
        }

        @Override
        public final double getDefensePower() {
            // Defense power is read from the field that setPillageStrength writes.
            return pillageStrength;
        }

        @Override
        public final double getSpeed() {
            // Speed is read from the field that setUpkeep writes.
            return upkeep;
        }

        @Override
        public final int getCapacity() {
            return carryingCapacity;
        }

        @Override
        public final int getUpkeep() {
            // Upkeep is the int set by setHitPoints, not the double upkeep field, which getSpeed
            // returns.
            return hitPoints;
        }

        @Override
        public final int getCount() {
            return count;
        }

        @Override
        public final String getDescription() {
            return description;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final String getType() {
            return type;
        }

        public final void setAttack(int attack) {
            this.attack = attack;
        }

        public final void setCarryingCapacity(int carryingCapacity) {
            this.carryingCapacity = carryingCapacity;
        }

        public final void setCount(int count) {
            this.count = count;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setHitPoints(int hitPoints) {
            this.hitPoints = hitPoints;
        }

        public final void setName(String unitName) {
            this.name = unitName;
        }

        public final void setPillageStrength(double pillageStrength) {
            this.pillageStrength = pillageStrength;
        }

        public final void setSpeed(double speed) {
            this.speed = speed;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final void setUpkeep(double upkeep) {
            this.upkeep = upkeep;
        }
    }

    /**
     * A reported general, exposed as Leveled. Most of the Leveled flags are fixed constants, and
     * only level, name, subtitle, second description and readiness come from fields. For example,
     * setRarity("rare") makes getSubtitle return "rare".
     */
    public static class General implements Serializable, Leveled {

        private static final long serialVersionUID = 1431180310641703523L;
        private boolean isExiled;
        private boolean isBaby;
        private String imgPath;
        private SkillsAndTalentsItem[] skills;
        private SkillsAndTalentsItem[] talents;
        private int level;
        private String name;
        private String rarity;

        @Override
        public final int getId() {
            // Every general reports id 0, so the id cannot tell two generals apart.
            return 0;
        }

        @Override
        public final String getTitle() {
            // The title is always null; the text that varies comes from getName and getSubtitle.
            return null;
        }

        @Override
        public final boolean isAvailable() {
            // This flag and the ones after it are constant false for every general, except
            // isOwned, which is constant true.
            return false;
        }

        @Override
        public final boolean isEnabledFlag() {
            return false;
        }

        @Override
        public final boolean isVisibleFlag() {
            return false;
        }

        @Override
        public final boolean isMarked() {
            return false;
        }

        @Override
        public final boolean isLocal() {
            return false;
        }

        @Override
        public final boolean isPinned() {
            return false;
        }

        @Override
        public final boolean isHidden() {
            return false;
        }

        @Override
        public final boolean isOwned() {
            return true;
        }

        /**
         * Skills and talents are not part of Leveled and are read only through these two getters.
         */
        public final SkillsAndTalentsItem[] getSkills() {
            return skills;
        }

        public final SkillsAndTalentsItem[] getTalents() {
            return talents;
        }

        public final void setExiled(boolean exiled) {
            isExiled = exiled;
        }

        @Override
        public final int getLevel() {
            return level;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final String getSubtitle() {
            // The subtitle is the rarity string set by setRarity.
            return rarity;
        }

        @Override
        public final String getDescription2() {
            // The second description carries the image path given to setImgPath.
            return imgPath;
        }

        @Override
        public final boolean isReady() {
            // Readiness is the exiled flag set by setExiled, so a general marked exiled reports
            // ready.
            return isExiled;
        }

        public final void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setRarity(String rarity) {
            this.rarity = rarity;
        }

        public final void setSkills(SkillsAndTalentsItem[] skills) {
            this.skills = skills;
        }

        public final void setTalents(SkillsAndTalentsItem[] talents) {
            this.talents = talents;
        }

        public final void setBaby(boolean baby) {
            isBaby = baby;
        }

        public final void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * One skill or talent of a general, serving both SpyGovernorSkill and GreatPersonSkill from
     * the same four fields.
     */
    public static class SkillsAndTalentsItem implements Serializable, SpyGovernorSkill,
            org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.GreatPersonSkill {

        private static final long serialVersionUID = -1486650769216033774L;
        private String description;
        private int id;
        private int level;
        private String name;

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setLevel(int level) {
            this.level = level;
        }

        public final void setName(String name) {
            this.name = name;
        }

        @Override
        public final String getDescription() {
            return description;
        }

        @Override
        public final int getId() {
            return id;
        }

        @Override
        public final int getLevel() {
            return level;
        }

        @Override
        public final String getName() {
            return name;
        }

        /** The skill's image is picked by its id. */
        @Override
        public final int getImageId() {
            // Two items with the same id therefore get the same image, even when their levels
            // differ.
            return id;
        }
    }

    /**
     * Public with no accessor; callers set and read it directly.
     */
    public int type;

    /**
     * Separate from isEspionageSuccessfull, which is the only one of the two that
     * setEspionageSuccessfull writes.
     */
    public boolean isSuccessfull;
}
