/*
 * Holds one generation of a bloodline: its number, the user name, whether another generation
 * follows, and its couples. Each CouplesItem groups PersonsItem entries and exposes them as
 * FamilyMember values through CoupleGroup, so code that walks groups can treat any CoupleGroup the
 * same way. PersonsItem maps its public fields onto the FamilyMember getters one to one. getImg
 * and isEmperorEntry are the exceptions, because their answers are fixed.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BloodlineEntity extends BaseEntity {

    private static final long serialVersionUID = -6325507983293530081L;
    public int generation;
    public String userName;

    public boolean hasNextGeneration;
    public CouplesItem[] couples;

    public static class CouplesItem implements Serializable, CoupleGroup {

        private static final long serialVersionUID = 7227361998880591316L;
        public PersonsItem[] persons;

        /**
         * Returns persons itself, typed as FamilyMember[]. The array's runtime type is
         * PersonsItem[], so storing another FamilyMember type through it throws
         * ArrayStoreException.
         */
        @Override
        public final FamilyMember[] getMembers() {
            return persons;
        }
    }

    public static class PersonsItem implements Serializable, FamilyMember {

        private static final long serialVersionUID = -8669551707671299605L;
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
        public boolean haveChildren;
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

        /**
         * Always null here; only getImgPath carries an image path.
         */
        @Override
        public final String getImg() {
            return null;
        }

        @Override
        public final boolean showAsBaby() {
            return isBaby;
        }

        /**
         * False for every person in a bloodline. EmperorEntity.EmperorsItem is the type in these
         * files that returns true.
         */
        @Override
        public final boolean isEmperorEntry() {
            return false;
        }
    }
}
