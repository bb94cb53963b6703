/*
 * Holds suspend functions that serve as coroutine bodies for session tracking. drainChannel
 * receives elements one by one from a segmented buffered queue and passes each to a consumer until
 * a shared counter reaches zero. The subscribe functions add a listener to a shared tracker or
 * sensor hub, start the underlying source only when the first listener arrives, then suspend until
 * the producer channel closes and run a close action. dispatchLifecycle sends the latest lifecycle
 * messages through a Messenger, ordered by post time, or queues them when they cannot be
 * delivered. The remaining functions forward a single call to a collaborator.
 */
package app.session

import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import callbacks.CloseAction
import channels.BufferedQueue
import channels.ProducerChannel
import channels.QueueConstants
import channels.QueueSegment
import constraints.ConstraintController
import constraints.ConstraintListener
import flows.StreamOps
import flows.ValueCollector
import flows.ValueStream
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import jobs.Jobs
import jobs.Scope
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import lifecycle.MessageClient
import logging.WorkLogger
import orientation.OrientationSource
import prefs.EditAction
import prefs.PreferenceMap
import registry.SubscriberRegistry
import sensors.ReadingListener
import sensors.ReadingSink
import sensors.SensorHub
import sensors.SinkAdapter
import settings.SettingsStore
import sources.UriSource
import storage.InitContext
import streams.StreamOperator
import streams.StreamSource
import subscribers.SubscriberEntry
import support.Extensions
import trackers.TrackerLog
import util.Helpers

/**
 * Requires a positive counter on entry. Each pass checks that the scope is still active, receives
 * one element and decrements the counter, so a counter of 3 means three elements are consumed
 * before the function returns.
 */
suspend fun drainChannel(client: MessageClient) {
    val remaining = client.remaining as AtomicInteger
    check(remaining.get() > 0)
    while (true) {
        Jobs.checkActive((client.scope as Scope).context())
        val consumer = client.target as suspend (Any?) -> Any?
        val queue = client.queue as BufferedQueue
        val receivers = BufferedQueue.RECEIVERS
        val receiveSegment = BufferedQueue.RECEIVE_SEGMENT
        // Takes the next element from the queue, suspending while no element is there yet
        val received: Any? = run receive@{
            var segment = receiveSegment.get(queue) as QueueSegment
            while (!queue.isReceiveClosed()) {
                // Each attempt claims its own global index by atomic increment. If the segment
                // size were 32, index 70 would map to segment 2, cell 6.
                val index = receivers.getAndIncrement(queue)
                val segmentSize: Long = QueueConstants.SEGMENT_SIZE.toLong()
                val segmentId = index / segmentSize
                val cell = (index % segmentSize).toInt()
                if (segment.id != segmentId) {
                    // When no segment with this id is found, the loop retries with a fresh index.
                    segment = queue.findReceiveSegment(segmentId, segment) ?: continue
                }
                var value = queue.updateReceiveCell(segment, cell, index, null)
                // No waiter is passed here, so a SUSPENDED result is treated as an internal error.
                if (value === QueueConstants.SUSPENDED) {
                    throw IllegalStateException("unexpected")
                }
                // FAILED means this cell yields no element. If the index is below the sender
                // count, the previous segment link is detached before the loop claims the next
                // index.
                if (value === QueueConstants.FAILED) {
                    if (index < queue.sendersCount()) {
                        segment.detachPrevious()
                    }
                    continue
                }
                // No element is there yet. The cell is retried with a reusable continuation
                // installed as its waiter, so that a sender can resume it.
                if (value === QueueConstants.NO_WAITER) {
                    value = suspendCoroutineUninterceptedOrReturn<Any?> { uCont ->
                        val pending = Jobs.reusableContinuation(uCont.intercepted())
                        try {
                            val retried = queue.updateReceiveCell(segment, cell, index, pending)
                            // The waiter is now parked in the cell. A cancellation hook is
                            // registered for that segment and cell.
                            if (retried === QueueConstants.SUSPENDED) {
                                pending.onCancelSegment(segment, cell)
                            } else if (retried === QueueConstants.FAILED) {
                                if (index < queue.sendersCount()) {
                                    segment.detachPrevious()
                                }
                                // This repeats the outer claim-and-retry loop, but every outcome
                                // is delivered through the pending continuation instead of being
                                // returned.
                                var current = receiveSegment.get(queue) as QueueSegment
                                while (true) {
                                    if (queue.isReceiveClosed()) {
                                        pending.resumeWith(Result.failure(queue.closeCause()))
                                        break
                                    }
                                    val nextIndex = receivers.getAndIncrement(queue)
                                    val nextSize: Long = QueueConstants.SEGMENT_SIZE.toLong()
                                    val nextId = nextIndex / nextSize
                                    val nextCell = (nextIndex % nextSize).toInt()
                                    if (current.id != nextId) {
                                        current = queue.findReceiveSegment(nextId, current) ?: continue
                                    }
                                    val next = queue.updateReceiveCell(current, nextCell, nextIndex, pending)
                                    if (next === QueueConstants.SUSPENDED) {
                                        pending.onCancelSegment(current, nextCell)
                                        break
                                    }
                                    if (next === QueueConstants.FAILED) {
                                        if (nextIndex < queue.sendersCount()) {
                                            current.detachPrevious()
                                        }
                                        continue
                                    }
                                    if (next === QueueConstants.NO_WAITER) {
                                        throw IllegalStateException("unexpected")
                                    }
                                    // An element arrived during the retry and completes the
                                    // continuation directly.
                                    current.detachPrevious()
                                    pending.complete(null, next)
                                    break
                                }
                            } else {
                                segment.detachPrevious()
                                pending.complete(null, retried)
                            }
                        } catch (e: Throwable) {
                            // Releases the continuation's claim before rethrowing, so a failed
                            // attempt does not leave it held.
                            pending.releaseClaimed()
                            throw e
                        }
                        // The lambda returns either the element or the suspension marker. With the
                        // marker, the coroutine stays suspended until the continuation is resumed.
                        pending.result()
                    }
                } else {
                    segment.detachPrevious()
                }
                return@receive value
            }
            // Once the receive side is closed, its close cause is thrown, which ends drainChannel.
            throw queue.closeCause()
        }
        consumer(received)
        // The counter is checked against zero only here, after the consumer has run.
        if (remaining.decrementAndGet() == 0) {
            return
        }
    }
}

