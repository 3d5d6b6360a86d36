/*
 * Holds a user's relatives: the user name and an array of RelativesItem. Each item answers the
 * FamilyMember and GreatPersonInfo getters from its public fields, with fixed answers for image,
 * children and emperor status. It keeps exile, rarity and a read-only flag in private fields
 * behind getters and setters. Unlike the court and pending entities, RelativesEntity does not
 * implement MemberContainer, so callers reach the people through getRelatives or the field.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RelativesEntity extends BaseEntity {
    private static final long serialVersionUID = 5551452030612829968L;

    public String userName;

    /**
     * Returned uncopied by getRelatives, and null until set.
     */
    public RelativesItem[] relatives;

    /**
     * A relative row. Unlike court members, isAlive comes from a field, so a relative can be
     * reported dead.
     */
    public static class RelativesItem implements Serializable, FamilyMember {

        private static final long serialVersionUID = -4415074518786345036L;
        public String name;
        public int id;
        public boolean isHeir;
        public boolean isBaby;
        public boolean isOnMission;
        public boolean isAlive;
        public boolean hasPendingGovernorSkills;
        public boolean hasPendingGeneralSkills;
        public boolean hasPendingGovernorTraining;
        public boolean hasPendingGeneralTraining;
        public String imgPath;

        @Override
        public final String getImgPath() {
            return imgPath;
        }

        @Override
        public final boolean isBaby() {
            return isBaby;
        }

        @Override
        public final int getId() {
            return id;
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final boolean isHeir() {
            return isHeir;
        }

        @Override
        public final boolean isAlive() {
            return isAlive;
        }

        @Override
        public final boolean isOnMission() {
            return isOnMission;
        }

        @Override
        public final boolean hasPendingGovernorSkills() {
            return hasPendingGovernorSkills;
        }

        @Override
        public final boolean hasPendingGeneralSkills() {
            return hasPendingGeneralSkills;
        }

        @Override
        public final boolean hasPendingGovernorTraining() {
            return hasPendingGovernorTraining;
        }

        @Override
        public final boolean hasPendingGeneralTraining() {
            return hasPendingGeneralTraining;
        }

        /**
         * Always null; the path is in imgPath, which getImgPath reads.
         */
        @Override
        public final String getImg() {
            return null;
        }

        /**
         * Follows isBaby, so setBaby changes both isBaby and showAsBaby.
         */
        @Override
        public final boolean showAsBaby() {
            return isBaby;
        }

        /**
         * Always false; relatives carry no children field.
         */
        @Override
        public final boolean hasChildren() {
            return false;
        }

        /**
         * Always false; relatives are never emperor rows.
         */
        @Override
        public final boolean isEmperorEntry() {
            return false;
        }

    	/**
    	 * The setters assign without checks, so an id of zero or a null name is stored as is.
    	 */
    	public void setId(int id) {
    		this.id = id;
    	}

    	public void setName(String name) {
    		this.name = name;
    	}

    	private String img;

    	public void setImg(String img) {
    		this.img = img;
    	}

    	public void setBaby(boolean isBaby) {
    		this.isBaby = isBaby;
    	}

    	public void setHeir(boolean isHeir) {
    		this.isHeir = isHeir;
    	}

    	/**
    	 * Lets a relative be marked dead, since the value feeds isAlive directly.
    	 */
    	public void setAlive(boolean isAlive) {
    		this.isAlive = isAlive;
    	}

    	/**
    	 * Sets the value that isOnMission returns.
    	 */
    	public void setOnMission(boolean isOnMission) {
    		this.isOnMission = isOnMission;
    	}

    	public void setHasPendingGovernorSkills(boolean hasPendingGovernorSkills) {
    		this.hasPendingGovernorSkills = hasPendingGovernorSkills;
    	}

    	public void setHasPendingGeneralSkills(boolean hasPendingGeneralSkills) {
    		this.hasPendingGeneralSkills = hasPendingGeneralSkills;
    	}

    	public void setHasPendingGovernorTraining(boolean hasPendingGovernorTraining) {
    		this.hasPendingGovernorTraining = hasPendingGovernorTraining;
    	}

    	public void setHasPendingGeneralTraining(boolean hasPendingGeneralTraining) {
    		this.hasPendingGeneralTraining = hasPendingGeneralTraining;
    	}

    	/**
    	 * Private and not part of FamilyMember; it is read through isExiled.
    	 */
    	private boolean exiled;

    	public boolean isExiled() {
    		return exiled;
    	}

    	public void setExiled(boolean exiled) {
    		this.exiled = exiled;
    	}

    	/**
    	 * Stored as given, and null until set.
    	 */
    	private String rarity;

    	public String getRarity() {
    		return rarity;
    	}

    	public void setRarity(String rarity) {
    		this.rarity = rarity;
    	}

    	/**
    	 * Starts false and changes only through setReadOnly.
    	 */
    	private boolean readOnly;

    	public boolean isReadOnly() {
    		return readOnly;
    	}

    	public void setReadOnly(boolean readOnly) {
    		this.readOnly = readOnly;
    	}
    }

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Replaces the array wholesale; getRelatives then returns the new one.
	 */
	public void setRelatives(RelativesItem[] relatives) {
		this.relatives = relatives;
	}

	public RelativesItem[] getRelatives() {
		return relatives;
	}

	public String getUserName() {
		return userName;
	}
}
