package com.jalvefen.dow.bdd;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.TrazaMia;
import com.jalvefen.dow.UtilsFecha;
import com.jalvefen.dow.item.Carta;

import java.util.Date;

/**
 * Helpers for the Mi_Mazo table, which holds one row per card id with the user's own score and
 * validation.
 */
public class BDMiMazo
{
	private static final String TAG = BDMiMazo.class.getSimpleName();
	
    public static final String BD_ROW_ID = "rowid";
    public static final String BD_TITULO = "titulo";
    public static final String BD_PUNTUACION = "puntuacion";
    public static final String BD_VALIDADO = "validado";
    public static final String BD_JUGADO = "jugado";
    public static final String BD_FAVORITO = "favorito";
    public static final String BD_ACTUALIZACION_FAVORITO = "date_actualizado_favorito";
    public static final String BD_ACTUALIZACION_JUGADO = "date_actualizado_jugado";
    public static final String BD_ACTUALIZACON_VOTO = "date_actualizado_voto";
    public static final String BD_ACTUALIZACON_VALIDADO = "date_actualizado_validacion";
	
	
	/** Crear / Actualizar valoracion */
	public static void savePuntuacion ( Carta carta , int voto , SQLiteDatabase dbW)
	{
		if ( carta != null )
		{
			TrazaMia.d ( TAG , "savePuntuacion " + carta.getId () );
			
			try 
			{
				ContentValues valores = new ContentValues ();
				// The card id becomes rowid. The card's row is updated, or inserted when it has none,
				// so validado, jugado, favorito and their dates keep their values.
				valores.put( BD_ROW_ID, carta.getId() );
				valores.put( BD_TITULO, carta.getTitulo() );
				valores.put( BD_PUNTUACION, voto );
				// The timestamp is formatted by UtilsFecha.dateToStringInterno and stored as text
				// in a DATE column.
				valores.put( BD_ACTUALIZACON_VOTO, UtilsFecha.dateToStringInterno ( new Date ( System.currentTimeMillis() ) ) );
				
				if ( dbW.update( SQLiteHelper.TABLA_MI_MAZO, valores, BD_ROW_ID + " = ?", new String[] { String.valueOf( carta.getId() ) } ) == 0 )
					dbW.insert( SQLiteHelper.TABLA_MI_MAZO, null, valores );
			} 
			catch (SQLiteDatabaseLockedException e) 
			{
				TrazaMia.e ( TAG , "savePuntuacion()" , e ); 
				// Si saltaba la excepción quiere decir que se ha quedado la BBDD bloqueada y no se puede acceder a ningún objeto, posible solución es reiniciar la aplicación
				Aplicacion.reiniciar ();
			}
		}
	}
	
	/** Crear / Actualizar validacion */
	public static void saveValidado ( Carta carta , int voto , SQLiteDatabase dbW)
	{
		if ( carta != null )
		{
			TrazaMia.d ( TAG , "saveValidado " + carta.getId () );
			
			try 
			{
				ContentValues valores = new ContentValues ();
				valores.put( BD_ROW_ID, carta.getId() );
				valores.put( BD_TITULO, carta.getTitulo() );
				// Like savePuntuacion, this keeps puntuacion and its date.
				valores.put( BD_VALIDADO, voto );
				valores.put( BD_ACTUALIZACON_VALIDADO, UtilsFecha.dateToStringInterno ( new Date ( System.currentTimeMillis() ) ) );
				
				if ( dbW.update( SQLiteHelper.TABLA_MI_MAZO, valores, BD_ROW_ID + " = ?", new String[] { String.valueOf( carta.getId() ) } ) == 0 )
					dbW.insert( SQLiteHelper.TABLA_MI_MAZO, null, valores );
			} 
			catch (SQLiteDatabaseLockedException e) 
			{
				TrazaMia.e ( TAG , "saveValidado()" , e ); 
				// Si saltaba la excepción quiere decir que se ha quedado la BBDD bloqueada y no se puede acceder a ningún objeto, posible solución es reiniciar la aplicación
				Aplicacion.reiniciar ();
			}
		}
	}
	
	
	/** Cargar mi voto con un id */
	public static int dameMisVotosCartaPorId ( int id , SQLiteDatabase db )
	{
		TrazaMia.d ( TAG , "dameMisVotosCartaPorId ( )" );
		
		// -1 means there is no row for this id, or the read hit a lock.
		int voto = -1;
		// Se construye la consulta de datos
		String query = "SELECT " + BD_PUNTUACION +", "+ BD_ACTUALIZACON_VOTO+ " FROM " + SQLiteHelper.TABLA_MI_MAZO +" WHERE "+BD_ROW_ID+" = " + id ;

		Cursor cursor =  db.rawQuery  ( query , null );
		try 
		{	
			// Primera fila
			if ( cursor.moveToFirst () )
			{
	            // Recoger primera fila
				voto = cursor.getInt(0);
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
		return voto;
    }
	
	
	/** Cargar mi validacion con un id */
	public static int dameMiValidacionCartaPorId ( int id , SQLiteDatabase db )
	{
		TrazaMia.d ( TAG , "dameMiValidacionCartaPorId ( )" );
		
		// -1 means there is no row for this id. ConsultasBD treats only 1 as validated.
		int voto = -1;
		// Se construye la consulta de datos
		String query = "SELECT " + BD_VALIDADO +", "+ BD_ACTUALIZACON_VALIDADO +
						" FROM " + SQLiteHelper.TABLA_MI_MAZO +
						" WHERE "+BD_ROW_ID+" = " + id ;

		Cursor cursor =  db.rawQuery ( query , null );
		try 
		{	
			// Primera fila
			if ( cursor.moveToFirst () )
			{
	            // Recoger primera fila
				voto = cursor.getInt (0);
			}
			
	    } 
		catch ( SQLiteDatabaseLockedException e )
		{
	    	TrazaMia.e ( TAG , "Error dameMiValidacionCartaPorId()" , e );
			// Si saltaba la excepción quiere decir que se ha quedado la BBDD bloqueada y no se puede acceder a ningún objeto, posible solución es reiniciar la aplicación
			Aplicacion.reiniciar ();
		}
		finally 
		{
			// Cerrar cursor
	        cursor.close();
		}
		return voto;
    }
	
	static int getNumeroCartas ( SQLiteDatabase dbW )
	{
		int numero = 0;
		// Se construye la consulta de datos
		String query = "SELECT count ("+ BD_ROW_ID + ") FROM " + SQLiteHelper.TABLA_MI_MAZO;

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
	
	public static void borrar ( SQLiteDatabase db )
    {
    	TrazaMia.d ( TAG , "borrarTodo() " );
        db.delete ( SQLiteHelper.TABLA_MI_MAZO , null , null );
    }
}
