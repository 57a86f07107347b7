/*
 * Full-screen dialog helper. The static show(Activity, int, OnBindView) builds the Dialog with a
 * full-screen no-title theme, inflates the layout, sets it as content and lets the caller bind
 * views, all without displaying anything. The instance method show() then displays it, and
 * doDismiss() closes it.
 */
package com.qk.game;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A dialog that fills the screen with one inflated layout. show(Activity, int, OnBindView) builds
 * it and binds the layout; show() displays it.
 */
public class FullScreenDialog extends BaseDialog
{
	public interface OnBindView
	{
		/**
		 * Runs before the dialog is displayed, so views can be filled in while still hidden.
		 */
		void onBind(FullScreenDialog dialog, View view);
	}

	protected Dialog	dialog;

	public static FullScreenDialog show(Activity context, int layoutResId,
			OnBindView onBindView)
	{
		FullScreenDialog fullScreenDialog = new FullScreenDialog();
		fullScreenDialog.context = context;
		fullScreenDialog.dialog = new Dialog(context,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// Inflated with no parent, so the layout root's own layout_ parameters are ignored when it
		// is made.
		View view = LayoutInflater.from(context).inflate(layoutResId, null);
		fullScreenDialog.dialog.setContentView(view);
		// A null binder is allowed; the layout is then shown exactly as inflated.
		if (onBindView != null)
			onBindView.onBind(fullScreenDialog, view);
		return fullScreenDialog;
	}

	/**
	 * Must follow the static factory; on an instance created any other way, dialog is null.
	 */
	public FullScreenDialog show()
	{
		dialog.show();
		return this;
	}

	public void doDismiss()
	{
		// The null check lets doDismiss run on an instance that never got a dialog.
		if (dialog != null)
			dialog.dismiss();
	}
}
