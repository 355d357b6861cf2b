/*
 * Builds the city picker list from three sources and pushes it to CityView: remembered cities from
 * SPUtils, hot cities from the FlexValue table, and every city name from the CityAddress table.
 * getCityList(DatabaseHelper) must run first, because it fills the shared cityList that
 * filterCities searches and getCityList() returns. Hot names are expanded to full names by prefix
 * match, and the full list is grouped by a first letter and sorted with CityComparator.
 */
package com.gardarel.agency.presenter;

import com.gardarel.agency.bean.CityAddress;
import com.gardarel.agency.bean.CityBean;
import com.gardarel.agency.bean.FlexValue;
import com.gardarel.agency.dao.CityAddressDao;
import com.gardarel.agency.dao.DatabaseHelper;
import com.gardarel.agency.dao.FlexValueDao;
import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.CityView;
import com.gardarel.agencylib.utils.CharacterParser;
import com.gardarel.agencylib.utils.CommonUtils;
import com.gardarel.agencylib.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityPresenter extends BasePresenter<CityView> {

    /**
     * Rebuilt on each load in the order history, hot cities, then all cities sorted by group
     * letter.
     */
    private List<CityBean> cityList = new ArrayList<>();

    @Override
    public void attachView(CityView view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }


    public void getCityList(DatabaseHelper databaseHelper) {

        // Clearing first keeps repeated loads from stacking duplicate sections.
        cityList.clear();


        //历史足迹
        List<CityBean> historicalCity = getHistoricalCity();
        cityList.addAll(historicalCity);

        //热门城市
        List<CityBean> hotCityList = getHotCity(databaseHelper);

        //所有城市
        List<CityBean> allCityList = getAllCity(databaseHelper);
        // Runs before the sort, so each hot name takes the first prefix match in database order.
        List<CityBean> hotList = changeHotCityName(hotCityList, allCityList);
        cityList.addAll(hotList);

        Collections.sort(allCityList, new CityComparator());

        cityList.addAll(allCityList);
        getMvpView().setCityList(cityList);
    }

    public List<CityBean> getCityList() {

        return cityList;
    }

    /**
     * 根据关键字过滤
     *
     * @param keyword
     */
    public void filterCities(String keyword) {
        List<CityBean> sortCityList = new ArrayList<>();
        if (CommonUtils.isEmpty(keyword)) {
            sortCityList = cityList;
        } else {
            sortCityList.clear();
            for (CityBean city : cityList) {
                String cityName = city.getAddressName();
                // A city matches when its name contains the keyword, or when the
                // CharacterParser.getSelling result for the name starts with the keyword in lower
                // case; an empty keyword shows the whole cityList.
                if (cityName.indexOf(keyword.toString()) != -1
                        || CharacterParser.getSelling(cityName).startsWith(
                        keyword.toString().toLowerCase())) {
                    sortCityList.add(city);
                }
            }
        }
        getMvpView().setCityList(sortCityList);
    }


    /**
     * 历史足迹
     */
    private List<CityBean> getHistoricalCity() {
        List<String> sortList = (List<String>) SPUtils.getObjectValue("historicalAddrs");

        // No stored history yields an empty section rather than a null list.
        if (sortList == null)
            sortList = new ArrayList<>();

        List<CityBean> historyCityList = new ArrayList<>();
        for (String city : sortList) {
            CityBean cb = new CityBean();
            cb.setAddressName(city);
            cb.setSortLetters("历史足迹");
            historyCityList.add(cb);
        }
        return historyCityList;
    }

    /**
     * 热门城市
     */
    private List<CityBean> getHotCity(DatabaseHelper helper) {
        // Each row of the Agency_Hot_City value set becomes one hot city, in query order, named by
        // its meaning text.
        List<FlexValue> flexValueList = new FlexValueDao(helper).queryByColumn("flexValueSetName", "Agency_Hot_City");
        int size = flexValueList.size();
        String[] cityArr = new String[size];

        for (int i = 0; i < flexValueList.size(); i++) {
            FlexValue flexValue = flexValueList.get(i);
            flexValue.getAttributeSortOrder();
            String flexValueMeaning = flexValue.getFlexValueMeaning();

            cityArr[i] = flexValueMeaning;
        }

        List<CityBean> hotCityList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            CityBean cb = new CityBean();
            cb.setAddressName(cityArr[i]);
            cb.setSortLetters("热门城市");
            hotCityList.add(cb);
        }
        return hotCityList;
    }

    /**
     * 热门城市转换为全名
     *
     * @param hotList
     * @param allList
     * @return
     */
    private List<CityBean> changeHotCityName(List<CityBean> hotList, List<CityBean> allList) {

        List<CityBean> hotCityList = new ArrayList<>();

        for (CityBean hotCity : hotList)
            for (CityBean allCity : allList)
                if (allCity.getAddressName().startsWith(hotCity.getAddressName())) {
                    hotCity.setAddressName(allCity.getAddressName());
                    hotCityList.add(hotCity);
                    break;
                }
        return hotCityList;
    }


    /**
     * 所有城市
     */
    private List<CityBean> getAllCity(DatabaseHelper helper) {
        List<CityAddress> cityAddrList = new CityAddressDao(helper).all();// 设置城市地址List

        List<String> cityList = new ArrayList<>();

        if (cityAddrList != null) {
            for (int i = 0; i < cityAddrList.size(); i++) {
                CityAddress addr = cityAddrList.get(i);
                if (addr != null) {
                    String cityName = addr.getCityName();
                    if (cityName != null) {
                        cityList.add(cityName);
                    }
                }
            }
        }

        List<CityBean> sortList = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            CityBean cb = new CityBean();
            String cityName = cityList.get(i);
            cb.setAddressName(cityName); // 添加城市名称
            String panYing = CharacterParser.getSelling(cityName);
            // Names whose getSelling result is empty get no bean at all.
            if (CommonUtils.isNotEmpty(panYing)) {
                String sortString = panYing.substring(0, 1).toUpperCase();
                // The upper-cased first character is the group letter when it is A–Z; anything
                // else is grouped as 热门.
                if (sortString.matches("[A-Z]")) {
                    cb.setSortLetters(sortString.toUpperCase());
                } else {
                    cb.setSortLetters("热门");
                }

                // These fixed names override the computed letter, because the override runs after
                // it.
                if (cityName.equals("厦门市")) {
                    cb.setSortLetters("X");
                }

                if (cityName.equals("重庆") || cityName.equals("长沙") || cityName.equals("长春")) {
                    cb.setSortLetters("C");
                }
                sortList.add(cb);
            }
        }
        return sortList;
    }


    /**
     * Entries labelled @ sort ahead and # sort behind, whichever side they are on; other labels
     * use String.compareTo. Example: A against C is negative, and any A–Z letter against 热门 is
     * negative too, since Chinese characters have higher code points than Z, so 热门 entries land
     * after Z.
     */
    class CityComparator implements Comparator<CityBean> {

        @Override
        public int compare(CityBean clb1, CityBean clb2) {
            // 按照名字首字母排序
            if ((!clb1.getSortLetters().equals("@")) && (!clb2.getSortLetters().equals("#"))) {
                if ((!clb1.getSortLetters().equals("#")) && (!clb2.getSortLetters().equals("@"))) {
                    return clb1.getSortLetters().compareTo(clb2.getSortLetters());
                }
                return 1;
            }
            return -1;
        }
    }

}
