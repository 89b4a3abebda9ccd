/*
 * Sustituto de los servicios web SOAP 1.1 del colegio (servicios ASMX de .NET), que no se pueden
 * tener fuera del colegio. Lo usan las pruebas y el arranque: responde en 127.0.0.1 a los mismos
 * métodos y rutas que llama la aplicación, con datos tomados de stubs/servicios/datos.xml, y sirve
 * la foto de relleno stubs/servicios/foto.png.
 */
package servicios;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import pe.edu.lantarix.intranet.util.Constante;

/**
 * Servidor HTTP (com.sun.net.httpserver) que contesta como un servicio ASMX a llamadas SOAP 1.1.
 * Atiende en un solo hilo (el despachador del HttpServer), así que su estado (sesiones, PIN) no
 * necesita sincronización.
 */
public class ServidorSoap {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String TEMPURI = "http://tempuri.org/";
    private static final String FALLA_CLIENTE = "soap:Client";
    private static final String FALLA_SERVIDOR = "soap:Server";
    private static final String ESTADO_ACTIVO = "A";
    private static final String RUTA_FOTOS = "/fotos/";
    private static final Path ARCHIVO_DATOS = Path.of("stubs", "servicios", "datos.xml");
    private static final Path ARCHIVO_FOTO = Path.of("stubs", "servicios", "foto.png");
    private static final DateTimeFormatter FECHA =
            DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm:ss");

    /** Un método del servicio: la ruta (normalizada) donde se publica y si exige token de sesión. */
    private record Operacion(String ruta, boolean conToken, Function<Map<String, String>, Object> accion) { }

    /** Una fila de una lista: elemento nombre con un hijo por campo. */
    private record Fila(String nombre, Map<String, Object> campos) { }

    /** Se convierte en un soap:Fault con HTTP 500. */
    private static class FallaSoap extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String codigo;

