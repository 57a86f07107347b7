/*
 * Dialog button callback; returning true keeps the dialog open.
 */
package com.qk.game;

import android.view.View;

public interface OnDialogButtonClickListener<D extends BaseDialog>
{
	public boolean onClick(D baseDialog, View view);
	
}
