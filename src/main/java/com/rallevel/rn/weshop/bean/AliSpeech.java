/*
 * Serializable read-only holder for a token and its expiry string; nothing in the class assigns
 * either field, so both stay null unless something outside fills them, such as a JSON parser.
 */
package com.rallevel.rn.weshop.bean;

import java.io.Serializable;

public class AliSpeech implements Serializable {

    private static final long serialVersionUID = -5445290235853421147L;
    private String token;
    private String expireTime;

    public String getToken() {
        return token;
    }

    public String getExpireTime() {
        return expireTime;
    }

    @Override
    public String toString() {
        return "AliSpeech{" +
                "token='" + token + '\'' +
                ", expireTime='" + expireTime + '\'' +
                '}';
    }
}
