/*
 * Reads and updates CityAddress rows through the inherited daoOpe. One method stamps a city's
 * historicalDate with the current time, and another reads back the three most recently stamped
 * rows. Five lookups resolve a city name to a field of the first row whose addressName starts with
 * it. Every method catches SQLException, prints it and returns a fallback (-1, null or an empty
 * string) instead of throwing, so callers must check for these values.
 */
package com.gardarel.agency.dao;

import com.gardarel.agency.bean.CityAddress;
import com.gardarel.agencylib.utils.CommonUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class CityAddressDao extends BaseDao<CityAddress> {

    public CityAddressDao(OrmLiteSqliteOpenHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Sets historicalDate to System.currentTimeMillis() on every row whose addressName equals
     * cityName exactly, and returns the count changed; 0 means no row matched.
     */
    public int updateHistoricalDate2City(String cityName) {
        try {
            UpdateBuilder<CityAddress, Integer> up = daoOpe.updateBuilder();
            up.updateColumnValue("historicalDate", System.currentTimeMillis()).where()
                    .eq("addressName", cityName);
            return up.update();
        } catch (SQLException e) {
            e.printStackTrace();
            // -1 marks a database failure, kept apart from 0 updated rows.
            return -1;
        }
    }

    //获取历史搜索，按时间降序取前三条
    @SuppressWarnings("unchecked")
    public List<CityAddress> queryHistoricalAboveList() {
        try {
            // Rows never stamped keep a null historicalDate and are skipped; sorting descending
            // with limit 3 yields at most the three newest, and fewer if fewer rows are stamped.
            return daoOpe.queryBuilder()
                    .orderBy("historicalDate", false).limit((long) 3).where().isNotNull("historicalDate").query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after an SQLException, so callers get null rather than an empty list.
        return null;
    }

    /**
     * Returns the cityId of the first row whose addressName begins with cityName, cut at its last
     * 市; the result is an empty string on empty input, no match or error.
     */
    public String queryOrCityIdByCityName(String cityName) {
        try {
            if (CommonUtils.isNotEmpty(cityName)) {
                // For 北京市 the last 市 is at index 2, giving the prefix 北京 and the pattern 北京%; a 市
                // at index 0 is kept, since cutting there would leave an empty prefix that matches
                // every row.
                int position = cityName.lastIndexOf("市");
                String tempCityName = cityName;
                if (position > 0) {
                    tempCityName = cityName.substring(0, position);
                }
                List<CityAddress> cityAddresses = daoOpe.queryBuilder()
                        .where().like("addressName", tempCityName + "%").query();
                // No order is set, so among several matches the database decides which row comes
                // first.
                return cityAddresses.size() > 0 ? cityAddresses.get(0).getCityId() : "";
            } else {
                return "";
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup as queryOrCityIdByCityName, but returns the matched row's cityCode; the argument
     * is still a city name.
     */
    public String queryOrCityByCityCode(String cityName) {
        try {
            if (CommonUtils.isNotEmpty(cityName)) {
                int position = cityName.lastIndexOf("市");
                String tempCityName = cityName;
                if (position > 0) {
                    tempCityName = cityName.substring(0, position);
                }
                List<CityAddress> cityAddresses = daoOpe.queryBuilder()
                        .where().like("addressName", tempCityName + "%").query();
                return cityAddresses.size() > 0 ? cityAddresses.get(0).getCityCode() : "";
            } else {
                return "";
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup, returning the matched row's simpleSpell.
     */
    public String queryOrCityBySimpleSpell(String cityName) {
        try {
            if (CommonUtils.isNotEmpty(cityName)) {
                int position = cityName.lastIndexOf("市");
                String tempCityName = cityName;
                if (position > 0) {
                    tempCityName = cityName.substring(0, position);
                }
                List<CityAddress> cityAddresses = daoOpe.queryBuilder()
                        .where().like("addressName", tempCityName + "%").query();
                return cityAddresses.size() > 0 ? cityAddresses.get(0).getSimpleSpell() : "";
            } else {
                return "";
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup and same returned field, cityId, as queryOrCityIdByCityName.
     */
    public String queryOrCityByAddressId(String cityName) {
        try {
            if (CommonUtils.isNotEmpty(cityName)) {
                int position = cityName.lastIndexOf("市");
                String tempCityName = cityName;
                if (position > 0) {
                    tempCityName = cityName.substring(0, position);
                }
                List<CityAddress> cityAddresses = daoOpe.queryBuilder()
                        .where().like("addressName", tempCityName + "%").query();
                return cityAddresses.size() > 0 ? cityAddresses.get(0).getCityId() : "";
            } else {
                return "";
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup and same returned field, cityId, as queryOrCityIdByCityName; the argument is
     * still a city name.
     */
    public String queryOrCityByCityId(String cityName) {
        try {
            if (CommonUtils.isNotEmpty(cityName)) {
                int position = cityName.lastIndexOf("市");
                String tempCityName = cityName;
                if (position > 0) {
                    tempCityName = cityName.substring(0, position);
                }
                List<CityAddress> cityAddresses = daoOpe.queryBuilder()
                        .where().like("addressName", tempCityName + "%").query();
                return cityAddresses.size() > 0 ? cityAddresses.get(0).getCityId() : "";
            } else {
                return "";
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return "";
        }
    }
}
