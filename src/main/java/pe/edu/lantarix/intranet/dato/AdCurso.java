/*
 * Calls the course web service at Constante.URL_CUR for four SOAP actions and turns each reply
 * into a shared static list on Constante. Each method wraps the caller's prepared request in a
 * SOAP 1.1 envelope, sends it, and walks the reply's child elements in order. On success it
 * replaces LISTA_CURSO, LISTA_TIPO_PRUEBA_NOTA or LISTA_FECHA. Any transport, cast or parse error
 * is caught and reported as false. ListarCurso and ListarCursoInasistencia both write LISTA_CURSO,
 * so the one that runs last decides its contents.
 */
package pe.edu.lantarix.intranet.dato;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pe.edu.lantarix.intranet.entidad.EnCurso;
import pe.edu.lantarix.intranet.entidad.EnTipoPrueba;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Funcion;

public class AdCurso {

    /**
     * Reads each row's code, description, official grade and formula into an EnCurso. An empty
     * reply still installs an empty LISTA_CURSO but returns false, because result is set only
     * inside the loop.
     */
    public Boolean ListarCurso(SoapObject poSoapObject)
    {
        boolean result = false;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        HttpTransportSE transporte = new HttpTransportSE(Constante.URL_CUR);

        try
        {
            transporte.call(Constante.SOAP_LISTAR_CURSO, envelope);
            // The reply is cast to SoapObject, so a reply that is not a complex object throws
            // ClassCastException here and ends in the catch with false.
            SoapObject resultado_xml = (SoapObject) envelope.getResponse();

            int iCantRegistro= resultado_xml.getPropertyCount();

            List<EnCurso> listaCurso = new ArrayList<EnCurso>();

            for (int i = 0; i < iCantRegistro; i++) {
                SoapObject ic = (SoapObject) resultado_xml.getProperty(i);

                EnCurso oEnCurso = new EnCurso();
                oEnCurso.setsCodigoCurso(ic.getProperty("sCodCurso").toString());
                oEnCurso.setsDescripcionCurso(ic.getProperty("sDesEspecial").toString());
                // A grade that does not parse as a double throws NumberFormatException. The whole
                // call then returns false, and LISTA_CURSO keeps its previous list even for rows
                // already read.
                oEnCurso.setdNotaOficial(Double.parseDouble(ic.getProperty("dNotaCurso").toString()));
                oEnCurso.setsDescripcionFormula(Funcion.ValidateValue(ic, "sDesFormula"));
                listaCurso.add(oEnCurso);
                result = true;
            }

            // The list is swapped in only after every row has parsed, so callers never see a
            // half-filled list from this method.
            Constante.LISTA_CURSO = listaCurso;
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }


    /**
     * Follows the same flow as ListarCurso, but each EnCurso carries the current and maximum
     * absence counts, both parsed as int, in place of grade and formula.
     */
    public Boolean ListarCursoInasistencia(SoapObject poSoapObject)
    {
        boolean result = false;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        HttpTransportSE transporte = new HttpTransportSE(Constante.URL_CUR);

        try
        {
            transporte.call(Constante.SOAP_LISTAR_INASISTENCIA, envelope);
            SoapObject resultado_xml = (SoapObject) envelope.getResponse();

            int iCantRegistro= resultado_xml.getPropertyCount();

            List<EnCurso> listaCurso = new ArrayList<EnCurso>();

            for (int i = 0; i < iCantRegistro; i++) {
                SoapObject ic = (SoapObject) resultado_xml.getProperty(i);

                EnCurso oEnCurso = new EnCurso();
                oEnCurso.setsCodigoCurso(ic.getProperty("sCodCurso").toString());
                oEnCurso.setsDescripcionCurso(ic.getProperty("sDesEspecial").toString());
                oEnCurso.setiNumInasistencia(Integer.parseInt(ic.getProperty("iNumInasistencia").toString()));
                oEnCurso.setiMaxInasistencia(Integer.parseInt(ic.getProperty("iMaxInasistencia").toString()));
                listaCurso.add(oEnCurso);
                result = true;
            }
            // clear() empties the previous list object before the reference is replaced. Any
            // caller still holding that old list sees it become empty. If LISTA_CURSO is null
            // here, the exception is caught and the call returns false.
            Constante.LISTA_CURSO.clear();
            Constante.LISTA_CURSO = listaCurso;
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }

    /**
     * Fills LISTA_TIPO_PRUEBA_NOTA with one EnTipoPrueba per row: code, description, item number,
     * weight, current grade and grade text.
     */
    public Boolean ListarCursoNota(SoapObject poSoapObject)
    {
        boolean result = false;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        HttpTransportSE transporte = new HttpTransportSE(Constante.URL_CUR);

        try
        {
            transporte.call(Constante.SOAP_LISTAR_CURSO_NOTA, envelope);
            SoapObject resultado_xml = (SoapObject) envelope.getResponse();

            int iCantRegistro= resultado_xml.getPropertyCount();

            List<EnTipoPrueba> listaTipoPrueba= new ArrayList<EnTipoPrueba>();

            for (int i = 0; i < iCantRegistro; i++) {
                SoapObject ic = (SoapObject) resultado_xml.getProperty(i);

                EnTipoPrueba oEnTipoPrueba = new EnTipoPrueba();
                oEnTipoPrueba.setsCodigoTipoPrueba(ic.getProperty("sCodigoTipoPrueba").toString());
                oEnTipoPrueba.setsDescripcionTipoPrueba(ic.getProperty("sDescripcionTipoPrueba").toString());
                // The item number comes from the iNumeroItem element and the weight from dPeso, so
                // the reply's names differ from the setter names.
                oEnTipoPrueba.setiNumeroPrueba(Integer.parseInt(ic.getProperty("iNumeroItem").toString()));
                oEnTipoPrueba.setdPesoTipoPrueba(Double.parseDouble(ic.getProperty("dPeso").toString()));
                oEnTipoPrueba.setdNotaActual(Double.parseDouble(ic.getProperty("dNota").toString()));
                oEnTipoPrueba.setsDescripcionNota(ic.getProperty("sDescripcionNota").toString());
                listaTipoPrueba.add(oEnTipoPrueba);
                result = true;
            }
            Constante.LISTA_TIPO_PRUEBA_NOTA= listaTipoPrueba;
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }

    /**
     * Each child of the reply is stored through toString as a plain value rather than cast to
     * SoapObject. The resulting strings replace LISTA_FECHA, with the same clear-then-replace step
     * as the absence list.
     */
    public Boolean ListarCursoInasistenciaFecha(SoapObject poSoapObject)
    {
        boolean result = false;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        HttpTransportSE transporte = new HttpTransportSE(Constante.URL_CUR);

        try
        {
            transporte.call(Constante.SOAP_LISTAR_INASISTENCIA_FECHA, envelope);
            SoapObject resultado_xml = (SoapObject) envelope.getResponse();

            int iCantRegistro= resultado_xml.getPropertyCount();

            List<String> listaFecha = new ArrayList<String>();

            for (int i = 0; i < iCantRegistro; i++) {
                String sFechaSesion = resultado_xml.getProperty(i).toString();
                listaFecha.add(sFechaSesion);
                result = true;
            }
            Constante.LISTA_FECHA.clear();
            Constante.LISTA_FECHA = listaFecha;
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }
}
