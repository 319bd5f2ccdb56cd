/*
 * Returns each page just as the query produced it, wrapped read-only so callers cannot change the
 * list.
 */
package net.quatenex.cnet3.framework.web.datatable.hibernate;

import java.util.Collections;
import java.util.List;

public class DefaultDataAdapter extends AbstractDataAdapter
{

    @Override
    protected List processResults(List originResults)
    {
        return Collections.unmodifiableList(originResults);
    }

}
