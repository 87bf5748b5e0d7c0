package com.alibaba.analytics.core.model;

/**
 * Stand-in for one stored analytics log: its event id, upload priority and content.
 */
public class Log {
    public String eventId;
    public String priority = "3";
    private final String content;

    public Log(String eventId, String content) {
        this.eventId = eventId;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Log{" + eventId + ", " + priority + "}";
    }
}
