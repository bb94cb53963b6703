/*
 * Each instance of one class plays one of many unrelated callback and adapter roles. A constructor
 * sets an integer kind and a target object, and every method casts target to the type it needs
 * before acting on it. Only then() and get() branch on kind. The other methods assume the instance
 * was built with a matching target, and a mismatched cast fails at run time. The work covers
 * decoding stored mutation batches, documents and query targets, merging document view changes,
 * menu hover and selection callbacks, work constraint checks, camera session failure handling,
 * applying insets and scheduling session events.
 */
package app.adapter

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import app.ToolbarMenuClickListener
import appcheck.TokenResult
import auth.AuthSettings
import auth.RecaptchaTask
import auth.TimePoint
import check.Assertions
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.auth.internal.GenericIdpActivity
import compat.HandlerWrapper
import compat.SessionCompatApi28
import components.MapViewWrapper
import configs.ConfigHolder
import connector.EventConnectorImpl
import constraints.ConstraintCheck
import constraints.NetworkStateConstraint
import constraints.NetworkTypeConstraint
import constraints.TrackerConstraint
import corecam.CamLogger
import corecam.CounterOwner
import map.view.MapLoader
import di.InstanceFactory
import events.BundleListener
import futures.ResultCallback
import holder.ContextBox
import indexproto.FieldOrder
import indexproto.IndexProto
import inject.ValueProvider
import insets.InsetsListener
import insets.JoinFailureListener
import insets.WindowInsets
import java.io.InputStream
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import lambdas.KindFactory
import lambdas.KindSupplier
import lambdas.PostedTask
import local.MaybeDocumentProto
import local.TargetProto
import local.WriteBatchProto
import menu.CascadingPopup
import menu.MenuEntry
import menu.ShownMenu
import model.DocKey
import model.FieldPathName
import model.IndexSegment
import model.MutableDoc
import model.ObjectData
import model.PathSegments
import mutation.LocalBatch
import pool.CallCounter
import pool.PooledResource
import pool.ResourceHolder
import pool.ResourcePool
import quality.SessionEvent
import query.ChangeType
import query.CompositeFilterNode
import query.CursorBound
import query.FilterNode
import query.QuerySpec
import query.SortOrder
import query.TargetSpec
import query.ViewChange
import quirks.QuirkSet
import runtime.EventSinkFactory
import runtime.ScheduleCallback
import session.CameraSession
import session.EnumIndex
import startup.InitCallback
import supply.DeferredProvider
import support.ConstraintTrackers
import support.DocSerializer
import support.SessionContractSuccessListener
import support.WorkItem
import targets.CachedTarget
import targets.Purpose
import trackers.LevelTracker
import trackers.StateTracker
import tracking.ConstraintsTracking
import transport.EventEnvelope
import transport.EventPriority
import transport.PayloadFormat
import transport.TransportSource
import widget.ItemClickListener
import wire.LooperHandlers
import wire.WriteProto
import work.WorkData
import work.WorkLogger

/**
 * Callers hold an instance through whichever interface fits the role it was built for.
 * onMenuItemSelected also expects another LifecycleDelegate, one wrapping a Toolbar, to be
 * installed as the ActionMenuView's click listener.
 */
