/*
 * Holds one ranking row: user id and name, ioLevel, points, rewardsCount and totalRewardsCount.
 */
package org.pelrirel.android.v6.mvc.entity.settings.invite

import org.pelrirel.android.v6.mvc.entity.BaseEntity

data class FriendInviteRankingEntity(
    val userId: Int,
    val userName: String,
    val ioLevel: Int,
    val points: Int,
    val rewardsCount: Int,
    val totalRewardsCount: Int
) : BaseEntity()
