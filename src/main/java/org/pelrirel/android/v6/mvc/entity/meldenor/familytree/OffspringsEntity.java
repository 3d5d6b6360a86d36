/*
 * Holds one user's family tree: the parents as ParentsItem entries, the children grouped into
 * ChildrenCouple rows, and the user name. Both entry types implement FamilyMember, so display code
 * can treat parents and children alike. They differ only in the answers derived from their fields.
 * A parent never reports children or a baby look, while a child takes hasChildren from
 * haveChildren, showAsBaby from isBaby and isMarriageHidden from its type. Both return null from
 * getImg and false from isEmperorEntry, which leaves imgPath as the image source.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class OffspringsEntity extends BaseEntity {

    private static final long serialVersionUID = -4319880572705243165L;

    public ParentsItem[] parents;
    public ChildrenCouple[] children;
    public String userName;

    /**
     * A parent entry; every accessor is final, so a subclass cannot change how a parent answers
     * the FamilyMember queries.
     */
    public static class ParentsItem implements Serializable, FamilyMember {

        private static final long serialVersionUID = 8778266800731989305L;
        public int id;
        public String name;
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

        @Override
        public final String getImg() {
            return null;
        }

        /**
         * Always false, even when isBaby is set, so a parent is never drawn as a baby although
         * isBaby still reports the flag.
         */
        @Override
        public final boolean showAsBaby() {
            return false;
        }

        /**
         * Fixed at false because a parent entry has no field saying whether it has children.
         */
        @Override
        public final boolean hasChildren() {
            return false;
        }

        @Override
        public final boolean isEmperorEntry() {
            return false;
        }
    }

    public static class ChildrenItem implements Serializable, FamilyMember {

        private static final long serialVersionUID = 3329319072375591502L;
        public int id;
        public String name;
        public boolean isHeir;
        public boolean isBaby;
        public boolean isOnMission;
        public boolean isAlive;
        public boolean hasPendingGovernorSkills;
        public boolean hasPendingGeneralSkills;
        public boolean hasPendingGovernorTraining;
        public boolean hasPendingGeneralTraining;
        /**
         * Read only by hasChildren, which exposes it under the interface's method name.
         */
        public boolean haveChildren;
        /**
         * Nothing in this class reads stage or gender; type is the only one of these three that
         * feeds a derived answer.
         */
        public int stage;
        public int type;
        public String gender;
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
        public final boolean hasChildren() {
            return haveChildren;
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

        @Override
        public final String getImg() {
            return null;
        }

        /**
         * Unlike ParentsItem, a child shows as a baby exactly when isBaby is set.
         */
        @Override
        public final boolean showAsBaby() {
            return isBaby;
        }

        @Override
        public final boolean isEmperorEntry() {
            return false;
        }

        /**
         * A child of type 0 gets no spouse half in the couple row.
         */
        @Override
        public final boolean isMarriageHidden() {
            // For example, type 0 returns true and the spouse half is hidden; type 1 or any other
            // value returns false.
            return type == 0;
        }
    }

    /**
     * One row of children in the tree, whose members come straight from the childrenItem array.
     */
    public static class ChildrenCouple implements Serializable, CoupleGroup {

        private static final long serialVersionUID = -5423996811757632504L;
        public ChildrenItem[] childrenItem;

        @Override
        public final FamilyMember[] getMembers() {
            // Returns the ChildrenItem array itself through array covariance, so a null
            // childrenItem gives null. Because the array's runtime type is still ChildrenItem[],
            // storing a ParentsItem into the returned FamilyMember array throws
            // ArrayStoreException.
            return childrenItem;
        }
    }

	public ParentsItem[] getParents() {
		return parents;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Keeps the caller's array reference, so later edits to that array show up in this entity.
	 */
	public void setParents(ParentsItem[] parents) {
		this.parents = parents;
	}
}
