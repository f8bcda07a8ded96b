/*
 * Runs the notebook management screen: a list of notebooks above a five-button bar for browsing,
 * clearing, renaming, backing up and restoring. Button presses, list selection changes and dialog
 * answers all come back as messages to one Handler, which dispatches on msg.what. Actions on one
 * notebook read the selected row from nblist and use it as an index into the static
 * smrNotebookList.nbinfo array. Every action that changes data ends in ReLoad, which re-reads the
 * notebooks and rebuilds the list on the same row.
 */
package com.evmelin.dreye.el.rci;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iFileDlg;
import com.evmelin.dreye.el.rci.dealdb.smrNotebookBackup;
import com.evmelin.dreye.el.rci.dealdb.smrNotebookClear;
import com.evmelin.dreye.el.rci.dealdb.smrNotebookList;
import com.evmelin.dreye.el.rci.dealdb.smrNotebookRecover;
import com.evmelin.dreye.el.rci.dealdb.smrNotebookRen;

public class rciNotebook extends iRciActivity {
	/**
	 * Request code given to startActivityForResult, so onActivityResult can recognise the
	 * browser's return and reload.
	 */
	private static final int ACTIVITY_BROWSER = 0;
	rciNotebookList nblist;
	//------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(AppEnv.isLanguageChange(this)){
			this.finish();
			return;
		}
		mProgressHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Bar buttons arrive with arg1 as the button index: cases 0 to 4 follow the order
				// of bbtns below, and -1 closes the screen.
				if(msg.what==AppEnv.EID_BUTTON){
					switch(msg.arg1){
					case -1:
						finish();
						break;
					case 0:
						DoBrowser();
						break;
					case 1:
						DoClean();
						break;
					case 2:
						DoRename();
						break;
					case 3:
						DoBackup();
						break;
					case 4:
						DoRecoverAsk();
						break;
					}
				}
				else if(msg.what==AppEnv.EID_LIST_CHANGE){
					// arg1 is the newly selected row, used to index nbinfo; a notebook with no
					// words disables browse (0) and clear (1).
					int wdcount =smrNotebookList.nbinfo[msg.arg1].wdcount;
					SetBarBtnEnable(0, wdcount>0);
					SetBarBtnEnable(1, wdcount>0);
				}
				else if(msg.what==2){
					int iItem = msg.arg1;
				}
				else if(msg.what==AppEnv.EID_FileDlg){//backup recover ok
					String fn = iFileDlg.GetFileName();
					// DoRecover opens the file dialog with mode 0 and DoBackup with mode 1, the
					// same values this test uses to choose restore or backup; the list is reloaded
					// afterwards in both cases.
					if(msg.arg1==0)
						ShowRecoverMessage(smrNotebookRecover.Recover(fn));
					else
						ShowBackupMessage(smrNotebookBackup.Backup(fn));
					ReLoad();
				}
				else if(msg.what==106){//rename ok
					// The rename dialog leaves the new name in a static field, and it is applied
					// to whichever notebook is still selected.
					String ret = rciNoteBookRenDlg.retvalue;
					int pos = nblist.getSelPos();
					smrNotebookList.NotebookInfo info = smrNotebookList.nbinfo[pos];
					smrNotebookRen.Rename(info.id,ret);
					ReLoad();
				}
				else if(msg.what==AppEnv.EID_MsgDlg){
					// Only arg2 of 0 counts as confirmation; both confirm dialogs list yes as
					// their first button.
					if(msg.arg1==AppEnv.EventIDNotebookClean&&msg.arg2==0){
						int pos = nblist.getSelPos();
						smrNotebookList.NotebookInfo info = smrNotebookList.nbinfo[pos];
						smrNotebookClear.Clean(info.id);
						ReLoad();
					}
					else if(msg.arg1==AppEnv.EventIDAskRecover&&msg.arg2==0){
						// Confirming only opens the file picker, and the restore itself runs in
						// the EID_FileDlg branch once a file is chosen.
						DoRecover();
					}
				}
			}
		};
		AbsoluteLayout la_Body = new AbsoluteLayout(this);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(800,440);
		la_Body.setLayoutParams(lp);
		la_Body.setBackgroundResource(R.drawable.bg_withoutframe);
		this.setContentView(la_Body);
		// The list frame runs from the top down to GetAppHeight, while the button bar sits at y
		// 400 with height 40 inside the 800 by 440 body.
		int lh = GetAppHeight();
		//words list----------------------
		LinearLayout lt = new LinearLayout(this);
		lt.setBackgroundResource(R.drawable.frame);
		lt.setOrientation(LinearLayout.VERTICAL);
		LinearLayout llst = new LinearLayout(this);
		nblist = new rciNotebookList(this);
		nblist.SetHandle(mProgressHandler);
		ViewGroup.LayoutParams lp_nblist=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		nblist.setLayoutParams(lp_nblist);
		llst.addView(nblist);
		lt.addView(nblist.CreateTitle());
		lt.addView(llst);
		lt.setLayoutParams(new AbsoluteLayout.LayoutParams(800,lh,0,0));
		la_Body.addView(lt);
		//----------------bar button-----------------
		String[] bbtns = {getString(R.string.rcinbbrow),
				getString(R.string.rcinbclean),
				getString(R.string.rcirn),
				getString(R.string.rcinbbakup),
				getString(R.string.rcinbrestor),
				};
		LinearLayout lbtn = CreateBar(bbtns);
		lbtn.setLayoutParams(new AbsoluteLayout.LayoutParams(800,40,0,400));
		lbtn.setBackgroundColor(0);
		la_Body.addView(lbtn);
		//-----------------------------------------------------
		smrNotebookList.GetNotebooks(false);
		nblist.SetStrLst(0);
	};
	//备份恢复结果信息
	void ShowBackupMessage(boolean bOk){
		AppEnv.ShowToast(this, getString(bOk?R.string.nbbackups:R.string.nbbackupf));
	}
	void ShowRecoverMessage(boolean bOk){
		AppEnv.ShowToast(this, getString(bOk?R.string.nbrestores:R.string.nbrestoref));
	}
	//--------------重新加载相关数据--------------------------
	void ReLoad(){
		// Keeps the selected row, re-reads the notebooks with the refresh flag set and rebuilds
		// the list on that row, so the selection survives a rename, clear or restore.
		int pos = nblist.getSelPos();
		smrNotebookList.GetNotebooks(true);
		nblist.SetStrLst(pos);
	}
	//重命名
	void DoRename(){
		int pos = nblist.getSelPos();
		if(pos==-1)return;
		smrNotebookList.NotebookInfo info = smrNotebookList.nbinfo[pos];
		rciNoteBookRenDlg dlg = new rciNoteBookRenDlg(this);
		dlg.SetHandler(mProgressHandler);
		dlg.SetTitle(info.name);
		dlg.show();
	};
	//词汇记录本浏览器
	void DoBrowser(){
		int pos = nblist.getSelPos();
		// Saves the row position, not the notebook id, as a string under this key before the
		// browser starts.
		DealFile.savedata(this, getString(R.string.def)+"curnbid", pos+"");
		Intent i = new Intent(this,rciNoteBookBrowser.class);
		startActivityForResult(i, ACTIVITY_BROWSER);
	};
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==ACTIVITY_BROWSER){
			// Counts may differ after browsing, so the notebook data and the button states are
			// re-read.
			ReLoad();
		}
	}
	//清空
	void DoClean(){
		int pos = nblist.getSelPos();
		if(pos==-1)return;
		smrNotebookList.NotebookInfo info = smrNotebookList.nbinfo[pos];
		String[] btns = {getString(R.string.yes), getString(R.string.no)};
		iMsgDlg dlg = new iMsgDlg(this);
		dlg.SetHandler(mProgressHandler);
		// The event id makes the answer come back to the EID_MsgDlg branch, where it is matched
		// against EventIDNotebookClean.
		dlg.SetMessage(AppEnv.EventIDNotebookClean,2, getString(R.string.nbclean), getString(R.string.nbcleana)+info.name, btns);
		dlg.show();
	};
	//备份
	void DoBackup(){
		iFileDlg.FileDialog(this, mProgressHandler, 1, ".nb", getString(R.string.rcinbbakup));
	};
	void DoRecover(){
		iFileDlg.FileDialog(this, mProgressHandler, 0, ".nb", getString(R.string.rcinbrestor));
	};
	//确认恢复
	void DoRecoverAsk(){
		String[] btns = {getString(R.string.yes), getString(R.string.no)};
		iMsgDlg dlg = new iMsgDlg(this);
		dlg.SetHandler(mProgressHandler);
		dlg.SetMessage(AppEnv.EventIDAskRecover, getString(R.string.nbrestorea), getString(R.string.nbrestoreai), btns);
		dlg.show();
	};
	//-------------------------------------------
}
