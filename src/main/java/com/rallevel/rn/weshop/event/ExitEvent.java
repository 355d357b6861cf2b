/*
 * A field-free event; its type alone carries the close signal.
 */
package com.rallevel.rn.weshop.event;

/**
 * 关闭app
 */

public class ExitEvent {
    public ExitEvent() {
    }
}
