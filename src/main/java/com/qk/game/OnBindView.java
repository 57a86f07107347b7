/*
 * Wraps a layout resource whose view is inflated up front and later attached into a dialog's
 * container, after which the subclass's onBind fills it in. The dialog calls bindParent on every
 * refresh, and the parent check stops repeated calls from re-adding the view or re-running onBind.
 */
package com.qk.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class OnBindView<D>
{
	Context	context;
	View	customView;
	int		layoutResId;

	public OnBindView(Context context, int layoutResId)
	{
		this.layoutResId = layoutResId;
		this.context = context;
		// Inflating against a throwaway RelativeLayout without attaching lets the root's layout
		// attributes produce layout params for the view.
		customView = LayoutInflater.from(context).inflate(
				layoutResId, new RelativeLayout(context), false);
	}

	private final int	PARENT_FLAG		= -109;

	public void bindParent(ViewGroup parent, BaseDialog baseDialog)
	{
		if (getCustomView() == null)
			return;
		if (getCustomView().getParent() != parent
				&& parent.getTag(PARENT_FLAG) != getCustomView().toString())
		{
			// A view can have only one parent, so it is detached from any previous container
			// before being added here.
			if (getCustomView().getParent() != null)
			{
				((ViewGroup) getCustomView().getParent())
						.removeView(getCustomView());
			}
			ViewGroup.LayoutParams params = getCustomView()
					.getLayoutParams();
			if (params == null)
			{
				params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
			}
			parent.addView(getCustomView(), params);
			onBind((D) baseDialog, getCustomView());
		}
	}

	public View getCustomView()
	{
		if (customView == null)
		{
			customView = LayoutInflater.from(context).inflate(
					layoutResId, new RelativeLayout(context), false);
		}
		return customView;
	}

	public abstract void onBind(D dialog, View view);
}
