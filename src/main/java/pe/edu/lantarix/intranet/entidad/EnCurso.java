/*
 * Plain data holder for one course entry: code, description, absence count and limit,
 * sDescripcionFormula, dNotaOficial and sCodigoLineaNegocio. Each field has a getter and setter,
 * with no checks.
 */
package pe.edu.lantarix.intranet.entidad;

public class EnCurso {
	
	private String sCodigoCurso;
	private String sDescripcionCurso;
	/**
	 * iNumInasistencia and iMaxInasistencia are set independently; nothing here compares them or
	 * keeps the count within the maximum.
	 */
	private int iNumInasistencia;
	private int iMaxInasistencia;
	private String sDescripcionFormula;
	/**
	 * Held as a double, so a value such as 14.5 keeps its fraction; it is 0.0 until set.
	 */
	private double dNotaOficial;
	/**
	 * EnAlumno and EnDocente carry a field with this same name.
	 */
	private String sCodigoLineaNegocio;
	
	public String getsCodigoLineaNegocio() {
		return sCodigoLineaNegocio;
	}
	public void setsCodigoLineaNegocio(String sCodigoLineaNegocio) {
		this.sCodigoLineaNegocio = sCodigoLineaNegocio;
	}
	public String getsCodigoCurso() {
		return sCodigoCurso;
	}
	public void setsCodigoCurso(String sCodigoCurso) {
		this.sCodigoCurso = sCodigoCurso;
	}
	public String getsDescripcionCurso() {
		return sDescripcionCurso;
	}
	public void setsDescripcionCurso(String sDescripcionCurso) {
		this.sDescripcionCurso = sDescripcionCurso;
	}
	public int getiNumInasistencia() {
		return iNumInasistencia;
	}
	public void setiNumInasistencia(int iNumInasistencia) {
		this.iNumInasistencia = iNumInasistencia;
	}
	public int getiMaxInasistencia() {
		return iMaxInasistencia;
	}
	public void setiMaxInasistencia(int iMaxInasistencia) {
		this.iMaxInasistencia = iMaxInasistencia;
	}
	public String getsDescripcionFormula() {
		return sDescripcionFormula;
	}
	public void setsDescripcionFormula(String sDescripcionFormula) {
		this.sDescripcionFormula = sDescripcionFormula;
	}
	public double getdNotaOficial() {
		return dNotaOficial;
	}
	public void setdNotaOficial(double dNotaOficial) {
		this.dNotaOficial = dNotaOficial;
	}
	
}
