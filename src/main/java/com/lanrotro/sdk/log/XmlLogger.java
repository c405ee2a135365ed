/*
 * Pretty-prints XML for the log. formatXml re-indents the text through an identity Transformer
 * with two-space indents. printXml then puts the header first, splits on the line separator and
 * writes each non-empty line at debug level behind "║ ", framed by two LogUtil.printLine calls.
 */
package com.lanrotro.sdk.log;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class XmlLogger {

    private static String formatXml(String xml) {
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // A newline is added after the first ">" of the output, which splits the first tag
            // from what follows it. If any step throws, the original text is returned unformatted.
            xml = xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xml;
    }

    public static void printXml(String tag, String xml, String headString) {

        if (xml != null) {
            xml = formatXml(xml);
            xml = headString + "\n" + xml;
        } else {
            xml = headString + "Log with null object";
        }

        LogUtil.printLine(tag, true);

        String[] lines = xml.split(LogUtils.LINE_SEPARATOR);
        for (String line : lines) {
            if (!LogUtil.isEmpty(line)) {
                Log.d(tag, "║ " + line);
            }
        }
        LogUtil.printLine(tag, false);
    }
}
