/*
 * Browses and picks a file for opening or saving, inside one folder on external storage whose name
 * is built from the filter. FileDialog checks that storage is mounted, creates the dialog and sets
 * its handler and mode; then onCreate builds the layout and lists matching files. A list tap
 * either moves up a level or copies a file name into the name box. Confirm stores the full path in
 * the static filename, asks before overwriting in save mode (the answer returns through mhandler),
 * and DoOK then posts EID_FileDlg and closes. The caller reads the path back through GetFileName.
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

import com.evmelin.dreye.el.stt.R;
import com.evmelin.dreye.el.stt.iMsgDlg;
import com.evmelin.dreye.el.stt.iMyButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public class iFileDlg extends iBaseDialog implements AdapterView.OnItemClickListener {	
	/**
	 * Result path of the last confirmed dialog. It is kept static so the caller can read it
	 * through GetFileName after the EID_FileDlg message; each new dialog clears it in its
	 * constructor.
	 */
	public static String filename="";
	private TextView fileselect;
	iMyButton confirmButton;
	Handler mhandler;	
	private iListView lv;
	/**
	 * Navigation history. The bottom entry ".." marks the storage root and deeper entries are
	 * directory paths; the top entry decides how a tapped row is resolved.
	 */
	private Stack<String> pathStack = new Stack<String>();
	private ArrayList<String> items = null;
	private String rootpath ="/";
	/**
	 * Value 1 turns on save behaviour: a typed name, the filter appended and an overwrite check.
	 * Any other value disables the name box, so a name can only come from a list tap.
	 */
	private int fdtype=0;
	private String filter = "";
	String fdmsg;
	
	public iFileDlg(Context context) {
		super(context);
		SetDlgType(0);
		filename = "";
	}		
	
	/**
	 * SetType must run before show, because onCreate reads fdtype, filter and fdmsg while it
	 * builds the layout.
	 */
	public static void FileDialog(Context context, Handler handler, int t, String filter, String msg)
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			iFileDlg fd = new iFileDlg(context);
			fd.SetHandler(handler);
			fd.SetType(t, filter, msg);
			fd.show();
		}
		else {
			iMsgDlg.MsgBox(context, context.getString(R.string.warn), context.getString(R.string.fdnomount), 0);
		}
	}
	
	public void SetType(int t, String ft, String msg)
	{
		fdtype = t;
		// The stored filter is the caller's string followed by a resource string. It names the
		// subfolder under the root and is also the suffix every listed file must end with.
		filter = ft+mcontext.getString(R.string.def);
		fdmsg = msg;
	}

	public static String GetFileName()
	{
		return filename;
	}	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Receives the overwrite prompt's answer. arg2 0 is the first button, "yes", and only that
		// confirms; "no" leaves this dialog open for another name.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);				

				switch (msg.what) {
				case AppEnv.EID_MsgDlg:{
					if (msg.arg1 == AppEnv.EID_Msg_FOver)
					{
						if (msg.arg2 == 0)
						{//yes
							DoOK();						
						}
					}
					break;
				}
				}
			}
		};
        AbsoluteLayout la = new AbsoluteLayout(mcontext);
        la.setLayoutParams(new ViewGroup.LayoutParams(m_w, m_h));
        
        TextView title = CreateTitle(fdmsg);
        title.setLayoutParams(new AbsoluteLayout.LayoutParams(
        		m_w-60, 30, 
        		36,30));

		la.addView(title);
        iBaseTextView itxt = new iBaseTextView(mcontext);
        itxt.setTextSize(20);
        int rid;
        if (fdtype==0) rid = R.string.fdopenfilelist; else rid = R.string.fdsavefilelist;
        itxt.setText(mcontext.getString(rid));
        itxt.setTextColor(-12504557);
        itxt.setLayoutParams(new AbsoluteLayout.LayoutParams(
        	m_w-75, 40, 
        	36,60));
        la.addView(itxt);
        lv = new iListView(mcontext);
        lv.setLayoutParams(new AbsoluteLayout.LayoutParams(
        		565, 170, 
        		30,100));
		lv.setBackgroundResource(R.drawable.popmenu);
		lv.setOnItemClickListener(this);
		la.addView(lv);

		iBaseTextView itxt1 = new iBaseTextView(mcontext);
	    itxt1.setTextSize(20);
	    itxt1.setWidth(120);
        itxt1.setTextColor(-12504557);
	    itxt1.setText(mcontext.getString(R.string.fdname));
	    itxt1.setLayoutParams(new AbsoluteLayout.LayoutParams(120,40,30,278));
	    la.addView(itxt1);		

	    // Created before fileselect because iFileName.onTextChanged enables or disables this
	    // button whenever the text changes.
	    confirmButton = new iMyButton(mcontext);
	    
		fileselect = new iFileName(mcontext);
		fileselect.setLayoutParams(new AbsoluteLayout.LayoutParams(
			m_w-170, 40, 
			140,280));

		if (fdtype==1)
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
	    confirmButton.SetNorCol(-16777216);
	    confirmButton.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover, R.drawable.btn1_down);
	    bLayout.addView(confirmButton.SetSpaceWidth(mcontext, 96, 50));
	    iMyButton cancelButton = new iMyButton(mcontext);
	    cancelButton.setText(mcontext.getString(R.string.cancel));
	    cancelButton.SetNorCol(-16777216);
	    cancelButton.SetRC(R.drawable.btn1_nor, R.drawable.btn1_hover, R.drawable.btn1_down);	    
	    bLayout.addView(cancelButton.SetSpaceWidth(mcontext, 96, 50));
        bLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
        		m_w-18, 40, 
        		12,m_h-50));
        la.addView(bLayout);
		setContentView(la);
		
		File dir = Environment.getExternalStorageDirectory();
		// All browsing starts in <external storage>/dreye/.el/<filter>/. mkdirs creates the folder
		// on first use so the first listing reads an existing directory.
		rootpath = dir.getAbsolutePath()+"/dreye/.el/"+filter+"/";
		// Seeding the root marker makes fill omit the ".." row at the top level.
		pathStack.push(new String(".."));
		File file = new File(rootpath);
		file.mkdirs();
		fill(file.listFiles());
		
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dismiss();
			}
		});
		
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				filename = fileselect.getText().toString();
				// In save mode the filter is appended unless the name already ends with it. With
				// filter "abc", "notes" becomes "notesabc" and "notesabc" stays as it is. A name
				// no longer than the filter, such as "abc", always gets it appended, giving
				// "abcabc".
				if (fdtype==1)
				{
					int l = filter.length();
					int len = filename.length();
					if (len > l)
					{
						if (!filename.substring(len-l, len).equals(filter))
						{
							filename+=filter;
						}
					}
					else
					{
						filename+=filter;
					}
				}
				filename =rootpath+filename;
				File file = new File(filename);
				// Only save mode asks before replacing an existing file; the dialog's reply
				// reaches mhandler, which calls DoOK on yes.
				if (fdtype==1 && file.exists())
				{
					String msg = mcontext.getString(R.string.fdoverwrite);
					iMsgDlg dlg = new iMsgDlg(mcontext);
					dlg.SetHandler(mhandler);
					String[] btns = {mcontext.getString(R.string.yes), mcontext.getString(R.string.no)};
					dlg.SetMessage(AppEnv.EID_Msg_FOver, mcontext.getString(R.string.warn), fileselect.getText().toString()+msg, btns);
					dlg.show();
				}
				else
				{
					DoOK();
				}
			}
		});
	}
	
	/**
	 * Sends EID_FileDlg with the mode in arg1 to mProgressHandler, then closes. The path itself
	 * travels through the static filename, not the message.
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
	 * Name box that keeps the confirm button in step with its text: empty text disables the
	 * button, and any character enables it.
	 */
	class iFileName extends iEditText
	{

		public iFileName(Context contex) {
			super(contex);
			setTextSize(20);
		}

		@Override
		protected void onTextChanged(final CharSequence text, final int start,
				final int before, final int after) {
			boolean ok = false;
			if (text != null && text.length() > 0)
			{
				ok = true;
			}
			confirmButton.setFocusable(ok);
			confirmButton.setBtnEnable(ok);
			super.onTextChanged(text, start, before, after);
		}

	}	
		
	/**
	 * Rebuilds the rows, with a ".." row first when below the root. After it come only regular
	 * files whose names are longer than the filter and end with it. A null listing or empty filter
	 * leaves at most the ".." row.
	 */
	private void fill(File[] files)
	{
		items = new ArrayList<String>();
		if(!pathStack.peek().equals(new String("..")))
			items.add("..");
		int l = filter.length();
		if (l>0 && files != null)
		{
			for(File file : files) {
				String filename = file.getName();
				if (file.isFile())
				{
					int len = filename.length();
					if (len>l)
						if (filename.substring(len-l, len).equals(filter))
						{
							items.add(filename);
						}
				}
			}
		}
		lv.SetStrLst(items);
		
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterview, final View view,
			final int pos, final long id) {
		SetEditData(pos);
	}

	/**
	 * Row 0 below the root means "up": pop one level, re-add the root marker if the stack emptied,
	 * and relist the new top. Any other row is resolved against the current folder, using rootpath
	 * at the top. A directory is pushed and listed; a file's name goes into the name box, which
	 * enables confirm.
	 */
	public void SetEditData(final int pos)
	{
		int selectionRowID = pos;
		String path = pathStack.peek();
		if(selectionRowID == 0 && !path.equals(new String("..")))
		{
			pathStack.pop();
			if (pathStack.empty())
				pathStack.push("..");
			if (pathStack.peek().equals(new String("..")))
				fill(new File(rootpath).listFiles());
			else
				fill(new File(pathStack.peek()).listFiles());
		}
		else
		{
			if(path.equals("..")) {
				path = rootpath;
			}
			File file = new File(path + items.get(selectionRowID));
			if(file.isDirectory())
			{
				pathStack.push(file.getPath());
				fill(file.listFiles());
			}
			else
			{
				filepath = file.getName();
				fileselect.setText(filepath);
			}
		}
	}

	private String filepath;
}
