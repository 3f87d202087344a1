/*
 * Drives IntakeTechCheckViewModel directly. Passing the open check marks it and opens the next
 * one, failing marks it and keeps it open, and tapping the open check collapses everything. Each
 * check's list index matches its Type ordinal, as get(0) for CAMERA shows.
 */
package com.taldavo.android.member.mvvm.techcheck.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean;
import com.taldavo.android.member.mvvm.techcheck.model.Type;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 26: the tech check walks through camera, microphone, speaker and internet. A passed test
 * opens the next one; a failed one stays open with its advice; tapping the open one closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntakeTechCheckViewModelTest {

    @Test
    public void answersMoveThroughTheTests() {
        IntakeTechCheckViewModel viewModel = new IntakeTechCheckViewModel(RuntimeEnvironment.getApplication());
        // Opens the first check by hand so the walk starts from a known expanded position.
        viewModel.getExpandedPositionLiveData().setValue(Type.CAMERA.ordinal());

        viewModel.onUpdateStatus(ThreeStateBoolean.TRUE, Type.CAMERA.ordinal());
        assertEquals(ThreeStateBoolean.TRUE, viewModel.getTechCheckLiveDataList().getValue().get(0).getState());
        assertEquals(Integer.valueOf(Type.MICROPHONE.ordinal()), viewModel.getExpandedPositionLiveData().getValue());

        // A FALSE answer keeps MICROPHONE, at ordinal 1, open instead of moving on to the next
        // check.
        viewModel.onUpdateStatus(ThreeStateBoolean.FALSE, Type.MICROPHONE.ordinal());
        assertEquals(ThreeStateBoolean.FALSE, viewModel.getTechCheckLiveDataList().getValue().get(1).getState());
        assertEquals(Integer.valueOf(Type.MICROPHONE.ordinal()), viewModel.getExpandedPositionLiveData().getValue());

        viewModel.onExpandCollapse(Type.MICROPHONE.ordinal());
        // -1 means no check is open once the open one is tapped again.
        assertEquals(Integer.valueOf(-1), viewModel.getExpandedPositionLiveData().getValue());
    }
}
