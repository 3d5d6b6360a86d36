package org.pelrirel.android.v6.gson.alliance.premium

import com.google.gson.reflect.TypeToken
import org.pelrirel.android.v6.mvc.entity.alliance.lorlezo.LevelBonus

/**
 * Type of the alliance premium "levels" answer: level text to its LevelBonus, read by
 * lorlezo.LorleZoBonusesTabEntityParser through JsonUtils.deserializeTyped.
 */
class LevelsTypeToken : TypeToken<Map<String, LevelBonus>>()
