/*
 * Queries a fixed SOAP endpoint for update details and turns the reply into an ApkInfo.
 * getSoapResponse builds a SOAP 1.1 request whose properties are the given name/value pairs and
 * posts it with ksoap2. It returns the reply text, or an "Error N:" string instead of throwing.
 * getAppModifyInfo parses that text by splitting on tag pairs, and does so only when the text
 * contains "status=1".
 */
package com.evmelin.dreye;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

public class DreSoapAdapter {
	private static final String NAMESPACE = "urn:DRWS_MOBILE";
	private static final String URL = "http://www.updateservice.example/ews/API/nusoap/intf_mobile.php";
	
	private static String METHOD_get_update_content = "get_update_content"; //获取产品应用的更新内容
	
	
	/**
	 * params and values must have the same length, and every value must be a String, since each is
	 * cast before being added.
	 */
	private String getSoapResponse(String methodname, String[] params, Object[] values) {
		if(params.length != values.length){
			return "Error 1: The count of param error!";
		}
		
	    SoapObject request = new SoapObject(NAMESPACE, methodname);
    
        for(int i = 0; i < params.length; ++ i) {
        	request.addProperty(params[i], toUtfStr((String)values[i]));
        }
        
        // 实例化SoapSerializationEnvelope，传入WebService的SOAP协议的版本号
        SoapSerializationEnvelope envelope  = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.bodyOut = request;

        // 实例化AndroidHttpTransport，传入WebService的地址
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
        androidHttpTransport.debug = true; // 使用调试功能
 
        try {
            // 调用WebService
            androidHttpTransport.call("#" + methodname, envelope); //soapAction 为 "#" + methodname
 
            // 使用getResponse方法获得WebService方法的返回结果。
            Object result = envelope.getResponse();
            // The toString text of the body's result object is what the tag parsing in
            // getAppModifyInfo works on.
            return toUtfStr(result.toString());
        } catch (IOException e) {
            return "Error 2:" + e.getClass().getName() + e.getMessage();
        } catch (XmlPullParserException e) {
        	return "Error 3:" + e.getClass().getName() + e.getMessage();
        }
	}
	
	
	/**
	 * Encodes with the platform default charset and decodes as UTF-8, so with a UTF-8 default the
	 * result equals the input. An unsupported-charset failure returns the input unchanged.
	 */
	private String toUtfStr(String str) {
		String utfStr = str;
		try {
			utfStr = new String(str.getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return utfStr;
	}
	
	public String getStrAppModifyInfo(String p_code, String type, String lang) {
		String[] params = {"p_code", "type", "lang"};
		String[] values = {p_code, type, lang};
		return getSoapResponse(DreSoapAdapter.METHOD_get_update_content, params, values);
	}
	
	public ApkInfo getAppModifyInfo(String p_code, String type, String lang) {
		String strProinfo = getStrAppModifyInfo(p_code, type, lang);
		ApkInfo apkInfo = null;
		// Each field is the text between the first opening tag and the next closing tag; for
		// example, "<version>1.2.3</version>" gives "1.2.3". A missing tag makes index [1] throw
		// ArrayIndexOutOfBoundsException.
		if(strProinfo.contains("status=1")) {
			String appname = strProinfo.split("<name>")[1].split("</name>")[0];
			String version = strProinfo.split("<version>")[1].split("</version>")[0];
			String language = strProinfo.split("<language>")[1].split("</language>")[0];
			String modifydate = strProinfo.split("<date>")[1].split("</date>")[0];
			String description = strProinfo.split("<description>")[1].split("</description>")[0];
			String apkUrl = strProinfo.split("<apkUrl>")[1].split("</apkUrl>")[0];
			
			apkInfo = new ApkInfo();
			apkInfo.setAppname(appname);
			apkInfo.setVersion(version);
			apkInfo.setLanguage(language);
			apkInfo.setModifydate(modifydate);
			apkInfo.setDescription(description);
			apkInfo.setApkurl(apkUrl);
		}
		
		return apkInfo;
	}

}
