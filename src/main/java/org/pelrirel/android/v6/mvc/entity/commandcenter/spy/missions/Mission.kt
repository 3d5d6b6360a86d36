package org.pelrirel.android.v6.mvc.entity.commandcenter.spy.missions

import java.io.Serializable

/**
 * One spy mission on its way to or back from a holding: the army it carries and the seconds left.
 */
class Mission(val totalArmyCount: Int, val timeLeft: Long) : Serializable
