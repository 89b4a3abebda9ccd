/*
 * Starts background calls to a course SOAP service and hands each outcome back to the fragment
 * that asked for it. Each public method builds one AsyncTask bound to its fragment, stores the
 * device in the shared oEnDispositivo field, and executes the task with the codes as string
 * parameters. On a worker thread, the task fills a SoapObject with those codes, the device's
 * connection type, IP and IMEI, and Constante.TOKEN_SESION. It then passes the request to an
 * AdCurso method, whose boolean becomes the task result. Back on the UI thread, onPostExecute
 * gives that boolean to the fragment only if the fragment is still attached to an activity.
 */
package pe.edu.lantarix.intranet.negocio;

import android.os.AsyncTask;

import org.ksoap2.serialization.SoapObject;

import pe.edu.lantarix.intranet.lantarix.InasistenciaFragment;
import pe.edu.lantarix.intranet.lantarix.ListaCursoFragment;
import pe.edu.lantarix.intranet.lantarix.R;
import pe.edu.lantarix.intranet.lantarix.TipoPruebaFragment;
import pe.edu.lantarix.intranet.dato.AdCurso;
import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.util.Constante;

public class RnCurso {

    AdCurso oAdCurso;
    /**
     * Every task started by this instance shares this field and reads it when the task runs, not
     * when it is created. A second call on the same RnCurso before an earlier task reaches
     * doInBackground can make that earlier task send the newer device's data.
     */
    EnDispositivo oEnDispositivo;

    public RnCurso() {

    }

    public void ConsultarInasistencia(InasistenciaFragment oContainer, String psCodigoUsuario, EnDispositivo poEnDispositivo) {

        WsConsultarInasistencia oWsConsultarInasistencia = new WsConsultarInasistencia(oContainer);
        // The device is set before execute because doInBackground dereferences it. A null device
        // throws there; this task catches the exception and reports false.
        oEnDispositivo = poEnDispositivo;
        oWsConsultarInasistencia.execute(psCodigoUsuario);
    }

    public void ConsultarInasistenciaFecha(InasistenciaFragment oContainer, String psCodigoUsuario, String psCodigoCurso, EnDispositivo poEnDispositivo) {
        WsConsultarInasistenciaFecha oWsConsultarInasistenciaFecha = new WsConsultarInasistenciaFecha(oContainer);
        oEnDispositivo = poEnDispositivo;
        // The argument order is the contract: doInBackground reads the user code from index 0 and
        // the course code from index 1.
        oWsConsultarInasistenciaFecha.execute(psCodigoUsuario, psCodigoCurso);
    }

    public void ConsultarCurso(ListaCursoFragment oContainer, String psCodigoUsuario, EnDispositivo poEnDispositivo) {
        WsConsultarCurso oWsConsultarCurso = new WsConsultarCurso(oContainer);
        oEnDispositivo = poEnDispositivo;
        oWsConsultarCurso.execute(psCodigoUsuario);
    }

    public void ConsultarPruebaCurso(TipoPruebaFragment oContainer, String psCodigoUsuario, String psCodigoCurso, EnDispositivo poEnDispositivo) {
        WsConsultarPruebaCurso oWsConsultarPruebaCurso = new WsConsultarPruebaCurso(oContainer);
        oEnDispositivo = poEnDispositivo;
        oWsConsultarPruebaCurso.execute(psCodigoUsuario, psCodigoCurso);
    }

    public class WsConsultarInasistencia extends AsyncTask<String, String, Boolean> {

        /**
         * METHOD and NAMESPACE choose the SOAP operation. Across the tasks in this class only the
         * method name differs, since all of them use NAMESPACE_CUR.
         */
        final String METHOD = Constante.METHOD_LISTAR_INASISTENCIA;
        final String NAMESPACE = Constante.NAMESPACE_CUR;
        InasistenciaFragment container;

        public WsConsultarInasistencia(InasistenciaFragment poContainer) {
            container = poContainer;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... psParametro) {

            AdCurso oAdCurso = new AdCurso();
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD);
                // Only the user code goes into this request. The per-course variant below also
                // sends psCodigoCurso.
                request.addProperty("psCodigoUsuario", psParametro[0]);
                request.addProperty("psTipoConexion", oEnDispositivo.getsTipoConexion());
                request.addProperty("psIp", oEnDispositivo.getsIp());
                // The two auxiliary slots carry the session token and the IMEI, filled the same
                // way in every task here.
                request.addProperty("psValorAuxiliar01", Constante.TOKEN_SESION);
                request.addProperty("psValorAuxiliar02", oEnDispositivo.getsImei());

