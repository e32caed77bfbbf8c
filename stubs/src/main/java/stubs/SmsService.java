/*
 * Stand-in for the SMS web service (Api.asmx) that Api_Sms calls: a small HTTP server for the
 * SOAP 1.1 operation Send_Sms. It keeps each request's Mobile value and answers with a
 * Send_SmsResponse whose Send_SmsResult is the number of requests received so far. No SMS is
 * sent anywhere.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class SmsService {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private final HttpServer server;
    private final List<String> mobiles = new ArrayList<>();

    private SmsService(HttpServer server) {
        this.server = server;
    }

    /** Starts the service on 127.0.0.1 at a free port. */
    public static SmsService start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        SmsService service = new SmsService(server);
        server.createContext("/Api.asmx", service::handle);
        server.start();
        return service;
    }

    /** The value for the system property sms.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/Api.asmx?op=Send_Sms";
    }

    /** Each request's Mobile value, in the order received. */
    public List<String> mobiles() {
        synchronized (mobiles) {
            return new ArrayList<>(mobiles);
        }
    }

    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = body == null ? null : firstElement(body.getChildNodes());
            // The operation is taken from the Body's first element alone, and the SOAPAction
            // header and the op query are not read, whereas an ASMX service routes a SOAP 1.1 call
            // by its SOAPAction header.
            if (!"POST".equals(exchange.getRequestMethod()) || call == null || !"Send_Sms".equals(call.getLocalName())) {
                throw new IllegalArgumentException("no Send_Sms request");
            }
            NodeList mobile = call.getElementsByTagNameNS("*", "Mobile");
            int count;
            synchronized (mobiles) {
                mobiles.add(mobile.getLength() == 0 ? null : mobile.item(0).getTextContent());
                count = mobiles.size();
            }
            String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
            reply = "<Send_SmsResponse xmlns=\"" + ns + "\"><Send_SmsResult>" + count + "</Send_SmsResult></Send_SmsResponse>";
        } catch (Exception e) {
            status = 500;
            reply = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(e.toString()) + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + reply + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element firstElement(NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            if (nodes.item(i) instanceof Element) {
                return (Element) nodes.item(i);
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
