/*
 * Runs one dispatched coroutine step: run takes the stored state, installs the continuation's
 * thread-context elements, turns the state into a success, an exception or a cancellation, and
 * resumes the continuation. Subclasses supply takeState and a getDelegate that must return a
 * DispatchedContinuation. Anything thrown here, or by afterTask, goes to the context's exception
 * handler rather than escaping the worker thread.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import app.coroutines.context.DispatchedContinuation
import app.coroutines.context.restoreThreadContext
import app.coroutines.context.updateThreadContext
import app.coroutines.scheduling.SchedulerTask
import kotlin.coroutines.Continuation
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException

internal abstract class DispatchedTask<in T>(
    @JvmField var resumeMode: Int
) : SchedulerTask() {

    internal abstract fun getDelegate(): Continuation<T>

    override fun run() {
        val task = this
        var fatalException: Throwable? = null
        try {
            val delegate = task.getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val state = takeState()
            // The returned value must be handed back to restoreThreadContext on the same context,
            // and the inner finally does so even when resumeWith throws.
            val oldValue = context.updateThreadContext(delegate.countOrElement)
            try {
                val exception = getExceptionalResult(state)
                val job =
                    if (exception == null && task.resumeMode.isCancellableMode) context[Job] else null
                // Example: a success state arriving after its Job was cancelled in a cancellable
                // mode is passed to onCancellation, and the continuation resumes with the Job's
                // CancellationException instead.
                val result: Result<T> = if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    task.onCancellation(state, cause)
                    Result.failure(cause)
                } else {
                    if (exception != null) Result.failure(exception) else Result.success(getSuccessfulResult(state))
                }
                continuation.resumeWith(result)
            } finally {
                context.restoreThreadContext(oldValue)
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // afterTask runs on every path, and its own failure is captured rather than replacing
            // fatalException.
            val result = kotlin.runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T =
        state as T

    internal fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    internal open fun onCancellation(state: Any?, cause: Throwable?) {}

    internal abstract fun takeState(): Any?

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) return
        // When both failed, the afterTask failure travels as a suppressed exception of the main
        // one.
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException!!
        val reason = CoroutinesInternalError(
            "Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause
        )
        handleCoroutineException(getDelegate().context, reason)
    }
}
