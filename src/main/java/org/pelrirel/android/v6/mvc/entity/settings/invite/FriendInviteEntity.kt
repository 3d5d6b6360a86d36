/*
 * Holds an invite link, its description text and a nullable list of ranking entries.
 */
package org.pelrirel.android.v6.mvc.entity.settings.invite

import org.pelrirel.android.v6.mvc.entity.BaseEntity

data class FriendInviteEntity(
    val inviteLink: String,
    val description: String,
    val ranking: List<FriendInviteRankingEntity>?
) : BaseEntity()
