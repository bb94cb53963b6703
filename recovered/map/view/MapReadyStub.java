/*
 * Serves one of two binder callbacks, chosen by the constructor: type 0 answers map-ready with a
 * MapHolderArgs target, and type 1 answers map-click with a StationDeleteHandler target. zza
 * switches on callbackType and acts only on transaction code 1; other codes return false. On map
 * ready it stores the map in the shared googleMaps slot and writes 0 to three settings codes. If a
 * location permission is granted it enables location, then centres the camera. It also registers a
 * type-1 stub for clicks and sets a listener on the action view. On click it calls zzo on the
 * previous marker and stores a new marker at the tapped point. The one-element arrays googleMaps
 * and markers are the state the two stubs share.
 */
package map.view;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.LatLng;
import com.melvenex.app.ActionClickListener;
import com.melvenex.app.HomeFragment;
import com.melvenex.app.MapHolderArgs;
import com.melvenex.app.StationDeleteHandler;

import common.GoogleMapWrapper;
import compat.PermissionUtils;
import marker.AnimatedMarker;
import marker.Marker;
import marker.MarkerOptions;
import proxy.DelegateProxy;
import proxy.MapDelegateProxy;
import wrapper.ApiWrapper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Binder stub that handles either the map-ready or the map-click callback.
 */
public final class MapReadyStub extends zzb {
    /**
     * Holds a MapHolderArgs when callbackType is 0 and a StationDeleteHandler when it is 1; zza
     * casts it to match the type.
     */
    public final Object callbackTarget;
    /**
     * 0 selects the map-ready branch; the default branch handles 1 and any other value.
     */
    public final int callbackType;

