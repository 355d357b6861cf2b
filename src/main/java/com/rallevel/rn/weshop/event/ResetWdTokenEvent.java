/*
 * A field-free event; its type alone signals resetting the Wd token.
 */
package com.rallevel.rn.weshop.event;

/**
 * 重置Wd的token事件
 */

public class ResetWdTokenEvent {
    public ResetWdTokenEvent() {}
}
