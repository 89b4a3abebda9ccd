/*
 * Shows the logged-in student's personal data and lets them change their phone PIN. onCreateView
 * binds the views and starts RnUsuario.ObtenerDatosPersonales with this fragment. The result comes
 * back through ObtenerDatosPersonales(Boolean), which copies Variables.OBJ_ALUMNO into the fields
 * and hides the loading bar. Tapping the send icon checks the PIN text and passes it to
 * RnUsuario.ActualizarNumeroPin. PinActualizado(Boolean) reports the outcome as a toast.
 */
package pe.edu.lantarix.intranet.lantarix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.negocio.RnUsuario;
import pe.edu.lantarix.intranet.util.Variables;

public class InfoPersonalFragment extends Fragment {
    /** Declarar cabeceras y controles(EditText) obtener mas adelante **/
    TextView tvNombreApellido, tvFechaNacimiento, tvGenero, tvTelefonoFijo, tvDireccion, tvDistrito, tvNacionalidad, tvCorreoPersonal;
    EditText etNumeroPin;
    ImageView ivActualizarPin;
    EnDispositivo oEnDispositivo;
    /**
     * myFragmentView declarada a nivel de clase, para por ejemplo, referenciar con ella otros elementos necesarios
     * @see #scrollViewNavigationDrawerContent
     */
    private View myFragmentView;
    LinearLayout lyPinTelefonico;
    ScrollView scrollViewNavigationDrawerContent;


    /**
     * Muestra el progressBar de loading
     */
    public void showProgressBar() {
        // These views are found through the activity's hierarchy, not myFragmentView, so they
        // exist only once this fragment's view is attached. The PIN row is hidden while the bar
        // spins.
        LinearLayout layoutPin = (LinearLayout) getActivity().findViewById(R.id.lyPinTelefonico);
        layoutPin.setVisibility(View.GONE);

        ProgressBar progress = (ProgressBar) getActivity().findViewById(R.id.progressBarFetch);
        progress.setVisibility(View.VISIBLE);
        progress.setIndeterminate(true);
    }

    /**
     * Esconde el progressBar de loading
     */
    public void hideProgressBar() {
        // Reverses showProgressBar: the PIN row comes back and the fetch bar is removed.
        LinearLayout layoutPin = (LinearLayout) getActivity().findViewById(R.id.lyPinTelefonico);
        layoutPin.setVisibility(View.VISIBLE);

        ProgressBar progress = (ProgressBar) getActivity().findViewById(R.id.progressBarFetch);
        progress.setVisibility(View.GONE);
    }


    /**
     * El proceso de creación de la vista del fragmento
     *
     * @param inflater nos permite enlazar el XML con la informacion de la clase (myFragmentView)
     * @param container ViewGroup donde se carga el layout
     * @param savedInstanceState
     * @return myFragmentView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Configurar vista y fragment para que termine de cargar las vistas
        myFragmentView = inflater.inflate(R.layout.fragment_info_personal, container, false);
        ((MasterActivity) getActivity()).getSupportActionBar().setTitle("DATOS PERSONALES");
        ((MasterActivity) getActivity()).getSupportActionBar().setSubtitle("");

        // This is kept in a field so that ObtenerDatosPersonales can scroll it to the bottom after
        // the data arrives.
        scrollViewNavigationDrawerContent = (ScrollView) myFragmentView.findViewById(R.id.scrollViewNavigationDrawerContent);

        lyPinTelefonico = (LinearLayout) myFragmentView.findViewById(R.id.lyPinTelefonico);

        /*
         * Controles de la vista
         */
        tvNombreApellido = (TextView) myFragmentView.findViewById(R.id.tvNombreApellido);
        tvFechaNacimiento = (TextView) myFragmentView.findViewById(R.id.tvFechaNacimiento);
        tvGenero = (TextView) myFragmentView.findViewById(R.id.tvGenero);
        tvTelefonoFijo = (TextView) myFragmentView.findViewById(R.id.tvTelefonoFijo);
        tvDireccion = (TextView) myFragmentView.findViewById(R.id.tvDireccion);
        tvDistrito = (TextView) myFragmentView.findViewById(R.id.tvDistrito);
        tvNacionalidad = (TextView) myFragmentView.findViewById(R.id.tvNacionalidad);
        tvCorreoPersonal = (TextView) myFragmentView.findViewById(R.id.tvCorreoPersonal);
        etNumeroPin = (EditText) myFragmentView.findViewById(R.id.etNumeroPIN);
        ivActualizarPin = (ImageView) myFragmentView.findViewById(R.id.imageViewSend);

