/*
 * Shows a weekly timetable as a grid of 91 buttons (7 columns by 13 periods), with a grade combo
 * box and a class list, and keeps one timetable file per grade index. Bar buttons, the combo, the
 * file dialog and the management dialog all post messages to one handler, which dispatches them to
 * the load, save, import, export and manage routines. Text built by MakeData is the common format
 * for saving, exporting and change detection, and PaserData reads it back. backdata holds the last
 * loaded or saved text, so comparing it with MakeData's result decides whether save and restore
 * are enabled.
 */
package com.evmelin.dreye.el.stt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.DealFileEx;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.iComboBox;
import com.evmelin.dreye.el.iFileDlg;
import com.evmelin.dreye.el.iPopupMenu;

public class stt extends iActivity implements View.OnClickListener,AdapterView.OnItemClickListener  {
	public static Handler mHandler = null;
	iComboBox gradeCombo;
	iMyButton classButton;
	iMyTableButton btns[] = null;
	boolean bShowAll = false;
	iMyListView classList;
	android.widget.ScrollView scrollView;
	public static String classname;
	AbsoluteLayout latable = null;
	iPopupMenu menu = null;
	String sttfilename = null;
	String backdata = null;
	
	/**
	 * Insertion sort that leaves the first two entries in place and orders the rest ascending with
	 * String.compareTo, e.g. {"x","y","c","a"} becomes {"x","y","a","c"}.
	 */
	public void sort(String data[]) {
		int d = 2;
		int l = data.length;
		for (int x = d; x < l; x++) {
			for (int y = x; y > d - 1 && data[y].compareTo(data[y - 1]) < 0; y--) {
				String t = data[y];
				data[y] = data[y - 1];
				data[y - 1] = t;
			}
		}
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before the handler is built leaves sttfilename null, which onDestroy relies
        // on.
        if (!TestRight.isHasRight(this)) {
    		finish();
    		return;
    	}
        mProgressHandler = new Handler() {
			public void handleMessage(Message msg) {
			    super.handleMessage(msg);
			    // arg1 values 0 to 3 follow the order of the bbtns labels passed to CreateBar
			    // below.
			    if(msg.what == AppEnv.EID_BUTTON) {
			    	switch(msg.arg1) {
			    	case 0:
			    		SaveTable(true);
			    		break;
			    		
			    	case 1:
			    		// Restore re-reads the current grade's file, discarding unsaved edits.
			    		LoadTable(gradeCombo.GetCurSelect(), true);
			    		break;
			    		
			    	case -1:
			    		finish();
			    		break;
			    		
			    	case 2:
			    		DealClass();
			    		break;
			    		
			    	case 3:
			    		DoMenu();
			    		break;
			    	}
			    }
			    else if(msg.what == AppEnv.EID_COMBO) {
			    	// arg1 1 is the return value registered on gradeCombo, so arg2 is the newly
			    	// chosen grade index.
			    	if(msg.arg1 == 1) {
			    		ChangeClass(msg.arg2);
			    	}
			    }
			    else if(msg.what == AppEnv.EID_FileDlg) {
			    	// arg1 matches the mode passed to iFileDlg.FileDialog: 0 from DoImport, 1 from
			    	// DoExport.
			    	if(msg.arg1 == 0) {
			    		ImportData();
			    	}
			    	else {
			    		ExportData();
			    	}
			    }
			    else if(msg.what == AppEnv.EventIDMangdlg) {
			    	// The class names are copied into a new array, so the list keeps its own array
			    	// instead of the dialog's static one.
			    	int count = sttManageDlg.clist.length;
			    	String [] list = new String[count];
			    	for(int i = 0; i < count; i++) {
			    		list[i] = sttManageDlg.clist[i];
			    	}
			    	int cursel = msg.arg1;
			    	classList.SetStrArray(list);
			    	classList.SetSel(cursel);
			    	SetBtns(sttManageDlg.timetable);
			    	TestDataChange();
			    }
			    else if(msg.what == AppEnv.EventIDTestData) {    	// 改刷完後重畫鈕
			    	TestDataChange();
			    }
			}
        };
        // Published in a static field so other classes can post to this activity.
        mHandler = mProgressHandler;
        AbsoluteLayout la = new AbsoluteLayout(this);
        la.setLayoutParams(new ViewGroup.LayoutParams(800,440));
        la.setBackgroundResource(R.drawable.bg);
        setContentView(la);

        gradeCombo = new iComboBox(this);
        gradeCombo.setWidth(120);
        gradeCombo.setRetValue(mProgressHandler,1);
        la.addView(gradeCombo, new AbsoluteLayout.LayoutParams(120,40,10,45));
        gradeCombo.SetPopup(280, 140, 45);

        classButton = new iMyButton(this);
        la.addView(classButton, new AbsoluteLayout.LayoutParams(122,40,9,130));
        classButton.SetRC(R.drawable.list_nor, R.drawable.list_focus, R.drawable.list_focus);
        classButton.setTextColor(0xff413213);
        classButton.setId(1000);
        classButton.setOnClickListener(this);
        classButton.setFocusable(true);

        TextView tg = new TextView(this);
        la.addView(tg, new AbsoluteLayout.LayoutParams(66,30,16, 9));
        tg.setTextColor(0xffffffff);
        tg.setTextSize(18);
        tg.setGravity(Gravity.CENTER);
        tg.setText(getString(R.string.sttgrade));
        TextView tc = new TextView(this);
        la.addView(tc, new AbsoluteLayout.LayoutParams(66,30,16, 96));
        tc.setTextColor(0xffffffff);
        tc.setTextSize(18);
        tc.setGravity(Gravity.CENTER);
        tc.setText(getString(R.string.sttclass));

        // class list
        classList = new iMyListView(this);
        la.addView(classList, new AbsoluteLayout.LayoutParams(108,210,18,170));
        classList.setOnItemClickListener(this);
        
        // table
    	scrollView = new ScrollView(this);
    	la.addView(scrollView, new AbsoluteLayout.LayoutParams(657,360,144,36));
        scrollView.setBackgroundColor(0);
    	MakeTable();

    	String []bbtns = new String[4];
    	bbtns[0] = getString(R.string.fnsave);
    	bbtns[1] = getString(R.string.fnrestore);
    	bbtns[2] = getString(R.string.fnmanage);
    	bbtns[3] = getString(R.string.more);
    	
    	LinearLayout lbtn = CreateBar(bbtns);
    	lbtn.setLayoutParams(new AbsoluteLayout.LayoutParams(800,40,0,400));
    	la.addView(lbtn);

    	// The grade index stored by ChangeClass under def+"csl" restores the last chosen grade;
    	// with nothing stored, grade 0 is used.
    	String data = DealFile.loaddata(this,getString(R.string.def)+"csl");
    	int idx = 0;
    	if(data.length()>0) {
    		idx = Integer.parseInt(data);
    	}
    	
    	String []names = getString(R.string.sttgradename).split(",");
    	gradeCombo.setList(names);
    	gradeCombo.SetSelect(idx);
    	
    	// Save and restore stay disabled until TestDataChange finds the grid differs from
    	// backdata.
    	setDataModifyBtnEnable(false);
	}

