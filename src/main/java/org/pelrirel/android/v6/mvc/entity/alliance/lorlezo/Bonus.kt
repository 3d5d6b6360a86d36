/*
 * Holds one bonus entry as a mutable Serializable bean. Equality and hashing use only title, type
 * and desc, so the id, description, image and bonus fields declared later never affect equals or
 * hashCode.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.lorlezo

import java.io.Serializable

class Bonus : Serializable {
    /**
     * lateinit: toString, equals and hashCode all read title, so calling any of them before it is
     * assigned throws.
     */
    lateinit var title: String
    var type = 0
    var desc: String? = null

    override fun toString(): String {
        return "Bonus(title=$title, type=$type, desc=$desc)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Bonus

        if (title != other.title) return false
        if (type != other.type) return false
        if (desc != other.desc) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + type
        result = 31 * result + (desc?.hashCode() ?: 0)
        return result
    }

    var id = 0
    var description: String? = null
    var image: String? = null
    var bonus: String? = null
}
