/*
 * Holds the pending people for a user: the user name and a meldeNor array. Each MeldeNorItem
 * stores only id, name, image path and baby state in public fields, plus private exile and rarity.
 * It answers every other FamilyMember and GreatPersonInfo getter with a fixed value. Through
 * MemberContainer, the array is handed to callers as FamilyMember values.
 */
package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PendingEntity extends BaseEntity implements MemberContainer {

    private static final long serialVersionUID = 4781122068765281879L;
    public String userName;
    /**
     * The same array that getPersons and getMeldeNor return.
     */
    public MeldeNorItem[] meldeNor;

    /**
     * Hands back meldeNor uncopied; writes through it change this entity, and storing another
     * FamilyMember type throws ArrayStoreException.
     */
    @Override
    public final FamilyMember[] getPersons() {
        return meldeNor;
    }

    public static class MeldeNorItem implements Serializable, FamilyMember {

        private static final long serialVersionUID = 4816406465227200849L;
        public int id;
        public String name;
        public String imgPath;
        public boolean isBaby;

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
         * Always true; pending people have no isAlive field.
         */
        @Override
        public final boolean isAlive() {
            return true;
        }

        @Override
        public final String getImg() {
            return null;
        }

        /**
         * Fixed at false, as are the four skill and training checks below, so a pending person
         * never reports pending skills or training.
         */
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

        /**
         * Always false, even when isBaby is true; only isBaby itself reflects the field.
         */
        @Override
        public final boolean showAsBaby() {
            return false;
        }

        /**
         * Always false; there is no children field here.
         */
        @Override
        public final boolean hasChildren() {
            return false;
        }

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
         * Fills imgPath, which getImgPath returns; getImg stays null.
         */
        public void setImg(String imgPath) {
            this.imgPath = imgPath;
        }

        public void setBaby(boolean isBaby) {
            this.isBaby = isBaby;
        }

        /**
         * Private and outside FamilyMember, so callers need a MeldeNorItem to read it through
         * isExiled.
         */
        private boolean exiled;

        public void setExiled(boolean exiled) {
            this.exiled = exiled;
        }

        public boolean isExiled() {
            return exiled;
        }

        /**
         * Free text, stored and returned unchanged, and null until set.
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
     * Replacing the array changes what getPersons returns from then on.
     */
    public void setMeldeNor(MeldeNorItem[] meldeNor) {
        this.meldeNor = meldeNor;
    }

    public MeldeNorItem[] getMeldeNor() {
        return meldeNor;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
