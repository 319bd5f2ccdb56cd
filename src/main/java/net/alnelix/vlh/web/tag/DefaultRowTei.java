/*
 * Tells the JSP container to declare a new Object variable, named by the bean attribute, visible
 * only inside the row tag's body.
 */
package net.alnelix.vlh.web.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * Declares the row's "bean" attribute as a scripting variable inside the row tag.
 */
public class DefaultRowTei extends TagExtraInfo {

    public VariableInfo[] getVariableInfo(TagData data) {
        return new VariableInfo[] {new VariableInfo(data.getAttributeString("bean"),
                "java.lang.Object", true, VariableInfo.NESTED)};
    }
}
