/*
 * Shows the about page. onCreate sets the title from the "title" extra, shows or hides the version
 * line and starts an AboutLoaderThread at minimum priority, passing it this activity. loadHtml
 * reads the raw about resource into a string. run hands whatever htmlContent holds to the WebView
 * as HTML, and htmlContent is empty until it is assigned.
 */
package com.obrirex.gotest100.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obrirex.gotest100.IdRes;
import com.obrirex.gotest100.LayoutRes;
import com.obrirex.gotest100.ResourceIds;
import com.obrirex.gotest100.log.Logger;
import com.obrirex.gotest100.log.PackageUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AboutActivity extends ActivityEx implements Runnable {
	String htmlContent = "";
	
	/**
	 * Copies the resource in 1 KB chunks until read returns -1. On an exception the bytes read so
	 * far are kept, so the result is a partial or empty string and never null.
	 */
	final String loadHtml() {
		InputStream inputStream = null;
		byte[] tmpBuf = new byte[1024];
		String ret = "";
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		try {
			Logger.logDebug("==================");
			inputStream = getResources().openRawResource(ResourceIds.aboutPageId);
			int readLen = 0;
			while ((readLen = inputStream.read(tmpBuf)) > 0) {
				content.write(tmpBuf, 0, readLen);
			}
			Logger.logDebug("html is: " + content);
		}
		catch (Exception e) {
			Logger.logError("Got exception when to load about statements, err=" + e.toString());
		}
		if (null != inputStream) {
			// A close failure is ignored because the bytes are already copied.
			try { inputStream.close(); } catch (Exception e1) {}
		}
		// Decoded once, so a character split between two chunks stays whole.
		ret = content.toString();
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.about);
		
		titleView = (TextView) findViewById(IdRes.titleView);
		titleView.setText(getIntent().getStringExtra("title"));
		infoView = (TextView) findViewById(IdRes.infoView);
		
		String versionName = PackageUtils.getVersionName(this);
		// With no version name the info line is removed from the layout rather than left blank.
		if(null != versionName) {
			infoView.setText(versionName);
		}
		else {
			infoView.setVisibility(View.GONE);
		}
		
		// The WebView is looked up before the loader starts, because run uses it.
		webView = (WebView) findViewById(IdRes.webView);
		AboutLoaderThread thread = new AboutLoaderThread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}
	
	@Override
	public void run() {
		Logger.logDebug("Load data completed");
		webView.loadData(htmlContent, "text/html", "utf-8");
	}

	private TextView titleView;
	private TextView infoView;
	private WebView webView;
}
