/*
 * Outermost datatable tag. It is a ValueListSpaceTag that starts with an empty DatatableInfo,
 * writes the writeFontImage script ahead of its body, and builds a default ConfigBean from the
 * request's context path when none is set. The paging tags' glyph cells call writeFontImage
 * inline, so doAfterBody writes the script before the body output.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import net.alnelix.vlh.web.ValueListConfigBean;
import net.alnelix.vlh.web.tag.ValueListSpaceTag;
import net.alnelix.vlh.web.util.JspUtils;
import net.quatenex.cnet3.framework.web.datatable.ConfigBean;

public class RootTag extends ValueListSpaceTag {

    public RootTag() {
    	super();
    	tableInfo = new DatatableInfo("");
    }
	public int doAfterBody() throws JspException {
		// The script comes first so the function is already defined when the body's inline calls
		// run.
		JspUtils.writePrevious(pageContext, RootTag.getJS());
        if (bodyContent != null) {
            JspUtils.writePrevious(pageContext, bodyContent.getString());
        }

        // Resets the table info after output so a reused instance starts its next table empty.
        tableInfo = new DatatableInfo("");
        return SKIP_BODY;
    }
	private static String getJS(){
		return  "<script language='javascript'>\n"+ RootTag.jsWriteFontImage() + "</script>\n";
	}
	private static String jsCheckInt(){
		return "function CheckInt(field, caption){\n" + "if (parseInt(field.value)>2147483647) {\n" + " alert(\"输入整数超过系统规定最大整数限制,请输入小于2147483648的正整数！\");\n" + " return false;}\n" + "if (field.value==\"\") {\n" + " alert(\"一定要输入正整数！\");\n"
				+ " return false;}\n" + "else if (isNaN(field.value) || isNaN(parseInt(field.value))){\n" + "alert(\"一定要输入正整数！\");\n" + " return false;}\n" + "else if (parseInt(field.value)<1||field.value.indexOf('.')!=-1){\n" + " alert(\"显示数目一定要为正整数!\");\n"
				+ "return false;}\n" + "else return true;\n" + "}\n";
	}
	
	private static String jsWriteFontImage() {
		// The script function writes a span in the Webdings font showing the character for
		// intCode. The size is 15px unless fontSize is given, and the span's id is set to id.
		return "function writeFontImage(intCode,id,fontSize) {\n"
				+"var size=15;\n"
				+"if(fontSize!=null) {\n"
				+"size=fontSize;\n"
				+"}\n"
				+"document.write(\"<span name='showme' id='\"+id+\"' style='font-family: Webdings;font-size: \"+size+\"px;'>\"+String.fromCharCode(intCode)+\"</span>\")\n"
				+"}\n";
	}
    public static void main(String args[]) {
    	// Prints the generated script block to standard output.
    	System.out.println(RootTag.getJS());
    }
    public ValueListConfigBean getConfig() {
        // The default is created lazily and cached in config, so later calls reuse it; its base
        // path is the context path plus "/", for example "/app/".
        if (config == null) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("No ValueListConfigBean defined, using the default configuration.");
            }
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            config = new ConfigBean(request.getContextPath() + "/");
        }

        if (config == null) {
            return super.getConfig();
        }else {
            return config;
        }
    }
}
