/*
 * Wraps a list of chat items and parcels the whole list as one Gson JSON string, so each ChatItem
 * goes through Gson reflection rather than its own writeToParcel. The CREATOR parses that string
 * back into a new wrapper and list.
 */
package com.taldavo.android.member.entities.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class ChatItems implements Parcelable {

    public static final Parcelable.Creator<ChatItems> CREATOR = new Parcelable.Creator<ChatItems>() {
        public ChatItems createFromParcel(Parcel in) {
            Gson gson = new Gson();
            return gson.fromJson(in.readString(), ChatItems.class);
        }

        public ChatItems[] newArray(int size) {
            return new ChatItems[size];
        }
    };
    /**
     * Gson rebuilds this as an ArrayList when parsing, and a missing key leaves it null.
     */
    private List<ChatItem> chatItems;

    public List<ChatItem> getChatItems() {
        return chatItems;
    }

    public void setChatItems(List<ChatItem> chatItems) {
        this.chatItems = chatItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        dest.writeString(gson.toJson(this));
    }

}
