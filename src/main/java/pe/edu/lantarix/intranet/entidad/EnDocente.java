/*
 * Extends EnUsuario with an int iCodigoDocente and a sCodigoLineaNegocio string, each with a plain
 * getter and setter.
 */
package pe.edu.lantarix.intranet.entidad;

public class EnDocente extends EnUsuario{
	
	private int iCodigoDocente;
	private String sCodigoLineaNegocio;
	
	public int getiCodigoDocente() {
		return iCodigoDocente;
	}
	
	public void setiCodigoDocente(int iCodigoDocente) {
		this.iCodigoDocente = iCodigoDocente;
	}
	
	public String getsCodigoLineaNegocio() {
		return sCodigoLineaNegocio;
	}
	
	public void setsCodigoLineaNegocio(String sCodigoLineaNegocio) {
		this.sCodigoLineaNegocio = sCodigoLineaNegocio;
	}	
	
}
