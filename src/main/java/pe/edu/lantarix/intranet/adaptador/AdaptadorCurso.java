package pe.edu.lantarix.intranet.adaptador;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pe.edu.lantarix.intranet.lantarix.R;
import pe.edu.lantarix.intranet.entidad.EnCurso;

/**
 * RecyclerView adapter that shows one row per course as "code - description". The list passed in
 * is kept by reference, not copied, so changes to it need a notify call to reach the screen.
 */
public class AdaptadorCurso extends RecyclerView.Adapter<AdaptadorCurso.ViewHolder>{
    List<EnCurso> loEnCurso = new ArrayList<EnCurso>();
    Context context;

    public AdaptadorCurso(Context context, List<EnCurso> ploCurso) {
        this.context = context;
        // Replaces the empty default list; a null argument here makes getItemCount throw.
        this.loEnCurso = ploCurso;
    }

    @Override
    public int getItemCount() {
        return loEnCurso.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflamos en vista que anteriormente creamos
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lista_curso, viewGroup, false);
        //Creamos un nuevo objeto ViewHolder
        return new ViewHolder(v);
    }

    /**
     * Every row writes its text, so a recycled holder never keeps the previous course.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //Almacenamos en un objeto en la posicion que se encuentra actualmente
        final EnCurso item = loEnCurso.get(position);
        //Mostramos los datos
        viewHolder.tvDescripcionCurso.setText(item.getsCodigoCurso() + " - " + item.getsDescripcionCurso());
    }

    //Creamos un ViewHolder con los datos a mostrar
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDescripcionCurso;

        public ViewHolder(View v) {
            super(v);
            // The id must exist in item_lista_curso, or this field is null and binding fails.
            tvDescripcionCurso = (TextView) v.findViewById(R.id.tvDescripcionCurso);
        }
    }
}
