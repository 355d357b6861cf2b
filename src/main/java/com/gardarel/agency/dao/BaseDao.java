package com.gardarel.agency.dao;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.lang.reflect.ParameterizedType;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Common DAO over one ORMLite table. The table class is the type argument of the subclass
 * (e.g. CityAddressDao extends BaseDao&lt;CityAddress&gt;). Every method catches SQLException,
 * prints it and answers with an empty result, so callers never deal with database errors.
 */
public class BaseDao<T> {

    /**
     * ORMLite dao of the table; every table here has an int generated id (s_id).
     */
    protected Dao<T, Integer> daoOpe;

    @SuppressWarnings("unchecked")
    public BaseDao(OrmLiteSqliteOpenHelper databaseHelper) {
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            daoOpe = databaseHelper.getDao(clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条记录. Returns the number of rows created, or -1 on failure.
     */
    public int add(T t) {
        try {
            return daoOpe.create(t);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 添加或更新一条记录 (decided by the row's id). Returns the number of rows changed, or -1.
     */
    public int createOrUpdate(T t) {
        try {
            Dao.CreateOrUpdateStatus status = daoOpe.createOrUpdate(t);
            return status.getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 更新一条记录 (matched by its id). Returns the number of rows changed, or -1.
     */
    public int update(T t) {
        try {
            return daoOpe.update(t);
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 查询全部记录. Never null.
     */
    public List<T> all() {
        try {
            return daoOpe.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 按列精确查询: rows whose column equals the value (bound as a query argument). Never null.
     */
    public List<T> queryByColumn(String columnName, Object value) {
        try {
            return daoOpe.queryBuilder().where().eq(columnName, new SelectArg(value)).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 清空表. Returns the number of rows deleted, or -1.
     */
    public int clearAll() {
        try {
            DeleteBuilder<T, Integer> deleteBuilder = daoOpe.deleteBuilder();
            return deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
