/*
 * Main launcher screen for eight bundled learning apps. onCreate checks the right, builds eight
 * flash buttons, exit and about buttons and a single-line title, then loadApps fills mApps and
 * binds each entry to a button. One shared handler drives the flow: selection launches an app or
 * offers to install it, EventIDMoveText scrolls the title every 300 ms while resumed,
 * EID_ITEM_SELECTED swaps the scrolling text, and dialog replies start the update screen, exit or
 * an install. The selected index is saved to a file before each launch so that onActivityResult
 * can try it again after an install.
 */
package com.evmelin.dreye.el;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evmelin.dreye.TestRight;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DreyeELInit extends Activity implements AdapterView.OnItemClickListener{
	public static final int btnNum = 8;
	/**
	 * The button array is static and replaced on each onCreate; button i shows mApps[i].
	 */
	public static iFlashButton[] btns; 
	ELApkInfo[] mApps;
	TextView tv_ShowTitle;
	public static Handler mProgressHandler;
	/**
	 * lamp is the padded text that scrolls, and index is the current rotation offset into it.
	 */
	public String lamp=null;
	public int index=0;
	/**
	 * hotkey collects digits typed within 500 ms of each other, and keytime is the event time of
	 * the last digit.
	 */
	int hotkey=0;
	long keytime=0;
	void KillMe()
	{
		// Ends the whole process, not just this activity.
		android.os.Process.killProcess(android.os.Process.myPid());	
	}
	
	@Override public void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState);
		//检查权限
        if(!TestRight.isHasRight(this))
        {
        	// Finishing here returns before the handler, views or apps are created.
        	finish();
        	return;
        }
		
		mProgressHandler =  new Handler(){
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				if(msg.what == AppEnv.EventIDSelect)
				{//某一个应用被选中
					int pos=msg.arg1;
					LaunchAPK(pos,true);
				}
				else if(msg.what == AppEnv.EventIDMoveText)
				{//文本滚动
					MoveText();
				}
				else if(msg.what == AppEnv.EID_ITEM_SELECTED)
				{
					//改变滚动条
					int pos=msg.arg1;
					ChangeText(pos);
				}
				else if(msg.what == AppEnv.EID_MsgDlg)
				{
					// arg1 -1 is the id DoAbout passes to SetMessage. A non-negative arg1 is the
					// app position that LaunchAPK gives its install dialog.
					if(msg.arg2==0)
					{
						if(msg.arg1 == -1)
						{//检查更新
							DoUpdate();
						}
						else if(msg.arg1 == -2)
						{//对话框单击了
							DreyeELInit.this.finish();
						}
						else
						{
							//进行安装
							DoInstallAPK(msg.arg1);
						}
					}					
				}
			}
		};    	
    	
        iAbsoluteLayout alayout=new iAbsoluteLayout(this);
        alayout.setLayoutParams(new ViewGroup.LayoutParams(800,440));
        
        btns = new iFlashButton[btnNum];
        for(int i = 0; i < btnNum; i++){
        	btns[i]= new iFlashButton(this);
        	alayout.addView(btns[i]);        	
        }        
        //退出按钮
        iMyButton btnExit=new iMyButton(this);
        btnExit.setText("   退出");
        alayout.addView(btnExit);
        btnExit.SetRC(R.drawable.back_nor,R.drawable.back_foc,R.drawable.back_down);
        btnExit.setLayoutParams(new iAbsoluteLayout.LayoutParams(90,40,20,400));
        btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DoAlert();
			}
    	 });

        //关于按钮
        iMyButton btnAbout=new iMyButton(this);
        btnAbout.setText(getString(R.string.about));
        alayout.addView(btnAbout);
        btnAbout.setLayoutParams(new iAbsoluteLayout.LayoutParams(90,40,700,400));
        btnAbout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DoAbout();
			}
    	 });
        
        //显示文字
        tv_ShowTitle = new TextView(this);
    	tv_ShowTitle.setTextSize(24.0f);
    	tv_ShowTitle.setTextColor(0xFFC16B1D);
    	tv_ShowTitle.setWidth(650);
    	tv_ShowTitle.setSingleLine();
        alayout.addView(tv_ShowTitle);
        tv_ShowTitle.setLayoutParams(new iAbsoluteLayout.LayoutParams(650,90,120,400));
        
        // 装载背景
        alayout.setBackgroundResource(R.drawable.dt);
        setContentView(alayout);        
        loadApps();
        // loadApps must run first. It builds exactly btnNum entries, so mApps[i] exists for every
        // button.
        for(int i=0;i<btnNum;i++)
        {
        	btns[i].SetData(i,mApps[i]);
        }
        // Starts with the first app's message; the scrolling itself is started in onResume.
        ChangeText(0);
        CreateDlgBg();
    } 
	
	/**
	 * Copies a raw resource to fn in 1024-byte chunks only when fn does not exist yet, then makes
	 * the file readable and writable for all through AppEnv.chmod.
	 */
	void CopyRAW(String fn,int rid)
	{
		File f=new File(fn);
		if(!f.exists())
		{
			InputStream in = getResources().openRawResource(rid);
			try
			{
				FileOutputStream dst = new FileOutputStream(fn);				
				byte [] data = new byte[1024];
				int count=0;
				while((count = in.read(data,0,1024)) != -1) 
				{
					dst.write(data,0,count);	
				} 
				dst.flush();
				dst.close();
				in.close();
				AppEnv.chmod(fn);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	void CreateDlgBg()
	{
		// This is an absolute path. FileOutputStream does not create parent directories, so the
		// folder must already exist or the copy fails and is only logged.
		String path="/dreye/el/";
		CopyRAW(path+"dlgbgbig",R.raw.dlgbgbig);
		CopyRAW(path+"dlgbgmiddle",R.raw.dlgbgmiddle);
		CopyRAW(path+"dlgbgsmall",R.raw.dlgbgsmall);	
	}
	
	void DoAlert()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.goexit))
		       .setMessage(getString(R.string.goexitask))
		       .setCancelable(false)
		       .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   DreyeELInit.this.finish();
		           }
		       })
		       .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		                dialog.cancel();
		           }
		       });
		AlertDialog alert = builder.create();
		alert.show();		
	}
	
	void DoUpdate()
	{
    	Intent i=new Intent(this,DoUpdateAction.class);
    	startActivity(i);
	}	
	
	void DoAbout()
	{
		String btns[] = {getString(R.string.appupdate), getString(R.string.ok)};
		String msg= getString(R.string.aboutshow);
		// substring(8) drops the first eight characters of the version string.
		String show= String.format(msg, getString(R.string.app_name),
				getString(R.string.version).substring(8),getString(R.string.copyright),
				getString(R.string.copyright_en));
		StringBuffer buf = new StringBuffer(512);
		buf.append(show);
		buf.append("\n包含：");
    	for(int i=0;i<mApps.length;i++){
    		ELApkInfo app = mApps[i];
    		buf.append("\n");
    		String name = app.m_name;
    		// A full-width space pads three-character names so that they line up with
    		// four-character names.
    		if(name.length()==3){
    			buf.append("　");
    		}
    		buf.append(name);
    		buf.append(" 版本: ");
    		buf.append(app.m_versionName);
    	}
		iMsgDlg dlg=new iMsgDlg(this);
		dlg.SetHandler(mProgressHandler);
		dlg.SetMessage(-1, 0, getString(R.string.about), buf.toString(), btns);
		dlg.show();
	}
	
    void loadApps()
    {
    	String ver=getString(R.string.version);
    	int len=ver.length();
    	// Each app's version string gets the last three characters of R.string.version appended. A
    	// version ending in "123" gives "2.0.0.101011123".
    	ver=ver.substring(len-3);
    	ELApkInfo app[]={
    			new ELApkInfo("com.evmelin.dreye.el.grammar.Grammar",getString(R.string.i1),
    					R.raw.grammar_ani, R.raw.grammar_apk,"2.0.0.101011"+ver,130,20),	
    			new ELApkInfo("com.evmelin.dreye.el.rci.rci",getString(R.string.i2),
    					R.raw.rci_ani, R.raw.rci_apk,"2.0.0.101029"+ver,260,50),
    			new ELApkInfo("com.evmelin.dreye.el.makesentence.MakeSentenceActivity",getString(R.string.i3),
    					R.raw.makesentence_ani, R.raw.makesentence_apk,"2.0.0.101011"+ver,410,50),
    			new ELApkInfo("com.evmelin.dreye.el.dailyword.DailyWordPageOne",getString(R.string.i4),
    					R.raw.dailyword_ani, R.raw.dailyword_apk,"2.0.0.101011"+ver,540,20),
    			new ELApkInfo("com.evmelin.dreye.el.tpt.tpt",getString(R.string.i5),
    					R.raw.tpt_ani, R.raw.tpt_apk,"2.0.0.101102"+ver,60,190),	
    			new ELApkInfo("com.evmelin.dreye.el.smm.smm",getString(R.string.i6),
    					R.raw.smm_ani, R.raw.smm_apk,"2.0.0.100926"+ver,235,220),
    			new ELApkInfo("com.evmelin.dreye.el.stt.stt",getString(R.string.i7),
    					R.raw.stt_ani, R.raw.stt_apk,"2.0.0.100926"+ver,424,220),
    			new ELApkInfo("com.evmelin.dreye.el.scl.scl",getString(R.string.i8),
    					R.raw.scl_ani, R.raw.scl_apk,"2.0.0.100926"+ver,600,190)};
    	mApps=app;
    	
    	ELApkInfo.CreateTmpApk();
    }
    
	//退出程序
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Killing the process on destroy also discards the static btns and mProgressHandler.
		KillMe();
	}

	//改变滚动文本
	void ChangeText(int pos)
	{
		// pos is not range-checked here; callers pass a button index from 0 to btnNum-1.
		if(mApps==null||mApps.length<=0) return;
		ELApkInfo info=mApps[pos];	
		lamp=info.getMsg();
		index = 0;
		if(lamp != null)
		{
			int len=lamp.length();
			// Each character is counted as 24 px against the 650 px title width. For a
			// 10-character message, 240 <= 650, so fill = (650-240)/24 = 17 full-width spaces are
			// appended. A 30-character message (720) gets three spaces instead, to separate its
			// end from its restart.
			len*=24;//实际滚动字符长度
			if(len<=650)
			{
				int fill=(650-len)/24;
				while(fill>0)
				{
					lamp=lamp+"　";
					fill--;
				}
			}
			else
			{
				lamp=lamp+"　　　";
			}
		}
	}
	
	//移动文本
	void MoveText()
	{
		if(lamp != null)
		{
			// Rotates the text left by index. For "abc" with index 1 this shows "bca", and index
			// wraps to 0 at the text length.
			String temp=lamp.substring(index);
			temp+=lamp.substring(0,index);
			index++;
			if(index>=lamp.length()) index=0;
			tv_ShowTitle.setText(temp);
			// Reposting itself keeps one pending message scrolling the text; onPause removes it.
			mProgressHandler.sendEmptyMessageDelayed(AppEnv.EventIDMoveText,300);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mProgressHandler.sendEmptyMessageDelayed(AppEnv.EventIDMoveText,300);
	}
	
	@Override
	protected void onPause() {
		mProgressHandler.removeMessages(AppEnv.EventIDMoveText);
		super.onPause();
	}
 
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The clicked position is used directly as the app index.
		LaunchAPK(arg2,true);
	}

	void LaunchAPK(int pos,boolean bInstall)
	{
    	if(pos>=0&&pos<mApps.length)
    	{
    		// The position is saved before launching so that onActivityResult can relaunch it when
    		// an install screen returns.
    		DealFile.savedata(this, getString(R.string.def)+"sel", ""+pos);
	    	ELApkInfo info=mApps[pos];
    		int ret=info.TestInstall(this);
    		// A TestInstall result of 0 means the app can be launched. Otherwise, 1 picks the
    		// noapp text and any other value picks the upapp text.
    		if(ret==0)
    		{
    			info.LaunchAPK(this);
    		}	
    		else if(bInstall)
    		{
    			//弹出安装对话框
    			iMsgDlg dlg=new iMsgDlg(this);
    			String []btns={getString(R.string.yes),getString(R.string.no)};
        		dlg.SetHandler(mProgressHandler);
        		dlg.SetMessage(pos,1, getString(R.string.warn), "\n"+info.GetApkName()+getString(ret==1?R.string.noapp:R.string.upapp), btns);        		
    			dlg.show();
    		}
		}
	}
	
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	boolean ret=false;
    	int apsize=mApps.length;
    	// Digits form a one-based app number. A digit more than 500 ms after the last one starts
    	// over, and a quick next digit is appended only while hotkey < apsize, cancelling the
    	// pending selection. With 8 apps, "3" alone selects index 2. A quick "1" then "2" gives
    	// 12, which is out of range, so nothing is selected.
    	if(keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9){
			int pos=keyCode - KeyEvent.KEYCODE_0;
			long delay=event.getEventTime();
			if((delay-keytime) > 500){
				hotkey=pos;
			}else{	
				if(hotkey < apsize){
					mProgressHandler.removeMessages(AppEnv.EventIDSelect);
					hotkey*=10;
					hotkey+=pos;
				}
			}
			keytime = delay;
			// The selection is posted with a 500 ms delay so that a following digit can still
			// cancel it. Focus moves at once.
			if(hotkey<=apsize && hotkey>0){
				Message msgret= new Message();
				msgret.what = AppEnv.EventIDSelect;
				msgret.arg1 = hotkey-1;
				mProgressHandler.sendMessageDelayed(msgret,500);
				btns[hotkey-1].requestFocus();
			}
			ret=true;
    	}else if(keyCode == KeyEvent.KEYCODE_BACK){
    		DoAlert();
    		ret=true;
    	}else{
    		ret=super.onKeyDown(keyCode, event);
    	}
    	return ret;
    }
    
    void DoInstallAPK(int pos)
    {
    	//开始安装APK文件
    	ELApkInfo elapkinf=mApps[pos];
    	elapkinf.DoInstallApk(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// An empty string means nothing was saved. Passing bInstall false keeps the install dialog
    	// from reopening if the app is still not usable.
    	String pos = DealFile.loaddata(this, getString(R.string.def)+"sel");
    	if(pos.length()>0)
    	{
    		int id=Integer.parseInt(pos);
    		LaunchAPK(id,false);
    	}
    }
}
