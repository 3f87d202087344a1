/*
 * Connects fragment lifecycle calls to a Street View controller that is only built once the view
 * is created. Options come from onInflate, or else from saved state or defaults in onCreate.
 * onCreateView then builds the controller through ControllerFactory and replays any readiness
 * callbacks queued before it existed. Later lifecycle calls are passed on to the controller, and
 * on API levels above 23 onStart and onStop take over resume and pause through the paused flag.
 * The expected order is onInflate (optional), onCreate, onCreateView, then the rest.
 */
package com.google.android.m4b.maps.streetview;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.m4b.maps.StreetViewPanoramaOptions;
import com.google.android.m4b.maps.internal.BundleUtil;
import com.google.android.m4b.maps.internal.IOnStreetViewPanoramaReadyCallback;
import com.google.android.m4b.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.m4b.maps.internal.StreetViewPanoramaFragmentDelegateStub;
import com.google.android.m4b.maps.util.LogUtil;
import com.google.android.m4b.maps.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class StreetViewPanoramaFragmentDelegate extends StreetViewPanoramaFragmentDelegateStub {
  private static final String TAG = StreetViewPanoramaFragmentDelegate.class.getSimpleName();

  private final ControllerFactory factory;
  private final ContextManager contextManager;
  private final int sdkVersion;
  /**
   * Callbacks registered while no controller exists; onCreateView drains them in registration
   * order.
   */
  private final List<IOnStreetViewPanoramaReadyCallback> pendingCallbacks;
  private StreetViewPanoramaOptions options;
  private StreetViewPanoramaController controller;
  /**
   * Set by onStart on API levels above 23 and cleared by onStop; while set, onResume and onPause
   * skip the controller.
   */
  private boolean paused;

  /**
   * Holds the support flag, context manager and dependencies so that a controller can later be
   * built from the options alone.
   */
  static class ControllerFactory {
    final boolean supported;
    final ContextManager contextManager;
    final StreetViewDependencies dependencies;

    ControllerFactory(boolean supported, ContextManager contextManager,
        StreetViewDependencies dependencies) {
      this.supported = supported;
      this.contextManager = contextManager;
      this.dependencies = dependencies;
    }

    public StreetViewPanoramaController createController(StreetViewPanoramaOptions panoOptions) {
      return StreetViewPanoramaController.create(panoOptions, supported, contextManager, dependencies);
    }
  }

  private StreetViewPanoramaFragmentDelegate(ControllerFactory factory,
      ContextManager contextManager, int sdkVersion) {
    this.factory = Preconditions.checkNotNull(factory, "factory");
    this.contextManager = Preconditions.checkNotNull(contextManager, "contextManager");
    this.sdkVersion = sdkVersion;
    this.pendingCallbacks = new ArrayList<IOnStreetViewPanoramaReadyCallback>();
    this.paused = false;
  }

  /**
   * Creates a delegate whose StreetViewPanoramaController is only built
   * once the fragment's view is created.
   */
  public static StreetViewPanoramaFragmentDelegate create(ContextManager contextManager,
      StreetViewDependencies dependencies) {
    // Support is read once here; the factory keeps this value for every controller it builds.
    boolean supported = contextManager.isSupported();
    return new StreetViewPanoramaFragmentDelegate(
        new ControllerFactory(supported, contextManager, dependencies),
        contextManager,
        Build.VERSION.SDK_INT);
  }

  @Override
  public final void onResume() {
    if (!paused) {
      controller.onResume();
    }
  }

  @Override
  public final void onPause() {
    if (!paused) {
      controller.onPause();
    }
  }

  @Override
  public final void onDestroyView() {
    // Destroys the controller here only if its lifetime ends with the view; otherwise it is kept,
    // and the next onCreateView reuses its view.
    if (controller.shouldDestroyWithView()) {
      controller.onDestroy();
      controller = null;
      contextManager.release();
    }
  }

  @Override
  public final void onDestroy() {
    if (controller != null) {
      controller.onDestroy();
      controller = null;
    }
    // Once options is cleared, a later onCreate without inflate options falls back to the saved
    // bundle or to defaults.
    options = null;
    contextManager.release();
  }

  /**
   * Returns whether the StreetViewPanoramaController has been created and set.
   */
  @Override
  public final boolean isReady() {
    return controller != null;
  }

  @Override
  public final void onStart() {
    // Example: on API 24, onStart sets paused and resumes the controller, so the following
    // onResume does nothing; onStop then clears the flag and pauses the controller.
    if (sdkVersion > 23) {
      paused = true;
      controller.onResume();
    }
  }

  @Override
  public final void onStop() {
    if (paused) {
      paused = false;
      controller.onPause();
    }
  }

  @Override
  @Deprecated
  public final IStreetViewPanoramaDelegate getStreetViewPanorama() {
    return controller;
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    // Saved under the key that onCreate reads, so a recreated fragment keeps its options unless
    // onInflate supplies new ones.
    if (options != null) {
      BundleUtil.putParcelable(outState, "StreetViewPanoramaOptions", options);
    }
    if (controller != null) {
      controller.onSaveInstanceState(outState);
    }

    // Level 3 is the debug log level.
    if (LogUtil.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("onSaveInstanceState(%s):%s", outState, options));
    }
  }

  @Override
  public final void onInflate(IObjectWrapper activity,
      StreetViewPanoramaOptions streetViewOptions,
      Bundle savedInstance) {
    // Options from the layout take priority, because onCreate only looks further when this field
    // is null.
    this.options = streetViewOptions;
  }

  /**
   * Optional dependency: instance state.
   */
  @Override
  public final void onCreate(Bundle savedInstance) {
    // Options are chosen in this order: inflate options, then the saved bundle, then defaults.
    // Afterwards options is never null, which onCreateView depends on.
    if (options == null) {
      options =
          (StreetViewPanoramaOptions) BundleUtil.getParcelable(savedInstance, "StreetViewPanoramaOptions");
    }
    if (options == null) {
      options = new StreetViewPanoramaOptions();
    }

    if (LogUtil.isLoggable(TAG, 3)) {
      Log.d(TAG, String.format("onCreate(%s):%s", savedInstance, options));
    }
  }

  /**
   * Required dependency: options, optional dependency: instance state.
   */
  @Override
  public final IObjectWrapper onCreateView(IObjectWrapper inflater,
      IObjectWrapper container,
      Bundle savedInstance) {
    // The first call builds the controller, so onCreate must already have run to supply the
    // options.
    if (controller == null) {
      ObjectWrapper.unwrap(inflater);
      controller = factory.createController(options);
      controller.onCreate(savedInstance);
      View v = controller.getView();

      // Execute any pending advanced callbacks if necessary
      for (IOnStreetViewPanoramaReadyCallback callback : pendingCallbacks) {
        // Each queued callback is handed to the new controller; clearing the list afterwards stops
        // any callback from being passed on twice.
        controller.getStreetViewPanoramaAsync(callback);
      }
      pendingCallbacks.clear();
      return ObjectWrapper.wrap(v);
    } else {
      View v = controller.getView();
      // A View can have only one parent, so the kept view is detached from its old container
      // before it is returned for reattachment.
      ViewGroup parent = (ViewGroup) v.getParent();
      if (parent != null) {
        parent.removeView(v);
      }
      return ObjectWrapper.wrap(v);
    }
  }

  /**
   * If the controller is already available, it simply calls
   * controller.{@link StreetViewPanoramaController#getStreetViewPanoramaAsync(IOnStreetViewPanoramaReadyCallback)}
   * immediately. Otherwise the callback is queued and will be executed
   * when the controller is available in
   * {@link #onCreateView(IObjectWrapper,IObjectWrapper,Bundle)}.
   * @param callback fired when advanced callback events occur
   */
  @Override
  public final void getStreetViewPanoramaAsync(final IOnStreetViewPanoramaReadyCallback callback)  {
    // If onCreateView has not run yet, or a destroy call has dropped the controller, the callback
    // waits in the queue.
    if (controller != null) {
      controller.getStreetViewPanoramaAsync(callback);
    } else {
      pendingCallbacks.add(callback);
    }
  }

  /**
   * Low-memory events are not passed on to the controller.
   */
  @Override
  public final void onLowMemory() {
    // no-op
  }
}
