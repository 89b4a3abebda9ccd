/*
 * Runs the user-related web service calls off the main thread and hands each result back to the
 * screen that asked for it. Each public entry point stores the device data in the shared
 * oEnDispositivo field and then starts an AsyncTask. The task's doInBackground builds a SoapObject
 * and passes it to AdUsuario, and its onPostExecute calls back into the fragment or the login
 * activity. Login is a chain of four calls inside one background task: encrypt the password,
 * validate the credentials, register the device, then load personal data. The device data must be
 * set before any request is built, since each request copies fields from it.
 */
package pe.edu.lantarix.intranet.negocio;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.ksoap2.serialization.SoapObject;

import pe.edu.lantarix.intranet.lantarix.InfoPersonalFragment;
import pe.edu.lantarix.intranet.lantarix.LoginActivity;
import pe.edu.lantarix.intranet.dato.AdUsuario;
import pe.edu.lantarix.intranet.entidad.EnDispositivo;
import pe.edu.lantarix.intranet.entidad.EnUsuario;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Variables;

public class RnUsuario {
	
	AdUsuario oAdUsuario;
	/**
	 * Device data copied into every request. Each public entry point overwrites it, so tasks
	 * started from the same instance read whichever device was set last.
	 */
	EnDispositivo oEnDispositivo;
	View view;
	/**
	 * Set only by the Context constructor. The login flow needs it both to build the progress
	 * dialog and as the LoginActivity that receives the result.
	 */
	Context contexto;
	private static String LOG_LOGIN = "LoginActivity";
	
	public RnUsuario()
	{
		
	}
	
	public RnUsuario(Context pContexto)
	{
		contexto = pContexto;
	}
	
	public RnUsuario(View pView)
	{
		view = pView;
	}
	
	/**
	 * Requires the instance to have been built with the LoginActivity as its Context, because the
	 * task's onPostExecute casts contexto to that type. The two strings arrive in doInBackground
	 * as psParametro[0] and psParametro[1].
	 */
	public void ValidarUsuario(String psCodigoUsuario, String psClaveUsuario, EnDispositivo poEnDispositivo){
		WsValidarUsuario oWsValidarUsuario = new WsValidarUsuario();
		oEnDispositivo = poEnDispositivo;
		oWsValidarUsuario.execute(psCodigoUsuario,psClaveUsuario);
	}
	
	public void ObtenerDatosPersonales(InfoPersonalFragment content, String psCodigoUsuario, EnDispositivo poEnDispositivo){
		oEnDispositivo = poEnDispositivo;
		WsObtenerDatosPersonales oWsObtenerDatosPersonales = new WsObtenerDatosPersonales(content);
		oWsObtenerDatosPersonales.execute(psCodigoUsuario);
	}
	
	/**
	 * Runs synchronously on the calling thread and waits for the web service, so here it is called
	 * only from doInBackground methods. It reads oEnDispositivo, which must already be set, and
	 * returns whatever AdUsuario reports for the request.
	 */
	public boolean MetodoObtenerDatosPersonales(String psCodigoUsuario){
	    final String NAMESPACE = Constante.NAMESPACE_USU;
	    final String METHOD_OBTENER_DATOS_PERSONALES = Constante.METHOD_OBTENER_DATOS_PERSONALES;
	    
	    SoapObject oSoapObject;
		oSoapObject = new SoapObject(NAMESPACE,METHOD_OBTENER_DATOS_PERSONALES);
		oSoapObject.addProperty("psCodigoUsuario",psCodigoUsuario);
		//Agregamos los datos del dispositivo
		oSoapObject.addProperty("psTipoConexion",oEnDispositivo.getsTipoConexion());
		oSoapObject.addProperty("psIp",oEnDispositivo.getsIp()); 
		oSoapObject.addProperty("psValorAuxiliar01",Constante.TOKEN_SESION); 
		oSoapObject.addProperty("psValorAuxiliar02",oEnDispositivo.getsImei());
		
		//Llamamos al web service de ObtenerDatosPersonales
		AdUsuario oAdUsuario = new AdUsuario();
    	return oAdUsuario.ObtenerDatosPersonales(oSoapObject);
	}
	
