package com.galtanix.commons.util;

import java.util.Date;

/**
 * Date changed listener.
 */
public interface DateChangedListener {

	/**
	 * Process date changed.
	 * 
	 * @param date The new date.
	 */
	public void onDateChanged(Date date);
}
