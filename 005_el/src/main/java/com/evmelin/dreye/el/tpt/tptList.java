/*
 * Lists poems under two filter combos and opens the learn activity for the chosen poem. It also
 * clears a poem's study record after the user confirms. Every button, combo, list-selection and
 * dialog event comes back through mProgressHandler. DealTypeChange turns a combo choice into
 * filter and param_id, saves the choice as "sel,sub" and reloads the list through smrGetPoemList.
 * The saved choice is read at creation, so the last filter comes back.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iComboBox;
import com.evmelin.dreye.el.tpt.dealdb.smrClearPoemLog;
import com.evmelin.dreye.el.tpt.dealdb.smrGetPoemList;
import com.evmelin.dreye.el.tpt.dealdb.smrGetSubFilterList;

import java.util.ArrayList;

public class tptList extends iActivity implements AdapterView.OnItemClickListener {
	private static final int ACTIVITY_LEARN=1;
	public tptListView tptListView;
	iComboBox s1, s2;
	int filter=0;
	int param_id=0;
	TextView tt2;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// When the language has changed, the activity closes before building any views.
		if( AppEnv.isLanguageChange(this) ){
			this.finish();
			return;
		}
		mProgressHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if( msg.what == AppEnv.EID_BUTTON ){
					switch( msg.arg1 ){
						// arg1 is the bar button index, and -1 is the exit button; index 0 is the
						// only bar button, the clear button.
						case -1:
							//退出按钮按下
							finish();
							break;
						case 0:
							//清除按钮
							DoClean();
							break;
						default:
							break;
					}
				}else if( msg.what == AppEnv.EID_COMBO ){
					// arg1 is the id given to setRetValue, 1 for s1 and 2 for s2, and arg2 is the
					// chosen row.
					DealTypeChange(msg.arg1, msg.arg2, 0);
				}else if( msg.what == AppEnv.EID_LIST_CHANGE ){
					int num = msg.arg1;
					// The clear button is enabled only when the newly selected poem has a study
					// count above zero.
					SetBarBtnEnable(0,  num > 0);
				}else if( msg.what == AppEnv.EID_MsgDlg ){
					if( msg.arg1 == AppEnv.EID_Msg_Delete )
						switch( msg.arg2 ){
							// Button 0 is the "yes" answer of the dialog built in DoClean; "no"
							// does nothing.
							case 0:
								//清除该课程的所有记录
								smrClearPoemLog.ClearPoemLog(GetCurPoemID());
								Reload(true);
								break;
						}
				}
			}
		};
		AbsoluteLayout la = new AbsoluteLayout(this);
		la.setLayoutParams(new ViewGroup.LayoutParams(800, 440));
		la.setBackgroundResource(R.drawable.bg_tsxx);
		this.setContentView(la);
		
		TextView tt = new iBaseTextView(this);
		tt.setText(getString(R.string.tpts1));
		tt.setHeight(40);
		tt.setTextColor(0xff180e04);
		s1=new iComboBox(this);
		s1.setWidth(153);
		s1.setRetValue(mProgressHandler, 1);
		String[] lst = getString(R.string.tptg).split(",");
		s1.setList(lst);
		s1.SetPopup(280, 108, 48);
		
		tt2 = new iBaseTextView(this);
		tt2.setText(getString(R.string.tpts2));
		tt2.setHeight(40);
		tt2.setTextColor(0xff180e04);
		s2=new iComboBox(this);
		s2.setWidth(153);
		s2.setRetValue(mProgressHandler, 2);
		s2.SetPopup(280, 360, 48);
		
		int w=794;
		LinearLayout lt1=new LinearLayout(this);
		// Absolute placement stacks the rows at y = 5 (filters), 50 (title), 90 (list, 305 high)
		// and 400 (button bar).
		lt1.setLayoutParams(new AbsoluteLayout.LayoutParams(w, 42, 10, 5));
		lt1.addView(AppEnv.CreateSpace(this, 10, 2));
		lt1.addView(tt);
		lt1.addView(s1);
		lt1.addView(AppEnv.CreateSpace(this, 30, 2));
		lt1.addView(tt2);
		lt1.addView(s2);
		la.addView(lt1);
		
		tptListView = new tptListView(this);
		LinearLayout lt=tptListView.CreateTitle();
		lt.setBackgroundResource(R.drawable.poemlist_title);
		lt.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 40, 0, 50));
		la.addView(lt);
		
		tptListView.SetHandle(mProgressHandler);
		tptListView.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 305, 0, 90));
		la.addView(tptListView);
		tptListView.setBackgroundColor(Color.TRANSPARENT);
		tptListView.setOnItemClickListener(this);
		
		String[] bbtns = new String[1];
		bbtns[0] = getString(R.string.tptres);
		LinearLayout lbtn=CreateBar(bbtns);
		lbtn.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 40, 0, 400));
		lbtn.setBackgroundColor(Color.TRANSPARENT);
		la.addView(lbtn);
		
		// Saved data "3,2" restores s1 row 3 and sub-filter 2. Anything without exactly two parts
		// keeps both at 0, and a non-numeric part makes parseInt throw.
		String data = DealFile.loaddata(this, getString(R.string.def)+"sel");
		int cursel=0, curpara=0;
		if( data!=null ){
			String[] p = data.split(",");
			if( p!=null ){
				if( p.length==2 ){
					cursel=Integer.parseInt(p[0]);
					curpara=Integer.parseInt(p[1]);
				}
			}
		}
		// Replays the saved choice as if s1 had picked it, then shows the selection in s1.
		DealTypeChange(1, cursel, curpara);
		s1.SetSelect(cursel, false);
	}
	
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		DoStudy();
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // A letter key such as KEYCODE_C becomes 'c' (99) and jumps to the first poem whose zimu
        // is 99 or more.
        if( keyCode >= KeyEvent.KEYCODE_A && keyCode<= KeyEvent.KEYCODE_Z ){
        	//检查是否首字母
        	int key;
        	key = keyCode - KeyEvent.KEYCODE_A + 'a';
        	tptListView.SelectByZiMu(key);
        }else{
        	handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    
    /**
     * The same list object is handed to tptListView, so list positions index into it directly.
     */
    ArrayList<tptListView.tptInfo> mlists;
    
    
    /**
     * With reload true the current row is kept, as after clearing or returning from study;
     * otherwise the selection goes back to row 0.
     */
    void Reload(boolean reload){
    	int curpos=0;
    	if( reload ){
    		curpos = tptListView.getSelPos();
    	}
    	mlists = smrGetPoemList.GetPoemList(filter, param_id);
    	tptListView.SetStrLst(mlists);
    	tptListView.setSelPos(curpos);
    	
    	int num=mlists.size();
    	// An empty list has no selected poem, so the clear button is disabled here.
    	if( num==0 ){
			this.SetBarBtnEnable(0, false);
    	}
    }
    
    /**
     * type 1 comes from s1 or from startup, with sel as the s1 row and flsel as the sub-filter
     * row; any other type comes from s2, with sel as its row.
     */
    void DealTypeChange(int type, int sel, int flsel){
    	String data;
    	if( type==1 ){
	    	filter=sel;
	    	param_id=0;
	    	switch(sel){
		    	case 6:
		    	case 7:
		    	case 8:
					// Rows 6 to 8 become filters 11 to 13, then fall through to the row-0 case,
					// which hides the second combo; so row 7 gives filter 12 with param_id 0.
					filter+=5;
		    	case 0:
					s2.setVisibility(View.INVISIBLE);
					tt2.setVisibility(View.INVISIBLE);
		    		break;
		    	case 1:
		    	case 2:
		    	case 3:
		    	case 4:
		    	case 5:
		    		s2.setVisibility(View.VISIBLE);
		    		tt2.setVisibility(View.VISIBLE);
		    		smrGetSubFilterList.GetSubFilterList(sel);
			    	s2.setList(smrGetSubFilterList.flname, flsel);
			    	// flsel must be a valid index into the sub-filter ids just loaded for this
			    	// row.
			    	param_id=smrGetSubFilterList.flid[flsel];
			    	break;
	    	}
			// The s1 row is saved rather than the shifted filter, so a restore goes through the
			// same switch.
			data=""+sel+","+flsel;
    	}else{
    		
    		// The s1 row is used unshifted here; the second combo is visible only for rows 1 to 5,
    		// which are not shifted.
    		filter=s1.GetCurSelect();
    		param_id=smrGetSubFilterList.flid[sel];
			data=""+filter+","+sel;
    	}
    	DealFile.savedata(this, getString(R.string.def)+"sel", data);
    	Reload(false);
    }
    
    int GetCurPoemID(){
    	int pos=tptListView.getSelPos();
		// The selected position must index mlists; ArrayList.get throws when the list is empty.
		tptListView.tptInfo info = mlists.get(pos);
		return info.id;
    }
    
	/**
	 * Blocks a second launch from repeated clicks until onActivityResult clears it.
	 */
	boolean bDoStudy=false;
	void DoStudy(){
		if( !bDoStudy ){
			bDoStudy = true;
			DealFile.savedata(this, getString(R.string.def)+"poemid", ""+GetCurPoemID());
			
			Intent i = new Intent(this, tptLearnSound.class);
			startActivityForResult(i, ACTIVITY_LEARN);
		}
	}
	
	void DoClean(){
		iMsgDlg dlg = new iMsgDlg(this);
		dlg.SetHandler(mProgressHandler);
		String[] btns = new String[2];
		btns[0] = this.getString(R.string.yes);
		btns[1] = this.getString(R.string.no);
		dlg.SetMessage(AppEnv.EID_Msg_Delete, this.getString(R.string.sdel), this.getString(R.string.sdelc), btns);
		dlg.show();
	}
	void DoWriteTest(){
		// The static poemid is set before the dialog is built.
		tptWriteTest.poemid = GetCurPoemID();
		
		tptWriteTest dlg = new tptWriteTest(this);
		dlg.show();
	}
	
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_LEARN ){
			//更新列表(无论是否测试都要更新列表)
			Reload(true);
			bDoStudy = false;
		}
	}
	
}