    public MapReadyStub(MapHolderArgs handler) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
        this.callbackType = 0;
        this.callbackTarget = handler;
    }

    public MapReadyStub(StationDeleteHandler handler) {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
        this.callbackType = 1;
        this.callbackTarget = handler;
    }

    @Override
    public final boolean zza(int code, Parcel request, Parcel response, int flags) {
        switch (this.callbackType) {
            case 0: {
                boolean handled = false;
                if (code == 1) {
                    IBinder binder = request.readStrongBinder();
                    MapDelegateProxy mapDelegate = null;
                    // A null binder leaves mapDelegate null, so the wrapper gets a null delegate.
                    // A same-process binder returns its local interface, and any other binder is
                    // wrapped in a new proxy.
                    if (binder != null) {
                        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                        if (queryLocalInterface instanceof MapDelegateProxy) {
                            mapDelegate = (MapDelegateProxy) queryLocalInterface;
                        } else {
                            mapDelegate = new MapDelegateProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
                        }
                    }
                    zzc.zzd(request);
                    GoogleMapWrapper map = new GoogleMapWrapper(mapDelegate);
                    MapHolderArgs args = (MapHolderArgs) this.callbackTarget;
                    HomeFragment homeFragment = args.fragment;
                    GoogleMapWrapper[] googleMaps = args.maps;
                    AtomicReference locationRef = args.location;
                    Marker[] currentStationMarker = args.markers;
                    View actionView = args.actionView;
                    // The map goes into slot 0 before anything else, so the settings calls below,
                    // the click handler and the action listener all reach it through the same
                    // array.
                    googleMaps[0] = map;
                    ApiWrapper settings = map.getSettings();
                    settings.getClass();
                    // Each settings call writes 0 under its own code. A RemoteException is
                    // rethrown wrapped in RuntimeRemoteException.
                    try {
                        zza settingsDelegate = (DelegateProxy) settings.delegate;
                        Parcel data = settingsDelegate.zza();
                        data.writeInt(0);
                        settingsDelegate.zzc(18, data);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    // settings is fetched again from googleMaps[0] before each write, so each call
                    // has its own wrapper.
                    settings = googleMaps[0].getSettings();
                    settings.getClass();
                    try {
                        zza settingsDelegate = (DelegateProxy) settings.delegate;
                        Parcel data = settingsDelegate.zza();
                        data.writeInt(0);
                        settingsDelegate.zzc(3, data);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    settings = googleMaps[0].getSettings();
                    settings.getClass();
                    try {
                        zza settingsDelegate = (DelegateProxy) settings.delegate;
                        Parcel data = settingsDelegate.zza();
                        data.writeInt(0);
                        settingsDelegate.zzc(2, data);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }

                    // Either the fine or the coarse location permission is enough to enable the
                    // location layer.
                    if (PermissionUtils.checkSelfPermission(homeFragment.activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                            || PermissionUtils.checkSelfPermission(homeFragment.activity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                        googleMaps[0].enableLocation();
                    }

                    // The camera is set at zoom 10: a stored location at latitude 48.1 and
                    // longitude 11.5 gives LatLng(48.1, 11.5), and with no location it centres on
                    // (0, 0).
                    if (locationRef.get() != null) {
                        googleMaps[0].moveCamera(CameraUtils.newLatLngZoom(new LatLng(((Location) locationRef.get()).getLatitude(), ((Location) locationRef.get()).getLongitude()), 10.0F));
                    } else {
                        googleMaps[0].moveCamera(CameraUtils.newLatLngZoom(new LatLng(0.0, 0.0), 10.0F));
                    }

                    GoogleMapWrapper googleMap = googleMaps[0];
                    // The handler gets the same marker and map arrays, so clicks replace the
                    // marker in the slot the fragment also holds.
                    StationDeleteHandler handler = new StationDeleteHandler(homeFragment, currentStationMarker, googleMaps, 2);
                    zza mapProxy = (MapDelegateProxy) googleMap.delegate;
                    try {
                        // A new type-1 stub wraps the handler and is sent to the map delegate
                        // under code 28.
                        MapReadyStub clickStub = new MapReadyStub(handler);
                        Parcel data = mapProxy.zza();
                        zzc.zzg(data, clickStub);
                        mapProxy.zzc(28, data);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    // The listener shares googleMaps and locationRef, so it sees the stored map
                    // and the current location value.
                    actionView.setOnClickListener(new ActionClickListener(homeFragment, googleMaps, locationRef, 2));
                    response.writeNoException();
                    handled = true;
                }
                return handled;
            }
            default: {
                boolean handled = false;
                if (code == 1) {
                    // The position is read through LatLng.CREATOR and may be null; the null check
                    // comes after the haptic feedback and the call on the old marker.
                    LatLng latLng = (LatLng) zzc.zza(request, LatLng.CREATOR);
                    zzc.zzd(request);
                    StationDeleteHandler handler = (StationDeleteHandler) this.callbackTarget;
                    // These casts recover the fragment, the marker slot and the map slot from the
                    // handler's fields.
                    HomeFragment homeFragment = (HomeFragment) handler.adapter;
                    Marker[] currentMarker = (Marker[]) handler.item;
                    GoogleMapWrapper[] map = (GoogleMapWrapper[]) handler.dialog;
                    homeFragment.rootView.performHapticFeedback(6);

                    // On the first click the slot is still null, so no previous marker is touched.
                    if (currentMarker[0] != null) {
                        try {
                            currentMarker[0].delegate.zzo();
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                    }
                    GoogleMapWrapper googleMap = map[0];
                    MarkerOptions markerOptions = new MarkerOptions();
                    // An anchor of (0.5, 1.0) puts the bottom centre of the icon on the position,
                    // and the info window anchor of (0.5, 0.0) sits at its top centre.
                    markerOptions.anchorU = 0.5F;
                    markerOptions.anchorV = 1.0F;
                    markerOptions.visible = true;
                    markerOptions.flat = false;
                    markerOptions.rotation = 0.0F;
                    markerOptions.infoWindowAnchorU = 0.5F;
                    markerOptions.infoWindowAnchorV = 0.0F;
                    markerOptions.alpha = 1.0F;
                    markerOptions.collisionBehavior = 0;
                    Marker marker = null;
                    if (latLng == null) {
                        throw new IllegalArgumentException("latlng cannot be null - a position is required.");
                    } else {
                        markerOptions.position = latLng;
                        googleMap.getClass();

                        try {
                            zza mapProxy = (MapDelegateProxy) googleMap.delegate;
                            Parcel data = mapProxy.zza();
                            zzc.zze(data, markerOptions);
                            // Code 11 sends the options and returns a reply whose strong binder is
                            // the new marker delegate; the reply is recycled after that read.
                            Parcel reply = mapProxy.zzJ(11, data);
                            zzah markerDelegate = zzag.zzb(reply.readStrongBinder());
                            reply.recycle();
                            // A null marker delegate leaves marker null. A markerType of 1 gives
                            // an AnimatedMarker, and any other value gives a plain Marker.
                            if (markerDelegate != null) {
                                if (markerOptions.markerType == 1) {
                                    marker = new AnimatedMarker(markerDelegate);
                                } else {
                                    marker = new Marker(markerDelegate);
                                }
                            }
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        // The slot is overwritten even when marker is null, so a failed add leaves
                        // no marker for the next click to act on.
                        currentMarker[0] = marker;
                        response.writeNoException();
                        handled = true;
                    }
                }
                return handled;
            }
        }
    }
}
