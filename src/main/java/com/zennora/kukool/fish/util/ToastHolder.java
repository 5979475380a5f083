/*
 * Shared static slot for a single Toast, reachable from any class.
 */
package com.zennora.kukool.fish.util;

import android.widget.Toast;

public final class ToastHolder 
{
	public static Toast toast;
}
