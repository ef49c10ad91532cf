/*
 * Tests the module's start, stop and report handling and its KPI through the wired context. Counts
 * are added to StandardCountService as successful MT messages, and the saved counts are read back
 * from the count.file properties.
 */
package com.rentedor.interfaceservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lxt2.base.persist.Report;
import com.lxt2.base.persist.Submit;
import com.lxt2.proxyservice.statistic.MsgStatus;
import com.lxt2.proxyservice.statistic.MsgType;
import com.lxt2.proxyservice.statistic.StandardCountParam;
import com.lxt2.proxyservice.statistic.StandardCountService;

import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/** The module's start, stop and reports, and its KPI. */
public class ModuleKpiTest extends WiredTestBase {

	private Properties savedCounts() throws Exception {
		Properties saved = new Properties();
		try (FileReader in = new FileReader(System.getProperty("count.file"))) {
			saved.load(in);
		}
		return saved;
	}

	private void sent(int count) {
		bean(StandardCountService.class).addCount(new StandardCountParam(MsgType.MSG_MT, count, MsgStatus.STATUS_SUCCESS));
	}

	@Test
	public void moduleCountsAndDropsPushedReportsOnly() throws Exception {
		PSDbModule module = bean(PSDbModule.class);
		module.start();
		Report report = new Report();
		Submit submit = new Submit();
		// Both entities are counted on entry, but pushEntity keeps only the submit in the hub, and
		// the saved report count is 1.
		module.enterSubmit(report, true);
		module.enterSubmit(submit, true);
		module.pushEntity(report);
		module.pushEntity(submit);
		assertEquals(Arrays.asList(submit), module.getHub().getEntities());
		bean(StandardCountService.class).dataSave();
		assertEquals("1", savedCounts().getProperty("MSG_RPT.STATUS_SUCCESS"));
		module.stop();
		assertEquals("stopped", module.getStatus());
	}

	@Test
	public void kpiGivesModuleIdStatusAndSpeedAsJson() {
		sent(95);
		PSDBModuleKPI kpi = bean(PSDBModuleKPI.class);
		// 95 sent over a 10-second interval gives speed 9 by integer division; module id 2 and
		// status running complete the JSON.
		kpi.refresh(10);
		assertEquals("{\"moduleId\":2,\"moduleStatus\":\"running\",\"submitSpeed\":9}", kpi.getJsonResult());
	}

	@Test
	public void kpiSpeedCountsSinceLastRefreshAndCountsAreSavedAndClearedOnANewDay() throws Exception {
		PSDBModuleKPI kpi = bean(PSDBModuleKPI.class);
		// A save interval of 0 saves the counts at every refresh.
		kpi.setSaveIntervalSeconds(0);
		sent(95);
		kpi.refresh(10);
		sent(20);
		kpi.refresh(10);
		// Speed counts only what came since the last refresh, 20 / 10 = 2, while the saved total
		// is 95 + 20 = 115.
		assertEquals(2, kpi.getKpiMap().get("submitSpeed"));
		assertEquals("115", savedCounts().getProperty("MSG_MT.STATUS_SUCCESS"));

		Field day = PSDBModuleKPI.class.getDeclaredField("dateSaveStr");
		day.setAccessible(true);
		// Setting the private last-save day to a past day makes the next refresh see a new day,
		// which clears the counts and saves an empty file.
		day.set(kpi, "20000101");
		kpi.refresh(10);
		assertEquals(0, bean(StandardCountService.class).getMtCount());
		assertTrue(savedCounts().isEmpty());
	}
}
