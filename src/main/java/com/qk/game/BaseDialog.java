/*
 * Shared base for the dialogs, holding the owning activity and a text-emptiness helper.
 */
package com.qk.game;

import android.app.Activity;

/**
 * Common base of the dialogs shown by the splash gate. context is the activity that owns the
 * dialog.
 */
public abstract class BaseDialog
{
	/**
	 * Filled in by a subclass's factory before use. Nothing here sets it.
	 */
	protected Activity	context;

	/**
	 * True when there is no text to show: null or empty.
	 */
	protected boolean isNull(CharSequence s)
	{
		return s == null || s.length() == 0;
	}
}
