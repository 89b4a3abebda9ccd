/*
 * Talks to the schedule web service at Constante.URL_HOR. ValidarHorario fetches one record of
 * session parameters into the global Variables.OBJ_PARAMETRO. ListarHorario fetches schedule rows
 * into Constante.LISTA_HORARIO. Both send the caller's request object in a .NET-style SOAP 1.1
 * envelope and return false on any exception.
 */
package pe.edu.lantarix.intranet.dato;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pe.edu.lantarix.intranet.entidad.EnHorario;
import pe.edu.lantarix.intranet.entidad.EnParametro;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Funcion;
import pe.edu.lantarix.intranet.util.Variables;

public class AdHorario {

    /**
     * OBJ_PARAMETRO is reset to null first, and again in the catch, so whenever this returns false
     * the global is null. Callers can test it instead of the boolean.
     */
    public boolean ValidarHorario(SoapObject poSoapObject)
    {
        boolean bResultado = false;

        Variables.OBJ_PARAMETRO = null;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);

        try
        {
            // Here the transport is created inside the try, so a failure while constructing it is
            // also caught.
            HttpTransportSE transporte = new HttpTransportSE(Constante.URL_HOR);
            transporte.call(Constante.SOAP_VALIDAR_HORARIO, envelope);

            SoapObject resultado_xml = (SoapObject) envelope.getResponse();

            if(resultado_xml != null)
            {
                Variables.OBJ_PARAMETRO = new EnParametro();
                Variables.OBJ_PARAMETRO.setsCodigoLineaNegocio(resultado_xml.getProperty("sCodigoLineaNegocio").toString());
                Variables.OBJ_PARAMETRO.setsCodigoModal(resultado_xml.getProperty("sCodigoModal").toString());
                Variables.OBJ_PARAMETRO.setsCodigoPeriodo(resultado_xml.getProperty("sCodigoPeriodo").toString());
                // iIdMatricula and iNumeroDiaActual must be integer text. Anything else throws,
                // the catch drops the partly filled object, and the method returns false.
                Variables.OBJ_PARAMETRO.setiIdMatricula(Integer.parseInt(resultado_xml.getProperty("iIdMatricula").toString()));
                Variables.OBJ_PARAMETRO.setsFechaInicioSemana(resultado_xml.getProperty("sFechaInicioSemana").toString());
                Variables.OBJ_PARAMETRO.setsFechaFinSemana(resultado_xml.getProperty("sFechaFinSemana").toString());
                Variables.OBJ_PARAMETRO.setiNumeroDiaActual(Integer.parseInt(resultado_xml.getProperty("iNumeroDiaActual").toString()));
                Variables.OBJ_PARAMETRO.setsHoraActual(resultado_xml.getProperty("sHoraActual").toString());
                Variables.OBJ_PARAMETRO.setsMensajeError(resultado_xml.getProperty("sMensajeError").toString());

                bResultado = true;
            }
        }
        catch (Exception e)
        {
            Variables.OBJ_PARAMETRO = null;
            bResultado = false;
        }
        return bResultado;
    }

    /**
     * Builds one EnHorario per child row. Text fields go through Funcion.ValidateValue, while the
     * four numeric fields use Integer.parseInt. A non-numeric number therefore fails the whole
     * call, and LISTA_HORARIO keeps its previous list.
     */
    public Boolean ListarHorario(SoapObject poSoapObject)
    {
        boolean result = false;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        HttpTransportSE transporte = new HttpTransportSE(Constante.URL_HOR);

        try
        {
            transporte.call(Constante.SOAP_LISTAR_HORARIO, envelope);

            SoapObject resultado_xml = (SoapObject) envelope.getResponse();

            int iCantRegistro= resultado_xml.getPropertyCount();

            List<EnHorario> listaHorario = new ArrayList<EnHorario>();

            for (int i = 0; i < iCantRegistro; i++) {
                SoapObject ic = (SoapObject) resultado_xml.getProperty(i);
                EnHorario oEnHorario = new EnHorario();

                oEnHorario.setiIdSesion(Integer.parseInt(ic.getProperty("iIdSesion").toString()));
                oEnHorario.setsCodCurso(Funcion.ValidateValue(ic,"sCodCurso"));
                oEnHorario.setsDesAbreCurso(Funcion.ValidateValue(ic,"sDesAbreCurso"));
                oEnHorario.setiNumeroDia(Integer.parseInt(ic.getProperty("iNumeroDia").toString()));
                oEnHorario.setsFechaSesion(Funcion.ValidateValue(ic,"sFechaSesion"));
                oEnHorario.setsHoraInicio(Funcion.ValidateValue(ic,"sHoraInicio"));
                oEnHorario.setsHoraTermino(Funcion.ValidateValue(ic,"sHoraTermino"));
                oEnHorario.setiHoraInicio(Integer.parseInt(ic.getProperty("iHoraInicio").toString()));
                // The end hour is read from the iHoraTermino element into setiHoraFin.
                oEnHorario.setiHoraFin(Integer.parseInt(ic.getProperty("iHoraTermino").toString()));
                oEnHorario.setsLocalInicial(Funcion.ValidateValue(ic,"sLocalInicial"));
                oEnHorario.setsSeccion(Funcion.ValidateValue(ic,"sSeccion"));
                oEnHorario.setsCodAula(Funcion.ValidateValue(ic,"sCodAula"));
                listaHorario.add(oEnHorario);
                result = true;
            }
            // The list is replaced only after all rows parse. An empty reply installs an empty
            // list but returns false, because result is set only inside the loop.
            Constante.LISTA_HORARIO = listaHorario;
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }
}
