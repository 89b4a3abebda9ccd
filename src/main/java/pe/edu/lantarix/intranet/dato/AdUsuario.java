/*
 * Wraps ksoap2 SOAP calls for string encryption, login validation, fetching a student's personal
 * data, updating a PIN and registering a device. Each method builds its own SOAP 1.1 envelope
 * around the SoapObject the caller built. It posts the envelope to a URL and action taken from
 * Constante and turns the reply into a String or boolean. Exceptions are caught inside each
 * method. Two methods also write shared static state: ObtenerDatosPersonales fills
 * Variables.OBJ_ALUMNO and RegistrarDispositivo sets Constante.TOKEN_SESION.
 */
package pe.edu.lantarix.intranet.dato;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pe.edu.lantarix.intranet.entidad.EnAlumno;
import pe.edu.lantarix.intranet.util.Constante;
import pe.edu.lantarix.intranet.util.Funcion;
import pe.edu.lantarix.intranet.util.Variables;

public class AdUsuario {

	/**
	 * The tag value "LoginActivity" groups these log lines with any other output logged under that
	 * same tag.
	 */
	private static String LOG_LOGIN = "LoginActivity";
	
	/**
	 * Sends poSoapObject to the encryption action at Constante.URL_SEA and returns the primitive
	 * reply as text. Any failure, including a reply that is not a SoapPrimitive, yields an empty
	 * string, so callers get "" instead of an exception.
	 */
	public String EncriptarCadena(SoapObject poSoapObject){		
		Log.i(LOG_LOGIN,"AD-URL_SEA: "+Constante.URL_SEA);
		Log.i(LOG_LOGIN,"AD-SOAP_ENCRIPTAR_CADENA: "+Constante.SOAP_ENCRIPTAR_CADENA);
				
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		// dotNet makes ksoap2 serialize parameters in the form .NET web services expect; every
		// method here sets it before calling.
		envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        HttpTransportSE transporte = new HttpTransportSE(Constante.URL_SEA);
        String result = "";
        
        try {
			transporte.call(Constante.SOAP_ENCRIPTAR_CADENA, envelope);
			SoapPrimitive resultado_xml =(SoapPrimitive)envelope.getResponse();
			result = resultado_xml.toString();
		} catch (Exception e) { }
		
		return result;
	
	}

	/**
	 * Posts the login request to the same endpoint as EncriptarCadena and returns the service's
	 * reply text unchanged. On any exception the default "0" is returned, so a failed call reads
	 * the same as a reply of "0".
	 */
	public String ValidarUsuario(SoapObject poSoapObject){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		
		envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        HttpTransportSE transporte = new HttpTransportSE(Constante.URL_SEA);
        String result = "0";
        
        try {
   			transporte.call(Constante.SOAP_VALIDAR_LOGIN, envelope);
			SoapPrimitive resultado_xml =(SoapPrimitive)envelope.getResponse();
			result = resultado_xml.toString();				

			
		} catch (Exception e) { }
		
		return result;
	
	}
	
