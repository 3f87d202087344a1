package com.google.android.m4b.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.m4b.maps.c.BaseProxy;
import com.google.android.m4b.maps.c.BaseStub;

/**
 * Renderer piece, minimal: the binder handle of a drawn marker, as the click listeners of r/ pass
 * it on. The renderer that draws it is not part of this build, so the handle has no calls.
 */
public interface IMarkerDelegate extends IInterface {

  String DESCRIPTOR = "com.google.android.m4b.maps.model.internal.IMarkerDelegate";

  abstract class Stub extends BaseStub implements IMarkerDelegate {
    public Stub() {
      super(DESCRIPTOR);
    }

    public static IMarkerDelegate asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof IMarkerDelegate ? (IMarkerDelegate) local : new Proxy(binder);
    }
  }

  final class Proxy extends BaseProxy implements IMarkerDelegate {
    Proxy(IBinder remote) {
      super(remote, DESCRIPTOR);
    }
  }
}
