/*
 * Handles sign-in. It collects a user code and password, can prefill them from a local SQLite
 * store, validates them through RnUsuario and reacts to the code that comes back. onCreate binds
 * views, keeps the login button enabled only while both fields have text, and loads any remembered
 * user through UsuarioOperation, which stays open for later writes. onResume attaches the click
 * handlers: a login click checks connectivity and then calls RnUsuario.ValidarUsuario.
 * resultadoLogueo receives the outcome as a string code. On "1" it replaces or clears the stored
 * user according to the checkbox and opens MasterActivity.
 */
package pe.edu.lantarix.intranet.lantarix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.entidad.EnUsuario;
import pe.edu.lantarix.intranet.negocio.RnUsuario;
import pe.edu.lantarix.intranet.sqlitedb.UsuarioOperation;
import pe.edu.lantarix.intranet.util.Funcion;

public class LoginActivity extends Activity {
    /**
     * Log tag used by every Log call in this class.
     */
    private static String LOG_LOGIN="LoginActivity";

    EditText etUsuario;
    EditText etClave;
    TextView tvDescargarOlvidaste;
    Button btnIngreso;
    RnUsuario oRnUsuario;
    CheckBox cbRecordar;
    TextView tvOlvidaste;

    /**
     * Opened in onCreate and closed both on successful login and in onDestroy. RegistrarUsuario
     * and resultadoLogueo need it still open.
     */
    private UsuarioOperation oUsuarioOperation;
    EnDispositivo oEnDispositivo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(LOG_LOGIN,"Iniciando Aplicación");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        oEnDispositivo=new EnDispositivo(this,getApplicationContext());
        Log.i(LOG_LOGIN,"Obteniendo Información del dispositivo");
        etUsuario = (EditText)findViewById(R.id.etUsuario);
        etClave = (EditText)findViewById(R.id.etClave);
        tvOlvidaste=(TextView)findViewById(R.id.tvOlvidaste);
        tvDescargarOlvidaste=(TextView)findViewById(R.id.tvDescargarOlvidaste);
        btnIngreso = (Button)findViewById(R.id.btnEntrar);
        cbRecordar=(CheckBox)findViewById(R.id.cbRecordar);