	/**
	 * Fetches personal data from Constante.URL_USU with a 30000 ms timeout and copies each named
	 * property of the reply into a new EnAlumno held in Variables.OBJ_ALUMNO. Returns true only
	 * when a non-null reply was copied without an exception.
	 */
	public boolean ObtenerDatosPersonales(SoapObject poSoapObject) {
		boolean result = false;
		
		// Cleared first so that a failed or empty call never leaves an earlier student's data in
		// the shared slot.
		Variables.OBJ_ALUMNO = null;		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	       	
        envelope.bodyOut = poSoapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        
        try {			        		
        	HttpTransportSE transporte = new HttpTransportSE(Constante.URL_USU,30000);
        	// With debug on, ksoap2 keeps the raw request and response XML on the transport for
        	// inspection.
        	transporte.debug = true;
        	
        	transporte.call(Constante.SOAP_OBTENER_DATOS_PERSONALES, envelope);
        	SoapObject  resultado_xml =(SoapObject)envelope.getResponse();
 			
			if(resultado_xml != null){
				// The object is published before its fields are parsed. If a property is missing
				// or a number fails to parse, OBJ_ALUMNO keeps this partly filled object while the
				// method returns false.
				Variables.OBJ_ALUMNO = new EnAlumno();
					
				// Integer.parseInt throws on non-numeric text such as an empty value; the catch
				// below turns that into a false result. The same applies to iNumeroPin.
				Variables.OBJ_ALUMNO.setiCodigoPersona(Integer.parseInt(resultado_xml.getProperty("iCodigoPersona").toString()));			
				Variables.OBJ_ALUMNO.setsCodigoAlumno(resultado_xml.getProperty("sCodigoAlumno").toString());
				Variables.OBJ_ALUMNO.setsCodigoLineaNegocio(resultado_xml.getProperty("sCodigoLineaNegocio").toString());			
				Variables.OBJ_ALUMNO.setsNombre(resultado_xml.getProperty("sNombre").toString());
				Variables.OBJ_ALUMNO.setsApellido(resultado_xml.getProperty("sApellido").toString());
				Variables.OBJ_ALUMNO.setsFechaNac(resultado_xml.getProperty("sFechaNacimiento").toString());
				Variables.OBJ_ALUMNO.setsGenero(resultado_xml.getProperty("sGenero").toString());			
				// Only sTelefonoFijo goes through Funcion.ValidateValue; every other field here
				// reads getProperty directly.
				Variables.OBJ_ALUMNO.setsTelFijo(Funcion.ValidateValue(resultado_xml, "sTelefonoFijo"));
				Variables.OBJ_ALUMNO.setsTelCelular(resultado_xml.getProperty("sTelefonoCelular").toString());
				Variables.OBJ_ALUMNO.setsDireccion(resultado_xml.getProperty("sDireccion").toString());
				Variables.OBJ_ALUMNO.setsDistrito(resultado_xml.getProperty("sDistrito").toString());
				Variables.OBJ_ALUMNO.setsNacionalidad(resultado_xml.getProperty("sNacionalidad").toString());
				Variables.OBJ_ALUMNO.setsCorreoPersonal(resultado_xml.getProperty("sCorreoPersonal").toString());
				Variables.OBJ_ALUMNO.setsRutaFoto(resultado_xml.getProperty("sRutaFoto").toString());
				Variables.OBJ_ALUMNO.setiNumeroPin(Integer.parseInt(resultado_xml.getProperty("iNumeroPin").toString()));
				Variables.OBJ_ALUMNO.setsEstado(resultado_xml.getProperty("sEstado").toString());
				Variables.OBJ_ALUMNO.setsTipoPersona(resultado_xml.getProperty("sTipoPersona").toString());
				
				result = true;
			}
			 
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}     
        
        return result;
	}
	
	/**
	 * Calls the PIN update action at Constante.URL_USU. Returns true only when the reply text is
	 * exactly "OK" (case-sensitive); any other text, a non-primitive reply or any exception gives
	 * false.
	 */
	public boolean ActualizarNumeroPin(SoapObject poSoapObject) {
		boolean result = false;
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	       	
	    envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        HttpTransportSE transporte = new HttpTransportSE(Constante.URL_USU);
        
        try {
        	transporte.call(Constante.SOAP_ACTUALIZAR_NUMPIN, envelope);
			SoapPrimitive resultado_xml = (SoapPrimitive)envelope.getResponse();  
 			
			if(resultado_xml.toString().equals("OK")){
				result = true;
			}else{
				result = false;
			}			 	
			
		} catch (Exception e) {
			result = false;
		}     
        
        return result;
	}
	
	/**
	 * Registers the device at Constante.URL_GEN with a 30000 ms timeout. The reply is read by
	 * position: property 0 is the session token and property 1 the status. For example, a reply of
	 * (token, "OK") stores the token and returns true.
	 */
	public boolean RegistrarDispositivo(SoapObject poSoapObject) {
		boolean result = false;
		
		Variables.OBJ_ALUMNO = null;		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	       	
        envelope.bodyOut = poSoapObject;
        envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        
        try {			        		
        	HttpTransportSE transporte = new HttpTransportSE(Constante.URL_GEN,30000);
        	transporte.call(Constante.SOAP_REGISTRAR_DISPOSITIVO, envelope);
        	SoapObject  resultado_xml =(SoapObject)envelope.getResponse();
 			
			// The token is stored before the status is checked, so it is overwritten even when
			// property 1 is not "OK".
			Constante.TOKEN_SESION = resultado_xml.getProperty(0).toString(); 
			
			if(resultado_xml.getProperty(1).toString().equals("OK")){
				result = true;
			}else{
				result = false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}     
        
        return result;
	}
	
}
