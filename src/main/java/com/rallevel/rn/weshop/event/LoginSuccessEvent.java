/*
 * A field-free event; its type alone signals that login has succeeded.
 */
package com.rallevel.rn.weshop.event;

/**
 * 登录成功事件
 */
public class LoginSuccessEvent {
    public LoginSuccessEvent() {
    }
}
