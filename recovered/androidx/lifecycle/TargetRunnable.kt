/*
 * Bundles many unrelated deferred actions into one Runnable. The primary constructor fixes kind,
 * target is assigned afterwards (or by a secondary constructor), and run() switches on kind, casts
 * target to the type that branch expects and performs one step on it. This class keeps only kind
 * and target. Any other shared state lives in the target objects, such as LiveData's pending
 * value, a SequentialExecutor's queue and running state, or a TaskRunner's ready tasks. Kind 15
 * delegates to workOnQueue, which drains a SequentialExecutor under its queue lock. Kinds 13 and
 * 19 re-submit this same instance, so target must not change while such a run is pending.
 */
package androidx.lifecycle

import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils

import androidx.activity.ComponentActivity
import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.utils.executor.SequentialExecutor
import androidx.core.widget.ListViewAutoScrollHelper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.work.Worker

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.ListenableFuture

import f7.f4_2
import f7.j4
import f7.p1_2
import f7.p3_2
import f7.q1_2
import f7.q3_2
import f7.r4_2
import f7.t3_2
import f7.z2_2
import f7.z3_2

import io.grpc.Status
import io.grpc.internal.InternalSubchannel

import java.io.IOException
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

import m.u1_2

import nd.p2_2

import okhttp3.internal.concurrent.TaskRunner

/**
 * Runnable whose action is chosen by its kind code; target holds the object it acts on, and its expected
 * type differs per kind, so a mismatched target fails with ClassCastException when run.
 */
class TargetRunnable(@JvmField val kind: Int) : Runnable {
    /** Primary tag. Meaning depends on [kind]. */
    @JvmField
    var target: Any? = null

