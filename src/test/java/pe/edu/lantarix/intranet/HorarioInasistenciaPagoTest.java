/*
 * Robolectric tests that sign in through Sesion and open the timetable, absence and
 * pending-payment screens from the main activity, then read back list rows and the visibility of
 * each notice. Rows are compared as strings built by filas, which joins chosen TextViews of each
 * RecyclerView child; ver returns visibilities in the order of the ids given. The last test calls
 * the SOAP helper and RnCurso directly, outside any screen's own flow. Anfitrion advances the
 * clock or waits until asynchronous answers arrive.
 */
package pe.edu.lantarix.intranet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import anfitrion.Anfitrion;
import pe.edu.lantarix.intranet.dato.AdUsuario;
import pe.edu.lantarix.intranet.dato.AdUtilitario;
import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.lantarix.*;
import pe.edu.lantarix.intranet.negocio.RnCurso;
import pe.edu.lantarix.intranet.util.Constante;

/** The timetable, absences, pending payments and the calls that no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class HorarioInasistenciaPagoTest {

    @Test
    public void horarioAbreEnHoyYCadaDiaMuestraSusClases() throws Exception {
        MasterActivity principal = Sesion.ingresar("A2023001", "clave123");
        FragmentoHorario pantalla = Sesion.abrir(principal, FragmentoHorario.class, 0);
        View horario = pantalla.getView();
        TabLayout tabs = (TabLayout) horario.findViewById(R.id.tabs);
        ViewPager paginas = (ViewPager) horario.findViewById(R.id.viewPager);
        // On a weekend the day asks for a tab past Friday, and the pager stops at the last one.
        int hoy = Math.min(LocalDate.now().getDayOfWeek().getValue() - 1, 4);
        assertEquals(hoy, paginas.getCurrentItem());
        // The empty-week notice stays hidden because this student has classes.
        assertEquals(List.of(View.GONE), ver(horario, R.id.tvMensajeSemanaVacio));

        String mat = "08:00 | MAT101-MAT BAS | 08:00 - 09:30";
        // Expected rows for each weekday from Monday to Friday. An empty list marks a day without
        // classes, whose page must show the empty-day notice.
        List<List<String>> semana = List.of(List.of(mat, "10:00 | COM101-COM RED | 10:00 - 11:30"), List.of(),
                List.of("14:00 | QUI101-QUI GEN | 14:00 - 15:30"), List.of(), List.of(mat));
        // with(MONDAY) moves to the Monday of the current ISO week, so on a Sunday it goes back
        // six days. Each page's date counts on from that Monday.
        LocalDate lunes = LocalDate.now().with(DayOfWeek.MONDAY);
        String[] nombres = {"Lunes", "Martes", "Miércoles", "Jueves", "Viernes"};
        for (int tab = 0; tab < 5; tab++) {
            assertEquals(nombres[tab], tabs.getTabAt(tab).getText().toString());
            paginas.setCurrentItem(tab);
            // Lets the pager settle and create the page's fragment before the test searches for
            // it.
            Anfitrion.transcurrir(100);
            View dia = null;
            for (Fragment f : pantalla.getChildFragmentManager().getFragments()) {
                // The pager keeps neighbouring pages alive as well, so each page is picked by its
                // NUMERO_DIA argument, which the test expects to be the tab index plus one.
                if (f instanceof HorarioFragment && f.getArguments().getInt("NUMERO_DIA") == tab + 1) {
                    dia = f.getView();
                }
            }
            assertNotNull("tab " + tab, dia);
            assertEquals(lunes.plusDays(tab).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), Sesion.texto(dia, R.id.tvFechaSesion));
            assertEquals(semana.get(tab), filas(dia, R.id.tvHora, R.id.tvCurso, R.id.tvHoraSesion));
            // The per-day notice shows only when the day has no rows.
            assertEquals(List.of(semana.get(tab).isEmpty() ? View.VISIBLE : View.GONE), ver(dia, R.id.tvMensajeVacio));
        }
        // Once another screen replaces the timetable, none of its day pages stays behind.
        Sesion.abrir(principal, PagoPendienteFragment.class, R.id.item_navigation_drawer_pago_pendiente);
        for (Fragment f : principal.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof HorarioFragment);
        }
    }

    @Test
    public void inasistenciasListaLosCursosYAlTocarlosMuestraLasFechas() throws Exception {
        View vista = Sesion.abrir(Sesion.ingresar("A2023001", "clave123"), InasistenciaFragment.class, R.id.item_navigation_drawer_inasistencia).getView();
        assertEquals(List.of("MAT101 - Matemática Básica | 3 | 6", "COM101 - Comunicación y Redacción | 0 | 6",
                "QUI101 - Química General | 0 | 4"), filas(vista, R.id.tvDescripcionCurso, R.id.tvTotalInasistencia, R.id.tvMaximaInasistencia));

        // A course with zero absences answers with a plain message dialog instead of a list of
        // dates.
        fila(vista, 1).performClick();
        AlertDialog mensaje = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Usted asistió a todas las clases", shadowOf(mensaje).getMessage().toString());
        mensaje.dismiss();

        fila(vista, 0).performClick();
        // The dates arrive later, so the test waits for a dialog other than the one just
        // dismissed.
        Anfitrion.esperar(() -> ShadowDialog.getLatestDialog() != mensaje);
        var fechas = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("Clases no asistidas", fechas.getTitle().toString());
        assertArrayEquals(new CharSequence[] {"04/09/2023", "15/09/2023", "02/10/2023"}, fechas.getItems());
    }

    @Test
    public void pagosPendientesMarcanSoloLaCuotaVencida() throws Exception {
        View pagos = Sesion.abrir(Sesion.ingresar("A2023001", "clave123"), PagoPendienteFragment.class, R.id.item_navigation_drawer_pago_pendiente).getView();
        // One due date is long past and the other is far in the future, so the split holds
        // whatever day the test runs.
        assertEquals(List.of("BV | B001-0004521 | 15/01/2020 | S/. 450.00", "BV | B001-0009876 | 31/12/2099 | S/. 450.00"),
                filas(pagos, R.id.tvTipoDocumento, R.id.tvNumeroDocumento, R.id.tvFechaVencimiento, R.id.tvMonto));
        TextView vencida = (TextView) fila(pagos, 0).findViewById(R.id.tvFechaVencimiento);
        TextView porVencer = (TextView) fila(pagos, 1).findViewById(R.id.tvFechaVencimiento);
        // The overdue date gets the colour value -65536 and a bold face; the upcoming one gets
        // neither.
        assertEquals(-65536, vencida.getCurrentTextColor());
        assertEquals(Typeface.BOLD, vencida.getTypeface().getStyle());
        assertNotEquals(-65536, porVencer.getCurrentTextColor());
        assertEquals(0, porVencer.getTypeface().getStyle() & Typeface.BOLD);
        // With one overdue fee and one upcoming fee, both the late notice and the advance notice
        // show, and the empty notice stays hidden.
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.GONE), ver(pagos, R.id.tvMensajeMora, R.id.tvMensajePrevio, R.id.tvMensajeVacio));
    }

    @Test
    public void sinClasesNiPagosSoloMuestraLosAvisos() throws Exception {
        // A full week is loaded first, so the second login must replace the shared data rather
        // than add to it.
        Sesion.abrir(Sesion.ingresar("A2023001", "clave123"), FragmentoHorario.class, 0);   // another student's week came first
        FragmentoHorario horario = Sesion.abrir(Sesion.ingresar("A2023002", "clave456"), FragmentoHorario.class, 0);
        // With no classes, the tabs and pager become INVISIBLE rather than GONE, and the week
        // notice shows.
        assertEquals(List.of(View.VISIBLE, View.INVISIBLE, View.INVISIBLE),
                ver(horario.getView(), R.id.tvMensajeSemanaVacio, R.id.tabs, R.id.viewPager));
        // Uses the activity from the second login, so the payments screen reflects the student who
        // has nothing due.
        View pagos = Sesion.abrir((MasterActivity) horario.getActivity(), PagoPendienteFragment.class, R.id.item_navigation_drawer_pago_pendiente).getView();
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE, View.GONE),
                ver(pagos, R.id.tvMensajeVacio, R.id.rlListaPendiente, R.id.tvMensajeMora, R.id.tvMensajePrevio));
    }

    @Test
    public void llamadasSinPantallaDevuelvenLaRespuestaDelServicio() throws Exception {
        InasistenciaFragment vista = Sesion.abrir(Sesion.ingresar("A2023001", "clave123"), InasistenciaFragment.class, R.id.item_navigation_drawer_inasistencia);
        // Builds the same request that an encryption call sends, so both paths can be compared on
        // one input.
        SoapObject cadena = new SoapObject(Constante.NAMESPACE_SEA, Constante.METHOD_ENCRIPTAR_CADENA);
        cadena.addProperty("cadena", "clave123");
        AdUtilitario utilitario = new AdUtilitario(vista.getContext());
        // The generic ObtenerSoapObject must return exactly what the ready-made AdUsuario call
        // returns for this request.
        assertEquals(new AdUsuario().EncriptarCadena(cadena),
                utilitario.ObtenerSoapObject(SoapEnvelope.VER11, Constante.URL_SEA, Constante.SOAP_ENCRIPTAR_CADENA, cadena));
        // For an address it cannot reach, the helper returns the no-connection string resource
        // instead of throwing.
        assertEquals(vista.getString(R.string.mensaje_sin_conexion), utilitario.ObtenerSoapObject(
                SoapEnvelope.VER11, "http://127.0.0.1:9/logon//SERVICE.ASMX", Constante.SOAP_ENCRIPTAR_CADENA, cadena));

        // Emptied first, so the check below shows that this call itself filled the shared list.
        Constante.LISTA_FECHA = new ArrayList<String>();
        Dialog antes = ShadowDialog.getLatestDialog();
        // Called directly with the fragment as the target; the query still fills
        // Constante.LISTA_FECHA and opens the dates dialog.
        new RnCurso().ConsultarInasistenciaFecha(vista, "A2023001", "MAT101", new EnDispositivo(vista.getActivity(), vista.getContext()));
        Anfitrion.esperar(() -> ShadowDialog.getLatestDialog() != antes);
        assertEquals(List.of("04/09/2023", "15/09/2023", "02/10/2023"), Constante.LISTA_FECHA);
        var fechas = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("Clases no asistidas", fechas.getTitle().toString());
        assertArrayEquals(Constante.LISTA_FECHA.toArray(), fechas.getItems());
    }

    /** The rows of the view's list: the texts of the ids joined by " | ". */
    private static List<String> filas(View vista, int... ids) {
        List<String> filas = new ArrayList<>();
        // Stops at the first missing child, so only rows laid out on screen are read. A list with
        // no rows gives an empty result.
        for (int i = 0; fila(vista, i) != null; i++) {
            View fila = fila(vista, i);
            filas.add(Arrays.stream(ids).mapToObj(id -> Sesion.texto(fila, id)).collect(Collectors.joining(" | ")));
        }
        return filas;
    }

    private static View fila(View vista, int i) {
        // getChildAt returns null past the last child, which ends the loop in filas.
        return ((RecyclerView) vista.findViewById(R.id.reciclador)).getChildAt(i);
    }

    private static List<Integer> ver(View vista, int... ids) {
        // An id that is not in the view makes findViewById return null, and the call then throws a
        // NullPointerException.
        return Arrays.stream(ids).mapToObj(id -> vista.findViewById(id).getVisibility()).collect(Collectors.toList());
    }
}
