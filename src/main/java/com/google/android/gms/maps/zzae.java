/*
 * Creates the map fragment's remote delegate lazily through the DeferredLifecycleHelper flow.
 * Creation needs both an activity, supplied through access$2500, and a delegate-created listener,
 * supplied through a(). Each of these calls zza, so they may arrive in either order. Callbacks
 * passed to zzb before the delegate exists are kept in zzd and replayed once it is created.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.app.Fragment;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the map fragment delegate once both an activity and a listener are set, and queues
 * map callbacks until the delegate exists.
 */
@VisibleForTesting
final class zzae extends DeferredLifecycleHelper<zzad> {

  private final List<OnMapReadyCallback> zzd = new ArrayList<>();
  private final Fragment zzb;
  Activity zzc;
  protected OnDelegateCreatedListener<zzad> a;

  @VisibleForTesting
  zzae(Fragment fragment) {
    this.zzb = fragment;
  }

  static void access$2500(zzae helper, Activity activity) {
    helper.zzc = activity;
    helper.zza();
  }

  @Override
  protected final void a(OnDelegateCreatedListener<zzad> delegateCreatedListener) {
    this.a = delegateCreatedListener;
    zza();
  }

  public final void zza() {
    // Returns quietly until both inputs are present, and skips creation whenever getDelegate()
    // already returns a delegate.
    if ((zzc == null) || (a == null)) {
      return;
    }
    if (getDelegate() != null) {
      return;
    }
    // If Play services is unavailable, nothing is created and the queue is kept, so a later zza
    // call can try again.
    try {
      MapsInitializer.initialize(zzc);
      IMapFragmentDelegate delegate = zzca.zza(zzc).zzd(ObjectWrapper.wrap(zzc));
      if (delegate != null) {
        // The replay loop reads getDelegate() right after this call, so it relies on the listener
        // having stored the new delegate.
        a.onDelegateCreated(
            new zzad(zzb, delegate));
        // Add any pending OnMapReadyCallbacks.
        for (OnMapReadyCallback mapReadyCallback : zzd) {
          getDelegate().getMapAsync(mapReadyCallback);
        }
        zzd.clear();
      }
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    } catch (GooglePlayServicesNotAvailableException e) {
      // Ignore
    }
  }

  public final void zzb(OnMapReadyCallback mapReadyCallback) {
    if (getDelegate() != null) {
      getDelegate().getMapAsync(mapReadyCallback);
    } else {
      zzd.add(mapReadyCallback);
    }
  }
}
