/*
 * Extends EnPersona with the user code, EMAIL_CIB address, key and type fields, plus the
 * TB_USUARIO table name and column names. All of these are plain getters and setters.
 */
package pe.edu.lantarix.intranet.entidad;

public class EnUsuario extends EnPersona {

    /**
     * This TABLE hides EnPersona.TABLE. EnUsuario.TABLE gives TB_USUARIO, while EnPersona.TABLE
     * still gives TB_PERSONA.
     */
    public final static String TABLE = "TB_USUARIO";
    public final static String KEY_ID = "ID";
    public final static String KEY_COD_USUARIO = "CODIGO_USUARIO";
    public final static String KEY_EMAIL_CIB = "EMAIL_CIB";
    public final static String KEY_CLAVE_USUARIO = "CLAVE_USUARIO";
    public final static String KEY_TIPO_USUARIO = "TIPO_USUARIO";

    private String sCodigoUsuario;
    private String sEmailCib;
    private String sClaveUsuario;
    private String sTipoUsuario;
    /**
     * This field shadows EnPersona's private sEstado. The overridden accessors below read and
     * write this one, so a call made through an EnPersona reference to a user object also lands
     * here.
     */
    private String sEstado;

    public String getsCodigoUsuario() {
        return sCodigoUsuario;
    }

    public void setsCodigoUsuario(String sCodigoUsuario) {
        this.sCodigoUsuario = sCodigoUsuario;
    }

    public String getsClaveUsuario() {
        return sClaveUsuario;
    }

    public void setsClaveUsuario(String sClaveUsuario) {
        this.sClaveUsuario = sClaveUsuario;
    }

    public String getsEmailCib() {
        return sEmailCib;
    }

    public void setsEmailCib(String sEmailCib) {
        this.sEmailCib = sEmailCib;
    }

    public String getsEstado() {
        return sEstado;
    }

    public void setsEstado(String sEstadoUsuario) {
        this.sEstado = sEstadoUsuario;
    }

    public String getsTipoUsuario() {
        return sTipoUsuario;
    }

    public void setsTipoUsuario(String sTipoUsuario) {
        this.sTipoUsuario = sTipoUsuario;
    }
}
