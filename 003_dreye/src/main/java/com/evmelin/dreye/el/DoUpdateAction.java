/*
 * Screen that checks for a newer app version and installs it. onCreate builds the layout, keeps
 * the last two characters of the version string, creates an AppInfo bound to mAddFileHandler, and
 * starts the check. showVersionInfo and downloadApk run AppInfo calls on worker threads and post
 * the return code as a message. The handler, created with this activity on the main thread,
 * dismisses the matching dialog and then shows the info, the update button, an error text, or
 * starts the install. The update button appears only after a check returns RET_SUCCESS, so a
 * download is offered only after a successful check.
 */
package com.evmelin.dreye.el;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmelin.dreye.AppInfo;

public class DoUpdateAction extends Activity {
	iMyButton bt_updateVersion;//检查版本更新或显示更新的按钮
	
	public static Handler mProgressHandler;
	/**
	 * This field holds the last two characters of R.string.version, which are what
	 * apk_checkUpdateVersion compares against.
	 */
	String ver;
	TextView versionInfo=null;
	
	private AppInfo appInfo=null;
	
	/**
	 * These are the what codes that mAddFileHandler switches on.
	 */
	private final int SHOW_INFO_MSG =0;
	private final int DOWNLOADING_APK_MSG =1;
	private final int DOWNLOADED_APK_MSG =2;
	private final int READING_VERSION_MSG =3;
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{ 
	     super.onCreate(savedInstanceState); 
	     
	     //整体布局框
	     iAbsoluteLayout alayout = new iAbsoluteLayout(this);
	     alayout.setLayoutParams(new ViewGroup.LayoutParams(800,440));
	     //返回按钮
	     iMyButton btnExit=new iMyButton(this);
	     btnExit.setText("   返回");
	     alayout.addView(btnExit);
	     btnExit.SetRC(R.drawable.back_nor,R.drawable.back_foc,R.drawable.back_down);
	     btnExit.setLayoutParams(new iAbsoluteLayout.LayoutParams(90,40,20,400));
	     btnExit.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DoUpdateAction.this.finish();
				}
	    	 });
	     //显示版本信息
	     versionInfo=new TextView(this);
	     versionInfo.setTextSize(24.0f);
	     versionInfo.setTextColor(0xFFC16B1D);
	     versionInfo.setWidth(650);
	     versionInfo.setGravity(Gravity.CENTER);
	     alayout.addView(versionInfo);
	     versionInfo.setLayoutParams(new iAbsoluteLayout.LayoutParams(760,360, 20, 20));

	     //版本更新按钮
	     bt_updateVersion=new iMyButton(this);
	     bt_updateVersion.setText(getString(R.string.appupdate));
	     alayout.addView(bt_updateVersion);
	     bt_updateVersion.setVisibility(View.GONE);
	     bt_updateVersion.setLayoutParams(new iAbsoluteLayout.LayoutParams(120, 40, 660, 400));
	     bt_updateVersion.setOnClickListener(new View.OnClickListener() {
	    	 public void onClick(View v)
	    	 {	    		 
	    		 downloadApk();
	    	 }
	     });
	     
	     //装载背景 
	     alayout.setBackgroundResource(R.drawable.dt);
	     setContentView(alayout);
	     ver=getString(R.string.version);
	     int len=ver.length();
	     // substring(len-2) throws if the string has fewer than two characters. A version ending
	     // in "12" keeps "12".
	     ver=ver.substring(len-2);
	     // appInfo must exist before showVersionInfo runs, because that method uses it at once.
	     appInfo = new AppInfo(this,mAddFileHandler);
	     showVersionInfo();	     
    } 
    
    Handler mAddFileHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
				case SHOW_INFO_MSG:
					// Closes the check dialog that showVersionInfo opened, whatever the result.
					appInfo.dismissCheckVersionProgressDialog();
					int ret = msg.arg1;
					if(ret==AppInfo.RET_SUCCESS)
					{
						String dispContent= appInfo.apk_getUpdateVersionDispInfo();
						versionInfo.setText(dispContent);
						bt_updateVersion.setVisibility(View.VISIBLE);
					}
					else
					{
						//升级按钮不显示
						bt_updateVersion.setVisibility(View.GONE);
						//显示无法升级的信息
						ShowRetInfo(ret);
					}
					break;
				case DOWNLOADED_APK_MSG:
					//将进度对话框退掉
					appInfo.dismissProgressDialog();
					//安装该apk文件
					if(msg.arg1 == AppInfo.RET_SUCCESS)
					{
						//安装apk文件
						appInfo.apk_installApk();	
					}
					else
					{//显示无法更新的信息
						ShowRetInfo(msg.arg1);
					}
					break;
				case DOWNLOADING_APK_MSG:
					// 修改进度对话框值
					appInfo.setProgressDialogValue(msg.arg2, msg.arg1);
					break;	
				case READING_VERSION_MSG:
					//查询服务器版本信息
					showVersionInfo();
					break;		
			}
		}	
    };
    /**
     * Maps an AppInfo return code to a message text. Any code not listed falls to nomodifyversion.
     */
    void ShowRetInfo(int ret)
    {
    	String dispInfo;
		if(ret == AppInfo.RET_NONETWORK){
			dispInfo = getResources().getString(R.string.nonettitle);
		}else if(ret == AppInfo.RET_NOINTERMEMORY){
			dispInfo = getResources().getString(R.string.nosdcardmessage);
		}else if(ret == AppInfo.RET_NOEXTMEMORY){
			dispInfo = getResources().getString(R.string.nomemory);

		}else if(ret == AppInfo.RET_SAMEVER){
			dispInfo = getResources().getString(R.string.sameversion);

		}else{
			dispInfo = getResources().getString(R.string.nomodifyversion);

		}
		versionInfo.setText(dispInfo);
    }
	//显示版本信息
	public void showVersionInfo()
	{
	    // The dialog opens on the main thread before the worker starts, and SHOW_INFO_MSG
	    // dismisses it.
	    appInfo.showCheckVersionProgressDialog();
		new Thread()
		{
			public void run()
			{
				super.run();
				int ret= appInfo.apk_checkUpdateVersion(ver);
				Message msg=new Message();
				msg.what=SHOW_INFO_MSG;
				msg.arg1=ret;
				// The result goes through the handler so that the views are changed only on the
				// main thread.
				mAddFileHandler.sendMessage(msg);					
			}
		}.start();
	}
	
	//更新版本
	public void downloadApk()
	{
		// The progress dialog stays open until DOWNLOADED_APK_MSG dismisses it, whether the
		// download succeeded or failed.
		appInfo.showProgressDialog();
		new Thread()
		{
			public void run()
			{
				super.run();
				int ret= appInfo.apk_downloadApk();
				Message msg=new Message();
				msg.what=DOWNLOADED_APK_MSG;
				msg.arg1=ret;
				mAddFileHandler.sendMessage(msg);				
			}
		}.start();
	}
	
}