        // The device info built here goes with the initial personal-data query. Each PIN click
        // replaces it with a new one.
        oEnDispositivo = new EnDispositivo(getActivity(), getActivity().getApplicationContext());
        /*
         * Clase RnUsuario
         * Obtener datos personales procesa la consulta.
         */
        RnUsuario oRnUsuario = new RnUsuario();
        // Passing the fragment lets RnUsuario deliver its result to
        // ObtenerDatosPersonales(Boolean). Until then the pbProgresoDatoPersonal bar stays
        // visible.
        oRnUsuario.ObtenerDatosPersonales(this, Variables.OBJ_USUARIO.getsCodigoUsuario(), oEnDispositivo);

        ivActualizarPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    //Validar cantidad de caracteres
                    if(etNumeroPin.getText().toString().length() == 0 ){
                        Toast.makeText(getActivity().getApplicationContext(),"Ingrese el número PIN",Toast.LENGTH_SHORT).show();
                    }else if(etNumeroPin.getText().toString().length() < 6){
                        Toast.makeText(getActivity().getApplicationContext(),"Debe ser mínimo 6 digitos",Toast.LENGTH_SHORT).show();
                    }else{
                        // The text is parsed as an int. Leading zeros are dropped: "012345" is
                        // sent as 12345. Text that is not a number, or that is over
                        // Integer.MAX_VALUE such as "9999999999", throws NumberFormatException and
                        // falls into the catch below.
                        int iNumeroPin = Integer.parseInt(etNumeroPin.getText().toString());
                        // The new device object is stored in the field, and the call below reads
                        // it through InfoPersonalFragment.this.
                        oEnDispositivo = new EnDispositivo(getActivity(),getActivity().getApplicationContext());
                        // Unlike the initial load, this RnUsuario is built with the tapped view.
                        RnUsuario oRnUsuario = new RnUsuario(v);
                        // The codes come from Variables.OBJ_ALUMNO, which the personal-data load
                        // fills. If that is still null, this line throws and the catch shows the
                        // generic error toast.
                        oRnUsuario.ActualizarNumeroPin(InfoPersonalFragment.this,
                                Variables.OBJ_ALUMNO.getsCodigoAlumno(), Variables.OBJ_ALUMNO.getsCodigoLineaNegocio(), iNumeroPin, InfoPersonalFragment.this.oEnDispositivo);
                    }

                }catch (Exception e){
                    // This covers parse errors and any exception thrown synchronously while the
                    // update call is set up.
                    Toast.makeText(getActivity().getApplicationContext(),"Ha ocurrido un error",Toast.LENGTH_SHORT).show();
                }
            }
        });




        return myFragmentView;
    }


    /**
     * @see RnUsuario#ObtenerDatosPersonales
     * @param pbResultado
     */
    public void ObtenerDatosPersonales(Boolean pbResultado){
        // Callback after the data loads. Variables.OBJ_ALUMNO is read only when the load succeeded:
        // a failed load leaves it null.
        if(pbResultado){
            tvNombreApellido.setText(Variables.OBJ_ALUMNO.getsNombre() + " " + Variables.OBJ_ALUMNO.getsApellido());
            tvFechaNacimiento.setText(Variables.OBJ_ALUMNO.getsFechaNac());
            tvGenero.setText(Variables.OBJ_ALUMNO.getsGenero());
            tvTelefonoFijo.setText(Variables.OBJ_ALUMNO.getsTelFijo());
            tvDireccion.setText(Variables.OBJ_ALUMNO.getsDireccion());
            tvDistrito.setText(Variables.OBJ_ALUMNO.getsDistrito());
            tvNacionalidad.setText(Variables.OBJ_ALUMNO.getsNacionalidad());
            tvCorreoPersonal.setText(Variables.OBJ_ALUMNO.getsCorreoPersonal());
            // The PIN is shown as the decimal form of an int, so a stored 12345 appears as "12345"
            // with no leading zero.
            etNumeroPin.setText(String.valueOf(Variables.OBJ_ALUMNO.getiNumeroPin()));
            // Scrolls the content to its end so that the PIN field is in view after loading.
            scrollViewNavigationDrawerContent.fullScroll(ScrollView.FOCUS_DOWN); //Scroll hacía el abajo del NumeroPin
        }else{
            Toast.makeText(getActivity().getApplicationContext(),"Ha ocurrido un error",Toast.LENGTH_SHORT).show();
        }

        //Ocultar progressBar
        ProgressBar progressBar = (ProgressBar) myFragmentView.findViewById(R.id.pbProgresoDatoPersonal);
        // The loading bar is hidden on both success and failure.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Receives the result of the PIN update. A null Boolean would throw when unboxed at the first
     * check, and the else-if covers every non-null false.
     */
    public void PinActualizado(Boolean pbResultado){

        if(pbResultado){
            Toast.makeText(getActivity().getApplicationContext(),"Número Pin Cambiado Correctamente",Toast.LENGTH_SHORT).show();
        }else if(!pbResultado){
            Toast.makeText(getActivity().getApplicationContext(),"Ha ocurrido un error",Toast.LENGTH_SHORT).show();
        }
    }



}//fin_InfoPersonalFragment
