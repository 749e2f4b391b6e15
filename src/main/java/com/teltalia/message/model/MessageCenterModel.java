/*
 * Gson maps one message-centre entry onto these fields. isRead alone has a setter, so a list can
 * mark an entry read locally, while IMessageManager.setRead is the call that sends the change.
 */
package com.teltalia.message.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.teltalia.caipu.model.BaseModel;

import m.query.main.MQManager;

/**
 * One message of the message centre. type is one of the MessageType values.
 */
public class MessageCenterModel extends BaseModel {

    /**
     * This is the id that IMessageManager.setRead and delete take.
     */
    @Expose
    @SerializedName("id")
    int id;

    @Expose
    @SerializedName("type")
    String type;

    @Expose
    @SerializedName("title")
    String title;

    @Expose
    @SerializedName("content")
    String content;

    /**
     * Kept as the server's string; no date parsing happens here.
     */
    @Expose
    @SerializedName("create_time")
    String createTime;

    @Expose
    @SerializedName("is_read")
    boolean isRead;

    public MessageCenterModel(MQManager $) {
        super($);
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
