/*
 * Models one chat message with its sender details and parcels itself as a single Gson JSON string
 * that the CREATOR reads back. Identity rests only on the ordinal, which both equals and hashCode
 * use while ignoring every other field. The message text is stored encoded; getDecodedMessage
 * Base64-decodes it, runs the bytes through Utils.fromHtml and returns the string form, returning
 * an empty string when decoding fails.
 */
package com.taldavo.android.member.entities.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.taldavo.android.member.entities.user.Gender;
import com.taldavo.android.member.entities.user.UserType;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

public class ChatItem implements Parcelable {
    public static final String MSGTYPE_ASSISTANTENTER = "AssistantEnter";

    /**
     * Reads back the single JSON string written by writeToParcel; the message is still in its
     * encoded form afterwards.
     */
    public static final Parcelable.Creator<ChatItem> CREATOR = new Parcelable.Creator<ChatItem>() {
        public ChatItem createFromParcel(Parcel in) {
            Gson gson = new Gson();
            return gson.fromJson(in.readString(), ChatItem.class);
        }

        public ChatItem[] newArray(int size) {
            return new ChatItem[size];
        }
    };
    /**
     * Static, so Gson leaves it out when serializing an item.
     */
    private static final String LOG_TAG = ChatItem.class.getName();
    private String accountId;
    private String asstName;
    private String asstTitle;
    private String fullName;
    private Gender gender;
    /**
     * Gson uses the field name as the JSON key, so this travels as isProxyProvider even though its
     * setter is named setIsProxyProvider.
     */
    private boolean isProxyProvider;
    private String memberName;
    private String message;
    /**
     * Serialized under the key msgType, while its accessors are named getMessageType and
     * setMessageType.
     */
    private String msgType;
    private long ordinal;
    private String provFullName;
    private String provSpecialty;
    private boolean self;
    private String transferToProviderName;
    private String transferToProviderType;
    private UserType userType;

    @Override
    public boolean equals(Object o) {
        // Only the ordinal is compared, so two items with ordinal 7 but different text are equal,
        // and a list's contains or remove can match either; instanceof also makes a null argument
        // return false.
        return o instanceof ChatItem && this.ordinal == ((ChatItem) o).ordinal;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ordinal into 32 bits by XORing its high and low halves, the same scheme
        // as Long.hashCode; ordinal 0x100000001 gives 1 ^ 1 = 0, and equal ordinals always hash
        // alike.
        return (int) (ordinal ^ (ordinal >>> 32));
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAsstName() {
        return asstName;
    }

    public String getAsstTitle() {
        return asstTitle;
    }

    public String getDecodedMessage() {
        try {
            // The flags select the URL-safe alphabet with '-' and '_'; input that is not valid
            // Base64 throws IllegalArgumentException, which the catch below handles.
            byte[] decodedValue = Base64.decode(message, Base64.DEFAULT | Base64.URL_SAFE | Base64.NO_WRAP);
            // new String uses the platform default charset, which is UTF-8 on Android, before the
            // text is passed through Utils.fromHtml.
            return Utils.fromHtml(new String(decodedValue)).toString();
        } catch (IllegalArgumentException e) {
            // Only the failure is logged, not the message content.
            LogUtil.e(LOG_TAG, "Error decoding chat message");
        }
        // Reached only after a decoding failure, so callers get an empty string instead of an
        // exception.
        return "";
    }

    public String getFullName() {
        return fullName;
    }

    public Gender getGender() {
        return gender;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageType() {
        return msgType;
    }

    public long getOrdinal() {
        return ordinal;
    }

    public String getProvFullName() {
        return provFullName;
    }

    public String getProvSpecialty() {
        return provSpecialty;
    }

    public String getTransferToProviderName() {
        return transferToProviderName;
    }

    public String getTransferToProviderType() {
        return transferToProviderType;
    }

    public UserType getUserType() {
        return userType;
    }

    public boolean isProxyProvider() {
        return isProxyProvider;
    }

    public boolean isSelf() {
        return self;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAsstName(String asstName) {
        this.asstName = asstName;
    }

    public void setAsstTitle(String asstTitle) {
        this.asstTitle = asstTitle;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setIsProxyProvider(boolean isProxyProvider) {
        this.isProxyProvider = isProxyProvider;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(String msgType) {
        this.msgType = msgType;
    }

    public void setOrdinal(long ordinal) {
        this.ordinal = ordinal;
    }

    public void setProvFullName(String provFullName) {
        this.provFullName = provFullName;
    }

    public void setProvSpecialty(String provSpecialty) {
        this.provSpecialty = provSpecialty;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setTransferToProviderName(String transferToProviderName) {
        this.transferToProviderName = transferToProviderName;
    }

    public void setTransferToProviderType(String transferToProviderType) {
        this.transferToProviderType = transferToProviderType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        // Writes the whole item as one JSON string, the exact form the CREATOR parses, so any new
        // non-static field travels without extra parcel code.
        dest.writeString(gson.toJson(this));
    }
}
