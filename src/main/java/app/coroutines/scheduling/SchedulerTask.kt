package app.coroutines.scheduling

// Own definition of kotlinx.coroutines' internal scheduler task (kotlinx keeps it internal): a
// Runnable whose task context is told when the task has run.
internal abstract class SchedulerTask : Runnable {
    @JvmField val taskContext = NonBlockingContext
}

/** The context of a non-blocking task: nothing to do after it. */
internal object NonBlockingContext {
    fun afterTask() {}
}
