package com.elvano.sdk.gtarcade.common.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 读取 map 格式的 XML（与 SharedPreferences 文件相同）：
 * &lt;map&gt;&lt;string name="key"&gt;text&lt;/string&gt;&lt;int name="key" value="1" /&gt;...&lt;/map&gt;，值都按字符串保存
 */
public final class XmlUtils {

    private XmlUtils() {
    }

    public static ConcurrentHashMap<String, ?> readMapXml(InputStream in)
            throws XmlPullParserException, IOException {
        if (in == null) {
            throw new IOException("no xml input");
        }
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();
        boolean inMap = false;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("map".equals(tag)) {
                    inMap = true;
                } else if (inMap) {
                    String name = parser.getAttributeValue(null, "name");
                    String value;
                    if ("string".equals(tag)) {
                        value = parser.nextText();
                    } else {
                        value = parser.getAttributeValue(null, "value");
                    }
                    if (name != null && value != null) {
                        map.put(name, value);
                    }
                }
            } else if (event == XmlPullParser.END_TAG && "map".equals(parser.getName())) {
                inMap = false;
            }
            event = parser.next();
        }
        return map;
    }
}
