/*
 * Gates entry into MainActivity behind a privacy-policy agreement and a permission notice,
 * remembering each answer in private shared preferences. onCreate starts with the policy step;
 * agreeing stores IsAgreePrivacyPolicy and moves to the permission step, which shows a notice
 * unless IsAcceptPermisiion is already stored. Either button on that notice stores its flag and
 * calls Init, which launches MainActivity and finishes this activity. Declining the policy opens a
 * second dialog offering to agree or quit, so MainActivity is reached only after agreement.
 */
package com.qk.game;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gkd.bz.R;

import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class SplashActivity extends Activity
{

	private String[]			permissions				= new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE };
	private SharedPreferences	m_SharedPreferences;
	private MessageDialog		m_PivacyPolicyDialog;
	private int					splashStop				= 0;
	private int					initialized				= 0;
	private int					jumpIntent				= 0;
	public static boolean		ShouldRequestPermissions	= false;

	private void AcceptPermisiion()
	{
		SharedPreferences.Editor editor = m_SharedPreferences.edit();
		editor.putBoolean("IsAcceptPermisiion", true);
		// commit writes synchronously, so the flag is stored before Init finishes this activity
		// and a later launch skips the notice.
		editor.commit();
		Init();
	}

	private void AgreeProvacyPolicy()
	{
		SharedPreferences.Editor editor = m_SharedPreferences.edit();
		editor.putBoolean("IsAgreePrivacyPolicy", true);
		editor.commit();
		HandleCheckfPermission();
	}

	private void FakeShowDialogTipUserRequestPermisiion()
	{
		MessageDialog dialog = MessageDialog.show(this, "请求权限提示",
				"  我们将请求以下权限，为您提供服务\n\n" + "1.设备信息权限：将设备ID用于标识您使用的设备，用于防止异常登录和账号找回，"
						+ "以保障您的账号安全\n2.存储权限：将用于存储和恢复游戏数据",
				"同意", "不同意");
		dialog.setOkButton(new OnDialogButtonClickListener()
		{
			@Override
			public boolean onClick(BaseDialog baseDialog, View view)
			{
				AcceptPermisiion();
				return false;
			}
		});

		dialog.setCancelButton(new OnDialogButtonClickListener()
		{
			@Override
			public boolean onClick(BaseDialog baseDialog, View view)
			{
				// 不同意也同样直接进入游戏
				AcceptPermisiion();
				return false;
			}
		});
		dialog.setCancelable(false);
	}

	private void HandleCheckfPermission()
	{
		if (m_SharedPreferences.getBoolean("IsAcceptPermisiion", false))
		{
			Init();
		}
		else
		{
			FakeShowDialogTipUserRequestPermisiion();
		}
	}

	private void HandleQuickApplicationAfterDisagree()
	{
		// The empty message string is not null, so refreshView leaves the message view visible
		// with no text.
		MessageDialog dialog = MessageDialog.show(this,
				"请同意用户协议和隐私政策的授权，同意才允许体验游戏", "", "同意", "退出游戏");
		dialog.setOkButton(new OnDialogButtonClickListener()
		{
			@Override
			public boolean onClick(BaseDialog baseDialog, View view)
			{
				// The policy dialog stays open because its cancel handler returned true, so it is
				// closed here before agreeing.
				if (m_PivacyPolicyDialog != null)
					m_PivacyPolicyDialog.doDismiss();
				AgreeProvacyPolicy();
				return false;
			}
		});
		dialog.setCancelButton(new OnDialogButtonClickListener()
		{
			@Override
			public boolean onClick(BaseDialog baseDialog, View view)
			{
				// Returning true skips dismissal; finishing the activity ends the flow without
				// storing either flag, so the policy dialog appears again on the next launch.
				finish();
				return true;
			}
		});
	}

	private void HandlepPivacyPolicy()
	{
		if (m_SharedPreferences.getBoolean("IsAgreePrivacyPolicy", false))
		{
			HandleCheckfPermission();
		}
		else
		{
			// Read before the dialog is built because onBind captures it; a failed read gives an
			// empty string, so indexOf finds nothing and no spans are added.
			final String yinsiContent = GetFromAssets("yinsi.txt");
			m_PivacyPolicyDialog = MessageDialog
					.show(this, "适龄提示和隐私政策", "", "同意", "不同意")
					.setCustomView(
							new OnBindView<MessageDialog>(this,
									R.layout.layout_custom_view)
							{
								TextView viewContent;

								@Override
								public void onBind(
										MessageDialog messageDialog, View view)
								{
									viewContent = (TextView) view
											.findViewById(R.id.view_content);
									final SpannableString spanString = new SpannableString(
											yinsiContent);
									int startIndex = yinsiContent
											.indexOf("《隐私政策》");
									// The span length matches the bracketed title: 《隐私政策》 is 6
									// characters, so a match at index 10 covers indices 10 through
									// 15.
									if (startIndex >= 0)
									{
										spanString.setSpan(
												new ClickableSpan()
												{
													@Override
													public void onClick(
															View view)
													{
													}
												}, startIndex, startIndex + 6,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									// Same pattern for the 13-character agreement title; indexOf
									// finds only the first occurrence of each title.
									startIndex = yinsiContent
											.indexOf("《游戏使用许可及服务协议》");
									if (startIndex >= 0)
									{
										spanString.setSpan(
												new ClickableSpan()
												{
													@Override
													public void onClick(
															View view)
													{
													}
												}, startIndex, startIndex + 13,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}

									// Without LinkMovementMethod the TextView would not deliver
									// taps to the ClickableSpan objects.
									viewContent
											.setMovementMethod(new LinkMovementMethod());
									viewContent.setText(spanString);
								}

							})
					.setOkButton(
							new OnDialogButtonClickListener<MessageDialog>()
							{
								@Override
								public boolean onClick(
										MessageDialog baseDialog, View view)
								{
									AgreeProvacyPolicy();
									return false;
								}
							})
					.setCancelButton(
							new OnDialogButtonClickListener<MessageDialog>()
							{
								@Override
								public boolean onClick(
										MessageDialog baseDialog, View view)
								{
									HandleQuickApplicationAfterDisagree();
									return true;
								}
							});
			m_PivacyPolicyDialog.setCancelable(false);
		}
	}

	private void Init()
	{
		initialized = 1;
		splashStop = 1;
		// jumpIntent makes the launch one-shot: a second call still sets the flags but does not
		// start MainActivity again.
		if (jumpIntent == 0)
		{
			jumpIntent = 1;
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
	}

	private void startRequestPermission()
	{
		ActivityCompat.requestPermissions(this, permissions, 321);
	}

	public String GetFromAssets(String fileName)
	{
		String result = "";
		// Try-with-resources closes the asset stream on both paths; the buffer is sized from
		// available() and decoded as UTF-8, and any exception leaves result empty.
		try (InputStream in = getResources().getAssets().open(fileName))
		{
			// 获取文件的字节数
			int lenght = in.available();
			// 创建byte数组
			byte[] buffer = new byte[lenght];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			result = EncodingUtils.getString(buffer, "UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public void OpenProvacyPolicyWebPage(final String url)
	{
		// FullScreenDialog gets layout_full_webview and a binder; onBind wires the close button to
		// doDismiss and loads url into the WebView.
		FullScreenDialog.show(this, R.layout.layout_full_webview,
				new FullScreenDialog.OnBindView()
				{
					private TextView	btnClose;
					private WebView		webView;

					@Override
					public void onBind(final FullScreenDialog dialog, View view)
					{
						btnClose = (TextView) view.findViewById(R.id.btn_close);
						webView = (WebView) view.findViewById(R.id.webView);
						btnClose.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								dialog.doDismiss();
							}
						});
						WebSettings settings = webView.getSettings();
						settings.setJavaScriptEnabled(true);
						settings.setLoadWithOverviewMode(true);
						settings.setUseWideViewPort(true);
						settings.setSupportZoom(false);
						settings.setAllowFileAccess(true);
						settings.setJavaScriptCanOpenWindowsAutomatically(true);
						settings.setLoadsImagesAutomatically(true);
						settings.setDefaultTextEncodingName("utf-8");
						settings.setMinimumFontSize(30);
						webView.setWebViewClient(new WebViewClient()
						{
							@Override
							public void onPageFinished(WebView view, String url)
							{
								super.onPageFinished(view, url);
							}

							// Every navigation inside the page is sent to an outside app via
							// ACTION_VIEW, and returning true stops the WebView from loading it
							// itself; with no app for the URI the exception is only logged.
							@Override
							public boolean shouldOverrideUrlLoading(
									WebView webView, String url)
							{

								try
								{
									Intent intent = new Intent(
											Intent.ACTION_VIEW, Uri.parse(url));
									startActivity(intent);
								}
								catch (ActivityNotFoundException e)
								{
									e.printStackTrace();
								}
								return true;
							}
						});
						webView.loadUrl(url);
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// MODE_PRIVATE keeps the two agreement flags readable only by this app.
		m_SharedPreferences = getSharedPreferences(
				"PrivacyPolicyAndPermissionPref", Context.MODE_PRIVATE);
		// The flow starts at the privacy policy step, which chains to the permission notice.
		HandlepPivacyPolicy();

	}
}
