/*
 * Builds request XML for the server and parses its XML reply with XStream, plus an MD5 hex helper.
 * A request starts from getXMLparam defaults, gets cmd, content and sign set by the caller, then
 * goes through convertToXml; replies go through convertFromXml.
 */
package com.caldeto.mylib.model;

import com.caldeto.mylib.LibUtils;
import com.caldeto.mylib.utils.CommUtils;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XmlFriendlyNameCoder;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.security.MessageDigest;

public class XmlUtils {

	public static XMLParam getXMLparam() {
		XMLParam rp = new XMLParam();
		rp.setTransactionType("APP001");// 交易编号
		rp.setRequestObjet("appline");// 请求方
		rp.setSignType("MD5");// 签名方式
		rp.setPointId(LibUtils.getIMEI());// 设备编号
		return rp;
	}
	
	public static String convertToXml(XMLParam param) {
		StringBuilder build = new StringBuilder();
		// XStream's toXML writes no XML declaration, so it is added by hand in front of the
		// serialized tree.
		build.append("<?xml version=\"1.0\"?>");

		// 名称里的下划线原样写出(XStream默认写成"__")
		XStream xstream = new XStream(new XppDriver(new XmlFriendlyNameCoder("_-", "_")));
		// Registers the annotations on Transaction so element names come from them rather than
		// from the Java field names.
		xstream.processAnnotations(Transaction.class);
		Transaction t = new Transaction();
		t.setSign_type(param.getSignType());

		t.setSign(param.getSign());

		TransactionHeaderRequest th = new TransactionHeaderRequest();
		th.setTransaction_type(param.getTransactionType());
		th.setRequester(param.getRequestObjet());

		TransactionBody tb = new TransactionBody();
		tb.setCmd(param.getCmd());
		tb.setContent(param.getContent());

		t.setTransaction_header(th);
		t.setTransaction_body(tb);

		String xmlStr = xstream.toXML(t);

		build.append(xmlStr);

		CommUtils.log("XMLStr", build.toString());
		return build.toString();
	}

	public static TransactionResponse convertFromXml(String str) {
		TransactionResponse resq = null;
		try {
			XStream xstream = new XStream();
			xstream.processAnnotations(TransactionResponse.class);
			// Only TransactionResponse is permitted for deserialization; any parse or type failure
			// is printed and leaves the result null.
			xstream.allowTypes(new Class[]{TransactionResponse.class});
			resq = (TransactionResponse) xstream.fromXML(str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resq;
	}

/**
 * 签名MD5算法
 * <ul>
 * <li>32位小写十六进制</li>
 * </ul>
 *
 * @param s
 * @return String
 */
public static final String MD5(String s) {
    char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8','9', 'a', 'b', 'c', 'd', 'e', 'f' };
    try {
    	String hashAlgorithm = "MD5";
        // getBytes uses the platform default charset, so non-ASCII input can hash differently on
        // devices with different defaults.
        byte[] strTemp = s.getBytes();
        MessageDigest mdTemp = MessageDigest.getInstance(hashAlgorithm);
        mdTemp.update(strTemp);
        
        byte[] md = mdTemp.digest();
        int j = md.length;
        char str[] = new char[j * 2];
        int k = 0;
        for (int i = 0; i < j; i++) {
            byte byte0 = md[i];
            // The byte is sign-extended before the shift and & 0xf keeps only the high nibble, so
            // byte 0xA5 gives 'a' here and '5' on the next line.
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str);
    } catch (Exception e) {
        return null;
    }
}

	
}
