/*
 * Bridges a game activity to Android services: it shows a full-screen WebView for a URL, checks,
 * launches, installs and removes packages, opens the dialer, and reads build and telephony
 * identifiers. Opening and closing the WebView go through a static Handler created in the
 * constructor. That work therefore runs on the looper of the thread that built the object, while
 * OpenUrlByWebView and CloseWebView may be called from any thread. The WebView and its FrameLayout
 * live in two fields shared by the open and close paths, so closing needs an earlier open.
 * Package, intent and telephony calls run directly on the caller's thread.
 */
package com.calvemex.gameframe;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;

public class GameFrame {		
	FrameLayout m_topLayout;
	WebView m_webView;
	private Activity m_oActivity = null;
	private PackageManager m_oPackageMgr = null;
	//hanler事件区段编号标注
	private static final int OPEN_URL_WITHWEB = 100;
	private final static int CLOSE_WITHWEB = 101;
	
	/**
	 * Static, so each new GameFrame replaces it and all later messages reach the newest instance.
	 */
	private static Handler sHandler;
	
	public GameFrame(Activity oAC)
	{
		m_oActivity = oAC;
		m_oPackageMgr = m_oActivity.getPackageManager();
		// The no-argument Handler binds to the constructing thread's Looper, so the constructor
		// must run on a thread that has one, normally the UI thread.
		sHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case OPEN_URL_WITHWEB:
				{
					Bundle lData = msg.getData();
					_OpenUrlByWebView(lData.getString("url"));
					break;
				}
				
				case CLOSE_WITHWEB:
				{
					_removeWebView();
					break;
				}
				
				default:
				{
					break;
				}
				}
			}
		};
	}
	
	/**
     * 关闭webview
     */
	public void CloseWebView()
	{
		Message msg = new Message();
		msg.what = CLOSE_WITHWEB;
		// Requires an earlier OpenUrlByWebView, since the handler uses m_topLayout and m_webView
		// without null checks.
		sHandler.sendMessage(msg);
	}
	
    public void OpenUrlByWebView(String url)
    {
    	Log.d ("","this function openURLwithWebview!!");
	
    	Message msg = new Message ();
    	Bundle data = new Bundle ();
	
    	data.putInt ("", 0);
    	data.putInt ("", 0);
    	data.putInt ("width", 1024);
    	data.putInt ("height", 768);
    	data.putString ("url", url);
	
    	msg.what = OPEN_URL_WITHWEB;
    	msg.setData(data);
    	sHandler.sendMessage(msg);
    }
	
	/**
     * 删除webview相关内容
     */
	private  void _removeWebView()
    {
    	Log.d("","removeWebView");
		// Restores landscape, undoing the portrait switch made on open.
		m_oActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	// Only the frame's children are removed; the frame itself stays attached until the next
    	// open detaches it.
    	m_topLayout.removeAllViews();
    	m_webView.destroy();
    	
    	m_topLayout.destroyDrawingCache();
    }
	
	private void _OpenUrlByWebView(String url)
	{
		// Detaches the previous frame and destroys the old WebView so that repeated opens do not
		// stack views; the parent is non-null here because an earlier open added the frame with
		// addContentView.
		if (m_topLayout != null)
			((ViewGroup) m_topLayout.getParent()).removeView(m_topLayout);
		if (m_webView != null)
			m_webView.destroy();
		m_webView = new WebView(m_oActivity);
		Log.d("","");
			Log.d("",url);
			m_webView.setWebViewClient(new WebViewClient()
			{
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{
					Log.d("","this @Override shouldOverrideUrlLoading");
					
					// These three schemes are handed to the system as a VIEW intent instead of
					// being loaded in the page. Returning true stops the WebView from loading them
					// itself, even when no app handles the intent and only a toast is shown.
					if (url.startsWith("weixin:") || url.startsWith("alipayqr:")
							|| url.startsWith("alipays:"))
		            {
						try
						{
							Log.d ("","use startActivity~!!");
							m_oActivity.startActivity (new Intent ("android.intent.action.VIEW",
								Uri.parse (url)));		
		
						}
						catch (ActivityNotFoundException e)
		                {
							Toast.makeText (m_oActivity.getApplicationContext (),
									"", Toast.LENGTH_SHORT).show();
							Log.d("dadishu","this device found't weixin~!");
		                }
						return true;
		            }
					
					
		
					Log.d("","go ori process~!!!");
					// Every other URL gets the default WebViewClient handling.
					return super.shouldOverrideUrlLoading(view, url);
				}
			});
			
			Log.d("","111111111111111111111");
			// Portrait is forced while the page is shown; _removeWebView switches back to
			// landscape.
			m_oActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			m_topLayout = new FrameLayout (m_oActivity);
			LinearLayout.LayoutParams lLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
	    	// addContentView places the frame over the existing content rather than replacing it,
	    	// so the game view stays underneath.
	    	m_oActivity.addContentView (m_topLayout, lLayoutParam);
	    	
	    	WebSettings webSettings = m_webView.getSettings();
	    	
	    	// A wide viewport with overview mode fits the page width to the screen; both settings
	    	// are set again below with the same values.
	    	webSettings.setUseWideViewPort(true);
	    	webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小  
	    	
	    	// Pages may run JavaScript and open windows from script.
	    	webSettings.setJavaScriptEnabled(true);
	    	
	    	webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	    	
	    	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	    	
	    	// 开启/关闭 WebView放大、缩小功能
	        webSettings.setSupportZoom(false);
	        
	        // 设置默认缩放等级
	    	webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
	    	
	    	// 设置是否显示缩放工具
	    	webSettings.setBuiltInZoomControls(false);
	    	
	    	webSettings.setUseWideViewPort(true);  

	    	webSettings.setSupportMultipleWindows(false);
	    	
	    	webSettings.setLoadWithOverviewMode(true);  
	    	
	    	// Database and DOM storage let page scripts keep local state.
	    	webSettings.setDatabaseEnabled(true);   
		   webSettings.setDomStorageEnabled(true); 
	    	
	    	m_topLayout.addView(m_webView);

	    	Log.d("","22222222222222222222");
	    	m_webView.loadUrl(url);
	    	Log.d("", "have fix openurl");
		
	}
	/**
     * 检测是否安装程序
     * 
     * @param packageName
     * 应用包名
     */
    public int checkHasInstallAPK(String packageName) {
    	Log.v("JavGameFrame", "checkHasInstallAPK packageName:" + packageName); 
        // 0 doubles as the not-installed answer. For example, for "com.Example.App" an installed
        // com.example.app matches case-insensitively and its versionCode is returned; otherwise
        // the loop ends and 0 comes back.
        int versionCode = 0;
        List<PackageInfo> list = m_oPackageMgr.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        
        
        for (PackageInfo packageInfo : list)
        {
        	if (packageInfo.packageName.equalsIgnoreCase(packageName))
        	{
        		versionCode = packageInfo.versionCode;
        		break;
        	}
        }
        
        return versionCode;
    }
    
    /**
     * 打开应用程序
     */
    public void LauchApp(String packageName, String className)
    {
    	Log.v("JavGameFrame", "LauchApp packageName:" + packageName + " className:" +className);
    	Intent mIntent = new Intent();
	    // NEW_TASK lets the explicit component start in its own task; startActivity throws
	    // ActivityNotFoundException if the component cannot be resolved.
	    mIntent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
	    ComponentName comp = new ComponentName(packageName,className);
	    mIntent.setComponent(comp);
	    mIntent.setAction("android.intent.action.VIEW");
	    m_oActivity.startActivity(mIntent);
    }
    /**
     * 安装程序
     * 
     * @param fileName
     * apk全路径
     */
    public void InstallAPK(String fileName) {
        Log.v("JavGameFrame", "InstallAPK:" + fileName); 
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK is passed as a file URI with the package-archive MIME type, so the system
        // installer handles it.
        intent.setDataAndType(Uri.fromFile(new File(fileName)),
                "application/vnd.android.package-archive");
        m_oActivity.startActivity(intent);
    }
    /**
     * 删除程序
     * 
     * @param packageName
     * 应用包名
     */
    public void RemoveApp(String packageName)
    {
    	Log.v("JavGameFrame", "RemoveApp:" + packageName); 
    	Uri uri = Uri.fromParts("package", packageName, null); 
    	// ACTION_DELETE with a package: URI asks the system to show its uninstall confirmation for
    	// that package.
    	Intent intentdel = new Intent(Intent.ACTION_DELETE,uri);
    	m_oActivity.startActivity(intentdel);
    }
    
    public void Uninstall(String packageName)
    {
    	Log.v("JavGameFrame", "Uninstall:" + packageName); 
    	
    	String[]  args={"","uninstall",packageName};
    	
    	 // Runs an external command built from args and collects its error output, a newline, and
    	 // then its standard output into one string, which is then discarded.
    	 ProcessBuilder processBuilder = new  ProcessBuilder(args);
    	    Process process = null;
    	    InputStream errIs = null;
    	    InputStream inIs = null;
    	    try {
    	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	        process = processBuilder.start();
    	        errIs = process.getErrorStream();
    	        int read = -1;
    	        while ((read = errIs.read()) != -1) {
    	            baos.write(read);
    	        }
    	        baos.write('\n');
    	        inIs = process.getInputStream();
    	        while ((read = inIs.read()) != -1) {
    	            baos.write(read);
    	        }
    	        byte[] data = baos.toByteArray();
    	        String result = new String(data);
    	        return ;
    	    } catch (Exception e) {
    	        e.printStackTrace();
    	    } finally {
    	        // The finally block also runs after the early return, closing both streams and
    	        // destroying the process.
    	        try {
    	            if (errIs != null) {
    	                errIs.close();
    	            }
    	            if (inIs != null) {
    	                inIs.close();
    	            }
    	        } catch (Exception e) {
    	            e.printStackTrace();
    	        }
    	        if (process != null) {
    	            process.destroy();
    	        }
    	    }
    }
    
    public void PhoneCall(String sNumber)
    {
    	Intent intent=new Intent();
    	intent.setAction("android.intent.action.DIAL");
    	// Concatenating with "" turns a null number into the text null; DIAL only opens the dialer
    	// with the number and does not place the call.
    	intent.setData(Uri.parse(""+sNumber));
    	m_oActivity.startActivity(intent);
    }
    
    public String GetDeviceInfo()
    {
    	// Produces seven Build fields as key and value pairs with $ in place of quotes, for
    	// example {$BOARD$:$x$,$BRAND$:$y$, ...}.
    	String sDescFormat = "{$BOARD$:$%s$,$BRAND$:$%s$, $DEVICE$:$%s$, $DISPLAY$:$%s$, $MANUFACTURER$:$%s$, $MODEL$:$%s$, $PRODUCT$:$%s$}";
    	String sDeviceInfo = String.format(sDescFormat, Build.BOARD, Build.BRAND, Build.DEVICE, Build.DISPLAY, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT);
    	
    	Log.v("JavGameFrame", "GetDeviceInfo:" + sDeviceInfo); 
    	return sDeviceInfo;
    }
    
    public String GetLineNumber()
    {
    	// Each telephony getter fetches the service and calls its getter twice, once for the log
    	// and once for the return; the value can be null when the device or SIM does not provide
    	// it.
    	TelephonyManager tm =(TelephonyManager)m_oActivity.getSystemService(Context.TELEPHONY_SERVICE);
    	
    	Log.v("JavGameFrame", "GetLineNumber:" + tm.getLine1Number());
    	return tm.getLine1Number();
    }
    
    public String GetIMEI()
    {
    	TelephonyManager tm =(TelephonyManager)m_oActivity.getSystemService(Context.TELEPHONY_SERVICE);
    	
    	Log.v("JavGameFrame", "GetIMEI:" + tm.getDeviceId());
    	return tm.getDeviceId();
    }
    
    public String GetSIM()
    {
    	TelephonyManager tm =(TelephonyManager)m_oActivity.getSystemService(Context.TELEPHONY_SERVICE);
    	
    	Log.v("JavGameFrame", "GetSIM:" + tm.getSimSerialNumber());
    	return tm.getSimSerialNumber();
    }
    
    public String GetIMSI()
    {
    	
    	TelephonyManager tm =(TelephonyManager)m_oActivity.getSystemService(Context.TELEPHONY_SERVICE);
    	
    	Log.v("JavGameFrame", "GetIMSI:" + tm.getSubscriberId());
    	return tm.getSubscriberId();
    }
}
