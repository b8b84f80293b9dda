/*
 * Folded from null, yields the first ThreadContextElement in a context and keeps it once found, or
 * null when there is none.
 */
package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ElementFinder : Function2<ThreadContextElement<*>?, CoroutineContext.Element, ThreadContextElement<*>?> {
    override fun invoke(element: ThreadContextElement<*>?, e: CoroutineContext.Element): ThreadContextElement<*>? {
        return element ?: if (e is ThreadContextElement<*>) e else null
    }
}
