package com.daltedex.touchpal.ai.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded request of the assistant: the request's JSON, the service path, the answer (or the
 * error), when it was sent and its session. The last 50 are kept for the history list.
 */
public class AiHistory {
    private static final int MAX_RECORDS = 50;
    private static final List<AiHistory> RECORDS = new ArrayList<>();

    private String request;
    private String path;
    private String content;
    private String error;
    private long requestDate;
    private int session;

    public AiHistory() {
    }

    public AiHistory(String request, String path, String content, String error, long requestDate, int session) {
        this.request = request;
        this.path = path;
        this.content = content;
        this.error = error;
        this.requestDate = requestDate;
        this.session = session;
    }

    /** Keeps the request, newest first. */
    public static synchronized void record(AiHistory history) {
        RECORDS.add(0, history);
        while (RECORDS.size() > MAX_RECORDS) {
            RECORDS.remove(RECORDS.size() - 1);
        }
    }

    public static synchronized List<AiHistory> getRecords() {
        return new ArrayList<>(RECORDS);
    }

    public String getRequest() {
        return request;
    }

    public String getPath() {
        return path;
    }

    public String getContent() {
        return content;
    }

    public String getError() {
        return error;
    }

    public long getRequestDate() {
        return requestDate;
    }

    /** The session the request was sent in. */
    public int getSession() {
        return session;
    }
}
