/*
 * Extracts values from XML text with regular expressions rather than a parser. xmlParser finds
 * each repeated record element and strips its outer tags. It then asks xmlPareser for each named
 * child and collects one table per record. isValid only checks for a UTF-8 XML 1.0 declaration at
 * the start.
 */
package com.cmcc.shebao.utils;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SheBaoXMLReader {
	private static final String TAG = "OMPXMLReader";

	static String xmlHeader = "^\\s*<\\s*\\?\\s*xml\\s+version\\s*=\\s*\"1.0\"\\s+encoding\\s*=\\s*\"UTF-8\"\\s*\\?\\s*>\\s*";

	static boolean isValid(String xml) {

		Pattern mPattern = Pattern.compile(xmlHeader);
		Matcher m = mPattern.matcher(xml);
		// Because the pattern is anchored with ^, find succeeds only when the declaration begins
		// the string, optionally after whitespace.
		if (m.find())
			return true;
		return false;
	}

	public static String xmlPareser(String node, String xmlString) {
		String returnString = "";
	    System.out.println("element:"+node+"data:"+xmlString);
		if (node != null && node != "") {
			// The lazy group stops at the first matching closing tag. The opening tag may hold
			// only whitespace besides the name, so an element written with attributes is not
			// found.
			Pattern mPattern = Pattern.compile("<\\s*" + node
					+ "\\s*>(.|\n|\r\n)*?<\\s*/\\s*"
                    + node + "\\s*>", Pattern.MULTILINE);
			Matcher m = mPattern.matcher(xmlString);
			if (m.find()) {
				String result = m.group();
				// For example, "<name> Li </name>" yields "Li": the text between the first '>' and
				// the last "</", trimmed. When the node is absent, "" is returned.
				int startIndex = result.indexOf('>');
				int endIndex = result.lastIndexOf("</");
				result = result.substring(startIndex + 1, endIndex);
				returnString = result.trim();
			}
		}
		return returnString;
	}

	static Hashtable<String, Hashtable<String, String>> xmlParser(
			String elements, String[] subElements, String data) {
		Hashtable<String, Hashtable<String, String>> records = new Hashtable<String, Hashtable<String, String>>();
		if (elements != null && elements != "") {
			Pattern mPattern = Pattern
					.compile("<\\s*" + elements + "\\s*>(.|\n|\r\n)*?<\\s*/\\s*"
							+ elements + "\\s*>");
			Matcher m = mPattern.matcher(data);
			int count = 0;
			while (m.find()) {
				System.out.println("finecontext" + m.group());
				String result = m.group();
				int len = subElements.length;
                System.out.println("len:" + len);
				int startIndex = result.indexOf('>');
				int endIndex = result.lastIndexOf("</");
				result = result.substring(startIndex + 1, endIndex);
				System.out.println("result=" + result);
				Hashtable<String, String> record = new Hashtable<String, String>();
				for (int i = 0; i < len; i++) {
					String subResult = xmlPareser(subElements[i], result);
					record.put(subElements[i], subResult);
				}
				// Keys are the zero-based match positions as strings ("0", "1", ...), so callers
				// can read the records back in document order by counting up.
				records.put(new Integer(count++).toString(), record);
			}
		}
		return records;
	}

}
