/*
 * Holds the app's shared configuration as static fields: the local database name and version, a
 * private server base address, and for each SOAP service a namespace, an endpoint URL and pairs of
 * method name and SOAP action. It also keeps process-wide lists of EnHorario, EnCurso,
 * EnTipoPrueba and EnObligacion entities plus a few app-wide strings. Only the database fields and
 * the server base are final. Every other field is public and reassignable, and each list is a
 * single shared instance that any code can fill or clear.
 */
package pe.edu.lantarix.intranet.util;

import java.util.ArrayList;
import java.util.List;

import pe.edu.lantarix.intranet.entidad.EnCurso;
import pe.edu.lantarix.intranet.entidad.EnHorario;
import pe.edu.lantarix.intranet.entidad.EnObligacion;
import pe.edu.lantarix.intranet.entidad.EnTipoPrueba;

public class Constante {

    //Base de datos
    public static final String DATABASE_NAME = "bdLANTARIX.db";
    /**
     * These two are compile-time constants, so their values are inlined into the code that reads
     * them, and that code must be recompiled to see a change.
     */
    public static final int DATABASE_VERSION = 4;

    //Servicio web
    private static final String URL_SERVIDOR = "https://appmovil.example/WSCONSULTA";

    //Servicio web Validar Sesion
    public static String NAMESPACE_SEA = "http://tempuri.org/";
    /**
     * This address is a full literal, not built from URL_SERVIDOR, so changing the server base
     * does not move it.
     */
    public static String URL_SEA = "https://appmovil.example/logon//SERVICE.ASMX";
    public static String METHOD_ENCRIPTAR_CADENA = "EncriptaCadena";
    /**
     * Each SOAP_ value repeats its namespace followed by its METHOD_ name as a literal rather than
     * concatenating them, so renaming a method or namespace means editing both strings of the
     * pair.
     */
    public static String SOAP_ENCRIPTAR_CADENA = "http://tempuri.org/EncriptaCadena";
    public static String METHOD_VALIDAR_LOGIN = "ObtieneDatosUsuarioAll";
    public static String SOAP_VALIDAR_LOGIN = "http://tempuri.org/ObtieneDatosUsuarioAll";

    //Servicio web General
    public static String NAMESPACE_GEN = "http://tempuri.org/";
    /**
     * Concatenated once during class initialization from URL_SERVIDOR plus the service path and
     * the wsdl query, and likewise for the other URL_ fields below.
     */
    public static String URL_GEN = URL_SERVIDOR + "/WsGeneral.asmx?wsdl";
    public static String METHOD_REGISTRAR_DISPOSITIVO = "RegistrarDispositivo";
    public static String SOAP_REGISTRAR_DISPOSITIVO = "http://tempuri.org/RegistrarDispositivo";

    //Servicio web Usuario
    public static String NAMESPACE_USU = "http://tempuri.org/";
    public static String URL_USU = URL_SERVIDOR + "/WsAlumno.asmx?wsdl";
    public static String METHOD_OBTENER_DATOS_PERSONALES = "ObtenerDatosPersonales";
    public static String SOAP_OBTENER_DATOS_PERSONALES = "http://tempuri.org/ObtenerDatosPersonales";
    public static String METHOD_ACTUALIZAR_NUMPIN = "ActualizarNumeroPin";
    public static String SOAP_ACTUALIZAR_NUMPIN = "http://tempuri.org/ActualizarNumeroPin";

    //Servicio web Horario
    public static String NAMESPACE_HOR = "http://tempuri.org/";
    public static String URL_HOR = URL_SERVIDOR + "/WsHorario.asmx?wsdl";
    public static String METHOD_LISTAR_HORARIO = "ListarHorario";
    public static String SOAP_LISTAR_HORARIO = "http://tempuri.org/ListarHorario";
    public static String METHOD_VALIDAR_HORARIO = "ValidarHorario";
    public static String SOAP_VALIDAR_HORARIO = "http://tempuri.org/ValidarHorario";

    //Servicio web Asistencia
    public static String NAMESPACE_CUR = "http://tempuri.org/";
    public static String URL_CUR = URL_SERVIDOR + "/WsCurso.asmx?wsdl";
    public static String METHOD_LISTAR_CURSO = "ListarCurso";
    public static String SOAP_LISTAR_CURSO = "http://tempuri.org/ListarCurso";
    public static String METHOD_LISTAR_INASISTENCIA = "ListarCursoInasistencia";
    public static String SOAP_LISTAR_INASISTENCIA = "http://tempuri.org/ListarCursoInasistencia";
    public static String METHOD_LISTAR_INASISTENCIA_FECHA = "ListarCursoInasisFecha";
    public static String SOAP_LISTAR_INASISTENCIA_FECHA = "http://tempuri.org/ListarCursoInasisFecha";
    public static String METHOD_LISTAR_CURSO_NOTA = "ListarCursoNota";
    public static String SOAP_LISTAR_CURSO_NOTA = "http://tempuri.org/ListarCursoNota";

    //Servicio web Pago
    public static String NAMESPACE_OBL = "http://tempuri.org/";
    public static String URL_OBL = URL_SERVIDOR + "/WsObligacion.asmx?wsdl";
    public static String METHOD_LISTAR_PAGO_PENDIENTE = "ListarObligacionesPendientes";
    public static String SOAP_LISTAR_PAGO_PENDIENTE = "http://tempuri.org/ListarObligacionesPendientes";

    /**
     * Each list is one ArrayList shared by the whole process and not synchronized, so entries
     * added by any caller are seen by every other reader.
     */
    public static List<String> LISTA_FECHA = new ArrayList<String>();
    public static List<EnHorario> LISTA_HORARIO = new ArrayList<EnHorario>();
    public static List<EnCurso> LISTA_CURSO = new ArrayList<EnCurso>();
    public static List<EnTipoPrueba> LISTA_TIPO_PRUEBA_NOTA = new ArrayList<EnTipoPrueba>();
    public static List<EnObligacion> LISTA_OBLIGACION = new ArrayList<EnObligacion>();

    public static String TAG_LAUNCHER = "LauncherActivity";
    public static String TOKEN_SESION = "";
    public static String FUENTE_LETRA = "fonts/LiberationSerif-Regular.ttf";
}