        // One watcher serves both fields, and each change re-reads both, so editing either one
        // updates the button.
        TextWatcher fieldValidatorTextWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count){
                String usuario = etUsuario.getText().toString();
                String clave = etClave.getText().toString();
                // Example: user "A1" with an empty password disables the button; typing any
                // password then enables it.
                if( usuario.equals("") || clave.equals("")) {
                    btnIngreso.setEnabled(false);
                }
                else {
                    btnIngreso.setEnabled(true);
                }
            }
        };
        cbRecordar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        etUsuario.addTextChangedListener(fieldValidatorTextWatcher);
        etClave.addTextChangedListener(fieldValidatorTextWatcher);
        // Gives the password field the same typeface as the user field so both look alike.
        etClave.setTypeface(etUsuario.getTypeface());

        // The link text reads as either open or download, depending on whether that package is
        // installed on the device.
        if(appInstalledOrNot("edu.pe.cib.tokendinamico")){
            tvDescargarOlvidaste.setText(R.string.text_Abrir_Olvidaste_Clave);
        }
        else{
            tvDescargarOlvidaste.setText(R.string.text_Descargar_Olvidaste_Clave);
        }

        oUsuarioOperation=new UsuarioOperation(this);
        oUsuarioOperation.open();
        List<EnUsuario> loEnUsuario=oUsuarioOperation.ObtenerUsuario();
        // Only the first saved row is used. Its setText calls fire the watcher, so a saved pair
        // with both values non-empty also enables the button.
        if(loEnUsuario.size()>0){
            etUsuario.setText(loEnUsuario.get(0).getsCodigoUsuario());
            etClave.setText(loEnUsuario.get(0).getsClaveUsuario());
            cbRecordar.setChecked(true);
        }
        else{
            cbRecordar.setChecked(false);
        }

    }
    /**
     * Writes the given code and password through UsuarioOperation; oUsuarioOperation must still be
     * open.
     */
    public void RegistrarUsuario(String psCodigoUsuario, String psClaveUsuario){
        Log.i(LOG_LOGIN,"Registramos el usuario en SQLITE");
        oUsuarioOperation.RecordarUsuario(psCodigoUsuario,psClaveUsuario);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new RnUsuario and new listeners are set on every resume, replacing the previous ones.
        oRnUsuario=new RnUsuario(this);
        btnIngreso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The code is upper-cased and trimmed, but the password is sent exactly as typed;
                // resultadoLogueo saves the same normalized forms.
                String sCodigoUsuario=etUsuario.getText().toString().toUpperCase().trim();
                String sClaveUsuario=etClave.getText().toString();
                Log.i(LOG_LOGIN,"Acción: INGRESAR**********************");
                Log.i(LOG_LOGIN,"Validamos las credenciales");
                Log.i(LOG_LOGIN,"Usuario: "+sCodigoUsuario);
                Log.i(LOG_LOGIN,"Clave: ****");
                Log.i(LOG_LOGIN,"Validamos conexión con internet");
                String sEstadoConexion=Funcion.ValidarConexionInternet(LoginActivity.this);
                // A null status from Funcion.ValidarConexionInternet counts as no connection, so
                // only a dialog is shown and no request is made.
                if(sEstadoConexion==null)
                {
                    MostrarMensaje("INTRANET",getString(R.string.text_conexion)).show();
                }
                else{
                    Log.i(LOG_LOGIN,"Consultamos al Web Service");
                    oRnUsuario.ValidarUsuario(sCodigoUsuario,sClaveUsuario,oEnDispositivo);
                }
            }
        });
        tvDescargarOlvidaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean installed =appInstalledOrNot("edu.pe.cib.tokendinamico");
                if(installed) {
                    Intent LaunchIntent = getPackageManager()
                            .getLaunchIntentForPackage("edu.pe.cib.tokendinamico");
                    startActivity(LaunchIntent);
                }
                else{
                    try{
                        // Tries the store app's market scheme first. If no activity can handle it,
                        // ActivityNotFoundException falls back to the web store page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=edu.pe.cib.tokendinamico&hl=es_419")));
                    }catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=edu.pe.cib.tokendinamico&hl=es_419")));
                    }
                }
            }
        });
        tvOlvidaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(LOG_LOGIN,"Acción: OLVIDASTE CONTRASEÑA**********");
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://portal.example/LoginIntranet/resetpassword.aspx"));
                startActivity(browserIntent);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        oUsuarioOperation.close();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that case maps
     * to false.
     */
    private boolean appInstalledOrNot(String packageName){
        PackageManager packageManager = getPackageManager();
        boolean app_installed=false;
        try{
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed=true;
        }
        catch(PackageManager.NameNotFoundException e){
            app_installed=false;
        }
        return app_installed;
    }

    /**
     * Takes the validation code as a string. "1" means success, "-1" and "-2" each show their own
     * message, and any other value shows the generic one.
     */
    public void resultadoLogueo(String psResultado) {

        try {
            Log.i(LOG_LOGIN,"Resultado: "+psResultado);
            if(psResultado.equals("1")) {
                // The previously remembered user is always deleted first, so at most one saved
                // login remains and an unchecked box forgets it.
                oUsuarioOperation.EliminarUsuario();
                if (cbRecordar.isChecked()==true){
                    String sCodigoUsuario = etUsuario.getText().toString().toUpperCase().trim();
                    String sClaveUsuario = etClave.getText().toString();
                    RegistrarUsuario(sCodigoUsuario, sClaveUsuario);
                }
                // Closed here because the activity finishes right after starting MasterActivity.
                oUsuarioOperation.close();
                Intent masterActivity = new Intent(this, MasterActivity.class);
                startActivity(masterActivity);
                overridePendingTransition(R.animator.push_up_in, R.animator.push_up_out);
                finish();
            }
            else if (psResultado.equals("-1")) {
                MostrarMensaje("INTRANET", getString(R.string.text_Validar_1)).show();
            }
            else if (psResultado.equals("-2")) {
                MostrarMensaje("INTRANET", getString(R.string.text_Validar_2)).show();
            }
            else {
                MostrarMensaje("INTRANET", getString(R.string.text_Validar_3)).show();
            }
        } catch (Exception e) {
            // Any exception in the branch above, including a null psResultado, is only logged and
            // the screen stays as it was.
            Log.e(LOG_LOGIN,"Error al consultar la información: "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the dialog without showing it, so callers must call show(). The OK button has no
     * listener and just dismisses it.
     */
    private AlertDialog MostrarMensaje(String psTitulo, String psMensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(psTitulo);
        builder.setMessage(psMensaje);
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }
}
