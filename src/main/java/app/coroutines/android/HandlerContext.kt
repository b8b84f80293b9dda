package app.coroutines.android

import android.os.Handler
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

// kotlinx.coroutines' HandlerContext constructor is internal; its public factory builds the same
// dispatcher (immediate when invokeImmediately).
internal fun HandlerContext(handler: Handler, name: String?, invokeImmediately: Boolean): HandlerDispatcher =
    handler.asCoroutineDispatcher(name).let { if (invokeImmediately) it.immediate else it }
