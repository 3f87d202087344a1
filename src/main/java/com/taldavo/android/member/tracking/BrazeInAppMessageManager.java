package com.taldavo.android.member.tracking;

import com.braze.models.inappmessage.IInAppMessage;
import com.braze.models.inappmessage.MessageButton;
import com.braze.ui.inappmessage.InAppMessageOperation;
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener;

/**
 * Braze in-app message listener of the app. Until a screen asks to display now, an arriving
 * message is held back for that screen to show when it is ready; the screen listening is told
 * once what the member did with a displayed message.
 */
public class BrazeInAppMessageManager implements IInAppMessageManagerListener {

    public interface BrazeInAppMessageEventListener {
        void onInAppMessageClicked();

        void onInAppMessageClosed();

        void onInAppMessageDismissed();
    }

    private static final BrazeInAppMessageManager INSTANCE = new BrazeInAppMessageManager();

    private IInAppMessage inAppMessage;
    private boolean displayNow;
    private boolean outcomeReported;
    private BrazeInAppMessageEventListener listener;

    public static BrazeInAppMessageManager getInstance() {
        return INSTANCE;
    }

    public void setBrazeInAppMessageEventListener(BrazeInAppMessageEventListener listener) {
        this.listener = listener;
    }

    /** The message held back, or null. */
    public IInAppMessage getInAppMessage() {
        return inAppMessage;
    }

    public void setDisplayNow(boolean displayNow) {
        this.displayNow = displayNow;
    }

    @Override
    public InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage message) {
        if (!displayNow) {
            inAppMessage = message;
            return InAppMessageOperation.DISCARD;
        }
        if (message == inAppMessage) {
            inAppMessage = null;
        }
        outcomeReported = false;
        return InAppMessageOperation.DISPLAY_NOW;
    }

    @Override
    public boolean onInAppMessageClicked(IInAppMessage message) {
        if (isFirstOutcome()) {
            listener.onInAppMessageClicked();
        }
        return false;
    }

    @Override
    public boolean onInAppMessageButtonClicked(IInAppMessage message, MessageButton button) {
        if (isFirstOutcome()) {
            listener.onInAppMessageClosed();
        }
        return false;
    }

    @Override
    public void onInAppMessageDismissed(IInAppMessage message) {
        if (isFirstOutcome()) {
            listener.onInAppMessageDismissed();
        }
    }

    /** The listener hears one outcome per displayed message. */
    private boolean isFirstOutcome() {
        if (outcomeReported || listener == null) {
            return false;
        }
        outcomeReported = true;
        return true;
    }
}
