/*
 * Packs many small callbacks into one Runnable with up to three arguments. The primary constructor
 * stores first, second, third and kind, and three secondary constructors fix kinds 12, 11 and 13.
 * run() casts the arguments for the chosen kind and performs one step. Most branches forward to
 * the objects passed in, for example by completing a TaskCompletionSource or FutureCompleter,
 * registering a listener or swapping observers, so the instance holds nothing beyond its four
 * fields. Kind 7 registers a write's completion source by user and batch id before changes are
 * emitted. Kind 18 replaces any earlier focus request and schedules timeout and auto-cancel tasks
 * tagged with a new session id.
 */
package com.mapbox.common

import actions.MeteringAction
import actions.TaskFactory
import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.MeteringRectangle
import android.util.ArrayMap
import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.Surface
import android.view.View
import androidx.camera.core.DynamicRange
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.f0_2
import callbacks.LoadCallback
import camera.CaptureControl
import camera.CaptureRequestListener
import camera.DialogConfirmListener
import camera.FocusResultListener
import camera.MapToolboxClickListener
import camera.ScreenFlashTask
import camera.ZoomHandler
import camerax.CameraInfoEntry
import camerax.CameraOperationException
import camerax.CaptureCallback
import camerax.ResultDispatcher
import camerax.StateObserver
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.mapbox.maps.n_2
import concurrent.ObservableFuture
import continuations.ForwardingContinuation
import core.CameraLog
import dual.DualSurfaceProcessor
import effects.AnimationInfo
import effects.EditorActionListener
import effects.EffectInfo
import effects.WriteMutationsTask
import emoji.FontLoader
import events.EventError
import execution.CompletionListener
import execution.WorkProcessor
import execution.WorkRunner
import flash.FlashCompletionListener
import fontload.FontMetadataLoader
import fontload.LoadCallbackAdapter
import fontload.MetadataLoader
import futures.FutureCompleter
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import local.AllocationHolder
import local.MutationStore
import local.TargetPurpose
import local.TargetRecord
import local.WriteResult
import messaging.IntentHandlerService
import model.StateHolder
import monitor.RequestMonitor
import mutation.PendingWrite
import nodes.OutputConnector
import preview.SurfaceViewPreview
import processing.GlSurfaceProcessor
import processing.SurfaceEdge
import session.SessionCallbackForwarder
import surface.SurfaceListener
import surface.SurfaceOutputHolder
import surface.SurfaceRequestHandle
import sync.EventForwarder
import sync.FirestoreClient
import sync.ListenTarget
import sync.SyncEngine
import time.WriteTime
import work.CompatUtils
import work.WorkLogger

/**
 * Runnable whose [kind] selects which of the bundled tasks [run] performs;
 * [first], [second] and [third] hold that task's arguments.
 */
class ThreeArgRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Arguments are stored in a different order from the parameter list: entry goes to first,
     * connector to second and edge to third. Case 12 reads them back in that same order.
     */
    constructor(
        connector: OutputConnector?,
        edge: SurfaceEdge?,
        entry: Map.Entry<*, *>?,
    ) : this(entry, connector, edge, 12)

    /**
     * Fixes kind 11 and stores the processor, dynamic range and completer in parameter order,
     * which matches the casts in case 11.
     */
    constructor(
        owner: GlSurfaceProcessor?,
        dynamicRange: DynamicRange?,
        listener: FutureCompleter?,
    ) : this(owner, dynamicRange, listener, 11)

    /**
     * Fixes kind 13 and stores the dual processor, dynamic range and completer in parameter order,
     * which matches the casts in case 13.
     */
    constructor(
        owner: DualSurfaceProcessor?,
        dynamicRange: DynamicRange?,
        listener: FutureCompleter?,
    ) : this(owner, dynamicRange, listener, 13)

    /**
     * Generic targets such as MutableLiveData<Any?> and TaskCompletionSource<Any?> cannot be
     * checked at run time, so a wrong element type fails only later, where a value is actually
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // The tag decides how first, second and third are cast. Fields that don't match the tag fail with
        // ClassCastException, and any tag outside 0..22 takes the font loading branch.
        when (kind) {
            // Kind 0 passes the entry, the state and the string unchanged, in that order, to
            // LifecycleMonitorAndroid.c.
            0 -> LifecycleMonitorAndroid.c(first as Map.Entry<*, *>, second as LifecycleMonitoringState, third as String)
            1 -> {
                val owner = first as EditorActionListener
                val view = second as View
                val animationInfo: EffectInfo = third as AnimationInfo
                // Kind 1 ends the view's transition on the container before the animation info is
                // marked complete, so completion always comes after the view is released.
                owner.container.endViewTransition(view)
                animationInfo.complete()
            }
            2 -> {
                // Kind 2 calls exactly one of onError and onResult. A non-null throwable wins and
                // the list is then ignored, while onResult may receive a null list.
                val throwable = first as Throwable?
                val owner = second as ResultDispatcher
                val list = third as List<*>?
                if (throwable != null) {
                    owner.callback.onError(throwable)
                } else {
                    owner.callback.onResult(list)
                }
            }
            3 -> {
                val cameras = first as ArrayList<*>
                val cameraState = second as f0_2?
                val cameraId = third as String?
                try {
                    // Each element is cast to CameraInfoEntry inside the try. A non-entry element
                    // throws ClassCastException, which the IllegalArgumentException handler does
                    // not catch.
                    var found: CameraInfoEntry? = null
                    // The first entry with an equal id wins. A null cameraId matches an entry
                    // whose id is also null.
                    for (camera in cameras) { if ((camera as CameraInfoEntry).getCameraId() == cameraId) { found = camera; break } }
                    if (found != null) {
                        val cs = found.getCameraState()
                        // When no entry matches, or it has no state, nothing happens. An
                        // IllegalArgumentException from this step is swallowed.
                        if (cs != null) { cs.i(cameraState) }
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
            4 -> {
                val owner = first as StateHolder
                val oldObserver = second as StateObserver?
                val newObserver = third as StateObserver?
                val liveData = owner.liveData as MutableLiveData<Any?>
                // The old observer is removed first, and only when it is non-null. The new
                // observer is always added.
                if (oldObserver != null) { liveData.removeObserver(oldObserver) }
                liveData.observeForever(newObserver)
            }
            5 -> {
                val owner = first as IntentHandlerService
                val intent = second as Intent
                val callback = third as TaskCompletionSource<Any?>
                try {
                    owner.handleIntent(intent)
                } finally {
                    // The result is set in finally, so the task completes even when handleIntent
                    // throws. The exception still propagates out of run.
                    callback.setResult(null)
                }
            }
            6 -> {
                // Kind 6 passes the value and a possibly null error together to the listener.
                // muted is read when this runs, so muting after the event was posted still drops
                // it.
                val owner = first as EventForwarder
                val value = second
                val error = third as EventError?
                if (!owner.muted) {
                    // While muted, events are dropped rather than queued.
                    owner.listener.onEvent(value, error)
                }
            }
            7 -> {
                val client = first as FirestoreClient
                val list = second as List<*>
                val callback = third as TaskCompletionSource<Any?>
                val syncEngine = client.engine as SyncEngine
                // checkCallback gets the operation name before any local write is attempted.
                syncEngine.checkCallback("writeMutations")
                val localStore: MutationStore = syncEngine.localStore
                // Every mutation in this batch shares one WriteTime, taken from a single Date.
                val now = WriteTime(Date())
                val changedKeys = HashSet<Any?>()
                // Using a set collapses repeated keys, so several mutations to one key count as a
                // single changed key.
                for (mutation in list as List<PendingWrite>) { changedKeys.add(mutation.key) }

                // The whole local write runs in one transaction named "Locally write mutations".
                // Its result supplies both the batch id and the changes emitted below.
                val result = localStore.persistence.runInTransaction("Locally write mutations", WriteMutationsTask(localStore, changedKeys, list, now)) as WriteResult
                val batchId = result.batchId

                // Completion sources are kept per user, keyed by batch id.
                val callbacksByUser = syncEngine.pendingWriteCallbacks as HashMap<Any?, Any?>
                // The per-user map is created on the first write for that user. A repeated batch
                // id replaces the earlier source.
                var userCallbacks = callbacksByUser[syncEngine.currentUser] as MutableMap<Any?, Any?>?
                if (userCallbacks == null) {
                    userCallbacks = HashMap()
                    callbacksByUser[syncEngine.currentUser] = userCallbacks
                }
                // The completion source is registered before changes are emitted and the remote
                // store is flushed. This puts it in place before any acknowledgement can look up
                // this batch id.
                userCallbacks[batchId] = callback

                syncEngine.emitChanges(result.changes, null)
                syncEngine.remoteStore.flush()
            }
            8 -> {
                val owner = first as WorkProcessor
                val receiver: Future<*> = second as ObservableFuture<*>
                val job = third as WorkRunner
                var reschedule = true
                // If the future is interrupted or fails, reschedule stays true. Listeners then
                // always get a value, defaulting to reschedule.
                try { reschedule = receiver.get() as Boolean } catch (e: InterruptedException) {} catch (e: ExecutionException) {}
                // Removal from the running map and listener notification happen under the owner's
                // lock, so a listener is called only after a matching runner has already been
                // removed.
                synchronized(owner.lock) {
                    // The generational id comes from the runner's work spec; its workSpecId is the
                    // key for the running map, and the full id is what listeners receive.
                    val workId = CompatUtils.generationalIdOf(job.workSpec)
                    val workSpecId = workId.workSpecId
                    // This is an identity comparison. If the map already holds a different runner
                    // for the same work spec id, that runner is left registered and only listeners
                    // are notified.
                    if (owner.getRunningWorker(workSpecId) === job) {
                        owner.removeWorker(workSpecId)
                    }
                    WorkLogger.get().debug(WorkProcessor.TAG, WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule)
                    val listeners = owner.executionListeners
                    // The size is read once before the loop, so the loop runs over exactly the
                    // entries present at that moment.
                    val size = listeners.size
                    var index = 0
                    while (index < size) {
                        val listener = listeners[index]
                        index++
                        (listener as CompletionListener).onExecuted(workId, reschedule)
                    }
                }
            }
            9 -> {
                val owner = first as MutationStore
                val holder = second as AllocationHolder
                val target = third as ListenTarget
                val idCounter = owner.targetIdGenerator
                val targetId = idCounter.nextId
                // Ids advance by 2, so every id keeps the parity of the starting value. For
                // example, a counter at 4 hands out 4 and leaves 6 for the next allocation.
                idCounter.nextId = targetId + 2
                holder.targetId = targetId
                // The record takes the current sequence number from the persistence's tracker and
                // the LISTEN purpose. It is stored in the holder before it is saved to the cache.
                val record = TargetRecord(target, targetId, owner.persistence.sequenceTracker().currentSequenceNumber(), TargetPurpose.LISTEN)
                holder.targetData = record
                val cache = owner.targetCache
                cache.saveTarget(record)
                val recordTargetId = record.targetId
                // The highest target id and the highest sequence number only ever increase. The
                // count goes up by one for each saved target, and metadata is written afterwards.
                if (recordTargetId > cache.highestTargetId) {
                    cache.highestTargetId = recordTargetId
                }
                val sequenceNumber = record.sequenceNumber
                if (sequenceNumber > cache.highestSequenceNumber) {
                    cache.highestSequenceNumber = sequenceNumber
                }
                cache.targetCount += 1L
                cache.writeMetadata()
            }
            10 -> {
                val owner = first as GlSurfaceProcessor
                val onFailure = second as Runnable
                val task = third as Runnable
                // The first runnable runs only after release, and the second runs while the
                // processor is still live. Exactly one of them ever runs.
                if (owner.released) { onFailure.run() } else { task.run() }
            }
            11 -> {
                val owner = first as GlSurfaceProcessor
                val dynamicRange = second as DynamicRange
                val listener = third as FutureCompleter
                try {
                    owner.renderer.init(dynamicRange)
                    // The completer completes only if init returned normally. A
                    // RuntimeException fails it instead, and other throwables propagate out of
                    // run.
                    listener.complete(null)
                } catch (e: RuntimeException) {
                    listener.fail(e)
                }
            }
            12 -> {
                (second as OutputConnector).connect(third as SurfaceEdge?, first as Map.Entry<*, *>?)
            }
            13 -> {
                // Kind 13 mirrors kind 11 for the dual processor: init's normal return completes
                // the completer with null, and a RuntimeException fails it.
                val owner = first as DualSurfaceProcessor
                val dynamicRange = second as DynamicRange
                val listener = third as FutureCompleter
                try { owner.renderer.init(dynamicRange); listener.complete(null) } catch (e: RuntimeException) { listener.fail(e) }
            }
            14 -> {
                // Kind 14 mirrors kind 10 for the dual processor, with released read once, when
                // this runs.
                val owner = first as DualSurfaceProcessor
                val onFailure = second as Runnable
                val task = third as Runnable
                if (owner.released) { onFailure.run() } else { task.run() }
            }
            15 -> {
                // Kind 15 calls owner.call() on the current thread; only the forwarding
                // continuation runs on the given executor.
                val owner = first as TaskFactory
                val executor = second as Executor
                val tcs = third as TaskCompletionSource<Any?>
                try {
                    val task = owner.call() as Task<Any?>
                    // Exceptions thrown by call() itself fail tcs directly. Once the task exists,
                    // its outcome goes through the continuation on the given executor.
                    task.continueWith(executor, ForwardingContinuation(2, tcs))
                } catch (e: Exception) {
                    tcs.setException(e)
                }
            }
            16 -> {
                // Kind 16 adds the listener to the callback set and maps it to its executor.
                // Registering the same listener again leaves one set entry and replaces its
                // executor in the map.
                val owner = first as CaptureControl
                val executor = second as Executor?
                val listener = third as CaptureCallback?
                val registry = owner.callbackRegistry
                (registry.callbacks as java.util.HashSet<Any?>).add(listener)
                (registry.executors as ArrayMap<Any?, Any?>).put(listener, executor)
            }
            17 -> {
                val owner = first as ScreenFlashTask
                // The reference is read only when this runs, and the listener it holds may be
                // null; apply receives it as it is.
                val futureRef = second as AtomicReference<*>
                val listener = third as FutureCompleter
                CameraLog.debug("Camera2CapturePipeline", "ScreenFlashTask#preCapture: invoking applyScreenFlashUi")
                val screenFlash = owner.screenFlash
                val currentTimeMillis = System.currentTimeMillis()
                // The flash UI gets an absolute deadline 3 seconds from now. For example, a
                // current time of 1000 ms gives a deadline of 4000 ms.
                screenFlash.apply(TimeUnit.SECONDS.toMillis(3L) + currentTimeMillis, futureRef.get() as FlashCompletionListener?)
                // The completer completes as soon as apply returns, without waiting for the flash
                // listener to report anything.
                listener.complete(null)
            }
            18 -> {
                val owner = first as DialogConfirmListener
                val completer = second as FutureCompleter
                val request = third as MeteringAction
                // An inactive camera fails the request immediately, and no rectangles are
                // computed.
                if (!owner.active) { completer.fail(CameraOperationException("Camera is not active.", 0)) } else {
                    // The crop region from the zoom handler is the frame in which all three point
                    // lists are turned into metering rectangles.
                    val mRect: Rect = (owner.control.zoomControl.zoomImpl as ZoomHandler).getCropRegion()
                    // Without a stored aspect ratio, the crop region's width over height is used.
                    // For example, a 4000x3000 crop gives 4000/3000.
                    val mSensorReferenceRational = if (owner.aspectRatio != null) owner.aspectRatio
                    else { val r = (owner.control.zoomControl.zoomImpl as ZoomHandler).getCropRegion(); Rational(r.width(), r.height()) }
                    // A missing region maximum is passed as 0.
                    val maxAf = owner.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) as Int?
                    val afList = owner.toMeteringRectangles(request.afPoints as List<*>, maxAf ?: 0, mSensorReferenceRational, mRect, 1)
                    val maxAe = owner.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) as Int?
                    val aeList = owner.toMeteringRectangles(request.aePoints as List<*>, maxAe ?: 0, mSensorReferenceRational, mRect, 2)
                    val maxAwb = owner.control.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB) as Int?
                    val awbList = owner.toMeteringRectangles(request.awbPoints as List<*>, maxAwb ?: 0, mSensorReferenceRational, mRect, 4)
                    // The request fails only when none of AF, AE or AWB produced a rectangle. If
                    // any one did, metering goes ahead with the others left empty.
                    if (afList.isEmpty() && aeList.isEmpty() && awbList.isEmpty()) {
                        completer.fail(IllegalArgumentException("None of the specified AF/AE/AWB MeteringPoints is supported on this camera."))
                    } else {
                        (owner.control.resultHub.listeners as java.util.HashSet<Any?>).remove(owner.resultListener)
                        // Any earlier focus request is failed as cancelled before the new
                        // completer takes its place, so a completer is never dropped without an
                        // outcome.
                        owner.focusCompleter?.fail(CameraOperationException("Cancelled by another startFocusAndMetering()", 0)) ; owner.focusCompleter = null
                        (owner.control.resultHub.listeners as java.util.HashSet<Any?>).remove(null)
                        owner.autoCancelFuture?.cancel(true) ; owner.autoCancelFuture = null
                        owner.focusCompleter = completer
                        val afArr = (afList as List<MeteringRectangle>).toTypedArray()
                        val aeArr = (aeList as List<MeteringRectangle>).toTypedArray()
                        val awbArr = (awbList as List<MeteringRectangle>).toTypedArray()
                        val executor = owner.scheduler
                        val camera = owner.control
                        val callback = owner.resultListener
                        (camera.resultHub.listeners as java.util.HashSet<Any?>).remove(callback)
                        owner.autoCancelFuture?.cancel(true) ; owner.autoCancelFuture = null
                        owner.timeoutFuture?.cancel(true) ; owner.timeoutFuture = null
                        owner.afRectangles = afArr
                        owner.aeRectangles = aeArr
                        owner.awbRectangles = awbArr
                        // timestamp takes the value returned by updateSessionConfig on either path
                        // and is handed to the new FocusResultListener.
                        var timestamp = 0L
                        // When AF rectangles exist, focus is marked unfinished and AF is triggered
                        // after the session config update. Otherwise focus counts as finished
                        // right away.
                        if (afArr.size > 0) { owner.afRequested = true; owner.focusFinished = false; timestamp = camera.updateSessionConfig(); owner.triggerAf(true) }
                        else { owner.afRequested = false; owner.focusFinished = true; timestamp = camera.updateSessionConfig() }
                        // afState is reset to 0 for every new request, whether or not AF was
                        // triggered.
                        owner.afState = 0
                        // The precapture flag is true only when resolveAeMode(1) returns exactly
                        // 1.
                        val runPrecaptureSequence = camera.resolveAeMode(1) == 1
                        owner.resultListener = FocusResultListener(owner, runPrecaptureSequence, timestamp)
                        camera.addResultListener(owner.resultListener)
                        // Every request bumps the session id, and both scheduled tasks capture it.
                        // Tasks left over from an earlier request carry an older tag than the
                        // current one.
                        val tag = owner.focusSessionId + 1L
                        owner.focusSessionId = tag
                        // This timeout always fires 5000 ms after the request, whatever the
                        // auto-cancel duration.
                        owner.timeoutFuture = executor.schedule(MapToolboxClickListener(owner, tag, 0), 5000L, TimeUnit.MILLISECONDS)
                        val duration = request.autoCancelDurationMillis
                        // Auto-cancel is scheduled only for a positive duration. A duration of
                        // zero or below never cancels on its own.
                        if (duration > 0L) { owner.autoCancelFuture = executor.schedule(MapToolboxClickListener(owner, tag, 1), duration, TimeUnit.MILLISECONDS) }
                    }
                }
            }
            19 -> {
                val owner = first as SessionCallbackForwarder
                val session = second as CameraCaptureSession
                val surface = third as Surface
                // Kind 19 forwards the session and the prepared surface unchanged to the delegate.
                owner.delegate.onSurfacePrepared(session, surface)
            }
            20 -> {
                val owner = first as RequestMonitor
                val listener = second as CaptureRequestListener?
                val future = third as ObservableFuture<*>?
                Log.d("RequestMonitor", "RequestListener " + listener + " done " + owner)
                (owner.pendingRequests as MutableList<Any?>).remove(future)
            }
            21 -> {
                val owner = first as SurfaceViewPreview
                val request = second as SurfaceRequestHandle
                val completionListener = third as n_2?
                val state = owner.surfaceCallback
                // clear() runs for every new request, whether that request is then cancelled or
                // stored.
                state.clear()
                // A cancel that was pending consumes the new request. The request is cancelled and
                // its cancel completer is finished, and nothing is stored.
                if (state.pendingCancel) {
                    state.pendingCancel = false
                    request.cancel()
                    request.cancelCompleter.complete(null)
                } else {
                    state.request = request
                    state.completionListener = completionListener
                    val size: Size = request.resolution
                    state.targetSize = size
                    // provided is reset to false before tryToComplete, so the new request starts
                    // out as not provided.
                    state.provided = false
                    // If no usable surface is ready yet, the view's holder is resized to the
                    // requested resolution.
                    if (!state.tryToComplete()) {
                        CameraLog.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                        state.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            22 -> {
                (first as SurfaceOutputHolder).setListener(second as Executor, third as SurfaceListener)
            }
            else -> {
                val owner = first as FontLoader
                val callback = second as LoadCallback
                val executor = third as ThreadPoolExecutor
                try {
                    // The font provider is looked up from the loader's context each time this
                    // runs.
                    val providerInfo = CompatUtils.findFontProvider(owner.context)
                    if (providerInfo == null) {
                        // Throwing here sends a missing provider down the same failure path as a
                        // load error.
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val metadataLoader = providerInfo.provider as FontMetadataLoader
                    // The executor is assigned while holding the loader's lock.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    (providerInfo.provider as MetadataLoader).load(LoadCallbackAdapter(callback, executor))
                } catch (e: Throwable) {
                    callback.onFailed(e)
                    // On any failure the callback is told and the executor is shut down, so that
                    // executor can't be reused after a failed load.
                    executor.shutdown()
                }
            }
        }
    }
}
