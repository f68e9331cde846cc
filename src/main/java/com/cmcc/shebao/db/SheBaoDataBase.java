package com.cmcc.shebao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

/**
 * 
 * @ClassName: SheBaoDataBase
 * @Description: manages the tables 'information' and 'detail_info' of the
 *               app database.
 * 
 */
public class SheBaoDataBase {

    private final static String TAG = "SheBaoDataBase";
    private static SheBaoBaseHelper databaseHelper = null;
    private Context context = null;
    private static SheBaoDataBase sheBaoDataBase;

    private SheBaoDataBase(Context context) {
        this.context = context;
        databaseHelper = new SheBaoBaseHelper(context);
    }

    /**
     * Lazy singleton. The context of the first caller is kept for the life of the process, and the
     * contexts of later callers are ignored.
     */
    public static SheBaoDataBase getInstance(Context context) {
        if (sheBaoDataBase == null) {
            sheBaoDataBase = new SheBaoDataBase(context);
        }

        return sheBaoDataBase;
    }


    /**
     * 
     * @Title: clearTable
     * @Description: 清空表 information 的内容；标题行留着，updataInfo 只更新已有的行
     * @param @throws SQLException
     * @param @throws Exception    参数
     * @return void    返回类型
     */
    public synchronized void clearTable() throws SQLException, Exception {
        Log.i(TAG, "clear all data in the tables");
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.execSQL("update information set context=''");
        closeSQLDB(db);
    }

    /**
     * Closes the open database. The helper is kept, since the singleton and its holders keep using
     * it, and it opens the database again on the next query or update.
     */
    public synchronized void closeDB() {

        SQLiteDatabase.releaseMemory();
        if (databaseHelper != null) {
            databaseHelper.close();
        }
        Log.i(TAG, "close the databasehelper---------");
    }

    /**
     * @param sqldb
     *            releases memory and closes the database if it is still open
     * 
     */
    synchronized void closeSQLDB(SQLiteDatabase sqldb) {

        SQLiteDatabase.releaseMemory();
        
        if (null != sqldb && sqldb.isOpen()) {
            sqldb.close();
        }
    }
    /**
     * Returns the first non-empty context among the rows matching title and id. It returns "" when
     * nothing matches, when every match is empty, or when reading fails. Because (title, id) is
     * the primary key, at most one row matches.
     */
    public synchronized String  queryDetailInfo(String title,String id){
        Log.i(TAG, "queryDetailInfo----------database-------");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        db = databaseHelper.getReadableDatabase();
        cursor = db.query("detail_info", new String[] {
                "title", "id","context"}, 
                "title=? AND id=?", new String[] {title,id}, 
                null, null, null);
        Log.i(TAG, "queryInfo--------cursor---------");
        String content = "";

        if (cursor != null) {
            try {
                // This early return still runs the finally block, so the cursor and the database
                // are closed.
                if (cursor.getCount() == 0) {
                    return content;
                }
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    content = cursor.getString(cursor.getColumnIndex("context"));
                    if (TextUtils.isEmpty(content) == false) {
                        break;
                    }
                    cursor.moveToNext();

                }

            } catch (Exception e) {
                // do nothing
            } finally {
                if (cursor != null && cursor.isClosed() == false) {
                    Log.i(TAG, "queryInfo -----------close the Curosr");
                    cursor.close();
                }
                closeSQLDB(db);
            }
        } else {
            closeSQLDB(db);
        }

        return content;
    }
    /**
     * Same contract as queryDetailInfo, but keyed by title alone. title is the primary key of
     * information, so at most one row matches.
     */
    public synchronized String queryInfo(String title) {
        Log.i(TAG, "queryInfo----------database-------");
        SQLiteDatabase db = null;
        Cursor cursor = null;
        db = databaseHelper.getReadableDatabase();
        cursor = db.query("information", new String[] { "title", "context", }, "title=?", new String[] { title, },
                null, null, null);
        Log.i(TAG, "queryInfo--------cursor---------");
        String content = "";

        if (cursor != null) {
            try {
                if (cursor.getCount() == 0) {
                    return content;
                }
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    content = cursor.getString(cursor.getColumnIndex("context"));
                    if (TextUtils.isEmpty(content) == false) {
                        break;
                    }
                    cursor.moveToNext();

                }

            } catch (Exception e) {
                // do nothing
            } finally {
                if (cursor != null && cursor.isClosed() == false) {
                    Log.i(TAG, "queryInfo -----------close the Curosr");
                    cursor.close();
                }
                closeSQLDB(db);
            }
        } else {
            closeSQLDB(db);
        }

        return content;
    }

    /**
     * @Description update one item in the table 'information' by its title
     * @param updateValues
     */
    public synchronized void updataInfo(ContentValues updateValues) {

        Log.i(TAG, "updataInfo ------database----");
        SQLiteDatabase db = null;
        int result;
        db = databaseHelper.getWritableDatabase();
        result = db.update("information", updateValues, "title=?", new String[] { updateValues.getAsString("title") });
        if (result == -1) {
            Log.e(TAG, "it was failed to update the table 'appsInfo'");
        }
        closeSQLDB(db);

    }
    
    /**
     * update the row of 'detail_info' with the given title and id, or insert it
     * if the table does not contain it yet
     * @param updateValues
     */
    public synchronized void updateDetailInfo(ContentValues updateValues){
        Log.i(TAG, "updateDetailInfo ------database----");
        SQLiteDatabase database = null;
        SQLiteDatabase db =null;
        Cursor cursor = null;
        db = databaseHelper.getReadableDatabase();
        database = databaseHelper.getWritableDatabase();

        String existingTitle ="";
        long result;
        cursor = db.query("detail_info", new String[] {"title","id"}, "title=? AND id=?",
                new String[] {updateValues.getAsString("title"),updateValues.getAsString("id")}, 
                null, null, null);
        if(cursor !=null){
            // On an empty cursor moveToFirst leaves it after the last row, so the loop does not
            // run and existingTitle stays "". That empty title selects the insert path below.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                existingTitle = cursor.getString(cursor.getColumnIndex("title"));
                if (TextUtils.isEmpty(existingTitle) == false) {
                    break;
                }
                cursor.moveToNext();

            }
            // An empty title means no row with this key exists yet, so a new row is inserted.
            // Otherwise the existing row is updated in place.
            if(TextUtils.isEmpty(existingTitle))
            {
                result =database.insert("detail_info", null, updateValues);
                if(result  == -1){
                    Log.e(TAG, "It was failed to insert the data into the table detail_info");
                }
            }else {
                result = database.update("detail_info", updateValues, "title=? AND id=? ", 
                        new String[] { updateValues.getAsString("title"),updateValues.getAsString("id")});
                if (result == -1) {
                    Log.e(TAG, "it was failed to update the table 'appsInfo'");
                }
            } 
        }
            if (cursor != null && cursor.isClosed() == false) {
                Log.i(TAG, "updataInfo ----------close the cursor");
                cursor.close();
            }
        closeSQLDB(db);
        closeSQLDB(database);


    }

    /**
     * @Description execute the given SQL statement on the writable database
     * @param sql
     */
    public synchronized void updateInfo(String sql) {
        SQLiteDatabase db = null;
        db = databaseHelper.getWritableDatabase();
        try {
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSQLDB(db);
        }
    }


}
