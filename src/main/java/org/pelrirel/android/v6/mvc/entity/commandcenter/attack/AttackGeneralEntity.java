/*
 * Carries the generals that can be offered for an attack, as an array of GeneralsItem records.
 * Each record holds its data in public fields and adapts it to ISelectableGreatPerson, so a
 * selection view can show it like any other great person. Id, level, image, heir and baby status
 * come from the fields, while most status queries return fixed values.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.attack;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.ISelectableGreatPerson;

/**
 * Its only own state is the generals array, which is null until assigned.
 */
public class AttackGeneralEntity extends BaseEntity {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3727196872931900884L;

	public GeneralsItem[] generals;

    /**
     * Every field here is an int, boolean or String, so default Java serialization covers the
     * whole record.
     */
    public static class GeneralsItem implements Serializable, ISelectableGreatPerson {

		private static final long serialVersionUID = -203913100412249514L;
		public int id;
        public int level;
        public boolean isGovernor;
        public boolean isHeir;
        public boolean isEmperor;
        public String imgPath;
        public boolean isBaby;
        public String governorInAttackLosses;
        /** Text of the dialog to confirm before this general is chosen; null when none. */
        public String confirmationMessage;
        /**
         * Nothing ties this flag to confirmationMessage, so either can be set without the other.
         */
        public boolean confirmationNeeded;

        /** Whether the general is appointed (a governor), as MeldeNorView.setPerson takes it. */
        public boolean getPersonData() {
            return isGovernor;
        }

        public String getConfirmationMessage() {
            return confirmationMessage;
        }

        public void setConfirmationMessage(String confirmationMessage) {
            this.confirmationMessage = confirmationMessage;
        }

        public boolean isConfirmationNeeded() {
            return confirmationNeeded;
        }

        public void setConfirmationNeeded(boolean confirmationNeeded) {
            this.confirmationNeeded = confirmationNeeded;
        }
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
		@Override
		public String getName() {
			// Name and tooltip are always null here, so interface callers must cope with a missing
			// name and tooltip.
			return null;
		}
		@Override
		public boolean hasChildren() {
			// The record is always reported as a visible leaf that is not wounded, captured,
			// imprisoned, retreating, in battle, married or banned.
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
		@Override
		public boolean showAsBaby() {
			// Both showAsBaby and isBaby read the same field, so they always agree.
			return isBaby;
		}
		@Override
		public boolean isEmperorEntry() {
			return isEmperor;
		}

    	/**
    	 * Unlike the public fields above, exiled and rarity are reached only through their
    	 * accessors and stay false and null until their setters run.
    	 */
    	private boolean exiled;

    	public void setExiled(boolean exiled) {
    		this.exiled = exiled;
    	}

    	public boolean isExiled() {
    		return exiled;
    	}

    	private String rarity;

    	public void setRarity(String rarity) {
    		this.rarity = rarity;
    	}

    	public String getRarity() {
    		return rarity;
    	}
    }

	/**
	 * Returns the field itself, so changes a caller makes to the array show up in this entity.
	 */
	public GeneralsItem[] getGenerals() {
		return generals;
	}
}
