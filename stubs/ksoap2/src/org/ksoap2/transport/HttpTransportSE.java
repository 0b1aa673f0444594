/*
 * Stand-in for ksoap2, which no registry serves: posts the envelope's request as a SOAP 1.1 message
 * (the request's children as elements in its namespace) and parses the first element inside the
 * answer's Body into envelope.bodyIn: a SoapFault for a Fault, else a SoapObject.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Builds the SOAP 1.1 message as text and posts it, reading the error stream for statuses of 400
 * and above. Unlike ksoap2, debug is never read, so no request or response dump is kept. The
 * envelope's dotNet, encodingStyle and version play no part in the message.
 */
public class HttpTransportSE {

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    private final String url;
    private final int timeout;
    public boolean debug;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        SoapObject request = (SoapObject) envelope.bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>")
                .append('<').append(request.getName()).append(" xmlns=\"").append(escape(request.getNamespace())).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo p = request.getPropertyInfo(i);
            xml.append('<').append(p.name).append('>').append(escape(String.valueOf(p.value))).append("</").append(p.name).append('>');
        }
        xml.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");
        byte[] out = xml.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction);
        try {
            try (OutputStream os = connection.getOutputStream()) {
                os.write(out);
            }
            // A fault comes with status 500, so its body is on the error stream.
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            Element answer;
            try (InputStream body = in) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Node soapBody = factory.newDocumentBuilder().parse(body).getElementsByTagNameNS(SOAP_NS, "Body").item(0);
                answer = soapBody == null ? null : firstElement(soapBody);
            } catch (Exception e) {
                throw new IOException("Not a SOAP answer: " + e, e);
            }
            if (answer == null) {
                throw new IOException("Empty SOAP body");
            }
            if ("Fault".equals(answer.getLocalName())) {
                Node faultstring = answer.getElementsByTagName("faultstring").item(0);
                envelope.bodyIn = new SoapFault(faultstring == null ? null : faultstring.getTextContent());
            } else {
                envelope.bodyIn = toSoapObject(answer);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static SoapObject toSoapObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                PropertyInfo p = new PropertyInfo();
                p.namespace = n.getNamespaceURI();
                p.name = n.getLocalName();
                // A leaf child's value is its plain text String, where ksoap2 gives a
                // SoapPrimitive; a child with element children becomes a nested SoapObject.
                p.value = firstElement(n) != null ? toSoapObject((Element) n) : n.getTextContent();
                object.addProperty(p);
            }
        }
        return object;
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
