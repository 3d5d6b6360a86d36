/*
 * Describes a member by userId, name and avatar plus two flags. Pending can only be switched on
 * through markPending, and nothing here resets it, while isActive is freely settable. Both flags
 * take part in equals and hashCode, so two objects for the same user compare unequal once either
 * flag differs.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo

import java.io.Serializable

class Member(val userId: String, val name: String, val avatar: String) : Serializable {
    private var pending: Boolean = false
    var isActive: Boolean = false

    fun markPending() {
        pending = true
    }

    fun isPending(): Boolean {
        return pending
    }

    /**
     * Because the flags feed the hash, changing them while the Member sits in a hash-based set or
     * serves as a map key leaves it stored under its old hash.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + if (pending) 1231 else 1237
        result = 31 * result + if (isActive) 1231 else 1237
        return result
    }

    override fun toString(): String {
        return "Member(userId=$userId, name=$name, avatar=$avatar, pending=$pending, isActive=$isActive)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Member

        if (userId != other.userId) return false
        if (name != other.name) return false
        if (avatar != other.avatar) return false
        if (pending != other.pending) return false
        if (isActive != other.isActive) return false

        return true
    }


}
