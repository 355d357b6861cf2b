/*
 * Finds the newest lastUpdateDate among stored FlexValue rows by sorting descending and taking the
 * first row.
 */
package com.gardarel.agency.dao;

import com.gardarel.agency.bean.FlexValue;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;

public class FlexValueDao extends BaseDao<FlexValue> {
    public FlexValueDao(OrmLiteSqliteOpenHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * 获取FlexValue的最大更新时间戳
     */
    @SuppressWarnings("unchecked")
    public Long queryMaxLastUpdateDate() {
        try {
            FlexValue obj = daoOpe.queryBuilder()
                    .orderBy("lastUpdateDate", false)
                    .queryForFirst();
            // queryForFirst gives null on an empty table, so a null result means either no rows or
            // a failed query.
            return obj == null ? null : obj.getLastUpdateDate();
        } catch (SQLException e) {
            e.printStackTrace();

        }
        return null;
    }

}
