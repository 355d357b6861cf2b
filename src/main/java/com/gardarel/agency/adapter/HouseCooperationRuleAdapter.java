package com.gardarel.agency.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardarel.agency.adapter.operation.ViewPagerFragmentAdapter;

import java.util.List;

/**
 * Tabs of a project's cooperation rules (filing, appointment, sale and extra rules) in the project detail.
 */
public class HouseCooperationRuleAdapter extends ViewPagerFragmentAdapter {

    public HouseCooperationRuleAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