	public void ActualizarNumeroPin(InfoPersonalFragment fragment,String psCodigoUsuario, String psLineaNegocio, int piNumeroPin, EnDispositivo poEnDispositivo){
		// The pin values travel through the task's constructor, and execute() is called with no
		// arguments.
		WsActualizarNumeroPin oWsActualizarNumeroPin = new WsActualizarNumeroPin(fragment,psCodigoUsuario, psLineaNegocio, piNumeroPin);
		oEnDispositivo = poEnDispositivo;
		oWsActualizarNumeroPin.execute();
	}
	
	private class WsObtenerDatosPersonales extends AsyncTask<String, Void, Boolean> {
		
		InfoPersonalFragment container;
		
		public WsObtenerDatosPersonales(InfoPersonalFragment poContent){
			container = poContent;
		}
		
		@Override
		protected void onPreExecute() {
		super.onPreExecute();
		}
		
		@Override
		protected Boolean doInBackground(String ...psParametro) {
			return MetodoObtenerDatosPersonales(psParametro[0]);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Skips the callback when the fragment is gone or no longer attached to an activity,
			// which can happen while the request is in flight. Clearing container afterwards drops
			// the task's reference to the fragment.
			if (container != null && container.getActivity()!=null) {
				container.ObtenerDatosPersonales(result);
				container = null;
			}
		}		
	}
	
	private class WsActualizarNumeroPin extends AsyncTask<String, String, Boolean> {
		
		final String NAMESPACE = Constante.NAMESPACE_USU;
		final String METHOD = Constante.METHOD_ACTUALIZAR_NUMPIN;
		String sCodigoUsuario, sLineaNegocio;
		InfoPersonalFragment container;
		int iNumeroPin;
		AdUsuario oAdUsuario;
		

		public WsActualizarNumeroPin(InfoPersonalFragment pfragment,String psCodigoUsuario, String psLineaNegocio, int piNumeroPin){
			container = pfragment;
			sCodigoUsuario = psCodigoUsuario;
			sLineaNegocio = psLineaNegocio;
			iNumeroPin = piNumeroPin;
			oAdUsuario = new AdUsuario();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the request. container must be non-null here, since it
			// is used without the check that onPostExecute applies.
			container.showProgressBar();
		}
		
		@Override
		protected Boolean doInBackground(String... psCodigoUsuario) {
			SoapObject oSoapObject = new SoapObject(NAMESPACE, METHOD);
        	oSoapObject.addProperty("psCodigoUsuario",sCodigoUsuario);
        	oSoapObject.addProperty("psCodigoLineaNegocio",sLineaNegocio);
        	oSoapObject.addProperty("piNumeroPin",iNumeroPin);
        	//Agregamos los datos del dispositivo
        	oSoapObject.addProperty("psTipoConexion",oEnDispositivo.getsTipoConexion());
        	oSoapObject.addProperty("psIp",oEnDispositivo.getsIp()); 
        	oSoapObject.addProperty("psValorAuxiliar01",Constante.TOKEN_SESION); 
        	oSoapObject.addProperty("psValorAuxiliar02",oEnDispositivo.getsImei());
        	//Llamamos al web service
        	return oAdUsuario.ActualizarNumeroPin(oSoapObject);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The progress bar is hidden only inside this guard, so it is left as is if the
			// fragment has detached.
			if(container!=null && container.getActivity()!=null){
				container.PinActualizado(result);
				container.hideProgressBar();
				container = null;
			}
		}
		
	}
	

	private class WsValidarUsuario extends AsyncTask<String, Void, String> {
		
		ProgressDialog mensaje;
		/**
		 * Login calls use a different namespace from the personal-data and pin calls, and device
		 * registration below uses a third one.
		 */
		final String NAMESPACE = Constante.NAMESPACE_SEA;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mensaje = new ProgressDialog(contexto);
			mensaje.setMessage("Validando Credenciales");
			mensaje.show();
		}
		
