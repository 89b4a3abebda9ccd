/*
 * Stand-in for ksoap2's HttpTransportSE: POSTs a SOAP 1.1 envelope to the URL with the SOAPAction
 * header and parses the answer into the envelope, with the JDK's own HTTP and XML classes.
 */
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {

    private final String url;
    private final int timeout;
    /**
     * Never read in this stub. In ksoap2, setting it makes call keep the request and answer texts
     * in requestDump and responseDump.
     */
    public boolean debug;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapObject request = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:v=\"")
                .append(SoapEnvelope.ENV).append("\"><v:Body>");
        escribir(xml, request.getName(), request);
        xml.append("</v:Body></v:Envelope>");
        byte[] cuerpo = xml.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
        conexion.setConnectTimeout(timeout);
        conexion.setReadTimeout(timeout);
        conexion.setDoOutput(true);
        conexion.setRequestMethod("POST");
        conexion.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conexion.setRequestProperty("SOAPAction", soapAction);
        try (OutputStream salida = conexion.getOutputStream()) {
            salida.write(cuerpo);
        }
        int estado = conexion.getResponseCode();
        InputStream entrada = estado < 400 ? conexion.getInputStream() : conexion.getErrorStream();
        byte[] respuesta = leer(entrada);
        conexion.disconnect();
        if (estado >= 400 && estado != 500) {
            throw new IOException("HTTP request failed, HTTP status: " + estado);
        }

        Element body;
        try {
            DocumentBuilderFactory fabrica = DocumentBuilderFactory.newDefaultInstance();
            fabrica.setNamespaceAware(true);
            Element raiz = fabrica.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(respuesta)).getDocumentElement();
            body = hijo(raiz, null);
            while (body != null && !"Body".equals(body.getLocalName())) {
                body = siguiente(body);
            }
        } catch (Exception e) {
            // An answer that is not XML becomes an IOException here, whereas ksoap2's call throws
            // XmlPullParserException for an answer it cannot parse.
            throw new IOException("HTTP " + estado + ": invalid SOAP answer", e);
        }
        Element respuestaMetodo = body == null ? null : hijo(body, null);
        if (respuestaMetodo == null) {
            throw new IOException("HTTP " + estado + ": empty SOAP body");
        }
        if ("Fault".equals(respuestaMetodo.getLocalName())) {
            Element texto = hijo(respuestaMetodo, "faultstring");
            throw new IOException("SOAP fault: " + (texto == null ? "" : texto.getTextContent()));
        }
        if (estado >= 400) {
            throw new IOException("HTTP request failed, HTTP status: " + estado);
        }
        Element resultado = hijo(respuestaMetodo, null);
        ((SoapSerializationEnvelope) envelope).bodyIn = resultado == null ? null : convertir(resultado);
    }

    private static void escribir(StringBuilder xml, String nombre, Object valor) {
        if (valor == null) {
            xml.append('<').append(nombre).append(" i:nil=\"true\" />");
            return;
        }
        xml.append('<').append(nombre);
        if (valor instanceof SoapObject) {
            SoapObject objeto = (SoapObject) valor;
            xml.append(" xmlns=\"").append(escapar(objeto.getNamespace())).append("\">");
            for (int i = 0; i < objeto.getPropertyCount(); i++) {
                escribir(xml, objeto.getPropertyName(i), objeto.getProperty(i));
            }
        } else {
            xml.append('>').append(escapar(valor.toString()));
        }
        xml.append("</").append(nombre).append('>');
    }

    /** Child elements become a SoapObject in order, text a SoapPrimitive, nothing "anyType{}". */
    private static Object convertir(Element elemento) {
        Element hijo = hijo(elemento, null);
        if (hijo == null) {
            String texto = elemento.getTextContent();
            return texto.isEmpty() ? new SoapObject("", "anyType") : new SoapPrimitive(texto);
        }
        SoapObject objeto = new SoapObject(elemento.getNamespaceURI(), elemento.getLocalName());
        for (; hijo != null; hijo = siguiente(hijo)) {
            objeto.addProperty(hijo.getLocalName(), convertir(hijo));
        }
        return objeto;
    }

    private static Element hijo(Element padre, String nombre) {
        Node nodo = padre.getFirstChild();
        while (nodo != null && !(nodo instanceof Element
                && (nombre == null || nombre.equals(nodo.getLocalName())))) {
            nodo = nodo.getNextSibling();
        }
        return (Element) nodo;
    }

    private static Element siguiente(Element elemento) {
        Node nodo = elemento.getNextSibling();
        while (nodo != null && !(nodo instanceof Element)) {
            nodo = nodo.getNextSibling();
        }
        return (Element) nodo;
    }

    private static String escapar(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] leer(InputStream entrada) throws IOException {
        if (entrada == null) {
            return new byte[0];
        }
        try (InputStream in = entrada) {
            return in.readAllBytes();
        }
    }
}
