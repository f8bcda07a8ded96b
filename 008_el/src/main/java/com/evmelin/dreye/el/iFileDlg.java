/*
 * Shows a modal dialog for opening or saving a file kept in a per-filter folder under the app's
 * directory on external storage. It lists the files whose names end in the filter suffix and lets
 * the user walk folders through a path stack. The chosen or typed name becomes the full path in
 * the static filename field. Save asks before overwriting an existing file, through an iMsgDlg
 * that reports back to this dialog's own handler. Confirming sends an EID_FileDlg message, with
 * the operation type in arg1, to mProgressHandler and closes the dialog.
 */
package com.evmelin.dreye.el;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.smm.R;
import com.evmelin.dreye.el.smm.iMsgDlg;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

/***********************************************************
 * file selection dialog box
 * Support open and save file
 * The files are kept under the external storage directory
 * 
 */
public class iFileDlg extends iBaseDialog implements AdapterView.OnItemClickListener {
    private iListView lv;
    private String filepath;
    private TextView fileselect;
    iBaseButton confirmButton;
    Handler mhandler;
    
    /**
     * Holds the folders the user has entered; the bottom entry ".." marks the root folder, and
     * every other entry is a path from File.getPath().
     */
    private Stack<String> pathStack = new Stack<String>();
    private ArrayList<String> items = null;
    private String rootpath = "/";
    /**
     * Static so callers can read the result through GetFileName after the dialog reports back; it
     * holds the full path, not just the typed name.
     */
    public static String filename = "";

