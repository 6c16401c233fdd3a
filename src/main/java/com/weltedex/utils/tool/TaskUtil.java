/*
 * Builds schedule strings for jobs. getFreq joins the checked values with commas and appends a bar
 * and the date part, so {"1","3"} with "10:00" gives "1,3|10:00". createCron splits the job's
 * frequency string in the format its type expects, passes the parts to ELTool and stores the
 * result with setCron.
 */
package com.weltedex.utils.tool;

import com.weltedex.common.tool.jobtool.ELTool;
import com.weltedex.entity.jobs.JobSchedule;

public class TaskUtil {

	/**
	 * 生成freq
	 * @param freqCheck
	 * @param freqDate
	 * @return
	 */
	public static String getFreq(String[] freqCheck, String freqDate){
		String freqStr = "";
		int i=1;
		for(String freq : freqCheck){
			// Only the last value gets no comma, and an empty array yields just the bar and the
			// date.
			if(i == freqCheck.length){
				freqStr +=freq;
				
			}else{
				freqStr +=freq + ",";
			}
			i++;
		}
		return freqStr+"|"+freqDate;
	}

	/**
	 * 生成cron
	 * @param task
	 */
	public static void createCron(JobSchedule task){
		
		String year ="";
		String months ="";
		String days ="";
		String week ="";
		String times ="";
		String second ="";
		String minute ="";
		String hour ="";
		String Cron = "";
		
		ELTool elTool = new ELTool();
		// Type values outside 0 to 5 leave the cron unset here.
		switch (Integer.parseInt(task.getFreqType())) {
		case 0:
			second = task.getFreq();
			Cron = elTool.sec(second);
			task.setCron(Cron);
			break;
		case 1:
			minute = task.getFreq();
			Cron = elTool.cent(minute);
			task.setCron(Cron);
			break;
		case 2:
			hour = task.getFreq();
			Cron = elTool.time(hour);
			task.setCron(Cron);
			break;
		case 3:
			String time[]=task.getFreq().split(":");
			// With fewer than three parts, such as "08:30", the daily job runs at 00:00:00.
			if(time == null || time.length<=2){
				hour= "00";
				minute = "00";
				second = "00";
			}else{
				hour = task.getFreq().split(":")[0];
				minute = task.getFreq().split(":")[1];
				second = task.getFreq().split(":")[2];
			}
			
			Cron = elTool.day(hour, minute, second);
			task.setCron(Cron);
			break;
		case 4:

			week = task.getFreq().split("\\|")[0];
			times = task.getFreq().split("\\|")[1];
			Cron = elTool.week(week, times);
			task.setCron(Cron);
			break;
		case 5:
			months = task.getFreq().split("\\|")[0];

			// Monthly freq reads "months|days times", so a tail of "15 08:00:00" gives days "15"
			// and times "08:00:00".
			days = task.getFreq().split("\\|")[1].split(" ")[0];
			times = task.getFreq().split("\\|")[1].split(" ")[1];
			months= ELTool.removeYue(months);
			
			Cron = elTool.month(months, days, times);
			task.setCron(Cron);
			break;
		default:
			break;
		}
		
	}
	
	
}
