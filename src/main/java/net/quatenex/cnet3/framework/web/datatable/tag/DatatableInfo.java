/*
 * Returns the table URL decoded with GBK; if GBK is unsupported, the undecoded URL is returned.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.alnelix.vlh.web.tag.TableInfo;

/**
 * 扩展TableInfo，返回按GBK解码后的URL。
 */
public class DatatableInfo extends TableInfo {

    public DatatableInfo(String id) {
		super(id);
	}

    @Override
    public String getUrl() {
        String url = super.getUrl();
        try {
            url = URLDecoder.decode(url,"GBK");
        } catch (UnsupportedEncodingException e) {

        }
        return url;
    }

}
