/*
 * Replaces bracketed keys such as [table] in a text buffer with the string form of the matching
 * model value, or with nullValue when the key is absent. Matching runs over the original text
 * while the replacements build a separate string. Inserted values are therefore never rescanned
 * for further keys.
 */
package net.quatenex.cnet3.framework.web.datatable.util;

import com.atlassian.util.profiling.UtilTimerStack;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.alnelix.vlh.adapter.util.TextManipulator;

import org.apache.commons.lang.StringUtils;

/**
 * Description ：<br>
 * 这个是Object类型的，直接toString<br>
 */
public class TokenReplaceTextManipulator implements TextManipulator {
	private char skipToken='\\';
	private String startToken="[";
	private String endToken="]";
	private String nullValue="";
	private String makePattern(){
		// By default this builds \[([^]]+)\]: each token is prefixed with a backslash so it
		// matches literally, and the key is any run of characters other than ].
		return new StringBuffer().append("\\").append(startToken).append("([^]]+)\\").append(endToken).append("").toString();
	}

	public StringBuffer manipulate(StringBuffer text, Map model) {
		return replace(text,makePattern(),model,nullValue);
	}

	public static StringBuffer replace(
			StringBuffer input, String pattern, Map inputMap,String defaultValue) {
		// A null model returns the input unchanged.
		if(inputMap==null) return input;
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(input);
		String temp = input.toString(); //所有的处理都在temp中完成
		while (m.find()) {
			String placeholder = m.group(0);
			String key = m.group(1);
			if (inputMap.containsKey(key)) {
				String value = String.valueOf(inputMap.get(key));
				// StringUtils.replace swaps every occurrence, so a repeated placeholder is handled
				// at its first match and later matches find nothing left to replace.
				temp = StringUtils.replace(temp, placeholder, value);
			} else {
				temp = StringUtils.replace(temp, placeholder, defaultValue);
			}
		}
		input.delete(0, input.length()).append(temp);
		return input;
	}
	
	/**
	 * Times two sample calls. "[sql]" becomes the mapped query with its brackets left as they are.
	 * The query text becomes "select * from mytable where name like ''" because "2004" is not a
	 * key, only "2004s".
	 */
	public static void main(String[] args)
	{
		TokenReplaceTextManipulator trtm = new TokenReplaceTextManipulator();
		Map map = new HashMap();
		String sql = "select * from [table] where name like '[2004]'" ;
		map.put("sql", "select * from [table] where name like '[2004]'");
		map.put("table", "mytable");
		map.put("2004s", "2005");
		
		UtilTimerStack.setActive(true);
		map.get("sql").toString();
		UtilTimerStack.push("aaa");
		System.out.println(trtm.manipulate(new StringBuffer("[sql]"), map));
		UtilTimerStack.pop("aaa");
		UtilTimerStack.push("bbb");
		System.out.println(trtm.manipulate(new StringBuffer("select * from [table] where name like '[2004]'"), map));
		UtilTimerStack.pop("bbb");
	}

	public void setEndToken(String endToken) {
		this.endToken = endToken;
	}
	public void setStartToken(String startToken) {
		this.startToken = startToken;
	}

	public void setNullValue(String nullValue) {
		this.nullValue = nullValue;
	}
}
