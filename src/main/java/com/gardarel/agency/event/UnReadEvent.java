package com.gardarel.agency.event;

/**
 * 未读消息通知: posted when the number of unread messages may have changed (a push arrived, a
 * message was read, the count was refreshed).
 */
public class UnReadEvent {

    /**
     * The unread count when the sender knows it; 0 or 1 from senders that only signal a change.
     */
    public int count;

    public UnReadEvent(int count) {
        this.count = count;
    }
}
