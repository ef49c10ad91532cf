// Replacement for the platform library interface com.lxt2.mtprocess.IMsgIdUtil, which is not available here.
package com.lxt2.mtprocess;

/** Gives message ids. */
public interface IMsgIdUtil {
	String msgString();
}
