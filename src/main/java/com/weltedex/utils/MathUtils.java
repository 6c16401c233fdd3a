/*
 * Small helpers that turn numbers into fixed-precision or percentage strings.
 */
package com.weltedex.utils;

import java.text.DecimalFormat;

public class MathUtils {
	public static void main(String[] args){
		long a = 140809771;
		long b = 10059200;
		DecimalFormat df2 = new DecimalFormat( "0.00");
		System.out.println(getPercentStr("0.66"));
	}
	/**
	 * Returns b divided by a with two decimals, e.g. a=200, b=50 gives "0.25".
	 */
	public static String getPercentage(long a,long b){
		DecimalFormat df2 = new DecimalFormat( "0.00");
		float percent = (float)b/a;
		return df2.format(percent);
	}

	//将小数字符串转换为百分比整数字符串
	public static String getPercentStr(String percent){
		float perFl =Float.parseFloat(percent);
		// Truncates rather than rounds, e.g. "0.666" becomes 66.6 and then "66".
		int num = (int)(perFl*100);
		return num+"";
	}
}
