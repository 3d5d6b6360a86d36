/*
 * Serializable holder for a level number and its features, each an id, title and description;
 * getFeatures and setFeatures work on the private features array, not on featuresList.
 */
package org.pelrirel.android.v6.mvc.entity.levels;

import java.io.Serializable;

public class LevelData implements Serializable {
	public int level;
	public Feature[] featuresList;
	public static final class Feature implements Serializable {
		public String id;
		public String title;
		public String description;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	private Feature[] features;

	public Feature[] getFeatures() {
		return features;
	}

	public void setFeatures(Feature[] features) {
		this.features = features;
	}
}
