package com.gardarel.agency.adapter.orders;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gardarel.agency.adapter.operation.ViewPagerFragmentAdapter;

import java.util.List;

/**
 * Tabs of the order list (one SongTaOrdersFragment per order state).
 */
public class SongTaOrdersFragmentAdapter extends ViewPagerFragmentAdapter {

    public SongTaOrdersFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
