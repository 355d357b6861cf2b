package com.gardarel.agency.activity.houses;

import android.content.Intent;

import com.gardarel.agency.activity.WebActivity;

/**
 * H5 activity page opened from the activity banners (types "3" and "4"): extras url, title and
 * imgUrl. The page can be shared with its title and picture.
 */
public class H5ActiveActivity extends WebActivity {

    @Override
    protected void readExtras(Intent intent) {
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        imgUrl = intent.getStringExtra("imgUrl");
        isShare = true;
    }
}
