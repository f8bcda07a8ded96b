/*
 * Shows a file picker dialog for opening or saving files in one app folder on external storage.
 * FileDialog checks that storage is mounted, then creates the dialog, sets its handler and mode,
 * and shows it. onCreate builds a fixed-position layout, lists matching files under rootpath and
 * wires the buttons. Tapping a row either moves through pathStack or copies the file name into the
 * name field. On confirm, the full path goes into the static filename, and DoOK reports the mode
 * through mProgressHandler; in save mode, an existing file is first confirmed through a yes/no
 * prompt.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.rci.R;
import com.evmelin.dreye.el.rci.iMsgDlg;
import com.evmelin.dreye.el.rci.iMyButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public class iFileDlg extends iBaseDialog  implements AdapterView.OnItemClickListener  {
	/**
	 * Navigation stack whose bottom sentinel ".." means the list shows rootpath; entries pushed on
	 * descent are directory paths from File.getPath.
	 */
	private Stack<String> pathStack = new Stack<String>();
	private ArrayList<String> items = null;
	private String rootpath ="/";
	private int fdtype=0;//0=Get File, 1=Save File
	/**
	 * Set in SetType to the caller's type plus a resource string; used both as the required
	 * file-name suffix and as the subfolder name under rootpath.
	 */
	private String filter="";
	String fdmsg;

	private iListView lv;
	iMyButton confirmButton;
	/**
	 * Static, so it is shared by every instance; the constructor clears it and confirm sets it to
	 * the full path that GetFileName returns.
	 */
	public static String filename="";
	private TextView fileselect;
	private String filepath;

	public iFileDlg(Context context) {
		super(context);
		filename="";
	}
	/**
	 * If external storage is not mounted, only a warning box is shown and no file dialog is
	 * created.
	 */
	public static void FileDialog(Context mc, Handler mh, int type, String ft, String txt)
	{
		if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

			iFileDlg fd = new iFileDlg(mc);
			fd.SetHandler(mh);
			fd.SetType(type, ft, txt);
			fd.show();
		} else {
			iMsgDlg.MsgBox(mc,
					mc.getString(R.string.warn), 
					mc.getString(R.string.fdnomount), 
					0);
		}
	}
	/**
	 * Must run before show, because onCreate reads fdmsg, filter and fdtype to build the title,
	 * labels and rootpath.
	 */
	public void SetType(int type, String ft, String msg)
	{
		fdtype =type;
		filter =ft+mcontext.getString(R.string.def);
		fdmsg =msg;
	}
	public static String GetFileName()
	{
		return filename;
	}
	Handler mhandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Receives the answer from the overwrite prompt; DoOK runs only when that prompt reports
		// the first button, yes.
		mhandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// answer from the overwrite prompt: first button confirms
				if(msg.what == AppEnv.EID_MsgDlg){ 
					if(msg.arg1==AppEnv.EID_Msg_FOver){
						if(msg.arg2==0)
						{
							DoOK();
						}
					}
				}
			}
		};

		AbsoluteLayout la =new  AbsoluteLayout(mcontext);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				m_w,m_h);
		la.setLayoutParams(params);

		TextView title =CreateTitle(fdmsg);
		title.setLayoutParams(new AbsoluteLayout.LayoutParams(
				m_w - 42 - 18,30,36,30));

		la.addView(title);

		iBaseTextView itxt =new iBaseTextView(mcontext);
		int rid;
		if(fdtype==0)
		{
			rid=R.string.fdopenfilelist;
		}
		else
		{
			rid=R.string.fdsavefilelist;
		}
		itxt.setText(mcontext.getString(rid));
		itxt.setTextColor(0xff403112);
		itxt.setLayoutParams(new AbsoluteLayout.LayoutParams(
				m_w - 75 ,40,36,60));
		la.addView(itxt);

		lv = new iListView(mcontext);

		lv.setLayoutParams(new AbsoluteLayout.LayoutParams(
				565,170,30,100));
		lv.setBackgroundResource(R.drawable.popmenu);

		lv.setOnItemClickListener(this);

		la.addView(lv);


		iBaseTextView itxtName =new iBaseTextView(mcontext);
		itxtName.setWidth(120);
		itxtName.setTextColor(0xff403112);
		itxtName.setText(mcontext.getString(R.string.fdname));
		itxtName.setLayoutParams(new AbsoluteLayout.LayoutParams(
				120,40,30,280));
		la.addView(itxtName);



		confirmButton = new iMyButton(mcontext);

		// confirmButton is created before this field because iFileName.onTextChanged changes
		// confirmButton on every text change.
		fileselect =new iFileName(mcontext);
		fileselect.setLayoutParams(new AbsoluteLayout.LayoutParams(
				m_w-170,40,140,280));
		// Save mode lets the user type a name; open mode disables the field, so a name can only
		// come from tapping a list row.
		if(fdtype==1)
		{
			fileselect.requestFocus();
			fileselect.setHint(mcontext.getString(R.string.fdinputname));		
		}
		else
		{
			fileselect.setFocusable(false);
			fileselect.setEnabled(false);
			fileselect.setHint(mcontext.getString(R.string.fdselname));
			lv.requestFocus();
		}
		la.addView(fileselect);



		LinearLayout bLayout = CreateButtonBar(m_w);
		confirmButton.setText(fdmsg);
		confirmButton.SetNorCol(0xFF000000);
		confirmButton.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover,
				R.drawable.btn1_down);	
		bLayout.addView(confirmButton.SetSpaceWidth(mcontext, 96, 50));
		iMyButton cancelButton = new iMyButton(mcontext);

		cancelButton.setText(mcontext.getString(R.string.cancel));
		cancelButton.SetNorCol(0xFF000000);
		cancelButton.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover,
				R.drawable.btn1_down);		
		bLayout.addView(cancelButton.SetSpaceWidth(mcontext, 96, 50));

		bLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				m_w - 18,40, 12, m_h-50));
		la.addView(bLayout);
		setContentView(la);
		File dir = Environment.getExternalStorageDirectory();

		// The target folder is created first, so the first listing is not of a missing folder.
		rootpath = dir.getAbsolutePath()+"/dreye/.el/"+filter+"/";
		pathStack.push(new String(".."));
		File file = new File(rootpath);
		file.mkdirs();
		fill(file.listFiles());


		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				filename=fileselect.getText().toString();
				if(fdtype==1)
				{
					// Save names get the suffix unless they already end with it. With suffix ".x",
					// "a" becomes "a.x", "a.x" stays as it is, and ".x" itself is not longer than
					// the suffix, so it becomes ".x.x".
					int l=filter.length();
					int len =filename.length();
					if(len>l)
					{
						if(filename.substring(len-l, len).equals(filter)==false)
						{
							filename+=filter;
						}
					}
					else
					{
						filename+=filter;
					}
				}

				// The typed or selected name is always joined to rootpath.
				filename=rootpath+filename;
				File file = new File(filename);
				if(fdtype==1)
				{
					if(file.exists())
					{// ask before overwriting
						String msg=mcontext.getString(R.string.fdoverwrite);
						iMsgDlg dlg =new iMsgDlg(mcontext);
						dlg.SetHandler(mhandler);
						String bs[]=new String[2];
						bs[0]=mcontext.getString(R.string.yes);
						bs[1]=mcontext.getString(R.string.no);
						dlg.SetMessage(AppEnv.EID_Msg_FOver, mcontext.getString(R.string.warn),
								fileselect.getText().toString()+msg,bs); 
						dlg.show();
						// Returning here leaves the dialog open; the handler calls DoOK later if
						// the user confirms.
						return;
					}
				}
				DoOK();

			}
		});

	}
	/**
	 * Sends what=EID_FileDlg with arg1 set to the mode (0 open, 1 save), then closes; the receiver
	 * reads the path through GetFileName.
	 */
	void DoOK()
	{
		Message msgret = new Message();
		msgret.what = AppEnv.EID_FileDlg;
		msgret.arg1 = fdtype;
		mProgressHandler.sendMessage(msgret);
		dismiss();
	}

	/**
	 * Rebuilds the rows: ".." first, unless the top of pathStack is the root sentinel, then each
	 * regular file whose name is longer than filter and ends with it. Directories are not added.
	 */
	private void fill(File[] files) {
		items =new ArrayList<String>();
		if (!pathStack.peek().equals(new String(".."))) { 
			items.add("..");
		}
		int l =filter.length();
		// An empty filter lists no files, and a null array from listFiles leaves only the optional
		// ".." row.
		if((l>0)&&(files !=null))
		{
			for (File file : files)
			{
				String filename=file.getName();
				
				if(file.isFile())
				{
					
					int len =filename.length();
					if(len>l)
					{
						if(filename.substring(len-l, len).equals(filter))
						{
							items.add(filename);
						}
					}					
				}
				
			}
		}
		
		lv.SetStrLst(items);	

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SetEditData(position);
	}
	public void SetEditData(int pos) {
		int selectionRowID = pos; 
		String path = pathStack.peek();
		// Row 0 away from root is "..": pop one level, put the sentinel back if the stack empties,
		// then refill from rootpath or the new top path.
		if (selectionRowID == 0 && !path.equals(new String(".."))) { 
			pathStack.pop();
			if (pathStack.empty()) {
				pathStack.push("..");
			}
			if (pathStack.peek().equals(new String(".."))) {
				fill(new File(rootpath).listFiles());
			} else {
				fill(new File(pathStack.peek()).listFiles());
			}
		} else {
			if (path.equals(".."))
				path = rootpath;
			File file = new File(path + items.get(selectionRowID));
			if (file.isDirectory()) {
				pathStack.push(file.getPath());
				fill(file.listFiles());
			} else {
				filepath = file.getName();
				fileselect.setText(filepath);
			}
		}
	}
	/**
	 * Name field that enables and makes focusable the confirm button only while its text is
	 * non-empty.
	 */
	class iFileName extends iEditText
	{
		public iFileName(Context context) {
			super(context);
			iFileDlg.this.SetDlgType(0);
		}
		@Override
		protected void onTextChanged(CharSequence text, int start,
				int before, int after) {
			boolean benb=false;
			if((text!=null)&&(text.length()>0))
			{
				benb=true;
			}
			confirmButton.setFocusable(benb);
			confirmButton.setBtnEnable(benb);
			super.onTextChanged(text, start, before, after);
		}

	}
}
