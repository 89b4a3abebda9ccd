/*
 * Opens the course screen. If the global user has no user code, it starts LauncherActivity and
 * finishes. Otherwise it fills a formula label and the toolbar title from strings stored in the
 * private "VALUES" preferences, and places a TipoPruebaFragment in its container.
 */
package pe.edu.lantarix.intranet.lantarix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import pe.edu.lantarix.intranet.util.Variables;

public class CursoActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Variables.OBJ_USUARIO.getsCodigoUsuario() == null){
            Intent intent = new Intent(this, LauncherActivity.class);
            startActivity(intent);
            finish();
        }

        // This must be assigned before agregarToolbar runs, because agregarToolbar reads the
        // course description from these preferences.
        sharedPreferences = this.getSharedPreferences("VALUES",Context.MODE_PRIVATE);
        setContentView(R.layout.activity_curso);

        TextView tvFormulaCurso = (TextView) findViewById(R.id.tvFormulaCurso);
        // A missing FORMULA_CURSO key leaves the label empty, because the default is "".
        tvFormulaCurso.setText(sharedPreferences.getString("FORMULA_CURSO",""));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        TipoPruebaFragment fragmentInfo = new TipoPruebaFragment();
        fragmentTransaction.replace(R.id.contenedor_tipo_prueba, fragmentInfo);
        fragmentTransaction.commit();
        // This runs after setContentView so that R.id.toolbar can be found in the inflated layout.
        agregarToolbar();
    }

    private void agregarToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // When the action bar is set, it shows an up arrow and the stored course description as
        // its title.
        if(ab != null){
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(sharedPreferences.getString("DESCRIPCION_CURSO",""));
        }
    }
}
