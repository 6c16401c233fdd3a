/*
 * Formats a byte count as a readable size using binary units (1 KB = 1024 B), choosing the largest
 * unit that keeps the value at or above one.
 */
package com.weltedex.utils.db;

import java.text.DecimalFormat;

public class Utils {
	
	
	    /**
	     * Each limit is 1024 times the previous one; the L suffix keeps the products in long
	     * arithmetic so the TB value does not overflow int.
	     */
	    private static final long KB = 1024L;  
	  
	    private static final long MB = 1024L * 1024;  
	  
	    private static final long GB = 1024L * 1024 * 1024;  
	  
	    private static final long TB = 1024L * 1024 * 1024 * 1024;  

	    private static final String UNIT_B="B";
	    private static final String UNIT_KB="KB";
	    private static final String UNIT_MB="MB";
	    private static final String UNIT_GB="GB";
	    private static final String UNIT_TB="TB";
	    /**
	     * Sizes from 1 KB up get one decimal, e.g. 1536 gives 1536/1024 = "1.5 KB" and 5 MB gives
	     * "5.0 MB".
	     */
	    public static String getFileUnit(Double fileSize){
	    	String unit="";
	    	double  result = 0;
	    	int result1=0;
	    	
	    	// Bytes are shown as a whole number with the fraction dropped, e.g. 1023.7 gives "1023
	    	// B".
	    	if(fileSize<KB){
	    	  unit=UNIT_B;
	    	  result1=fileSize.intValue();
	    	  return new DecimalFormat("#").format(result1) + " " + unit;	
	    	}else if(fileSize>=KB&&fileSize<MB){
	    		unit=UNIT_KB;
	    		result=((double)fileSize / KB);
	    	}else if(fileSize>=MB&&fileSize<GB){
	    		unit=UNIT_MB;
	    		result=((double)fileSize / MB);
	    	}else if(fileSize>=GB&&fileSize<TB){
	    		unit=UNIT_GB;
	    		result=((double)fileSize / GB);
	    	}else{
	    		unit=UNIT_TB;
	    		result=((double)fileSize / TB);
	    	}
	    	
	    
		     
	    	
			return new DecimalFormat("#.0").format(result) + " " + unit;	    	
	    }

}
