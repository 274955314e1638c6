/*
 * A SQLiteOpenHelper over the default statistics2.db that keeps pending events. The table is made
 * by setup rather than onCreate, and every read and write uses the database and dao passed to
 * setup, so setup must run first. Rows with no batch id are the not-yet-uploaded ones, and rows
 * with a batch id are returned by queryFailedUploads. Every query returns the oldest rows first.
 */
package com.common.common.statistic2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 统计事件的本地数据库。打开后须调用setup，之后的读写都在setup给出的库和表上进行
 */
public class StatisticsDbManager extends SQLiteOpenHelper {
    public static final String DB_NAME = "statistics2.db";
    private static final int DB_VERSION = 1;

    /**
     * 未上传过的行：没有批次id
     */
    private static final String NO_UPID = "(" + StatisticsDao2.UPID + " IS NULL OR " + StatisticsDao2.UPID + " = '')";
    /**
     * rowid keeps insertion order among events with the same millisecond timestamp.
     */
    private static final String ORDER = StatisticsDao2.TSTAMP + " ASC, rowid ASC";

    private SQLiteDatabase db;
    private StatisticsDao2 dao;

    /**
     * @param name 数据库文件名，为null时用默认的统计库，所以各处打开的是同一个库
     */
    public StatisticsDbManager(Context context, String name) {
        super(context, name == null ? DB_NAME : name, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table is created by setup, which every opener calls with its dao.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Repeating setup leaves existing rows in place, since the table is created only if absent.
     */
    public void setup(SQLiteDatabase db, StatisticsDao2 dao) {
        this.db = db;
        this.dao = dao;
        dao.createTable(db);
    }

    /**
     * 按uuid插入或替换
     */
    public synchronized void saveAll(Collection<StatisticsBean2> beans) {
        db.beginTransaction();
        try {
            for (StatisticsBean2 bean : beans) {
                // CONFLICT_REPLACE turns a repeated uuid into a replacement of that row.
                db.insertWithOnConflict(StatisticsDao2.TABLE, null, dao.toValues(bean), SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Reached only after every insert ran; if the loop throws, endTransaction in finally
            // rolls back this call's writes.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void deleteRecords(List<StatisticsBean2> beans) {
        db.beginTransaction();
        try {
            for (StatisticsBean2 bean : beans) {
                db.delete(StatisticsDao2.TABLE, StatisticsDao2.UUID + " = ?", new String[]{bean.getUuid()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 上传过但还没成功的行（带批次id）
     */
    public List<StatisticsBean2> queryFailedUploads(int status) {
        return query(StatisticsDao2.STATUS + " = ? AND NOT " + NO_UPID,
                new String[]{String.valueOf(status)}, null);
    }

    /**
     * 其他版本记录的、还没上传过的行
     */
    public List<StatisticsBean2> queryPreviousVersion(int status, int limit, String currentVer) {
        // In SQL, != on a NULL ver is not true, so rows with no version are left out.
        return query(StatisticsDao2.STATUS + " = ? AND " + StatisticsDao2.VER + " != ? AND " + NO_UPID,
                new String[]{String.valueOf(status), currentVer}, String.valueOf(limit));
    }

    /**
     * limit becomes SQL LIMIT, so limit 50 returns the 50 oldest matching rows.
     */
    public List<StatisticsBean2> queryUnuploaded(int status, int limit) {
        return query(StatisticsDao2.STATUS + " = ? AND " + NO_UPID,
                new String[]{String.valueOf(status)}, String.valueOf(limit));
    }

    /**
     * Holds the same instance lock as saveAll and deleteRecords, so on one manager a read waits
     * for a running write.
     */
    private synchronized List<StatisticsBean2> query(String selection, String[] args, String limit) {
        List<StatisticsBean2> list = new ArrayList<>();
        Cursor cursor = db.query(StatisticsDao2.TABLE, null, selection, args, null, null, ORDER, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(dao.fromCursor(cursor));
            }
        } finally {
            // Closed in finally so a throwing fromCursor does not leave the cursor open.
            cursor.close();
        }
        return list;
    }
}
