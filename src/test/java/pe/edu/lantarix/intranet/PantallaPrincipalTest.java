/*
 * Robolectric tests of MasterActivity: the drawer menu's items and the screen each one opens, the
 * header with the student's data and round photo, the back-press exit rule, the personal-data
 * screen and the PIN change. Screens are driven through the NavigationView menu and found as the
 * fragment in contenedor_principal. abrirDatos waits until a new data screen has loaded, and
 * enviarPin checks the progress bar and toast that a send produces. The clock is advanced by hand
 * for Picasso, the drawer animation and the back-press window.
 */
package pe.edu.lantarix.intranet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import anfitrion.Anfitrion;
import pe.edu.lantarix.intranet.entidad.EnUsuario;
import pe.edu.lantarix.intranet.lantarix.*;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Variables;

/** The main screen's drawer, the personal data and the PIN change. */
@RunWith(RobolectricTestRunner.class)
public class PantallaPrincipalTest {

    @Test
    public void cajonMuestraAlAlumnoYAbreCadaPantalla() throws Exception {
        MasterActivity principal = Sesion.ingresar("A2023001", "clave123");
        int[] items = {R.id.item_navigation_drawer_datos_personales, R.id.item_navigation_drawer_notas_actuales,
                R.id.item_navigation_drawer_horario, R.id.item_navigation_drawer_inasistencia,
                R.id.item_navigation_drawer_pago_pendiente, R.id.item_navigation_drawer_salir};
        Class<?>[] pantallas = {InfoPersonalFragment.class, ListaCursoFragment.class, FragmentoHorario.class,
                InasistenciaFragment.class, PagoPendienteFragment.class};
        Menu menu = menu(principal);
        // Six items: the five screens in order, then the exit entry.
        assertEquals(6, menu.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(items[i], menu.getItem(i).getItemId());
        }
        // The timetable is the screen shown right after login.
        assertTrue(pantalla(principal) instanceof FragmentoHorario);
        View raiz = principal.getWindow().getDecorView();
        assertEquals("Lucía Fernanda Quispe Rojas", Sesion.texto(raiz, R.id.tvNavNombreApellido));
        assertEquals("lucia.quispe@correo.example", Sesion.texto(raiz, R.id.tvNavCorreoCib));

        // Picasso delivers after a delay on the looper's clock, so the clock runs on.
        ImageView foto = (ImageView) principal.findViewById(R.id.ivFotoUsuario);
        // Each poll adds 50 ms, so the delayed delivery comes due. The loop ends once the
        // ImageView holds a bitmap drawable.
        Anfitrion.esperar(() -> {
            Anfitrion.transcurrir(50);
            return foto.getDrawable() instanceof BitmapDrawable;
        });
        // Robolectric's legacy graphics keep no pixels: the decoded photo is "Bitmap", the one
        // CircleTransform draws the circle on "Bitmap (96 x 96)".
        assertEquals("Bitmap (96 x 96)", shadowOf(((BitmapDrawable) foto.getDrawable()).getBitmap()).getDescription());

        DrawerLayout cajon = (DrawerLayout) principal.findViewById(R.id.navigation_drawer_layout);
        assertFalse(cajon.isDrawerOpen(GravityCompat.START));
        // The toolbar's first touchable is the navigation button that opens the drawer.
        View boton = principal.findViewById(R.id.toolbar).getTouchables().get(0);
        assertTrue(boton instanceof ImageButton);
        boton.performClick();
        // The drawer slides in as frames are drawn, which Robolectric does not do by itself.
        Canvas lienzo = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        // Each poll advances 16 ms, about one frame, and draws the window, so the drawer's slide
        // moves forward.
        Anfitrion.esperar(() -> {
            Anfitrion.transcurrir(16);
            raiz.draw(lienzo);
            return cajon.isDrawerOpen(GravityCompat.START);
        });

        for (int i = 0; i < 5; i++) {
            Class<?> clase = pantallas[i];
            // Selects the item as a tap would. The fragment swap does not happen at once, so the
            // test waits for the expected class.
            menu.performIdentifierAction(items[i], 0);
            Anfitrion.esperar(() -> clase.isInstance(pantalla(principal)));
        }
        // None of the five screens starts an activity; only the exit item does.
        assertNull(shadowOf(principal).getNextStartedActivity());
        menu.performIdentifierAction(R.id.item_navigation_drawer_salir, 0);
        assertTrue(Anfitrion.siguiente(principal) instanceof LoginActivity);
        assertTrue(principal.isFinishing());
    }

    @Test
    public void sinUsuarioVuelveAlInicio() throws Exception {
        Sesion.ingresar("A2023001", "clave123");
        // Clearing the user makes the next MasterActivity finish in onCreate and start the
        // launcher.
        Variables.OBJ_USUARIO = new EnUsuario();
        // An activity that finishes in onCreate is destroyed by the system without being started.
        ActivityController<MasterActivity> control = Robolectric.buildActivity(MasterActivity.class).create();
        assertTrue(control.get().isFinishing());
        assertTrue(Anfitrion.siguiente(control.get()) instanceof LauncherActivity);
        control.destroy();
    }

