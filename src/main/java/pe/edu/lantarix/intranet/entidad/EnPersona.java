/*
 * Holds one person's data as plain mutable fields with one getter and one setter each, plus the
 * TB_PERSONA table name and column names that other code can use when reading or writing rows.
 * Nothing here validates or converts values. Every field keeps its Java default (0 for the code,
 * null for the strings) until a setter runs, and the setters accept any value, including null.
 * EnUsuario extends this class, so a user object carries all of these fields too.
 */
package pe.edu.lantarix.intranet.entidad;

public class EnPersona {

    /**
     * Column constants exist for seven of the fields. The state, birth date, phone, address,
     * district and nationality fields have no column name here.
     */
    public final static String TABLE = "TB_PERSONA";
    public final static String KEY_COD_PERSONA = "CODIGO_PERSONA";
    public final static String KEY_NOMBRES = "NOMBRES";
    public final static String KEY_APELLIDOS = "APELLIDOS";
    public final static String KEY_GENERO = "GENERO";
    public final static String KEY_RUTA_FOTO = "RUTA_FOTO";
    public final static String KEY_CORREO_PERSONAL = "CORREO_PERSONAL";
    public final static String KEY_TIPO_PERSONA = "TIPO_PERSONA";

    /**
     * This is a primitive int, so a code that was never set reads as 0 rather than null.
     */
    private int iCodigoPersona;
    private String sNombre;
    private String sApellido;
    private String sGenero;
    private String sRutaFoto;
    private String sCorreoPersonal;
    /**
     * EnUsuario declares its own sEstado and overrides both of its accessors. On an EnUsuario
     * object, getsEstado and setsEstado therefore work on the subclass field, and this field is
     * not touched by those calls.
     */
    private String sEstado;
    private String sTipoPersona;
    /**
     * The birth date is kept as a String, so its format is whatever the caller stores. No parsing
     * happens in this class.
     */
    private String sFechaNac;
    private String sTelFijo;
    private String sTelCelular;
    private String sDireccion;
    private String sDistrito;
    private String sNacionalidad;

    public int getiCodigoPersona() {
        return iCodigoPersona;
    }

    public void setiCodigoPersona(int iCodigoPersona) {
        this.iCodigoPersona = iCodigoPersona;
    }

    public String getsNombre() {
        return sNombre;
    }

    public void setsNombre(String sNombre) {
        this.sNombre = sNombre;
    }

    public String getsApellido() {
        return sApellido;
    }

    public void setsApellido(String sApellido) {
        this.sApellido = sApellido;
    }

    public String getsGenero() {
        return sGenero;
    }

    public void setsGenero(String sGenero) {
        this.sGenero = sGenero;
    }

    public String getsRutaFoto() {
        return sRutaFoto;
    }

    public void setsRutaFoto(String sRutaFoto) {
        this.sRutaFoto = sRutaFoto;
    }

    public String getsCorreoPersonal() {
        return sCorreoPersonal;
    }

    public void setsCorreoPersonal(String sCorreoPersonal) {
        this.sCorreoPersonal = sCorreoPersonal;
    }

    public String getsEstado() {
        return sEstado;
    }

    public void setsEstado(String sEstado) {
        this.sEstado = sEstado;
    }

    public String getsTipoPersona() {
        return sTipoPersona;
    }

    public void setsTipoPersona(String sTipoPersona) {
        this.sTipoPersona = sTipoPersona;
    }

    public String getsFechaNac() {
        return sFechaNac;
    }

    public void setsFechaNac(String sFechaNac) {
        this.sFechaNac = sFechaNac;
    }

    public String getsTelFijo() {
        return sTelFijo;
    }

    public void setsTelFijo(String sTelFijo) {
        this.sTelFijo = sTelFijo;
    }

    public String getsTelCelular() {
        return sTelCelular;
    }

    public void setsTelCelular(String sTelCelular) {
        this.sTelCelular = sTelCelular;
    }

    public String getsDireccion() {
        return sDireccion;
    }

    public void setsDireccion(String sDireccion) {
        this.sDireccion = sDireccion;
    }

    public String getsDistrito() {
        return sDistrito;
    }

    public void setsDistrito(String sDistrito) {
        this.sDistrito = sDistrito;
    }

    public String getsNacionalidad() {
        return sNacionalidad;
    }

    public void setsNacionalidad(String sNacionalidad) {
        this.sNacionalidad = sNacionalidad;
    }
}
