/*
 * Creates the Street View panorama fragment's remote delegate lazily through the
 * DeferredLifecycleHelper flow. The activity arrives through access$2500 and the delegate-created
 * listener through a(). Both call zza, which proceeds only when both are set and no delegate
 * exists yet. Panorama callbacks given to zzb earlier are held in zzd and sent to
 * getStreetViewPanoramaAsync right after creation.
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
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the Street View panorama fragment delegate once both an activity and a listener are
 * set, and queues panorama callbacks until the delegate exists.
 */
@VisibleForTesting
final class zzao extends DeferredLifecycleHelper<zzan> {

  private final List<OnStreetViewPanoramaReadyCallback> zzd = new ArrayList<>();
  private final Fragment zzb;
  Activity zzc;
  protected OnDelegateCreatedListener<zzan> a;

  @VisibleForTesting
  zzao(Fragment fragment) {
    this.zzb = fragment;
  }

  static void access$2500(zzao helper, Activity activity) {
    helper.zzc = activity;
    helper.zza();
  }

  @Override
  protected final void a(OnDelegateCreatedListener<zzan> delegateCreatedListener) {
    this.a = delegateCreatedListener;
    zza();
  }

  public final void zza() {
    if ((zzc == null) || (a == null)) {
      return;
    }
    if (getDelegate() != null) {
      return;
    }
    try {
      // MapsInitializer.initialize runs before the delegate is requested. A
      // GooglePlayServicesNotAvailableException from either call is caught below, which leaves the
      // queue unchanged for another attempt.
      MapsInitializer.initialize(zzc);
      IStreetViewPanoramaFragmentDelegate delegate =
          zzca.zza(zzc).zzj(ObjectWrapper.wrap(zzc));
      a.onDelegateCreated(new zzan(zzb, delegate));
      // Add any pending OnStreetViewPanoramaReadyCallbacks.
      for (OnStreetViewPanoramaReadyCallback panoramaReadyCallback : zzd) {
        // Uses getDelegate() right after the listener call, so the listener must have stored the
        // new delegate.
        getDelegate().getStreetViewPanoramaAsync(panoramaReadyCallback);
      }
      zzd.clear();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    } catch (GooglePlayServicesNotAvailableException e) {
      // Ignore
    }
  }

  /**
   * Forwards directly once a delegate exists. Before that, callbacks wait in zzd in arrival order.
   */
  public final void zzb(OnStreetViewPanoramaReadyCallback callback) {
    if (getDelegate() != null) {
      getDelegate().getStreetViewPanoramaAsync(callback);
    } else {
      zzd.add(callback);
    }
  }
}