                // Returns whatever ListarCursoInasistencia reports. Any exception while building
                // or sending the request falls to the catch, and the task returns false.
                return oAdCurso.ListarCursoInasistencia(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            oAdCurso = new AdCurso();
            // getActivity() returns null once the fragment is detached, so a result that arrives
            // after the user has left the screen is dropped instead of delivered.
            if (container != null && container.getActivity() != null) {
                container.ConsultarInasistencia(result);
                // Clearing the reference means the task keeps no hold on the fragment after
                // delivery.
                container = null;
            }
        }

    }

    public class WsConsultarInasistenciaFecha extends AsyncTask<String, String, Boolean> {

        final String METHOD = Constante.METHOD_LISTAR_INASISTENCIA_FECHA;
        final String NAMESPACE = Constante.NAMESPACE_CUR;
        InasistenciaFragment container;

        public WsConsultarInasistenciaFecha(InasistenciaFragment poContainer) {
            container = poContainer;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... psParametro) {

            AdCurso oAdCurso = new AdCurso();
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD);
                request.addProperty("psCodigoUsuario", psParametro[0]);
                request.addProperty("psCodigoCurso", psParametro[1]);
                request.addProperty("psTipoConexion", oEnDispositivo.getsTipoConexion());
                request.addProperty("psIp", oEnDispositivo.getsIp());
                request.addProperty("psValorAuxiliar01", Constante.TOKEN_SESION);
                request.addProperty("psValorAuxiliar02", oEnDispositivo.getsImei());

                return oAdCurso.ListarCursoInasistenciaFecha(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            oAdCurso = new AdCurso();
            // The dates go to the fragment's dialog, or a failure to its message.
            if (container != null && container.getActivity() != null) {
                // False here covers both a false answer from the service and any exception caught
                // in doInBackground. Both show the no-connection message.
                if (result) {
                    container.MostrarListaInasistencia("Clases no asistidas").show();
                } else {
                    container.MostrarMensaje("Mensaje", container.getString(R.string.mensaje_sin_conexion)).show();
                }
                container = null;
            }
        }

    }

    public class WsConsultarCurso extends AsyncTask<String, String, Boolean> {

        final String METHOD_LISTAR_CURSO = Constante.METHOD_LISTAR_CURSO;
        final String NAMESPACE = Constante.NAMESPACE_CUR;
        ListaCursoFragment container;

        public WsConsultarCurso(ListaCursoFragment poContainer) {
            container = poContainer;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... psParametro) {

            AdCurso oAdCurso = new AdCurso();
            // The result starts as false, so an exception thrown before ListarCurso returns leaves
            // the result false.
            boolean oResult = false;
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD_LISTAR_CURSO);
                request.addProperty("psCodigoUsuario", psParametro[0]);
                request.addProperty("psTipoConexion", oEnDispositivo.getsTipoConexion());
                request.addProperty("psIp", oEnDispositivo.getsIp());
                request.addProperty("psValorAuxiliar01", Constante.TOKEN_SESION);
                request.addProperty("psValorAuxiliar02", oEnDispositivo.getsImei());

                oResult = oAdCurso.ListarCurso(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return oResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (container != null && container.getActivity() != null) {
                container.ConsultarCurso(result);
                container = null;
            }
        }
    }

    private class WsConsultarPruebaCurso extends AsyncTask<String, Integer, Boolean> {

        final String METHOD = Constante.METHOD_LISTAR_CURSO_NOTA;
        final String NAMESPACE = Constante.NAMESPACE_CUR;

        TipoPruebaFragment container;

        public WsConsultarPruebaCurso(TipoPruebaFragment poContainer) {
            container = poContainer;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... psParametro) {
            oAdCurso = new AdCurso();
            SoapObject request = new SoapObject(NAMESPACE, METHOD);
            request.addProperty("psCodigoUsuario", psParametro[0]);
            request.addProperty("psCodigoCurso", psParametro[1]);
            request.addProperty("psTipoConexion", oEnDispositivo.getsTipoConexion());
            request.addProperty("psIp", oEnDispositivo.getsIp());
            request.addProperty("psValorAuxiliar01", Constante.TOKEN_SESION);
            request.addProperty("psValorAuxiliar02", oEnDispositivo.getsImei());
            // ListarCursoNota's boolean is the task result. This method has no try block, so
            // unlike the other tasks an exception is not turned into a false result.
            return oAdCurso.ListarCursoNota(request);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (container != null && container.getActivity() != null) {
                container.ConsultarPruebaCurso(result);
                container = null;
            }
        }

    }

}
