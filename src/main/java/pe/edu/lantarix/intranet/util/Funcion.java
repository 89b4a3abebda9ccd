/*
 * Static helpers that classify the current network connection into a short code, read a string
 * property from a ksoap2 response, format a number to two decimals, and parse or shift dates
 * written as day/month/year. They hold no state; SumarFechaDia hands a java.sql.Date to sumarDias
 * for the calendar arithmetic.
 */
package pe.edu.lantarix.intranet.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class Funcion {

    /**
     * Checks Wi-Fi first, then mobile, then the active network, so Wi-Fi wins when both are up;
     * returns WI, PD or OT, or null when nothing is connected.
     */
    public static String ValidarConexionInternet(Context poContext) {
        ConnectivityManager cm = (ConnectivityManager) poContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String sTipoConexion = null;
        if (networkInfo != null && networkInfo.isConnected()) {
            sTipoConexion = "WI"; //wifi
        } else {
            networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null && networkInfo.isConnected()) {
                sTipoConexion = "PD"; //paquetes de datos
            } else {
                networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    sTipoConexion = "OT"; //otro ej: bluetooth
                }
            }
        }
        return sTipoConexion;
    }

    public static String ValidateValue(SoapObject poSoapObject, String psValue){
        String sResultado = poSoapObject.getProperty(psValue).toString();
        // ksoap2 renders an empty element as the text anyType{}, which is mapped to an empty
        // string here.
        if(sResultado.equals("anyType{}")){
            sResultado = "";
        }
        return sResultado;
    }

    public static String Round(double value) {
        // Locale.US symbols keep the decimal point a period on any device locale; e.g. 3.14159
        // gives 3.14, 0.5 gives 0.50 and 12 gives 12.00.
        DecimalFormat df = new DecimalFormat("#0.00",new DecimalFormatSymbols(Locale.US));
        return df.format(value);
    }

    public static Date ConvertirFecha(String psFecha) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date dtFecha = null;
        try {
            // On a malformed string the stack trace is printed and null is returned, so callers
            // must check for null.
            dtFecha = formatter.parse(psFecha);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dtFecha;
    }

    //Suma los días a una fecha
    public static String SumarFechaDia(String psFechaActual, int piNumeroDia) {
        // Only the first ten characters are used, so a trailing time part is ignored; a shorter
        // string throws StringIndexOutOfBoundsException.
        String[] alFecha = psFechaActual.substring(0, 10).split("/");
        String dia = alFecha[0];
        String mes = alFecha[1];
        String anio = alFecha[2];

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = null;
        try {
            date = format.parse(anio + mes + dia);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If parsing failed, date is still null and this line throws NullPointerException.
        java.sql.Date fechaSQL = new java.sql.Date(date.getTime());

        // Aumentando los días a la fecha actual
        Date fecha = sumarDias(fechaSQL, piNumeroDia);
        // java.sql.Date prints as zero-padded year-month-day, which is split and reversed back to
        // dd/MM/yyyy; e.g. day 30 of a 30-day month plus 3 gives day 03 of the next month.
        String[] loFechaFinal = fecha.toString().split("-");
        String sFechaProcesada = loFechaFinal[2] + "/" + loFechaFinal[1] + "/" + loFechaFinal[0];
        return sFechaProcesada;
    }

    public static java.sql.Date sumarDias(java.sql.Date fch, int dias) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(fch.getTime());
        // Carries across month and year ends, and a negative count moves back.
        cal.add(Calendar.DATE, dias);

        return new java.sql.Date(cal.getTimeInMillis());
    }

}
