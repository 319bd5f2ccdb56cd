package net.quatenex.cnet3.framework.web.datatable;

import java.util.Comparator;

import net.alnelix.vlh.ValueListInfo;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Orders beans by one property, nulls first; ValueListInfo.DESCENDING reverses the order.
 */
public class BeanComparator implements Comparator {

    private final String property;

    private final int direction;

    public BeanComparator(String property, int direction) {
        this.property = property;
        this.direction = direction;
    }

    public int compare(Object o1, Object o2) {
        Comparable v1 = (Comparable) value(o1);
        Comparable v2 = (Comparable) value(o2);
        int result;
        if (v1 == null) {
            result = v2 == null ? 0 : -1;
        } else {
            result = v2 == null ? 1 : v1.compareTo(v2);
        }
        return direction == ValueListInfo.DESCENDING.intValue() ? -result : result;
    }

    private Object value(Object bean) {
        try {
            return PropertyUtils.getProperty(bean, property);
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read property '" + property + "' of " + bean, e);
        }
    }
}
