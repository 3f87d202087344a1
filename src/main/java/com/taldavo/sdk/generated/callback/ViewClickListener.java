package com.taldavo.sdk.generated.callback;

import android.view.View;

/**
 * Click listener that a binding generates for a lambda in its layout: it hands the click to the
 * binding with the id of the lambda.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final ViewClickHandler handler;
    private final int sourceId;

    public ViewClickListener(ViewClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onSendClicked(sourceId, view);
    }

    public interface ViewClickHandler {
        void onSendClicked(int sourceId, View view);
    }
}
