package pe.edu.lantarix.intranet.adaptador;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pe.edu.lantarix.intranet.lantarix.R;
import pe.edu.lantarix.intranet.entidad.EnTipoPrueba;
import pe.edu.lantarix.intranet.util.Funcion;

/**
 * Adapter for graded tests: label, weight as a whole percent, and the current grade.
 */
public class AdaptadorPrueba extends RecyclerView.Adapter<AdaptadorPrueba.ViewHolder>{
    List<EnTipoPrueba> loEnTipoPrueba = new ArrayList<EnTipoPrueba>();

    public AdaptadorPrueba(List<EnTipoPrueba> ploEnTipoPrueba) {
        this.loEnTipoPrueba = ploEnTipoPrueba;
    }

    @Override
    public int getItemCount() {
        return loEnTipoPrueba.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflamos en vista que anteriormente creamos
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lista_tipo_prueba, viewGroup, false);
        //Creamos un nuevo objeto ViewHolder
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //Almacenamos en un objeto en la posicion que se encuentra actualmente
        EnTipoPrueba item = loEnTipoPrueba.get(position);
        //Mostramos los datos
        viewHolder.tvDescripcionPrueba.setText(item.getsCodigoTipoPrueba() + String.valueOf(item.getiNumeroPrueba()) +
                " - " + item.getsDescripcionTipoPrueba());
        // The cast binds to the weight only, so 25.7 becomes "25%". The decimals are cut, not
        // rounded.
        viewHolder.tvPesoPrueba.setText((int)item.getdPesoTipoPrueba() + "%");
        //Validamos si la nota es desaprobatoria (DES) para cambiar el color del textview
        if(item.getsDescripcionNota().contains("DES")){
            viewHolder.tvNotaPrueba.setTextColor(Color.RED);
        }else{
            //Si no, el color normal que el layout da a la fila (el holder puede venir de una nota DES)
            viewHolder.tvNotaPrueba.setTextColor(viewHolder.tvPesoPrueba.getTextColors());
        }
        //En caso de que la nota tenga SN colocaremos un guion
        String sNotaCurso;
        // A description containing "SN" shows a dash instead of the numeric grade.
        if (item.getsDescripcionNota().contains("SN")){
            sNotaCurso = "-";
        }
        else {
            sNotaCurso = Funcion.Round(item.getdNotaActual());
        }
        viewHolder.tvNotaPrueba.setText(sNotaCurso);
    }

    //Creamos un ViewHolder con los datos a mostrar
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDescripcionPrueba;
        public TextView tvPesoPrueba;
        public TextView tvNotaPrueba;

        public ViewHolder(View v) {
            super(v);
            tvDescripcionPrueba = (TextView) v.findViewById(R.id.tvDescripcionPrueba);
            tvPesoPrueba = (TextView) v.findViewById(R.id.tvPesoPrueba);
            tvNotaPrueba = (TextView) v.findViewById(R.id.tvNotaPrueba);
        }
    }
}
