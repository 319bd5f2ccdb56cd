package net.quatenex.cnet3.framework.web.datatable.tag.support;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import net.alnelix.vlh.web.tag.support.LinkEncoder;

/**
 * Writes the parameters as "k=v&amp;k=v", URL-encoded in GBK, the charset the pages and
 * DatatableInfo use.
 */
public class GBKLinkEncoder implements LinkEncoder {

    public String encode(PageContext pageContext, Map parameters) {
        StringBuffer sb = new StringBuffer();
        try {
            for (Iterator iter = parameters.entrySet().iterator(); iter.hasNext();) {
                Map.Entry e = (Map.Entry) iter.next();
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(String.valueOf(e.getKey()), "GBK")).append('=');
                sb.append(URLEncoder.encode(String.valueOf(e.getValue()), "GBK"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
        return sb.toString();
    }
}
