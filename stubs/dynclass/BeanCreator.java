/*
 * Stand-in for the outside dynclass library, which no registry serves: only the member this
 * project calls, handing on to commons-beanutils.
 */
package dynclass;

import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

public final class BeanCreator {

    private BeanCreator() {
    }

    /**
     * @return a DynaBean whose properties are the map's keys, in the map's order, holding its
     *         values
     */
    public static Object createBeanFromMap(Map map) throws Exception {
        DynaProperty[] properties = new DynaProperty[map.size()];
        int i = 0;
        for (Iterator iter = map.keySet().iterator(); iter.hasNext();) {
            properties[i++] = new DynaProperty(String.valueOf(iter.next()), Object.class);
        }
        DynaBean bean = new BasicDynaClass("dynclass", BasicDynaBean.class, properties).newInstance();
        for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
            Map.Entry e = (Map.Entry) iter.next();
            bean.set(String.valueOf(e.getKey()), e.getValue());
        }
        return bean;
    }
}
