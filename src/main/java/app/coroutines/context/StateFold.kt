/*
 * Fold steps that walk a context's ThreadContextElements in order, using the ThreadState's index
 * to pair each element with one slot of its values array.
 */
package app.coroutines.context

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

// Mode 0 puts the saved values back, mode 1 stores the values being replaced
internal class StateFold private constructor(private val mode: Int) :
    Function2<ThreadState, CoroutineContext.Element, ThreadState> {

    override fun invoke(state: ThreadState, element: CoroutineContext.Element): ThreadState {
        if (mode == 0) {
            if (element is ThreadContextElement<*>) {
                // Slots are read in the order UPDATER filled them, so the index must start at 0,
                // which restoreThreadContext sets before folding.
                val value = state.values[state.index++]
                element as ThreadContextElement<Any?>
                element.restoreThreadContext(
                    state.context,
                    value
                )
            }
        } else {
            if (element is ThreadContextElement<*>) {
                element as ThreadContextElement<Any?>
                val oldValue = element.updateThreadContext(state.context)
                // Each element takes the next slot, so after the fold the index equals the number
                // of elements visited.
                state.values[state.index++] = oldValue
            }
        }
        return state
    }

    companion object {
        val RESTORER = StateFold(0)
        val UPDATER = StateFold(1)
    }

}
