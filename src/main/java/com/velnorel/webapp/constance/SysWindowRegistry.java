/*
 * Starts one reg process per query and scans its combined output for the line that names the
 * value, keeping the data part of it. That text is returned only if the process exits with code 0
 * within ten seconds.
 */
package com.velnorel.webapp.constance;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

/**
 * Reads values from the Windows registry with the system's "reg query" command. Only for use on
 * Windows; elsewhere every query yields "".
 */
public final class SysWindowRegistry {
	private static final String ROOT_LOCAL_MACHINE = "HKEY_LOCAL_MACHINE";
	private static final long QUERY_TIMEOUT_SECONDS = 10;

	private SysWindowRegistry() {
	}

	/**
	 * The root key the product's keys live under.
	 */
	public static String getSystemRoot() {
		return ROOT_LOCAL_MACHINE;
	}

	/**
	 * Returns the data of value valueName under root\subKey as text (REG_DWORD and REG_QWORD in
	 * the 0x form "reg" prints), or "" when the key or value does not exist or the query fails.
	 */
	public static String queryAppointRegValue(String root, String subKey, String valueName) {
		if (null == root || null == subKey || null == valueName) {
			return "";
		}
		Process process = null;
		try {
			// The arguments go to the process directly, with no shell, so spaces in subKey need no
			// quoting. Error output is merged into standard output, so one read drains both.
			process = new ProcessBuilder("reg", "query", root + "\\" + subKey, "/v", valueName)
					.redirectErrorStream(true).start();
			String result = "";
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(process.getInputStream(), Charset.defaultCharset()))) {
				String line;
				while (null != (line = reader.readLine())) {
					// A value line is "    <name>    REG_<type>    <data>".
					String[] parts = line.trim().split("\\s{2,}|\\t", 3);
					if (parts.length >= 2 && parts[0].equalsIgnoreCase(valueName)
							&& parts[1].startsWith("REG_")) {
						result = parts.length == 3 ? parts[2].trim() : "";
					}
				}
			}
			// The output is read to its end before waiting, so the process cannot stall on a full
			// pipe.
			if (!process.waitFor(QUERY_TIMEOUT_SECONDS, TimeUnit.SECONDS) || 0 != process.exitValue()) {
				return "";
			}
			return result;
		} catch (IOException e) {
			return "";
		} catch (InterruptedException e) {
			// Restores the interrupt flag for the caller.
			Thread.currentThread().interrupt();
			return "";
		} finally {
			if (null != process && process.isAlive()) {
				process.destroy();
			}
		}
	}
}
