/*
 * Creates and versions the local SQLite database that holds a single table of stored user code and
 * password pairs, each row keyed by an autoincrement id. The platform calls onCreate the first
 * time the database is opened and onUpgrade when DATABASE_VERSION rises.
 */
package pe.edu.lantarix.intranet.sqlitedb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseWrapper extends SQLiteOpenHelper{

		// Database Version
		private static final int DATABASE_VERSION = 1;
		// Database Name
		private static final String DATABASE_NAME = "LANTARIX.db";
		
		// Table Name
		public static final String USUARIO = "Usuario";
	    
	    // Table Column names
	    public static final String  ID_USUARIO = "iId";
	    public static final String  CODIGO_USUARIO = "tCodigo";
	    public static final String  CLAVE_USUARIO = "tClave";
	    
	 // Database creation sql statement
		private static final String DATABASE_CREATE = "CREATE TABLE "
				+ USUARIO + "(" +
				ID_USUARIO + " integer primary key autoincrement, "
				+ CODIGO_USUARIO + " TEXT NOT NULL, "
				+ CLAVE_USUARIO + " TEXT NOT NULL);";
	    
	    public DataBaseWrapper(Context context) {
	        super(context, DATABASE_NAME, null,DATABASE_VERSION);
			}
	 
	    @Override
		 public void onCreate(SQLiteDatabase database) {
		     Log.i("SQLLITE", DATABASE_CREATE);
		     database.execSQL(DATABASE_CREATE);
		 }

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Upgrading drops the table with all its saved rows and rebuilds it empty instead of
			// migrating the data.
			db.execSQL("DROP TABLE IF EXISTS " + USUARIO);
			onCreate(db);
			
		}	 
}
