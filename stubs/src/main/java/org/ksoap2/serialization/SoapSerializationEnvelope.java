/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: hands back what AndroidHttpTransport.call read.
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The first value of the response element, or null when it has none; a fault is thrown. */
	public Object getResponse() throws IOException {
		if (bodyIn instanceof IOException) {
			throw (IOException) bodyIn;
		}
		return bodyIn;
	}
}
