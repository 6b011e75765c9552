package com.jalvefen.dow.bdd;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.text.TextUtils;

import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.TrazaMia;
import com.jalvefen.dow.item.Carta;

import java.util.List;

/**
 * Static helpers for the Mazo table. Every method uses the database handle passed in and never
 * opens or closes it.
 */
public class BDMazo
{
	private static final String TAG = BDMazo.class.getSimpleName();
	
    public static final String BD_ROW_ID = "rowid";
    public static final String BD_TITULO = "titulo";
    public static final String BD_CONDICION = "condicion";
    public static final String BD_HISTORIA = "historia";
    public static final String BD_OPCION1 = "opcion1";
    public static final String BD_OPCION2 = "opcion2";
    public static final String BD_PUNTUACION = "puntuacion";
    public static final String BD_VOTOS = "votos";
    public static final String BD_OPCION = "opcion";
    public static final String BD_ACTUALIZACON = "date_actualizado";
    public static final String BD_CREADO = "dato_creado";
    public static final String BD_VALIDADO = "validado";
    public static final String BD_AUTOR = "autor";
    public static final String BD_JUGADO_A = "date_jugado";
    public static final String BD_AUTOR_ID = "autorId";
	
	
	/** Crear / Actualizar Carta */
	public static void saveCarta (Carta item , SQLiteDatabase dbW)
	{
		if ( item != null )
		{
			TrazaMia.d ( TAG , "updateIndice " + item.getId () );
			
			try 
			{
				ContentValues valores = new ContentValues ();
				// rowid is written explicitly so that replace() overwrites the row with the same
				// card id instead of adding a second one. The column is declared UNIQUE in
				// SQLiteHelper.
				valores.put( BD_ROW_ID, item.getId() );
				valores.put( BD_TITULO, item.getTitulo() );
				valores.put( BD_CONDICION, item.getCondicion() );
				valores.put( BD_HISTORIA, item.getHistoria () );
				valores.put( BD_OPCION1, item.getOpcion1() );
				valores.put( BD_OPCION2, item.getOpcion2() );
				valores.put( BD_PUNTUACION, item.getPuntuacion() );
				valores.put( BD_VOTOS, item.getVotos () );
				valores.put( BD_OPCION, item.getTipoOpcion() );
				valores.put( BD_AUTOR_ID, item.getAutorId());
				
				// A null date is stored as an empty string, not SQL NULL. The readers in this
				// class never parse these columns back.
				if ( item.getActualizado() == null )
					valores.put( BD_ACTUALIZACON, "" );
				else
					valores.put( BD_ACTUALIZACON, item.getActualizado().toString () );
				
				if ( item.getCreado() == null )
					valores.put( BD_CREADO, "" );
				else
					valores.put( BD_CREADO, item.getCreado().toString () );
				
				valores.put( BD_VALIDADO, item.getValidado() );
				valores.put( BD_AUTOR, item.getAutor() );
				
				if ( item.getJugadoA() == null )
					valores.put( BD_JUGADO_A, "" );
				else
					valores.put( BD_JUGADO_A, item.getJugadoA ().toString () );
				
				// replace() deletes any row that conflicts on rowid and inserts this one. Failures
				// other than a lock come back as a -1 return, not an exception.
				dbW.replace( SQLiteHelper.TABLA_MAZO, null, valores );
			} 
			catch (SQLiteDatabaseLockedException e) 
			{
				TrazaMia.e ( TAG , "saveCarta()" , e ); 
				// Si saltaba la excepción quiere decir que se ha quedado la BBDD bloqueada y no se puede acceder a ningún objeto, posible solución es reiniciar la aplicación
				Aplicacion.reiniciar ();
			}
		}
	}
	
	
	/** Borrar carta */
	public static void deleteCarta ( int cartaId , SQLiteDatabase db )
	{
		// The id is quoted as text. The comparison still matches because the NUMBER column
		// converts the literal to a number.
		String where = BD_ROW_ID + " ="+ "'"+ cartaId + "'";
        db.execSQL( "DELETE FROM " + SQLiteHelper.TABLA_MAZO + " WHERE " + where);	
	}
	
	
	/** Cargar mazo de cartas */
	public static List<Carta> dameMazoCartas ( List<Carta> mazoCartas , SQLiteDatabase db , final String where ) 
	{
		// where is appended verbatim after WHERE, and an empty or null value selects every row.
		// The list passed in is cleared and refilled, and the same instance is returned.
		TrazaMia.d ( TAG , "dameMazoCartas ( )" );
		
		// Se construye la consulta de datos
		String query = "SELECT " + 
				BD_ROW_ID+", "+BD_TITULO+", "+BD_CONDICION+", "+BD_HISTORIA+", "+BD_OPCION1+", "+BD_OPCION2+", "+BD_PUNTUACION+", "+BD_VOTOS+", "+BD_OPCION+", "+BD_ACTUALIZACON+", "+BD_CREADO+", "+BD_VALIDADO+", "+BD_AUTOR+", "+BD_JUGADO_A+", "+BD_AUTOR_ID+" " +
				"FROM " + SQLiteHelper.TABLA_MAZO +
				(( TextUtils.isEmpty(where) )?"":" WHERE "+where);

		Cursor cursor =  db.rawQuery  ( query , null );
		try 
		{
			// The list is emptied before rows are read, so after a lock exception it can hold only
			// part of the deck.
			mazoCartas.clear();
			
			// Primera fila
			if ( cursor.moveToFirst () )
			{
				// Mientras queden filas
				do
				{
		            // Indexes follow the SELECT order. Column 8 (opcion) is passed before 6
		            // (puntuacion) and 7 (votos). The dates at 9, 10 and 13 are not read and go in
		            // as null. validado counts as true for any value above 0.
		            Carta elto = new Carta ( cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(8), cursor.getInt(6), cursor.getInt(7),
		            						 null, null, (cursor.getInt(11)>0), cursor.getString(12), null, cursor.getString(14) );
		            
		            // Añadir a mazo de cartas
		            mazoCartas.add( elto );
				}
				while ( cursor.moveToNext () );
			}
			
	    } 
		catch ( SQLiteDatabaseLockedException e )
		{
	    	TrazaMia.e ( TAG , "Error dameMazoCartas()" , e );
			// Si saltaba la excepción quiere decir que se ha quedado la BBDD bloqueada y no se puede acceder a ningún objeto, posible solución es reiniciar la aplicación
			Aplicacion.reiniciar ();
		}
		finally 
		{
			// Cerrar cursor
	        cursor.close();
		}
        return mazoCartas;
    }
	
	
	/** Cargar carta con un id */
	public static Carta dameCartaPorId( int id , SQLiteDatabase db )
	{
		// Returns null when no row has this id, or when the read hits a lock.
		TrazaMia.d ( TAG , "dameCartaPorId ( )" );
		
		Carta elto = null;
		// Se construye la consulta de datos
		String query = "SELECT " + 
				BD_ROW_ID+", "+BD_TITULO+", "+BD_CONDICION+", "+BD_HISTORIA+", "+BD_OPCION1+", "+BD_OPCION2+", "+BD_PUNTUACION+", "+BD_VOTOS+", "+BD_OPCION+", "+BD_ACTUALIZACON+", "+BD_CREADO+", "+BD_VALIDADO+", "+BD_AUTOR+", "+BD_JUGADO_A+", "+BD_AUTOR_ID+" " +
				"FROM " + SQLiteHelper.TABLA_MAZO +
				" WHERE "+BD_ROW_ID+" = " + id ;

		Cursor cursor =  db.rawQuery  ( query , null );
		try 
		{	
			// Primera fila
			if ( cursor.moveToFirst () )
			{
	            // Recoger primera fila
	            elto = new Carta ( cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(8), cursor.getInt(6), cursor.getInt(7),
	            		null, null, (cursor.getInt(11)>0), cursor.getString(12), null, cursor.getString(14) );
	            
			}
			
	    } 
		catch ( SQLiteDatabaseLockedException e )
		{
	    	TrazaMia.e ( TAG , "Error dameCartaPorId()" , e );
			// Si saltaba la excepción quiere decir que se ha quedado la BBDD bloqueada y no se puede acceder a ningún objeto, posible solución es reiniciar la aplicación
			Aplicacion.reiniciar ();
		}
		finally 
		{
			// Cerrar cursor
	        cursor.close();
		}
		return elto;
    }
	