		@Override
		protected String doInBackground(String ...psParametro) {
			EnUsuario oEnUsuario = new EnUsuario();
			oAdUsuario = new AdUsuario();
			SoapObject oSoapObjectValidar;
			
			String result;
			
			String METHOD_ENCRIPTAR_CADENA = Constante.METHOD_ENCRIPTAR_CADENA;
			Log.i(LOG_LOGIN,"RN-METHOD_ENCRIPTAR_CADENA: "+METHOD_ENCRIPTAR_CADENA);
			Log.i(LOG_LOGIN,"RN-NAMESPACE: "+NAMESPACE);
			// The plain password in psParametro[1] is first sent to the encryption service, and
			// only the string it returns is used as the password for the validation call.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_ENCRIPTAR_CADENA);
        	request.addProperty("cadena",psParametro[1]);
        	
        	oEnUsuario.setsCodigoUsuario(psParametro[0]);
        	oEnUsuario.setsClaveUsuario(oAdUsuario.EncriptarCadena(request));
        	
        	//Method para validar el ingreso
			String METHOD_VALIDAR_LOGIN = Constante.METHOD_VALIDAR_LOGIN;
        	
        	oSoapObjectValidar = new SoapObject(NAMESPACE,METHOD_VALIDAR_LOGIN);
        	oSoapObjectValidar.addProperty("pCodUsuario",oEnUsuario.getsCodigoUsuario());
        	oSoapObjectValidar.addProperty("pPassword",oEnUsuario.getsClaveUsuario());
        	
        	Log.i(LOG_LOGIN,"RN-Enviamos el usuario y Contraseña");
        	Log.i(LOG_LOGIN,"RN-Usuario: "+oEnUsuario.getsCodigoUsuario());
        	//Llamamos al web service
        	result = oAdUsuario.ValidarUsuario(oSoapObjectValidar);
        	
        	// Only a "1" from validation continues the chain, and any other value is returned
        	// unchanged to the activity. After that, a failed registration yields "-4", a failed
        	// personal-data load yields "-3", and only full success stays "1". For example,
        	// validation "1", registration true and data false give "-3".
        	if(result.equals("1")){
				String METHOD_REGISTRAR_DISPOSITIVO = Constante.METHOD_REGISTRAR_DISPOSITIVO;
				String NAMESPACE_GENERAL = Constante.NAMESPACE_GEN;
				//Registrar equipo
				SoapObject oSoapObjectDispositivo = new SoapObject(NAMESPACE_GENERAL, METHOD_REGISTRAR_DISPOSITIVO);
				oSoapObjectDispositivo.addProperty("psCodigoUsuario",psParametro[0]); //Tomamos el codigo de usuario ingresado
				oSoapObjectDispositivo.addProperty("psImei",oEnDispositivo.getsImei());
				oSoapObjectDispositivo.addProperty("psModelo",oEnDispositivo.getsModelo());
				oSoapObjectDispositivo.addProperty("psMarca",oEnDispositivo.getsMarca()); 
				oSoapObjectDispositivo.addProperty("psRelease",oEnDispositivo.getsRelease());
				oSoapObjectDispositivo.addProperty("psDisplay",oEnDispositivo.getsDisplay());
				oSoapObjectDispositivo.addProperty("psSdk",oEnDispositivo.getsSdk());
				oSoapObjectDispositivo.addProperty("psTipoConexion",oEnDispositivo.getsTipoConexion());
				oSoapObjectDispositivo.addProperty("psIp",oEnDispositivo.getsIp()); 
				
				//Llamamos al web service
				Boolean bResultado = oAdUsuario.RegistrarDispositivo(oSoapObjectDispositivo);
				
				if(!bResultado){
					result = "-4"; // No registró equipo
					
				}else{
					
					// Runs the personal-data request inline on this same background thread rather
					// than starting another task.
					boolean bDatosPersonales = MetodoObtenerDatosPersonales(psParametro[0]); //Tomamos el codigo de usuario ingresado
					if(!bDatosPersonales){
						result = "-3"; //No traer datos personales
					}else{
						//Guardamos el usuario en la variabla OBJ_USUARIO
						Variables.OBJ_USUARIO = new EnUsuario();
						Variables.OBJ_USUARIO.setsCodigoUsuario(psParametro[0]);
						result = "1";
					}
					
				}
			}
        	
			return result;
		}		
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before the activity callback, whatever the result code.
			mensaje.dismiss();
			((LoginActivity)contexto).resultadoLogueo(result);
		}
	}
}