    /**
     * Kinds 0 through 28 each have their own branch. Every other value, negative ones included,
     * falls to the else branch, which casts target to com.google.android.gms.common.i and calls
     * z() on its a field.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 hands the LiveData's pending value to setValue. Because mPendingData is
                // read when this runs, several writes made before then collapse into one: only the
                // last value stored reaches setValue and its observers.
                val liveData = target as LiveData<Any?>
                // The old value of mPendingData is read and replaced with LiveData.NOT_SET under the lock
                // on mDataLock, so only one run sees the earlier value; setValue is then called outside the
                // lock.
                val newValue = synchronized(liveData.mDataLock) {
                    val was = liveData.mPendingData
                    liveData.mPendingData = LiveData.NOT_SET
                    was
                }
                liveData.setValue(newValue)
            }
            1 -> {
                try {
                    // Kind 1 calls the static ComponentActivity.a with the activity. Messages are
                    // compared with TextUtils.equals, so an exception with a null message never
                    // matches and is always rethrown.
                    ComponentActivity.a(target as ComponentActivity)
                } catch (e: IllegalStateException) {
                    // Only this exact message is swallowed; any other IllegalStateException is
                    // rethrown.
                    if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) {
                        throw e
                    }
                } catch (e: NullPointerException) {
                    // Only a null-handler NPE with exactly this message is ignored; every other
                    // NullPointerException propagates.
                    if (!TextUtils.equals(
                            e.message,
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                        )
                    ) {
                        throw e
                    }
                }
            }
            2 -> {
                (target as com.google.android.gms.common.api.internal.j0_2).g()
            }
            3 -> {
                val wrapper = target as g6.i
                // Kind 3 reaches the client through the wrapper's b field and disconnects it with
                // a message built from the client's runtime class name. For example, a client
                // whose class is named Foo yields "Foo disconnecting because it was signed out."
                val client = (wrapper.b as com.google.android.gms.common.api.internal.j0_2).b
                client.disconnect(
                    "${client.javaClass.name} disconnecting because it was signed out."
                )
            }
            4 -> {
                (target as com.google.android.gms.common.api.internal.z0).g.n(com.google.android.gms.common.b_2(4))
            }
            5 -> {
                val dialogFragment = target as DialogFragment
                // Kind 5 calls the fragment's dismiss listener directly with the dialog held in
                // mDialog at the moment this runs.
                dialogFragment.mOnDismissListener.onDismiss(dialogFragment.mDialog)
            }
            6 -> {
                (target as e3.j_2).d()
            }
            7 -> {
                (target as FragmentManager).execPendingActions(true)
            }
            8 -> {
                (target as f7.w0_2).a.B()
            }
            9 -> {
                // Kind 9 unpacks the wrapper: c leads to the service, a is only logged as the
                // background timestamp, and b is the value passed to appMeasurement.a.
                val wrapper = target as t3_2
                val holder = wrapper.c
                val elapsed = wrapper.a
                val millis = wrapper.b

                val service = holder.c as q3_2
                service.i()
                val appMeasurement = service.w
                service.zzj().c0.b("Application going to the background")
                service.g().j0.a(true)
                service.i()
                // service.e is set to true before either ordering of the measurement steps, so it
                // is already true when they run.
                service.e = true
                val config = service.b as q1_2
                if (!config.w.w()) {
                    // Flag G0 only changes the order of the two steps; both are skipped when
                    // config.w.w() is true.
                    if (config.w.t(null, f7.w_2.G0)) {
                        appMeasurement.a(millis, false, false)
                        appMeasurement.c.a()
                    } else {
                        appMeasurement.c.a()
                        appMeasurement.a(millis, false, false)
                    }
                }
                service.zzj().Z.c("Application backgrounded at: timestamp_millis", elapsed)
            }
            10 -> {
                // Kind 10 builds the service's components in a fixed order. Each new component has
                // n() called on it before it is stored, and after that come stale-row cleanup,
                // clock seeding and finally B().
                val service = target as f4_2
                service.zzl().i()
                service.X = f7.d1_2(service)
                val mgr = f7.j_2(service).also { it.n() }
                service.c = mgr
                val files = service.N()
                val source = service.a
                Preconditions.checkNotNull(source)
                // If source is null, checkNotNull throws NullPointerException and files.e stays
                // unassigned; none of the components below are created in that case.
                files.e = source

                val p3 = p3_2(service).also { it.n() }
                service.y = p3
                val r4 = r4_2(service).also { it.n() }
                service.f = r4
                val z2 = z2_2(service).also { it.n() }
                service.x = z2
                val z3 = z3_2(service).also { it.n() }
                service.e = z3
                // d is the only component built here without an n() call, and it is not counted in
                // any way by this code.
                service.d = f7.w0_2(service)

                // A count mismatch is only logged; setup still completes and Z is set.
                if (service.g0 != service.h0) {
                    service.zzj().w.d(
                        "Not all upload components initialized",
                        service.g0,
                        service.h0
                    )
                }
                service.Z = true

                service.zzl().i()
                val db = service.c
                // f4_2.q is called on each value read back from service.c before that value is
                // used.
                f4_2.q(db)
                db.l0()
                val store = service.c
                f4_2.q(store)
                store.i()
                store.m()
                if (store.Q()) {
                    val staleAge = f7.w_2.f0
                    // A threshold of zero disables cleanup. Otherwise rows off by more than the
                    // threshold in either direction are deleted, e.g. threshold 1000, now 5000:
                    // 3500 and 6500 go, 4500 stays.
                    if ((staleAge.a(null) as Long) != 0L) {
                        // The threshold is bound as text and turned back into a number by cast(?
                        // as integer) inside the SQL, so the comparison with the absolute
                        // difference is numeric.
                        val sql = store.p()
                        val now = (store.b as q1_2).c0.javaClass.let { System.currentTimeMillis() }
                        val deleted = sql.delete(
                            "trigger_uris",
                            "abs(timestamp_millis - ?) > cast(? as integer)",
                            arrayOf(now.toString(), staleAge.a(null).toString())
                        )
                        // delete returns the number of rows removed, so the debug line appears
                        // only when at least one row was deleted.
                        if (deleted > 0) {
                            store.zzj().d0.c("Deleted stale trigger uris. rowsDeleted", deleted)
                        }
                    }
                }

                // The clock is seeded with the current time only while it still reads zero.
                if (service.y.x.a() == 0L) {
                    val clock = service.y.x
                    (service.zzb() as p6.b_2).javaClass
                    clock.b(System.currentTimeMillis())
                }
                // B() runs last, after every component exists and Z is true.
                service.B()
            }
            11 -> {
                val service = target as q1_2
                val db = service.Y
                q1_2.d(db)
                db.i()
                // The worker thread starts only when n0() returns exactly 1; any other value is
                // logged as not eligible.
                if (db.n0() == 1L) {
                    val channel = service.e0
                    q1_2.b(channel)
                    // The p1_2 built with 3 has its b set to the channel before the thread starts,
                    // so the new thread sees the channel. It runs on a plain new Thread rather
                    // than on an executor.
                    val worker = p1_2(3)
                    worker.b = channel
                    Thread(worker).start()
                } else {
                    val p3 = service.y
                    q1_2.c(p3)
                    p3.z.b("registerTrigger called but app not eligible")
                }
            }
            12 -> {
                // Kind 12 repopulates the action bar's menu through the window callback, using
                // panel id 0 for both calls.
                val actionBar = target as ToolbarActionBar
                val callback = actionBar.mWindowCallback
                val menu = actionBar.getMenu()
                val builder = menu as? MenuBuilder
                // stopDispatchingItemsChanged() and startDispatchingItemsChanged() bracket the rebuild, and
                // the latter sits in finally so it runs even if a callback throws.
                builder?.stopDispatchingItemsChanged()
                try {
                    // The menu is cleared first so the callbacks always start from an empty menu
                    // and never add to old items.
                    menu.clear()
                    // If either callback declines, the menu is cleared again so no partial items
                    // remain.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    builder?.startDispatchingItemsChanged()
                }
            }
            13 -> {
                // One auto-scroll step; reposts itself while scrolling goes on.
                val helper = target as ListViewAutoScrollHelper
                // Kind 13 performs a single auto-scroll step. mTarget is the list that receives
                // the cancel event and is used to repost this step.
                val list = helper.mTarget
                val scroller = helper.mScroller
                if (helper.mAnimating) {
                    // mNeedsReset marks the first step after a start; the scroller's times are reset
                    // once here.
                    if (helper.mNeedsReset) {
                        helper.mNeedsReset = false
                        val startTime = AnimationUtils.currentAnimationTimeMillis()
                        scroller.mStartTime = startTime
                        // An mStopTime of -1 means no stop has been requested. The end check below
                        // needs mStopTime > 0, so until a stop time is set, only shouldAnimate()
                        // can end the scroll.
                        scroller.mStopTime = -1L
                        // mDeltaTime starts at the start time, so the first step measures its
                        // elapsed time from the start instead of from zero; this also keeps the
                        // zero check below from firing.
                        scroller.mDeltaTime = startTime
                        scroller.mStopValue = 0.5f
                    }
                    // Scrolling ends once the stop deadline mStopTime + mEffectiveRampDown has passed or
                    // shouldAnimate() reports it cannot go on; no repost happens then.
                    if (scroller.mStopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.mStopTime + scroller.mEffectiveRampDown || !helper.shouldAnimate()) {
                        helper.mAnimating = false
                    } else {
                        if (helper.mNeedsCancel) {
                            helper.mNeedsCancel = false
                            val now = SystemClock.uptimeMillis()
                            // Action 3 is ACTION_CANCEL, sent once (mNeedsCancel is cleared) so the list
                            // drops its own touch handling while auto-scrolling.
                            val cancel = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0)
                            list.onTouchEvent(cancel)
                            cancel.recycle()
                        }
                        if (scroller.mDeltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val current = AnimationUtils.currentAnimationTimeMillis()
                        val value = scroller.getValueAt(current)
                        // elapsed is measured from the previous step or from the reset, and
                        // mDeltaTime moves forward to now so the next step counts only its own
                        // frame.
                        val elapsed = current - scroller.mDeltaTime
                        scroller.mDeltaTime = current
                        // The factor 4v − 4v² peaks at 1 for v = 0.5; e.g. 16 ms elapsed, v = 0.5,
                        // mTargetVelocityY = 10 gives 160 px, truncated toward zero.
                        val delta = (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.mTargetVelocityY).toInt()
                        helper.f0.scrollListBy(delta)
                        // Reposting on the next animation frame keeps the steps going until mAnimating
                        // is cleared.
                        list.postOnAnimation(this)
                    }
                }
            }
            14 -> {
                val wrapper = target as ra.g_2
                // Kind 14 reads the runner from the wrapper's d field and the Handler from its b
                // field.
                val runner = wrapper.d as h0.b_2
                // getAndSet(null) lets only one caller see the pending value, so callbacks are
                // removed once.
                val pending = runner.a.getAndSet(null)
                if (pending != null) {
                    (wrapper.b as Handler).removeCallbacks(runner)
                }
            }
            15 -> {
                try {
                    // Kind 15 drains the executor through workOnQueue. RuntimeExceptions thrown by
                    // tasks are already caught and logged there, so only Errors reach the catch
                    // below.
                    workOnQueue()
                } catch (e: Error) {
                    // On an Error the state is reset to 1 under the lock so the executor no longer
                    // reads as running (4), then the Error is rethrown.
                    synchronized((target as SequentialExecutor).mQueue) {
                        (target as SequentialExecutor).mWorkerRunningState = 1
                    }
                    throw e
                }
            }
            16 -> {
                (target as ListenableFuture<*>).cancel(true)
            }
            17 -> {
                val op = target as i0.o_2
                // Kind 17 only drops the two references held by the op and does nothing else.
                op.b = null
                op.a = null
            }
            18 -> {
                // Kind 18 acts as a timeout: it tries to fail the task with an IOException whose
                // message is "TIMEOUT".
                val e = IOException("TIMEOUT")
                val source = target as TaskCompletionSource<*>
                // trySetException fails if the task already completed; the warning is logged only
                // when the timeout wins.
                if (source.trySetException(e)) {
                    Log.w("Rpc", "No response")
                }
            }
            19 -> {
                // Runs ready tasks until none is left; after a failure the loop goes on in a new thread.
                while (true) {
                    val runner = target as TaskRunner
                    // A null task ends this loop and the thread's work.
                    val task = synchronized(runner) { runner.awaitTaskToRun() } ?: return
                    // The !! means a task returned without a queue throws NullPointerException
                    // here, before any logging or running.
                    val queue = task.queue!!
                    // The FINE check is made once per task, so the start line and the finish or
                    // failure line for that task are either all logged or none are.
                    val isDebug = TaskRunner.logger.isLoggable(Level.FINE)
                    val start: Long
                    if (isDebug) {
                        start = System.nanoTime()
                        h0.f_2.a(task, queue, "starting")
                    } else {
                        // start is -1 only when logging is off, and it is then never read.
                        start = -1L
                    }
                    try {
                        TaskRunner.a(runner, task)
                    } catch (e: Throwable) {
                        try {
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (isDebug) {
                                h0.f_2.a(
                                    task,
                                    queue,
                                    kotlin.jvm.internal.k_2.i(h0.f_2.p(System.nanoTime() - start), "failed a run in ")
                                )
                            }
                        }
                    }
                    if (isDebug) {
                        h0.f_2.a(
                            task,
                            queue,
                            kotlin.jvm.internal.k_2.i(h0.f_2.p(System.nanoTime() - start), "finished run in ")
                        )
                    }
                }
            }
            20 -> {
                val worker = target as Worker
                try {
                    // Kind 20 runs doWork on the current thread and completes mFuture with its
                    // result. Any Throwable, Errors included, becomes the future's exception
                    // instead of escaping run().
                    worker.mFuture.set(worker.doWork())
                } catch (t: Throwable) {
                    worker.mFuture.setException(t)
                }
            }
            21 -> {
                val wl = target as k7.a_2
                // The check with b(), the log line prefixed with wl.j and both release steps all
                // run under the lock on wl.a, so other code that holds that lock cannot interleave
                // with them.
                synchronized(wl.a) {
                    if (wl.b()) {
                        Log.e("WakeLock", "${wl.j} ** IS FORCE-RELEASED ON TIMEOUT **")
                        wl.d()
                        // d() may leave the lock held; if so, c is set to 1 and e() is called as a
                        // further release step.
                        if (wl.b()) {
                            wl.c = 1
                            wl.e()
                        }
                    }
                }
            }
            22 -> {
                val btn = target as u1_2
                // d0 is cleared before drawableStateChanged(), so the state refresh runs with it
                // already null.
                btn.d0 = null
                btn.drawableStateChanged()
            }
            23 -> {
                (target as Toolbar).showOverflowMenu()
            }
            24 -> {
                val layout = target as TextInputLayout
                // Kind 24 clicks the end icon as if it had been tapped, then jumps its drawables
                // straight to their current state so no state-change animation plays.
                val view = layout.endLayout.endIconView
                view.performClick()
                view.jumpDrawablesToCurrentState()
            }
            25 -> {
                val call = target as nd.b_2
                try {
                    // Any Throwable from vd.b_2.c() or from the stream steps goes to m on the call
                    // cast as od.i and does not escape run().
                    vd.b_2.c()
                    val stream = call.a
                    if (!stream.isClosed()) {
                        // Z is incremented only for an open stream, before d() runs.
                        stream.Z += 1L
                        stream.d()
                    }
                } catch (t: Throwable) {
                    (call as od.i).m(t)
                }
            }
            26 -> {
                val handle = target as nd.i0_2
                handle.a.f()
            }
            27 -> {
                (target as nd.o0_2).a.c()
            }
            28 -> {
                val wrapper = target as nd.e0_2
                val subchannel = wrapper.b as InternalSubchannel
                // The transport is read into a local before the two fields are cleared, and that
                // local is what gets shut down with UNAVAILABLE.
                val transport = subchannel.shutdownDueToUpdateTransport
                // shutdownDueToUpdateTask and shutdownDueToUpdateTransport are cleared before the
                // transport, held in a local, is shut down, so nothing reaches it through the subchannel.
                subchannel.shutdownDueToUpdateTask = null
                subchannel.shutdownDueToUpdateTransport = null
                transport.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"))
            }
            else -> {
                ((target as com.google.android.gms.common.i).a as p2_2).z()
            }
        }
    }

    /**
     * The second argument only selects this overload; the kind is fixed at 10.
     */
    constructor(target: f4_2, value: j4) : this(10) {
        this.target = target
    }

