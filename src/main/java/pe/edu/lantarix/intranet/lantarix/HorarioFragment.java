package pe.edu.lantarix.intranet.lantarix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pe.edu.lantarix.intranet.adaptador.AdaptadorHorario;
import pe.edu.lantarix.intranet.entidad.EnHorario;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Funcion;
import pe.edu.lantarix.intranet.util.Variables;

/**
 * Lists the classes for one weekday, filtered from Constante.LISTA_HORARIO by day number.
 */
public class HorarioFragment extends Fragment {
    private static final String ARG_NUMERO_DIA = "NUMERO_DIA";
    private static String LOG_HORARIO_TAB = "HorarioFragment";
    RecyclerView.Adapter recyclerViewAdapter;
    RecyclerView recyclerView;
    List<EnHorario> loEnHorario; //lista de horarios del día
    /**
     * This field is static, so it holds the last value passed to newInstance and is shared by
     * every instance.
     */
    static int iNumeroDiaF;
    Toolbar toolbar;
    TextView tvMensajeVacio;
    View view;

    /**
     * @param piPosicion posición del día lunes, martes, miercoles, etc (0 = lunes)
     * @return HorarioFragment
     */
    public static HorarioFragment newInstance(int piPosicion) {
        HorarioFragment myFragment = new HorarioFragment();

        Bundle args = new Bundle();
        // The argument stores a day that counts from 1. Tab index 0 is stored as day 1 to match
        // getiNumeroDia().
        args.putInt(ARG_NUMERO_DIA, piPosicion + 1); //Pasar los números de días CORRECTAMENTE
        myFragment.setArguments(args);
        iNumeroDiaF = piPosicion;
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragmento_grupo_items, container, false);
        //Obtener texto que muestra si el alumno no tiene horarios(El string se envía 'vacio')
        tvMensajeVacio = (TextView) view.findViewById(R.id.tvMensajeVacio);

        // The date header is set only when some schedule exists. Otherwise it keeps its layout
        // default.
        if( Constante.LISTA_HORARIO.size() > 0) {
            //Setear datos de cabecera
            CargarCabecera(view);
        }
        //Recycler view
        recyclerViewDesign(view);

        return view;
    }

    private void CargarCabecera(View view) {
        // Turns the day back into a 0-based offset from the week start: day 1 adds 0 days.
        int iNumDia = getArguments().getInt(ARG_NUMERO_DIA) - 1;

        String fecha = Funcion.SumarFechaDia(Variables.OBJ_PARAMETRO.getsFechaInicioSemana(), iNumDia);
        TextView tvFechaSesion = (TextView) view.findViewById(R.id.tvFechaSesion);
        tvFechaSesion.setText(fecha); 
    }

    /**
     * Diseño de Recycler view: El recyclerView lleva a su respectivo adaptador
     * [AdaptadorHorario]
     *
     * @param view layout(fragmento_grupo_items)
     */
    private void recyclerViewDesign(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.reciclador);
        recyclerView.addItemDecoration(new DecoracionLineaDivisoria(getResources().getDrawable(android.R.drawable.divider_horizontal_bright)));
        recyclerView.setHasFixedSize(true);

        // This is used to set RecyclerView items in vertical rows
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The toolbar lives in the host activity, not in this fragment's layout.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);

        loEnHorario = new ArrayList<>();
        // Obtener el número del día, para mostrar la información al adaptador.
        int iNumDia = getArguments().getInt(ARG_NUMERO_DIA );

        /*
         * Funcion: recorrer la lista Constante.LISTA_HORARIO
         * Condicional compara y si coinciden los item de tipo EnHorario, estos se agrega a la listaFinal (loEnHorario)
         * el cual encapsula después un adaptador y recyclerViewAdapter
         * @see AdaptadorHorario
         */
        for (EnHorario oEnHorario : Constante.LISTA_HORARIO) {
            // Only entries whose day equals the stored day number, which counts from 1, belong to
            // this tab.
            if(oEnHorario.getiNumeroDia() == iNumDia){
                loEnHorario.add(oEnHorario);
            }
        }

        // Adapter to set the data in the recyclerView
        recyclerViewAdapter = new AdaptadorHorario(getActivity(), loEnHorario);
        recyclerView.setAdapter(recyclerViewAdapter);


        /*
         * Proceso para determinar si existen o no, existen clases
         *
         */
        if(loEnHorario.size() == 0){

            tvMensajeVacio.setVisibility(View.VISIBLE);     //El alumno no tiene horarios
        }else{

            // Auto-scrolls only on today's tab.
            if(Variables.OBJ_PARAMETRO.getiNumeroDiaActual() ==  iNumDia ){
                // "hh" is the 12-hour field, so the parsed hour depends on how getsHoraActual is
                // formatted.
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss");

                try {
                    Date dHoraActual = dateFormat.parse(Variables.OBJ_PARAMETRO.getsHoraActual());
                    // The row index is the hour minus 7, treating row 0 as the 7:00 slot. At 10:xx
                    // this scrolls to row 3.
                    int iHoraActual = dHoraActual.getHours() - 7;

                    //Scroll automatico basado en la hora actual
                    recyclerView.getLayoutManager().scrollToPosition(iHoraActual);
                } catch (ParseException e) {
                    // If parsing fails, no scroll happens, but the progress bar below is still
                    // hidden.
                    e.printStackTrace();
                }
            }
        }
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }
}
