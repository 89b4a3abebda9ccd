/*
 * Test helpers that bring the app to a screen the way a user would. servicios starts one shared
 * SOAP server on first use and points Constante's URLs at it. escribir fills the login form, and
 * ingresar submits it and launches the activity that login starts. abrir then picks a drawer item
 * and waits until that screen has finished loading.
 */
package pe.edu.lantarix.intranet;

import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import anfitrion.Anfitrion;
import pe.edu.lantarix.intranet.lantarix.LoginActivity;
import pe.edu.lantarix.intranet.lantarix.MasterActivity;
import pe.edu.lantarix.intranet.lantarix.R;
import servicios.ServidorSoap;

/** Test helper: the services' stand-in, pointed at by the app, and a login as a user types it. */
final class Sesion {
    /**
     * Static, so it is started once and then shared by every later test in the same JVM. Nothing
     * here stops it.
     */
    private static ServidorSoap servidor;

    static ServidorSoap servicios() throws Exception {
        if (servidor == null) {
            servidor = ServidorSoap.iniciar();
        }
        // Runs on every call, not only on start. It rewrites only the scheme and host, so URLs
        // already pointing here stay the same.
        servidor.apuntarConstante();
        return servidor;
    }

    static LoginActivity escribir(String codigo, String clave) throws Exception {
        servicios();
        LoginActivity login = Anfitrion.lanzar(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.etUsuario)).setText(codigo);
        ((EditText) login.findViewById(R.id.etClave)).setText(clave);
        return login;
    }

    static MasterActivity ingresar(String codigo, String clave) throws Exception {
        LoginActivity login = escribir(codigo, clave);
        login.findViewById(R.id.btnEntrar).performClick();
        // A login that never finishes ends in esperar's AssertionError after its time limit.
        Anfitrion.esperar(login::isFinishing);
        // siguiente launches the activity that login started, which must be MasterActivity or the
        // cast fails.
        return (MasterActivity) Anfitrion.siguiente(login);
    }

    /** The drawer item's screen (0: the timetable it starts on), once its progress bar hides. */
    static <T extends Fragment> T abrir(MasterActivity principal, Class<T> clase, int item) {
        if (item != 0) {
            ((NavigationView) principal.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        }
        FragmentManager fragmentos = principal.getSupportFragmentManager();
        // The timetable, the screen shown first, uses its own progress bar id, while the other
        // drawer screens use progressBar.
        int progreso = item == 0 ? R.id.progressBarTab : R.id.progressBar;
        // Both checks are needed. Checking only the fragment class would return while the progress
        // bar is still showing.
        Anfitrion.esperar(() -> clase.isInstance(fragmentos.findFragmentById(R.id.contenedor_principal))
                && fragmentos.findFragmentById(R.id.contenedor_principal).getView().findViewById(progreso).getVisibility() == View.GONE);
        // A later read of a row would otherwise find the lists not yet laid out.
        Anfitrion.transcurrir(100);   // a frame, so that the lists lay out their rows
        return clase.cast(fragmentos.findFragmentById(R.id.contenedor_principal));
    }

    static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }
}
