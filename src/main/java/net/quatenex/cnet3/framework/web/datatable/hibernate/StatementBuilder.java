/*
 * Turns an HQL template containing markers into a Hibernate Query. generate first checks that the
 * marker pairs balance. It then passes the text through a fixed chain of text manipulators, which
 * use the filter map to resolve filter and token sections. Each remaining {key} is rewritten as
 * the named parameter :key, and the filter's value is bound to it. Any leftover marker character
 * causes rejection before Hibernate parses the text.
 */
package net.quatenex.cnet3.framework.web.datatable.hibernate;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.alnelix.vlh.adapter.util.TextManipulator;
import net.quatenex.cnet3.framework.web.datatable.util.FilterTextManipulator;
import net.quatenex.cnet3.framework.web.datatable.util.TokenReplaceTextManipulator;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class StatementBuilder


{

    /**
     * When true, generate prints the final text and returns null instead of creating a Query.
     */
    private static boolean DEBUG = false;
    protected Log log = LogFactory.getLog(this.getClass());
	/**
	 * 依次对hsql进行处理的TextManipulator列表
	 */
    private List textManipulators;

    /**
     * Package-private, so only classes in this package, such as the adapter, create builders.
     */
    StatementBuilder()
    {}

    /**
     * Returns an error message, or null when the text passes; only counts are compared, so the
     * order of opening and closing marks is not checked. Example: one "/~~/" pair with no ":"
     * anywhere fails the second check.
     */
    private static String validateHsql(String hsql)
    {
    	int sa = StringUtils.countMatches(hsql, "/~");
    	int ea = StringUtils.countMatches(hsql, "~/");
    	if( sa != ea ) return "\"/~\"与\"~/\"数目不匹配！";
    	if( sa > 0 && ! StringUtils.contains( hsql, ":" ) ) return "存在\"/~~/\", 需要在条件变量后加\":\"";
    	
    	int sb = StringUtils.countMatches(hsql, "{");
    	int eb = StringUtils.countMatches(hsql, "}");
    	if( sb != eb ) return "\"{}\"必须成对";
    	
    	int sc = StringUtils.countMatches(hsql, "[");
    	int ec = StringUtils.countMatches(hsql, "]");
    	if( sc != ec ) return "\"[]\"必须成对";
    	
    	return null;
    }
    /**
     * 根据hsql模板和查询条件生成Query。
     * 
     * @param session
     * @param hsql
     * @param whereClause
     * @return Query
     * @throws HibernateException
     */
    public Query generate(Session session, StringBuffer hsql, Map whereClause) throws HibernateException
    {
    	// 检查hsql语句中的掩码是否成对，如"/~~/","[]","{}"等等。
    	String msg = validateHsql( hsql.toString() );
    	if( msg != null ) {
    		throw new HibernateException( "\n---分页HSQL语句错误---\nhsql: \n" + hsql + "\n错误：\n" + msg );
    	}

        Iterator iter = null;
        if( whereClause == null) {
        	// A missing filter map is treated as empty, so any {key} left after the manipulators
        	// fails the missing-property check.
        	whereClause = Collections.EMPTY_MAP;
        }
        // 将处理动态条件的过程剥离到TextManipulator中。
        
        if ( null == this.textManipulators )
        {
        	// Built once per builder; the filter manipulator comes first, so token replacement
        	// sees text that filter handling has already rewritten.
        	this.textManipulators = new LinkedList();
			this.textManipulators.add( new FilterTextManipulator() );
			// 动态Token替换
			this.textManipulators.add( new TokenReplaceTextManipulator() );
        }

        if (log.isDebugEnabled()) 
        {
        	StringBuffer sb = new StringBuffer();
        	sb.append("\nHibernate查询分页 - 查询语句\n[" + hsql + "]");
        	sb.append("\n---查询参数---");
    		for(iter = whereClause.entrySet().iterator(); iter.hasNext(); ) 
    		{
    			Map.Entry element = (Map.Entry)iter.next();
                sb.append( "\n参数: [key=\"" + element.getKey() + "\", value=\"" + element.getValue() +"\"]" );
            }
    		sb.append("\n------------");
    		log.debug( sb.toString() );
        }
        
        for( iter = this.textManipulators.iterator() ; iter.hasNext() ; )
        {
        	TextManipulator manipulator = (TextManipulator) iter.next();
        	// Every manipulator edits the same StringBuffer in place, so later ones see the
        	// earlier edits.
        	manipulator.manipulate( hsql , whereClause );
        }
        
        if (log.isDebugEnabled()) 
        {
        	log.debug("/~[]~/过滤：\n[" + hsql + "]");
        }
        
        Map arguments = new HashMap();

        int start, end;
        // Each pass rewrites the first remaining brace, so the loop ends once none remain.
        // Example: "where u.id = {uid}" with uid=5 becomes "where u.id = :uid", and 5 is recorded
        // under uid.
        while ( (start = hsql.toString().indexOf('{'))>=0)   //动态SQL中的{}格式，在hsql中替换为命名参数 :
        {
        	end = hsql.toString().indexOf('}',start);
        	String key = hsql.substring(start+1,end);
        	Object value = whereClause.get(key);
        	if (value==null)
        	{
        		// Every {key} needs a non-null filter entry; a missing or null value stops
        		// generation here.
        		throw new NullPointerException("Property '" + key + "' was not provided.");
        	} 
        	else 
        	{
        		if(log.isDebugEnabled())
        		{
        			log.debug("Hibernate查询分页：{}形式-动态参数查询条件 [key=" + key + ", value=" + value +"]");
        		}
        		// A key used several times maps to one entry, so the parameter is bound once and
        		// covers every occurrence.
        		arguments.put(key, value);
        		
        		hsql.replace( start , end+1, ":"+key);
        		end -= key.length() + 2;
        	}
        }

        if(log.isDebugEnabled())
        {
        	log.debug("Hibernate查询分页：{}过滤后hsql: " + hsql.toString());
        }
        
        // containsNone tests single characters, so any remaining '/', '~', '[', ']', '{' or '}'
        // rejects the statement, including a slash used for division or inside a literal.
        if ( false == StringUtils.containsNone( hsql.toString() , "/~/[]{}" ) ) {
        	throw new HibernateException( "Hibernate查询分页：生成的hsql语句包含非法字符\"/~/[]{}\"，请检查!\n查询hsql语句为: \"" + hsql.toString() + "\"" );
        }

        if( DEBUG ) {
        	System.out.println( hsql );
        	return null;
        }
        
        Query query = null;
        try
        {
            query = session.createQuery(hsql.toString());
        }
        catch (HibernateException e)
        {
            // Wraps the parse error so that the message includes the final rewritten text.
            throw new HibernateException("HSQL Error: "+hsql, e);
        }
        
        Object value;
        for (Iterator names = arguments.keySet().iterator(); names.hasNext();)
        {
            String element = (String) names.next();
            value = arguments.get(element);
            // List values are bound as parameter lists, for use in clauses such as "in (:key)";
            // other values are bound as single parameters.
            if (value instanceof List)
            {
                query.setParameterList(element, ((List) value).toArray());
            }
            else
            {
            	query.setParameter(element, value);
            }
        }
        return query;
    }

	public static void main(String[] args)
	{
	}

}
