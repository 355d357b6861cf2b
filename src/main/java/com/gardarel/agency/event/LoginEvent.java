package com.gardarel.agency.event;

/**
 * 自动登录通知: carries the phone and password of an account that has just been set up (after
 * binding a store code) so the login screen can log in with them.
 */
public class LoginEvent {

    private String phone;
    private String pwd;

    public LoginEvent(String phone, String pwd) {
        this.phone = phone;
        this.pwd = pwd;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }
}
