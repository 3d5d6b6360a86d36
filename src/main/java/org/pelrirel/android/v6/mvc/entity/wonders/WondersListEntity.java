package org.pelrirel.android.v6.mvc.entity.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WondersListEntity extends BaseEntity {

    private static final long serialVersionUID = -2520117792596262529L;

    public WondersItem[] wonders;

    /**
     * Summary row for a wonder. WonderEntity.Wonder carries the same id, name, image and levels
     * plus further details.
     */
    public static class WondersItem implements Serializable {

        private static final long serialVersionUID = 7455136536278059042L;

        public int id;

        public String name;

        public int stateImage;

        public int currentMaxLevel;

        public int ownLevel;
    }

}