    @Test
    public void atrasSaleSoloConDosToquesEnDosSegundos() throws Exception {
        MasterActivity principal = Sesion.ingresar("A2023001", "clave123");
        // The first press only shows a warning.
        principal.onBackPressed();
        assertEquals("Por favor, haga clic de nuevo para salir", ShadowToast.getTextOfLatestToast());
        assertFalse(principal.isFinishing());
        // After 2.1 s the earlier press has expired, so this press counts as a new first one. The
        // next press, 1.5 s later, falls within two seconds and exits.
        Anfitrion.transcurrir(2100);
        principal.onBackPressed();
        assertFalse(principal.isFinishing());
        Anfitrion.transcurrir(1500);
        principal.onBackPressed();
        assertTrue(principal.isFinishing());
    }

    @Test
    public void datosPersonalesLlenanCadaCampo() throws Exception {
        MasterActivity principal = Sesion.ingresar("A2023001", "clave123");
        View vista = abrirDatos(principal).getView();
        int[] campos = {R.id.tvNombreApellido, R.id.tvFechaNacimiento, R.id.tvGenero, R.id.tvTelefonoFijo,
                R.id.tvDireccion, R.id.tvDistrito, R.id.tvNacionalidad, R.id.tvCorreoPersonal, R.id.etNumeroPIN};
        // Values match campos by index; the landline is empty in this data.
        String[] valores = {"Lucía Fernanda Quispe Rojas", "14/03/2005", "F", "", "Av. Los Álamos 245, Dpto. 302",
                "Miraflores", "Peruana", "lucia.quispe@correo.example", "482913"};
        for (int i = 0; i < campos.length; i++) {
            assertEquals(valores[i], Sesion.texto(vista, campos[i]));
        }
        // The service out of reach: the screen says so and leaves its fields empty.
        Constante.URL_USU = Constante.URL_USU.replaceFirst(":\\d+/", ":9/");   // the next login points it back
        // The replace turns a port such as ":8080/" into ":9/" and keeps the rest of the address.
        // The toasts are reset so the one checked below comes from the failed load.
        ShadowToast.reset();
        assertEquals("", Sesion.texto(abrirDatos(principal).getView(), R.id.tvNombreApellido));
        assertEquals("Ha ocurrido un error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinSeValidaSeCambiaYLosErroresSeAvisan() throws Exception {
        MasterActivity principal = Sesion.ingresar("A2023001", "clave123");
        InfoPersonalFragment datos = abrirDatos(principal);
        // Empty, five-digit and eleven-digit PINs are all rejected without a call (llamada is
        // false, so no progress shows). The eleven-digit one gets the generic error.
        assertEquals("Ingrese el número PIN", enviarPin(datos, "", false));
        assertEquals("Debe ser mínimo 6 digitos", enviarPin(datos, "12345", false));
        assertEquals("Ha ocurrido un error", enviarPin(datos, "99999999999", false));
        String token = Constante.TOKEN_SESION;
        // An invalid session token makes the service call fail with the same generic error. The
        // token is restored right after, so later calls work.
        Constante.TOKEN_SESION = "NO-VALIDO";
        assertEquals("Ha ocurrido un error", enviarPin(datos, "654321", true));
        Constante.TOKEN_SESION = token;
        assertEquals("Número Pin Cambiado Correctamente", enviarPin(datos, "654321", true));
        // Reopening the screen reads the new PIN back from the service.
        assertEquals("654321", Sesion.texto(abrirDatos(principal).getView(), R.id.etNumeroPIN));
        // Back to the data file's PIN, which other tests read.
        assertEquals("Número Pin Cambiado Correctamente", enviarPin(abrirDatos(principal), "482913", true));
    }

    /** Types the PIN and taps send; when the service is called, waits for its answer. The toast. */
    private static String enviarPin(InfoPersonalFragment datos, String pin, boolean llamada) {
        View vista = datos.getView();
        ((EditText) vista.findViewById(R.id.etNumeroPIN)).setText(pin);
        // Reset, so the count check below sees only the toast from this send.
        ShadowToast.reset();
        vista.findViewById(R.id.imageViewSend).performClick();
        View progreso = vista.findViewById(R.id.progressBarFetch);
        assertEquals(llamada ? View.VISIBLE : View.GONE, progreso.getVisibility());
        if (llamada) {
            // While the call runs, the PIN layout is hidden and the spinner shows; both switch
            // back when it ends.
            assertEquals(View.GONE, vista.findViewById(R.id.lyPinTelefonico).getVisibility());
            Anfitrion.esperar(() -> progreso.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, vista.findViewById(R.id.lyPinTelefonico).getVisibility());
        }
        // Each send must produce exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        return ShadowToast.getTextOfLatestToast();
    }

    private static InfoPersonalFragment abrirDatos(MasterActivity principal) {
        Fragment antes = pantalla(principal);
        menu(principal).performIdentifierAction(R.id.item_navigation_drawer_datos_personales, 0);
        // Waits for a fragment other than the previous one, so reopening the same screen is not
        // mistaken for the old one, and for its loading bar to be gone.
        Anfitrion.esperar(() -> pantalla(principal) != antes && pantalla(principal) instanceof InfoPersonalFragment
                && pantalla(principal).getView().findViewById(R.id.pbProgresoDatoPersonal).getVisibility() == View.GONE);
        return (InfoPersonalFragment) pantalla(principal);
    }

    private static Menu menu(MasterActivity principal) {
        return ((NavigationView) principal.findViewById(R.id.navigation_view)).getMenu();
    }

    private static Fragment pantalla(MasterActivity principal) {
        return principal.getSupportFragmentManager().findFragmentById(R.id.contenedor_principal);
    }
}
