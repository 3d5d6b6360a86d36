/*
 * Holds four read-only values (a remaining time, an optional item array, a description and a
 * diamond count) with hashing, equality and a string form.
 */
package org.pelrirel.android.v6.mvcfork.entity.zalviRel

import org.pelrirel.android.v6.mvc.entity.BaseEntity
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem

class ZalviRelEntity(timeLeft: Long, items: Array<ImperialItem>?, description: String, availableDiamonds: Long) :
    BaseEntity() {
    val timeLeft: Long
    val items: Array<ImperialItem>?
    val description: String
    val availableDiamonds: Long

    override fun hashCode(): Int {
        // Folds the 64-bit value into 32 bits by xoring its high half into its low half. For
        // example, 0x1_0000_0001 gives 0x1_0000_0000, whose low 32 bits are 0.
        var result: Int = (timeLeft xor (timeLeft ushr 32)).toInt()
        // The array is hashed by content, and a null array adds 0.
        result = 31 * result + (items?.contentHashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + (availableDiamonds xor (availableDiamonds ushr 32)).toInt()
        return result
    }

    override fun toString(): String {
        // contentToString lists the elements, or prints "null" when the array is null.
        return "ZalviRelEntity(" +
                "timeLeft=" + timeLeft +
                ", items=" + items.contentToString() +
                ", description=" + description +
                ", availableDiamonds=" + availableDiamonds +
                ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ZalviRelEntity) return false

        if (timeLeft != other.timeLeft) return false
        if (items != null) {
            // Kotlin's != on arrays uses the array's own equals, which compares identity, so
            // entities holding distinct arrays with the same items are unequal.
            if (items != other.items) return false
        } else if (other.items != null) return false
        if (description != other.description) return false
        return availableDiamonds == other.availableDiamonds
    }

    /**
     * Runs during construction even though it follows the methods, assigning each val from its
     * constructor parameter.
     */
    init {
        this.timeLeft = timeLeft
        this.items = items
        this.description = description
        this.availableDiamonds = availableDiamonds
    }
}
