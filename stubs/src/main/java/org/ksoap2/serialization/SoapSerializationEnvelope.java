/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope: writes a
 * SoapObject as a SOAP 1.1 envelope and reads the reply's Body back into SoapObjects, whose
 * simple properties are the elements' text.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET services (.asmx) expect the properties in the namespace of the method element. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void write(XmlSerializer xml) throws IOException {
        SoapObject request = (SoapObject) bodyOut;
        xml.startDocument("UTF-8", null);
        xml.setPrefix("v", ENV);
        xml.startTag(ENV, "Envelope");
        xml.startTag(ENV, "Body");
        xml.setPrefix("n0", request.namespace);
        xml.startTag(request.namespace, request.name);
        String propertyNamespace = dotNet ? request.namespace : "";
        for (int i = 0; i < request.names.size(); i++) {
            Object value = request.values.get(i);
            xml.startTag(propertyNamespace, request.names.get(i));
            if (value != null) {
                xml.text(value.toString());
            }
            xml.endTag(propertyNamespace, request.names.get(i));
        }
        xml.endTag(request.namespace, request.name);
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
        xml.endDocument();
    }

    /**
     * Reads a namespace-aware parser up to the Body and puts the Body's first element in bodyIn;
     * a Fault there is thrown.
     */
    public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.getEventType() == XmlPullParser.START_TAG && ENV.equals(xml.getNamespace()) && "Body".equals(xml.getName())) {
                if (xml.nextTag() == XmlPullParser.START_TAG) {
                    boolean fault = ENV.equals(xml.getNamespace()) && "Fault".equals(xml.getName());
                    bodyIn = read(xml);
                    if (fault) {
                        SoapObject faultObject = (SoapObject) bodyIn;
                        throw new IOException("SOAP fault " + faultObject.names + ": " + faultObject.values);
                    }
                }
                return;
            }
        }
    }

    /** Reads the element the parser stands on; it ends on that element's end tag. */
    private Object read(XmlPullParser xml) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(xml.getNamespace(), xml.getName());
        StringBuilder text = new StringBuilder();
        while (xml.next() != XmlPullParser.END_TAG) {
            if (xml.getEventType() == XmlPullParser.START_TAG) {
                String name = xml.getName();
                object.addProperty(name, read(xml));
            } else if (xml.getEventType() == XmlPullParser.TEXT) {
                text.append(xml.getText());
            }
        }
        return object.names.isEmpty() ? text.toString() : object;
    }
}
