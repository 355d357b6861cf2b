package com.gardarel.agency.event;

/**
 * 同意隐私政策
 */
public class UserAgreePrivacyEvent {
}
