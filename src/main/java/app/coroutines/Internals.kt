package app.coroutines

// Own definitions of kotlinx.coroutines internals that DispatchedTask uses (kotlinx keeps them
// internal), as far as it uses them.

/** A completed state holding a failure; its cause is the exceptional result. */
internal open class CompletedExceptionally(@JvmField val cause: Throwable)

/** Reports a failure inside the coroutine machinery itself. */
internal class CoroutinesInternalError(message: String, cause: Throwable) : Error(message, cause)

/** MODE_CANCELLABLE (1) and MODE_CANCELLABLE_REUSABLE (2) are the cancellable resume modes. */
internal val Int.isCancellableMode get() = this == 1 || this == 2
