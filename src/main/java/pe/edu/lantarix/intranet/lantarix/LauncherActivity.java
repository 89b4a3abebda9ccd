/*
 * Shows a splash layout for about three seconds, then opens the login screen. onResume starts a
 * Runnable that reposts itself on the background layout and counts ticks in iContador. When enough
 * ticks have passed, it opens LoginActivity and finishes this activity.
 */
package pe.edu.lantarix.intranet.lantarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import pe.edu.lantarix.intranet.util.Constante;

public class LauncherActivity extends Activity {
    LinearLayout lyFondoPantalla;
    Integer iContador=0;
    Integer iTiempo=1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        lyFondoPantalla=(LinearLayout)findViewById(R.id.lyFondoPantalla);
    }

    private Runnable cargaApp=new Runnable() {
        @Override
        public void run() {
            Log.i(Constante.TAG_LAUNCHER,"Inicio de Reloj");
            Log.i(Constante.TAG_LAUNCHER,"Contador: "+iContador);
            // Counter values 0 and 1 each repost, so run fires at 1000, 2000 and 3000 ms, and the
            // third call opens login.
            if(iContador<2){
                lyFondoPantalla.postDelayed(cargaApp, iTiempo);
                iContador=iContador+1;
            }
            else{
                IniciaApp();
            }
        }
    };
    private void IniciaApp() {
        Intent activityLogin=new Intent(this,LoginActivity.class);
        startActivity(activityLogin);
        overridePendingTransition(R.animator.slide_left, R.animator.slide_right);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        iContador=0;
        // Clearing first keeps a repeated resume from starting a second, parallel chain of ticks.
        lyFondoPantalla.removeCallbacks(cargaApp);
        lyFondoPantalla.postDelayed(cargaApp, iTiempo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so login is not opened after this activity is gone.
        lyFondoPantalla.removeCallbacks(cargaApp);
    }
}
