package pe.edu.lantarix.intranet.lantarix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

import pe.edu.lantarix.intranet.adaptador.AdaptadorInasistencia;
import pe.edu.lantarix.intranet.control.recycler.ItemClickSupport;
import pe.edu.lantarix.intranet.dato.AdCurso;
import pe.edu.lantarix.intranet.entidad.EnCurso;
import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.negocio.RnCurso;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Variables;

/**
 * Lists the student's courses. Tapping a course with absences fetches their dates and shows them
 * in a dialog.
 */
public class InasistenciaFragment extends Fragment {
    /**
     * The ESTADO_WS field is not read anywhere in this class.
     */
    private static int ESTADO_WS = 1;
    EnDispositivo oEnDispositivo;
    RecyclerView.Adapter adapter;
    List<EnCurso> loEnCurso; //lista de cursos del alumno
    int recyclerViewPaddingTop;
    FrameLayout statusBar;
    SharedPreferences sharedPreferences;
    Toolbar toolbar;
    RecyclerView recyclerView;
    View view;
    /**
     * Holds the date query in flight, so a new tap can cancel the previous one.
     */
    private WsConsultarInasistenciaFecha mTask = null;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_inasistencia, container, false);
        sharedPreferences = getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);

        //Refresh "AppBar" Actividad
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        statusBar = (FrameLayout) getActivity().findViewById(R.id.statusBar);

        //Agregar elementos al toolbar
        ((MasterActivity) getActivity()).getSupportActionBar().setTitle("INASISTENCIA");
        ((MasterActivity) getActivity()).getSupportActionBar().setSubtitle("");

        //Construir recyclerView
        recyclerViewDevelop(view);

        return view;
    }

    /**
     * Método de construcción del recyclerView
     */
    private void recyclerViewDevelop(View view){
        recyclerView = (RecyclerView) view.findViewById(R.id.reciclador);
        recyclerView.addItemDecoration(new DecoracionLineaDivisoria(getResources().getDrawable(android.R.drawable.divider_horizontal_bright)));

        oEnDispositivo = new EnDispositivo(getActivity(),getActivity().getApplicationContext());
        RnCurso oRnCurso = new RnCurso();
        // Starts the course query before the adapter exists. The list appears only when
        // ConsultarInasistencia is called back.
        oRnCurso.ConsultarInasistencia(this, Variables.OBJ_USUARIO.getsCodigoUsuario(), oEnDispositivo);

        recyclerView.setHasFixedSize(true);

        // This is used to set RecyclerView items in vertical rows
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //Refresh padding when we use activities
        recyclerView.setPadding(0, recyclerViewPaddingTop, 0, 0);


        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recyclerView);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {

                // The position indexes Constante.LISTA_CURSO, which is the same list the adapter
                // shows.
                String sCodigoCurso =  Constante.LISTA_CURSO.get(position).getsCodigoCurso();
                int iCantidadTotal = Constante.LISTA_CURSO.get(position).getiNumInasistencia();

                // Zero absences shows a message without calling the service. Negative counts do
                // nothing.
                if(iCantidadTotal == 0){
                    MostrarMensaje("Mensaje","Usted asistió a todas las clases").show();

                }else if(iCantidadTotal > 0){
                    oEnDispositivo = new EnDispositivo(getActivity(), getActivity().getApplicationContext());

                    // Only one date query runs at a time. An unfinished earlier one is cancelled
                    // before a new one starts.
                    if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) { // Cancel the most recent task if there's one.
                        mTask.cancel(true);
                    }
                    mTask = new WsConsultarInasistenciaFecha();
                    // The arguments are in order user code, then course code. doInBackground reads
                    // them as [0] and [1].
                    mTask.execute(    Variables.OBJ_USUARIO.getsCodigoUsuario(), sCodigoCurso  );
                 }

            }
        });

    }

    /**
     * Método que muestra las fechas de inasistencia en una ventana modal, producto del llamado del método:
     *                                                    [onPostExecute()]
     * @param psTitulo | String aparece como Título a la ventana modal.
     */
    public AlertDialog MostrarListaInasistencia(String psTitulo ) {

        // Builds the dialog from Constante.LISTA_FECHA, which is expected to have been filled by
        // the query that just finished.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final CharSequence[]  items = new CharSequence[Constante.LISTA_FECHA.size()];
        for(int x=0; x<Constante.LISTA_FECHA.size(); x++) {
            items[x] = Constante.LISTA_FECHA.get(x);
        }
        builder.setTitle(psTitulo)
                .setItems(items, null);

        // add an 'OK' button
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }

    /**
     *
     * @param psTitulo String aparece como Título a la ventana modal.
     * @param psMensaje String aparece como Mensaje
     * @return Cuadro de diálogo de desaparición rápida.
     */
    public AlertDialog MostrarMensaje(String psTitulo, String psMensaje) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(psTitulo);
        builder.setMessage(psMensaje);
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }

    /**
     * Al instante en que se cargue el fragment de INASISTENCIA aparecen los cursos del alumno.
     * Construir RecyclerView ( pasando como parámetro la lista de cursos, y un adaptador).
     * @param pbResultado
     */
    public void ConsultarInasistencia(Boolean pbResultado){
        // Resets any toolbar offset so the toolbar is fully visible when the list loads.
        toolbar.setTranslationY(0);
        loEnCurso = new ArrayList<>();

        /*
         * Adaptador (View), encapsula el modo en que se visualizará a la lista de cursos del alumno.
         */
        adapter = new AdaptadorInasistencia(getActivity(), Constante.LISTA_CURSO);
        recyclerView.setAdapter(adapter);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * SOAP call for the absence dates of one course. It reuses the fragment's oEnDispositivo for
     * device data.
     */
    private class WsConsultarInasistenciaFecha extends AsyncTask<String, String, Boolean> {

        final String METHOD = Constante.METHOD_LISTAR_INASISTENCIA_FECHA;
        final String NAMESPACE = Constante.NAMESPACE_CUR;
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... psParametro) {


            boolean result;
            AdCurso oAdCurso = new AdCurso();
            //Encapsulando..y trayendo información
            try {
                SoapObject request = new SoapObject(NAMESPACE, METHOD);
                request.addProperty("psCodigoUsuario", psParametro[0]);
                request.addProperty("psCodigoCurso", psParametro[1]);
                request.addProperty("psTipoConexion", oEnDispositivo.getsTipoConexion());
                request.addProperty("psIp", oEnDispositivo.getsIp());
                // The session token and IMEI travel in the auxiliary value fields.
                request.addProperty("psValorAuxiliar01", Constante.TOKEN_SESION );
                request.addProperty("psValorAuxiliar02", oEnDispositivo.getsImei());

                result = oAdCurso.ListarCursoInasistenciaFecha(request);//Enviando
                /*
                 * NOTA: Soapobject
                 * @param xmlns Name Space
                 * @param name Target Name
                 */
            } catch (Exception e) { //Error de conexión
                e.printStackTrace();
                // Any exception counts as failure, shown as a message.
                return false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result){


            if(result){
                //Modal luciendo lista temporal
                MostrarListaInasistencia("Clases no asistidas").show();
            }else{
                MostrarMensaje("Mensaje", getString(R.string.mensaje_sin_conexion)).show();
            }
        }
    }



}
