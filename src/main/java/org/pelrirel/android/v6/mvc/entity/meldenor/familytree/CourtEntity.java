/*
 * Holds a user's court: the user name and the court members. It implements MemberContainer, so
 * getPersons hands the members out as FamilyMember values. Each CourtMembersItem answers the
 * FamilyMember and GreatPersonInfo getters from its public fields, with fixed answers for life,
 * children, image and emperor status. Exile and rarity sit in private fields behind their own
 * getters and setters, outside the FamilyMember view.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class CourtEntity extends BaseEntity implements MemberContainer {

    private static final long serialVersionUID = -7498547308766065717L;
    public String userName;
    public CourtMembersItem[] courtMembers;

    /**
     * Returns the same array as getCourtMembers, typed as FamilyMember[]. A write through it of
     * any other FamilyMember type throws ArrayStoreException.
     */
    @Override
    public final FamilyMember[] getPersons() {
        return courtMembers;
    }

    public static class CourtMembersItem implements Serializable, FamilyMember {

        private static final long serialVersionUID = 7449916931555654705L;
        public int id;
        public String name;
        public boolean isHeir;
        public boolean isBaby;
        public boolean isOnMission;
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
         * Court members are always reported alive; there is no isAlive field to set.
         */
        @Override
        public final boolean isAlive() {
            return true;
        }

        /**
         * Always null. setImg below fills imgPath, and only getImgPath returns that field.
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
         * Always false, so a court member never reports children, whatever the data holds.
         */
        @Override
        public final boolean hasChildren() {
            return false;
        }

        /**
         * Always false. Among the types in these files, only EmperorEntity.EmperorsItem answers
         * true.
         */
        @Override
        public final boolean isEmperorEntry() {
            return false;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Named setImg, but it writes imgPath, the field that getImgPath reads.
         */
        public void setImg(String imgPath) {
            this.imgPath = imgPath;
        }

        /**
         * isBaby feeds both isBaby() and showAsBaby(), so this one setter changes both answers.
         */
        public void setBaby(boolean isBaby) {
            this.isBaby = isBaby;
        }

        public void setHeir(boolean isHeir) {
            this.isHeir = isHeir;
        }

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
         * Kept out of FamilyMember, so callers must hold a CourtMembersItem to read it.
         */
        private boolean exiled;

        public void setExiled(boolean exiled) {
            this.exiled = exiled;
        }

        public boolean isExiled() {
            return exiled;
        }

        /**
         * Free text stored as given; no set of allowed values is checked.
         */
        private String rarity;

        public void setRarity(String rarity) {
            this.rarity = rarity;
        }

        public String getRarity() {
            return rarity;
        }
    }

    public CourtMembersItem[] getCourtMembers() {
        return courtMembers;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Replaces the array wholesale; getPersons and getCourtMembers then both return the new one.
     */
    public void setCourtMembers(CourtMembersItem[] courtMembers) {
        this.courtMembers = courtMembers;
    }
}
