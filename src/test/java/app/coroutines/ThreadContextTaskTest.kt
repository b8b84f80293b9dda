/*
 * Exercises updateThreadContext, restoreThreadContext and DispatchedTask.run using three
 * ThreadLocals turned into context elements. Each element sets its own local to "new$i" while
 * applied, so reading values() shows which elements were applied and whether each was put back.
 * Task is a minimal DispatchedTask whose delegate passes the result to a callback and which
 * records onCancellation.
 */
package app.coroutines

import app.coroutines.context.DispatchedContinuation
import app.coroutines.context.restoreThreadContext
import app.coroutines.context.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** The thread-context fold and DispatchedTask.run, with elements that each hold their own thread-local. */
class ThreadContextTaskTest {
    /**
     * Each test instance primes fresh locals with "old0" to "old2" on the test thread; these are
     * the values a restore must bring back.
     */
    private val locals = List(3) { i -> ThreadLocal<String>().also { it.set("old$i") } }
    private fun values() = locals.map { it.get() }
    /**
     * n = 0 gives no thread-context element at all. The CoroutineName is one element the fold must
     * pass over.
     */
    private fun context(n: Int): CoroutineContext =
        locals.take(n).foldIndexed(EmptyCoroutineContext as CoroutineContext) { i, c, l -> c + l.asContextElement("new$i") } +
            CoroutineName("not a thread-context element")

    @Test
    fun updateSetsAndRestorePutsBackEachElement() {
        for (n in 0..3) {
            val context = context(n)
            val old = context.updateThreadContext(null)
            // For n = 2 the expected list is new0, new1, old2: only the elements present change
            // their locals.
            assertEquals(List(3) { if (it < n) "new$it" else "old$it" }, values())
            context.restoreThreadContext(old)
            assertEquals(listOf("old0", "old1", "old2"), values())
        }
    }

    private class Task(mode: Int, val state: Any?, context: CoroutineContext, val resume: (Result<Any?>) -> Unit) :
        DispatchedTask<Any?>(mode) {
        val delegate = DispatchedContinuation(object : Continuation<Any?> {
            override val context = context
            override fun resumeWith(result: Result<Any?>) = resume(result)
        })
        var cancelled: Pair<Any?, Throwable?>? = null
        override fun getDelegate() = delegate
        override fun takeState() = state
        override fun onCancellation(state: Any?, cause: Throwable?) { cancelled = state to cause }
    }

    @Test
    fun cancelledJobCancelsOnlyInCancellableModes() {
        val job = Job().apply { cancel() }
        for (mode in listOf(0, 1, 2, 4)) { // atomic, cancellable, cancellable reusable, undispatched
            var result: Result<Any?>? = null
            var during: List<String>? = null
            val task = Task(mode, "value", context(3) + job) { result = it; during = values() }
            task.run()
            // In every mode the callback sees all three new values, so the context is applied
            // around the resume.
            assertEquals(listOf("new0", "new1", "new2"), during)
            // Modes 1 and 2 are the cancellable ones: with the job already cancelled, run resumes
            // with a CancellationException and hands the state and that same cause to
            // onCancellation. Modes 0 and 4 resume with the value.
            if (mode !in 1..2) {
                assertEquals(Result.success("value"), result)
            } else {
                val cause = result!!.exceptionOrNull()
                assertTrue(cause is CancellationException)
                assertEquals("value" to cause, task.cancelled)
            }
            assertEquals(listOf("old0", "old1", "old2"), values())
        }
    }

    @Test
    fun exceptionalResultIsDeliveredUnchanged() {
        val failure = IllegalStateException("failed")
        var result: Result<Any?>? = null
        // Even with a cancelled job in mode 1, a CompletedExceptionally state resumes with its own
        // exception, and onCancellation is not called.
        val task = Task(1, CompletedExceptionally(failure), context(1) + Job().apply { cancel() }) { result = it }
        task.run()
        assertSame(failure, result!!.exceptionOrNull())
        assertEquals(null, task.cancelled)
    }

    @Test
    fun failureInResumeIsReportedAndContextRestored() {
        val thrown = RuntimeException("resume")
        var reported: Throwable? = null
        val handler = CoroutineExceptionHandler { _, e -> reported = e }
        // The exception thrown by resume reaches the context's handler wrapped in
        // CoroutinesInternalError, and the locals are still restored afterwards.
        Task(0, "value", context(2) + handler) { throw thrown }.run()
        assertTrue(reported is CoroutinesInternalError)
        assertSame(thrown, reported!!.cause)
        assertEquals(listOf("old0", "old1", "old2"), values())
    }
}
