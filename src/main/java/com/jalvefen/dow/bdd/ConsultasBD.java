/*
 * Each public method first uses validDB to check that the shared database handle it needs on
 * Aplicacion is not null, then passes that handle to BDMazo (the card deck table) or BDMiMazo (the
 * user's own votes and validations). If the check fails, the save and delete methods do nothing,
 * and the read methods return fallbacks: a null list, a vote of -1 or false.
 */
package com.jalvefen.dow.bdd;

import com.jalvefen.dow.Aplicacion;
import com.jalvefen.dow.Utils;
import com.jalvefen.dow.item.Carta;

import java.util.List;

public class ConsultasBD
{
	private static final String TAG = ConsultasBD.class.getSimpleName();
	
	/**
	 * Returns false if any requested handle is null. Utils.isNotNull gets titulo plus the handle
	 * name as its label.
	 */
	private static boolean validDB ( String titulo , boolean escritura , boolean lectura ) 
	{
		boolean result = true;
		
		if ( escritura )
		{
			 if ( !Utils.isNotNull ( Aplicacion.dbW , TAG , titulo + " dbW" ) )
			 {
				 result = false;
			 }
		}
		// La lectura solo se comprueba si la escritura no ha fallado
		if ( result && lectura )
		{
			 if ( !Utils.isNotNull ( Aplicacion.dbR , TAG , titulo + " dbR" ) )
			 {
				 result = false;
			 }
		}
		return result;
	}
	
	/** Crear / Actualizar Carta */
	public static void saveCarta ( Carta item )
	{
		if ( validDB ( "nuevoRegistroComponente" , true , false ) )
		{
			BDMazo.saveCarta ( item, Aplicacion.dbW );
		}
	}
	
	
	/** Borrar carta */
	public static void deleteCarta ( int cartaId )
	{
		if ( validDB ( "nuevoRegistroComponente" , true , false ) )
		{
			 BDMazo.deleteCarta ( cartaId , Aplicacion.dbW );
		}
	}
	
	
	 /** Cargar mazo de cartas */
	public static List<Carta> dameMazoCartas ( List<Carta> mazoCartas ) 
	{
		// An empty condition makes BDMazo leave out the WHERE clause, so every card in the table
		// is loaded.
		return dameMazoCartas ( mazoCartas , "" );
	}
	 
	 /** Cargar mazo de cartas */
	public static List<Carta> dameMazoCartasMias ( List<Carta> mazoCartas ) 
	{
		// Aplicacion.getUniqueID() is joined straight into the condition text, so only cards whose
		// author id matches it are loaded.
		return dameMazoCartas ( mazoCartas , BDMazo.BD_AUTOR_ID + " = " +  Aplicacion.getUniqueID() );
	}
	 
	private static List<Carta> dameMazoCartas( List<Carta> mazoCartas , final String condicion ) 
	{
		if ( validDB ( "dameMazoCartas" , false , true ) )
		{
			return  BDMazo.dameMazoCartas ( mazoCartas , Aplicacion.dbR , condicion );
		}
		// Returns null, not the passed list, when dbR is missing, so callers must check for it.
		return null;
	}
	
	
	public static void borar() 
	{
		if ( validDB ( "borarTodo" , true , false ) )
		{
			BDMazo.borrar ( Aplicacion.dbW );
		}
	}
	
	/** Crear / Actualizar valoracion */
	public static void savePuntuacion ( Carta carta , int voto )
	{
		if ( validDB ( "dameMazoCartas" , false , true ) )
		{
			BDMiMazo.savePuntuacion( carta, voto, Aplicacion.dbR );
		}
	}
	
	/** Crear / Actualizar validacion */
	public static void saveValidado ( Carta carta , int voto )
	{
		if ( validDB ( "saveValidado" , false , true ) )
		{
			BDMiMazo.saveValidado( carta, voto, Aplicacion.dbR );
		}
	}
	
	
	/** Cargar mi voto con un id */
	public static int dameMisVotosCartaPorId ( int id )
	{
		// BDMiMazo also returns -1 when the card has no row, so callers cannot tell a missing
		// handle from a card with no vote.
		int voto = -1;
		if ( validDB ( "dameMisVotosCartaPorId" , true , false ) )
		{
			voto = BDMiMazo.dameMisVotosCartaPorId ( id , Aplicacion.dbW );
		}
		return voto;
    }
	
	
	/** Cargar mi validacion con un id */
	public static boolean dameMiValidacionCartaPorId ( int id )
	{
		boolean valido = false;
		if ( validDB ( "dameMiValidacionCartaPorId" , true , false ) )
		{
			// Only a stored value of exactly 1 counts as validated; 0, -1 (no row) or any other
			// number gives false.
			valido = (BDMiMazo.dameMiValidacionCartaPorId ( id , Aplicacion.dbW ) == 1);
		}
		return valido;
    }
}