    /**
     * Builds the grid layout: 16 rows, where rows 0, 6 and 12 are day labels and the other 13 hold
     * 7 buttons each. Height is 3*20 plus 13*ysize, i.e. 60+13*23=359 in show-all mode, which fits
     * the 360-high scroll view, or 60+13*40=580 otherwise.
     */
    void MakeTable() {
    	String data = DealFile.loaddata(this,getString(R.string.def)+"showset");
    	if(data.length()>0) {
    		bShowAll = data.equals("1");
    	}

    	// The buttons are created once and reused on rebuilds, so their text survives a mode
    	// switch.
    	if(btns == null) {
    		btns = new iMyTableButton[7*13];		// 13節課
    		for(int i = 0; i < 7*13; i++) {
    			btns[i] = new iMyTableButton(this);
    			btns[i].setId(i);
    		}
    	}

    	iMyTableButton.SetType(bShowAll);
    	if(latable == null)
    		latable = new AbsoluteLayout(this);
    	else
        	latable.removeAllViews();
    	
    	int offsetx = 0;
    	int offsety = 0;
    	int ysize = bShowAll ? 23 : 40;

		String [] msgs = getString(R.string.sttday).split(",");
    	int ids = 0;
    	int its = 0;
		for(int i = 0; i < 7+7+2; i++) {
			if(!isTextLine(i)) {
		    	offsetx = 0;
		    	int size = 84;
				boolean bDrawBg = true;
				boolean bDrawBlue = false;
				// Rows 5 and 11, directly above a label row, get bDrawBlue false; all other button
				// rows get true.
				if(!isTextLine(i+1))
					bDrawBlue = true;

				for(int j=0; j< 7; j++) {
					iMyTableButton sbutton = btns[ids++];
					sbutton.setLayoutParams(new AbsoluteLayout.LayoutParams(size, ysize, offsetx, offsety));
					sbutton.setOnClickListener(this);
					sbutton.setHeight(ysize);
					latable.addView(sbutton);
					sbutton.SetDrawType(bDrawBg, bDrawBlue);
					// Background drawing alternates column by column, starting on for the first
					// column of each row.
					bDrawBg = (bDrawBg) ? false : true;
			    	
				    offsetx += size;
					// Column widths come out as 84, then 97 for the next five, then 80, giving 649
					// in total.
					size = (j == 5) ? 80 : 97;
				}
				offsety += ysize;
			} 
			else {
				iMyTextView tv = new iMyTextView(this);
				tv.setText(msgs[its++]);
				latable.addView(tv);
		    	tv.setLayoutParams(new AbsoluteLayout.LayoutParams(654,20,0,offsety));
				offsety += 20;
			}
		}
    	latable.setLayoutParams(new ViewGroup.LayoutParams(654, offsety));
    	scrollView.addView(latable);
    }
    
