package com.jalvefen.dow.bdd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressLint({ "SdCardPath", "InlinedApi" })
public class SQLiteHelper extends SQLiteOpenHelper {

	// Table names used by the queries in BDMazo and BDMiMazo.
	public static final String TABLA_MAZO = "Mazo";
	public static final String TABLA_MI_MAZO = "Mi_Mazo";

	//Las sentencias SQL para crear las tabla.
	public static final String sqlMazo = "CREATE TABLE " + TABLA_MAZO +
			" (" + BDMazo.BD_ROW_ID 			+ " NUMBER UNIQUE , " + 
				   BDMazo.BD_TITULO 			+ " TEXT, " +
				   BDMazo.BD_CONDICION 			+ " TEXT," +
				   BDMazo.BD_HISTORIA 			+ " TEXT," +
				   BDMazo.BD_OPCION1 			+ " TEXT," +
				   BDMazo.BD_OPCION2 			+ " TEXT," +
				   BDMazo.BD_PUNTUACION 		+ " NUMBER," +
				   BDMazo.BD_VOTOS 				+ " NUMBER," +
				   BDMazo.BD_OPCION 			+ " NUMBER," +
				   BDMazo.BD_ACTUALIZACON 		+ " DATE," +
				   BDMazo.BD_CREADO 			+ " DATE," +
				   BDMazo.BD_VALIDADO 			+ " NUMBER," +
				   BDMazo.BD_AUTOR 				+ " TEXT, " +
				   BDMazo.BD_AUTOR_ID			+ " TEXT, " +
				   BDMazo.BD_JUGADO_A 			+ " DATE)";
	
	// In both tables rowid is a declared column. Queries on rowid therefore use this column
	// instead of SQLite's internal row id. Its UNIQUE constraint keeps one row per card.
	public static final String sqlMiMazo = "CREATE TABLE " + TABLA_MI_MAZO +
			" (" + BDMiMazo.BD_ROW_ID 							+ " NUMBER UNIQUE , " + 
				   BDMiMazo.BD_TITULO 							+ " TEXT, " +
				   BDMiMazo.BD_PUNTUACION 						+ " NUMBER," +
				   BDMiMazo.BD_VALIDADO 						+ " NUMBER," +
				   BDMiMazo.BD_JUGADO 							+ " NUMBER," +
				   BDMiMazo.BD_FAVORITO 						+ " NUMBER," +
				   BDMiMazo.BD_ACTUALIZACION_FAVORITO			+ " DATE," +
				   BDMiMazo.BD_ACTUALIZACION_JUGADO			+ " DATE," +
				   BDMiMazo.BD_ACTUALIZACON_VOTO				+ " DATE," +
				   BDMiMazo.BD_ACTUALIZACON_VALIDADO		 	+ " DATE )";

	private SQLiteDatabase myDataBase; 
	
	
	/**
	 * Constructor
	 * @param context
	 */
	public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version ) 
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate( SQLiteDatabase db ) 
	{
		// Keeps the handle so that close() also closes it. It is set only when the database file
		// is first created.
		this.myDataBase = db;
		
		// Mazo is created before Mi_Mazo, and neither table references the other.
		db.execSQL( sqlMazo );
		db.execSQL( sqlMiMazo );
	}
	
	// Raising the version runs this method and leaves both tables exactly as they were.
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		
	}

	/**
	 * Cierra la base de datos guardada en onCreate y el helper
	 */
	@Override
	public synchronized void close() 
	{
	    // myDataBase stays null unless onCreate ran on this helper instance.
	    if ( myDataBase != null )
	    	this.myDataBase.close();
	    super.close();
	}
}
