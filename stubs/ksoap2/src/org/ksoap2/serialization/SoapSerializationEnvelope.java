/* Stand-in for ksoap2, which no registry serves: holds the request going out (bodyOut) and the parsed answer (bodyIn: a SoapObject or a SoapFault). */
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {

    public static final int VER11 = 110;

    public final int version;
    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;
    public String encodingStyle;

    public SoapSerializationEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
