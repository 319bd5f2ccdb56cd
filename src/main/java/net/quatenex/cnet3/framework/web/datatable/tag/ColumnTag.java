/*
 * Renders one table column for the current row and registers its header on the first row. doEndTag
 * reads the row bean from page scope, resolves the property through getValue, optionally adds
 * numeric values to a running total, and formats the value. It then truncates it and writes it
 * between the display provider's cell markup. A nested FormatTag can hand in a Formater before
 * this tag's doEndTag runs. All per-column attributes except length and the default value are
 * cleared after each cell.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import com.opensymphony.xwork2.ognl.OgnlUtil;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import net.alnelix.vlh.ValueListInfo;
import net.alnelix.vlh.web.tag.DefaultColumnTag;
import net.alnelix.vlh.web.tag.DefaultRowTag;
import net.alnelix.vlh.web.tag.ValueListSpaceTag;
import net.alnelix.vlh.web.tag.support.ColumnInfo;
import net.alnelix.vlh.web.util.JspUtils;
import net.quatenex.cnet3.framework.web.datatable.tag.formater.Formater;
import net.quatenex.cnet3.framework.web.datatable.tag.formater.FormaterUtil;

import ognl.Ognl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 列标签，支持格式化类、求和、默认排序和截断长度
 */
public class ColumnTag extends DefaultColumnTag {
    private static final Log LOG = LogFactory.getLog(ColumnTag.class);


    private Formater formater;//格式化类
    private String sum;
    private Integer defaultSort;
    private String property;
    private String title;
    private String length;

    private String titleKey;

    private String format;

    private String defaultValue ="";



    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.Tag#doEndTag()
     */
    @Override
    public int doEndTag() throws JspException {
        ValueListSpaceTag parent = (ValueListSpaceTag) JspUtils.getParent(this, ValueListSpaceTag.class);
        DefaultRowTag parentRowTag = (DefaultRowTag) JspUtils.getParent(this, DefaultRowTag.class);
        Locale locale = parent.getConfig().getLocaleResolver().resolveLocale((HttpServletRequest)pageContext.getRequest());

        // only add the header info once, on the first row
        if (parentRowTag.getCurrentRowNumber() == 0) {

        	// titleKey takes precedence over title; it is looked up for the request's locale, and
        	// the key itself serves as the default message when none is found.
        	String label = titleKey == null ? title : parent.getConfig().getMessageSource().getMessage(titleKey,null,titleKey,locale);

            parentRowTag.addColumnInfo(new ColumnInfo(parent.getConfig().getDisplayHelper().help(pageContext, label), property,
            		defaultSort, this.getAttributes()));
        }

        StringBuffer sb = new StringBuffer(parentRowTag.getDisplayProvider()
                .getCellPreProcess(this.getCellAttributes()));

        //check to see if the tag has body content, if so trim and clear it

        if (parentRowTag.getDisplayProvider().doesIncludeBodyContent() &&
                bodyContent != null && bodyContent.getString() != null &&
                bodyContent.getString().trim().length() > 0) {
            sb.append(bodyContent.getString().trim());
            bodyContent.clearBody();
        } else {
            // otherwise, just grab the value for the current row
            // and turn it into a String
        	if(property !=null && parentRowTag.getBeanName() !=null){
	            try {
	                Object bean = pageContext.getAttribute(parentRowTag.getBeanName());
	                if (null != bean) {
	                    Object value = this.getValue(bean, property);

	                    if (value != null) {
	                    	// The running total lives in a page attribute named by sum and grows
	                    	// across rows, so values 2.5 and 3 leave 5.5 there. An existing
	                    	// attribute under that name must be a Double for the cast to succeed.
	                    	// Non-numeric values are shown but not added.
	                    	if (sum != null && value instanceof Number) {
	                    		double doubleValue = ((Number) value).doubleValue();

	                    		Double sumValue = (Double) pageContext.getAttribute(sum);
	                    		if(sumValue == null){
	                    			sumValue = new Double(doubleValue);
	                    		}else{
	                    			sumValue = new Double(sumValue.doubleValue()+doubleValue);
	                    		}
	                    		pageContext.setAttribute(sum, sumValue);
	                    	}

	                        String viewValue = null;
	                        Formater f = this.getFormater();
	                        // Without a Formater the value is formatted by FormaterUtil using the
	                        // format pattern. With one, decorate is tried, and if it throws, the
	                        // warning is logged and the original value is shown.
	                        if(f ==null){
		                    	viewValue = FormaterUtil.format(value, format);
	                        }else{
	                            Object dvalue = value == null ? (defaultValue != null ? defaultValue : parent.getConfig().getNullToken())  : value;
	                            try{
	                            	dvalue = f.decorate(value);
	                            }catch(Exception e){
	                            	LOG.warn("格式出错："+e.getMessage()+"\n使用原始值："+value, e);
	                            }
	                            viewValue = dvalue ==null?(defaultValue != null ? defaultValue : parent.getConfig().getNullToken()):dvalue.toString();
	                        }
	                        
	                        String length = this.getLength();
	                        // The limit is raised by 3 before abbreviating, because
	                        // StringUtils.abbreviate counts its "..." suffix. With length "10" a
	                        // long value keeps its first 10 characters plus "...", 13 in all. A
	                        // non-numeric length disables truncation.
	                        if(StringUtils.isNumeric(length)){
	                        	try{
	                        		int len = Integer.parseInt(length)+3;
	                        		viewValue = StringUtils.abbreviate(viewValue, len);
	                        	}catch(Exception e){
	                        		
	                        	}
	                        }
		                    sb.append(viewValue);
	                    } else {
	                    	// defaultValue starts as "", so the configured null token is used only
	                    	// after setDefault(null).
	                    	sb.append(defaultValue != null ? defaultValue: parent.getConfig().getNullToken());
	                    }
	                }
	            } catch (Exception e) {
	                try {
	                    Object bean = pageContext.getAttribute(parentRowTag.getBeanName());
	                    LOG.warn("属性获取错误！ [" + bean + "]'s : " + property, e);
	                } catch (Exception e1) {
	                }
	            	sb.append(defaultValue != null ? defaultValue: parent.getConfig().getNullToken());
	            }
        	}

        }

        sb.append(parentRowTag.getDisplayProvider().getCellPostProcess());

        JspUtils.write(pageContext, sb.toString());
        this.getCellAttributes().reset();
        // reset the tag attributes
        setAttributes(null);
        setTitle(null);
        setProperty(null);
        setSortable(null);
        setFormat(null);
        setFormater(null);
        setSum(null);
        setTitleKey(null);

        return SKIP_BODY;
    }



