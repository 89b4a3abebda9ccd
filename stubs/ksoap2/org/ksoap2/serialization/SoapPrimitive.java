/*
 * Stand-in for ksoap2's SoapPrimitive: an element of the answer that holds only text.
 */
package org.ksoap2.serialization;

/**
 * Unlike ksoap2's, it keeps no namespace or name.
 */
public class SoapPrimitive {

    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
