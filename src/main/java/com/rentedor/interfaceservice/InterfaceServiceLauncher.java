/*
 * Starts the interface service: system properties are filled from the settings file, and the
 * Spring context from applicationContext.xml supplies the module, the client-content review
 * queues, the periodic tasks, the KPI and the writers, which start() brings up in that order. All
 * periodic tasks and the KPI refresh share one scheduler thread. A shutdown hook stops the
 * scheduler first, then the module, the review queues, every message deal, every send-task writer
 * and the review record log.
 */
package com.rentedor.interfaceservice;

import com.lxt2.framework.base.BaseTask;
import com.lxt2.proxyservice.ICilentToexamineDaoLog;
import com.lxt2.proxyservice.filter.ISendTaskList;
import com.rentedor.interfaceservice.queue.ClientContentTblQueue;
import com.techcenter.msgqueue.SimpleMsgDeal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 启动DB接口服务模块：读取配置，装配applicationContext.xml，启动模块和审核队列，
 * 定时执行客户端内容导入、审核超时任务和KPI刷新，退出时停止所有部件。
 */
public class InterfaceServiceLauncher {

	private static final String SETTINGS = "interfaceservice.properties";

	public static void main(String[] args) throws Exception {
		start();
	}

	/**
	 * Loads the settings file into the system properties; a setting given with -Dname=value is kept.
	 */
	public static void loadSettings() throws IOException {
		Properties settings = new Properties();
		// The file must be on the classpath: getResourceAsStream gives null otherwise and
		// Properties.load then throws.
		try (InputStream in = InterfaceServiceLauncher.class.getClassLoader().getResourceAsStream(SETTINGS)) {
			settings.load(in);
		}
		for (String name : settings.stringPropertyNames()) {
			if (System.getProperty(name) == null) {
				System.setProperty(name, settings.getProperty(name));
			}
		}
	}

	public static ClassPathXmlApplicationContext start() throws Exception {
		loadSettings();
		final Logger logger = LoggerFactory.getLogger(InterfaceServiceLauncher.class);
		final ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("applicationContext.xml");
		final PSDbModule module = ctx.getBean(PSDbModule.class);
		final Collection<ClientContentTblQueue> reviewQueues = ctx.getBeansOfType(ClientContentTblQueue.class).values();
		// init comes before start, and the review queues are initialised only once the module has
		// started without error.
		module.init();
		try {
			module.start();
		} catch (Exception e) {
			// A queue that cannot start (its breakpoint file cannot be read) ends the program; the threads of the
			// parts already made would keep it running idle.
			logger.error("start failed: {}", e.getMessage());
			System.exit(1);
		}
		for (ClientContentTblQueue queue : reviewQueues) {
			queue.init();
		}

		// One thread runs every task and the KPI refresh, so they never overlap and a slow run
		// delays the others.
		final ScheduledExecutorService timer = Executors.newScheduledThreadPool(1);
		// The setting must exist, since Integer.getInteger gives null for a missing or non-numeric
		// value and unboxing it to int then throws.
		int taskInterval = Integer.getInteger("task.intervalSeconds");
		for (final BaseTask task : ctx.getBeansOfType(BaseTask.class).values()) {
			task.init();
			// Each run is caught here because an exception escaping a scheduled task cancels all
			// its later runs; with a fixed delay, the interval counts from the end of the previous
			// run.
			timer.scheduleWithFixedDelay(() -> {
				try {
					task.start();
				} catch (Exception e) {
					logger.error(task.getClass().getSimpleName() + " failed: " + e.getMessage(), e);
				}
			}, 0, taskInterval, TimeUnit.SECONDS);
		}
		final PSDBModuleKPI kpi = ctx.getBean(PSDBModuleKPI.class);
		final int kpiInterval = Integer.getInteger("kpi.intervalSeconds");
		// The first refresh comes after one full interval; the interval is passed in so the counts
		// since the last refresh become a per-second speed, e.g. 95 sent in 10 s gives 9.
		timer.scheduleAtFixedRate(() -> {
			kpi.refresh(kpiInterval);
			logger.info("KPI: {}", kpi.getJsonResult());
		}, kpiInterval, kpiInterval, TimeUnit.SECONDS);

		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			timer.shutdown();
			try {
				module.stop();
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
			for (ClientContentTblQueue queue : reviewQueues) {
				queue.close();
			}
			// Closing a queue only stops its receiving thread, so the deals are closed as a step
			// of their own.
			for (SimpleMsgDeal<?> deal : ctx.getBeansOfType(SimpleMsgDeal.class).values()) {
				deal.close();
			}
			for (ISendTaskList writer : ctx.getBeansOfType(ISendTaskList.class).values()) {
				writer.stop();
			}
			ctx.getBean(ICilentToexamineDaoLog.class).stop();
		}));
		logger.info("DB接口服务模块已启动");
		return ctx;
	}
}
