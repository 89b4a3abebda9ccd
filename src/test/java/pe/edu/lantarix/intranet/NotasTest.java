/*
 * Robolectric tests of the current-grades list and the course screen it opens. A tap on a course
 * with a formula stores its code, description and formula in the "VALUES" preferences and starts
 * CursoActivity, whose tests fragment reads that code back. A tap on a course without a formula
 * only shows a toast. abrirNotas opens the list through the drawer, and lista waits for a
 * fragment's query to finish.
 */
package pe.edu.lantarix.intranet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import anfitrion.Anfitrion;
import pe.edu.lantarix.intranet.lantarix.CursoActivity;
import pe.edu.lantarix.intranet.lantarix.ListaCursoFragment;
import pe.edu.lantarix.intranet.lantarix.MasterActivity;
import pe.edu.lantarix.intranet.lantarix.R;

/** The current grades and a course's tests. */
@RunWith(RobolectricTestRunner.class)
public class NotasTest {

    @Test
    public void notasActualesListanLosCursosYSoloAbrenLosQueTienenFormula() throws Exception {
        MasterActivity principal = Sesion.ingresar("A2023001", "clave123");
        RecyclerView lista = abrirNotas(principal);
        // Three courses for this student; the second one has no formula.
        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("MAT101 - Matemática Básica", Sesion.texto(lista.getChildAt(0), R.id.tvDescripcionCurso));

        lista.getChildAt(1).performClick();
        assertEquals("No ha sido asignado la información", ShadowToast.getTextOfLatestToast());
        // Null means the tap started no activity.
        assertNull(shadowOf(principal).getNextStartedActivity());

        lista.getChildAt(0).performClick();
        SharedPreferences valores = principal.getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        assertEquals("MAT101", valores.getString("CODIGO_CURSO", null));
        assertEquals("Matemática Básica", valores.getString("DESCRIPCION_CURSO", null));
        assertEquals("PC1*0.20 + PC2*0.20 + EP*0.25 + EF*0.35", valores.getString("FORMULA_CURSO", null));
        Intent curso = shadowOf(principal).getNextStartedActivity();
        assertEquals(CursoActivity.class.getName(), curso.getComponent().getClassName());
    }

    @Test
    public void cursoMuestraSuFormulaYSusPruebas() throws Exception {
        MasterActivity principal = Sesion.ingresar("A2023001", "clave123");
        abrirNotas(principal).getChildAt(0).performClick();
        CursoActivity curso = (CursoActivity) Anfitrion.siguiente(principal);
        assertEquals("Matemática Básica", curso.getSupportActionBar().getTitle());
        // The title and formula shown match the values the tap stored in preferences.
        assertEquals("PC1*0.20 + PC2*0.20 + EP*0.25 + EF*0.35", Sesion.texto(curso.getWindow().getDecorView(), R.id.tvFormulaCurso));

        // The tests fragment sits in contenedor_tipo_prueba. lista waits for its progress bar to
        // disappear, which TipoPruebaFragment.ConsultarPruebaCurso does once the adapter is set.
        RecyclerView pruebas = lista(curso.getSupportFragmentManager().findFragmentById(R.id.contenedor_tipo_prueba));
        assertEquals(4, pruebas.getAdapter().getItemCount());
        View aprobada = pruebas.getChildAt(0);
        assertEquals("PC1 - Práctica Calificada", Sesion.texto(aprobada, R.id.tvDescripcionPrueba));
        assertEquals("20%", Sesion.texto(aprobada, R.id.tvPesoPrueba));
        assertEquals("14.00", Sesion.texto(aprobada, R.id.tvNotaPrueba));
        // A passing mark is not drawn in the colour value -65536; the failing 8.00 below is.
        assertNotEquals(-65536, ((TextView) aprobada.findViewById(R.id.tvNotaPrueba)).getCurrentTextColor());

        View desaprobada = pruebas.getChildAt(1);
        assertEquals("8.00", Sesion.texto(desaprobada, R.id.tvNotaPrueba));
        assertEquals(-65536, ((TextView) desaprobada.findViewById(R.id.tvNotaPrueba)).getCurrentTextColor());
        assertEquals("EF1 - Examen Final", Sesion.texto(pruebas.getChildAt(3), R.id.tvDescripcionPrueba));
        // A test without a mark shows a dash.
        assertEquals("-", Sesion.texto(pruebas.getChildAt(3), R.id.tvNotaPrueba));
    }

    private static RecyclerView abrirNotas(MasterActivity principal) {
        return (RecyclerView) Sesion.abrir(principal, ListaCursoFragment.class, R.id.item_navigation_drawer_notas_actuales)
                .getView().findViewById(R.id.reciclador);
    }

    /** The fragment's list, once its call has answered and its rows are laid out. */
    private static RecyclerView lista(Fragment fragmento) {
        // A hidden progress bar means the adapter is set. Another 100 ms lets the rows be laid
        // out, so getChildAt finds them.
        Anfitrion.esperar(() -> fragmento.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        Anfitrion.transcurrir(100);
        return (RecyclerView) fragmento.getView().findViewById(R.id.reciclador);
    }
}
