/*
 * Converts text to and from "[U+hex]" tokens. emoji2string encodes every character, joining
 * surrogate pairs into one code point. string2emoji turns tokens back into characters and copies
 * other text unchanged. getStringList does the same but splits the result into a list of single
 * displayable units.
 */
package com.sysalor.common.util;

import java.util.ArrayList;
import java.util.List;

public class EmojiUtil {
	public static boolean isUnicodeEmoji(String character){
		return character.startsWith("[U+") && character.endsWith("]");
	}
	
	public static String emoji2string(String content) {
		if(content == null){
			return content;
		}
		char[] chars = content.toCharArray();
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < chars.length; i++) {
			// A high surrogate is skipped here and handled together with the low surrogate that
			// follows it. Unpaired surrogates are dropped from the output.
			if(Character.isHighSurrogate(chars[i])){
				continue;
			} else if (Character.isLowSurrogate(chars[i])) {
				if(i > 0 && Character.isSurrogatePair(chars[i-1], chars[i])){
					int codePoint=Character.toCodePoint(chars[i-1], chars[i]);
					
					sb.append("[U+"+Integer.toHexString(codePoint)+"]");

				} else {
					continue;
				}
			} else {
				// Ordinary characters are encoded as well, so "a" becomes "[U+61]" and the output
				// holds only tokens.
				sb.append("[U+"+Integer.toHexString(chars[i])+"]");
			}
		}
		
		return sb.toString();
	}
	
	public static List<String> getStringList(String string) {
		List<String> stringList = new ArrayList<String>();
        while (string.length() > 0) {
        	// With no complete "[U+...]" token left, the rest is split into single chars. A
        	// surrogate pair outside a token would therefore be split into two entries.
        	if(string.indexOf("[U+") == -1 || string.indexOf("]", string.indexOf("[U+")) == -1){
        		for (int i = 0; i < string.length(); i++) {
        			stringList.add(String.valueOf(string.charAt(i)));
				}
        		break;
        	}
        	int end = string.indexOf("]", string.indexOf("[U+"));
        	String str1 = string.substring(0,  string.indexOf("[U+"));
        	if(str1 != null || str1 != ""){
        		for (int i = 0; i < str1.length(); i++) {
        			stringList.add(String.valueOf(str1.charAt(i)));
				}
        	}
        	//add emoji
        	String str2 = string.substring(string.indexOf("[U+")+3, end);
        	try {
        		// A non-hex body or an out-of-range code point throws NumberFormatException or
        		// IllegalArgumentException, both caught below. In that case the raw token text is
        		// kept as a single entry.
        		char[] chars = Character.toChars(Integer.parseInt(str2, 16));
        		stringList.add(new String(chars));
        	} catch (IllegalArgumentException e) {
        		stringList.add(string.substring(string.indexOf("[U+"), end+1));
        	}
        	string = string.substring(end+1);
		}
        
        return stringList;
	}
	
	/**
	 * 字符串发--[U+1F604]  --->emoji编码--UTF-16格式----电脑应该显示表情
	 */
	public static String string2emoji(CharSequence lastString) {
		
		StringBuilder sb = new StringBuilder();
		String string = lastString.toString();
        // Each pass copies the text before the next token, decodes the token, and then continues
        // after its closing bracket. An invalid token is copied through unchanged.
        while (string.length() > 0) {
        	if(string.indexOf("[U+") == -1 || string.indexOf("]", string.indexOf("[U+")) == -1){
        		sb.append(string);
        		break;
        	}
        	int end = string.indexOf("]", string.indexOf("[U+"));
        	String str1 = string.substring(0,  string.indexOf("[U+"));
        	sb.append(str1);
        	//add emoji
        	String str2 = string.substring(string.indexOf("[U+")+3, end);
        	
        	try {
        		char[] chars = Character.toChars(Integer.parseInt(str2, 16));
        		sb.append(new String(chars));
        	} catch (IllegalArgumentException e) {
        		sb.append(string, string.indexOf("[U+"), end+1);
        	}
        	string = string.substring(end+1);
		}
        return sb.toString();
	}
}
