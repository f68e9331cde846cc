/*
 * Opens and versions the app's SQLite file shebao.db through SQLiteOpenHelper, which calls
 * onCreate when the file does not yet exist and onUpgrade when DATABASE_VERSION is higher than the
 * stored version. onCreate builds two tables: information, keyed by title, and detail_info, keyed
 * by the pair of title and id. It then seeds information with a fixed set of titles whose context
 * starts empty. Upgrades discard both tables and rebuild them through onCreate.
 */
package com.cmcc.shebao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SheBaoBaseHelper extends SQLiteOpenHelper {

    private final static String TAG = "SheBaoBaseHelper";
    private static final String DATABASE_NAME = "shebao.db";
    /**
     * Raising this value makes the next open run onUpgrade, which drops all stored content.
     */
    private static final int DATABASE_VERSION = 1;

    public SheBaoBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public synchronized void close() {
        super.close();
        Log.v(TAG, "close the database");

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, " -----------onCreate-------------");
        String sql = "CREATE TABLE information (title TEXT PRIMARY KEY NOT NULL,"
                + "context TEXT default '');";
        db.execSQL(sql);

        // A row here is identified by title and id together, so one title may hold many ids.
        sql = "CREATE TABLE detail_info (title TEXT  NOT NUll" + ",id TEXT NOT NULL"
                + ",context TEXT default '', primary key(title,id));";
        db.execSQL(sql);
        // The titles are seeded up front because updating information by title changes only rows
        // that already exist; each row starts with an empty context.
        sql = "insert into information(title,context) select '政策法规','' "
                + "union all select '最新公告','' "
                + "union all select '社保新闻',''"
                + " union all select '养老保险问题',''"
                + " union all select '医疗保险问题',''"
                +" union all  select '失业保险问题',''"
                +" union all select '生育保险问题',''"
                + " union all select '工伤保险问题',''"
                +"  union all select '征收问题',''"
                +" union all select '鉴定问题',''"
                +" union all  select '个人服务中心',''"
                + "union all select '参保人基本信息',''"
                + " union all select '个人账户余额',''"
                + " union all select '医保健康点516',''"
                +" union all select '医保健康点515',''"
                +" union all select '医保健康点517',''"
                + " union all select '医保健康点518',''"
                +" union all select '医保健康点519',''"
                +" union all select '医保健康点520',''"
                + " union all select '医保健康点521',''"
                +" union all select '医保健康点522',''"
                +" union all select '医保消费明细',''"
                +" union all select '养老保险缴费明细',''"
                +" union all select '医疗保险缴费明细',''"
                +" union all  select '失业保险缴费明细',''"
                + "  union all select '工伤保险缴费明细',''"
                +" union all select '生育保险缴费明细',''"
                +" union all select '在线办事指南001',''"
                +" union all select '在线办事指南002',''"
                +" union all select '在线办事指南003',''"
                +" union all select '在线办事指南004',''"
                +" union all select '在线办事指南005',''"
                +" union all select '在线办事指南006',''";
        db.execSQL(sql);

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.v(TAG, "open the database");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // Both drops come before onCreate so that its CREATE TABLE statements do not fail on
        // existing tables; IF EXISTS keeps a drop from failing when its table is absent.
        db.execSQL("DROP TABLE IF EXISTS  information");
        db.execSQL("DROP TABLE IF EXISTS  detail_info");
        onCreate(db);
    }
}
