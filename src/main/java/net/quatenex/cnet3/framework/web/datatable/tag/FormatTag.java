/*
 * Attaches a named Formater to the enclosing ColumnTag. doStartTag loads the formater by name and
 * fails at once if none comes back. The buffered body lets nested tags add cell attributes, which
 * doEndTag copies into the formater before passing it to the parent column.
 */
package net.quatenex.cnet3.framework.web.datatable.tag;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import net.alnelix.vlh.web.tag.ConfigurableTag;
import net.alnelix.vlh.web.tag.support.Attributeable;
import net.alnelix.vlh.web.util.JspUtils;
import net.quatenex.cnet3.framework.web.datatable.tag.formater.Formater;
import net.quatenex.cnet3.framework.web.datatable.tag.formater.FormaterUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Format标签，为所在列指定格式化类
 */
public class FormatTag extends ConfigurableTag implements Attributeable {

    protected static final Log LOG = LogFactory.getLog(FormatTag.class);

    protected Formater format;

    protected String name;

    /* (non-Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    @Override
    public int doStartTag() throws JspException {
    	format = FormaterUtil.loadFormater(getName());
    	if(format ==null)
    		throw new JspException("Format类获取错误，请检查错误日志！");
        // Buffered body evaluation lets nested tags run and record attributes before doEndTag.
        return BodyTag.EVAL_BODY_BUFFERED;
    }

    @Override
    public int doEndTag() throws JspException {

        if(format !=null){
	        ColumnTag parent = (ColumnTag) JspUtils.getParent(this, ColumnTag.class);

	        Iterator iter = getCellAttributes().getMap().entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry e = (Map.Entry) iter.next();
				format.setAttribute(e.getKey(),e.getValue());
				if (LOG.isDebugEnabled()) {
					LOG.debug("\n格式类："+this.getName()+"\n属性："+"key="+e.getKey()+", value="+e.getValue());
				}
			}
			// This runs before the parent ColumnTag's doEndTag, which uses the formater and then
			// clears it.
			parent.setFormater(format);
        }

        return BodyTag.SKIP_BODY;
    }


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
