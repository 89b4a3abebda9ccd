package pe.edu.lantarix.intranet.lantarix;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.negocio.RnHorario;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Variables;

/**
 * Weekly schedule with one tab per weekday. The pager stays empty until ConsultarHorario runs with
 * the loaded data.
 */
public class FragmentoHorario extends Fragment {
    TabsHorarioViewPagerAdapter tabsHorarioViewPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private AppBarLayout appLayout;
    TextView tvMensajeSemanaVacio;
    EnDispositivo oEnDispositivo;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragmento_paginado, container, false);
        //Obtener texto que muestra si el alumno no posee horario(El string se envía 'vacio')
        tvMensajeSemanaVacio = (TextView) view.findViewById(R.id.tvMensajeSemanaVacio);

        ((MasterActivity) getActivity()).getSupportActionBar().setTitle("Horario de Clases");
        ((MasterActivity) getActivity()).getSupportActionBar().setSubtitle("Sólo clases presenciales");
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        appLayout = (AppBarLayout)view.findViewById(R.id.appLayout);

        setupTabs();
        return view;
    }

    /**
     * Renderiza las cabeceras del paginado (Lunes, Martes, Miercoles, Jueves, Viernes)
     */
    public void setupTabs() {
        String[] listaDiaSemana = getResources().getStringArray(R.array.array_dias_de_la_semana);
        // The adapter is built here but attached only in ConsultarHorario, after the query fills
        // Constante.LISTA_HORARIO.
        tabsHorarioViewPagerAdapter = new TabsHorarioViewPagerAdapter(getChildFragmentManager(), listaDiaSemana, listaDiaSemana.length);

        oEnDispositivo = new EnDispositivo(getActivity(),getActivity().getApplicationContext());
        RnHorario oRnHorario = new RnHorario();
        // Passes this fragment so the result comes back through ConsultarHorario.
        oRnHorario.ConsultarHorario(this, Variables.OBJ_USUARIO.getsCodigoUsuario(), oEnDispositivo);

    }


    /**
     * Callback after the schedule query. The pbResultado value is not read; visibility depends
     * only on the size of Constante.LISTA_HORARIO.
     */
    public void ConsultarHorario(Boolean pbResultado){
        // The adapter must be set before setupWithViewPager so the tabs take their titles from it.
        viewPager.setAdapter(tabsHorarioViewPagerAdapter);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs); //Identificar el tabs con su ID
        tabLayout.setupWithViewPager(viewPager);//Asociar las cabeceras(Lunes, Martes...) con las diferentes vistas.

        if (Constante.LISTA_HORARIO.size() > 0) {

                //Volver dinámica la posición del paginado del tab correspondiente al horario
                viewPager.setCurrentItem( Variables.OBJ_PARAMETRO.getiNumeroDiaActual() -1);

                viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                    @Override
                    public void transformPage(View page, float position) {
                        // Each page is rotated on the Y axis in proportion to its offset. A page
                        // at position 1 turns -30 degrees.
                        page.setRotationY(position * -30);
                    }
                });

        }else{
            tvMensajeSemanaVacio.setVisibility(View.VISIBLE);
        }


        // With an empty schedule the pager, tabs and app bar are hidden and only the empty-week
        // message stays.
        if( Constante.LISTA_HORARIO.size() == 0){
            viewPager.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.INVISIBLE);
            appLayout.setVisibility(View.INVISIBLE);
        }else{
            appLayout.setVisibility(View.VISIBLE);
        }
        // The progress bar is hidden in both cases, so it always stops once this callback runs.
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBarTab);
        progressBar.setVisibility(View.GONE);
    }




}//fin_clase
