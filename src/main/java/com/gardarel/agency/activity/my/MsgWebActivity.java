package com.gardarel.agency.activity.my;

import android.content.Intent;

import com.gardarel.agency.activity.WebActivity;

/**
 * Opens a link found in a message (MsgDetailActivity): extras url and title, the title being the
 * message's.
 */
public class MsgWebActivity extends WebActivity {

    @Override
    protected void readExtras(Intent intent) {
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
    }
}
