package com.google.android.m4b.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.m4b.maps.c.BaseProxy;
import com.google.android.m4b.maps.c.BaseStub;

/**
 * Renderer piece, minimal: the binder handle of a drawn polygon, as the click listeners of r/ pass
 * it on. The renderer that draws it is not part of this build, so the handle has no calls.
 */
public interface IPolygonDelegate extends IInterface {

  String DESCRIPTOR = "com.google.android.m4b.maps.model.internal.IPolygonDelegate";

  abstract class Stub extends BaseStub implements IPolygonDelegate {
    public Stub() {
      super(DESCRIPTOR);
    }

    public static IPolygonDelegate asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof IPolygonDelegate ? (IPolygonDelegate) local : new Proxy(binder);
    }
  }

  final class Proxy extends BaseProxy implements IPolygonDelegate {
    Proxy(IBinder remote) {
      super(remote, DESCRIPTOR);
    }
  }
}
