/*
 * Startup hook: init logs that base data and scheduled tasks are loading, then calls loadBaseData,
 * which in turn calls initDBTypes.
 */
package com.weltedex.utils.init;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class InitReve {

	private static final Logger log = LogManager.getLogger(InitReve.class);

	private ScheduledExecutorService timer = Executors.newScheduledThreadPool(1);

	/**
	 * 系统加载信息
	 */
	public void init() {
		log.info("开始加载系统基础数据......");
		log.info("开始启动系统的定时任务......");
		// 加载系统中的基础数据
		loadBaseData();
	}

	/**
	 * 启动系统的定时任务
	 */
	private void startSysTask() {
	}

	/**
	 * 加载系统中的一些静态数据
	 */
	private void loadBaseData() {
		// Database types count as base data, so init reaches them only through this call.
		initDBTypes();
	}

	/**
	 * 加载数据库类型
	 */
	private void initDBTypes(){
	}
}
