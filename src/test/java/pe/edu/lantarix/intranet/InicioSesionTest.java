/*
 * Robolectric tests of the launch and login flow: the splash timer, when the enter button is
 * enabled, the result of good, bad and unreachable logins, what the remember box stores, and the
 * intents fired by the password and token links. Sesion.escribir opens the login screen with the
 * fields filled. Anfitrion advances the looper clock or waits on a condition. The helpers at the
 * end click enter and read the dialog that follows. Several tests change shared statics such as
 * Variables.OBJ_USUARIO and Constante.URL_SEA.
 */
package pe.edu.lantarix.intranet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import anfitrion.Anfitrion;
import pe.edu.lantarix.intranet.entidad.EnUsuario;
import pe.edu.lantarix.intranet.lantarix.LauncherActivity;
import pe.edu.lantarix.intranet.lantarix.LoginActivity;
import pe.edu.lantarix.intranet.lantarix.MasterActivity;
import pe.edu.lantarix.intranet.lantarix.R;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Variables;

/** The splash, login, remember-me and the password and token links. */
@RunWith(RobolectricTestRunner.class)
public class InicioSesionTest {
    /**
     * Package name of the token app. It appears in both store links and in the installed-app check
     * below.
     */
    private static final String TOKEN = "edu.pe.cib.tokendinamico";

