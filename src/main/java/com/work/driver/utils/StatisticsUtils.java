/*
 * Keeps tracking events in a local xUtils database: setEvent fills a StatisticsBean from the
 * stored user and the current time and saves it, getStatistList reads a batch back, and
 * deleteStatistList removes rows. The single instance is created on the first getSingle call, so
 * only the first Context passed opens the database and later arguments are ignored. Database
 * errors are printed and swallowed.
 */
package com.work.driver.utils;

import android.content.Context;

import com.library.app.instrument.DateTools;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.work.driver.bean.StatisticsBean;
import com.work.driver.bean.User;

import java.util.Date;
import java.util.List;

public class StatisticsUtils {

    private static DbUtils dbUtils;
    private static StatisticsUtils mStatisticsUtils;


    public static StatisticsUtils getSingle(Context mContext) {
        if (mStatisticsUtils == null) {
            mStatisticsUtils = new StatisticsUtils(mContext);
        }
        return mStatisticsUtils;
    }

    private StatisticsUtils(Context mContext) {
        dbUtils = DbUtils.create(mContext);
    }

    public void saveStatist(StatisticsBean statisticsBean) {
        try {
            dbUtils.save(statisticsBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<StatisticsBean> getStatistList() {
        try {
            List<StatisticsBean> beans = dbUtils.findAll(StatisticsBean.class);
            // With more than 30 rows only the first 25 come back, as a subList view; with 31 rows
            // that gives 25, while with 30 the table is read again and all 30 are returned.
            if (beans.size() > 30) {
                return beans.subList(0, 25);
            }
            return dbUtils.findAll(StatisticsBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must handle null.
        return null;
    }

    public void deleteStatistList(List<StatisticsBean> bean) {
        try {
            dbUtils.deleteAll(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void setEvent(Context mContext, String did, String eventId) {
        StatisticsBean bean = new StatisticsBean();
        bean.setCity(User.getCity(mContext));
        bean.setProvince(User.getProvince(mContext));
        bean.setPhone(User.getName(mContext));
        bean.setTime(DateTools.format_yyyyMMdd_HHmmss(new Date()));
        bean.setDId(did);
        bean.setEventId(eventId);
        bean.setUserType("drv");
        try {
            dbUtils.save(bean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