	/**
	 * count(rowid) skips rows whose rowid is NULL. The result is 0 if the table is empty or
	 * locked.
	 */
	static int getNumeroCartas ( SQLiteDatabase dbW )
	{
		int numero = 0;
		// Se construye la consulta de datos
		String query = "SELECT count ("+ BD_ROW_ID + ") FROM " + SQLiteHelper.TABLA_MAZO;

		Cursor mCursor = dbW.rawQuery  ( query , null );
		try 
		{	
			// Primera fila
			if ( mCursor.moveToFirst () )
			{
	            // Recoger primera fila
	            numero = mCursor.getInt (0);
	            
				TrazaMia.d ( TAG , "getNumeroCartas () -> " + numero );
				
			}
	    } 
		catch ( SQLiteDatabaseLockedException e )
		{
	    	TrazaMia.e ( TAG , "Error getNumeroCartas ()" , e );
			// Si saltaba la excepción quiere decir que se ha quedado la BBDD bloqueada y no se puede acceder a ningún objeto, posible solución es reiniciar la aplicación
			Aplicacion.reiniciar ();
		}
		finally 
		{
			// Cerrar cursor
	        mCursor.close();
		}
		return numero;
	}
	
	public static void borrar (SQLiteDatabase db)
    {
    	TrazaMia.d ( TAG , "borrarTodo() " );
        // A null where clause deletes every row but keeps the table.
        db.delete ( SQLiteHelper.TABLA_MAZO , null , null );
    }
}
