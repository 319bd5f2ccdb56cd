/*
 * Turns a cell value into display text. The format string is first tried as the class name of a
 * Formater, which is instantiated on each call and applied. Failing that, Date values use
 * SimpleDateFormat and everything else goes to JspUtils.format with the same string.
 */
package net.quatenex.cnet3.framework.web.datatable.tag.formater;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.alnelix.vlh.web.util.JspUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.ClassUtils;

public abstract class FormaterUtil {
	public final static String DATE_PATTERN = "yyyy-MM-dd HH:mm";
	private final static Log LOG = LogFactory.getLog(FormaterUtil.class);
	
	public static String format(Object value,String format) {
		// Null values render as an empty string before any formatter is tried.
		if(value==null) return "";
		// Every non-null format is first tried as a class name, so a plain date pattern reaches
		// the Date branch only after a failed, logged lookup.
		Formater f = loadFormater(format);
		if(f!=null) {
			if(LOG.isDebugEnabled()) LOG.debug("调用格式类："+format);
			try {
				Object o =f.decorate(value);
				// A formatter that returns null or throws falls back to the value's own toString.
				return (o!=null)?o.toString():value.toString();
			} catch (Exception e) {
	            LOG.error("格式出错: " + e.getMessage());
				return value.toString();
			} 		
		}
		if(value instanceof Date)  {
			// A Date with no pattern uses DATE_PATTERN.
			if(format==null||format.length()==0) {
				format = DATE_PATTERN;
			}
			SimpleDateFormat formater = new SimpleDateFormat(format);
			return formater.format(value);
		}
		return JspUtils.format(value, format);
	}
	
    /**
     * Returns null instead of throwing when the name is null, cannot be loaded, is not a Formater,
     * or fails to instantiate, and callers take null to mean the string is not a formatter class.
     */
    public static Formater loadFormater(String className) {
        if (className==null) return null;
        try {
            Class formatClass = ClassUtils.forName(className);
            if (Formater.class.isAssignableFrom(formatClass)) {
                return (Formater) BeanUtils.instantiateClass(formatClass);
            } else {
                LOG.warn('[' + className + "] 不是 [" + Formater.class.getName()
                                + "] 实例!");
            }
        } catch (ClassNotFoundException e) {
            LOG.error("格式类没有找到: " + className,e);
        } catch (Exception e) {
            LOG.error("格式类初始化失败: " + className,e);
        }
        return null;    	
    }	
}