    boolean isTextLine(int i) {
    	return ((i == 0) || (i == 6) || (i == 12));
    }
    
	/**
	 * Every id except 1000 belongs to a grid button, since ids 0 to 90 are assigned in MakeTable.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		default:
			iMyTableButton btn = (iMyTableButton)v;
			btn.doClicked();
			break;

		case 1000:
			int pos = classList.GetCurSelect();
			// Selects a different row and then pos again, re-applying the current selection before
			// the list takes focus.
			if(pos > 0)
				classList.SetSel(0);
			else
				classList.SetSel(1);
	        classList.SetSel(pos);
	        classList.requestFocus();
			break;
		}
		return;
	}

	void DoAbout() {
    	iAboutDialog dlg = new iAboutDialog(this);
    	dlg.SetHandler(mProgressHandler);
    	dlg.CreateAboutDialog();
    	dlg.show();
	}

    void SetClassName() {
    	// classname is static and becomes "" when nothing is selected.
    	classname = classList.GetCurSel();
    	if(classname == null)
    		classname = "";
    	classButton.setText(classname);
    }
    
    void DoMenu() {
    	menu = new iPopupMenu(this);

    	String mlists[] = new String[3];
    	mlists[0] = getString(R.string.fnimport);
    	mlists[1] = getString(R.string.fnexport);
    	mlists[2] = getString(bShowAll ? R.string.normal : R.string.showall);

    	menu.SetLis(this, mlists, 0);
    	menu.SetWidth(180);
    	
    	int h = iPopupMenu.CalcMenuHeight(3);
    	// Places the menu at x 800, vertically centred on the 440-high screen and shifted up 40.
    	menu.MoveWindow(800, ((440-h)/2-40));
    	menu.show();
    }
    
    void DoMenuFunction(int id) {
    	switch(id) {
    	case 0:
    		DoImport();
    		break;
    		
    	case 1:
    		DoExport();
    		break;
    		
    	case 2:
    		bShowAll = (!bShowAll);
    		String s = bShowAll ? "1" : "0";
    		DealFile.savedata(this,getString(R.string.def)+"showset", s);
    		
    		// The scroll view must lose latable first, because MakeTable adds it again and a
    		// ScrollView holds a single child.
    		scrollView.removeAllViews();
    		MakeTable();
        	for(int i = 0; i < 7*13; i++) {
        		// Text widths are recomputed for the new row height.
        		btns[i].CalcTextWidth();
        	}
        	break;

    	case 3:
    		DoAbout();
    		break;
    	}
    }

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(arg0 == classList) {
			classList.SetSel(arg2);
			SetClassName();
		}
		else {
			// Any other source is the popup menu, which registered this activity through SetLis.
			DoMenuFunction(arg2);
			menu.dismiss();
		}
	}

	
	@Override
	protected void onDestroy() {
		// Nothing is loaded when the rights check refused the start.
		if(sttfilename != null)
			SaveTable(false);
		super.onDestroy();
		KillMe();
	}
	
	private void setDataModifyBtnEnable(boolean enabeled){
		SetBarBtnEnable(0, enabeled);
		SetBarBtnEnable(1, enabeled);
	}

	void ChangeClass(int pos) { 	// 改課表前要先存檔一次
		if(sttfilename != null) {
			SaveTable(false);
		}
		// The grade index is stored so onCreate can select it again next time.
		DealFile.savedata(this,getString(R.string.def)+"csl", ""+pos);
		
		LoadTable(pos, false);
	}
	
	/**
	 * Fills buttons from tlst in order and blanks the remaining ones, so a null or short list
	 * still leaves all 91 cells set.
	 */
	void SetBtns(String tlst[]) {
		int i = 0;
		if(tlst != null) {
			for(i = 0; i < tlst.length; i++) {
				btns[i].SetBtnText(tlst[i]);
			}
		}
		
		for(; i < 7*13; i++) {
			btns[i].SetBtnText("");
		}
		
		SetClassName();
	}
	
