package com.gardarel.agency.dao;

import com.gardarel.agency.bean.customer.CustomerListBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Local copy of the customer list (CustomerPresenter rewrites it after each server load), used for
 * offline display and local search.
 */
public class CustomerDao extends BaseDao<CustomerListBean> {

    public CustomerDao(OrmLiteSqliteOpenHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * 本地搜索客户: name or mobile containing the key word. Never null.
     */
    public List<CustomerListBean> queryCustomer(String keyWord) {
        String like = "%" + (keyWord == null ? "" : keyWord.trim()) + "%";
        try {
            return daoOpe.queryBuilder().where()
                    .like("cName", new SelectArg(like))
                    .or()
                    .like("cMobile", new SelectArg(like))
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
