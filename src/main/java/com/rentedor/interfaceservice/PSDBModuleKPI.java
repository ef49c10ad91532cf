/*
 * Reports KPI data for the DB interface module. Each refresh(seconds) call reads the cumulative MT
 * count from the StandardCountService and turns the change since the previous call into a
 * per-second submit speed. It then stores that speed with the module id and status in a reused
 * map, which getJsonResult serialises. Each refresh also calls saveClear, which clears the daily
 * counters when the calendar day changes and persists the counters at most once per
 * saveIntervalSeconds. setModule and setCountService must be called before the first refresh.
 */
package com.rentedor.interfaceservice;

import com.lxt2.base.IKPI;
import com.lxt2.base.command.CommandView;
import com.lxt2.framework.base.IModule;
import com.lxt2.proxyservice.statistic.StandardCountService;
import com.techcenter.util.JsonUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DB接口服务模块KPI监控
 *
 */
public class PSDBModuleKPI implements IKPI {
	
	private static final Logger logger=LoggerFactory.getLogger(PSDBModuleKPI.class);
	
	/**
	 * Day key used to detect a change of date, for example "20240101" versus "20240102".
	 */
	private static final DateFormat df=new SimpleDateFormat("yyyyMMdd");

	private IModule module;
	private StandardCountService countService;
	private int saveIntervalSeconds=30;
	
	/**
	 * Cumulative MT count seen at the previous refresh. It starts at 0, so the first speed covers
	 * everything counted so far.
	 */
	private int mtCountLast=0;
	private long lastSaveTime=System.currentTimeMillis();
	private String dateSaveStr=df.format(new Date());
	
	private Map<String, Object> kpiMap = new LinkedHashMap<String, Object>();
	public int getId() {
		return 2;
	}
	
	/**
	 * Runs only from refresh, so both the day rollover and the save interval are checked only as
	 * often as refresh is called.
	 */
	private void saveClear(){
		String todayStr=df.format(new Date());
		if (!todayStr.equals(dateSaveStr))
		{
			if (logger.isDebugEnabled()) logger.debug("接口服务日统计数据清理");
			countService.dayClear();
			dateSaveStr=todayStr;
		}
		long current=System.currentTimeMillis();
		// The interval is converted to milliseconds. With the default of 30 it saves once at least
		// 30000 ms have passed since the last save.
		if (current-lastSaveTime>=saveIntervalSeconds*1000)
		{
			if (logger.isDebugEnabled()) logger.debug("接口服务统计数据保存到属性文件");
			countService.dataSave();
			lastSaveTime=current;
		}
	}

	public void refresh(int seconds) {
		
		int mtCount=this.countService.getMtCount();
		// Integer division truncates. For example, a count of 1500 after 1200 with seconds=30
		// gives 10 per second. A seconds value of 0 throws ArithmeticException before the map is
		// updated.
		int mtCountSpeed=(mtCount-this.mtCountLast)/seconds;
		this.mtCountLast=mtCount;
		
		// The same LinkedHashMap is overwritten on each refresh, so the keys stay in insertion
		// order and getKpiMap always returns the latest values.
		kpiMap.put(CommandView.MODULE_ID.getKey(), module.getId());
		kpiMap.put(CommandView.MODULE_STATUS.getKey(), module.getStatus());
		kpiMap.put(CommandView.SUBMIT_SPEED.getKey(), mtCountSpeed);
		
		saveClear();
	}

	public Map<String, Object> getKpiMap() {
		return kpiMap;
	}
	
	public String getJsonResult() {
		return JsonUtil.convert2Json(getKpiMap());
	}
	public void setModule(IModule module) {
		this.module = module;
	}

	public void setCountService(StandardCountService countService) {
		this.countService = countService;
	}

	public void setSaveIntervalSeconds(int saveIntervalSeconds) {
		this.saveIntervalSeconds = saveIntervalSeconds;
	}
	
}
