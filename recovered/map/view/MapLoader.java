/*
 * Loads a map view delegate and tracks the work that waits for it, keeping its state in public
 * Object fields that are cast wherever they are used. initialize() runs a new InitCallback at once
 * when mapDelegate is set. Otherwise it queues the callback, initializes CameraUtils, gets a
 * creator from MapsInitializer and asks it for a map view delegate. A non-null delegate is wrapped
 * with the map view and passed to the created-delegate listener, then the waiting MapHolderArgs
 * are added to mapDelegate and their list is cleared. The getters reuse mapDelegate,
 * lifecycleDelegate and pendingCallbacks under store types. showGooglePlayUnavailableMessage is a
 * separate static helper that builds a fallback message inside a MapView.
 */
package map.view;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import util.Preconditions;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.zac;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.melvenex.app.MapHolderArgs;

import callback.ErrorResolutionClickListener;
import callback.InitCallback;
import callback.MapReadyCallback;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import loader.MapsInitializer;
import mapview.MapViewWrapper;
import proxy.MapViewDelegateProxy;
import proxy.MapsInitializerProxy;
import store.LocalStore;
import store.Persistence;
import sync.SyncEngine;

import java.util.ArrayList;
import java.util.LinkedList;

public final class MapLoader {
    /**
     * Copied from lifecycleDelegate inside initialize() and called once a map view delegate has
     * been created.
     */
    public Object onDelegateCreatedListener;
    public Object mapDelegate;
    public Object lifecycleDelegate;
    public Object mapView;
    public Object context;
    public Object mapOptions;
    /**
     * Cast to ArrayList<MapHolderArgs> when a delegate is created, so it must already hold such a
     * list by then; it is emptied after its entries are added.
     */
    public Object pendingReadyCallbacks;
    /**
     * Holds the LinkedList of queued InitCallbacks, created by the first initialize() call that
     * finds no map delegate.
     */
    public Object pendingCallbacks;

    /**
     * Adds the Google Play services status message to the map view, plus a button when a
     * resolution intent is available.
     */
    public static void showGooglePlayUnavailableMessage(MapView mapView) {
        GoogleApiAvailability gmsApiAvailability = GoogleApiAvailability.getInstance();
        Context context = mapView.getContext();
        // The status code is read once and drives the message text, the button text and the
        // resolution intent, so all three describe the same state.
        int connectionStatusCode = gmsApiAvailability.isGooglePlayServicesAvailable(context);
        String label = zac.zad(context, connectionStatusCode);
        String text = zac.zac(context, connectionStatusCode);

        LinearLayout layout = new LinearLayout(mapView.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
        mapView.addView(layout);

        TextView messageView = new TextView(mapView.getContext());
        messageView.setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));
        messageView.setText(label);
        layout.addView(messageView);

        // With a null intent no button is added, and only the message is shown.
        Intent intent = gmsApiAvailability.getErrorResolutionIntent(context, connectionStatusCode, null);

        if (intent != null) {
            Button button = new Button(context);
            button.setId(android.R.id.button1);
            button.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
            button.setText(text);
            layout.addView(button);
            button.setOnClickListener(new ErrorResolutionClickListener(context, intent));
        }
    }

    public LocalStore getLocalStore() {
        // Reads pendingCallbacks, the same field initialize() uses for its queue, and checks that
        // it is set before the cast.
        Preconditions.checkNotNull(this.pendingCallbacks, "localStore not initialized yet");
        return (LocalStore) this.pendingCallbacks;
    }

    public Persistence getPersistence() {
        Preconditions.checkNotNull(this.mapDelegate, "persistence not initialized yet");
        return (Persistence) this.mapDelegate;
    }

    public SyncEngine getSyncEngine() {
        Preconditions.checkNotNull(this.lifecycleDelegate, "syncEngine not initialized yet");
        return (SyncEngine) this.lifecycleDelegate;
    }

    /**
     * Runs the init callback right away if the map delegate exists; otherwise queues it and
     * tries to create the map delegate.
     */
    public void initialize() {
        InitCallback init = new InitCallback(this);
        if (this.mapDelegate != null) {
            init.run();
        } else {
            if (this.pendingCallbacks == null) {
                this.pendingCallbacks = new LinkedList();
            }
            ((LinkedList) pendingCallbacks).add(init);
            // onDelegateCreatedListener takes the listener in lifecycleDelegate before the map view is
            // created, so onDelegateCreated reaches it.
            this.onDelegateCreatedListener = (OnDelegateCreatedListener) this.lifecycleDelegate;
            if (this.mapDelegate == null) {
                try {
                    Context initContext = (Context) this.context;
                    // Locking on CameraUtils.class keeps two threads from running its init at the
                    // same time.
                    synchronized (CameraUtils.class) {
                        CameraUtils.init(initContext);
                    }

                    MapsInitializerProxy creator = MapsInitializer.getCreator((Context) this.context);
                    MapViewDelegateProxy mapViewDelegate = creator.createMapView(new MapReadyCallback((Context) this.context), (GoogleMapOptions) this.mapOptions);
                    // A null map view delegate leaves the queued callbacks and pending ready
                    // callbacks untouched.
                    if (mapViewDelegate != null) {
                        ((OnDelegateCreatedListener) onDelegateCreatedListener).onDelegateCreated(new MapViewWrapper((MapView) mapView, mapViewDelegate));

                        // mapDelegate is cast to MapViewWrapper in this loop, so it must hold one
                        // once the listener call above returns. With two waiting args, n is 2 and
                        // each gets addReadyCallback once before the clear.
                        ArrayList<MapHolderArgs> readyCallbacks = (ArrayList<MapHolderArgs>) this.pendingReadyCallbacks;
                        int n = readyCallbacks.size();
                        for (int j = 0; j < n; j++) {
                            MapHolderArgs readyCallback = readyCallbacks.get(j);
                            ((MapViewWrapper) mapDelegate).addReadyCallback(readyCallback);
                        }
                        ((ArrayList<MapHolderArgs>) this.pendingReadyCallbacks).clear();
                    }
                } catch (RemoteException e) {
                    // A RemoteException is rethrown wrapped in RuntimeRemoteException. A
                    // GooglePlayServicesNotAvailableException is caught and ignored, leaving the
                    // callback queued and mapDelegate unchanged.
                    throw new RuntimeRemoteException(e);
                } catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
                }
            }
        }
    }
}
