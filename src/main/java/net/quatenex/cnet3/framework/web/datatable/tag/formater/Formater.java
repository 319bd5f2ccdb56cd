/*
 * Contract for pluggable cell formatters: configured through name/value attributes, then applied
 * to values.
 */
package net.quatenex.cnet3.framework.web.datatable.tag.formater;

import javax.servlet.jsp.JspException;

public interface Formater {
	public abstract void setAttribute(Object name, Object value);
	public abstract Object decorate(Object value) throws JspException;
}
