/*
 * Static logging wrapper over android.util.Log: each level has overloads taking a message, a tag
 * and message, or a tag, message and Throwable, and the overloads with no tag use
 * AppConst.LOG_TAG. Most overloads go through println, which writes only while RELEASE is false
 * and returns 0 otherwise. The two e overloads that take a Throwable call Log.e directly and so
 * ignore that switch.
 */
package com.gallato.smarttv.web;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ESLog
{
	private static final String TAG = AppConst.LOG_TAG; // default TAG

	/**
	 * Compile-time switch; setting it to true silences every println-based overload, which then
	 * return 0.
	 */
	private static final boolean RELEASE = false;
	
	public static final int VERBOSE = Log.VERBOSE;
	public static final int DEBUG = Log.DEBUG;
	public static final int INFO = Log.INFO;
	public static final int WARN = Log.WARN;
	public static final int ERROR = Log.ERROR;
	public static final int ASSERT = Log.ASSERT;

	/**
	 * Constructor
	 */

	private ESLog()
	{
	}

	/**
	 * Verbose to logcat!
	 */
	public static int v(String msg)
	{
		return println(VERBOSE, TAG, msg);
	}

	public static int v(String tag, String msg)
	{
		return println(VERBOSE, tag, msg);
	}

	public static int v(String tag, String msg, Throwable throwable)
	{
		// The stack trace follows a newline, so a null throwable leaves the message plus a
		// trailing newline.
		return println(VERBOSE, tag, msg + '\n'
				+getStackTraceString(throwable));
	}

	/**
	 * Debug to logcat!
	 */
	public static int d(String msg)
	{
		return println(DEBUG, TAG, msg);
	}

	public static int d(String tag, String msg)
	{
		return println(DEBUG, tag, msg);
	}

	public static int d(String tag, String msg, Throwable throwable)
	{
		return println(DEBUG, tag, msg + '\n'
				+getStackTraceString(throwable));
	}

	/**
	 * Information to logcat!
	 */
	public static int i(String msg)
	{
		return println(INFO, TAG, msg);
	}

	public static int i(String tag, String msg)
	{
		return println(INFO, tag, msg);
	}

	public static int i(String tag, String msg, Throwable throwable)
	{
		return println(INFO, tag, msg + '\n'
				+getStackTraceString(throwable));
	}

	/**
	 * Warnings to logcat!
	 */
	public static int w(String msg)
	{
		return println(WARN, TAG, msg);
	}

	public static int w(String tag, String msg)
	{
		return println(WARN, tag, msg);
	}

	public static int w(String tag, String msg, Throwable throwable)
	{
		return println(WARN, tag, msg + '\n'
				+getStackTraceString(throwable));
	}

	public static int w(String tag, Throwable throwable)
	{
		return println(WARN, tag, getStackTraceString(throwable));
	}

	/**
	 * Errors to logcat!
	 */
	public static int e(String msg)
	{
		return println(ERROR, TAG, msg);
	}

	public static int e(String tag, String msg)
	{
		return println(ERROR, tag, msg);
	}

	public static int e(String msg, Throwable throwable)
	{
		// Calls Log.e directly, so it logs even when RELEASE is true.
		return Log.e(TAG, msg, throwable);
	}

	public static int e(String tag, String msg, Throwable throwable)
	{
		return Log.e(tag, msg, throwable);
	}

	public static String getStackTraceString(Throwable tr)
	{

		// A null throwable yields an empty string instead of throwing, so callers may pass null.
		if (tr == null)
		{
			return "";
		}
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		tr.printStackTrace(pw);
		return sw.toString();
	}

	/**
	 * Logcat implementation
	 */
	public static int println(int level, String tag, String msg)
	{
		int result = 0;
		if (!RELEASE)
		{
			// Log.println returns the number of bytes written, and that count is passed back to
			// the caller.
			result = Log.println(level, tag, msg);
		}

		return result;
	}
}
