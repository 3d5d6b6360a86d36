package app.plainrandom

import app.random2.RandomBase

/**
 * A Random over one java.util.Random, created with this object; for platforms below the level
 * where the thread-local source is used.
 */
class PlainRandom : RandomBase() {

    private val impl = java.util.Random()

    override fun getRandom(): java.util.Random = impl
}
