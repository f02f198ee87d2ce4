/*
 * Shows the splash layout, reads the installed version from the application object, and then runs
 * SplashLoadTask if a network is available, or else goes straight to the delayed-entry timer
 * thread. fetchVersionXml fills versionXml from the server's version.xml. checkVersion reads that
 * field, so fetchVersionXml must run first. checkVersion compares the first <v> element with the
 * local version and turns on the application's debug mode on a mismatch; every path, errors
 * included, starts the timer. openMainTab opens MainTabActivity and finishes the splash.
 */
package com.cc5.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SplashActivity extends Activity {
	private String localVersion;
	final void fetchVersionXml(){
		ChaohuaApplication settingApp = (ChaohuaApplication)getApplicationContext();
		String versionUrl = settingApp.homeUrl + "version.xml?t=1";
		NetHelper netHelper = new NetHelper();
		versionXml = netHelper.httpGet(versionUrl);
	}
	
	String versionXml = "";
	final void checkVersion(){
		//xml document
		DocumentBuilder builder = null;
		try{
			// Empty text skips parsing. A null from httpGet would throw here instead and reach the
			// catch-all, which also starts the timer.
			if(versionXml.equals("")){
				startDelayedEntry();
			}
			else{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				try{
					//不处理DOCTYPE，避免外部实体
					factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
				}
				catch(ParserConfigurationException unsupported){
					//解析器不支持该特性时照常解析
				}
				builder = factory.newDocumentBuilder();
				InputStream is = new ByteArrayInputStream(versionXml.getBytes());
				Document doc = builder.parse(is);
				Element rootElement = doc.getDocumentElement();
				NodeList nodelist = rootElement.getElementsByTagName("v");
				// Only the first <v> element counts; if there is none, item(0) is null and the
				// resulting exception also ends in startDelayedEntry.
				String versionCode = nodelist.item(0).getTextContent();
				if(localVersion.equals(versionCode)){
					startDelayedEntry();
				}
				else{
					ChaohuaApplication settingApp = (ChaohuaApplication)getApplicationContext();
					settingApp.setDebugMode(true);
					startDelayedEntry();
				}
			}
		}
		catch(ParserConfigurationException e){
			startDelayedEntry();
		}
		catch(Exception e){
			startDelayedEntry();
		}
	}
	
	//打开主Activity
	final void openMainTab(){
		Intent intent = new Intent();
		intent.setClass(SplashActivity.this, MainTabActivity.class);
		startActivity(intent);
		// finish() closes the splash, so Back from the main screen does not return to it.
		finish();
	}
	
	//定时器控制
	private void startDelayedEntry(){
		//启动延迟载入线程
		SplashTimerThread timerThread = new SplashTimerThread(SplashActivity.this);
		timerThread.start();
	}
	
	//读取安装包内的版本操作
	private void loadLocalVersion(){
		ChaohuaApplication versionApplication = (ChaohuaApplication)getApplicationContext();
		localVersion = versionApplication.getVersion();
	}
	
	/*============以下为重载函数============*/
	//第一次创建启动闪屏
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashactivity);
		loadLocalVersion();
		NetHelper netHelper = new NetHelper();
		if(netHelper.isNetworkConnected(SplashActivity.this)){
			SplashLoadTask loadtask = new SplashLoadTask(SplashActivity.this);
			loadtask.execute(new Integer[] { 100 });
		}
		else{
			startDelayedEntry();
		}
	}
}
