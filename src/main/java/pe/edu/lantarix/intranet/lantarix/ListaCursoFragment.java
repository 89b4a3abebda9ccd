/*
 * Shows the current user's course list inside MasterActivity and opens a course screen on tap.
 * onCreateView reads the host's toolbar and shared preferences, sets the action bar title and
 * prepares the RecyclerView. It then asks RnCurso for the user's courses, passing this fragment
 * along. ConsultarCurso binds an AdaptadorCurso over Constante.LISTA_CURSO, wires item clicks and
 * hides the progress bar. A tapped course is passed on through the "VALUES" preferences, not
 * through the Intent.
 */
package pe.edu.lantarix.intranet.lantarix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import pe.edu.lantarix.intranet.adaptador.AdaptadorCurso;
import pe.edu.lantarix.intranet.control.recycler.ItemClickSupport;
import pe.edu.lantarix.intranet.entidad.EnCurso;
import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.negocio.RnCurso;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Variables;

public class ListaCursoFragment extends Fragment {
    SharedPreferences sharedPreferences;
    Toolbar toolbar;
    FrameLayout statusBar;
    /**
     * Never assigned here, so the list always gets a top padding of 0.
     */
    int recyclerViewPaddingTop;
    RecyclerView recyclerView;
    List<EnCurso> loEnCurso;
    RecyclerView.Adapter adapter;
    EnDispositivo oEnDispositivo;
    View view;

    public ListaCursoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lista_curso, container, false);

        // The click handler below writes the selected course's code, name and formula into this
        // private preferences file.
        sharedPreferences = getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        // Toolbar and status bar come from the host activity. The title lines after them cast that
        // host to MasterActivity, so this fragment only works inside MasterActivity.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        statusBar = (FrameLayout) getActivity().findViewById(R.id.statusBar);

        ((MasterActivity) getActivity()).getSupportActionBar().setTitle("NOTAS ACTUALES");
        ((MasterActivity) getActivity()).getSupportActionBar().setSubtitle("");

        recyclerViewDevelop(view);
        return view;
    }

    private void recyclerViewDevelop(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.reciclador);
        recyclerView.addItemDecoration(new DecoracionLineaDivisoria(getResources().getDrawable(android.R.drawable.divider_horizontal_bright)));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPadding(0, recyclerViewPaddingTop, 0, 0);
        oEnDispositivo=new EnDispositivo(getActivity(), getActivity().getApplicationContext());
        RnCurso oRnCurso=new RnCurso();
        // The course query uses the user code held in Variables.OBJ_USUARIO plus the device
        // details, with this fragment passed as the receiver.
        oRnCurso.ConsultarCurso(this, Variables.OBJ_USUARIO.getsCodigoUsuario(),oEnDispositivo);
    }

    /**
     * Public and does not read pbResultado; it shows whatever Constante.LISTA_CURSO holds when
     * called. It uses view, recyclerView and sharedPreferences, so it must run after onCreateView
     * has set them.
     */
    public void ConsultarCurso(Boolean pbResultado) {
        // Puts the shared toolbar back at its resting position in case it had been translated
        // away.
        toolbar.setTranslationY(0);
        loEnCurso = new ArrayList<>();
        adapter = new AdaptadorCurso(getActivity(), Constante.LISTA_CURSO);
        recyclerView.setAdapter(adapter);
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recyclerView);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                String sFormulaCurso=Constante.LISTA_CURSO.get(position).getsDescripcionFormula();
                // All three values are written before the formula check, so the preferences hold
                // the last tapped course even when navigation is refused.
                sharedPreferences.edit().putString("CODIGO_CURSO", Constante.LISTA_CURSO.get(position).getsCodigoCurso()).apply();
                sharedPreferences.edit().putString("DESCRIPCION_CURSO", Constante.LISTA_CURSO.get(position).getsDescripcionCurso()).apply();
                sharedPreferences.edit().putString("FORMULA_CURSO", Constante.LISTA_CURSO.get(position).getsDescripcionFormula()).apply();
                // An empty formula text blocks navigation to CursoActivity and shows a short
                // message instead.
                if (sFormulaCurso.equals("")){
                    Toast.makeText(getActivity().getApplicationContext(),"No ha sido asignado la información",Toast.LENGTH_SHORT).show();
                }
                else{
                    Intent intent = new Intent(getActivity(), CursoActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Looked up in this fragment's own view; hiding it marks the list as loaded.
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }

}
