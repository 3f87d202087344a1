/*
 * Posts one chat message for an engagement and passes the returned chat items to the hosting
 * activity. newInstance keeps the engagement, the message text and the last known chat ordinal in
 * the arguments. sendRequest sends the message and ordinal as string parameters on a POST to the
 * engagement's addChatItem path. handleRestClientResult parses the answer with Gson into
 * ChatItems. The activity must implement OnChatItemAddedListener, and any other result goes to
 * handleRestClientError.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.chat.ChatItem;
import com.taldavo.android.member.entities.chat.ChatItems;
import com.taldavo.android.member.entities.vidyoEngagement.EngagementInfo;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the member's chat message; the answer holds the chat items after the given ordinal,
 * the new one included.
 */
public class AddChatItemResponderFragment extends RestClientResponderFragment {

    private static final String VIDYO_ENGAGEMENT_PATH = "/restws/mem/entities/vidyoEngagement/";
    private static final String ADD_CHAT_ITEM_PATH = "/addChatItem";
    private static final String ENGAGEMENT_INFO = "engagementInfo";
    private static final String MESSAGE = "message";
    private static final String CHAT_ORDINAL = "chatOrdinal";

    public interface OnChatItemAddedListener {
        void onChatItemAdded(List<ChatItem> chatItems);
    }

    public static AddChatItemResponderFragment newInstance(EngagementInfo engagementInfo, String message, Long chatOrdinal) {
        AddChatItemResponderFragment f = new AddChatItemResponderFragment();
        Bundle b = new Bundle();
        b.putParcelable(ENGAGEMENT_INFO, engagementInfo);
        b.putString(MESSAGE, message);
        // A null ordinal is stored as 0, because putLong takes a primitive long and unboxing null
        // would throw.
        b.putLong(CHAT_ORDINAL, chatOrdinal == null ? 0 : chatOrdinal);
        f.setArguments(b);
        return f;
    }

    public OnChatItemAddedListener getListener() {
        return (OnChatItemAddedListener) getActivity();
    }

    @Override
    public boolean showProgressDialog() {
        return false;
    }

    @Override
    public void handleRestClientResult(int statusCode, String response) {
        // Only 200 or 201 with a body counts as success. A success code with a null body goes to
        // handleRestClientError like any failure.
        if ((statusCode == 200 || statusCode == 201) && response != null) {
            ChatItems chatItems = new Gson().fromJson(response, ChatItems.class);
            // A null chatItems list is replaced with an empty ArrayList, so the listener gets a
            // list to iterate even when the answer held no items.
            getListener().onChatItemAdded(chatItems.getChatItems() == null
                    ? new ArrayList<ChatItem>() : chatItems.getChatItems());
        } else {
            handleRestClientError(statusCode, response);
        }
    }

    @Override
    public void sendRequest() {
        MemberAppData appData = MemberAppData.getInstance();
        Bundle args = getArguments();
        EngagementInfo engagementInfo = args.getParcelable(ENGAGEMENT_INFO);
        Bundle params = new Bundle();
        params.putString(MESSAGE, args.getString(MESSAGE));
        // The ordinal is sent as its decimal text: 42 becomes "42", and a null ordinal given to
        // newInstance becomes "0".
        params.putString(CHAT_ORDINAL, String.valueOf(args.getLong(CHAT_ORDINAL)));
        String path = VIDYO_ENGAGEMENT_PATH + engagementInfo.getEngagementId().getEncryptedId() + ADD_CHAT_ITEM_PATH;
        requestData(Utils.getOnlineCareBaseUrl(getActivity()), path, RestClientService.POST, appData.getAccountKey(), appData.getDeviceToken(), params);
    }
}
