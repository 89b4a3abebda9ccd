/*
 * Plain holder for one schedule session, with a getter and setter per field and no validation or
 * derived values.
 */
package pe.edu.lantarix.intranet.entidad;

public class EnHorario {
	
	/**
	 * The session id is held as a long, unlike the int ids in the other entities here.
	 */
	private long iIdSesion;
	private String sCodCurso;
	private String sDesEspecial;
	private String sDesAbreCurso;
	/**
	 * The date and times are kept as text, while iHoraInicio and iHoraFin hold int forms. The
	 * class does not link the two forms, so changing one leaves the other as it was.
	 */
	private String sFechaSesion;
	private String sHoraInicio;
	private String sHoraTermino;
	private String sLocalInicial;
	private String sSeccion;
	private String sCodAula;
	/**
	 * iNumeroDia has no range check and is 0 until set.
	 */
	private int iNumeroDia;	
	/**
	 * These are the int forms of the start and end time, stored separately from sHoraInicio and
	 * sHoraTermino.
	 */
	private int iHoraInicio;
	private int iHoraFin;
	
	public long getiIdSesion() {
		return iIdSesion;
	}
	public void setiIdSesion(long iIdSesion) {
		this.iIdSesion = iIdSesion;
	}
	public String getsCodCurso() {
		return sCodCurso;
	}
	public void setsCodCurso(String sCodCurso) {
		this.sCodCurso = sCodCurso;
	}
	public String getsDesEspecial() {
		return sDesEspecial;
	}
	public void setsDesEspecial(String sDesEspecial) {
		this.sDesEspecial = sDesEspecial;
	}
	public String getsDesAbreCurso() {
		return sDesAbreCurso;
	}
	public void setsDesAbreCurso(String sDesAbreCurso) {
		this.sDesAbreCurso = sDesAbreCurso;
	}
	public String getsFechaSesion() {
		return sFechaSesion;
	}
	public void setsFechaSesion(String sFechaSesion) {
		this.sFechaSesion = sFechaSesion;
	}
	public String getsHoraInicio() {
		return sHoraInicio;
	}
	public void setsHoraInicio(String sHoraInicio) {
		this.sHoraInicio = sHoraInicio;
	}
	public String getsHoraTermino() {
		return sHoraTermino;
	}
	public void setsHoraTermino(String sHoraTermino) {
		this.sHoraTermino = sHoraTermino;
	}
	public String getsLocalInicial() {
		return sLocalInicial;
	}
	public void setsLocalInicial(String sLocalInicial) {
		this.sLocalInicial = sLocalInicial;
	}
	public String getsSeccion() {
		return sSeccion;
	}
	public void setsSeccion(String sSeccion) {
		this.sSeccion = sSeccion;
	}
	public String getsCodAula() {
		return sCodAula;
	}
	public void setsCodAula(String sCodAula) {
		this.sCodAula = sCodAula;
	}
	public int getiNumeroDia() {
		return iNumeroDia;
	}
	public void setiNumeroDia(int iNumeroDia) {
		this.iNumeroDia = iNumeroDia;
	}
	public int getiHoraInicio() {
		return iHoraInicio;
	}
	public void setiHoraInicio(int iHoraInicio) {
		this.iHoraInicio = iHoraInicio;
	}
	public int getiHoraFin() {
		return iHoraFin;
	}
	public void setiHoraFin(int iHoraFin) {
		this.iHoraFin = iHoraFin;
	}
	
	
}
