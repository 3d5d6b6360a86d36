package app.coroutines2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.c1_2
import kotlinx.coroutines.internal.p_2
import kotlinx.coroutines.r0_2

object UndispatchedRunner {
	/**
	 * Invokes [block] on [receiver] directly with [coroutine] as its continuation and returns
	 * its final state, or [COROUTINE_SUSPENDED] if it has not completed yet.
	 */
	@JvmStatic
	fun <T, R : p_2<*>?> runUndispatched(
		coroutine: p_2<T>,
		receiver: R,
		block: suspend R.() -> T
	): Any? {
		// A synchronous throw from block is caught and passed to coroutine.K like any other
		// result, instead of escaping here.
		val result = try {
			@Suppress("UNCHECKED_CAST")
			(block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
		} catch (e: Throwable) {
			kotlinx.coroutines.p_2(false, e)
		}
		// If block suspended, the caller gets COROUTINE_SUSPENDED and the coroutine finishes later
		// through its continuation.
		if (result === COROUTINE_SUSPENDED) {
			return COROUTINE_SUSPENDED
		}
		val state = coroutine.K(result)
		if (state === c1_2.b) {
			return COROUTINE_SUSPENDED
		}
		// A failure state is rethrown to the caller here, instead of being returned as a value.
		if (state is kotlinx.coroutines.p_2) {
			throw state.a
		}
		return (state as? r0_2)?.a ?: state
	}
}
