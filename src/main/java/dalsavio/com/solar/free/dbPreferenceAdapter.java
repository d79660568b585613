/*
 * Stores view settings (two angles, zoom, speed, time and a background type) in a single SQLite
 * table run through SQLiteOpenHelper. onCreate builds the table if it is absent, and onUpgrade
 * migrates or drops it and then calls onCreate. The insert, update and delete methods each open
 * the database through the helper and act on that table. Callers pass WHERE clauses and full
 * SELECT statements as raw strings, so the column names they use must match those in onCreate.
 */
package dalsavio.com.solar.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbPreferenceAdapter extends SQLiteOpenHelper 
{
    /**
     * Every statement in the class uses this table name, but insert and update spell out the
     * column names on their own, and those must match the CREATE statement.
     */
    private static String gTableName="preferenceSetup";

    public dbPreferenceAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
 
    {
        super(context, name, factory, version);
    }
            
    @Override
    public void onCreate(SQLiteDatabase db) 
    {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS "+gTableName+
                " (   angle_xy int, angle_yz int, zoom     float, speed    int, time     int, background_type int)"); 
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        // Version 0 drops the table outright, so old rows are lost and onCreate below recreates an
        // empty table with all six columns.
        if ( oldVersion == 0)
        {
            db.execSQL("DROP TABLE IF EXISTS "+gTableName);
        }
        else
        {
            // Databases at version 31 or earlier lack background_type, so the column is added
            // before onCreate runs. For any later old version only onCreate runs, and its IF NOT
            // EXISTS leaves the existing table untouched.
            if(oldVersion<=31)
            {
                    db.execSQL("ALTER TABLE "+gTableName+" ADD background_type int");
                    ContentValues cv=new ContentValues();
                    cv.put("background_type", 1);
                    // With an empty condition every existing row gets background_type 1.
                    db.update(gTableName, cv, "", null);
            }
        }
        //---------------------------------------
        // 重建
        //---------------------------------------
        onCreate(db);
    }

    /**
     * Runs the migration by hand, using the version numbers the caller supplies rather than the
     * versions SQLiteOpenHelper compares itself.
     */
    public void upgrade(int oldVersion, int newVersion) 
    {
        //---------------------------------------
        // 呼叫升級程序        
        //---------------------------------------            
        SQLiteDatabase db = getReadableDatabase();
        onUpgrade(db,oldVersion, newVersion);
    }
    //==================================================================
    // 將資料加入到資料庫中
    //==================================================================
    public long insert( 
                        int p_angle_xy, 
                        int p_angle_yz, 
                        float p_zoom, 
                        int p_speed, 
                        int p_time, 
                        int background_type)
    {
        // Returns the new row ID, or -1 when SQLite reports an error. The table has no key or
        // constraint, so repeated calls add duplicate rows.
        SQLiteDatabase db = getWritableDatabase();
        //---------------------------------------
        // 設定參數
        //---------------------------------------
        ContentValues cv=new ContentValues();        
        cv.put("angle_xy", p_angle_xy);
        cv.put("angle_yz", p_angle_yz);
        cv.put("zoom", p_zoom);
        cv.put("speed", p_speed);
        cv.put("time", p_time);
        cv.put("background_type", background_type);
        //---------------------------------------
        // 執行資料新增
        //---------------------------------------
        long cnt=db.insert(gTableName, null, cv);
        //---------------------------------------
        // 回傳          
        //---------------------------------------
        return cnt;
    }
    //==================================================================
    // 更新資料            
    //==================================================================
    public long update(String pCondition, 
                    int p_angle_xy, 
                    int p_angle_yz, 
                    float p_zoom, 
                    int p_speed, 
                    int p_time, 
                    int background_type)
    {
        // pCondition is used as the WHERE clause with no bound arguments, so a null or empty
        // condition updates every row. The return value is the number of rows changed.
        SQLiteDatabase db = getWritableDatabase();
        // A value of -1 means that column is left as it is; for example, update(cond, 45, -1, -1f,
        // -1, -1, -1) writes only angle_xy. At least one value must differ from -1, because
        // SQLiteDatabase.update refuses an empty ContentValues.
        ContentValues cv=new ContentValues();        
        //---------------------------------------
        // 設定參數 (值為 -1 的欄位不更新)
        //---------------------------------------    
        if(p_angle_xy!=-1)
            cv.put("angle_xy", p_angle_xy);
        if(p_angle_yz!=-1)
            cv.put("angle_yz", p_angle_yz);
        if(p_zoom!=-1)
            cv.put("zoom", p_zoom);
        if(p_speed!=-1)
            cv.put("speed", p_speed);
        if(p_time!=-1)
            cv.put("time", p_time);
        if(background_type!=-1)               
            cv.put("background_type", background_type);
        //---------------------------------------
        // 執行資料更新
        //---------------------------------------
        long cnt=db.update(gTableName, cv, pCondition, null);
        //---------------------------------------
        // 回傳            
        //---------------------------------------
        return cnt;
    } 
    //==================================================================
    // 刪除資料
    //==================================================================
    public long delete(String pCondition)
    {
        // As in update, pCondition goes in as a raw WHERE clause, and a null or empty one deletes
        // every row.
        SQLiteDatabase db = getWritableDatabase();
        //---------------------------------------
        // 執行資料刪除
        //---------------------------------------
        long cnt=db.delete(gTableName, pCondition, null);
        //---------------------------------------
        // 回傳         
        //---------------------------------------
        return cnt;
    }
    //==================================================================
    // 查詢資料      
    //==================================================================
    public Cursor select(String pSelectSQL)
    {
        //---------------------------------------
        // 執行資料查詢
        //---------------------------------------
        Cursor cur_data=this.getReadableDatabase().rawQuery(pSelectSQL, null);
        //---------------------------------------
        // 回傳              
        //---------------------------------------         
        return cur_data;
    }     
}