    @Test
    public void splashAbreLoginTrasTresSegundos() throws Exception {
        LauncherActivity splash = Anfitrion.lanzar(LauncherActivity.class, null);
        // At 2.5 s nothing has started; 600 ms more reaches 3.1 s, past the three-second mark.
        Anfitrion.transcurrir(2500);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Anfitrion.transcurrir(600);
        assertTrue(Anfitrion.siguiente(splash) instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void botonHabilitadoSoloConAmbosCampos() throws Exception {
        // Starts from empty fields. The button enables only when both fields are non-empty and
        // turns off again when either is cleared.
        LoginActivity login = Sesion.escribir("", "");
        EditText usuario = login.findViewById(R.id.etUsuario);
        EditText clave = login.findViewById(R.id.etClave);
        assertFalse(login.findViewById(R.id.btnEntrar).isEnabled());
        usuario.setText("A2023001");
        assertFalse(login.findViewById(R.id.btnEntrar).isEnabled());
        clave.setText("clave123");
        assertTrue(login.findViewById(R.id.btnEntrar).isEnabled());
        usuario.setText("");
        assertFalse(login.findViewById(R.id.btnEntrar).isEnabled());
    }

    @Test
    public void ingresoCorrectoAbrePrincipalConElUsuarioYElAlumno() throws Exception {
        Variables.OBJ_USUARIO = new EnUsuario();
        // The code is typed in lower case with a trailing space, yet the stored code must come out
        // upper-cased and trimmed.
        MasterActivity principal = Sesion.ingresar("a2023001 ", "clave123");
        assertNotNull(principal);
        assertEquals("A2023001", Variables.OBJ_USUARIO.getsCodigoUsuario());
        assertEquals("Lucía Fernanda", Variables.OBJ_ALUMNO.getsNombre());
        assertEquals("PRE", Variables.OBJ_ALUMNO.getsCodigoLineaNegocio());
        // A non-empty session token shows that login also obtained one.
        assertFalse(Constante.TOKEN_SESION.isEmpty());
    }

    @Test
    public void ingresoFallidoMuestraElMotivo() throws Exception {
        // A wrong password and an unknown user give the same text_Validar_1 message, while
        // A2023003 gets text_Validar_2.
        assertEquals(texto(R.string.text_Validar_1), mensajeAlIngresar(Sesion.escribir("A2023001", "otra")));
        assertEquals(texto(R.string.text_Validar_1), mensajeAlIngresar(Sesion.escribir("Z0000000", "clave123")));
        assertEquals(texto(R.string.text_Validar_2), mensajeAlIngresar(Sesion.escribir("A2023003", "clave789")));
        LoginActivity login = Sesion.escribir("A2023001", "clave123");
        // Set after escribir, so the screen opens normally and only the login call goes to the
        // unreachable address.
        Constante.URL_SEA = "http://127.0.0.1:9/logon//SERVICE.ASMX";
        assertEquals(texto(R.string.text_Validar_3), mensajeAlIngresar(login));
    }

    @Test
    public void sinRedAvisaSinLlamarAlServicio() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes every network and the active one, so the app's connectivity check finds no
        // connection.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
        Variables.OBJ_USUARIO = new EnUsuario();
        LoginActivity login = Sesion.escribir("A2023001", "clave123");
        login.findViewById(R.id.btnEntrar).performClick();
        Anfitrion.transcurrir(500);
        assertEquals(texto(R.string.text_conexion), mensaje());
        // The user stays unset, which shows the service was never reached.
        assertNull(Variables.OBJ_USUARIO.getsCodigoUsuario());
    }

    @Test
    public void recordarGuardaLosDatosYDesmarcadoLosBorra() throws Exception {
        LoginActivity login = Sesion.escribir("A2023001", "clave123");
        ((CheckBox) login.findViewById(R.id.cbRecordar)).setChecked(true);
        entrar(login);

        // A fresh launch reads the stored values back into both fields and the box, which also
        // enables the button.
        login = Anfitrion.lanzar(LoginActivity.class, null);
        assertEquals("A2023001", ((EditText) login.findViewById(R.id.etUsuario)).getText().toString());
        assertEquals("clave123", ((EditText) login.findViewById(R.id.etClave)).getText().toString());
        assertTrue(((CheckBox) login.findViewById(R.id.cbRecordar)).isChecked());
        assertTrue(login.findViewById(R.id.btnEntrar).isEnabled());

        ((CheckBox) login.findViewById(R.id.cbRecordar)).setChecked(false);
        // Logging in with the box cleared removes the saved data, so the next launch shows empty
        // fields and an unticked box.
        entrar(login);

        login = Anfitrion.lanzar(LoginActivity.class, null);
        assertEquals("", ((EditText) login.findViewById(R.id.etUsuario)).getText().toString());
        assertFalse(((CheckBox) login.findViewById(R.id.cbRecordar)).isChecked());
    }

    @Test
    public void enlacesAbrenLaPaginaDeClaveYElToken() throws Exception {
        LoginActivity login = Sesion.escribir("", "");
        login.findViewById(R.id.tvOlvidaste).performClick();
        // getNextStartedActivity consumes the intent, so each later check sees only the intent
        // that follows it.
        Intent pagina = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pagina.getAction());
        assertEquals("https://portal.example/LoginIntranet/resetpassword.aspx", pagina.getDataString());

        TextView token = login.findViewById(R.id.tvDescargarOlvidaste);
        assertEquals(texto(R.string.text_Descargar_Olvidaste_Clave), token.getText().toString());
        token.performClick();
        // With nothing installed, the link first tries the store app's market: scheme.
        assertEquals("market://details?id=" + TOKEN + "&hl=es_419", shadowOf(login).getNextStartedActivity().getDataString());

        // Without a store app the market: link fails and the https page opens instead.
        String tienda = "https://play.google.com/store/apps/details?id=" + TOKEN + "&hl=es_419";
        ShadowPackageManager paquetes = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ResolveInfo navegador = new ResolveInfo();
        navegador.activityInfo = new ActivityInfo();
        navegador.activityInfo.packageName = "navegador";
        navegador.activityInfo.name = "navegador.Navegar";
        paquetes.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(tienda)), navegador);
        // checkActivities(true) makes starting an intent with no resolver fail. The market link
        // then fails, and the screen falls back to the https page that the fake browser resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        token.performClick();
        assertEquals(tienda, shadowOf(login).getNextStartedActivity().getDataString());

        // With the token app installed the link says so and opens it.
        PackageInfo app = new PackageInfo();
        app.packageName = TOKEN;
        // Installs the token package with a launcher activity, so a launch-intent lookup for it
        // succeeds.
        paquetes.installPackage(app);
        ComponentName principal = new ComponentName(TOKEN, TOKEN + ".Principal");
        paquetes.addActivityIfNotPresent(principal);
        IntentFilter filtro = new IntentFilter(Intent.ACTION_MAIN);
        filtro.addCategory(Intent.CATEGORY_LAUNCHER);
        paquetes.addIntentFilterForActivity(principal, filtro);
        // A new screen is launched before the text is checked, since the first one was set up
        // before the app was installed.
        login = Anfitrion.lanzar(LoginActivity.class, null);
        token = login.findViewById(R.id.tvDescargarOlvidaste);
        assertEquals(texto(R.string.text_Abrir_Olvidaste_Clave), token.getText().toString());
        token.performClick();
        assertEquals(principal, shadowOf(login).getNextStartedActivity().getComponent());
    }

    /**
     * Clicks enter, waits until the login screen finishes, and checks that it started
     * MasterActivity.
     */
    private static void entrar(LoginActivity login) {
        login.findViewById(R.id.btnEntrar).performClick();
        Anfitrion.esperar(login::isFinishing);
        assertEquals(MasterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Notes the current dialog, then waits for a newer one that is not the progress dialog, so the
     * message read is the login's answer. The screen must still be open afterwards.
     */
    private static String mensajeAlIngresar(Activity login) {
        Dialog antes = ShadowDialog.getLatestDialog();
        login.findViewById(R.id.btnEntrar).performClick();
        Anfitrion.esperar(() -> ShadowDialog.getLatestDialog() != antes && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        assertFalse(login.isFinishing());
        return mensaje();
    }

    private static String mensaje() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
