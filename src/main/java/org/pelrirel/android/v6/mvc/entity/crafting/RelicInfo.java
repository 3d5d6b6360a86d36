package org.pelrirel.android.v6.mvc.entity.crafting;

import java.io.Serializable;

/**
 * One relic info of the server data.
 */
public class RelicInfo implements Serializable {

	private String name;
	private LevelEffect[] levelEffects;
	private int effectTemplate;
	private String imageUrl;
	private Effect effect;
	private EffectValue[] effectValues;
	private int howToGet;
	private String description;
	private LevelValue[] levelValues;

	public String getName() {
		return name;
	}

	public LevelEffect[] getLevelEffects() {
		return levelEffects;
	}

	public int getEffectTemplate() {
		return effectTemplate;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Effect getEffect() {
		return effect;
	}

	public EffectValue[] getEffectValues() {
		return effectValues;
	}

	public int getHowToGet() {
		return howToGet;
	}

	public String getDescription() {
		return description;
	}

	public LevelValue[] getLevelValues() {
		return levelValues;
	}

	/**
	 * One effect of the server data.
	 */
	public static class Effect implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One effect value of the server data.
	 */
	public static class EffectValue implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One level effect of the server data.
	 */
	public static class LevelEffect implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One level value of the server data.
	 */
	public static class LevelValue implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String drop;

	public String getDrop() {
		return drop;
	}

	public void setDrop(String drop) {
		this.drop = drop;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String longDescription;

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}
}
