/*
 * Row tag variant whose iteration step consumes no row, leaving the list whole for the data rows
 * that follow.
 */
package net.alnelix.vlh.web.tag;

import javax.servlet.jsp.JspException;

/**
 * Evaluates its column tags once, without taking a row from the list, so that they register the
 * columns of a header row; the header shows when the list is empty too.
 */
public class DefaultHeaderTag extends DefaultRowTag {

    protected int processIteration() throws JspException {
        return EVAL_BODY_BUFFERED;
    }
}
