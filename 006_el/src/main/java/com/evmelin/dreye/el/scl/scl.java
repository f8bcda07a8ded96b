/*
 * Shows a list of named web links read from a text file and opens the selected link in a browser
 * through an ACTION_VIEW intent. On start it checks a right, builds a fixed layout with a title
 * row, the list and a button bar, starts a worker thread that downloads a fresh copy of the file,
 * then loads the list. The file holds non-blank lines that alternate name and URL. When the
 * download differs from the stored file, the worker posts EventIDUpdate to mProgressHandler, which
 * reloads the list on the UI thread. The selected position is stored through DealFile when a link
 * is opened and restored on each load.
 */
package com.evmelin.dreye.el.scl;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Browser;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class scl extends iActivity {
	public sclListView smmListView;
	private static final String encode = "UTF8";
	HttpURLConnection urlConnection = null;
	Thread thread = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the right, the activity closes before any view, handler or thread is created.
		if (TestRight.isHasRight(this) == false) {
			this.finish();
			return;
		}
		// Created on the UI thread, so list events, dialog events and the worker's update event
		// all run their UI work here.
		mProgressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == AppEnv.EID_BUTTON) {
					DealButton(msg.arg1);
				} else if (msg.what == AppEnv.EID_LIST_DBCLICK) {
					DoBrowser();
				} else if (msg.what == AppEnv.EID_LIST_LONGCLICK) {
					DoBrowser();
				} else if (msg.what == AppEnv.EventIDUpdate) {
					LoadData();// refresh multiuse bookmark
				}
			}
		};

		AbsoluteLayout la = new AbsoluteLayout(this);
		la.setLayoutParams(new ViewGroup.LayoutParams(800, 440));
		la.setBackgroundResource(R.drawable.bg);
		setContentView(la);

		smmListView = new sclListView(this);
		smmListView.setId(101);
		smmListView.SetHandle(mProgressHandler);
		LinearLayout lt = smmListView.CreateTitle();
		lt.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 40, 0, 0));
		la.addView(lt);

		// The layout assumes an 800 px wide screen: title at 0–40, list at 40–395, bar at 400–440.
		smmListView.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 335 + 20, 0, 40));
		la.addView(smmListView);

		// bule btn
		String[] bbtns = {};
		LinearLayout lbtn = CreateBar(bbtns);
		lbtn.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 40, 0, 400));
		lbtn.setBackgroundColor(0x0);
		la.addView(lbtn);

		// The download runs alongside LoadData. LoadData shows whatever file is already on disk,
		// and a changed download later triggers a reload through EventIDUpdate.
		goUpdate();
		LoadData();
	}

	@Override
	protected void onDestroy() {
		if (thread != null && thread.isAlive() == true) {
			Thread.yield();
		}
		if (urlConnection != null) {
			urlConnection.disconnect();
			urlConnection = null;
		}
		super.onDestroy();
		KillMe();
	}

	/*读取列表数据并恢复选中项*/
	void LoadData() {
		smmListView.SetStrLst(GetData());
		int id = 0;
		// The key is the def string plus "sel", and the value is a decimal position. A missing or
		// empty value selects row 0.
		String data = DealFile.loaddata(this, getString(R.string.def) + "sel");
		if (data != null && data.length() > 0) {
			id = Integer.parseInt(data);
		}
		smmListView.setSelPos(id);

	}

	void SaveData() {
		int id = smmListView.getSelPos();
		DealFile.savedata(this, getString(R.string.def) + "sel", "" + id);
	}

	/*处理按钮动作*/
	void DealButton(int arg1) {
		// -1 closes the activity, 0 shows the about dialog, and any other code is ignored.
		switch (arg1) {
		case -1:
			this.finish();
			break;
		case 0:
			DoAbout();
			break;
		default:
			break;
		}
	}

	/*显示关于对话框*/
	void DoAbout() {
		iAboutDialog dlg = new iAboutDialog(this);
		dlg.SetHandler(mProgressHandler);
		dlg.CreateAboutDialog();
		dlg.show();
	}

	/*添加URL到书签*/
	void AddToBookmark() {
		Browser.saveBookmark(this, "Apress", "http://test");
	}

	/*从浏览器书签中取得URL信息*/
	java.util.ArrayList<sclListView.cUrlInfo> GetBookmark() {
		java.util.ArrayList<sclListView.cUrlInfo> ret = new java.util.ArrayList<sclListView.cUrlInfo>();
		try {
			String[] proj = new String[] { Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL, };
			// Any exception while querying or reading is caught, so the rows gathered so far are
			// returned.
			Cursor mCur = managedQuery(Browser.BOOKMARKS_URI, proj, null, null, null);
			mCur.moveToFirst();
			int titleIdx = mCur.getColumnIndex(Browser.BookmarkColumns.TITLE);
			int urlIdx = mCur.getColumnIndex(Browser.BookmarkColumns.URL);
			while (mCur.isAfterLast() == false) {
				sclListView.cUrlInfo one = new sclListView.cUrlInfo();
				one.url = mCur.getString(urlIdx);
				one.name = mCur.getString(titleIdx);
				ret.add(one);
				mCur.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	String GetFilePath() {
		String filepath = getString(R.string.filename);
		// When /dreye/el is absent, the filename resource is prefixed with /sdcard.
		File file = new File("/dreye/el");
		if(!file.exists()){
			filepath ="/sdcard"+filepath;
		}
		return filepath;
	}

	/*从固定的文件中取得URL信息*/
	java.util.ArrayList<sclListView.cUrlInfo> GetData() {
		java.util.ArrayList<sclListView.cUrlInfo> ret = new java.util.ArrayList<sclListView.cUrlInfo>();

		ReadFiles fnin = new ReadFiles();
		String filepath = GetFilePath();
		
    	// The file could not be opened, so defcon is split on ';' and each piece becomes its own
    	// line. For example, "A;u1;B;u2" is written as four lines, and the file is then reopened
    	// for reading.
    	if(fnin.OpenFile(filepath, encode)==null){//default
    		String []infos = getString(R.string.defcon).split(";");
    		StringBuilder bcon =new StringBuilder(1024);
			for(int i=0;i<infos.length;i++){
				bcon.append(infos[i]).append("\n");
			}
			try {			
				WriteFiles fnout = new WriteFiles();
				if(fnout.OpenFile(filepath, encode)!=null){
					fnout.WriteLine(bcon.toString());
					fnout.CloseFile();
					AppEnv.chmod(filepath);   
				}
			} catch (Exception e) {
				e.printStackTrace();
			}  
			fnin.OpenFile(filepath, encode);
    	}
    	
		//取得数据
    	int i =1;
    	String tempname = null;
		while (fnin.ready()) {
			String line=fnin.ReadSingleLine();
			if(line==null)
				break;
			line = line.trim();
			if(line.length()==0)
				continue;
			
			if (i % 2 == 1){
				tempname = line;
			}
			else{
				sclListView.cUrlInfo one = new sclListView.cUrlInfo();
				one.url = line;
				one.name = tempname;
				ret.add(one);
			}
			i++;
		}
		fnin.CloseFile();

		return ret;
	}

	/*启动浏览器*/
	void DoBrowser() {
		int pos = smmListView.getSelPos();
		// -1 means nothing is selected. The position is saved before leaving so LoadData can
		// restore it.
		if (pos != -1) {
			SaveData();
			String url = smmListView.urls.get(pos).url;
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	}

	/* get url data*/
	public String getUrlData(String strGetURL, String strEncoding) {
		String strReturn = "";
		try {
			// Kept in a field so onDestroy can disconnect a request still in progress.
			urlConnection = (HttpURLConnection) new URL(strGetURL).openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows 2000)");
			urlConnection.setRequestProperty("Content-type", "text/html; charset=" + strEncoding);
			urlConnection.setConnectTimeout(30000);
			urlConnection.connect();

			InputStream htmlBODY = urlConnection.getInputStream();

			if (null != htmlBODY) {
				// Reads 100 bytes at a time and copies everything into a new array each time. For
				// example, a 250-byte body grows the array to 100, then 200, then 250 bytes. The
				// loop ends when read returns -1 or 0.
				byte[] Data = new byte[100];
				byte[] totalData = new byte[0];
				int Leg = 0;
				int totalLeg = 0;
				while (true) {
					Leg = htmlBODY.read(Data);
					if (Leg > 0) {
						totalLeg = totalLeg + Leg;
						byte[] temp = new byte[totalLeg];
						System.arraycopy(totalData, 0, temp, 0, totalData.length);
						System.arraycopy(Data, 0, temp, totalData.length, Leg);
						totalData = temp;
					} else {
						break;
					}
				}
				// On any exception strReturn stays "", which GetUpdateData treats as no data.
				strReturn = new String(totalData, strEncoding);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		urlConnection = null;
		return strReturn;
	}

	void GetUpdateData() {
		String filepath = GetFilePath();
		String updateurl = getString(R.string.url);

		// Downloads only when the file is older than a day. A missing file has lastModified 0, so
		// it always downloads.
		if (needUpdateByTime(filepath)) {
			String urldata = getUrlData(updateurl, encode);
			if (urldata.length() == 0) { // cannot get data
				return;
			}
			// Compared before the write below, so the old content is what gets checked.
			boolean isModify = IsFileModify(urldata);

			try {
				WriteFiles fnout = new WriteFiles();
				if (fnout.OpenFile(filepath, encode) != null) {
					fnout.WriteLine(urldata);
					fnout.CloseFile();
					AppEnv.chmod(filepath);   
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Posted rather than calling LoadData directly, because this runs on the worker
			// thread.
			if (isModify) {
				mProgressHandler.sendEmptyMessage(AppEnv.EventIDUpdate);
			}
		}
	}

	public void goUpdate() {
		thread = new Thread(new Runnable() {
			public void run() {
				GetUpdateData();
			}
		});
		thread.start();
	}

	public boolean needUpdateByTime(String filepath) {
		File file = new File(filepath);
		long lasttime = file.lastModified();
		long currenttime = System.currentTimeMillis();
		// 24 * 60 * 60 * 1000 = 86,400,000 ms.
		return (currenttime - lasttime) > 24 * 60 * 60 * 1000;
	}

	public boolean IsFileModify(String datasrc) {
		String filepath = GetFilePath();
		// Only "\r\n" pairs are removed. The stored lines below are joined with nothing between
		// them.
		String urldata = datasrc.replaceAll("\r\n", "");

		ReadFiles fnin = new ReadFiles();
		if (fnin.OpenFile(filepath, encode) != null) {
			StringBuilder data = new StringBuilder();
			while (fnin.ready()) {
				data.append(fnin.ReadSingleLine());
			}
			fnin.CloseFile();
			if (!urldata.equals(data.toString())) {
				return true;
			} else
				return false;
		}
		// A file that cannot be opened counts as modified.
		return true;
	}
}
