/*
 * Holds the shared greenDAO session and the two halves of a migration that keeps table data.
 * migrateTables builds NAME_TEMP from the DAO's columns that also exist in the live table and
 * copies their rows across. restoreTables later copies those columns from NAME_TEMP into the
 * recreated table and drops NAME_TEMP. Column presence comes from getTableColumns, and column
 * types come from getSqlType. getDaoSession opens the writable database once, and the DAO getters
 * read from that session.
 */
package com.prilabex.baselib.mgr;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.prilabex.baselib.db.greendao.MellaZoDbDataEntityDao;
import com.prilabex.baselib.db.greendao.DaoSession;
import com.prilabex.baselib.db.greendao.TaskEntityDao;
import com.prilabex.baselib.entities.MellaZoDbDataEntity;

import app.callbacks.CommonHelpers;
import app.callbacks.StartupHelper;
import json.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public final class DbMigrationHelper implements Serializable {


    /**
     * Null until getDaoSession first runs, so callers that read this field directly must call
     * getDaoSession first.
     */
    public static DaoSession daoSession;


        @SafeVarargs
    public static void migrateTables(Database db, Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>... daoClasses) {

        JsonParser jsonParser = new JsonParser();

        // Each DAO is processed on its own. Its NAME_TEMP must not already exist, or the plain
        // CREATE TABLE fails.
        for (Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>> key : daoClasses) {
            // 创建原有数据库表结构配置对象
            DaoConfig daoConfig = new DaoConfig(db, key);
            // 获取表名
            String tableName = daoConfig.tablename;
            // 临时表名
            String tempTableName = tableName.concat("_TEMP");

            ArrayList<String> properties = new ArrayList<>();
            StringBuilder createTableStringBuilder = new StringBuilder();

            createTableStringBuilder.append("CREATE TABLE ").append(tempTableName).append(" (");


            String divider = "";
            for (int j = 0; j < daoConfig.properties.length; j++) {

                String columnName = daoConfig.properties[j].columnName;

                // 拼接表格生成语句和表格字段语句
                if (getTableColumns(db, tableName).contains(columnName)) {
                    // Columns the new schema adds are left out because the old table cannot supply
                    // them. Old columns the DAO no longer defines are never checked, so their data
                    // is not carried over.
                    properties.add(columnName);

                    String type = null;
                    try {
                        type = getSqlType( daoConfig.properties[j].type);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    // divider is empty before the first kept column and a comma after it, giving
                    // for example CREATE TABLE T_TEMP (_id INTEGER PRIMARY KEY,VIDEO_ID INTEGER);
                    createTableStringBuilder.append(divider).append(columnName).append(" ").append(type);
                    if (daoConfig.properties[j].primaryKey) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }
                    divider = ",";
                }
            }
            createTableStringBuilder.append(");");


            db.execSQL(createTableStringBuilder.toString());


            StringBuilder insertTableStringBuilder = new StringBuilder();
            insertTableStringBuilder.append("INSERT INTO ").append(tempTableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(" FROM ").append(tableName).append(";");


            // The same column list on both sides keeps values aligned by name, for example INSERT
            // INTO T_TEMP (_id,VIDEO_ID) SELECT _id,VIDEO_ID FROM T;
            db.execSQL(insertTableStringBuilder.toString());

        }

    }

    @SafeVarargs
    public static void restoreTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {

        JsonParser jsonParser = new JsonParser();

        for (Class<? extends AbstractDao<?, ?>> key : daoClasses) {
            // 创建原有数据库表结构配置对象
            DaoConfig daoConfig = new DaoConfig(db, key);
            // 获取表名
            String tableName = daoConfig.tablename;
            // 临时表名
            String tempTableName = tableName.concat("_TEMP");

            ArrayList<String> properties = new ArrayList<>();

            for (int j = 0; j < daoConfig.properties.length; j++) {

                String columnName = daoConfig.properties[j].columnName;

                List<String> tempList = getTableColumns(db, tempTableName);

                Log.w("devlog", "devlog 数据库表结构 " + tableName + " json = " + jsonParser.toJsonString(getTableColumns(db, tableName)));
                Log.i("devlog", "devlog 数据库表结构 " + tableName + " columnName = " + columnName);
                // 只恢复临时表中存在的字段
                if (tempList.contains(columnName)) {
                    properties.add(columnName);
                }
            }


            StringBuilder insertTableStringBuilder = new StringBuilder();
            insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(") SELECT ");
            insertTableStringBuilder.append(TextUtils.join(",", properties));
            insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");

            Log.e("devlog", "devlog insertTableStringBuilder = " + insertTableStringBuilder.toString());
            // This must run after the real table has been recreated. The temp table is dropped
            // only after the copy, so the saved rows exist until they are back in place.
            db.execSQL(insertTableStringBuilder.toString());
            db.execSQL("DROP TABLE " + tempTableName);

        }

    }


    public static ArrayList getTableColumns(Database database, String tableName){
        ArrayList<String> columns = new ArrayList<>();
        // LIMIT 1 is enough because the cursor reports column names even when no row comes back.
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + tableName + " limit 1"
                , null)) {
            if (null != cursor) {
                columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }

        } catch (Exception e) {
            // On any failure, such as a missing table, the returned list is empty, so no column
            // counts as present.
            Log.v(tableName, e.getMessage(), e);
            e.printStackTrace();
        }
        return columns;
    }

    /**
     * Maps a property's Java type to a column type. Any other type throws.
     */
    public static String getSqlType(Class<?> type) throws Exception {

        // Date and the smaller integer types share INTEGER, and booleans map to BOOLEAN. Arrays
        // other than byte[] reach the throw.
        if (type.equals(String.class)) {
            return "TEXT";
        } else if (type.equals(Long.class) || type.equals(Integer.class) || type.equals(int.class) || type.equals(long.class)) {
            return "INTEGER";
        } else if (type.equals(Short.class) || type.equals(short.class) || type.equals(Byte.class) || type.equals(byte.class) || type.equals(Date.class)) {
            return "INTEGER";
        } else if (type.equals(Double.class) || type.equals(double.class) || type.equals(Float.class) || type.equals(float.class)) {
            return "REAL";
        } else if (type.equals(byte[].class)) {
            return "BLOB";
        } else if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            return "BOOLEAN";
        } else {
            throw new Exception("MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS" + " - " + "Class: " + type.toString());
        }

    }

    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            // Opened on the first call from the Application held by ActivityStackManage, then
            // reused by all later calls.
            daoSession = CommonHelpers.createDaoSession(StartupHelper.openWritableDb(ActivityStackManage.getInstance().application));
        }

        return daoSession;
    }

    public static TaskEntityDao getTaskEntityDao() {
        DaoSession daoSession = getDaoSession();
        return daoSession.taskEntityDao;
    }

    public static MellaZoDbDataEntityDao getMellaZoDbDataEntityDao() {
        DaoSession daoSession = getDaoSession();
        return daoSession.mellaZoDbDataEntityDao;
    }

    public static MellaZoDbDataEntity getMellaZoDbDataEntity(long id) {
        // greenDAO's load returns null when no row has this primary key.
        return getMellaZoDbDataEntityDao().load(id);
    }



}