	/**
	 * Expects two lines split by "\r\n", e.g. "classlist=['A','B'];" becomes "A,B" by cutting
	 * after the 11-character "classlist=[", dropping the final "];" and removing quotes. Any other
	 * shape falls back to the default class names and an empty grid and returns false.
	 */
	boolean PaserData(String data) {
		if(data != null && data.length() > 0) {
			String[] datas = data.split("\r\n");
			if(datas.length==2) {
				String classlist = datas[0];		// "classlist=['1','2']"
				String timeTableMap = datas[1];		// "timeTableMap=['1','2','' ... ]"
				int idx = classlist.indexOf("classlist=[");
				if(idx >= 0) {
					classlist = classlist.substring(idx+11, classlist.length()-2);
					classlist = classlist.replaceAll("'", "");
					// classlist = 1,2
					idx = timeTableMap.indexOf("timeTableMap=[");
					if(idx >= 0) {
						timeTableMap = timeTableMap.substring(idx+14, timeTableMap.length()-2);		// 1,2,1,2,...
						timeTableMap = timeTableMap.replaceAll("'", "");
						
						String [] clst = classlist.split(",");
						classList.SetStrArray(clst);
						classList.SetSel(0);
						
						// split drops trailing empty strings, so blank cells at the end yield a
						// shorter array and SetBtns blanks them.
						String[] tlst = timeTableMap.split(",");
						SetBtns(tlst);
						return true;
					}
				}				
			}
	
		}
		
		String table[] = getString(R.string.sttclassname).split(",");
		classList.SetStrArray(table);
		classList.SetSel(0);
		SetBtns(null);

		return false;
	}
	
