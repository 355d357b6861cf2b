package com.gardarel.agency.activity.houses;

import android.content.Context;
import android.content.Intent;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.WebActivity;

/**
 * Full-screen H5 overview of a project's buildings, opened by a tap on the overview preview in
 * HouseDetailActivity.
 */
public class WebHouseActivity extends WebActivity {

    public static void toActivity(Context context, String url) {
        Intent intent = new Intent(context, WebHouseActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void readExtras(Intent intent) {
        url = intent.getStringExtra("url");
        title = getString(R.string.web_house_overview_title);
    }
}