/**
 * Wraps the sink in an adapter, constructed with the argument 1, and collects the whole source
 * into it.
 */
suspend fun throttleCollector(sink: ReadingSink, source: ValueStream) {
    source.collectInto(SinkAdapter(sink, 1))
}

suspend fun invokeOnce(action: suspend (Any?) -> Any?, value: Any?): Any? {
    return action.invoke(value)
}

suspend fun dispatchSuspend(state: ProducerChannel, handler: StreamSource) {
    handler.produceInto(state)
}

suspend fun dispatchItem(state: ValueCollector, handler: StreamOperator) {
    handler.collectTo(state)
}

suspend fun dispatchDefault(value: Any?, handler: ValueCollector) {
    handler.accept(value)
}

/**
 * All work on the tracker's listener set happens under its lock. The first listener reads and logs
 * the initial state and starts tracking. Every newly added listener gets the current state at
 * once. A duplicate add is skipped entirely. The function then suspends until the channel closes.
 */
suspend fun registerConstraintListener(state: ProducerChannel, owner: ConstraintController) {
    val listener = ConstraintListener(owner, state)
    val stateHolder = owner.tracker
    synchronized(stateHolder.lock) {
        if (stateHolder.listeners.add(listener)) {
            if (stateHolder.listeners.size == 1) {
                stateHolder.currentState = stateHolder.readState()
                WorkLogger.get().debug(
                    TrackerLog.TAG,
                    stateHolder.javaClass.simpleName + ": initial state = " + stateHolder.currentState
                )
                stateHolder.startTracking()
            }
            listener.onStateChanged(stateHolder.currentState)
        }
    }
    Extensions.awaitClosed(state, CloseAction(8, owner, listener))
}

/**
 * Only an IOException from the store update is logged and swallowed. Any other exception
 * propagates to the caller.
 */
