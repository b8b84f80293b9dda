/*
 * Installs and restores the thread-local values of a context's ThreadContextElements, with a form
 * chosen by element count: ZERO_MARKER for none, the single element's saved value for one, and a
 * ThreadState of all saved values for several.
 */
package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

internal fun CoroutineContext.updateThreadContext(oldState: Any?): Any? {
    var old = oldState
    if (old == null) {
        // A null argument means no cached count, so the context is counted here with CountFold.
        old = fold(0, CountFold)!!
    }
    if (old == 0) return ZERO_MARKER
    return when (old) {
        is Int -> fold(ThreadState(this, old), StateFold.UPDATER)
        else -> (old as ThreadContextElement<Any?>).updateThreadContext(this)
    }
}

internal fun CoroutineContext.restoreThreadContext(value: Any?) {
    if (value === ZERO_MARKER) return
    if (value is ThreadState) {
        value.index = 0
        fold(value, StateFold.RESTORER)
    } else {
        val element = fold(
            initial = null as ThreadContextElement<Any?>?,
            operation = ElementFinder
        ) as ThreadContextElement<Any?>
        element.restoreThreadContext(this, value)
    }
}

internal val ZERO_MARKER = Symbol("ZERO")
