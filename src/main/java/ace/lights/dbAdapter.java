/*
 * Stores each challenge's solved flag and solve time in a SQLite table named lights, keyed by
 * chall_id. open() must run before any other method because it sets the db handle they all use,
 * and close() releases it. challSetDone reads the current row through challExists, getChallDone
 * and getChallTime. It writes through updateChallDoneAndTime only when the challenge is new,
 * unsolved, or solved faster than before.
 */
package ace.lights;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbAdapter {
    
    // Database
    private SQLiteDatabase db;
    private Context context;
    private DatabaseHelper dbHelper;
    private static final String DB_NAME = "lights.db";
    private static final int DB_VERSION = 1;
    private static final String DROP_LIGHTS_TABLE = "DROP TABLE IF EXISTS lights";
    /**
     * chall_id has no UNIQUE constraint, so one row per challenge holds only while inserts go
     * through updateChallDoneAndTime.
     */
    private static final String DB_CREATE_LIGHTS_TABLE = "CREATE TABLE lights ( " +
    		           "_id INTEGER PRIMARY KEY AUTOINCREMENT, "+
	                   "chall_id INTEGER NOT NULL, " +
	                   "chall_done INTEGER, " +         // 1 solved
	                   "chall_time INTEGER);";  // time to solve

    public dbAdapter(Context context) {
        this.context = context;
    }

    public dbAdapter open() {
        dbHelper = new DatabaseHelper(context, DB_NAME, null, DB_VERSION);
        try {
            // The first writable open runs onCreate to build the table; if that open throws
            // SQLException, a readable handle is used instead.
            db = dbHelper.getWritableDatabase();
        } catch (SQLException e) {
            db = dbHelper.getReadableDatabase();
        }

        return this;
    }
    
    public void close() {
        dbHelper.close();
    }
    
    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        	db.execSQL(DB_CREATE_LIGHTS_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            return;
        }
    }

    public void alterDatabase() {
    }

	/**
	 * Callers pair these three: changes made between begin and end are committed only if
	 * setTransactionSuccessful ran first, otherwise they roll back.
	 */
	public void beginTransaction(){
    	db.beginTransaction();
    }
    
    public void setTransactionSuccessful(){
    	db.setTransactionSuccessful();
    }
    
    public void endTransaction(){
    	db.endTransaction();
    }
    
    /**
     * Acts as an upsert: it builds an UPDATE, then switches to an INSERT when no row for chall_id
     * exists yet.
     */
    public void updateChallDoneAndTime(long chall_id, long ch_done, long ch_time) {
		String sqlcmd = "UPDATE lights SET chall_done=" + ch_done + ", chall_time=" + ch_time + " WHERE chall_id=" + chall_id + ";";
		if (!challExists(chall_id))
			sqlcmd = "INSERT INTO lights (chall_id, chall_done, chall_time) VALUES (" + chall_id + "," + ch_done + "," + ch_time + ")";
        db.execSQL(sqlcmd);
	}
    
    /**
     * Keeps the best time: with a solved row at 40, tm 55 returns without writing, while tm 30
     * overwrites it with 30; unsolved or missing rows are always written.
     */
    public void challSetDone(long chid,long tm) {
		if (challExists(chid)) {
			int done_prev = getChallDone(chid);
			int tm_prev = getChallTime(chid);
			if(done_prev==1){
				if(tm_prev<=tm){
					//do nothing
					return;
				}
			}
		}
		updateChallDoneAndTime(chid, 1, tm);
    }
    
	/**
	 * Returns -1 when no row matches; only the first matching row is read.
	 */
	public int getChallDone(long chid){
		int challdone = -1;
		String sqlcmd = "SELECT chall_done FROM lights WHERE chall_id="+chid;
        Cursor cursor = db.rawQuery(sqlcmd, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                challdone = cursor.getInt(0);
            }
            cursor.close();
        }
        return challdone;
	}

	public int getChallTime(long chid){
		int challtime = -1;
		String sqlcmd = "SELECT chall_time FROM lights WHERE chall_id="+chid;
        Cursor cursor = db.rawQuery(sqlcmd, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                challtime = cursor.getInt(0);
            }
            cursor.close();
        }
        return challtime;
	}
	
	/**
	 * Selecting the constant 1 is enough, since only whether a first row exists matters.
	 */
	public boolean challExists(long chid) {
		boolean chexists = false;
		String sqlcmd = "SELECT 1 FROM lights WHERE chall_id=" + chid;
        Cursor cursor = db.rawQuery(sqlcmd, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                chexists = true;
            }
            cursor.close();
        }
        return chexists;
	}
    
    public void deleteChall() {
        // Removes every row but keeps the table.
        db.execSQL("DELETE FROM lights;");
	}

	public String getToday(){
		String now = null;
    	// SQLite's date() yields YYYY-MM-DD in the device's local time.
    	Cursor cNow = db.rawQuery("select date('now','localtime')",null);
    	cNow.moveToFirst();
    	now = cNow.getString(0);
    	cNow.close();
    	
    	return now;
    }
    
    public String getNow(){
    	String now = null;
    	// Same as getToday, but datetime() gives YYYY-MM-DD HH:MM:SS.
    	Cursor cNow = db.rawQuery("select datetime('now','localtime')",null);
    	if( cNow!=null){
	    	cNow.moveToFirst();
	    	now = cNow.getString(0);
	    	cNow.close();
    	}
    	return now;
    }
}
