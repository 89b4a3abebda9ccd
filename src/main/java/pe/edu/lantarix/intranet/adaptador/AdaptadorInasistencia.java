/*
 * Lists each course with its number of absences and the maximum absences allowed, one RecyclerView
 * row per EnCurso. The ViewHolder finds the three text views once per inflated row, and
 * onBindViewHolder writes all three on every bind, so a recycled row never shows another course's
 * values.
 */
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

public class AdaptadorInasistencia extends RecyclerView.Adapter<AdaptadorInasistencia.ViewHolder>{
    List<EnCurso> loEnCurso = new ArrayList<EnCurso>();
    Context context;

    public AdaptadorInasistencia(Context context, List<EnCurso> ploCurso) {
        this.context = context;
        // The caller's list is kept as is, not copied; the empty list from the field initializer
        // is discarded.
        loEnCurso = ploCurso;
    }

    @Override
    public int getItemCount() {
        return loEnCurso.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflamos en vista que anteriormente creamos
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lista_inasistencia, viewGroup, false);
        //Creamos un nuevo objeto ViewHolder
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //Almacenamos en un objeto en la posicion que se encuentra actualmente
        EnCurso item = loEnCurso.get(position);
        //Mostramos los datos
        viewHolder.tvDescripcionCurso.setText(item.getsCodigoCurso() + " - " + item.getsDescripcionCurso());
        // String.valueOf is needed because setText with a bare int would be read as a string
        // resource id; counts 3 and 6 show as "3" and "6", with no comparison or styling between
        // the two.
        viewHolder.tvTotalInasistencia.setText(String.valueOf(item.getiNumInasistencia()));
        viewHolder.tvMaximaInasistencia.setText(String.valueOf(item.getiMaxInasistencia()));
    }

    //Creamos un ViewHolder con los datos a mostrar
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDescripcionCurso;
        public TextView tvTotalInasistencia;
        public TextView tvMaximaInasistencia;

        public ViewHolder(View v) {
            super(v);
            tvDescripcionCurso = (TextView) v.findViewById(R.id.tvDescripcionCurso);
            tvTotalInasistencia = (TextView) v.findViewById(R.id.tvTotalInasistencia);
            tvMaximaInasistencia = (TextView) v.findViewById(R.id.tvMaximaInasistencia);
        }
    }
}