class LifecycleDelegate : Continuation<Any?, Any?>, MenuItemHoverListener, MenuBuilder.Callback, ItemClickListener,
    BundleListener, ResourcePool<Any?>, CallCounter, InsetsListener, ValueProvider<Any>,
    ResultCallback<Any?>, InstanceFactory<Any> {
    /**
     * Read only by then() and get() to choose a branch; any kind those methods do not match falls
     * to their else branch.
     */
    @JvmField
    val kind: Int
    /**
     * The object that every method casts and works on; its type depends on the constructor, and
     * only takeStream sets it back to null.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kinds 5, 6, 8 and 15 get a TreeMap, a LinkedHashSet, a handler source for the main looper or
     * an AtomicLong; every other kind starts with an empty HashMap. addChange needs a TreeMap,
     * getAndAdd an AtomicLong and putAllSanitized a HashMap, as these constructors provide.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> target = TreeMap<Any?, Any?>()
            6 -> target = LinkedHashSet<Any?>()
            8 -> target = LooperHandlers.create(Looper.getMainLooper())
            15 -> target = AtomicLong()
            else -> target = HashMap<Any?, Any?>()
        }
    }

    /**
     * Leaves target null until the public field is assigned, so any method that needs a non-null
     * target fails before then.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Holds an AtomicInteger starting at 0 under kind 26.
     */
    constructor(owner: CounterOwner) {
        kind = 26
        target = AtomicInteger(0)
    }

    /**
     * target is null whenever the quirk set returns null for IncorrectJpegMetadataQuirk, because
     * the cast is to a nullable type.
     */
    constructor(quirks: QuirkSet) {
        kind = 11
        target = quirks.get(IncorrectJpegMetadataQuirk::class.java) as IncorrectJpegMetadataQuirk?
    }

    /**
     * On API 28 and above the session is wrapped without the handler; below 28 the handler is kept
     * in a HandlerWrapper beside the session.
     */
    constructor(session: CameraCaptureSession, handler: Handler) {
        kind = 29
        target = if (Build.VERSION.SDK_INT >= 28) {
            SessionCompatApi28(session, null)
        } else {
            SessionContractSuccessListener(session, HandlerWrapper(handler))
        }
    }

    /**
     * Builds the fixed list of seven checks that areConstraintsMet evaluates. Four of them share
     * the same network tracker: two TrackerConstraints with arguments 2 and 3, plus the network
     * state and network type checks.
     */
    constructor(trackers: ConstraintTrackers) {
        kind = 22
        val network = trackers.network as StateTracker
        val list = listOf<ConstraintCheck<*>>(
            TrackerConstraint(trackers.charging as StateTracker, 0),
            TrackerConstraint(trackers.batteryLevel as LevelTracker),
            TrackerConstraint(trackers.storage as StateTracker, 4),
            TrackerConstraint(network, 2),
            TrackerConstraint(network, 3),
            NetworkStateConstraint(network),
            NetworkTypeConstraint(network)
        )
        target = list
    }

    /**
     * General form: target is stored as given, and nothing checks that it suits the kind.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Hands out the held stream once and clears target, so a second call returns null and this
     * object keeps no reference to close.
     */
    fun takeStream(): InputStream? {
        val stream = target
        target = null
        return stream as InputStream?
    }

    /**
     * Adds one to the AtomicLong target, such as the one the kind 15 constructor creates.
     */
    override fun getAndAdd() {
        (target as AtomicLong).getAndAdd(1L)
    }

    /**
     * Kind 1 turns a finished token task into a Uri, kind 2 chains into a Recaptcha call, and any
     * other kind ignores the task and returns the result of the Callable held in target.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            1 -> {
                val uri = target as Uri
                val idpMarker = GenericIdpActivity.q0
                val builder = uri.buildUpon()
                // On success the fragment becomes fac= plus the token, even when the result also
                // carries an error; the log then calls that token a placeholder. For example,
                // token abc yields a Uri ending in #fac=abc. On failure no fragment is set.
                if (task.isSuccessful) {
                    val result = task.result as TokenResult
                    val error = result.error
                    if (error != null) {
                        Log.w(
                            "GenericIdpActivity",
                            "Error getting App Check token; using placeholder token instead. Error: " + error
                        )
                    }
                    builder.fragment("fac=" + result.token)
                } else {
                    Log.e(
                        "GenericIdpActivity",
                        "Unexpected error getting App Check token: " + task.exception!!.message
                    )
                }
                // The builder started from the target Uri, so a failed task returns a Uri equal to
                // the original.
                return builder.build()
            }
            2 -> {
                val call = target as RecaptchaTask
                val nextTask: Task<*>
                // Both branches run the call, so the returned task always comes from runWithToken.
                // A failure passes the literal NO_RECAPTCHA. checkNotNull throws first if a failed
                // task reports no exception.
                if (!task.isSuccessful) {
                    val exception = task.exception
                    Preconditions.checkNotNull(exception)
                    Log.e(
                        "RecaptchaCallWrapper",
                        "Failed to get Recaptcha token, error - " + exception!!.message +
                            "\n\n Failing open with a fake token."
                    )
                    nextTask = call.runWithToken("NO_RECAPTCHA")
                } else {
                    nextTask = call.runWithToken(task.result as String)
                }
                return nextTask
            }
            else -> return (target as Callable<*>).call()
        }
    }

    /**
     * Kind 14 builds a new MapViewWrapper around the context in target, with a fresh supplier and
     * factory, on every call, so callers never share one. Every other kind returns the value held
     * by an AuthSettings config and throws NullPointerException when that value is null.
     */
    override fun get(): Any {
        when (kind) {
            14 -> {
                val context = (target as ContextBox).value as Context
                val supplier = KindSupplier(18)
                val factory = KindFactory(18)
                return MapViewWrapper(context, supplier, factory, 29)
            }
            else -> {
                val value = ((target as ConfigHolder).config as AuthSettings).value
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                return value
            }
        }
    }

    /**
     * Folds each incoming change into the pending one for the same document key, so every key
     * keeps at most one net change in the TreeMap target.
     */
    @Suppress("UNCHECKED_CAST")
    fun addChange(value: ViewChange) {
        val document = value.document
        val key = document.key
        val changes = target as TreeMap<DocKey, ViewChange>
        val oldValue = changes[key]
        // The first change seen for a key is stored as it is.
        if (oldValue == null) {
            changes[key] = value
            return
        }
        val oldChangeType = oldValue.type
        val newChangeType = value.type
        // Branch order matters. After METADATA, any non-ADDED change replaces it. A METADATA
        // change keeps the earlier type but takes the new document, unless the earlier one was
        // REMOVED. ADDED followed by MODIFIED stays ADDED with the newer document. ADDED followed
        // by REMOVED drops the key, as though nothing changed. MODIFIED followed by REMOVED
        // becomes REMOVED with the old document. REMOVED followed by ADDED becomes MODIFIED.
        when {
            newChangeType != ChangeType.ADDED && oldChangeType == ChangeType.METADATA -> {
                changes[key] = value
            }
            newChangeType == ChangeType.METADATA && oldChangeType != ChangeType.REMOVED -> {
                changes[key] = ViewChange(oldChangeType, document)
            }
            newChangeType == ChangeType.MODIFIED && oldChangeType == ChangeType.MODIFIED -> {
                changes[key] = ViewChange(ChangeType.MODIFIED, document)
            }
            newChangeType == ChangeType.MODIFIED && oldChangeType == ChangeType.ADDED -> {
                changes[key] = ViewChange(ChangeType.ADDED, document)
            }
            newChangeType == ChangeType.REMOVED && oldChangeType == ChangeType.ADDED -> {
                changes.remove(key)
            }
            newChangeType == ChangeType.REMOVED && oldChangeType == ChangeType.MODIFIED -> {
                changes[key] = ViewChange(ChangeType.REMOVED, oldValue.document)
            }
            newChangeType == ChangeType.ADDED && oldChangeType == ChangeType.REMOVED -> {
                changes[key] = ViewChange(ChangeType.MODIFIED, document)
            }
            else -> {
                // Reached for ADDED after ADDED, MODIFIED or METADATA, and for MODIFIED, REMOVED
                // or METADATA after REMOVED; the message names the new type and then the old one.
                Assertions.fail("Unsupported combination of changes %s after %s", newChangeType, oldChangeType)
                throw NullPointerException()
            }
        }
    }

    /**
     * Passes the bundle to the connector after the fixed strings clx and _ae.
     */
    override fun logEvent(bundle: Bundle) {
        (target as EventConnectorImpl).logEvent("clx", "_ae", bundle)
    }

    /**
     * The item goes first to the toolbar's menu host helper and then to the toolbar's own
     * listener, which passes it to its owner's window callback with 0 as the first argument. The
     * result is false when there is no listener, or when neither handler takes the item.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val callback = (target as ActionMenuView).mOnMenuItemClickListener
        if (callback != null) {
            // Fails with a cast error if the view's listener is not a LifecycleDelegate whose
            // target is a Toolbar.
            val toolbar = (callback as LifecycleDelegate).target as Toolbar
            val handled = if (toolbar.mMenuHostHelper.onMenuItemSelected(item)) {
                true
            } else {
                val listener = toolbar.mOnMenuItemClickListener
                if (listener != null) {
                    (listener as ToolbarMenuClickListener).owner.windowCallback.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    /**
     * Passes mode changes to the view's own builder callback when one is set; otherwise nothing
     * happens.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        (target as ActionMenuView).mMenuBuilderCallback?.onMenuModeChange(menu)
    }

    /**
     * Removes only the tasks posted with this menu as their token, which is the delayed task
     * onItemHoverEnter queued for it.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        val popup = target as CascadingPopup
        popup.handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Cancels every pending task on the popup handler, finds the shown menu whose builder is
     * current, and schedules a task that receives the next shown menu, the entry and current.
     */
    override fun onItemHoverEnter(current: MenuBuilder, entry: MenuEntry) {
        val popup = target as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val items = popup.shownMenus
        var index = -1
        for (i in items.indices) {
            if (current === (items[i] as ShownMenu).menu) {
                index = i
                break
            }
        }
        // A menu that is not among the shown ones gets no task, but the pending tasks were already
        // cleared above.
        if (index == -1) return
        // Example: with three shown menus, current at index 1 selects index 2; current at index 2
        // leaves next null.
        index++
        val next = if (index < items.size) items[index] as ShownMenu else null
        // postAtTime measures on the uptimeMillis clock, so the task runs about 200 ms from now
        // unless it is removed first.
        val force = SystemClock.uptimeMillis() + 200L
        // The task is posted with current as its token, so onItemHoverExit for that menu removes it.
        handler.postAtTime(PostedTask(this, next, entry, current, 6), current, force)
    }

    /**
     * Copies each entry into the HashMap target. Null, the listed boxed types, String and their
     * object arrays are stored as given. Primitive arrays are boxed into object arrays. Any other
     * type throws IllegalArgumentException naming the key and the class.
     */
    @Suppress("UNCHECKED_CAST")
    fun putAllSanitized(values: HashMap<String, Any?>) {
        for (entry in values.entries) {
            val key = entry.key
            val value = entry.value
            // Entries copied before a rejected one stay in the map, so a call that throws can
            // leave the map partly updated.
            val map = target as HashMap<String, Any?>
            if (value == null) {
                map[key] = null
                continue
            }
            val type = value.javaClass
            // Classes are compared exactly, so types outside the list, such as Short, Character or
            // any subclass, reach the exception.
            if (type == Boolean::class.javaObjectType || type == Byte::class.javaObjectType ||
                type == Int::class.javaObjectType || type == Long::class.javaObjectType ||
                type == Float::class.javaObjectType || type == Double::class.javaObjectType ||
                type == String::class.java || type == Array<Boolean>::class.java ||
                type == Array<Byte>::class.java || type == Array<Int>::class.java ||
                type == Array<Long>::class.java || type == Array<Float>::class.java ||
                type == Array<Double>::class.java || type == Array<String>::class.java
            ) {
                map[key] = value
            } else if (type == BooleanArray::class.java) {
                val tag = WorkData.tag
                val array = value as BooleanArray
                // Each element is boxed into a new array of the same length; an empty primitive
                // array becomes an empty object array.
                map[key] = Array(array.size) { array[it] }
            } else if (type == ByteArray::class.java) {
                val tag = WorkData.tag
                val array = value as ByteArray
                map[key] = Array(array.size) { array[it] }
            } else if (type == IntArray::class.java) {
                val tag = WorkData.tag
                val array = value as IntArray
                // Example: intArrayOf(1, 2) is stored as an Array<Int> holding 1 and 2.
                map[key] = Array(array.size) { array[it] }
            } else if (type == LongArray::class.java) {
                val tag = WorkData.tag
                val array = value as LongArray
                map[key] = Array(array.size) { array[it] }
            } else if (type == FloatArray::class.java) {
                val tag = WorkData.tag
                val array = value as FloatArray
                map[key] = Array(array.size) { array[it] }
            } else if (type == DoubleArray::class.java) {
                val tag = WorkData.tag
                val array = value as DoubleArray
                map[key] = Array(array.size) { array[it] }
            } else {
                throw IllegalArgumentException("Key $key has invalid type $type")
            }
        }
    }

    /**
     * Obtains an instance through ResourceHolder from the pooled resource in target; writeString
     * is the matching call that returns a value.
     */
    override fun readString(): Any? {
        return ResourceHolder.get(target as PooledResource)
    }

    /**
     * Gives the value back to the pooled resource in target through ResourceHolder.
     */
    override fun writeString(value: Any?) {
        ResourceHolder.release(target as PooledResource, value)
    }

    /**
     * Sets the delegate, then runs every callback queued on the loader in list order and clears
     * the queue. If a callback throws, the later ones are skipped and the queue is not cleared.
     */
    fun onDelegateCreated(delegate: MapViewWrapper) {
        val mapLoader = target as MapLoader
        mapLoader.mapDelegate = delegate
        val it = (mapLoader.pendingCallbacks as LinkedList<*>).iterator()
        while (it.hasNext()) {
            (it.next() as InitCallback).run()
        }
        (mapLoader.pendingCallbacks as LinkedList<*>).clear()
    }

    override fun onSuccess(result: Any?) {
        val done = result as Void?
    }

    /**
     * The opener is stopped in every case. The session is closed and the error logged only when
     * its state ordinal is 4, 5 or 6 and the error is not a CancellationException. Holding
     * session.lock keeps other holders of that lock from changing the state between the check and
     * finishClose.
     */
    override fun onOpenFailed(error: Throwable) {
        val session = target as CameraSession
        synchronized(session.lock) {
            session.opener.stop()
            val csAsInt = EnumIndex.ordinalOf(session.state)
            val isValidState = csAsInt == 4 || csAsInt == 5 || csAsInt == 6
            if (isValidState and (error !is CancellationException)) {
                CamLogger.error(
                    "CaptureSession",
                    "Opening session with fail ${EnumIndex.stateName(session.state)}",
                    error
                )
                session.finishClose()
            }
        }
    }

    /**
     * Stores the insets only when the layout fits system windows, and null otherwise. Layout is
     * requested only when that stored value changes, so repeated equal insets cause no relayout.
     * The insets are returned consumed either way.
     */
    override fun applyInsets(view: View, insets: WindowInsets): WindowInsets {
        val collapsingToolbarLayout = target as CollapsingToolbarLayout
        val registry = JoinFailureListener.registry
        val newInsets = if (collapsingToolbarLayout.fitsSystemWindows) insets else null
        if (!Objects.equals(collapsingToolbarLayout.lastInsets, newInsets)) {
            collapsingToolbarLayout.lastInsets = newInsets
            collapsingToolbarLayout.requestLayout()
        }
        return insets.impl.consume()
    }

    /**
     * Resolves the transport source through the provider at call time, then schedules the event as
     * JSON on the FIREBASE_APPQUALITY_SESSION transport with default priority.
     */
    fun sendSession(event: SessionEvent) {
        val factory = (target as DeferredProvider<*>).get() as TransportSource
        val eventType = PayloadFormat("json")
        val transformer = com.mapbox.maps.module.telemetry.a_2(this, 15)
        (factory as EventSinkFactory).getTransport("FIREBASE_APPQUALITY_SESSION", eventType, transformer)
            .schedule(EventEnvelope(event, EventPriority.DEFAULT, null), ScheduleCallback(0))
    }

    /**
     * A check blocks only when it applies to the work item and its tracker's current state, read
     * at call time, blocks it. The result is true only when nothing blocks. For example, if a
     * TrackerConstraint and a NetworkTypeConstraint both block, the log names those two classes
     * and the result is false.
     */
    @Suppress("UNCHECKED_CAST")
    fun areConstraintsMet(workSpec: WorkItem): Boolean {
        val values = target as List<ConstraintCheck<Any?>>
        val notMet = values.filter {
            it.appliesTo(workSpec) && it.isBlocked(it.tracker.currentState())
        }
        if (notMet.isNotEmpty()) {
            WorkLogger.get().debug(
                ConstraintsTracking.tag,
                "Work ${workSpec.id} constrained by ${notMet.joinToString { it.javaClass.simpleName }}"
            )
        }
        return notMet.isEmpty()
    }

    /**
     * Rebuilds a local batch from its stored form: the batch id, the local write time, the base
     * writes decoded one to one, and the writes decoded with the transform folding below.
     */
    fun decodeMutationBatch(batchProto: WriteBatchProto): LocalBatch {
        val batchId = batchProto.batchId()
        val decoder = target as DocSerializer
        val firestoreTimestamp = batchProto.localWriteTime()
        val seconds = firestoreTimestamp.x()
        val nanos = firestoreTimestamp.w()
        val ts = TimePoint(nanos, seconds)
        val baseMutationList = batchProto.baseWritesCount()
        val baseMutations = ArrayList<Any?>(baseMutationList)
        for (i in 0 until baseMutationList) {
            baseMutations.add(decoder.decodeMutation(batchProto.baseWrites(i)))
        }
        val patchMutationList = batchProto.writesCount()
        val patchMutations = ArrayList<Any?>(patchMutationList)
        var mutationIndex = 0
        // Example: writes [set A, transform A, patch B] decode to two mutations, A with the
        // transform's field transforms appended and then B. The index steps from 0 to 2 to 3.
        while (mutationIndex < batchProto.writesCount()) {
            val mutation = batchProto.writes(mutationIndex)
            // A following write that only carries a transform is folded into this write.
            if (mutationIndex + 1 < batchProto.writesCount()) {
                val duplicateCheck = batchProto.writes(mutationIndex + 1)
                if (duplicateCheck.hasTransform()) {
                    val updateMask = batchProto.writes(mutationIndex).hasUpdate()
                    // The write before a transform-only write must carry an update; otherwise
                    // hardAssert is called with this message.
                    Assertions.hardAssert(
                        updateMask, "TransformMutation should be preceded by a patch or set mutation")
                    val builder = WriteProto.newBuilder(mutation)
                    for (pbTransform in duplicateCheck.transform().fieldTransforms()) {
                        builder.d()
                        WriteProto.addFieldTransform(builder.b as WriteProto, pbTransform)
                    }
                    // The merged proto stands in for both writes, so the decoded list can be
                    // shorter than writesCount.
                    patchMutations.add(decoder.decodeMutation(builder.b() as WriteProto))
                    mutationIndex += 2
                    continue
                }
            }
            val decodedMutation = decoder.decodeMutation(mutation)
            patchMutations.add(decodedMutation)
            mutationIndex++
        }

        return LocalBatch(batchId, ts, baseMutations, patchMutations)
    }

    /**
     * Ordinal 0 decodes a missing document at its read time, 1 a found document with its fields at
     * its update time, and 2 an unknown document with empty data. The first two set documentState
     * to 2 only when mutations were committed; the unknown case always sets it to 2.
     */
    fun decodeMaybeDocument(proto: MaybeDocumentProto): MutableDoc {
        val decoder = target as DocSerializer
        val documentType = proto.typeCase()

        when (EnumIndex.ordinalOf(documentType)) {
            0 -> {
                val pbEntity = proto.noDocument()
                val noDocument = proto.hasCommittedMutations()
                val noDocumentKey = decoder.decodeKey(pbEntity.name())
                val readTime = DocSerializer.decodeVersion(pbEntity.readTime())
                val deletedDoc = MutableDoc.missing(noDocumentKey, readTime)

                if (noDocument) {
                    deletedDoc.documentState = 2
                }

                return deletedDoc
            }
            1 -> {
                val pbDocument = proto.document()
                val hasCommittedMutations = proto.hasCommittedMutations()
                val decodedDocumentKey = decoder.decodeKey(pbDocument.name())
                val decodedVersion = DocSerializer.decodeVersion(pbDocument.updateTime())
                val decodedData = ObjectData.fromFields(pbDocument.fields())

                val result = MutableDoc(decodedDocumentKey)
                result.setFound(decodedVersion, decodedData)

                if (hasCommittedMutations) {
                    result.documentState = 2
                }
                return result
            }
            2 -> {
                val unknownDocProto = proto.unknownDocument()
                val key = decoder.decodeKey(unknownDocProto.name())
                val version = DocSerializer.decodeVersion(unknownDocProto.version())

                val unknownDoc = MutableDoc(key)
                unknownDoc.version = version
                unknownDoc.documentState = 2
                unknownDoc.documentType = 4
                unknownDoc.data = ObjectData()
                return unknownDoc
            }
            else -> {
                Assertions.fail("Unknown MaybeDocument %s", proto)
                throw NullPointerException()
            }
        }
    }

    /**
     * Decodes the fields both target kinds share, then builds the spec from either a query or a
     * single-document target. Both results use Purpose.LISTEN and a null last argument.
     */
    fun decodeTarget(targetProto: TargetProto): CachedTarget {
        val targetId = targetProto.targetId()
        val lastListenTimestamp = DocSerializer.decodeVersion(targetProto.snapshotTime())
        val snapshotVersion = DocSerializer.decodeVersion(targetProto.limboFreeTime())
        val resumeToken = targetProto.resumeToken()
        val sequenceNumber = targetProto.sequenceNumber()
        when (targetProto.targetTypeCase().ordinal) {
            0 -> {
                val query = decodeQuery(targetProto.query())
                return CachedTarget(
                    query, targetId, sequenceNumber, Purpose.LISTEN, lastListenTimestamp, snapshotVersion, resumeToken, null)
            }
            1 -> {
                val docs = targetProto.documents()
                val count = docs.documentsCount()
                // A documents target must hold exactly one document; a count of 0 or 2 reaches
                // hardAssert.
                Assertions.hardAssert(count == 1, "DocumentsTarget contained other than 1 document %d", count)

                val path = DocSerializer.decodePath(docs.firstDocument())
                // A decoded path of exactly four segments maps to the empty path; a path of any
                // other length goes through basePath.
                val queryDocument = if (path.segments.size == 4) PathSegments.EMPTY else DocSerializer.basePath(path)
                val targetSpec = QuerySpec.atPath(queryDocument).toTargetSpec()
                return CachedTarget(
                    targetSpec, targetId, sequenceNumber, Purpose.LISTEN, lastListenTimestamp, snapshotVersion, resumeToken, null)
            }
            else -> {
                Assertions.fail("Unknown targetType %d", targetProto.targetTypeCase())
                throw NullPointerException()
            }
        }
    }

    /**
     * Turns a stored structured query into a TargetSpec: the parent path and at most one
     * collection selector, then filters, sort orders, limit and cursors.
     */
    private fun decodeQuery(queryTarget: local.QueryTargetProto): TargetSpec {
        val parent = queryTarget.parent()
        val from = queryTarget.structuredQuery()
        val decodedPath = DocSerializer.decodePath(parent)
        var path = if (decodedPath.segments.size == 4) PathSegments.EMPTY else DocSerializer.basePath(decodedPath)

        var collectionGroup: String? = null

        val fromCount = from.fromCount()
        if (fromCount > 0) {
            Assertions.hardAssert(fromCount == 1, "StructuredQuery.from with more than one collection is not supported.")
            val selectorProto = from.firstFrom()
            // An all-descendants selector becomes the collection group and leaves the path
            // unchanged; otherwise its collection id is appended to the path.
            if (selectorProto.allDescendants()) {
                collectionGroup = selectorProto.collectionId()
            } else {
                path = path.append(selectorProto.collectionId()) as PathSegments
            }
        }
        // Without a where clause the filter list is empty; otherwise it holds the decoded filter
        // as a single element, unless the flattening below applies.
        var filters: List<FilterNode> = Collections.emptyList()
        if (from.hasWhere()) {
            val queryFilter = DocSerializer.decodeFilter(from.where())
            filters = Collections.singletonList(queryFilter)
            // Example: a conjunction of a and b becomes [a, b], while a conjunction that contains
            // another composite stays as one element.
            if (queryFilter is CompositeFilterNode) {
                val queryFilters = queryFilter.filters
                // A conjunction without nested composites is kept as its flat list of filters.
                if (queryFilters.none { it is CompositeFilterNode } && queryFilter.isConjunction()) {
                    filters = Collections.unmodifiableList(queryFilters)
                }
            }
        }
        var order: List<SortOrder> = Collections.emptyList()
        val orderCount = from.orderByCount()
        if (orderCount > 0) {
            val orderList = ArrayList<SortOrder>(orderCount)
            order = orderList
            for (i in 0 until orderCount) {
                val orderBy = from.orderBy(i)
                val orderByPb = orderBy.field().fieldPath()
                val field = FieldPathName.fromServerFormat(orderByPb)

                // Direction ordinals 1 and 2 pass straight through as the SortOrder direction; any
                // other ordinal calls Assertions.fail.
                val direction = when (orderBy.direction().ordinal) {
                    1 -> {
                        1
                    }
                    2 -> {
                        2
                    }
                    else -> {
                        Assertions.fail("Unrecognized direction %d", orderBy.direction())
                        throw NullPointerException()
                    }
                }
                orderList.add(SortOrder(direction, field))
            }
        }
        // Stays -1 when the stored query has no limit.
        var limit = -1L
        if (from.hasLimit()) {
            limit = from.limit().value()
        }
        var startAt: CursorBound? = null
        if (from.hasStartAt()) {
            val bound = from.startAt()
            startAt = CursorBound(bound.values(), bound.before())
        }
        var endAt: CursorBound? = null
        if (from.hasEndAt()) {
            val bound = from.endAt()
            // The end bound's flag is the inverse of the stored before flag, while the start bound
            // copies it. For example, a stored end bound with before set to false gives
            // CursorBound(values, true).
            endAt = CursorBound(bound.values(), !bound.before())
        }
        return TargetSpec(path, collectionGroup, filters, order, limit, startAt, endAt)
    }

    companion object {
        /**
         * Maps each index field, in stored order, to a segment. A value-mode case equal to 2 gives
         * kind 3; otherwise ASCENDING gives 1 and any other order gives 2. An index with no fields
         * yields an empty list.
         */
        @JvmStatic
        fun buildOrderList(indexProto: IndexProto): ArrayList<IndexSegment> {
            val ordering = ArrayList<IndexSegment>()
            indexProto.fields().forEach {
                val fieldPath = FieldPathName.fromServerFormat(it.fieldPath())
                val kind = if (EnumIndex.equal(it.valueModeCase(), 2)) 3 else if (it.order() == FieldOrder.ASCENDING) 1 else 2

                ordering.add(IndexSegment(kind, fieldPath))
            }

            return ordering
        }
    }
}
