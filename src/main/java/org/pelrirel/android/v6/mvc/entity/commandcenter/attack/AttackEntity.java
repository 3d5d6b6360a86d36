/*
 * Holds what an attack setup screen needs: the units on the field and the total army, bonuses,
 * formations, imperial items, the top general, item placeholders, army presets, gold, and error
 * and busyness codes. TopGeneral adapts the general to ISelectableGreatPerson. It returns its own
 * fields for image, id, level, baby, heir and emperor state and fixed answers for everything else,
 * so it always reads as alive, visible and free. ArmyOnFieldItem does the same for IUnits,
 * exposing type, count and a selected flag that the screen can flip through setSelected. Getters
 * return fields as stored; nothing is computed.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.IUnits;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.ISelectableGreatPerson;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.commandcenter.template.ArmyPresets;

public class AttackEntity extends BaseEntity {

	private static final long serialVersionUID = -6635917104002922985L;

	/**
	 * armyOnField and totalArmy share the ArmyOnFieldItem type but are separate fields. Only
	 * armyOnField has a getter and setter here; totalArmy is read as a public field.
	 */
	public ArmyOnFieldItem[] armyOnField;
    public Bonuses bonuses;
    public FormationsItem[] formations;
    public ImperialItem[] imperialItems;
    /**
     * Read through getWillLooseFromNPC or isWillLooseFromNPC, which both return this field, and
     * written by setWillLooseFromNpc.
     */
    public boolean willLooseFromNPC;
    public TopGeneral topGeneral;
    public boolean generalGainExperience;
    public int holdingType;
    public ArmyOnFieldItem[] totalArmy;
    public boolean isInBeginnerProtection;
    public boolean hasPalace;
    /**
     * An int kept apart from the long gold field further down; neither setter touches the other.
     */
    public int availableDiamonds;
    
    /** 
     * get general info such as attack/plunder boni
     *
     */
    public static class TopGeneral implements Serializable, ISelectableGreatPerson {
		private static final long serialVersionUID = 3324316809970829486L;
		public boolean isEmperor;
        public int id;
        public String imgPath;
        public int level;
        public boolean isBaby;
        public boolean isHeir;
        /**
         * The general's own pillage and cargo values, separate from the entity's Bonuses object,
         * which has fields of the same names.
         */
        public int pillageBonus;
        public int cargoBonus;
		@Override
		public String getImgPath() {
			return imgPath;
		}
		@Override
		public boolean isBaby() {
			return isBaby;
		}
		@Override
		public int getId() {
			return id;
		}
		@Override
		public int getLevel() {
			return level;
		}
		@Override
		public boolean isHeir() {
			return isHeir;
		}
		/**
		 * Returns null because the class holds no name; getTooltip below does the same, so callers
		 * through ISelectableGreatPerson must allow null for both.
		 */
		@Override
		public String getName() {
			return null;
		}
		/**
		 * From here to isBanned the answers are fixed: no children, always visible, no tooltip,
		 * and never wounded, captured, prisoner, retreating, in battle, married or banned, since
		 * the class has no fields for these states.
		 */
		@Override
		public boolean hasChildren() {
			return false;
		}
		@Override
		public boolean isVisible() {
			return true;
		}
		@Override
		public String getTooltip() {
			return null;
		}
		@Override
		public boolean isWounded() {
			return false;
		}
		@Override
		public boolean isCaptured() {
			return false;
		}
		@Override
		public boolean isPrisoner() {
			return false;
		}
		@Override
		public boolean isRetreating() {
			return false;
		}
		@Override
		public boolean isInBattle() {
			return false;
		}
		@Override
		public boolean isMarried() {
			return false;
		}
		@Override
		public boolean isBanned() {
			return false;
		}
		/*
		 * The general is alive and free here; the image is its image path and the emperor entry
		 * follows isEmperor.
		 */
		@Override
		public String getImg() {
			return imgPath;
		}
		/**
		 * Always true, and the pending training, skills and mission checks below are always false.
		 */
		@Override
		public boolean isAlive() {
			return true;
		}
		@Override
		public boolean hasPendingGeneralTraining() {
			return false;
		}
		@Override
		public boolean hasPendingGovernorTraining() {
			return false;
		}
		@Override
		public boolean hasPendingGeneralSkills() {
			return false;
		}
		@Override
		public boolean hasPendingGovernorSkills() {
			return false;
		}
		@Override
		public boolean isOnMission() {
			return false;
		}
		/**
		 * Follows isBaby, so both interface methods give the same answer.
		 */
		@Override
		public boolean showAsBaby() {
			return isBaby;
		}
		@Override
		public boolean isEmperorEntry() {
			return isEmperor;
		}
		/** Whether the general is exiled, and his rarity, as the attack answer gives them. */
		private boolean exiled;
		/**
		 * Kept as the raw string; no set of allowed values is checked.
		 */
		private String rarity;
		public boolean isExiled() {
			return exiled;
		}
		public void setExiled(boolean exiled) {
			this.exiled = exiled;
		}
		public String getRarity() {
			return rarity;
		}
		public void setRarity(String rarity) {
			this.rarity = rarity;
		}

    	/**
    	 * Writes imgPath, so getImg and getImgPath both return the value set here.
    	 */
    	public void setImg(String imgPath) {
    		this.imgPath = imgPath;
    	}
    }
    
    /** 
     * get general info such as attack/plunder boni
     *
     */
	public static class Bonuses implements Serializable {
		/**
		 * Nothing here sums the three parts below into cargoBonus. A caller that sets
		 * cargoBonusLevel 5, cargoBonusGeneral 10 and cargoBonusGoverment 3 must set cargoBonus to
		 * 18 itself if it wants the total there.
		 */
		public int pillageBonus;
		public int cargoBonus;
		/** The cargo bonus parts: from the level, from the general and from the government. */
		private int cargoBonusLevel;
		private int cargoBonusGeneral;
		private int cargoBonusGoverment;

		public int getCargoBonusLevel() {
			return cargoBonusLevel;
		}

		public void setCargoBonusLevel(int cargoBonusLevel) {
			this.cargoBonusLevel = cargoBonusLevel;
		}

		public int getCargoBonusGeneral() {
			return cargoBonusGeneral;
		}

		public void setCargoBonusGeneral(int cargoBonusGeneral) {
			this.cargoBonusGeneral = cargoBonusGeneral;
		}

		public int getCargoBonusGoverment() {
			return cargoBonusGoverment;
		}

		public void setCargoBonusGoverment(int cargoBonusGoverment) {
			this.cargoBonusGoverment = cargoBonusGoverment;
		}
	}
    
    /** 
     * Item consisting all forces with total number, number of forces in battle and name
     *
     */
    
    public static class ArmyOnFieldItem implements Serializable, IUnits {

		private static final long serialVersionUID = 2289246672444835753L;
		public String type;
        public String name;
        /**
         * count is what getCount reports to IUnits. campaignCount is held separately and has no
         * getter, so it is read as the public field.
         */
        public int campaignCount;
        public int count;
        public double pillage;
        public int cargo;
        /**
         * The only state the IUnits interface changes: setSelected writes it and isSelected reads
         * it back.
         */
        public boolean selected;

		@Override
		public String getType() {
			return type;
		}

		@Override
		public int getCount() {
			return count;
		}
		
		@Override
		public boolean isSelected() {
			return selected;
		}
		
		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

    	public int getCargo() {
    		return cargo;
    	}

    	public double getPillage() {
    		return pillage;
    	}
    }
    
    /** 
     * formation with id and name
     * 
     */
    public static class FormationsItem implements Serializable {
		/**
		 * A type separate from DeploymentEntity.FormationsItem, so arrays of the two cannot be
		 * assigned to each other even though both hold an id and a name.
		 */
		private static final long serialVersionUID = 3898942114021800863L;
		public int id;
        public String name;

    	public int getId() {
    		return id;
    	}

    	public String getName() {
    		return name;
    	}
    }

	public boolean getGeneralGainExperience() {
		return generalGainExperience;
	}

	public boolean getHasPalace() {
		return hasPalace;
	}

	public boolean getWillLooseFromNPC() {
		return willLooseFromNPC;
	}

	public void setArmyOnField(ArmyOnFieldItem[] armyOnField) {
		this.armyOnField = armyOnField;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setBonuses(Bonuses bonuses) {
		this.bonuses = bonuses;
	}

	public void setFormations(FormationsItem[] formations) {
		this.formations = formations;
	}

	public void setGeneralGainExperience(boolean generalGainExperience) {
		this.generalGainExperience = generalGainExperience;
	}

	public void setHasPalace(boolean hasPalace) {
		this.hasPalace = hasPalace;
	}

	public void setHoldingType(int holdingType) {
		this.holdingType = holdingType;
	}

	public void setTopGeneral(TopGeneral topGeneral) {
		this.topGeneral = topGeneral;
	}

	/**
	 * Typed with DeploymentEntity's nested class. The getter is named getPlaceholderItems while
	 * the setter is setPlaceholdersIoItems, and the field is null until set.
	 */
	private DeploymentEntity.PlaceholderIoItem[] placeholdersIoItems;

	public DeploymentEntity.PlaceholderIoItem[] getPlaceholderItems() {
		return placeholdersIoItems;
	}

	public void setPlaceholdersIoItems(DeploymentEntity.PlaceholderIoItem[] placeholdersIoItems) {
		this.placeholdersIoItems = placeholdersIoItems;
	}

	public ArmyOnFieldItem[] getArmyOnField() {
		return armyOnField;
	}

	public Bonuses getBonuses() {
		return bonuses;
	}

	public FormationsItem[] getFormations() {
		return formations;
	}

	public int getHoldingType() {
		return holdingType;
	}

	public ImperialItem[] getImperialItems() {
		return imperialItems;
	}

	public TopGeneral getTopGeneral() {
		return topGeneral;
	}

	public void setImperialItems(ImperialItem[] imperialItems) {
		this.imperialItems = imperialItems;
	}

	/** Why an attack cannot be sent (0 for none) and how busy the army is, as codes. */
	private byte errorType;
	/**
	 * Both codes are bytes, so they run from -128 to 127; a value of 200 cast to byte becomes -56.
	 */
	private byte busynessType;
	/** The saved army templates; null when the answer has none. */
	private ArmyPresets armyPresets;
	/** The player's gold. */
	private long gold;

	public byte getErrorType() {
		return errorType;
	}

	public void setErrorType(byte errorType) {
		this.errorType = errorType;
	}

	public byte getBusynessType() {
		return busynessType;
	}

	public void setBusynessType(byte busynessType) {
		this.busynessType = busynessType;
	}

	public ArmyPresets getArmyPresets() {
		return armyPresets;
	}

	public void setArmyPresets(ArmyPresets armyPresets) {
		this.armyPresets = armyPresets;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public void setWillLooseFromNpc(boolean willLooseFromNPC) {
		this.willLooseFromNPC = willLooseFromNPC;
	}

	/**
	 * Returns the same field as getWillLooseFromNPC.
	 */
	public boolean isWillLooseFromNPC() {
		return willLooseFromNPC;
	}
}
