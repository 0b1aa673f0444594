/* Stand-in for ksoap2, which no registry serves: the fault a SOAP response carries in place of a result. */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
