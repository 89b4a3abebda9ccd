/*
 * Shows timetable entries in a RecyclerView, one row per EnHorario item. onCreateViewHolder
 * inflates the row layout, and the ViewHolder looks up its five text views once. onBindViewHolder
 * then fills them from the item at each position through the Validar helpers, which turn raw
 * fields into display strings and return an empty string when the deciding field is empty.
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
import pe.edu.lantarix.intranet.entidad.EnHorario;

public class AdaptadorHorario extends RecyclerView.Adapter<AdaptadorHorario.ViewHolder>{
    /**
     * Replaced by the caller's list in the constructor, not a copy of it; the row count and every
     * bound row read from that list.
     */
    List<EnHorario> loEnHorario = new ArrayList<EnHorario>();
    Context context;

    public AdaptadorHorario(Context context, List<EnHorario> ploEnHorario) {
        this.context = context;
        this.loEnHorario = ploEnHorario;
    }

    @Override
    public int getItemCount() {
        return loEnHorario.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflamos en vista que anteriormente creamos
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lista_horario, viewGroup, false);
        //Creamos un nuevo objeto ViewHolder
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //Almacenamos en un objeto en la posicion que se encuentra actualmente
        EnHorario item = loEnHorario.get(position);
        //Mostramos los datos
        viewHolder.tvHora.setText(ValidarHora(item.getiHoraInicio()));
        // Each helper returns "" rather than leaving the view untouched, so a recycled row that
        // showed another entry never keeps its old text.
        viewHolder.tvCurso.setText(ValidarCurso(item.getsCodCurso() ,item.getsDesAbreCurso()));
        viewHolder.tvSeccionGrupoAula.setText(ValidarSeccion(item.getsSeccion(), item.getsCodAula()));
        viewHolder.tvLocal.setText(ValidarLocal(item.getsLocalInicial()));
        viewHolder.tvHoraSesion.setText(ValidarFecha(item.getsHoraInicio(), item.getsHoraTermino()));
    }

    //Creamos un ViewHolder con los datos a mostrar
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHora;
        public TextView tvCurso;
        public TextView tvSeccionGrupoAula;
        public TextView tvLocal;
        public TextView tvHoraSesion;

        public ViewHolder(View v) {
            super(v);
            tvHora = (TextView) v.findViewById(R.id.tvHora);
            tvCurso = (TextView) v.findViewById(R.id.tvCurso);
            tvSeccionGrupoAula = (TextView) v.findViewById(R.id.tvSeccionGrupoAula);
            tvLocal = (TextView) v.findViewById(R.id.tvLocal);
            tvHoraSesion = (TextView) v.findViewById(R.id.tvHoraSesion);
        }
    }

    /**
     * Pads hours below ten with a leading zero and appends ":00", so 9 gives "09:00" and 14 gives
     * "14:00".
     */
    public String ValidarHora(int piHora){
        String sHora = "";
        if(piHora < 10){
            sHora = "0";
        }
        return sHora + String.valueOf(piHora) + ":00";
    }

    public String ValidarCurso(String psCodigoCurso, String psDescCurso){
        String sCurso = "";
        // Only the code decides whether anything shows; code "MAT1" with description "Cálculo"
        // gives "MAT1-Cálculo". The code must not be null, since equals is called on it.
        if(!psCodigoCurso.equals("")){
            sCurso = psCodigoCurso + "-" + psDescCurso;
        }
        return sCurso;
    }

    /**
     * With section "A" and room "B12" the text is "Sección: A  |  Aula: B12"; with both empty it
     * is empty. Neither argument may be null.
     */
    public String ValidarSeccion(String psSeccion, String psAula){
        String sSeccion = "";
        if(!psSeccion.equals("")){
            sSeccion = "Sección: " + psSeccion;
        }
        if(!psAula.equals("")){
            sSeccion = sSeccion + "  |  " + "Aula: " + psAula;
        }
        return sSeccion;
    }

    public String ValidarLocal(String psLocal){
        String sLocal = "";
        if(!psLocal.equals("")){
            sLocal = "Local: " + psLocal;
        }
        return sLocal;
    }

    public String ValidarFecha(String psHoraInicio, String psHoraFin){
        String sHorario = "";
        // Only the start time is checked; the end is appended as given, so "08:00" and "09:30"
        // give "08:00 - 09:30".
        if(!psHoraInicio.equals("")){
            sHorario = psHoraInicio + " - " + psHoraFin;
        }
        return sHorario;
    }
}
