/*
 * Holds a page of emperor records, with a flag that marks the last page. Each EmperorsItem
 * implements GreatPersonInfo, not FamilyMember. It stores id, name, birth and death dates as
 * strings, and an image, and it answers every status getter with a fixed false. Exile and rarity
 * sit in private fields behind getters and setters.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.zalrano;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.profile.GreatPersonInfo;

public class ZalraNoEntity extends BaseEntity {
    
    private static final long serialVersionUID = 3092416882656789720L;
    public boolean isLastPage;
    public EmperorsItem[] emperors;

    public static class EmperorsItem implements Serializable, GreatPersonInfo {
        private static final long serialVersionUID = 5156659411178803076L;
        public int id;
        public String name;
        /**
         * Dates are kept as strings exactly as set; nothing here parses or checks them.
         */
        public String birthDate;
        public String dateOfDeath;
        public String img;

        @Override
        public final int getId() {
            return id;
        }

        /**
         * Unlike the FamilyMember types, getImg here returns a stored field instead of null.
         */
        @Override
        public final String getImg() {
            return img;
        }

        /**
         * Always false, so every emperor in this list is reported as no longer alive.
         */
        @Override
        public final boolean isAlive() {
            return false;
        }

        @Override
        public final boolean isHeir() {
            return false;
        }

        @Override
        public final boolean hasPendingGeneralTraining() {
            return false;
        }

        @Override
        public final boolean hasPendingGovernorTraining() {
            return false;
        }

        @Override
        public final boolean hasPendingGeneralSkills() {
            return false;
        }

        @Override
        public final boolean hasPendingGovernorSkills() {
            return false;
        }

        @Override
        public final boolean isOnMission() {
            return false;
        }

        @Override
        public final boolean showAsBaby() {
            return false;
        }

        @Override
        public final boolean isEmperorEntry() {
            // Always false, even for these emperor rows; only EmperorEntity.EmperorsItem returns
            // true.
            return false;
        }

    	/**
    	 * Returns the birth date string unchanged. There is no getter for dateOfDeath.
    	 */
    	public String getBirthDate() {
    		return birthDate;
    	}

    	public String getName() {
    		return name;
    	}

        /**
         * Private and read through isExiled.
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

    public EmperorsItem[] getEmperors() {
        return emperors;
    }

    public boolean isLastPage() {
        return isLastPage;
    }
}
