/*
 * Stand-in for ksoap2's AndroidHttpTransport: posts a SOAP 1.1 envelope over HTTP and reads the
 * reply's Body into the envelope.
 */
package org.ksoap2.transport;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class AndroidHttpTransport {
	final String url;
	/**
	 * Never read in this stub; in ksoap2, debug keeps requestDump and responseDump.
	 */
	public boolean debug;

	public AndroidHttpTransport(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		SoapObject request = (SoapObject) envelope.bodyOut;
		StringWriter out = new StringWriter();
		XmlSerializer xs = Xml.newSerializer();
		xs.setOutput(out);
		xs.startDocument("UTF-8", null);
		xs.setPrefix("soap", SoapEnvelope.ENV);
		xs.startTag(SoapEnvelope.ENV, "Envelope").startTag(SoapEnvelope.ENV, "Body");
		xs.setPrefix("", request.namespace);
		xs.startTag(request.namespace, request.name);
		for (String[] p : request.properties) {
			xs.startTag("", p[0]).text(p[1]).endTag("", p[0]);
		}
		xs.endTag(request.namespace, request.name);
		xs.endTag(SoapEnvelope.ENV, "Body").endTag(SoapEnvelope.ENV, "Envelope");
		xs.endDocument();
		byte[] body = out.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("SOAPAction", soapAction);
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		OutputStream os = conn.getOutputStream();
		os.write(body);
		os.close();
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		if (in == null) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		try {
			read(in, envelope);
		} finally {
			in.close();
		}
	}

	/** Body's first element is the response (or a Fault); its first child's text is the value. */
	static void read(InputStream in, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		XmlPullParser xp = Xml.newPullParser();
		xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		xp.setInput(in, null);
		envelope.bodyIn = null;
		int depth = -1;
		String fault = null;
		for (int ev = xp.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xp.next()) {
			if (ev != XmlPullParser.START_TAG) {
				continue;
			}
			if (depth < 0 && "Body".equals(xp.getName())) {
				depth = xp.getDepth();
			} else if (depth > 0 && xp.getDepth() == depth + 1 && "Fault".equals(xp.getName())) {
				fault = "";
			} else if (fault != null && "faultstring".equals(xp.getName())) {
				fault = xp.nextText();
			} else if (fault == null && depth > 0 && xp.getDepth() == depth + 2) {
				// This stub keeps only the first child's text as a String, where ksoap2 parses the
				// Body into a SoapObject or SoapPrimitive.
				envelope.bodyIn = xp.nextText();
				return;
			}
		}
		if (fault != null) {
			// A fault becomes an IOException here; ksoap2 stores a SoapFault.
			envelope.bodyIn = new IOException("SoapFault: " + fault);
		}
	}
}
