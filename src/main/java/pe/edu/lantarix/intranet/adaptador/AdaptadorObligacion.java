/*
 * Shows pending payments in a RecyclerView, one row per EnObligacion with document type, document
 * number, due date and balance. onBindViewHolder fills the four text views the ViewHolder found
 * once, and asks ValidarFechaVencimiento whether the due date has passed so that date can be drawn
 * in bold red.
 */
package pe.edu.lantarix.intranet.adaptador;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pe.edu.lantarix.intranet.lantarix.R;
import pe.edu.lantarix.intranet.entidad.EnObligacion;
import pe.edu.lantarix.intranet.util.Funcion;

public class AdaptadorObligacion extends RecyclerView.Adapter<AdaptadorObligacion.ViewHolder>{
    List<EnObligacion> loEnObligacion = new ArrayList<EnObligacion>();
    Context context;

    public AdaptadorObligacion(Context context, List<EnObligacion> ploObligacion) {
        this.context = context;
        // The caller's list is used directly, not copied, so rows show that list's content
        // whenever the view rebinds.
        this.loEnObligacion = ploObligacion;
    }

    @Override
    public int getItemCount() {
        return loEnObligacion.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflamos en vista que anteriormente creamos
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_lista_pago_pendiente, viewGroup, false);
        //Creamos un nuevo objeto ViewHolder
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //Almacenamos en un objeto en la posicion que se encuentra actualmente
        EnObligacion item = loEnObligacion.get(position);
        //Mostramos los datos
        viewHolder.tvTipoDocumento.setText(item.getsTipoDocumento());
        viewHolder.tvNumeroDocumento.setText(item.getsNumeroDocumento());
        viewHolder.tvFechaVencimiento.setText(item.getsFechaVencimiento());
        // A recycled holder may come from an overdue row: a date not yet due gets the normal style
        // back, the colour its layout gives every text of the row.
        if(ValidarFechaVencimiento(item.getsFechaVencimiento())){
            viewHolder.tvFechaVencimiento.setTextColor(Color.RED);
            Typeface boldTypeface = Typeface.defaultFromStyle(Typeface.BOLD);
            viewHolder.tvFechaVencimiento.setTypeface(boldTypeface);
        }else{
            // tvMonto serves as the style reference because this adapter never recolours it, so
            // its colour list stays the one the layout set.
            viewHolder.tvFechaVencimiento.setTextColor(viewHolder.tvMonto.getTextColors());
            viewHolder.tvFechaVencimiento.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // The balance text is whatever Funcion.Round returns for getdSaldo, prefixed with "S/. ".
        viewHolder.tvMonto.setText("S/. " + Funcion.Round(item.getdSaldo()));
    }

    //Creamos un ViewHolder con los datos a mostrar
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTipoDocumento;
        public TextView tvNumeroDocumento;
        public TextView tvFechaVencimiento;
        public TextView tvMonto;

        public ViewHolder(View v) {
            super(v);
            tvTipoDocumento = (TextView) v.findViewById(R.id.tvTipoDocumento);
            tvNumeroDocumento = (TextView) v.findViewById(R.id.tvNumeroDocumento);
            tvFechaVencimiento = (TextView) v.findViewById(R.id.tvFechaVencimiento);
            tvMonto = (TextView) v.findViewById(R.id.tvMonto);
        }
    }

    /**
     * Returns true only when the current moment is later than the parsed due date. The date must
     * be day/month/year with slashes, and parsing yields midnight at the start of that day in the
     * default time zone, so a due date of today already counts as overdue once the day has begun,
     * while tomorrow's does not.
     */
    public boolean ValidarFechaVencimiento(String psFechaVencimiento){
        boolean vencida = false;
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date dtFechaVencimiento, dtFechaActual;

        try {
            dtFechaVencimiento = formatter.parse(psFechaVencimiento);
            dtFechaActual = new Date();
            if(dtFechaActual.compareTo(dtFechaVencimiento)>0){
                vencida = true;
            }
        }catch (ParseException e) {
            e.printStackTrace();
        }

        return vencida;
    }
}
