package org.pelrirel.android.v6.mvc.entity.meldenor.familytree;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Unlike the court, pending and marriage entities it does not implement MemberContainer, so
 * callers read relatives directly.
 */
public class RelativesEntity extends BaseEntity {
    private static final long serialVersionUID = 5551452030612829968L;

    public String userName;

    public RelativesItem[] relatives;

    /**
     * All flags except children come from the server; hasChildren is fixed false, getImg null and
     * isEmperorEntry false.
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

        @Override
        public final String getImg() {
            return null;
        }

        /**
         * Mirrors isBaby, matching the court and bloodline items.
         */
        @Override
        public final boolean showAsBaby() {
            return isBaby;
        }

        /**
         * No children field is received for relatives, so this is always false.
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
}
