/*
 * Resolves optional placeholders written as start token, key, colon, text, end token, such as
 * /~name:abc~/. When the model contains the key, the placeholder becomes its own text after the
 * colon, giving abc. Otherwise it becomes nullValue. Map values themselves are never inserted.
 */
package net.quatenex.cnet3.framework.web.datatable.util;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.alnelix.vlh.adapter.util.TextManipulator;

import org.apache.commons.lang.StringUtils;

/**
 * Description ：<br>
 * 只下掉未定义的占位符，并不处理。<br>
 */
public class FilterTextManipulator implements TextManipulator {
	private String startToken="/~";
	private String endToken="~/";
	private String nullValue="";
	private String makePattern(){
		// Group 1 is the key, made of word characters. Group 2 is the text after the colon, which
		// may not contain ~ or /. The tokens go into the regex unescaped.
		return new StringBuffer().append(startToken).append("(\\w+):([^~/]*)").append(endToken).toString();		
	}

	public StringBuffer manipulate(StringBuffer text, Map model) {
		return filter(text,makePattern(),model,nullValue);
	}

	private static StringBuffer filter(
			StringBuffer input, String pattern, Map inputMap,String defaultValue) {
		// A null model leaves the text untouched, while an empty model strips every placeholder.
		if(inputMap==null) return input;
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(input);
		String temp = input.toString(); //所有的处理都在temp中完成
		while (m.find()) {
			String placeholder = m.group(0);
			String key = m.group(1);
			if (inputMap.containsKey(key)) {
				temp = StringUtils.replace(temp, placeholder, m.group(2));
			} else {
				temp = StringUtils.replace(temp, placeholder, defaultValue);
			}
		}
		// Overwrites the caller's buffer in place and returns that same instance.
		input.delete(0, input.length()).append(temp);
		return input;
	}


	public void setEndToken(String endToken) {
		this.endToken = endToken;
	}
	public void setStartToken(String startToken) {
		this.startToken = startToken;
	}
}
