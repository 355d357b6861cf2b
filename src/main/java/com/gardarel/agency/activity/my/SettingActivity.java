/*
 * Settings screen that keeps four on/off switches in step with stored preferences and offers a
 * cache-clearing action. init reads each switch's state from SPUtils, defaulting to on for new
 * messages, sound and vibration and to off for customer-service mode. onCheckedChanged writes each
 * change back under the same key. Turning the new-message switch also starts or stops push
 * delivery through PushManager. The clear-cache button opens a confirm dialog whose confirm path
 * clears the image cache and shows a toast.
 */
package com.gardarel.agency.activity.my;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.widget.CommonDialog;
import com.gardarel.agency.widget.SwitchButton;
import com.gardarel.agencylib.AppApplication;
import com.gardarel.agencylib.image.ImageUtils;
import com.gardarel.agencylib.utils.SPUtils;
import com.igexin.sdk.PushManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.sbtnNewMsg)
    SwitchButton mSbtnNewMsg;
    @BindView(R.id.sbtnSound)
    SwitchButton mSbtnSound;
    @BindView(R.id.sbtnVibrate)
    SwitchButton mSbtnVibrate;
    @BindView(R.id.sbtnModeCustomer)
    SwitchButton mSbtnModeCustomer;
    @BindView(R.id.llMsgContainer)
    LinearLayout mLlMsgContainer;

    //清理缓存提示框
    private CommonDialog mClearCacheDialog;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initListener() {
        super.initListener();
    }

    /**
     * The keys read here must match the ones written in onCheckedChanged, or a toggled setting
     * would not survive reopening the screen.
     */
    @Override
    protected void init() {
        //判断消息通知状态
        mSbtnNewMsg.setChecked(SPUtils.getBooleanValue("setting_new_msg",true));
        //判断声音状态
        mSbtnSound.setChecked(SPUtils.getBooleanValue("setting_sound",true));
        //判断震动状态
        mSbtnVibrate.setChecked(SPUtils.getBooleanValue("setting_vibrate",true));
        //判断客服模式状态
        mSbtnModeCustomer.setChecked(SPUtils.getBooleanValue("setting_mode_customer",false));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void getData() {

    }

    @OnClick(R.id.btnClearCache)
    public void onClick() {
        // A new dialog is built on each tap, and the field holds the latest one so both button
        // listeners can dismiss it.
        mClearCacheDialog = new CommonDialog();
        mClearCacheDialog.init(this,null
                ,getString(R.string.my_setting_cache_dialog_desc)
                ,getString(R.string.common_cancel)
                ,getString(R.string.common_confirm)
                ,true);
        mClearCacheDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears through the application instance rather than this activity, then confirms
                // with a toast before closing the dialog.
                ImageUtils.clearCache(AppApplication.getInstance());
                showToast(R.string.my_setting_cache_dialog_success);
                mClearCacheDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClearCacheDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @OnCheckedChanged({R.id.sbtnNewMsg,R.id.sbtnSound,R.id.sbtnVibrate,R.id.sbtnModeCustomer})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches on the view id, so one handler serves all four switches named in the
        // annotation; an unknown id only reaches the tracking call.
        switch (buttonView.getId()){
            case R.id.sbtnNewMsg:
                //开启或关闭新消息通知
                if(!isChecked){
                    PushManager.getInstance().turnOffPush(getApplicationContext());
                } else {
                    PushManager.getInstance().turnOnPush(getApplicationContext());
                }
                // Saved after the push call whichever way the switch moved; for example,
                // unchecking calls turnOffPush and stores false.
                SPUtils.setBooleanValue("setting_new_msg",isChecked);
                break;
            case R.id.sbtnSound:
                SPUtils.setBooleanValue("setting_sound",isChecked);
                break;
            case R.id.sbtnVibrate:
                SPUtils.setBooleanValue("setting_vibrate",isChecked);
                break;
            case R.id.sbtnModeCustomer://是否切换客服模式
                SPUtils.setBooleanValue("setting_mode_customer",isChecked);
                break;
            default:
                break;
        }
        // Runs for every id, including unrecognized ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
