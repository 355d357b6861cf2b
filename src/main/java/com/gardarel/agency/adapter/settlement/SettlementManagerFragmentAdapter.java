package com.gardarel.agency.adapter.settlement;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardarel.agency.adapter.operation.ViewPagerFragmentAdapter;

import java.util.List;

/**
 * Tabs of the settlement screens (one fragment per settlement state).
 */
public class SettlementManagerFragmentAdapter extends ViewPagerFragmentAdapter {

    public SettlementManagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
