// Stand-in for the edna push SDK's message model, which is not served: the members
// NotificationService reads, parcelable as the service's intent carries it.
package com.edna.android.push_lite.repo.push.remote.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {

    private final String messageId;
    private final String shortMessage;

    public PushMessage(final String messageId, final String shortMessage) {
        this.messageId = messageId;
        this.shortMessage = shortMessage;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(messageId);
        dest.writeString(shortMessage);
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(final Parcel in) {
            return new PushMessage(in.readString(), in.readString());
        }

        @Override
        public PushMessage[] newArray(final int size) {
            return new PushMessage[size];
        }
    };
}
