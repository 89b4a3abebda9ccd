/*
 * Runs the ListarObligacionesPendientes SOAP call on a background thread and reports its boolean
 * to PagoPendienteFragment. ConsultarPagoPendiente stores the device in a field and starts
 * WsPagoPendiente with two codes. The task builds the request from those codes, the device's
 * connection type, IP and IMEI, and the session token, then passes it to AdObligacion. The result
 * returns to the fragment in onPostExecute only if the fragment is still attached.
 */
package pe.edu.lantarix.intranet.negocio;

import android.os.AsyncTask;

import org.ksoap2.serialization.SoapObject;

import pe.edu.lantarix.intranet.lantarix.PagoPendienteFragment;
import pe.edu.lantarix.intranet.dato.AdObligacion;
import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.util.Constante;

public class RnObligacion {

    EnDispositivo oEnDispositivo;

    public RnObligacion() {
    }

    public void ConsultarPagoPendiente(PagoPendienteFragment oContainer, String psCodigoLineaNegocio, String psCodigoAlumno, EnDispositivo poEnDispositivo) {
        WsPagoPendiente oWsPagoPendiente = new WsPagoPendiente(oContainer);
        oEnDispositivo = poEnDispositivo;
        // Parameter order matters: index 0 is sent as psCodigoLineaNegocio and index 1 as
        // psCodigoAlumno.
        oWsPagoPendiente.execute(psCodigoLineaNegocio, psCodigoAlumno);
    }

    public class WsPagoPendiente extends AsyncTask<String, String, Boolean> {

        final String METHOD = Constante.METHOD_LISTAR_PAGO_PENDIENTE;
        final String NAMESPACE = Constante.NAMESPACE_OBL;
        PagoPendienteFragment container;

        public WsPagoPendiente(PagoPendienteFragment poContainer) {
            container = poContainer;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... psParametro) {

            AdObligacion oAdObligacion = new AdObligacion();
            // The result starts as false, so any exception caught below, including one from a null
            // device, yields false.
            boolean oResult = false;
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD);
                request.addProperty("psCodigoLineaNegocio", psParametro[0]);
                request.addProperty("psCodigoAlumno", psParametro[1]);
                request.addProperty("psTipoConexion", oEnDispositivo.getsTipoConexion());
                request.addProperty("psIp", oEnDispositivo.getsIp());
                request.addProperty("psValorAuxiliar01", Constante.TOKEN_SESION);
                request.addProperty("psValorAuxiliar02", oEnDispositivo.getsImei());

                oResult = oAdObligacion.ListarObligacionesPendientes(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return oResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // This check runs on the UI thread after the call finishes, so a fragment that was
            // detached in the meantime receives nothing.
            if (container != null && container.getActivity() != null) {
                container.ConsultarPagoPendiente(result);
                container = null;
            }
        }
    }
}