    /**
     * The Boolean only selects this overload; the kind is fixed at 8.
     */
    constructor(target: f7.w0_2, dummy: Boolean) : this(8) {
        this.target = target
    }

    /**
     * kind must match the type run() casts target to for that kind.
     */
    constructor(target: Any?, kind: Int) : this(kind) {
        this.target = target
    }

    /** Runs the queued tasks of the sequential executor in [target] until its queue is empty. */
    fun workOnQueue() {
        // running records whether this call has claimed the executor; it is claimed only once per
        // call.
        var running = false
        // interrupted accumulates across all tasks in this call, so an interrupt seen before any
        // task is still restored when the call ends.
        var interrupted = false
        try {
            while (true) {
                val executor = target as SequentialExecutor
                val task = synchronized(executor.mQueue) {
                    if (!running) {
                        // State 4 means another run already owns the queue, so this one exits
                        // without taking any task.
                        if (executor.mWorkerRunningState == 4) {
                            return
                        }
                        // mWorkerRunCount counts each time a run claims the executor.
                        executor.mWorkerRunCount += 1L
                        executor.mWorkerRunningState = 4
                        running = true
                    }
                    // poll returns null on an empty queue, and that null is what ends the run.
                    val polled = executor.mQueue.poll() as Runnable?
                    if (polled == null) {
                        executor.mWorkerRunningState = 1
                        // Going back to state 1 under the same lock that guards the queue lets a
                        // task added later start a fresh run.
                        return
                    }
                    polled
                }
                // The interrupt flag is cleared before each task so it does not leak into
                // unrelated tasks; any seen flag is remembered.
                interrupted = interrupted or Thread.interrupted()
                try {
                    // task.run() is called outside the queue lock, so other threads can enqueue
                    // tasks while it runs; this loop picks them up on the next pass.
                    task.run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from one task is logged and the loop goes on to the next
                    // task. Any other throwable leaves the loop with the state still at 4, which
                    // kind 15 resets to 1 for Errors.
                    h0.f_2.o(
                        "SequentialExecutor",
                        "Exception while executing runnable $task",
                        e
                    )
                }
            }
        } finally {
            // Restore the interrupt flag cleared while running tasks.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }
}
