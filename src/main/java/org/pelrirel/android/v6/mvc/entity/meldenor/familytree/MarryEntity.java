/*
 * Holds the marriage choice for one great person: that person and the people available to marry.
 * MemberContainer is implemented by handing out availablePeopleForMarriage as FamilyMember values;
 * greatPerson is reached only through its own getter and setter. Both nested types fill the
 * FamilyMember and GreatPersonInfo getters partly from fields and partly with fixed answers. Alive
 * is always true, and mission, showAsBaby, children and emperor entry are always false. Both have
 * setters for their fields. They store exile and rarity differently: GreatPerson uses public
 * fields and the list items use private ones.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MarryEntity extends BaseEntity implements MemberContainer {

    private static final long serialVersionUID = 2884579800864474804L;

    /**
     * The person whose marriage is shown. It is not part of getPersons, so code that walks a
     * MemberContainer never sees it.
     */
    public GreatPerson greatPerson;

    /**
     * The marriage candidates. getPersons and getAvailablePeopleForMarriage both return this one
     * array.
     */
    public AvailablePeopleForMarriageItem[] availablePeopleForMarriage;

    /**
     * Returns the candidate array uncopied. Its runtime type is AvailablePeopleForMarriageItem[],
     * so storing any other FamilyMember type through it throws ArrayStoreException.
     */
    @Override
    public final FamilyMember[] getPersons() {
        return availablePeopleForMarriage;
    }

    /**
     * gender and isEmperor are stored, but no FamilyMember getter reads them; they are seen only
     * through direct field access.
     */
    public static class GreatPerson implements Serializable, FamilyMember {

        private static final long serialVersionUID = 6965698040731238821L;
        public int id;
        public String name;
        /**
         * Gender is kept as a string, and no getter reads it.
         */
        public String gender;
        public boolean isEmperor;
        public boolean isHeir;
        public boolean isBaby;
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

        /**
         * Always true; there is no isAlive field.
         */
        @Override
        public final boolean isAlive() {
            return true;
        }

        /**
         * Always null, even after setImg, which fills imgPath for getImgPath.
         */
        @Override
        public final String getImg() {
            return null;
        }

        @Override
        public final boolean hasPendingGeneralTraining() {
            return hasPendingGeneralTraining;
        }

        @Override
        public final boolean hasPendingGovernorTraining() {
            return hasPendingGovernorTraining;
        }

        @Override
        public final boolean hasPendingGeneralSkills() {
            return hasPendingGeneralSkills;
        }

        @Override
        public final boolean hasPendingGovernorSkills() {
            return hasPendingGovernorSkills;
        }

        /**
         * Always false, so this person is never reported as on a mission.
         */
        @Override
        public final boolean isOnMission() {
            return false;
        }

        /**
         * Always false, even when isBaby is true, so showAsBaby and isBaby can disagree here.
         */
        @Override
        public final boolean showAsBaby() {
            return false;
        }

        @Override
        public final boolean hasChildren() {
            return false;
        }

        /**
         * Always false. isEmperor is a separate field and does not feed this answer.
         */
        @Override
        public final boolean isEmperorEntry() {
            return false;
        }

        /** Whether the great person is in exile. */
        public boolean isExiled;
        /** The great person's rarity, as the server names it. */
        public String rarity;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Writes imgPath under the name setImg.
         */
        public void setImg(String img) {
            this.imgPath = img;
        }

        public void setBaby(boolean baby) {
            this.isBaby = baby;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * Sets isEmperor only; isEmperorEntry stays false.
         */
        public void setEmperor(boolean emperor) {
            this.isEmperor = emperor;
        }

        public void setHeir(boolean heir) {
            this.isHeir = heir;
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
         * Writes the public isExiled field. AvailablePeopleForMarriageItem instead keeps exile in
         * a private field.
         */
        public void setExiled(boolean exiled) {
            this.isExiled = exiled;
        }

        public void setRarity(String rarity) {
            this.rarity = rarity;
        }
    }

    /**
     * A marriage candidate with the same fixed answers as GreatPerson. It has no gender field, but
     * it has a getter for isEmperor, and it holds exile and rarity in private fields with getters.
     */
    public static class AvailablePeopleForMarriageItem implements Serializable, FamilyMember {

        private static final long serialVersionUID = 2953446231750404500L;
        public int id;
        public String name;
        public boolean isEmperor;
        public boolean isHeir;
        public boolean isBaby;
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

        /**
         * Candidates are always reported alive.
         */
        @Override
        public final boolean isAlive() {
            return true;
        }

        @Override
        public final String getImg() {
            return null;
        }

        @Override
        public final boolean hasPendingGeneralTraining() {
            return hasPendingGeneralTraining;
        }

        @Override
        public final boolean hasPendingGovernorTraining() {
            return hasPendingGovernorTraining;
        }

        @Override
        public final boolean hasPendingGeneralSkills() {
            return hasPendingGeneralSkills;
        }

        @Override
        public final boolean hasPendingGovernorSkills() {
            return hasPendingGovernorSkills;
        }

        /**
         * Always false, as in GreatPerson.
         */
        @Override
        public final boolean isOnMission() {
            return false;
        }

        /**
         * Always false, whatever isBaby holds.
         */
        @Override
        public final boolean showAsBaby() {
            return false;
        }

        @Override
        public final boolean hasChildren() {
            return false;
        }

        @Override
        public final boolean isEmperorEntry() {
            return false;
        }

        @Override
        public final boolean isHeir() {
            return isHeir;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImg(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setBaby(boolean isBaby) {
            this.isBaby = isBaby;
        }

        public void setHeir(boolean isHeir) {
            this.isHeir = isHeir;
        }

        /**
         * Sets the value that isEmperor() returns; isEmperorEntry is unaffected and stays false.
         */
        public void setEmperor(boolean isEmperor) {
            this.isEmperor = isEmperor;
        }

        public boolean isEmperor() {
            return isEmperor;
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
         * Private, so it is read only through isExiled and not through any FamilyMember getter.
         */
        private boolean exiled;

        public void setExiled(boolean exiled) {
            this.exiled = exiled;
        }

        public boolean isExiled() {
            return exiled;
        }

        /**
         * Stored as given; getRarity returns it unchanged, and null until it is set.
         */
        private String rarity;

        public void setRarity(String rarity) {
            this.rarity = rarity;
        }

        public String getRarity() {
            return rarity;
        }
    }

    /**
     * Replaces the great person. getPersons is unaffected because it reads only the candidate
     * array.
     */
    public void setGreatPerson(GreatPerson greatPerson) {
        this.greatPerson = greatPerson;
    }

    public GreatPerson getGreatPerson() {
        return greatPerson;
    }

    /**
     * Replacing this array changes what getPersons returns from then on.
     */
    public void setAvailablePeopleForMarriage(AvailablePeopleForMarriageItem[] availablePeopleForMarriage) {
        this.availablePeopleForMarriage = availablePeopleForMarriage;
    }

    public AvailablePeopleForMarriageItem[] getAvailablePeopleForMarriage() {
        return availablePeopleForMarriage;
    }
}
