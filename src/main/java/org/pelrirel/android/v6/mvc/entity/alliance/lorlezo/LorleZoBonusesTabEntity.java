package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo;

import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the lorle zo bonuses tab: the bonus of each level, keyed by the level as
 * text, and the level selected now.
 */
public class LorleZoBonusesTabEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private final Map<String, LevelBonus> levelBonuses;
	private final int currentLevel;

	/**
	 * levels is the answer's "levels" map as the parser reads it (level text to LevelBonus).
	 */
	@SuppressWarnings("unchecked")
	public LorleZoBonusesTabEntity(Map<?, ?> levels, int currentLevel) {
		this.levelBonuses = (Map<String, LevelBonus>) levels;
		this.currentLevel = currentLevel;
	}

	public Map<String, LevelBonus> getLevelBonuses() {
		return levelBonuses;
	}

	public int getCurrentLevel() {
		return currentLevel;
	}
}
