/*
 * Builds and shows a non-cancelable two-button dialog from a fixed layout, then keeps its widgets
 * in step with its fields. show inflates the layout, looks up the title, message, custom box and
 * two button views, stores the texts, and calls refreshView before showing the dialog. Each fluent
 * setter stores a listener or a custom-view binder and calls refreshView again, so views and click
 * handlers follow the latest fields. A button's listener decides whether the dialog closes:
 * returning false, or having no listener, dismisses it, while returning true leaves it open.
 */
package com.qk.game;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.textservice.TextInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gkd.bz.R;

public class MessageDialog extends BaseDialog
{
	private OnBindView<MessageDialog>			onBindView;
	protected CharSequence						title, message, okButton,
			cancelButton, otherButton;

	protected OnDialogButtonClickListener<MessageDialog>	onOkButtonClickListener,
			onCancelButtonClickListener, onOtherButtonClickListener;
	protected TextView							txtDialogTitle, txtDialogTip,
			btnSelectPositive, btnSelectNegative, btnSelectOther;
	protected EditText							txtInput;

	protected RelativeLayout					boxRoot;

	protected LinearLayout						boxButton;
	protected RelativeLayout					bkg;
	protected RelativeLayout					boxCustom;

	protected ImageView							splitVertical1, splitVertical2,
			splitHorizontal;

	protected View								customView;

	protected Dialog							dialog;

	public static MessageDialog show(Activity context, CharSequence title,
			CharSequence message, CharSequence okButton,
			CharSequence cancelButton)
	{
		// Building and showing run under the class lock, so concurrent calls to show build their
		// dialogs one at a time.
		synchronized (MessageDialog.class)
		{
			Log.v("unity", "show messagedialog");
			MessageDialog dialog = new MessageDialog();
			dialog.context = context;
			dialog.dialog = new Dialog(context, R.style.ZH_Dialog_Style);
			View view = LayoutInflater.from(context).inflate(
					R.layout.zh_layout_dialog_select, null);
			dialog.txtDialogTitle = (TextView) view
					.findViewById(R.id.txt_dialog_title);
			dialog.txtDialogTip = (TextView) view
					.findViewById(R.id.txt_dialog_tip);
			dialog.boxCustom = (RelativeLayout) view
					.findViewById(R.id.box_custom);
			dialog.btnSelectNegative = (TextView) view
					.findViewById(R.id.btn_selectNegative);
			dialog.btnSelectPositive = (TextView) view
					.findViewById(R.id.btn_selectPositive);

			dialog.title = title;
			dialog.okButton = okButton;
			dialog.cancelButton = cancelButton;
			dialog.message = message;
			// With both cancel paths off, neither the back key nor a touch outside closes the
			// dialog; only the button handlers in refreshView call dismiss.
			dialog.dialog.setCancelable(false);
			dialog.dialog.setCanceledOnTouchOutside(false);
			
			dialog.dialog.setContentView(view);
			dialog.refreshView();
			dialog.dialog.show();
			return dialog;
		}
	}

	public void doDismiss()
	{
		if (dialog != null)
			dialog.dismiss();
	}

	protected void refreshTextViews()
	{
	}

	protected void useTextInfo(TextView view, TextInfo info)
	{
	}

	/**
	 * Re-reads every field each time it runs, and each button handler reads its listener field
	 * when tapped, so a listener set after show still takes effect.
	 */
	public void refreshView()
	{
		if (txtDialogTitle != null)
		{
			Log.v("unity", "title: " + title);
			// A null title hides the title view entirely; an empty string keeps it visible but
			// blank.
			if (title == null)
			{
				txtDialogTitle.setVisibility(View.GONE);
			}
			else
			{
				txtDialogTitle.setVisibility(View.VISIBLE);
				txtDialogTitle.setText(title);
			}
		}
		
		if(txtDialogTip != null)
		{
			Log.v("unity", "message: " + message);
			if (message == null)
			{
				txtDialogTip.setVisibility(View.GONE);
			}
			else
			{
				txtDialogTip.setVisibility(View.VISIBLE);
				txtDialogTip.setText(message);
			}
		}
		
		// The custom box is shown only when a binder with a non-null view exists; bindParent
		// attaches that view and runs onBind the first time for this parent.
		if (onBindView != null && onBindView.getCustomView() != null)
		{
			onBindView.bindParent(boxCustom, this);
			boxCustom.setVisibility(View.VISIBLE);
		}
		else
		{
			boxCustom.setVisibility(View.GONE);
		}
		refreshTextViews();

		if (btnSelectPositive != null)
		{
			btnSelectPositive.setText(okButton);
			Log.v("unity", "okButton: " + okButton);
			btnSelectPositive.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View clickedView)
				{
					if (onOkButtonClickListener != null)
					{
						if (!onOkButtonClickListener.onClick(MessageDialog.this,
								clickedView))
						{
							dialog.dismiss();
						}
					}
					else
					{
						dialog.dismiss();
					}
				}
			});
		}
		if (btnSelectNegative != null)
		{
			// isNull from the base class decides whether the negative button appears; when it is
			// hidden no click handler is attached, leaving only the positive path.
			if (isNull(cancelButton))
			{
				Log.v("unity", "cancelButton null: " + cancelButton);
				btnSelectNegative.setVisibility(View.GONE);
			}
			else
			{
				Log.v("unity", "cancelButton: " + cancelButton);
				btnSelectNegative.setText(cancelButton);

				btnSelectNegative.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View clickedView)
					{
						if (onCancelButtonClickListener != null)
						{
							if (!onCancelButtonClickListener.onClick(
									MessageDialog.this, clickedView))
							{
								dialog.dismiss();
							}
						}
						else
						{
							dialog.dismiss();
						}
					}
				});

			}

		}
	}

	/**
	 * Stores the cancel listener and refreshes, which reattaches the negative button's handler,
	 * then returns this for chaining.
	 */
	public MessageDialog setCancelButton(
			OnDialogButtonClickListener<MessageDialog> onClickListener)
	{
		this.onCancelButtonClickListener = onClickListener;
		refreshView();
		return this;
	}

	public MessageDialog setCancelable(boolean cancelable)
	{
		return this;
	}

	/**
	 * 设置自定义样式
	 * 
	 * @param customView
	 */
	public MessageDialog setCustomView(
			OnBindView<MessageDialog> customView)
	{
		// Refreshing here binds the custom view at once when the dialog is already built, as it is
		// after show.
		this.onBindView = customView;
		refreshView();
		return this;
	}

	public MessageDialog setOkButton(
			OnDialogButtonClickListener<MessageDialog> onClickListener)
	{
		this.onOkButtonClickListener = onClickListener;
		refreshView();
		return this;
	}
}