    private int fdtype = 0;       //Type of operation 0 ： open   1：save
    private String filter = "";   //Filter file type
    String fdmsg;                 //Prompt Message
    /**
     * Clears the previous result, so a dialog cancelled before confirming leaves GetFileName
     * empty.
     */
    public iFileDlg(Context context) {
        super(context);
        filename = "";
    }
    /************************************************************************
    * Type of operation 0 ： open   1 ：save
    * @param context    UI Context
    * @param handler   Response message 
    * @param type      Type of operation 0 ： open   1 ：save
    * @param filter    Filter file type
    * @param sinfo     Set Title
    * ************************************************************************/
    public static void FileDialog(Context context,Handler handler ,int type , String filter,String sinfo)
    {
    	// Opens the dialog only while external storage is mounted; otherwise it shows a warning
    	// box with a single OK button.
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    	{
	    	iFileDlg fd = new iFileDlg(context);
	    	fd.SetHandler(handler);
	    	fd.SetType(type,filter,sinfo);
	    	fd.show();
    	}
    	else
    		iMsgDlg.MsgBox(context, context.getString(R.string.warn), context.getString(R.string.fdnomount), 0);
    }
    /**
     * Set the type of operation and the filter type, on the title
     * @param type  Type of operation 0 ： open   1 ：save
     * @param ft   Filter file type
     * @param msg  Set Title
     */
    public void SetType(int type, String ft, String msg)
    {
    	fdtype = type;
    	// The suffix used for filtering and for completing saved names is the given type plus the
    	// text of the string resource def.
    	filter = ft + mcontext.getString(R.string.def);
    	fdmsg = msg;
    }
    /**
     * Return the name of file selected
     * @return
     */
    public static String GetFileName()
    {
    	return filename;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Receives the answer from the overwrite prompt; button ids follow the button array, so
        // arg2 == 0 is the first button, yes.
        mhandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if ((msg.what==AppEnv.EID_MsgDlg)&&(msg.arg1==AppEnv.EID_Msg_FOver)&&(msg.arg2==0))
					DoOK();
			}
        };
        
        TextView title = CreateTitle(fdmsg);

        int w = 540;
        int ch = 300;   //Window height
        int cw = 514;   //Window width
        LinearLayout cLayout = new LinearLayout(mcontext);
        ViewGroup.LayoutParams cLp = new ViewGroup.LayoutParams(w, ch);
        cLayout.setLayoutParams(cLp);
        
        iBaseTextView itxt = new iBaseTextView(mcontext);
    	int rid = R.string.fdopenfilelist;
        if (fdtype != 0)
    		rid = R.string.fdsavefilelist;
        itxt.setText(mcontext.getString(rid));
        itxt.setWidth(cw);
        itxt.setTextColor(0xFF32556B);
        cLayout.addView(AppEnv.CreateSpace(mcontext,1,7));
        cLayout.addView(itxt);
        cLayout.addView(AppEnv.CreateSpace(mcontext,1,6));
        
        // Takes room from the 300-pixel content height for the name row and spacing, which leaves
        // 190 pixels for the list.
        ch = ch - 70;//edit file 
        ch = ch - 40;//space

        //ListView
        lv = new iListView(mcontext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(cw, ch);
        lv.setLayoutParams(lp);
        lv.setBackgroundResource(R.drawable.popmenu);
        lv.setOnItemClickListener(this);
        cLayout.addView(lv);
        cLayout.addView(AppEnv.CreateSpace(mcontext,1,11));
        
        LinearLayout il = new LinearLayout(mcontext); 
        // Built before fileselect because iFileName.onTextChanged enables and disables this
        // button.
        confirmButton = new iBaseButton(mcontext);
        
		fileselect = new iFileName(mcontext);
		fileselect.setWidth(cw - 120);
        iBaseTextView itxt1 = new iBaseTextView(mcontext);
        itxt1.setWidth(120);
        itxt1.setTextColor(0xFF32556B);
        itxt1.setText(mcontext.getString(R.string.fdname));
		il.addView(itxt1);
		il.addView(fileselect);
		// Save mode lets the user type a name; open mode locks the edit box so the name can only
		// come from tapping a list entry.
		if (fdtype == 1)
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
		cLayout.addView(il);

        cLayout.setOrientation(LinearLayout.VERTICAL);
        cLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        //Button on the bottom
        LinearLayout bLayout = CreateButtonBar(w);
    	
        confirmButton.setText(fdmsg);
        bLayout.addView(confirmButton.SetSpaceWidth(mcontext,96,50));
        iBaseButton cancelButton = new iBaseButton(mcontext);
        cancelButton.setText(mcontext.getString(R.string.cancel));
        cancelButton.setWidth(96);
        bLayout.addView(cancelButton);

        LinearLayout mainLayout = new LinearLayout(mcontext);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(title);
        mainLayout.addView(cLayout);
        mainLayout.addView(CreateBottom(bLayout));
        setContentView(mainLayout);
        
        File dir = Environment.getExternalStorageDirectory(); 
        // The listing root sits under the external storage folder and is named after the filter,
        // with a trailing slash, so item names can be appended directly.
        rootpath = dir.getAbsolutePath() + "/dreye/.el/" + filter + "/";
        pathStack.push(new String(".."));//Enter the root directory is “..”
        File file = new File(rootpath);
        // Creates the root folder on first use so the listing below has a folder to read.
        file.mkdirs();
        fill(file.listFiles());

        cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
        });
        
        confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the name from the edit box; in save mode it is completed with the filter
				// suffix before being turned into a full path.
				filename = fileselect.getText().toString();

				if (fdtype == 1)
				{
					// Appends the suffix unless the name is longer than it and already ends with
					// it; with a 4-character suffix, a 3- or 4-character name always gets it
					// appended.
					int l = filter.length();
					int len = filename.length();
					if (len>l)
					{
						if (!filename.substring(len-l, len).equals(filter))
							filename += filter;
					}
					else
						filename += filter;
				}
				filename = rootpath + filename;
				
				File file = new File(filename);
				// Only save mode checks for an existing file; open mode confirms right away.
				if ((fdtype == 1) && file.exists())
				{
					String msg = mcontext.getString(R.string.fdoverwrite);
					iMsgDlg dlg = new iMsgDlg(mcontext);
					dlg.SetHandler(mhandler);
					String[] btns = {mcontext.getString(R.string.yes),mcontext.getString(R.string.no)};
					dlg.SetMessage(AppEnv.EID_Msg_FOver, mcontext.getString(R.string.warn),fileselect.getText().toString()+msg, btns);
					dlg.show();
				}
				else
					DoOK();
			}
        });
    }
    void DoOK()
    {
		// Reports success to the handler passed in by the caller, with arg1 telling open (0) from
		// save (1).
		Message msgret = new Message();
		msgret.what = AppEnv.EID_FileDlg;
		msgret.arg1 = fdtype;
    	mProgressHandler.sendMessage(msgret);
    	dismiss();
    }
    /**
     * Fill in the file list
     * @param files
     */
    private void fill(File[] files) {
         // Rebuilds the list items from a folder listing and hands them to the list view.
         items = new ArrayList<String>();

          // Below the root, the first entry is "..", which SetEditData treats as "go up".
          if( !pathStack.peek().equals(new String(".."))){
               items.add("..");
          }

          int l = filter.length();
          // Without a filter suffix, or when the folder could not be listed, the list holds at
          // most the ".." entry.
          if (l>0 && files != null)
        	  for (File file : files) {
                String filename = file.getName();

                if(file.isFile()){
                	int len = filename.length();
                	if (len>l)
                	{
                		if (filename.substring(len-l, len).equals(filter))
                			items.add(filename);
                	}
                }
                
           }         

        lv.SetStrLst(items);

    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    	SetEditData(arg2);
    }
    /**
     * Set the file name when the cursor moves to a new position
     * @param pos  list position
     */
    public void SetEditData(int pos)
    {
           // Handles a tap on a list entry: going up one folder, entering a folder, or copying a
           // file name into the edit box.
           int selectionRowID = pos;
           
           String path = pathStack.peek();
           
           // Row 0 means "go up" only when the current folder is not the root.
           if(selectionRowID == 0 && !path.equals(new String(".."))){
                pathStack.pop();
           
                // Puts the root marker back if popping emptied the stack, so peek never fails.
                if(pathStack.empty()){
                     pathStack.push("..");
                }

                if (pathStack.peek().equals(new String(".."))){
                     fill((new File(rootpath)).listFiles()); 
                }
                else{
                     fill((new File(pathStack.peek())).listFiles());
                }
           }
           else{
                // At the root, the marker stands for rootpath when building the tapped entry's
                // path.
                if( path.equals("..")){
                     path = rootpath;
                }
                File file = new File(path + items.get(selectionRowID));

                //if the select is a folder 
                if(file.isDirectory()){
                     // Entering a folder pushes its path so a later ".." tap can return to the one
                     // before it.
                     pathStack.push(file.getPath());
                     fill(file.listFiles());
                }
                else{
                     // Only the bare name goes into the edit box; the confirm handler adds
                     // rootpath to it again.
                     filepath = file.getName();
                     fileselect.setText(filepath);
                }
          }
    }
    
    /**
     * Edit box
     */
    class iFileName extends iEditText
    {
        public iFileName(Context context)
        {
            super(context);
        }
        @Override
        protected void onTextChanged(CharSequence text, int start, int before, int after) {
        	// Enables the confirm button only while the edit box holds at least one character, so
        	// an empty name cannot be confirmed.
        	boolean enable = false;
        	if (text!=null)
                if (text.length()>0)
                	enable = true;

            confirmButton.setBtnEnable(enable);
            confirmButton.setFocusable(enable);

            super.onTextChanged(text, start, before, after);
        }        
    }
}
