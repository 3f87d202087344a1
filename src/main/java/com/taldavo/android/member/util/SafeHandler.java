package com.taldavo.android.member.util;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Provides memory-leak safety for non-static {@link Handler}s (i.e. {@link Handler}s that
 * belong to an {@link android.app.Activity}).
 * <p>
 * The target object is held through a {@link WeakReference}; messages are passed on to
 * {@link #safeHandleMessage(Message, Object)} only while the target has not been garbage-collected.
 * </p>
 * <h1>Usage</h1>
 * <ol>
 * <li>Create a subclass of {@link SafeHandler}</li>
 * <li>Implement the {@link #safeHandleMessage(Message, Object)} method to handle all the message events which needs to be wrapped</li>
 * </ol>
 * <pre class="prettyprint">
 * private static class TestHandler extends SafeHandler<TestActivity> {
 * private TestHandler(TestActivity activity) {
 *
 * super(activity);
 * }
 *
 * {@literal @}Override
 * protected void safeHandleMessage(final Message msg, final TestActivity activity) {
 * switch (msg.what) {
 * case MESSAGE_1:
 * activity.doSomething();
 * break;
 * case MESSAGE_2:
 * ...
 * </pre>
 */
public abstract class SafeHandler<T> extends Handler {

    private final WeakReference<T> weakReference;

    protected SafeHandler(T t) {
        weakReference = new WeakReference<>(t);
    }


    @Override
    public void handleMessage(Message msg) {
        T t = weakReference.get();

        if (t == null) {
            return;
        }

        safeHandleMessage(msg, t);
    }

    protected abstract void safeHandleMessage(Message msg, @NonNull T t);
}
