/*
 * Shows the logged-in student's pending payments. onCreateView inflates the layout, looks up its
 * views and the activity's toolbar, sets the action bar title, and hands off to
 * recyclerViewDevelop. That method sets up the list and asks RnObligacion to query payments for
 * Variables.OBJ_ALUMNO. ConsultarPagoPendiente then fills the screen from
 * Constante.LISTA_OBLIGACION, so it needs the view fields that onCreateView sets.
 */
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
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pe.edu.lantarix.intranet.adaptador.AdaptadorObligacion;
import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.negocio.RnObligacion;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Variables;

public class PagoPendienteFragment extends Fragment {

    TextView  tvMensajePrevio, tvMensajeVacio, tvMensajeMora;
    RelativeLayout rlListaPendiente;
    RecyclerView recyclerView;
    /**
     * Kept as a field so ConsultarPagoPendiente can still find the progress bar after onCreateView
     * has returned.
     */
    View view;

    EnDispositivo oEnDispositivo;
    Toolbar toolbar;
    FrameLayout statusBar;


    RecyclerView.Adapter adapter;
    int recyclerViewPaddingTop;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        view = inflater.inflate(R.layout.fragment_pago_pendiente, container, false);

        tvMensajeVacio = (TextView)view.findViewById(R.id.tvMensajeVacio);
        tvMensajeMora = (TextView)view.findViewById(R.id.tvMensajeMora);
        tvMensajePrevio = (TextView)view.findViewById(R.id.tvMensajePrevio);
        rlListaPendiente = (RelativeLayout)view.findViewById(R.id.rlListaPendiente);

        // These views belong to the host activity rather than this fragment's layout, so the
        // fragment must already be attached.
        toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        statusBar = (FrameLayout)getActivity().findViewById(R.id.statusBar);


        ((MasterActivity) getActivity()).getSupportActionBar().setTitle("PAGOS PENDIENTES");
        ((MasterActivity) getActivity()).getSupportActionBar().setSubtitle("");

        recyclerViewDevelop(view);

        return view;

    }

    private void recyclerViewDevelop(View view){
        recyclerView = (RecyclerView)view.findViewById(R.id.reciclador);

        recyclerView.addItemDecoration(new DecoracionLineaDivisoria(getResources().getDrawable(android.R.drawable.divider_horizontal_bright)));
        // Tells RecyclerView that changes to its items do not resize the view itself, so it can
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setPadding(0, recyclerViewPaddingTop, 0, 0);


        oEnDispositivo = new EnDispositivo(getActivity(), getActivity().getApplicationContext());

        RnObligacion oRnObligacion = new RnObligacion();
        // Variables.OBJ_ALUMNO must already be set, since its business-line and student codes
        // identify whose payments are requested. This fragment and the device wrapper are passed
        // along with them.
        oRnObligacion.ConsultarPagoPendiente(PagoPendienteFragment.this, Variables.OBJ_ALUMNO.getsCodigoLineaNegocio(),
                Variables.OBJ_ALUMNO.getsCodigoAlumno(), oEnDispositivo);
    }

    public void ConsultarPagoPendiente(Boolean pbResultado)
    {
        toolbar.setTranslationY(0);

        // An empty list shows only the empty-state message. The late-fee and notice texts are made
        // visible only in the non-empty branch; otherwise they keep their layout visibility.
        if (Constante.LISTA_OBLIGACION.size() == 0)
        {
            tvMensajeVacio.setVisibility(View.VISIBLE);
            rlListaPendiente.setVisibility(View.GONE);
        }
        else
        {
            tvMensajeVacio.setVisibility(View.GONE);
            tvMensajeMora.setVisibility(View.VISIBLE);
            tvMensajePrevio.setVisibility(View.VISIBLE);
            rlListaPendiente.setVisibility(View.VISIBLE);
        }


        // The adapter is bound in both branches, so an empty list still gets an adapter with zero
        // rows.
        adapter =new AdaptadorObligacion(getActivity(),Constante.LISTA_OBLIGACION);
        recyclerView.setAdapter(adapter);

        // The progress bar is hidden last, once the results are in place.
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
    }



}
