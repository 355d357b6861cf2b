// Stand-in for the WeCom (WeWork) SDK's WWAPIFactory (share service stand-in; the SDK is a
// download-only AAR): the API answers as the SDK does when WeCom is not installed.
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

/**
 * Creates the WeCom API. No WeCom client can be reached here: isWWAppInstalled is false and
 * sendMessage hands nothing over (returns false, the handler is never called).
 */
public class WWAPIFactory {

    private WWAPIFactory() {
    }

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            private String schema;

            @Override
            public boolean registerApp(String schema) {
                this.schema = schema;
                return true;
            }

            @Override
            public boolean isWWAppInstalled() {
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler) {
                return false;
            }
        };
    }
}
