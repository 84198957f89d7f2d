/*
 * Static device helpers, mostly reading Linux sysfs and procfs text files: storage, CPU core
 * count, frequencies and name, total RAM and GPU frequency, plus Base64 and logging wrappers. Most
 * read errors become a fallback value: getNumCores falls back to 1, getCpuName to null, and the
 * numeric readers to 0.
 */
package com.welnefen.framework;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public class Utils {
	private static String TAG = "cocos2dx-utils";

	/**
	 * Logs at verbose level under TAG and skips null or empty messages.
	 */
	public static void LogE(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}

		Log.v(TAG, msg);
	}

	/**
	 * Decoded bytes become a String in the platform default charset. Base64.DEFAULT accepts input
	 * with line breaks.
	 */
	public static String base64Decode(String base) {
		byte[] input = Base64.decode(base, Base64.DEFAULT);
		return new String(input);
	}

	
	/**
	 * With Base64.DEFAULT the output is wrapped with newlines, including a trailing one.
	 */
	public static String base64Encode(String base) {
		return Base64.encodeToString(base.getBytes(), Base64.DEFAULT);
	}

	
	/**
	 * Free space on the data partition in KB. Example: 1000 available blocks of 4096 bytes gives
	 * 4096000 / 1024 = 4000.
	 */
	public static long getAvailableROMemory(){

		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSizeLong();
		long availableBlocks = stat.getAvailableBlocksLong();
		long availableKb = availableBlocks * blockSize/1024;
		Log.i("memory",availableKb+"\t");
		return availableKb;
		}

	/**
	 * Reads the maximum frequency of core i, in the units the file uses. Returns 0 when the file
	 * is missing or unreadable.
	 */
	public static int  getCoreCpuFreq(int i){
		try {
			FileReader fileReader = new FileReader("/sys/devices/system/cpu/cpu"+i+"/cpufreq/cpuinfo_max_freq");
			BufferedReader reader = new BufferedReader(fileReader);
			String line = reader.readLine().trim();
			reader.close();
			return Integer.parseInt(line);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return 0;
	}

	public static int getCurCpuFreq(){
		try {
			FileReader fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
			BufferedReader reader = new BufferedReader(fileReader);
			String line = reader.readLine().trim();
			reader.close();
			return Integer.parseInt(line);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return  0;
	}

	/**
	 * The regex matches only "cpu" plus exactly one digit, so only entries cpu0 to cpu9 are
	 * counted. Any exception, such as listFiles returning null, yields 1.
	 */
	public static int getNumCores() {

		class CpuFilter implements FileFilter{
			@Override
			public boolean accept(File pathname) {
				if (Pattern.matches("cpu[0-9]", pathname.getName())){
					return true;
				}
				return false;
			}
		}

		try{
			File dir = new File("/sys/devices/system/cpu/");
			File[] files = dir.listFiles(new CpuFilter());
			return files.length;
		} catch (Exception e){
			e.printStackTrace();
			return 1;
		}
	}

	/**
	 * The first line of /proc/meminfo looks like "MemTotal: 3842000 kB". Splitting on whitespace
	 * puts the number at index 1, so the result is in KB.
	 */
	public static int getTotalRAMemory(){
		final int FILE_READ_BUFFER_SIZE = 8 * 1024;
		try
		{
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(fileReader, FILE_READ_BUFFER_SIZE);
			String firstLine = reader.readLine();
			String[] fields = firstLine.split("\\s+");
			int totalKb = Integer.parseInt(fields[1]);
			reader.close();
			return  totalKb;
		}catch (IOException e){
			return 0;
		}
	}

	/**
	 * Takes the text after the colon and whitespace on the first line containing "Hardware". The
	 * result is an empty string when neither key appears and null on an IO error.
	 */
	public static String getCpuName(){
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");		
			BufferedReader text = new BufferedReader(fr);
			 	 
			String line;
			String[] fields;
			String detailLine = "";
			
			while((line=text.readLine()) != null) {
			     if(line.indexOf("Hardware") < 0)
			     {
			             continue;
			     } else {
			    	 fields =line.split(":\\s+", 2);
			    	 detailLine = fields[1];
			    	 break;
			     }
			}
			text.close();
			
			// fall back to the "model name" entry when no "Hardware" line exists
			if(detailLine == "")  {
				text = new BufferedReader(new FileReader("/proc/cpuinfo"));
				while((line=text.readLine()) != null) {
				     if(line.indexOf("model name") < 0)
				     {
				             continue;
				     } else {
				    	 fields =line.split(":\\s+", 2);
				    	 detailLine = fields[1];
				    	 break;
				     }
				}
				text.close();
			}
			
			return detailLine;				
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getCpuScore(){
		return 0;
	}
	
	/**
	 * Highest maximum frequency over cores 0 to cpuNum-1. Unreadable cores count as 0, and cpuNum
	 * of 0 or less returns 0.
	 */
	public static int getMaxCpuFreq (int cpuNum) {
		int maxFreq = 0;

		for(int i = 0; i < cpuNum; i++){
			int freq = getCoreCpuFreq(i);
			if (freq > maxFreq){
				maxFreq = freq;
			}
		}
		
		return maxFreq;
	}
	
	/**
	 * Parses the first whitespace-separated token of the line. Stays 0 when the file is missing or
	 * empty.
	 */
	public static int getGpuFreq(){
		int gpuFreq = 0;
         					
		 try {
			 FileReader gpuFreqFileReader = new FileReader("/d/ged/hal/current_freqency");
			 BufferedReader gpuFreqBufferRead = new BufferedReader(gpuFreqFileReader);  
			 String line = gpuFreqBufferRead.readLine();
			 if (line != null) {
				String[] fields = line.split("\\s+");
				gpuFreq= Integer.parseInt(fields[0]);			 
			 }								
			 gpuFreqBufferRead.close();
		 }catch (IOException e){

		 }
		 return gpuFreq;
	     }  
	
	public static Integer getGpuInfo(){
		return 1;
	}
}
