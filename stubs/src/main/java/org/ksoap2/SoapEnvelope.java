/*
 * Stand-in for ksoap2's SoapEnvelope (no registry serves ksoap2): only what DreSoapAdapter uses.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** The request, a SoapObject. */
	public Object bodyOut;
	/** The reply: the response's first value as text, null, or the IOException of a fault. */
	public Object bodyIn;

	public SoapEnvelope(int version) {
	}
}
