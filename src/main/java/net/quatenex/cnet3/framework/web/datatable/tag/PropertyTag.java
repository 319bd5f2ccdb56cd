/*
 * Writes one cell's text inside a row tag, either from the tag's own trimmed body or from a named
 * property of the row's current bean. The bean is found in page scope under the enclosing
 * DefaultRowTag's bean name. Its property is resolved by getValue, formatted by FormaterUtil when
 * a format is set, and HTML-encoded. A null value, or any exception along the way, writes the
 * config's null token instead. After writing, doEndTag clears the name, format and cell
 * attributes, so a reused instance starts empty.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import com.opensymphony.util.TextUtils;
import com.opensymphony.xwork2.ognl.OgnlUtil;

import javax.servlet.jsp.JspException;

import net.alnelix.vlh.web.tag.ConfigurableTag;
import net.alnelix.vlh.web.tag.DefaultRowTag;
import net.alnelix.vlh.web.tag.ValueListSpaceTag;
import net.alnelix.vlh.web.util.JspUtils;
import net.quatenex.cnet3.framework.web.datatable.tag.formater.FormaterUtil;

import ognl.Ognl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PropertyTag extends ConfigurableTag{

    private static final Log LOG = LogFactory.getLog(ColumnTag.class);
    private String name;
    private String format;
	/* (non-Javadoc)
	 * @see net.alnelix.vlh.web.tag.ConfigurableTag#doEndTag()
	 */
	public int doEndTag() throws JspException {
        ValueListSpaceTag parent = (ValueListSpaceTag) JspUtils.getParent(this, ValueListSpaceTag.class);
        DefaultRowTag parentRowTag = (DefaultRowTag) JspUtils.getParent(this, DefaultRowTag.class);
        
        StringBuffer sb = new StringBuffer();

        // The body is used only when the display provider includes body content and the body is
        // non-blank; otherwise the property path below is taken.
        if ((parentRowTag.getDisplayProvider().doesIncludeBodyContent() == true) && (bodyContent != null) && (bodyContent.getString() != null)
                && (bodyContent.getString().trim().length() > 0)) {

            sb.append(bodyContent.getString().trim());
            bodyContent.clearBody();
        } else if (this.name != null && parentRowTag.getBeanName() != null) {
        	try {
            	Object bean =  pageContext.getAttribute(parentRowTag.getBeanName());
            	// If no bean is found under that name, nothing is appended and the cell text is
            	// empty.
            	if(bean != null) {
	        		Object value = getValue(bean,this.name);
	        		if (value != null) {
		        		String viewValue = null;
	        			if(format == null) {
	        				viewValue = value.toString();
	        			}else {
	        				viewValue = FormaterUtil.format(value, this.format);
	        			}
	                    // Encoded, so the property text is shown literally and not parsed as HTML.
	                    sb.append(TextUtils.htmlEncode(viewValue));
	                }else {
	                    sb.append(parent.getConfig().getNullToken());
	                }
	        	}
            } catch (Exception e) {
            	try {
	            	// The bean is fetched again only for the log message; a failure here is
	            	// swallowed and the null token is still written.
	            	Object bean =  pageContext.getAttribute(parentRowTag.getBeanName());
	                LOG.warn("属性获取错误！ ["+bean+"]'s : "+this.name, e);
            	}catch(Exception e1) {
            		//ignore
            	}
                sb.append(parent.getConfig().getNullToken());
            }
        }

        JspUtils.write(pageContext, sb.toString());
        


        // Clears per-use state so a pooled tag instance does not carry this cell's attributes,
        // format or property into its next use.
        getCellAttributes().reset();
        setAttributes(null);
        this.setFormat(null);
        this.setName(null);
        return SKIP_BODY;
	}
	
    /**
     * Resolves a property in up to three spellings: as given, upper-case, then lower-case, for
     * example userName, USERNAME, username. Each spelling is tried first with PropertyUtils and,
     * if that throws, as a compiled OGNL expression. All errors are swallowed, and the result is
     * null only when every attempt fails or yields null.
     */
    private Object getValue(Object bean,String property) {
    	Object value = null;
        OgnlUtil ognlUtil = new OgnlUtil();
        try {
	    	value = PropertyUtils.getProperty(bean, property);
        }catch(Exception e) {
            try{
                    value = Ognl.getValue(ognlUtil.compile(property), bean);
            }catch(Exception e1) {
            	//nothing todo
            }
        }
        
        // A null from the first attempt, whether missing or really null, triggers the upper-case
        // retry.
        if(value == null) {
			try {
		    	value = PropertyUtils.getProperty(bean, property.toUpperCase());
	        }catch(Exception e) {
	            try{
	                    value = Ognl.getValue(ognlUtil.compile(property.toUpperCase()), bean);
	            }catch(Exception e1) {
	            	//nothing todo
	            }
	        }
		}
        
        if(value == null) {
			try {
		    	value = PropertyUtils.getProperty(bean, property.toLowerCase());
	        }catch(Exception e) {
	            try{
	                    value = Ognl.getValue(ognlUtil.compile(property.toLowerCase()), bean);
	            }catch(Exception e1) {
	            	//nothing todo
	            }
	        }
		}
        return value;
    }
	public void setName(String name) {
		this.name = name;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getName() {
		return name;
	}
}
