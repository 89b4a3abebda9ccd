/*
 * Groups user and enrollment codes, a week's start and end dates, a current day number and hour,
 * and an error message in one mutable object. Each field has a getter and setter, with no
 * validation.
 */
package pe.edu.lantarix.intranet.entidad;

public class EnParametro {
	
	private String sCodigoUsuario;
	private String sCodigoLineaNegocio;
	private String sCodigoModal;
	private String sCodigoPeriodo;
	/**
	 * Ints default to 0 and strings to null until their setters run, so an unset iIdMatricula
	 * reads as 0.
	 */
	private int iIdMatricula;
	/**
	 * The week bounds are separate strings; nothing checks that the start comes before the end.
	 */
	private String sFechaInicioSemana;
	private String sFechaFinSemana;
	private int iNumeroDiaActual;
	private String sHoraActual;
	/**
	 * The error text lives in the same object as the inputs, so one instance can carry both the
	 * parameters and a failure message.
	 */
	private String sMensajeError;
	
	public String getsCodigoUsuario() {
		return sCodigoUsuario;
	}
	public void setsCodigoUsuario(String sCodigoUsuario) {
		this.sCodigoUsuario = sCodigoUsuario;
	}
	public String getsCodigoLineaNegocio() {
		return sCodigoLineaNegocio;
	}
	public void setsCodigoLineaNegocio(String sCodigoLineaNegocio) {
		this.sCodigoLineaNegocio = sCodigoLineaNegocio;
	}
	public String getsCodigoModal() {
		return sCodigoModal;
	}
	public void setsCodigoModal(String sCodigoModal) {
		this.sCodigoModal = sCodigoModal;
	}
	public String getsCodigoPeriodo() {
		return sCodigoPeriodo;
	}
	public void setsCodigoPeriodo(String sCodigoPeriodo) {
		this.sCodigoPeriodo = sCodigoPeriodo;
	}
	public int getiIdMatricula() {
		return iIdMatricula;
	}
	public void setiIdMatricula(int iIdMatricula) {
		this.iIdMatricula = iIdMatricula;
	}
	public String getsFechaInicioSemana() {
		return sFechaInicioSemana;
	}
	public void setsFechaInicioSemana(String sFechaInicioSemana) {
		this.sFechaInicioSemana = sFechaInicioSemana;
	}
	public String getsFechaFinSemana() {
		return sFechaFinSemana;
	}
	public void setsFechaFinSemana(String sFechaFinSemana) {
		this.sFechaFinSemana = sFechaFinSemana;
	}
	public int getiNumeroDiaActual() {
		return iNumeroDiaActual;
	}
	public void setiNumeroDiaActual(int iNumeroDiaActual) {
		this.iNumeroDiaActual = iNumeroDiaActual;
	}
	public String getsHoraActual() {
		return sHoraActual;
	}
	public void setsHoraActual(String sHoraActual) {
		this.sHoraActual = sHoraActual;
	}
	public String getsMensajeError() {
		return sMensajeError;
	}
	public void setsMensajeError(String sMensajeError) {
		this.sMensajeError = sMensajeError;
	}	
	
}
