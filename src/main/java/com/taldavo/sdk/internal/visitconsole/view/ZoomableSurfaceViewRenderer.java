/*
 * WebRTC surface renderer with touch control of the shown video. Pinching zooms the view between
 * 1x and 1.75x, dragging pans it within the overflow of the zoomed content, and double-tapping
 * cycles the renderer's scaling type. onTouchEvent feeds every event to a ScaleGestureDetector and
 * a GestureDetector, whose inner-class listeners share the scale, translation and size fields. The
 * scaling flag set by the scale listener stops panning during a pinch. Both listeners recentre
 * through resetTranslation, and zoom and pan use the view's own scale and translation properties.
 */
package com.taldavo.sdk.internal.visitconsole.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.taldavo.sdk.internal.util.Logger;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class ZoomableSurfaceViewRenderer extends SurfaceViewRenderer {
    private static final String TAG = ZoomableSurfaceViewRenderer.class.getName();

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private EglBase eglBase;

    /**
     * Starts balanced and changes only on double tap; it also decides which height onScroll treats
     * as the content height.
     */
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    /**
     * Current zoom factor, kept within 1 to 1.75 by onScale.
     */
    private float scale = 1f;
    /**
     * Pinch factor from the previous applied onScale call, or 0 when none has been applied since
     * the last reset.
     */
    private float lastScaleFactor = 0;
    /**
     * True between onScaleBegin and onScaleEnd; onScroll ignores drags while it is set.
     */
    private boolean scaling = false;
    /**
     * Accumulated pan in pixels, kept as doubles so that small drag steps add up before they are
     * written to the view's float translation.
     */
    private double translationX = 0, translationY = 0;

    /**
     * Taken from the display size on the first drag and reused afterwards, even if the display
     * size changes.
     */
    private double viewWidth = 0, viewHeight = 0;
    private double scaledContentHeight = 0;
    private double scaledContentWidth = 0;

    private class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Cycles balanced, then fill, then fit, then back to balanced, and recentres the view; the
         * zoom factor is kept. Returning true consumes the double tap.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // based on current scale rendering mode, shift to the next mode on on double tap
            switch (scalingType) {
                case SCALE_ASPECT_BALANCED:
                    scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
                    break;
                case SCALE_ASPECT_FILL:
                    scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
                    break;
                case SCALE_ASPECT_FIT:
                default:
                    scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
                    break;
            }
            Logger.debug("VIDEO", getLogTag(), "toggleVideoScalingType - videoScalingType=" + scalingType.toString());

            setScalingType(scalingType);

            //center the view when changing scaling type so that device does not get lost
            resetTranslation();

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            //allow for scrolling when viewable area is larger than frame
            if (!scaling) {
                if (viewHeight == 0 && viewWidth == 0) {
                    viewWidth = getDisplay().getWidth();
                    viewHeight = getDisplay().getHeight();
                }
                //set up the scaled content height specific to scaling type
                switch (scalingType) {
                    case SCALE_ASPECT_BALANCED:
                        scaledContentHeight = viewHeight / 2;
                        break;
                    case SCALE_ASPECT_FILL:
                        scaledContentHeight = viewHeight;
                        break;
                    case SCALE_ASPECT_FIT:
                        scaledContentHeight = ZoomableSurfaceViewRenderer.this.getHeight();
                        break;
                }

                //content width is the width of the view for all scale types
                if (scaledContentWidth == 0) {
                    scaledContentWidth = ZoomableSurfaceViewRenderer.this.getWidth();
                }

                // For example, with display and view both 1080 wide and a scale of 1.5,
                // scaledVideoWidth is 1620, so maxTranslationX is (1620 − 1080) / 2 = 270.
                double scaledVideoWidth = scaledContentWidth * scale;
                double scaledVideoHeight = scaledContentHeight * scale;

                // the content may move by half of its overflow in either direction
                double maxTranslationX = ((scaledVideoWidth - viewWidth)) / 2;
                double maxTranslationY = ((scaledVideoHeight - viewHeight)) / 2;

                // A drag step shrinks with the zoom. With the numbers above, a distanceX of 10
                // moves translationX by −10 × 1080 / 1620 ≈ −6.67. The sign flips because
                // distanceX is the previous position minus the current one.
                translationX += -(distanceX * viewWidth) / scaledVideoWidth;
                translationY += -(distanceY * viewHeight) / scaledVideoHeight;

                // A new value is applied only inside ±max; outside that range the view stays put
                // while the accumulated value keeps changing. At scale 1 with content as wide as
                // the display, max is 0, so only an exact 0 passes.
                if (translationX >= -maxTranslationX && translationX <= maxTranslationX) {
                    setTranslationX((float) translationX);
                }
                if (translationY >= -maxTranslationY && translationY <= maxTranslationY) {
                    setTranslationY((float) translationY);
                }

                Logger.debug("VIDEO", getLogTag(), "translating view - x: "
                        + maxTranslationX + " y: " + maxTranslationY);
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private void applyScaleAndTranslation() {
            Logger.debug("VIDEO", getLogTag(), "applying scale and translation");
            ZoomableSurfaceViewRenderer.this.setScaleX(scale);
            ZoomableSurfaceViewRenderer.this.setScaleY(scale);
            ZoomableSurfaceViewRenderer.this.invalidate();
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            //check to see if this was a 'scaling in' or 'scaling out' event
            //if direction has not changed, apply scale and translations
            if (0 == lastScaleFactor || Math.signum(scaleFactor - 1f) == Math.signum(lastScaleFactor - 1f)) {
                scale *= scaleFactor;
                scale = Math.max(1f, Math.min(scale, 1.75f)); //set max scaling as 175%
                lastScaleFactor = scaleFactor;

                applyScaleAndTranslation();
            } else { //if direction has changed, do nothing, but reset the scale factor
                // Otherwise this step's change is dropped and the stored factor is cleared.
                lastScaleFactor = 0;
            }

            Logger.debug("VIDEO", getLogTag(), "scaling view - scaleFactor= " + scale);
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            super.onScaleBegin(detector);
            Logger.debug("VIDEO", getLogTag(), "starting view scaling");
            scaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            Logger.debug("VIDEO", getLogTag(), "ending view scaling");

            scaling = false;

            // Ending a pinch below the 1.75 cap recentres the view; only a pinch that ends at the
            // cap keeps the current pan.
            if (1.75f != scale) {
                resetTranslation();
            }
        }
    }

    /**
     * eglBase must be non-null, since initRenderer reads its context right away.
     */
    public ZoomableSurfaceViewRenderer(Context context, EglBase eglBase) {
        super(context);
        this.eglBase = eglBase;
        initRenderer();

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Logger.debug("VIDEO", TAG, "ZoomableSurfaceViewRenderer touched");

        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);

        // Returning true keeps this view receiving the rest of each gesture. Both detectors see
        // every event, so pinches and drags are tracked together.
        return true;
    }

    /**
     * Static accessor that the inner listener classes use for log lines.
     */
    static String getLogTag() {
        return TAG;
    }

    /**
     * Clears both the accumulators and the view's applied translation, so the next drag starts
     * from the centre.
     */
    private void resetTranslation() {
        translationY = 0;
        translationX = 0;
        ZoomableSurfaceViewRenderer.this.setTranslationX(0);
        ZoomableSurfaceViewRenderer.this.setTranslationY(0);
        Logger.debug("VIDEO", getLogTag(), "centering view");
    }

    /**
     * Initialises the renderer on the shared EGL context with no renderer event callbacks, enables
     * the hardware scaler and applies the current scaling type. The gesture detectors are created
     * last.
     */
    public void initRenderer() {
        Logger.debug("VIDEO", TAG, "initializing ZoomableSurfaceViewRenderer");
        init(eglBase.getEglBaseContext(), null);
        setEnableHardwareScaler(true);
        setScalingType(scalingType);

        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureListener());
        gestureDetector = new GestureDetector(getContext(), new ZoomGestureListener());
    }
}
