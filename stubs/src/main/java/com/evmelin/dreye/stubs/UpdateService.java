/*
 * Stand-in for the launcher's update web service (SOAP 1.1, namespace urn:DRWS_MOBILE), which
 * cannot be had here. add() puts it on a Server at the service's path. It answers
 * get_update_content from a data file of its own: an XML list of <update type=".." lang="..">
 * entries, each holding name, version, language, date, description and apkUrl. The answer's value
 * is "status=1" and the entry's tags as text, or "status=0" when no entry has the request's type
 * and lang. The APK an entry names is served by the Server's file serving.
 */
package com.evmelin.dreye.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class UpdateService {
	public static final String PATH = "/ews/API/nusoap/intf_mobile.php";

	private UpdateService() {
	}

	public static void add(HttpServer server, final File data) {
		server.createContext(PATH, ex -> {
			String answer;
			int code = 200;
			try {
				Document req = parse(ex.getRequestBody().readAllBytes());
				if (req.getElementsByTagNameNS("*", "get_update_content").getLength() == 0) {
					throw new IllegalArgumentException("unknown method");
				}
				answer = "<ns1:get_update_contentResponse xmlns:ns1=\"urn:DRWS_MOBILE\"><return>"
						+ escape(content(data, text(req, "type"), text(req, "lang")))
						+ "</return></ns1:get_update_contentResponse>";
			} catch (Exception e) {
				code = 500;
				answer = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>"
						+ escape(String.valueOf(e.getMessage())) + "</faultstring></SOAP-ENV:Fault>";
			}
			byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope"
					+ " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"><SOAP-ENV:Body>"
					+ answer + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(code, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
			ex.close();
		});
	}

	/** The value for the entry of this type and lang: status=1 and its tags, else status=0. */
	static String content(File data, String type, String lang) throws Exception {
		NodeList updates = parse(Files.readAllBytes(data.toPath())).getElementsByTagName("update");
		for (int i = 0; i < updates.getLength(); i++) {
			Element u = (Element) updates.item(i);
			if (u.getAttribute("type").equals(type) && u.getAttribute("lang").equals(lang)) {
				StringBuilder s = new StringBuilder("status=1");
				for (Node n = u.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						s.append('<').append(n.getNodeName()).append('>').append(n.getTextContent().trim())
								.append("</").append(n.getNodeName()).append('>');
					}
				}
				return s.toString();
			}
		}
		return "status=0";
	}

	static Document parse(byte[] xml) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	static String text(Document doc, String tag) {
		NodeList l = doc.getElementsByTagNameNS("*", tag);
		return l.getLength() == 0 ? "" : l.item(0).getTextContent().trim();
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
