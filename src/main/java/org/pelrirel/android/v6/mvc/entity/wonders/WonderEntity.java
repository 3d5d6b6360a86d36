/*
 * Describes one wonder screen: the wonder itself with its location, owner, levels and required
 * resource, whether it can be activated, a title, and an array of owner rows. Every type is a
 * serializable holder filled through public fields or setters, with no logic of its own. Nested
 * Resource and MapCoordinates instances hang off Wonder, and WonderOwnersItem rows sit beside it
 * on the outer entity.
 */
package org.pelrirel.android.v6.mvc.entity.wonders;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WonderEntity extends BaseEntity {

    private static final long serialVersionUID = 401130420421093596L;
    /**
     * Null until assigned by direct access or setWonder; the nested objects inside it are likewise
     * null until set.
     */
    public Wonder wonder;
    public boolean canActivateWonder;
    public String wonderTitle;
    public WonderOwnersItem[] wonderOwners;

    public static class Wonder implements Serializable {

        private static final long serialVersionUID = 4081766341345147082L;

        public int id;

        public String name;

        public String description;

        /**
         * An int code rather than an image reference; WondersListEntity.WondersItem uses the same
         * int form.
         */
        public int stateImage;
        
        public Resource resource;

        public MapCoordinates mapCoordinates;

        public String ownerName;

        /**
         * currentMaxLevel and ownLevel are stored independently; nothing here checks that ownLevel
         * stays within currentMaxLevel.
         */
        public int currentMaxLevel;

        public int ownLevel;
        
        /**
         * The setter for this field is named setSufficientResource, without the is prefix of the
         * field.
         */
        public boolean isSufficientResource;

        /**
         * These coordinates are strings, unlike the int mapX and mapY in EvlaViaEntity, so parse
         * them before using them on the map.
         */
        public static class MapCoordinates implements Serializable {

            private static final long serialVersionUID = 1L;

            public String x;

            public String y;

        	public void setX(String x) {
        		this.x = x;
        	}

        	public void setY(String y) {
        		this.y = y;
        	}
        }
        
        /**
         * Pairs an int resource type code with an amount; no range is enforced, so zero or
         * negative amounts pass through unchanged.
         */
        public static class Resource implements Serializable {

            private static final long serialVersionUID = -8124329104886187882L;

            public int type;
            
            public int amount;

        	public void setType(int type) {
        		this.type = type;
        	}

        	public void setAmount(int amount) {
        		this.amount = amount;
        	}
        }

    	public void setId(int id) {
    		this.id = id;
    	}

    	public void setName(String name) {
    		this.name = name;
    	}

    	public void setCurrentMaxLevel(int currentMaxLevel) {
    		this.currentMaxLevel = currentMaxLevel;
    	}

    	public void setOwnLevel(int ownLevel) {
    		this.ownLevel = ownLevel;
    	}

    	public void setOwnerName(String ownerName) {
    		this.ownerName = ownerName;
    	}

    	public void setDescription(String description) {
    		this.description = description;
    	}

    	public void setResource(Resource resource) {
    		this.resource = resource;
    	}

    	public void setMapCoordinates(MapCoordinates mapCoordinates) {
    		this.mapCoordinates = mapCoordinates;
    	}

    	public void setSufficientResource(boolean isSufficientResource) {
    		this.isSufficientResource = isSufficientResource;
    	}

    	public void setStateImage(int stateImage) {
    		this.stateImage = stateImage;
    	}
    }

    /**
     * One row per owner; isOwn and isActive are set through setOwn and setActive, whose names omit
     * the is prefix.
     */
    public static class WonderOwnersItem implements Serializable {

        private static final long serialVersionUID = -1923080036566907964L;

        public String userName;

        public int level;

        public boolean isOwn;

        public boolean isActive;

    	public void setUserName(String userName) {
    		this.userName = userName;
    	}

    	public void setLevel(int level) {
    		this.level = level;
    	}

    	public void setActive(boolean isActive) {
    		this.isActive = isActive;
    	}

    	public void setOwn(boolean isOwn) {
    		this.isOwn = isOwn;
    	}
    }

	public void setWonder(Wonder wonder) {
		this.wonder = wonder;
	}

	public void setWonderTitle(String wonderTitle) {
		this.wonderTitle = wonderTitle;
	}

	public void setCanActivateWonder(boolean canActivateWonder) {
		this.canActivateWonder = canActivateWonder;
	}

	public void setWonderOwners(WonderOwnersItem[] wonderOwners) {
		this.wonderOwners = wonderOwners;
	}
}
