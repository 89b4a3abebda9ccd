/*
 * Provides two SOAP helpers: a static builder for a .NET-style SOAP 1.1 envelope, and an instance
 * call that returns a primitive reply as text. The held Context is used only to load a fallback
 * message when the call fails.
 */
package pe.edu.lantarix.intranet.dato;

import android.content.Context;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import pe.edu.lantarix.intranet.lantarix.R;

public class AdUtilitario {
	
	private Context ctx;
	
	public static SoapSerializationEnvelope GetEnvelope(SoapObject Soap){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(Soap);

		return envelope;
	}

	public AdUtilitario(Context ctx){
		this.ctx = ctx;
	}
	
	/**
	 * The caller chooses the envelope version, endpoint URL and action. On any exception the
	 * R.string.mensaje_sin_conexion text is returned in place of a reply, so a reply with that
	 * same text cannot be told apart from a failure.
	 */
	public String ObtenerSoapObject(int piSoapEnvelope,String psUrlSoap,String psMetodoSoap,SoapObject poSoapObject){
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(piSoapEnvelope);
		
		envelope.dotNet = true;
        envelope.setOutputSoapObject(poSoapObject);
        HttpTransportSE transporte = new HttpTransportSE(psUrlSoap);
        String result ="";
        
        try {
			transporte.call(psMetodoSoap, envelope);
			SoapPrimitive resultado_xml = (SoapPrimitive)envelope.getResponse();
			result = resultado_xml.toString();
		} catch (Exception e){
			result = ctx.getResources().getString(R.string.mensaje_sin_conexion);    	
		}
        
        return result;		
	}
	
}
