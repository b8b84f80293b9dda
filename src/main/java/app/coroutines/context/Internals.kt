package app.coroutines.context

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// Own definitions of kotlinx.coroutines internals that the thread-context code and DispatchedTask
// use (kotlinx keeps them internal), as far as they use them.

/** A unique marker object; only its identity matters. */
internal class Symbol(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}

/** The values saved by an update over several ThreadContextElements, one slot per element. */
internal class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField val values = arrayOfNulls<Any>(n)
    @JvmField var index = 0
}

/**
 * Wraps a continuation with its context's thread-context elements counted once (as
 * updateThreadContext takes them: 0, the single element, or the count).
 */
internal class DispatchedContinuation<in T>(
    @JvmField val continuation: Continuation<T>
) : Continuation<T> by continuation {
    @JvmField val countOrElement: Any? = continuation.context.fold(0, CountFold)
}