    /**
     * 从对象中获取属性值
     */
    private Object getValue(Object bean, String property) {
        // Lookup order matches the checkbox column: bean property, then OGNL expression, each
        // retried upper- and lower-case only while the result is still null. Exceptions are
        // swallowed and null means unresolved.
        Object value = null;
        OgnlUtil ognlUtil = new OgnlUtil();

        try {
            value = PropertyUtils.getProperty(bean, property);
        } catch (Exception e) {
            try {
                value = Ognl.getValue(ognlUtil.compile(property), bean);
            } catch (Exception e2) {
            }
        }

        if (value == null) {
            try {
                value = PropertyUtils.getProperty(bean, property.toUpperCase());
            } catch (Exception e) {
                try {
                    value = Ognl.getValue(ognlUtil.compile(property.toUpperCase()), bean);
                } catch (Exception e2) {
                }
            }
        }

        if (value == null) {
            try {
                value = PropertyUtils.getProperty(bean, property.toLowerCase());
            } catch (Exception e) {
                try {
                    value = Ognl.getValue(ognlUtil.compile(property.toLowerCase()), bean);
                } catch (Exception e2) {
                }
            }
        }
        return value;
    }

    /**
     * @param value the sortable to set
     */
    @Override
    public void setSortable(String value) {
        // Only "asc" and "desc" set defaultSort; any other value leaves it as it was.
        if ("asc".equals(value)) {
        	defaultSort = ValueListInfo.ASCENDING;
        } else if ("desc".equals(value)) {
        	defaultSort = ValueListInfo.DESCENDING;
        }
    }



    /**
     * @param property the property to set
     */
    @Override
    public void setProperty(String property) {
        this.property = property;
    }


    /**
     * @param title the title to set
     */
    @Override
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * @param format the format to set
     */
    @Override
    public void setFormat(String format) {
        this.format = format;
    }


    /**
     * @param sum the sum to set
     */
    @Override
    public void setSum(String sum) {
        this.sum = sum;
    }

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.BodyTagSupport#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException {
        // Leftover buffered body is cleared before the base start logic, so output from an earlier
        // evaluation isn't reused.
        if (bodyContent != null) {
        	bodyContent.clearBody();
        }
        return super.doStartTag();
    }


    /**
     * @param defaultValue the defaultValue to set
     */
    @Override
    public void setDefault(String defaultValue) {
        this.defaultValue = defaultValue;
    }



    /**
     * @param titleKey the titleKey to set
     */
    @Override
    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }


	public Formater getFormater() {
		return formater;
	}


	/**
	 * Called by a nested FormatTag at its end, which comes before this tag's doEndTag reads the
	 * Formater.
	 */
	public void setFormater(Formater formater) {
		this.formater = formater;
	}


	public String getLength() {
		return length;
	}


	public void setLength(String length) {
		this.length = length;
	}



}
