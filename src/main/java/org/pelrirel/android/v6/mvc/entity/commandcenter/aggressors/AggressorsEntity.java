/*
 * Carries a list of aggressors, each with an id, name, alliance, points, distance and the names of
 * its victims, plus one aggressorTime for the whole list. Values are stored and returned as set,
 * and the arrays are handed over by reference. Changing an array returned by getAggressors or
 * getVictims therefore changes the entity's own data.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.aggressors;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AggressorsEntity extends BaseEntity {

	private static final long serialVersionUID = -8255143684562101365L;

	public AggressorsItem[] aggressors;
    /**
     * One int for the whole list, not one per aggressor.
     */
    public int aggressorTime;

    public static class AggressorsItem implements Serializable {
		private static final long serialVersionUID = 3802763115317725946L;
		public int id;
        public String name;
        public String alliance;
        public int points;
        /**
         * getVictims returns this same array object without copying it, and it is null until set.
         */
        public String[] victims;
        public int distance;

    	public void setId(int id) {
    		this.id = id;
    	}

    	public int getId() {
    		return id;
    	}

    	public void setName(String name) {
    		this.name = name;
    	}

    	public String getName() {
    		return name;
    	}

    	public void setAlliance(String alliance) {
    		this.alliance = alliance;
    	}

    	public String getAlliance() {
    		return alliance;
    	}

    	public void setPoints(int points) {
    		this.points = points;
    	}

    	public int getPoints() {
    		return points;
    	}

    	public void setDistance(int distance) {
    		this.distance = distance;
    	}

    	public int getDistance() {
    		return distance;
    	}

    	public void setVictims(String[] victims) {
    		this.victims = victims;
    	}

    	public String[] getVictims() {
    		return victims;
    	}
    }

	public AggressorsItem[] getAggressors() {
		return aggressors;
	}

	public void setAggressors(AggressorsItem[] aggressors) {
		this.aggressors = aggressors;
	}

	public void setAggressorTime(int aggressorTime) {
		this.aggressorTime = aggressorTime;
	}

	public int getAggressorTime() {
		return aggressorTime;
	}
}
