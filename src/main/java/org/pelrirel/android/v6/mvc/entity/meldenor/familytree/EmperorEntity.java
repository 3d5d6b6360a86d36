/*
 * Holds the emperor view of a family tree: the user name, flags about court, marriages,
 * generations and relatives, a count of broken marital peace, and the list of emperors. Each
 * EmperorsItem exposes its public fields through FamilyMember. It is the one FamilyMember type
 * here whose isEmperorEntry answers true, so shared code can tell emperor rows apart from other
 * members.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class EmperorEntity extends BaseEntity {

    private static final long serialVersionUID = -6003770324769786742L;

    /*
     * The name of the user.
     * */
    public String userName;

    /*
     * Is there a person pending to enter the court.
     * */
    public boolean hasPendingInCourtPerson;

    /*
     * Is there a person in the court.
     * */
    public boolean hasPersonInCourt;

    /*
     * Are there pending marriages.
     * */
    public boolean havePendingMarriages;

    /*
     * Is there a first generation.
     * */
    public boolean hasFirstGeneration;

    /*
     * Are there relatives.
     * */
    public boolean haveRelatives;

    /*
     * Number of times the marital peace was broken.
     * */
    public int maritalPeaceBrokenCount;

    /**
     * Null when unset. There is no getter, so callers read the field directly.
     */
    public EmperorsItem[] emperors;

    public static class EmperorsItem implements Serializable, FamilyMember {

        private static final long serialVersionUID = 262072256561287821L;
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
         * Taken from the isAlive field, so an emperor row can report a dead emperor.
         */
        @Override
        public final boolean isAlive() {
            return isAlive;
        }

        @Override
        public final boolean isHeir() {
            return isHeir;
        }

        /**
         * Always null; the image path comes from getImgPath.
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
         * Always false. Unlike PersonsItem in BloodlineEntity, this type has no field for
         * children.
         */
        @Override
        public final boolean hasChildren() {
            return false;
        }

        /**
         * True for every emperor row. This separates it from the other FamilyMember types in these
         * files, which all return false.
         */
        @Override
        public final boolean isEmperorEntry() {
            return true;
        }
    }
}
