/*
 * Extends EnPersona with sCodigoAlumno, sCodigoLineaNegocio and iNumeroPin.
 * AdUsuario.ObtenerDatosPersonales creates and fills one of these from a SOAP reply.
 */
package pe.edu.lantarix.intranet.entidad;

public class EnAlumno extends EnPersona{
	
	/**
	 * Public table and column name constants; nothing in this class reads them.
	 */
	public static final String TABLE = "TB_ALUMNO";
	public static final String KEY_COD_ALUMNO = "COD_ALUMNO";
	public static final String KEY_COD_LINEA_NEGOCIO = "CODIGO_LINEA_NEGOCIO";
	public static final String KEY_NUMERO_PIN = "NUMERO_PIN";
	
	private String sCodigoAlumno;
	private String sCodigoLineaNegocio;
	/**
	 * Stored as an int parsed with Integer.parseInt, so leading zeros are not kept; for example,
	 * "0123" becomes 123.
	 */
	private int iNumeroPin;
	
	public String getsCodigoAlumno() {
		return sCodigoAlumno;
	}
	public void setsCodigoAlumno(String sCodigoAlumno) {
		this.sCodigoAlumno = sCodigoAlumno;
	}
	public String getsCodigoLineaNegocio() {
		return sCodigoLineaNegocio;
	}
	public void setsCodigoLineaNegocio(String sCodigoLineaNegocio) {
		this.sCodigoLineaNegocio = sCodigoLineaNegocio;
	}
	public int getiNumeroPin() {
		return iNumeroPin;
	}
	public void setiNumeroPin(int iNumeroPin) {
		this.iNumeroPin = iNumeroPin;
	}
	
	
	
}