	/**
	 * Produces the two-line text PaserData reads, e.g. classes A and B give
	 * "classlist=['A','B'];\r\n" followed by all 91 cell texts quoted and comma-separated. An
	 * empty class list gives "classlist=[];".
	 */
	String MakeData() {
		StringBuilder data = new StringBuilder(2048);
		data.append("classlist=[");
		String list[] = classList.GetList();
		int count = list.length;
		if(count > 0) {
			data.append("'");
			int i;
			for(i = 0; i < count-1; i++) {
				data.append(list[i]);
				data.append("','");		// ,前後都要加'
			}
			data.append(list[i]);
			data.append("'");
		}
		data.append("];\r\n");
		data.append("timeTableMap=['");		// 第一行要加'
		int i;
		for(i = 0; i < 7*13-1; i++) {
			data.append(btns[i].getText());
			data.append("','");				// ,前後都要加'
		}
		data.append(btns[i].getText());
		data.append("'];");					// 最後一行加']'
		return data.toString();			
	}
	
	void TestDataChange() {
		String md = MakeData();
		// backdata must already be set by LoadTable or SaveTable before this runs.
		setDataModifyBtnEnable(!backdata.equals(md));
	}
	
	void ImportData() {
		String fn = iFileDlg.GetFileName();
		String data = DealFileEx.loaddata(fn);
		// The current list, selection and cell texts are captured first because PaserData
		// overwrites them even when it fails.
		String oldList[] = classList.GetList();
		int oldSel = classList.GetCurSelect();
		String oldCells[] = new String[7*13];
		for(int i = 0; i < 7*13; i++) {
			oldCells[i] = String.valueOf(btns[i].getText());
		}
		if(!PaserData(data)) {
			// The file could not be read; the previous grid and class list are put back.
			classList.SetStrArray(oldList);
			classList.SetSel(oldSel);
			SetBtns(oldCells);
			return;
		}
		AppEnv.ShowToast(this, getString(R.string.fnimportok));
		// sttfilename is unchanged, so imported data goes to the current grade's file on the next
		// save.
		TestDataChange();
	}
	
	void ExportData() {
		String fn = iFileDlg.GetFileName();
		String data = MakeData();
		if(DealFileEx.savedata(fn, data)) {
			AppEnv.ShowToast(this, getString(R.string.fnexportok));
		}
	}
	
	void LoadTable(int idx, boolean bShowToast) {
		// Each grade index gets its own file; a file that is missing or unreadable is replaced by
		// the defaults PaserData has just set, via SaveTable.
		sttfilename = "/dreye/el/ttb"+getString(R.string.def)+idx;
		String data = DealFileEx.loaddata(sttfilename);
		if(PaserData(data)) {
			backdata = data;
			setDataModifyBtnEnable(false);
			if(bShowToast) {
				AppEnv.ShowToast(this, getString(R.string.fnrestorok));
			}
		}
		else {
			SaveTable(false);
		}
	}
	
	void SaveTable(boolean bShowToast) { 		// 存檔
		String data = MakeData();
		// backdata is replaced before the write, whatever the result.
		backdata = data;
		boolean issaved = DealFileEx.savedata(sttfilename, backdata);
		if(bShowToast && issaved) {		
			// Only an explicit save with a successful write disables save and restore here.
			setDataModifyBtnEnable(false);
			AppEnv.ShowToast(this, getString(R.string.fnsaveok));
		}
	}
	
	void DoExport() {
		iFileDlg.FileDialog(this, mProgressHandler, 1, ".tt", getString(R.string.fnexport));
	}
	
	void DoImport() {
		iFileDlg.FileDialog(this, mProgressHandler, 0, ".tt", getString(R.string.fnimport));
	}
    
    /**
     * Passes the 91 cells joined by commas, the class list, the grade text and the selected class
     * to sttManageDlg; its results come back through the EventIDMangdlg message.
     */
    public void DealClass() {
    	sttManageDlg dlg = new sttManageDlg(this);
    	StringBuilder data = new StringBuilder(2048);
		String list[] = classList.GetList();
		int i;
    	for(i = 0; i < 7*13-1; i++) {
    		data.append(btns[i].getText());
    		data.append(",");
    	}
   		data.append(btns[i].getText());
   		
    	dlg.SetHandler(mProgressHandler);
    	dlg.SetData(data.toString(), list, gradeCombo.GetCurText(), classList.GetCurSelect());
    	dlg.show();
    }
}
