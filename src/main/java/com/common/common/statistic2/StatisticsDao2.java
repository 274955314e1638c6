/*
 * Defines the statistics2 table and converts between StatisticsBean2 and its rows, with column
 * names equal to bean field names. createTable, toValues and fromCursor must stay in step: a
 * column missing from createTable cannot be stored, and one missing from a query makes fromCursor
 * throw.
 */
package com.common.common.statistic2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 统计事件表：表结构，以及事件Bean与表中一行之间的转换
 */
public class StatisticsDao2 {
    public static final String TABLE = "statistics2";

    /**
     * Package-private so StatisticsDbManager builds its selections from the same names.
     */
    static final String UUID = "uuid";
    static final String EVENT = "event";
    static final String LABEL = "label";
    static final String TSTAMP = "tstamp";
    static final String DATE = "date";
    static final String STATUS = "status";
    static final String VER = "ver";
    static final String UPID = "upid";

    /**
     * uuid是主键，所以同一事件再次保存（例如写入上传批次id后）会替换原来的行
     */
    public void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on every setup call without touching existing rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                + UUID + " TEXT PRIMARY KEY, "
                + EVENT + " TEXT, "
                + LABEL + " TEXT, "
                + TSTAMP + " INTEGER, "
                + DATE + " TEXT, "
                + STATUS + " INTEGER, "
                + VER + " TEXT, "
                + UPID + " TEXT)");
    }

    public ContentValues toValues(StatisticsBean2 bean) {
        ContentValues values = new ContentValues();
        values.put(UUID, bean.getUuid());
        values.put(EVENT, bean.getEvent());
        values.put(LABEL, bean.getLabel());
        values.put(TSTAMP, bean.getTstamp());
        values.put(DATE, bean.getDate());
        values.put(STATUS, bean.getStatus());
        values.put(VER, bean.getVer());
        // A null upid is stored as SQL NULL, which the manager's not-uploaded selection treats
        // like an empty string.
        values.put(UPID, bean.getUpid());
        return values;
    }

    public StatisticsBean2 fromCursor(Cursor cursor) {
        StatisticsBean2 bean = new StatisticsBean2();
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column.
        bean.setUuid(cursor.getString(cursor.getColumnIndexOrThrow(UUID)));
        bean.setEvent(cursor.getString(cursor.getColumnIndexOrThrow(EVENT)));
        bean.setLabel(cursor.getString(cursor.getColumnIndexOrThrow(LABEL)));
        bean.setTstamp(cursor.getLong(cursor.getColumnIndexOrThrow(TSTAMP)));
        bean.setDate(cursor.getString(cursor.getColumnIndexOrThrow(DATE)));
        bean.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(STATUS)));
        bean.setVer(cursor.getString(cursor.getColumnIndexOrThrow(VER)));
        bean.setUpid(cursor.getString(cursor.getColumnIndexOrThrow(UPID)));
        return bean;
    }
}
