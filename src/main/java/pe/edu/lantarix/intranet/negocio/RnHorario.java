/*
 * Loads a student's timetable in two SOAP steps on a background thread and reports a single
 * boolean to FragmentoHorario. ConsultarHorario stores the device and starts WsConsultarHorario
 * with the user code. The task first asks the service to validate that code. Only if validation
 * passes does it send the listing request, built from the global Variables.OBJ_PARAMETRO and the
 * device. onPostExecute hands the final boolean to the fragment if the fragment is still attached.
 */
package pe.edu.lantarix.intranet.negocio;

import android.os.AsyncTask;

import org.ksoap2.serialization.SoapObject;

import pe.edu.lantarix.intranet.lantarix.FragmentoHorario;
import pe.edu.lantarix.intranet.dato.AdHorario;
import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Variables;

public class RnHorario {

    AdHorario oAdHorario;
    EnDispositivo oEnDispositivo;

    public RnHorario() {
    }

    public void ConsultarHorario(FragmentoHorario poContainer, String psCodigoUsuario, EnDispositivo poEnDispositivo) {
        WsConsultarHorario oWsConsultarHorario = new WsConsultarHorario(poContainer);
        // The device is stored in a field that doInBackground reads later, so it must be set
        // before execute, as it is here.
        oEnDispositivo = poEnDispositivo;
        oWsConsultarHorario.execute(psCodigoUsuario);
    }

    private class WsConsultarHorario extends AsyncTask<String, Void, Boolean> {

        final String METHOD_VALIDAR_HORARIO = Constante.METHOD_VALIDAR_HORARIO;
        final String METHOD_LISTAR_HORARIO = Constante.METHOD_LISTAR_HORARIO;
        final String NAMESPACE = Constante.NAMESPACE_HOR;
        FragmentoHorario container;

        public WsConsultarHorario(FragmentoHorario pocontainer) {
            // The AdHorario is created on the calling thread when the task is built. It is kept in
            // the outer field that doInBackground uses.
            oAdHorario = new AdHorario();
            container = pocontainer;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... psParametro) {

            boolean oResult = false;
            // The validation request carries only the code, sent as psCodigoAlumno, with no device
            // data or session token.
            SoapObject request = new SoapObject(NAMESPACE, METHOD_VALIDAR_HORARIO);
            request.addProperty("psCodigoAlumno", psParametro[0]);
            oResult = oAdHorario.ValidarHorario(request);
            // If validation returns false, no listing request is made and false goes straight to
            // the fragment. If it returns true, the result becomes ListarHorario's answer.
            if (oResult) {
                SoapObject request2 = new SoapObject(NAMESPACE, METHOD_LISTAR_HORARIO);
                request2.addProperty("psCodigoAlumno", psParametro[0]);
                // Variables.OBJ_PARAMETRO must already be filled before this runs. Its values are
                // read here on the worker thread, not at the moment the task was started.
                request2.addProperty("psCodigoLineaNegocio", Variables.OBJ_PARAMETRO.getsCodigoLineaNegocio());
                request2.addProperty("psCodigoModal", Variables.OBJ_PARAMETRO.getsCodigoModal());
                request2.addProperty("psCodigoPeriodo", Variables.OBJ_PARAMETRO.getsCodigoPeriodo());
                request2.addProperty("piIdMatricula", Variables.OBJ_PARAMETRO.getiIdMatricula());
                request2.addProperty("psFechaInicioSemana", Variables.OBJ_PARAMETRO.getsFechaInicioSemana());
                request2.addProperty("psFechaFinSemana", Variables.OBJ_PARAMETRO.getsFechaFinSemana());
                request2.addProperty("psTipoConexion", oEnDispositivo.getsTipoConexion());
                request2.addProperty("psIp", oEnDispositivo.getsIp());
                request2.addProperty("psValorAuxiliar01", Constante.TOKEN_SESION);
                request2.addProperty("psValorAuxiliar02", oEnDispositivo.getsImei());
                oResult = oAdHorario.ListarHorario(request2);
            }

            return oResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (container != null && container.getActivity() != null) {
                container.ConsultarHorario(result);
                container = null;
            }
        }
    }
}
