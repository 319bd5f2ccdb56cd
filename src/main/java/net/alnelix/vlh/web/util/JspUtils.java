/*
 * Static helpers for the tags: finding an enclosing tag or failing with a clear message, writing
 * to the current or enclosing output with IOException wrapped as JspException, rendering a map as
 * HTML attributes, and formatting numbers and dates by pattern.
 */
package net.alnelix.vlh.web.util;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Helpers shared by the tags: finding an enclosing tag, writing to the page, rendering attributes
 * and formatting values.
 */
public final class JspUtils {

    private JspUtils() {
    }

    /**
     * @return the nearest enclosing tag of the given class
     * @throws JspException when the tag is not nested in one
     */
    public static Tag getParent(Tag self, Class klass) throws JspException {
        // Walks up the tag parent chain, so the nearest match wins when tags of the class nest.
        Tag parent = TagSupport.findAncestorWithClass(self, klass);
        if (parent == null) {
            throw new JspException(self.getClass().getName() + " must be nested in a "
                    + klass.getName());
        }
        return parent;
    }

    /**
     * Writes to the current output, the body of the innermost buffering tag.
     */
    public static void write(PageContext pageContext, String text) throws JspException {
        write(pageContext.getOut(), text);
    }

    /**
     * Writes to the output that encloses the current body, so that a tag writes past its own
     * buffered body.
     */
    public static void writePrevious(PageContext pageContext, String text) throws JspException {
        JspWriter out = pageContext.getOut();
        // Inside a buffering tag the current writer is its BodyContent; its enclosing writer is
        // the output one level up.
        if (out instanceof BodyContent) {
            out = ((BodyContent) out).getEnclosingWriter();
        }
        write(out, text);
    }

    private static void write(JspWriter out, String text) throws JspException {
        try {
            out.write(text);
        } catch (IOException e) {
            // Only the exception's text is kept, not the exception itself.
            throw new JspException(e.toString());
        }
    }

    /**
     * @return each entry as ' key="value"'
     */
    public static String toAttributesString(Map attributes) {
        StringBuffer sb = new StringBuffer();
        for (Iterator iter = attributes.entrySet().iterator(); iter.hasNext();) {
            Map.Entry e = (Map.Entry) iter.next();
            // {class=odd} gives ' class="odd"' and an empty map gives ""; the order follows the
            // map's iteration.
            sb.append(' ').append(e.getKey()).append("=\"").append(e.getValue()).append('"');
        }
        return sb.toString();
    }

    /**
     * Formats a number with a DecimalFormat pattern or a date with a SimpleDateFormat pattern;
     * any other value, or no pattern, gives the value's text.
     */
    public static String format(Object value, String format) {
        if (format == null || format.length() == 0) {
            // Without a pattern, a null value gives "null".
            return String.valueOf(value);
        }
        if (value instanceof Number) {
            // A new formatter on each call: 1234.5 with "#,##0.00" gives "1,234.50" with
            // English-locale symbols.
            return new DecimalFormat(format).format(value);
        }
        if (value instanceof Date) {
            return new SimpleDateFormat(format).format(value);
        }
        // Strings fail both type checks, so "12" stays "12" whatever the pattern.
        return String.valueOf(value);
    }
}
