package com.huawei.hms.audioeditor.sdk.engine.dubbing.engine.online.cloud;

/** Stand-in for the Huawei Audio Editor SDK's header of one audio segment of the cloud's answer (not on Maven Central). */
public class AiDubbingResponseHeader {
    private final int errCode;
    private final int replyType;
    private final int replyLen;
    private final int hasMore;
    private int textStartIndex;
    private int textLen;

    public AiDubbingResponseHeader(int errCode, int replyType, int replyLen, int hasMore) {
        this.errCode = errCode;
        this.replyType = replyType;
        this.replyLen = replyLen;
        this.hasMore = hasMore;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getReplyType() {
        return replyType;
    }

    /** Bytes of audio after the header. */
    public int getReplyLen() {
        return replyLen;
    }

    /** 0 on the last segment. */
    public int getHasMore() {
        return hasMore;
    }

    public int getTextStartIndex() {
        return textStartIndex;
    }

    public void setTextStartIndex(int textStartIndex) {
        this.textStartIndex = textStartIndex;
    }

    public int getTextLen() {
        return textLen;
    }

    public void setTextLen(int textLen) {
        this.textLen = textLen;
    }
}
