/*
 * Shows a course's tests in a list. onCreateView reads the course code from the "VALUES"
 * preferences, sets up the RecyclerView with a divider and a vertical layout, and asks RnCurso to
 * query the tests for the signed-in user. ConsultarPruebaCurso is the callback for that query: it
 * builds the adapter from the shared Constante.LISTA_TIPO_PRUEBA_NOTA list and hides the progress
 * bar. It must run after onCreateView, because it uses the view and list that method stores.
 */
package pe.edu.lantarix.intranet.lantarix;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import pe.edu.lantarix.intranet.adaptador.AdaptadorPrueba;
import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.negocio.RnCurso;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Variables;

/**
 * Lists the tests of the course whose code is stored in the "VALUES" preferences.
 */
public class TipoPruebaFragment extends Fragment {
    RecyclerView recyclerView;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tipo_prueba, container, false);
        String sCodigoCurso = getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE).getString("CODIGO_CURSO", "");

        recyclerView = (RecyclerView) view.findViewById(R.id.reciclador);
        recyclerView.addItemDecoration(new DecoracionLineaDivisoria(getResources().getDrawable(android.R.drawable.divider_horizontal_bright)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        EnDispositivo oEnDispositivo = new EnDispositivo(getActivity(), getActivity().getApplicationContext());
        // Needs Variables.OBJ_USUARIO to be set by login first. The answer comes back through
        // ConsultarPruebaCurso below.
        new RnCurso().ConsultarPruebaCurso(this, Variables.OBJ_USUARIO.getsCodigoUsuario(), sCodigoCurso, oEnDispositivo);
        return view;
    }

    public void ConsultarPruebaCurso(Boolean pbResultado) {
        recyclerView.setAdapter(new AdaptadorPrueba(Constante.LISTA_TIPO_PRUEBA_NOTA));
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }
}
