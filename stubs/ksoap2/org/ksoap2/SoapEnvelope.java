/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is served by no registry here): a SOAP envelope
 * with the version constant and the outgoing body, the only members the app uses.
 */
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;

    public SoapEnvelope(int version) {
    }
}
