package org.pelrirel.android.v6.mvc.entity.crafting;

import java.io.Serializable;
import java.util.Map;

/**
 * Static description of one relic type, as gson/crafting/RelicInfoParser fills it: the image url,
 * the name, where to get it (drop), the effect description with a "%1$s" placeholder and the
 * per-level values (keyed by the level as a string) that replace it.
 */
public class RelicInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String url;
	private String name;
	private String drop;
	private String description;
	private String longDescription;
	private Map<String, String> levels;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDrop() {
		return drop;
	}

	public void setDrop(String drop) {
		this.drop = drop;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	public Map<String, String> getLevels() {
		return levels;
	}

	public void setLevels(Map<String, String> levels) {
		this.levels = levels;
	}
}
