/*
 * Lets the user choose how to change the account number: one entry opens ChangeAccount2Activity
 * and the other opens ChangeAccount1Activity.
 */
package com.gardarel.agency.activity.my;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;

public class ChangeAccountActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_account;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void init() {

    }
    /**
     * Each branch calls finish after starting the next screen, so pressing back from it skips this
     * chooser.
     */
    @OnClick({R.id.ll_new_account, R.id.ll_old_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_new_account:
                startActivity(new Intent(this, ChangeAccount2Activity.class));
                finish();
                break;
            case R.id.ll_old_account:
                startActivity(new Intent(this, ChangeAccount1Activity.class));
                finish();
                break;
        }
    }
}
