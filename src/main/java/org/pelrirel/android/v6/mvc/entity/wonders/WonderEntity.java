package org.pelrirel.android.v6.mvc.entity.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WonderEntity extends BaseEntity {

    private static final long serialVersionUID = 401130420421093596L;
    public Wonder wonder;
    public boolean canActivateWonder;
    public String wonderTitle;
    public WonderOwnersItem[] wonderOwners;

    public static class Wonder implements Serializable {

        private static final long serialVersionUID = 4081766341345147082L;

        public int id;

        public String name;

        public String description;

        public int stateImage;
        
        public Resource resource;

        public MapCoordinates mapCoordinates;

        public String ownerName;

        public int currentMaxLevel;

        public int ownLevel;
        
        public boolean isSufficientResource;

        /**
         * These coordinates are strings, unlike the int mapX and mapY in EvlaViaEntity, so parse
         * them before using them on the map.
         */
        public static class MapCoordinates implements Serializable {

            private static final long serialVersionUID = 1L;

            public String x;

            public String y;
        }
        
        /**
         * A resource type code and an amount. isSufficientResource is a separate flag and is not
         * computed from these values.
         */
        public static class Resource implements Serializable {

            private static final long serialVersionUID = -8124329104886187882L;

            public int type;
            
            public int amount;
            
        }
    }

    public static class WonderOwnersItem implements Serializable {

        private static final long serialVersionUID = -1923080036566907964L;

        public String userName;

        public int level;

        public boolean isOwn;

        public boolean isActive;
    }
}
