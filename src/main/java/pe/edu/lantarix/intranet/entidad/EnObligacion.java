/*
 * Plain holder for one document's amounts: type and number strings, dMora and dSaldo as doubles,
 * and a due date as text. Each field has a getter and setter.
 */
package pe.edu.lantarix.intranet.entidad;

public class EnObligacion {
	
	private String sTipoDocumento;
	private String sNumeroDocumento;
	/**
	 * dMora and dSaldo are stored separately; this class derives no total from them.
	 */
	private double dMora;
	private double dSaldo;
	/**
	 * The due date is kept as a string, so any format check or date comparison is left to the
	 * caller.
	 */
	private String sFechaVencimiento;
	
	public String getsTipoDocumento() {
		return sTipoDocumento;
	}
	public void setsTipoDocumento(String sTipoDocumento) {
		this.sTipoDocumento = sTipoDocumento;
	}
	public String getsNumeroDocumento() {
		return sNumeroDocumento;
	}
	public void setsNumeroDocumento(String sNumeroDocumento) {
		this.sNumeroDocumento = sNumeroDocumento;
	}
	public double getdMora() {
		return dMora;
	}
	public void setdMora(double dMora) {
		this.dMora = dMora;
	}
	public double getdSaldo() {
		return dSaldo;
	}
	public void setdSaldo(double dSaldo) {
		this.dSaldo = dSaldo;
	}
	public String getsFechaVencimiento() {
		return sFechaVencimiento;
	}
	public void setsFechaVencimiento(String sFechaVencimiento) {
		this.sFechaVencimiento = sFechaVencimiento;
	}
	
}
