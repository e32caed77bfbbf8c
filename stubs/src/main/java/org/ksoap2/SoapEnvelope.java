/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (the library is not served), with only
 * what Api_Sms uses: the SOAP 1.1 version constant and the received body.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The object sent in the Body. */
    public Object bodyOut;
    /** The object the reply's Body held, set by the transport's call. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
