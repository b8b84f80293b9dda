package app.coroutines.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Constructor

internal object MainHandlerFactory {
    init {
        // Builds a dispatcher for the main looper once; any failure leaves it null
        val mainDispatcher = runCatching {
            HandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
        }.getOrNull()
    }

    fun createHandler(
            looper: Looper,
            isAsync: Boolean): Handler {
        // Non-async requests always get a plain Handler. Async ones are created by reflection on
        // both API ranges.
        return if (isAsync) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Handler.createAsync() is available from API 28
                val createAsyncMethod = Handler::class.java.getDeclaredMethod(
                        "createAsync",
                        Looper::class.java)
                // createAsync is static, so invoke takes a null receiver.
                createAsyncMethod.invoke(null, looper) as Handler
            } else {
                // Falls back to a plain Handler when the async constructor is missing
                try {
                    // Below API 28 the async Handler comes from the (Looper, Callback, boolean)
                    // constructor, with a null callback and true for async.
                    val asyncConstructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType)
                    asyncConstructor.newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                    Handler(looper)
                }

            }
        } else {
            Handler(looper)
        }
    }
}
