/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE: posts the envelope to the
 * service URL as a SOAP 1.1 request and reads the reply into the envelope's bodyIn.
 */
package org.ksoap2.transport;

import android.util.Xml;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(request, "UTF-8");
        envelope.write(serializer);

        // No connect or read timeout is set, so a service that does not answer keeps the call
        // waiting, whereas ksoap2's HttpTransportSE applies a default timeout of 20 seconds to
        // both.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setFixedLengthStreamingMode(request.size());
        try (OutputStream out = connection.getOutputStream()) {
            request.writeTo(out);
        }
        int status = connection.getResponseCode();
        // A SOAP fault comes with status 500 and an envelope, which is read like any reply.
        if (status != 200 && status != 500) {
            connection.disconnect();
            throw new IOException("HTTP request failed, HTTP status: " + status);
        }
        InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            envelope.parse(parser);
        } finally {
            in.close();
            connection.disconnect();
        }
    }
}
