/*
 * Keeps session data in a key-value store that is attached to the Context through a delegate. The
 * repository exposes that data as an error-handled flow. Constructing it immediately launches a
 * collector in the given scope.
 */
package app.session

import android.content.Context
import java.util.concurrent.atomic.AtomicReference
import jobs.Jobs
import recovery.CorruptionHandler
import runtime.ExecutionContext
import storage.KeyValueStore
import support.Extensions

@Suppress("WeakerAccess")
class SessionRepository(
    val context: Context,
    val scope: ExecutionContext
) : SessionDataSource {

    val sessionIdRef: AtomicReference<Any?> = AtomicReference()

    /**
     * The store's data flow passes through an error handler and is then wrapped in a flow bound to
     * this repository.
     */
    val sessionFlow: SessionFlow =
        SessionFlow(SessionFlow(context.dataStore.data, FlowErrorHandler(3, null, 0), 1), this, 0)

    init {
        // Starts collecting during construction, so the instance is already active once created.
        Jobs.start(Jobs.scopeOf(scope), SessionCollector(this, null, 0), 3)
    }

    companion object {
        val Context.dataStore: KeyValueStore by Extensions.storeDelegate(
            SessionConfigs.NAME,
            CorruptionHandler(CorruptionRecovery.INSTANCE)
        )
    }
}
