package com.taldavo.android.member.util;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

/**
 * 
 * Implements a rotation animation to emulate Dial in a Speaker Phone
 */
public class DialAnimation extends RotateAnimation
{

    private static final long DEFAULT_DURATION = 900;
    private static final int DEFAULT_SPIN_STEPS = 18;

    /**
     * Creates a rotation animation to emulate Dial in a Speaker Phone with the
     * default settings
     */
    public DialAnimation() {
	super(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
	        RotateAnimation.RELATIVE_TO_SELF, 0.5f);

	setRepeatMode(Animation.RESTART);
	setRepeatCount(Animation.INFINITE);
	setDuration(DEFAULT_DURATION);
	setInterpolator(new StepInterpolator(DEFAULT_SPIN_STEPS));
    }

    /**
     * Sets the step counts for the dialer
     * 
     * @param numStep
     *            the number of steps (e.g. 12)
     */
    public void setSteps(int numStep) {

	((StepInterpolator) getInterpolator()).setSteps(numStep);
    }

    class StepInterpolator implements Interpolator
    {

	public StepInterpolator(int numStep) {
	    setSteps(numStep);
	}

	float stepFloat;

	@Override
	public float getInterpolation(float input) {
	    return input - (input % stepFloat);
	}

	public void setSteps(int numStep) {
	    this.stepFloat = 1.0f / numStep;
	}

    }

}
