package pe.edu.lantarix.intranet;

import android.widget.EditText;

import anfitrion.Anfitrion;
import pe.edu.lantarix.intranet.lantarix.LoginActivity;
import pe.edu.lantarix.intranet.lantarix.MasterActivity;
import pe.edu.lantarix.intranet.lantarix.R;
import servicios.ServidorSoap;

/** Test helper: the services' stand-in, pointed at by the app, and a login as a user types it. */
final class Sesion {
    private static ServidorSoap servidor;

    static ServidorSoap servicios() throws Exception {
        if (servidor == null) {
            servidor = ServidorSoap.iniciar();
        }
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
        Anfitrion.esperar(login::isFinishing);
        return (MasterActivity) Anfitrion.siguiente(login);
    }
}
