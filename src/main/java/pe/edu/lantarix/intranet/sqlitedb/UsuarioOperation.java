/*
 * Reads and writes the saved user rows through DataBaseWrapper. Callers must call open() before
 * any other method, since database stays null until then, and call close() when done. Rows come
 * back as EnUsuario objects that parseUsuario builds from the two columns listed in
 * USUARIO_TABLE_COLUMNS.
 */
package pe.edu.lantarix.intranet.sqlitedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import pe.edu.lantarix.intranet.entidad.EnUsuario;

public class UsuarioOperation {
	
	// Database fields
	private SQLiteDatabase database;
	private DataBaseWrapper dbHelper;
	
	/**
	 * Column order matters, because parseUsuario reads the code at index 0 and the password at
	 * index 1.
	 */
	private String[] USUARIO_TABLE_COLUMNS = { DataBaseWrapper.CODIGO_USUARIO, DataBaseWrapper.CLAVE_USUARIO };
	
	public UsuarioOperation(Context context) {
		dbHelper = new DataBaseWrapper(context);
	}
	 
	public void open() throws SQLException {
	    database = dbHelper.getWritableDatabase();
	}

	public void close() {
	    dbHelper.close();
	}
	
	/**
	 * Each call adds a new row, and earlier rows stay until EliminarUsuario runs.
	 */
	public EnUsuario RecordarUsuario(String psCodigoUsuario, String psClaveUsuario) {
	    ContentValues values = new ContentValues();
	    values.put(DataBaseWrapper.CODIGO_USUARIO, psCodigoUsuario);
	    values.put(DataBaseWrapper.CLAVE_USUARIO, psClaveUsuario);
	    
	    // insert returns the new row's autoincrement id, which the query below uses to read back
	    // exactly the row just written.
	    long lIdUsuario = database.insert(DataBaseWrapper.USUARIO, null,
	        values);
	    	    
	    Cursor cursor = database.query(DataBaseWrapper.USUARIO,
	    		USUARIO_TABLE_COLUMNS, DataBaseWrapper.ID_USUARIO + " = "
	            + lIdUsuario, null, null, null, null);
	    cursor.moveToFirst();
	    EnUsuario oEnUsuario = parseUsuario(cursor);
	    cursor.close();
	    
	    return oEnUsuario;
	}
	
	public void EliminarUsuario() {
	    // A null where clause deletes every row in the table.
	    database.delete(DataBaseWrapper.USUARIO, null, null);
	}
	
	public List ObtenerUsuario() {
		List loEnUsuario = new ArrayList();

	    Cursor cursor = database.query(DataBaseWrapper.USUARIO,
	        USUARIO_TABLE_COLUMNS, null, null, null, null, null);
	    cursor.moveToFirst();
	    // On an empty table moveToFirst finds no row and isAfterLast is already true, so an empty
	    // list is returned.
	    while (!cursor.isAfterLast()) {
	    	EnUsuario oEnUsuario = parseUsuario(cursor);
	    	loEnUsuario.add(oEnUsuario);
	    	cursor.moveToNext();
	    }
	    
	    // make sure to close the cursor
	    cursor.close();
	    
		return loEnUsuario;
	}
	
	private EnUsuario parseUsuario(Cursor cursor) {
		EnUsuario oEnUsuario = new EnUsuario();
		oEnUsuario.setsCodigoUsuario(cursor.getString(0));
		oEnUsuario.setsClaveUsuario(cursor.getString(1));
	    return oEnUsuario;
	}

}
