/*
 * Hosts the signed-in area: a toolbar, a navigation drawer showing the student's photo, name and
 * email, and a content container filled from the drawer. onCreate sets up the toolbar and drawer,
 * selects a default item and reads the student and user data held in Variables. seleccionarItem
 * swaps the fragment in contenedor_principal by menu id, or returns to LoginActivity for the exit
 * item. onBackPressed needs two presses within two seconds to leave.
 */
package pe.edu.lantarix.intranet.lantarix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import pe.edu.lantarix.intranet.util.CircleTransform;
import pe.edu.lantarix.intranet.util.Variables;

public class MasterActivity extends AppCompatActivity {
    TextView tvNavNombreApellido;
    TextView tvNavCorreoCib;

    /**
     * Set by the first back press and cleared by a delayed Runnable 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;
    DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master);
        agregarToolbar();
        drawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // Only runs when the drawer view exists. getItem(2) picks the third menu entry by
        // position, so reordering the menu changes the start screen.
        if (navigationView != null) {
            prepararDrawer(navigationView);

            // Seleccionar item por defecto
            seleccionarItem(navigationView.getMenu().getItem(2));
        }

        ImageView ivFotoUsuario=(ImageView)findViewById(R.id.ivFotoUsuario);
        // Picasso loads the photo path from Variables.OBJ_ALUMNO in the background and passes it
        // through CircleTransform before setting it on the header image.
        Picasso.with(getApplicationContext()).load(Variables.OBJ_ALUMNO.getsRutaFoto()).transform(new CircleTransform()).into(ivFotoUsuario);

        tvNavNombreApellido = (TextView)findViewById(R.id.tvNavNombreApellido);
        tvNavCorreoCib = (TextView)findViewById(R.id.tvNavCorreoCib);
        // A null user code sends the app back to the launcher; return skips filling the header
        // labels.
        if(Variables.OBJ_USUARIO.getsCodigoUsuario()==null){
            Intent activityLauncher=new Intent(this,LauncherActivity.class);
            startActivity(activityLauncher);
            finish();
            return;
        }
        tvNavNombreApellido.setText(Variables.OBJ_ALUMNO.getsNombre()+" "+Variables.OBJ_ALUMNO.getsApellido());
        tvNavCorreoCib.setText(Variables.OBJ_ALUMNO.getsCorreoPersonal());
    }

    private void agregarToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            // The up arrow is replaced by a menu icon, and its taps arrive as android.R.id.home in
            // onOptionsItemSelected.
            ab.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean seleccion;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button opens the drawer instead of navigating up.
                drawerLayout.openDrawer(GravityCompat.START);
                seleccion = true;
                break;
            default:
                seleccion = super.onOptionsItemSelected(item);
                break;
        }
        return seleccion;
    }
    private void prepararDrawer(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Checking the item keeps it highlighted, and returning true tells
                        // NavigationView the selection was handled.
                        menuItem.setChecked(true);
                        seleccionarItem(menuItem);
                        drawerLayout.closeDrawers();
                        return true;
                    }
                });
    }
    private void seleccionarItem(MenuItem itemDrawer) {
        FragmentTransaction fragmentTransaction;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Each case builds a new fragment and replaces whatever is in contenedor_principal, so
        // fragment state is not kept when switching.
        switch (itemDrawer.getItemId()) {
            case R.id.item_navigation_drawer_datos_personales:
                fragmentTransaction = fragmentManager.beginTransaction();
                InfoPersonalFragment fragmentInfo = new InfoPersonalFragment();
                fragmentTransaction.replace(R.id.contenedor_principal, fragmentInfo);
                fragmentTransaction.commit();
                break;
            case R.id.item_navigation_drawer_notas_actuales:
                fragmentTransaction = fragmentManager.beginTransaction();
                ListaCursoFragment fragmentCurso = new ListaCursoFragment();
                fragmentTransaction.replace(R.id.contenedor_principal, fragmentCurso);
                fragmentTransaction.commit();
                break;
            case R.id.item_navigation_drawer_horario:
                fragmentTransaction = fragmentManager.beginTransaction();
                FragmentoHorario fragmentHorario = new FragmentoHorario();
                fragmentTransaction.replace(R.id.contenedor_principal, fragmentHorario);
                fragmentTransaction.commit();
                break;
            case R.id.item_navigation_drawer_inasistencia:
                fragmentTransaction = fragmentManager.beginTransaction();
                InasistenciaFragment fragmentInasistencia = new InasistenciaFragment();
                fragmentTransaction.replace(R.id.contenedor_principal, fragmentInasistencia);
                fragmentTransaction.commit();
                break;
            case R.id.item_navigation_drawer_pago_pendiente:
                fragmentTransaction = fragmentManager.beginTransaction();
                PagoPendienteFragment fragmentPendiente = new PagoPendienteFragment();
                fragmentTransaction.replace(R.id.contenedor_principal, fragmentPendiente);
                fragmentTransaction.commit();
                break;
            // Exit only opens LoginActivity and finishes this activity; nothing in Variables is
            // cleared here.
            case R.id.item_navigation_drawer_salir:

                Intent actSalir=new Intent(this,LoginActivity.class);
                startActivity(actSalir);
                finish();
                break;
        }
        // Runs for every id, including exit and ids with no case, so the title follows the tapped
        // item even when no fragment changes.
        setTitle(itemDrawer.getTitle());
    }

    @Override
    public void onBackPressed() {
        // Example: back at 0 ms shows the toast; back again at 1500 ms exits. At 2500 ms the flag
        // has already been reset, so the toast shows again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Por favor, haga clic de nuevo para salir", Toast.LENGTH_SHORT).show();
        // The Handler is created on the main thread, so the flag reset also runs there.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
