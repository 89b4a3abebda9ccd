/*
 * Fetches a student's pending payments from the obligations service at Constante.URL_OBL and
 * stores them as EnObligacion rows in Constante.LISTA_OBLIGACION, which PagoPendienteFragment then
 * displays.
 */
package pe.edu.lantarix.intranet.dato;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pe.edu.lantarix.intranet.entidad.EnObligacion;
import pe.edu.lantarix.intranet.util.Constante;

public class AdObligacion {

    public Boolean ListarObligacionesPendientes(SoapObject poSoapObject)
    {
        boolean result = false;

        // The shared list is emptied before the call. After a failure or an empty reply, readers
        // of the list therefore see no obligations rather than stale ones.
        Constante.LISTA_OBLIGACION.clear();

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        HttpTransportSE transporte = new HttpTransportSE(Constante.URL_OBL);

        try
        {
            transporte.call(Constante.SOAP_LISTAR_PAGO_PENDIENTE, envelope);
            SoapObject resultado_xml = (SoapObject) envelope.getResponse();

            List<EnObligacion> listaObligacion = new ArrayList<EnObligacion>();

            int iCantRegistro= resultado_xml.getPropertyCount();

            // Zero rows counts as success: true is returned with the list left cleared. The course
            // and schedule lists, by contrast, return false on an empty reply.
            if(iCantRegistro == 0)
                return true;

            for (int i = 0; i < iCantRegistro; i++) {
                SoapObject ic = (SoapObject) resultado_xml.getProperty(i);

                EnObligacion oEnObligacion = new EnObligacion();

                oEnObligacion.setsTipoDocumento(ic.getProperty("sTipoDocumento").toString());
                oEnObligacion.setsNumeroDocumento(ic.getProperty("sNumeroDocumento").toString());
                oEnObligacion.setsFechaVencimiento(ic.getProperty("sFechaVencimiento").toString());
                // Late fee and balance must parse as doubles. A bad value sends control to the
                // catch, which returns false with the list still empty.
                oEnObligacion.setdMora(Double.parseDouble(ic.getProperty("dMora").toString()));
                oEnObligacion.setdSaldo(Double.parseDouble(ic.getProperty("dSaldo").toString()));

                listaObligacion.add(oEnObligacion);
                result = true;
            }

            Constante.LISTA_OBLIGACION= listaObligacion;
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }
}
