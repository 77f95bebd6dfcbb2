package com.daltedex.touchpal.ai.analyze;

import com.daltedex.touchpal.ai.model.EditTextInfo;

/** What is recorded of a reply the assistant offered: where it came from and what became of it. */
public class ReplyAnalyzeRequest {
    private String id;
    private int index;
    private String requestKey;
    private String requestId;
    private EditTextInfo editTextInfo;
    private String replyType;
    private String subReplyType;
    private String source;
    private long requestTime;
    private String displayStyle;
    private String input;
    private String originText;
    private String action;
    private String subType;
    private String sessionKey;
    private boolean accepted;

    /** Stamps the request with the time it was made, if none was set. */
    public void prepare() {
        if (requestTime == 0) {
            requestTime = System.currentTimeMillis();
        }
    }

    public void markAccepted() {
        accepted = true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setEditTextInfo(EditTextInfo editTextInfo) {
        this.editTextInfo = editTextInfo;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public void setSubReplyType(String subReplyType) {
        this.subReplyType = subReplyType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setOriginText(String originText) {
        this.originText = originText;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
