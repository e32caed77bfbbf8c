/*
 * Calls a SOAP web service operation named Send_Sms synchronously over HTTP and keeps the outcome
 * as text in the public Resault field, which callers read after Send_Sms returns. Resault ends up
 * as one of three things: the first property of the response body, the fixed text "No Response"
 * when no body arrives, or the exception's toString when the call fails.
 */
package com.example.mohsen.myapplication;

import android.app.Activity;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class Api_Sms extends Activity {
    private static String URL = "http://service.example/Api.asmx?op=Send_Sms";
    public String Resault;
    public void Send_Sms(){
        String NAMESPACE = "http://service.example";
        // I define the name of the function to be called.
        String METHOD_NAME = "Send_Sms";
        // I define the name of the function here again followed by Soap Action.
        String SOAP_ACTION = "http://service.example/"+ METHOD_NAME;
        // the next 3 expressions help bind and activate the soap object.
        SoapObject Request = new SoapObject(NAMESPACE, METHOD_NAME);
        Request.addProperty("Mobile", "");
        SoapSerializationEnvelope envolope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envolope.setOutputSoapObject(Request);
        // dotNet mode makes ksoap2 shape the request the way ASP.NET .asmx services expect.
        envolope.dotNet = true;
        try {
            HttpTransportSE HTTPTransport = new HttpTransportSE(System.getProperty("sms.url", URL));
            // This blocks until the service replies, so it has to run off Android's main thread.
            HTTPTransport.call(SOAP_ACTION, envolope);
            SoapObject response = (SoapObject) envolope.bodyIn;
            if (response != null) {
                Resault = response.getProperty(0).toString();
            }else {Resault="No Response";}
        } catch (Exception e) {
            Resault=e.toString();

        }
    }




}
