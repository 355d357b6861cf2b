/*
 * Hosts a two-tab screen that swaps between a houses fragment and a customer fragment inside
 * R.id.content_frame. initDefault recovers fragments the FragmentManager already holds under
 * "tag0" and "tag1", then shows index 0 with the houses tab checked. onClick maps the tapped tab
 * to an array index and calls chooseFragment, which creates the fragment on first use, shows it
 * and hides each other one in a single transaction. The presenter is attached in initPresenter and
 * detached in onDestroy.
 */
package com.gardarel.agency.activity.houses;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.gardarel.agency.R;
import com.gardarel.agency.activity.BaseActivity;
import com.gardarel.agency.fragment.BaseFragment;
import com.gardarel.agency.fragment.CustomerFragment;
import com.gardarel.agency.fragment.HousesFragment;
import com.gardarel.agency.fragment.MyFragment;
import com.gardarel.agency.presenter.houses.NewHousePresenter;
import com.gardarel.agency.view.houses.NewHouseView;
import com.gardarel.agencylib.utils.StatusBarUtil;
import com.gardarel.agencylib.widget.TabRadioView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NewHouseActivity extends BaseActivity implements NewHouseView {
    public static String TAG = "MainActivity";
    @BindView(R.id.main_radio_customer)
    TabRadioView radioCustomer;
    @BindView(R.id.main_radio_houses)
    TabRadioView radioHouses;

    public long EXIT_TIME = 2000;
    /**
     * Index 0 holds HousesFragment and 1 CustomerFragment; a null slot means that fragment has not
     * been created or restored yet.
     */
    private BaseFragment[] fragments;
    private FragmentManager mFragmentManager;
    /**
     * The tab currently checked; onClick unchecks it before checking the tapped one.
     */
    private TabRadioView radioNow;
    private NewHousePresenter mPresenter;

    @Override
    public void showUnReadMsg(int unReadCount) {
    }

    @Override
    protected void setStatusBar(View statusBarView) {

    }

    @Override
    protected void init() {
        initDefault();
    }

    @Override
    public void initPresenter() {
        mPresenter = new NewHousePresenter(this);
        mPresenter.attachView(this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_house;
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void getData() {
    }

    private void initDefault() {
        mFragmentManager = getSupportFragmentManager();
        fragments = new BaseFragment[2];
        for (int i = 0; i < fragments.length; i++) {
            // Looking up by tag reuses fragments the system restored after recreation, so
            // chooseFragment does not add a second copy.
            Fragment fragment = mFragmentManager.findFragmentByTag("tag" + i);
            if (fragment != null && fragment instanceof BaseFragment) {
                fragments[i] = ((BaseFragment) fragment);
            }
        }
        chooseFragment(0);
        radioNow = radioHouses;
        radioNow.setCheck(true);
    }

    @OnClick({R.id.main_radio_customer, R.id.main_radio_houses})
    public void onClick(View view) {
        // Customer maps to 0 and houses to 1 before the increment; e.g. customer gives 1, and 2 -
        // 1 = 1 selects CustomerFragment, while houses gives 2 and 2 - 2 = 0 selects
        // HousesFragment.
        int chooseNow = 0;
        switch (view.getId()) {
            case R.id.main_radio_customer:
                chooseNow = 0;
                break;
            case R.id.main_radio_houses:
                chooseNow = 1;
                break;
            default:
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
        chooseNow++;
        TabRadioView radioView = (TabRadioView) view;
        // Tapping the already checked tab changes nothing but is still reported to analytics.
        if (!radioView.isCheck) {
            radioNow.setCheck(false);
            radioNow = radioView;
            radioView.setCheck(true);
            // tabs are laid out in reverse order of the fragments array
            chooseFragment(fragments.length - chooseNow);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void chooseFragment(int index) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // New fragments are added under "tag" + index, the same tag initDefault searches for.
        if (fragments[index] == null) {
            switch (index) {
                case 0:
                    fragments[index] = new HousesFragment();
                    break;
                case 1:
                    fragments[index] = new CustomerFragment();
                    break;
                case 2:
                    fragments[index] = new MyFragment();
                    break;
            }

            fragmentTransaction.add(R.id.content_frame, fragments[index], "tag" + index);
        }
        // The status bar gets main_color for any index other than 0 and 2, which with two slots
        // means only the customer fragment; showing index 0 leaves the color as it was.
        if (index != 0 && index != 2) {
            StatusBarUtil.setColor(this, this.getResources().getColor(R.color.main_color));
        }
        fragmentTransaction.show(fragments[index]);
        // Every other existing fragment is hidden, so only the chosen one is visible.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null && index != i)
                fragmentTransaction.hide(fragments[i]);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, at
        // the cost of the change being lost if the activity is then restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