        FallaSoap(String codigo, String mensaje) {
            super(mensaje);
            this.codigo = codigo;
        }
    }

    private final HttpServer servidor;
    private final Element datos;
    private final byte[] foto;
    private final Map<String, Operacion> operaciones = new HashMap<>();
    private final Map<String, String> sesiones = new HashMap<>();   // token -> código de usuario
    private final SecureRandom aleatorio = new SecureRandom();

    private ServidorSoap(Element datos, byte[] foto) throws IOException {
        this.datos = datos;
        this.foto = foto;
        // Las rutas salen de las URL de Constante (solo cuenta la ruta, no el servidor ni ?wsdl).
        registrar("EncriptaCadena", Constante.URL_SEA, false, this::encriptaCadena);
        registrar("ObtieneDatosUsuarioAll", Constante.URL_SEA, false, this::obtieneDatosUsuarioAll);
        registrar("RegistrarDispositivo", Constante.URL_GEN, false, this::registrarDispositivo);
        registrar("ObtenerDatosPersonales", Constante.URL_USU, true, this::obtenerDatosPersonales);
        registrar("ActualizarNumeroPin", Constante.URL_USU, true, this::actualizarNumeroPin);
        registrar("ValidarHorario", Constante.URL_HOR, false, this::validarHorario);
        registrar("ListarHorario", Constante.URL_HOR, true, this::listarHorario);
        registrar("ListarCurso", Constante.URL_CUR, true, this::listarCurso);
        registrar("ListarCursoInasistencia", Constante.URL_CUR, true, this::listarCursoInasistencia);
        registrar("ListarCursoInasisFecha", Constante.URL_CUR, true, this::listarCursoInasisFecha);
        registrar("ListarCursoNota", Constante.URL_CUR, true, this::listarCursoNota);
        registrar("ListarObligacionesPendientes", Constante.URL_OBL, true, this::listarObligacionesPendientes);
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", this::atender);
    }

    // ---------------------------------------------------------------- API pública

    /** Carga stubs/servicios/datos.xml (relativo al directorio de trabajo) y arranca en un puerto libre. */
    public static ServidorSoap iniciar() throws IOException {
        Element datos;
        try (var entrada = Files.newInputStream(ARCHIVO_DATOS)) {
            datos = fabrica().newDocumentBuilder().parse(entrada).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("No se pudo leer " + ARCHIVO_DATOS.toAbsolutePath() + ": " + e, e);
        }
        ServidorSoap soap = new ServidorSoap(datos, Files.readAllBytes(ARCHIVO_FOTO));
        soap.servidor.start();
        return soap;
    }

    /** "http://127.0.0.1:PUERTO". */
    public String base() {
        return "http://127.0.0.1:" + servidor.getAddress().getPort();
    }

    /** Apunta las URL de los servicios de Constante a este servidor, conservando ruta y consulta. */
    public void apuntarConstante() {
        Constante.URL_SEA = apuntar(Constante.URL_SEA);
        Constante.URL_GEN = apuntar(Constante.URL_GEN);
        Constante.URL_USU = apuntar(Constante.URL_USU);
        Constante.URL_HOR = apuntar(Constante.URL_HOR);
        Constante.URL_CUR = apuntar(Constante.URL_CUR);
        Constante.URL_OBL = apuntar(Constante.URL_OBL);
    }

    public void detener() {
        servidor.stop(0);
    }

    // ---------------------------------------------------------------- métodos del servicio

    private Object encriptaCadena(Map<String, String> p) {
        return encriptar(p.getOrDefault("cadena", ""));
    }

    private Object obtieneDatosUsuarioAll(Map<String, String> p) {
        Element alumno = alumno(p.get("pCodUsuario"));
        if (alumno == null || !encriptar(alumno.getAttribute("clave")).equals(p.get("pPassword"))) {
            return "-1";
        }
        return activo(alumno) ? "1" : "-2";
    }

    private Object registrarDispositivo(Map<String, String> p) {
        String sCodigo = p.getOrDefault("psCodigoUsuario", "");
        Element alumno = alumno(sCodigo);
        if (alumno == null || !activo(alumno)) {
            return List.of("", "ERROR");
        }
        byte[] bytes = new byte[16];
        aleatorio.nextBytes(bytes);
        String sToken = HexFormat.of().withUpperCase().formatHex(bytes);
        sesiones.put(sToken, sCodigo);
        return List.of(sToken, "OK");
    }

    private Object obtenerDatosPersonales(Map<String, String> p) {
        Element alumno = alumnoObligatorio(p.get("psCodigoUsuario"));
        return campos("iCodigoPersona", alumno.getAttribute("codigoPersona"),
                "sCodigoAlumno", alumno.getAttribute("codigo"),
                "sCodigoLineaNegocio", alumno.getAttribute("lineaNegocio"),
                "sNombre", texto(alumno, "nombre"),
                "sApellido", texto(alumno, "apellido"),
                "sFechaNacimiento", texto(alumno, "fechaNacimiento"),
                "sGenero", texto(alumno, "genero"),
                "sTelefonoFijo", texto(alumno, "telefonoFijo"),
                "sTelefonoCelular", texto(alumno, "telefonoCelular"),
                "sDireccion", texto(alumno, "direccion"),
                "sDistrito", texto(alumno, "distrito"),
                "sNacionalidad", texto(alumno, "nacionalidad"),
                "sCorreoPersonal", texto(alumno, "correoPersonal"),
                "sRutaFoto", base() + RUTA_FOTOS + alumno.getAttribute("codigo") + ".png",
                "iNumeroPin", alumno.getAttribute("pin"),
                "sEstado", alumno.getAttribute("estado"),
                "sTipoPersona", texto(alumno, "tipoPersona"));
    }

    private Object actualizarNumeroPin(Map<String, String> p) {
        Element alumno = alumno(p.get("psCodigoUsuario"));
        int iPin = entero(p.get("piNumeroPin"), "piNumeroPin");
        if (alumno == null || !alumno.getAttribute("lineaNegocio").equals(p.get("psCodigoLineaNegocio")) || iPin < 0) {
            return "ERROR";
        }
        alumno.setAttribute("pin", String.valueOf(iPin));
        return "OK";
    }

    private Object validarHorario(Map<String, String> p) {
        Element alumno = alumnoObligatorio(p.get("psCodigoAlumno"));
        LocalDate hoy = LocalDate.now();
        LocalDate lunes = hoy.with(DayOfWeek.MONDAY);
        return campos("sCodigoLineaNegocio", alumno.getAttribute("lineaNegocio"),
                "sCodigoModal", alumno.getAttribute("modal"),
                "sCodigoPeriodo", alumno.getAttribute("periodo"),
                "iIdMatricula", alumno.getAttribute("matricula"),
                "sFechaInicioSemana", lunes.format(FECHA),
                "sFechaFinSemana", lunes.plusDays(4).format(FECHA),
                "iNumeroDiaActual", hoy.getDayOfWeek().getValue(),
                "sHoraActual", LocalTime.now().format(HORA),
                "sMensajeError", "");
    }

    private Object listarHorario(Map<String, String> p) {
        LocalDate inicio;
        try {
            inicio = LocalDate.parse(p.getOrDefault("psFechaInicioSemana", ""), FECHA);
        } catch (DateTimeParseException e) {
            throw new FallaSoap(FALLA_CLIENTE, "psFechaInicioSemana no es una fecha dd/MM/yyyy válida");
        }
        List<Object> filas = new ArrayList<>();
        Element alumno = alumno(p.get("psCodigoAlumno"));
        // Solo la matrícula que dio ValidarHorario: otra línea, modalidad, periodo o matrícula no tiene sesiones.
        if (alumno == null || !alumno.getAttribute("lineaNegocio").equals(p.get("psCodigoLineaNegocio"))
                || !alumno.getAttribute("modal").equals(p.get("psCodigoModal"))
                || !alumno.getAttribute("periodo").equals(p.get("psCodigoPeriodo"))
                || !alumno.getAttribute("matricula").equals(p.getOrDefault("piIdMatricula", "").strip())) {
            return filas;
        }
        for (Element sesion : hijos(alumno, "sesion")) {
            Element curso = curso(alumno, sesion.getAttribute("curso"));
            int iDia = Integer.parseInt(sesion.getAttribute("dia"));
            filas.add(new Fila("EnHorario", campos("iIdSesion", sesion.getAttribute("id"),
                    "sCodCurso", sesion.getAttribute("curso"),
                    "sDesAbreCurso", curso == null ? "" : curso.getAttribute("abreviatura"),
                    "iNumeroDia", iDia,
                    "sFechaSesion", inicio.plusDays(iDia - 1).format(FECHA),
                    "sHoraInicio", sesion.getAttribute("inicio"),
                    "sHoraTermino", sesion.getAttribute("termino"),
                    "iHoraInicio", LocalTime.parse(sesion.getAttribute("inicio")).getHour(),
                    "iHoraTermino", LocalTime.parse(sesion.getAttribute("termino")).getHour(),
                    "sLocalInicial", sesion.getAttribute("local"),
                    "sSeccion", sesion.getAttribute("seccion"),
                    "sCodAula", sesion.getAttribute("aula"))));
        }
        return filas;
    }

    private Object listarCurso(Map<String, String> p) {
        List<Object> filas = new ArrayList<>();
        for (Element curso : hijos(alumno(p.get("psCodigoUsuario")), "curso")) {
            filas.add(new Fila("EnCurso", campos("sCodCurso", curso.getAttribute("codigo"),
                    "sDesEspecial", curso.getAttribute("descripcion"),
                    "dNotaCurso", decimal(curso.getAttribute("nota")),
                    "sDesFormula", curso.getAttribute("formula"))));
        }
        return filas;
    }

    private Object listarCursoInasistencia(Map<String, String> p) {
        List<Object> filas = new ArrayList<>();
        for (Element curso : hijos(alumno(p.get("psCodigoUsuario")), "curso")) {
            filas.add(new Fila("EnCurso", campos("sCodCurso", curso.getAttribute("codigo"),
                    "sDesEspecial", curso.getAttribute("descripcion"),
                    "iNumInasistencia", hijos(curso, "inasistencia").size(),
                    "iMaxInasistencia", curso.getAttribute("maxInasistencia"))));
        }
        return filas;
    }

    private Object listarCursoInasisFecha(Map<String, String> p) {
        List<Object> fechas = new ArrayList<>();
        for (Element falta : hijos(cursoPedido(p), "inasistencia")) {
            fechas.add(falta.getAttribute("fecha"));
        }
        return fechas;
    }

    private Object listarCursoNota(Map<String, String> p) {
        List<Object> filas = new ArrayList<>();
        for (Element prueba : hijos(cursoPedido(p), "prueba")) {
            filas.add(new Fila("EnTipoPrueba", campos("sCodigoTipoPrueba", prueba.getAttribute("tipo"),
                    "sDescripcionTipoPrueba", prueba.getAttribute("descripcion"),
                    "iNumeroItem", prueba.getAttribute("item"),
                    "dPeso", decimal(prueba.getAttribute("peso")),
                    "dNota", decimal(prueba.getAttribute("nota")),
                    "sDescripcionNota", prueba.getAttribute("estado"))));
        }
        return filas;
    }

    private Object listarObligacionesPendientes(Map<String, String> p) {
        List<Object> filas = new ArrayList<>();
        Element alumno = alumno(p.get("psCodigoAlumno"));
        if (alumno == null || !alumno.getAttribute("lineaNegocio").equals(p.get("psCodigoLineaNegocio"))) {
            return filas;
        }
        for (Element obligacion : hijos(alumno, "obligacion")) {
            filas.add(new Fila("EnObligacion", campos("sTipoDocumento", obligacion.getAttribute("tipo"),
                    "sNumeroDocumento", obligacion.getAttribute("numero"),
                    "sFechaVencimiento", obligacion.getAttribute("vencimiento"),
                    "dMora", decimal(obligacion.getAttribute("mora")),
                    "dSaldo", decimal(obligacion.getAttribute("saldo")))));
        }
        return filas;
    }

    // ---------------------------------------------------------------- ayudas de datos

    private Element alumno(String psCodigo) {
        for (Element alumno : hijos(datos, "alumno")) {
            if (alumno.getAttribute("codigo").equals(psCodigo)) {
                return alumno;
            }
        }
        return null;
    }

    private Element alumnoObligatorio(String psCodigo) {
        Element alumno = alumno(psCodigo);
        if (alumno == null) {
            throw new FallaSoap(FALLA_SERVIDOR, "No existe el alumno " + psCodigo);
        }
        return alumno;
    }

    private static boolean activo(Element alumno) {
        return ESTADO_ACTIVO.equals(alumno.getAttribute("estado"));
    }

    private static Element curso(Element alumno, String psCodigoCurso) {
        for (Element curso : hijos(alumno, "curso")) {
            if (curso.getAttribute("codigo").equals(psCodigoCurso)) {
                return curso;
            }
        }
        return null;
    }

    /** El curso psCodigoCurso de psCodigoUsuario, o null si no existe (sus listas salen vacías). */
    private Element cursoPedido(Map<String, String> p) {
        Element alumno = alumno(p.get("psCodigoUsuario"));
        return alumno == null ? null : curso(alumno, p.get("psCodigoCurso"));
    }

    /** Campos de un registro, en orden: nombre, valor, nombre, valor... */
    private static Map<String, Object> campos(Object... pares) {
        Map<String, Object> campos = new LinkedHashMap<>();
        for (int i = 0; i < pares.length; i += 2) {
            campos.put((String) pares[i], pares[i + 1]);
        }
        return campos;
    }

    /** Hijos directos con ese nombre; ninguno si padre es null. */
    private static List<Element> hijos(Element padre, String nombre) {
        List<Element> lista = new ArrayList<>();
        for (Node n = padre == null ? null : padre.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && nombre.equals(e.getLocalName())) {
                lista.add(e);
            }
        }
        return lista;
    }

    private static String texto(Element padre, String nombre) {
        List<Element> lista = hijos(padre, nombre);
        return lista.isEmpty() ? "" : lista.get(0).getTextContent().strip();
    }

    /** Número del archivo de datos (vacío = 0), escrito luego con punto decimal. */
    private static Double decimal(String s) {
        return s.isBlank() ? 0.0 : Double.parseDouble(s.strip());
    }

    private static int entero(String s, String nombre) {
        try {
            return Integer.parseInt(s == null ? "" : s.strip());
        } catch (NumberFormatException e) {
            throw new FallaSoap(FALLA_CLIENTE, "El parámetro " + nombre + " no es un entero: " + s);
        }
    }

    /** SHA-256 del texto UTF-8, en hexadecimal en mayúsculas. */
    private static String encriptar(String cadena) {
        try {
            byte[] resumen = MessageDigest.getInstance("SHA-256").digest(cadena.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().withUpperCase().formatHex(resumen);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP y SOAP

    private void registrar(String metodo, String url, boolean conToken, Function<Map<String, String>, Object> accion) {
        operaciones.put(metodo, new Operacion(normalizarRuta(URI.create(url).getPath()), conToken, accion));
    }

    /** Rutas sin distinguir mayúsculas y tolerando barras repetidas ("/logon//SERVICE.ASMX"). */
    private static String normalizarRuta(String ruta) {
        return ruta.replaceAll("/{2,}", "/").replaceAll("(.)/$", "$1").toLowerCase(Locale.ROOT);
    }

    private String apuntar(String url) {
        return url.replaceFirst("^https?://[^/]+", Matcher.quoteReplacement(base()));
    }

    private void atender(HttpExchange intercambio) throws IOException {
        try (intercambio) {
            String sRuta = intercambio.getRequestURI().getPath();
            String sVerbo = intercambio.getRequestMethod();
            if (sRuta.startsWith(RUTA_FOTOS)) {
                String sArchivo = sRuta.substring(RUTA_FOTOS.length());
                boolean existe = sArchivo.endsWith(".png") && alumno(sArchivo.substring(0, sArchivo.length() - 4)) != null;
                if (!"GET".equals(sVerbo)) {
                    responder(intercambio, 405, null, "Solo GET");
                } else if (existe) {
                    responder(intercambio, 200, "image/png", foto);
                } else {
                    responder(intercambio, 404, null, "No existe la foto");
                }
                return;
            }
            // Any verb but POST gets a 405 here, unlike an ASMX service, which also answers GET
            // with its help page and, with ?wsdl, its WSDL.
            if (!"POST".equals(sVerbo)) {
                responder(intercambio, 405, null, "Solo POST (SOAP 1.1)");
                return;
            }
            int iEstado = 200;
            String sRespuesta;
            try {
                sRespuesta = procesar(sRuta, intercambio.getRequestHeaders().getFirst("SOAPAction"),
                        intercambio.getRequestBody().readAllBytes());
            } catch (FallaSoap f) {
                iEstado = 500;
                sRespuesta = sobre(falla(f.codigo, f.getMessage()));
            } catch (RuntimeException e) {
                iEstado = 500;
                sRespuesta = sobre(falla(FALLA_SERVIDOR, String.valueOf(e)));
            }
            responder(intercambio, iEstado, "text/xml; charset=utf-8", sRespuesta);
        }
    }

    private String procesar(String sRuta, String sAccionSoap, byte[] cuerpo) {
        Element metodo;
        try {
            Element envelope = fabrica().newDocumentBuilder().parse(new ByteArrayInputStream(cuerpo)).getDocumentElement();
            if (!SOAP_ENV.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
                throw new IllegalArgumentException("no es un soap:Envelope de SOAP 1.1");
            }
            List<Element> body = hijos(envelope, "Body");
            metodo = body.isEmpty() ? null : primerElemento(body.get(0));
        } catch (Exception e) {
            throw new FallaSoap(FALLA_CLIENTE, "Solicitud SOAP no válida: " + e.getMessage());
        }
        if (metodo == null) {
            throw new FallaSoap(FALLA_CLIENTE, "El soap:Body no contiene ningún método");
        }
        String sMetodo = metodo.getLocalName();
        // A missing or blank SOAPAction is accepted, since the method is taken from the body's
        // first element. ASMX instead routes SOAP 1.1 requests on the SOAPAction header by
        // default.
        if (sAccionSoap != null && !sAccionSoap.isBlank()
                && !sAccionSoap.strip().replace("\"", "").equals(TEMPURI + sMetodo)) {
            throw new FallaSoap(FALLA_CLIENTE, "SOAPAction " + sAccionSoap + " no corresponde al método " + sMetodo);
        }
        Operacion operacion = operaciones.get(sMetodo);
        if (operacion == null || !operacion.ruta().equals(normalizarRuta(sRuta))) {
            throw new FallaSoap(FALLA_CLIENTE, "El servicio " + sRuta + " no reconoce el método " + sMetodo);
        }
        Map<String, String> parametros = new HashMap<>();
        for (Node n = metodo.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e) {
                boolean nulo = "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))
                        || "true".equals(e.getAttributeNS("http://www.w3.org/1999/XMLSchema-instance", "null"));
                parametros.putIfAbsent(e.getLocalName(), nulo ? "" : e.getTextContent());
            }
        }
        if (operacion.conToken() && !sesiones.containsKey(parametros.getOrDefault("psValorAuxiliar01", ""))) {
            throw new FallaSoap(FALLA_SERVIDOR, "Sesión no válida");
        }
        Object resultado = operacion.accion().apply(parametros);
        StringBuilder sb = new StringBuilder();
        sb.append('<').append(sMetodo).append("Response xmlns=\"").append(TEMPURI).append("\">");
        escribir(sb, sMetodo + "Result", resultado);
        sb.append("</").append(sMetodo).append("Response>");
        return sobre(sb.toString());
    }

    /** Texto: el valor; Map: un hijo por campo; List: un hijo por fila (Fila o &lt;string&gt;). */
    private static void escribir(StringBuilder sb, String etiqueta, Object valor) {
        StringBuilder contenido = new StringBuilder();
        if (valor instanceof Map<?, ?> campos) {
            campos.forEach((campo, v) -> escribir(contenido, (String) campo, v));
        } else if (valor instanceof List<?> filas) {
            for (Object fila : filas) {
                if (fila instanceof Fila f) {
                    escribir(contenido, f.nombre(), f.campos());
                } else {
                    escribir(contenido, "string", fila);
                }
            }
        } else if (valor instanceof Double d) {
            contenido.append(BigDecimal.valueOf(d).stripTrailingZeros().toPlainString());
        } else if (valor != null) {
            contenido.append(escapar(valor.toString()));
        }
        sb.append('<').append(etiqueta);
        if (contenido.length() == 0) {
            sb.append(" />");
        } else {
            sb.append('>').append(contenido).append("</").append(etiqueta).append('>');
        }
    }

    private static String falla(String codigo, String mensaje) {
        return "<soap:Fault><faultcode>" + codigo + "</faultcode><faultstring>" + escapar(mensaje)
                + "</faultstring><detail /></soap:Fault>";
    }

    private static String sobre(String cuerpo) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV
                + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + cuerpo + "</soap:Body></soap:Envelope>";
    }

    private static String escapar(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Element primerElemento(Element padre) {
        for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e) {
                return e;
            }
        }
        return null;
    }

    private static DocumentBuilderFactory fabrica() throws Exception {
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newDefaultInstance();
        fabrica.setNamespaceAware(true);
        fabrica.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return fabrica;
    }

    /** Texto UTF-8 (text/plain si tipo es null). */
    private static void responder(HttpExchange intercambio, int iEstado, String tipo, String texto) throws IOException {
        responder(intercambio, iEstado, tipo == null ? "text/plain; charset=utf-8" : tipo, texto.getBytes(StandardCharsets.UTF_8));
    }

    private static void responder(HttpExchange intercambio, int iEstado, String tipo, byte[] cuerpo) throws IOException {
        intercambio.getResponseHeaders().set("Content-Type", tipo);
        intercambio.sendResponseHeaders(iEstado, cuerpo.length == 0 ? -1 : cuerpo.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(cuerpo);
        }
    }
}
