/*
 * Formats a Number, read as epoch milliseconds, as a date string in the configured pattern,
 * defaulting to FormaterUtil.DATE_PATTERN. Other values pass through unchanged.
 */
package net.quatenex.cnet3.framework.web.datatable.tag.formater.def;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;

import net.quatenex.cnet3.framework.web.datatable.tag.formater.Formater;
import net.quatenex.cnet3.framework.web.datatable.tag.formater.FormaterUtil;

/**
 *   类型转换类，输入对象Long ，输出yyyy-MM-dd HH:mm的格式日期。
 */
public class Long2Date implements Formater {
	private String format;

	public Object decorate(Object value) throws JspException {
		// A missing or empty pattern is replaced by the default on first use and then stays in the
		// field.
		if(format==null||format.length()==0) {
			format = FormaterUtil.DATE_PATTERN;
		}
		if(value instanceof Number) {
			SimpleDateFormat formater = new SimpleDateFormat(format);
			long time = ((Number)value).longValue();
			return formater.format(new Date(time));			
		}
		return value;
	}

	public void setAttribute(Object name, Object value) {
		// Only the "format" attribute is read, and other names are ignored.
		if(name!=null &&name.toString().equals("format")) {
			format = String.valueOf(value);
		}
	}
}
