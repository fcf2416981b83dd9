/*
 * Creates the map view's remote delegate lazily through the DeferredLifecycleHelper flow, using
 * the context and optional GoogleMapOptions given at construction. Only the delegate-created
 * listener, set through a(), is needed before zza can create it. Callbacks handed to zzb while no
 * delegate exists are queued in zze. Once the delegate exists they are passed to getMapAsync and
 * the queue is cleared.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the map view delegate once a listener is set, and queues map callbacks until the
 * delegate exists.
 */
@VisibleForTesting
final class zzah extends DeferredLifecycleHelper<zzag> {

  private final ViewGroup zzb;
  private final Context zzc;
  private final List<OnMapReadyCallback> zze = new ArrayList<>();
  @Nullable
  private final GoogleMapOptions zzd;
  protected OnDelegateCreatedListener<zzag> a;

  @VisibleForTesting
  zzah(ViewGroup viewGroup, Context context, @Nullable GoogleMapOptions options) {
    this.zzb = viewGroup;
    this.zzc = context;
    this.zzd = options;
  }

  @Override
  protected final void a(OnDelegateCreatedListener<zzag> delegateCreatedListener) {
    this.a = delegateCreatedListener;
    zza();
  }

  public final void zza() {
    if (a == null) {
      return;
    }
    // Skips creation whenever getDelegate() already returns a delegate, so a repeated a() call
    // does not build a second view delegate.
    if (getDelegate() != null) {
      return;
    }
    try {
      MapsInitializer.initialize(zzc);
      IMapViewDelegate delegate =
          zzca.zza(zzc).zze(ObjectWrapper.wrap(zzc), zzd);
      if (delegate != null) {
        a.onDelegateCreated(new zzag(zzb, delegate));
        // Add any pending OnMapReadyCallbacks.
        for (OnMapReadyCallback mapReadyCallback : zze) {
          // Reads getDelegate() right after the listener call, so it depends on the listener
          // having stored the new delegate.
          getDelegate().getMapAsync(mapReadyCallback);
        }
        zze.clear();
      }
    } catch (RemoteException e) {
      // Remote failures surface as the unchecked RuntimeRemoteException. A missing Play services
      // install is swallowed, which leaves the delegate null and the queue intact for a later
      // call.
      throw new RuntimeRemoteException(e);
    } catch (GooglePlayServicesNotAvailableException e) {
      // Ignore
    }
  }

  public final void zzb(OnMapReadyCallback mapReadyCallback) {
    if (getDelegate() != null) {
      getDelegate().getMapAsync(mapReadyCallback);
    } else {
      zze.add(mapReadyCallback);
    }
  }
}
