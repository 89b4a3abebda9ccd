/*
 * Captures device details once, at construction: the Build model, brand, release, display and SDK
 * strings, the TelephonyManager device id, the first non-loopback IPv4 address, and a connection
 * type from Funcion.ValidarConexionInternet. The class exposes only getters, so the values stay as
 * they were read at construction.
 */
package pe.edu.lantarix.intranet.entidad;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import pe.edu.lantarix.intranet.util.Funcion;
import pe.edu.lantarix.intranet.util.InetAddressUtils;

public class EnDispositivo {

	private String sModelo;
	private String sMarca;
	private String sImei;	
	private String sIp;	
	private String sRelease;
	private String sDisplay;
	private String sSdk;
	private String sTipoConexion;
	
	/**
	 * getSystemService is called on poActivity, so it must be non-null. poContext is used only for
	 * the connection check.
	 */
	public EnDispositivo(Activity poActivity,Context poContext){
        TelephonyManager mngr = (TelephonyManager) poActivity.getSystemService(Context.TELEPHONY_SERVICE);
        
		this.sModelo = android.os.Build.MODEL;	
		this.sMarca = android.os.Build.BRAND;
		this.sImei = mngr.getDeviceId();
		this.sIp = getLocalIpAddress();
		this.sRelease = android.os.Build.VERSION.RELEASE;
		this.sDisplay = android.os.Build.DISPLAY;
		this.sSdk = android.os.Build.VERSION.SDK;
		
		this.sTipoConexion = Funcion.ValidarConexionInternet(poContext); 
	}
	
	public String getsModelo() {
		return sModelo;
	}

	public String getsMarca() {
		return sMarca;
	}

	public String getsImei() {
		return sImei;
	}

	public String getsIp() {
		return sIp;
	}
	
	public String getsRelease() {
		return sRelease;
	}

	public String getsDisplay() {
		return sDisplay;
	}

	public String getsSdk() {
		return sSdk;
	}
	
	private String getLocalIpAddress() {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()) {
	                	if(InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) { 
	                		return inetAddress.getHostAddress(); 
	                	}
	                }
	            }
	        }
	    } catch (Exception ex) {
	        Log.e("IP Address", ex.toString());
	    }
	    return null;
	}

	public String getsTipoConexion() {
		return sTipoConexion;
	}

	
}
