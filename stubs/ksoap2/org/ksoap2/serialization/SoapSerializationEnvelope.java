/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: holds the request object and, after
 * HttpTransportSE.call, the parsed answer.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET services: the parameters go in the method's own namespace. */
    public boolean dotNet;

    /** The answer, set by the transport. */
    public Object bodyIn;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first child of the body's response element: a SoapObject or a SoapPrimitive. */
    public Object getResponse() {
        // Returns bodyIn as it is, while ksoap2's takes its first property.
        return bodyIn;
    }
}
