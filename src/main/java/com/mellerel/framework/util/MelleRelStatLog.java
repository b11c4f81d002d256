/*
 * Sends statistics events to StatsInternal, attaching the shared stats parameters held by
 * PlatformData.
 */
package com.mellerel.framework.util;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.Map;

public class MelleRelStatLog {
	public enum StatType {
		CUSTOM("internalNormal"), ERROR("internalError"), DEBUG("internalDebug"), UNDO("undo");

		private String value;

		private StatType(String val) {
			this.value = val;
		}

		/**
		 * Gives the wire name rather than the constant name, so ERROR prints as "internalError".
		 */
		public String toString() {
			return value;
		}

	}

	public static void log(StatType logType, String statEventId, String statDesc, String statDetail) {
		// The parameter map comes from PlatformData on each call, so the report uses the stats
		// data current at that moment.
		Map<String, String> params = PlatformData.getInstance().getStatsData();
		StatsInternal.getInstance().report(statEventId,statDesc,statDetail,params);
	}
}
