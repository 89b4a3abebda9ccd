/*
 * Robolectric tests that call the app's helpers and list adapters directly, with no server or
 * login, and check their outputs: decimal rounding under a Spanish default locale, day arithmetic
 * across month and year ends, blank timetable texts for missing fields, and the colour and
 * typeface that a reused row returns to.
 */
package pe.edu.lantarix.intranet;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import pe.edu.lantarix.intranet.adaptador.AdaptadorHorario;
import pe.edu.lantarix.intranet.adaptador.AdaptadorObligacion;
import pe.edu.lantarix.intranet.adaptador.AdaptadorPrueba;
import pe.edu.lantarix.intranet.entidad.EnObligacion;
import pe.edu.lantarix.intranet.entidad.EnTipoPrueba;
import pe.edu.lantarix.intranet.lantarix.R;
import pe.edu.lantarix.intranet.util.Funcion;

/** The number, date and display rules that the screens rest on, in the cases the screens' tests don't reach. */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    @Test
    public void redondeoSiempreConPuntoYDosDecimales() {
        // The JVM-wide default locale is saved here and restored in finally, so that es-PE does
        // not leak into later tests. The results must still use a point under this non-English
        // default.
        Locale local = Locale.getDefault();
        Locale.setDefault(new Locale("es", "PE"));
        try {
            // 3.456 rounds up to 3.46, and the whole number 5 still gets two places, 5.00.
            assertEquals("3.46", Funcion.Round(3.456));
            assertEquals("5.00", Funcion.Round(5));
        } finally {
            Locale.setDefault(local);
        }
    }

    @Test
    public void fechasCruzanMesYAnioYRechazanTextoInvalido() {
        // 30 January plus 2 days crosses into February.
        assertEquals("01/02/2026", Funcion.SumarFechaDia("30/01/2026", 2));
        // A time after the date is accepted, and the result has only the date. 30/12/2026 plus 3
        // days gives 02/01/2027.
        assertEquals("02/01/2027", Funcion.SumarFechaDia("30/12/2026 10:00", 3));
        // A negative count goes back: 2 March 2026 minus 2 days is 28 February, since 2026 has no
        // 29 February.
        assertEquals("28/02/2026", Funcion.SumarFechaDia("02/03/2026", -2));
        assertNull(Funcion.ConvertirFecha("lunes"));
        assertNotNull(Funcion.ConvertirFecha("07/12/2026"));
        // A due date that is not a date must give false rather than throw.
        assertFalse(new AdaptadorObligacion(null, new ArrayList<>()).ValidarFechaVencimiento("sin fecha"));
    }

    @Test
    public void horarioDejaEnBlancoLoQueFalta() {
        AdaptadorHorario horario = new AdaptadorHorario(null, new ArrayList<>());
        assertEquals("08:00", horario.ValidarHora(8));
        assertEquals("14:00", horario.ValidarHora(14));
        // An empty course name gives an empty text even when an abbreviation is present.
        assertEquals("", horario.ValidarCurso("", "MAT BAS"));
        // With only one of section and room, only that part is written. The room keeps its leading
        // "  |  " separator even when there is no section before it.
        assertEquals("Sección: PA1", horario.ValidarSeccion("PA1", ""));
        assertEquals("  |  Aula: A-201", horario.ValidarSeccion("", "A-201"));
        assertEquals("", horario.ValidarLocal(""));
        // An empty date gives an empty text even when a time is given.
        assertEquals("", horario.ValidarFecha("", "09:30"));
    }

    @Test
    public void filaReusadaVuelveAlEstiloNormal() {
        // The parent carries the app theme, so the inflated rows get the layout's own default text
        // colour, which is read below as "normal".
        FrameLayout lista = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

        EnObligacion vencida = new EnObligacion(), porVencer = new EnObligacion();
        vencida.setsFechaVencimiento("01/03/2020");
        porVencer.setsFechaVencimiento("01/03/2031");
        AdaptadorObligacion pagos = new AdaptadorObligacion(null, Arrays.asList(vencida, porVencer));
        AdaptadorObligacion.ViewHolder pago = pagos.onCreateViewHolder(lista, 0);
        // The colour before any bind is the value that a reused row must go back to.
        int normal = pago.tvFechaVencimiento.getCurrentTextColor();
        // Row 0 fell due in 2020, so its date is expected red and bold.
        pagos.onBindViewHolder(pago, 0);
        assertEquals(0xFFFF0000, pago.tvFechaVencimiento.getCurrentTextColor());
        assertSame(Typeface.DEFAULT_BOLD, pago.tvFechaVencimiento.getTypeface());
        // Rebinding the same holder to row 1, which falls due in 2031, must reset both colour and
        // typeface. Otherwise a recycled row would keep the overdue style.
        pagos.onBindViewHolder(pago, 1);
        assertEquals(normal, pago.tvFechaVencimiento.getCurrentTextColor());
        assertSame(Typeface.DEFAULT, pago.tvFechaVencimiento.getTypeface());

        EnTipoPrueba des = new EnTipoPrueba(), apr = new EnTipoPrueba();
        des.setsDescripcionNota("DES");
        apr.setsDescripcionNota("APR");
        AdaptadorPrueba pruebas = new AdaptadorPrueba(Arrays.asList(des, apr));
        AdaptadorPrueba.ViewHolder prueba = pruebas.onCreateViewHolder(lista, 0);
        normal = prueba.tvNotaPrueba.getCurrentTextColor();
        // A "DES" mark is expected red, and rebinding the holder to "APR" must restore the normal
        // colour.
        pruebas.onBindViewHolder(prueba, 0);
        assertEquals(0xFFFF0000, prueba.tvNotaPrueba.getCurrentTextColor());
        pruebas.onBindViewHolder(prueba, 1);
        assertEquals(normal, prueba.tvNotaPrueba.getCurrentTextColor());
    }
}