suspend fun sessionIdUpdate(repo: SessionRepository, sessionId: String) {
    try {
        val value = with(SessionRepository) { repo.context.dataStore }
        value.update(EditAction(SessionIdWriter(sessionId, null, 0), null, 1))
    } catch (cause: IOException) {
        Log.w("FirebaseSessionsRepo", "Failed to update session Id: $cause")
    }
}

/**
 * The hub is registered with the SensorManager only when its listener set is empty. The third
 * argument is the sampling period in microseconds, here 100 ms. Without a primary sensor, both
 * fallback sensors are registered instead.
 */
suspend fun sensorSubscribe(owner: OrientationSource, state: ProducerChannel) {
    val listener = ReadingListener(state)
    val manager = owner.hub as SensorHub
    val set = manager.listeners
    if (set.isEmpty()) {
        val sensorManager: SensorManager = manager.sensorManager
        val sensor: Sensor? = manager.primarySensor
        if (sensor != null) {
            sensorManager.registerListener(manager, sensor, 100000)
        } else {
            sensorManager.registerListener(manager, manager.fallbackSensor, 100000)
            sensorManager.registerListener(manager, manager.secondFallbackSensor, 100000)
        }
    }
    // The listener is added after the empty check, so later subscribers reuse the existing
    // registration.
    set.add(listener)
    Extensions.awaitClosed(state, CloseAction(11, owner, listener))
}

suspend fun forwardList(list: List<*>, client: InitContext) {
    Helpers.applyAll(list, client)
}

suspend fun forwardUri(source: UriSource, uri: Uri) {
    source.handler.handle(uri)
}

/**
 * Takes the first value of the store's data flow and copies its map into a new LinkedHashMap. The
 * copy is wrapped and applied back to the settings store.
 */
suspend fun refreshPreferences(source: SettingsStore) {
    val data = source.store.data
    val preferences = StreamOps.firstValue(data)
    val map = Collections.unmodifiableMap((preferences as PreferenceMap).preferencesMap)
    val copy = LinkedHashMap(map)
    SettingsStore.applyPreferences(source, PreferenceMap(copy, true))
}

/**
 * Returns without sending or queueing anything when no subscribers are registered, or when every
 * subscriber has data collection disabled.
 */
suspend fun dispatchLifecycle(
    client: MessageClient,
    messages: ArrayList<Message>
) {
    val dependencies = SubscriberRegistry.registeredSubscribers()
    if (dependencies.isEmpty()) {
        Log.d(
            "SessionLifecycleClient",
            "Sessions SDK did not have any dependent SDKs register as dependencies. Events will not be sent."
        )
        return
    }
    if (!dependencies.values.any { (it as SubscriberEntry).subscriber.isDataCollectionEnabled() }) {
        Log.d(
            "SessionLifecycleClient",
            "Data Collection is disabled for all subscribers. Skipping this Event"
        )
        return
    }
    // Takes at most one message for code 2 and one for code 1. A code with no match contributes
    // null, which is filtered out.
    val pending = listOf(
        MessageClient.latestByCode(client, messages, 2),
        MessageClient.latestByCode(client, messages, 1)
    ).filterNotNull()
    // Sorting by time sends the messages in the order they were posted.
    val comparator = compareBy<Message> { it.`when` }
    // With zero or one message, no sort is needed.
    val ordered: List<Message> = if (pending.size <= 1) {
        pending.toList()
    } else {
        val array = pending.toTypedArray()
        if (array.size > 1) {
            Arrays.sort(array, comparator)
        }
        array.asList()
    }
    for (message in ordered) {
        // A missing Messenger, or a RemoteException during send, puts the message back on the
        // client's queue instead of dropping it.
        if ((client.target as Messenger?) != null) {
            try {
                Log.d("SessionLifecycleClient", "Sending lifecycle ${message.what} to service")
                (client.target as Messenger?)?.send(message)
            } catch (ex: RemoteException) {
                Log.w(
                    "SessionLifecycleClient",
                    "Unable to deliver message: ${message.what}",
                    ex
                )
                client.enqueue(message)
            }
        } else {
            client.enqueue(message)
        }
    }
}
