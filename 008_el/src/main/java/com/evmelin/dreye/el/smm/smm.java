/*
 * Runs the memo list screen: a category combo box, a three-column memo list and a four-button bar.
 * Every user action becomes a message to mProgressHandler, and its handler calls the matching Do*
 * method. Loading is done in two steps. ReloadList starts smmProcessDlg for the selected category
 * id. An EID_DataOK message then runs Reloadpage, which rebinds the list to DB_Util.g_list. The
 * combo index is saved with DealFile and restored by Reload, so each reload keeps the last
 * category. Category changes, backup and restore all end by re-reading categories and memos
 * through Reload, onfinishmanage or ReloadList.
 */
package com.evmelin.dreye.el.smm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evmelin.dreye.TestRight;
import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iActivity;
import com.evmelin.dreye.el.iBaseTextView;
import com.evmelin.dreye.el.iComboBox;
import com.evmelin.dreye.el.iFileDlg;
import com.evmelin.dreye.el.iPopupMenu;
import com.evmelin.dreye.el.smm.dealdb.DB_Util;
import com.evmelin.dreye.el.smm.dealdb.smrMemoCate_Get;
import com.evmelin.dreye.el.smm.dealdb.smrMemo_Backup;
import com.evmelin.dreye.el.smm.dealdb.smrMemo_Del;
import com.evmelin.dreye.el.smm.dealdb.smrMemo_Recover;

/**
 * Request codes for the two child activities; onActivityResult uses them to decide whether to
 * re-read only the memos or the categories too.
 */
public class smm extends iActivity implements AdapterView.OnItemClickListener{
	private static final int ACTIVITY_SEARCH = 0;
	private static final int ACTIVITY_MANAGE = 1;
	
	iComboBox s1;	
	public smmListView smmListView;
	iPopupMenu menu=null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Without the right the activity finishes, and the else branch skips all setup so no views
        // or handler are built.
        if(!TestRight.isHasRight(this)){
        	this.finish();
        }else{
        	DealFile.savedata(this,"curlanguage",getString(R.string.def));
        	// Central dispatcher: the combo box, the list view, the button bar, dialogs and the
        	// file dialog all report back through this handler.
        	mProgressHandler = new Handler() {
	 			@Override
	 		    public void handleMessage(Message msg){	 		 
	 		      super.handleMessage(msg);     
	 		      if(msg.what==AppEnv.EID_BUTTON){	 		    	  
	 		    	  // arg1 is the button index in the bbtns order built below (0 add, 1 edit, 2
	 		    	  // delete, 3 more); -1 closes the screen.
	 		    	  switch(msg.arg1){
		 		    	case -1:
			 		         finish();
			 		    	break;
			 		    	case 0:
			 		    		DoAdd();
			 		    	break;
			 		    	case 1:
			 		    		DoUpdate();
			 		    	break;
			 		    	case 2:
			 		    		DoDelete();
			 		    	break;
			 		    	case 3:
			 		    		DoMenu();
			 		    	break;
	 		    	  }
	 		      }
	 		      else if(msg.what==AppEnv.EID_DataOK){
	 		    	  Reloadpage();
	 		      }
	 		      else if(msg.what==AppEnv.EID_COMBO){
	 		    	  // arg1 1 matches the id given to s1.setRetValue, and arg2 is the newly
	 		    	  // chosen combo position, which is saved so Reload restores it.
	 		    	  if(msg.arg1==1){
	 		    		  int p=msg.arg2;
	 		    		  ReloadList();
	 		    		  SaveData(p);
	 		    	  }
	 		      }
	 		      else if(msg.what==AppEnv.EventIDUpdatedlg)
	 		    	  ReloadList();
	 		      else if(msg.what==6)
	 		    	  if(msg.arg1==0)
	 		    		 DoView();
	 		    	  else
	 		    		 DoUpdate();	 		    	  
	 		      else if(msg.what==AppEnv.EID_FileDlg)
	 		    	  DoBU(msg.arg1);
	 		      else if(msg.what==AppEnv.EID_MsgDlg){
	 		    	  // Only arg2 0 acts, and in both message dialogs built here the first button
	 		    	  // is the confirming one (OK or Yes).
	 		    	  if(msg.arg1==AppEnv.EID_Msg_Delete&&msg.arg2==0){	 		    		  
		 		    		int p=smmListView.getSelPos();
		 		    		 if(p!=-1){
		 		    			 smmInfo info=DB_Util.g_list[p];
		 		    			 if(info!=null){
		 		    				smrMemo_Del.DelMemo(info.GetID(),1);
		 		    				ReloadList();
		 		    			 }
		 		    		 }
	 		    	  }
	 		    	  else if(msg.arg1==AppEnv.EventIDAskRecover&&msg.arg2==0){
	 		    		 	DoRecover();
	 		    	  }
	 		      }
		      }
		 	};
        	
	        // Fixed 800x440 absolute layout: category row at y 0, list header at y 50, list at y
	        // 90 (305 high) and button bar at y 400.
	        AbsoluteLayout la=new AbsoluteLayout(this);		
			la.setLayoutParams(new ViewGroup.LayoutParams(800,440));
			la.setBackgroundResource(R.drawable.bg);
			setContentView(la);
			
			int w=794;
			
			LinearLayout lt1=new LinearLayout(this);
			lt1.setLayoutParams(new ViewGroup.LayoutParams(w,42));
			iBaseTextView tt=new iBaseTextView(this);
			tt.setText("  "+getString(R.string.smmca)+"  ");
			tt.setTextColor(Color.WHITE);
			tt.setShadowLayer(2, 1, 1, Color.BLACK);
			lt1.addView(tt);
			
			s1=new iComboBox(this);			
			s1.setWidth(716);
			s1.setRetValue(mProgressHandler,1);
			s1.SetPopup(700,80,45);
			lt1.addView(s1);
			
			lt1.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 42, 0, 0));
			la.addView(lt1);
			
			smmListView=new smmListView(this);
			smmListView.SetHandle(mProgressHandler);
			LinearLayout lt=smmListView.CreateTitle();
			lt.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 40, 0, 50));
			la.addView(lt);
			smmListView.setLayoutParams(new AbsoluteLayout.LayoutParams(800, 305, 0, 90));
			la.addView(smmListView);
			
			String[] bbtns={getString(R.string.smmadd),getString(R.string.smmedit),getString(R.string.smmdel),getString(R.string.more)};
			LinearLayout lbtn=CreateBar(bbtns);
			lbtn.setLayoutParams(new AbsoluteLayout.LayoutParams(800,40,0,400));		
			lbtn.setBackgroundColor(Color.TRANSPARENT);
			la.addView(lbtn);
			
			Reload();
        }
	}

	protected void onDestroy() {
	    super.onDestroy();
	    KillMe();
	}
	
	void DoMenu(){
		menu=new iPopupMenu(this);
		String[] mlists={getString(R.string.smmanage),getString(R.string.smmsearch),getString(R.string.smmbackup),getString(R.string.smmrestore)};
		menu.SetLis(this,mlists,0);	
		menu.SetWidth(180);
		menu.MoveWindow(800, 100);
		menu.show();
	}
	/**
	 * Positions follow the mlists order in DoMenu; onItemClick passes the tapped position here and
	 * then closes the popup.
	 */
	void DoMenuFunction(int id){		
		switch(id){
			case 0:
				DealClass();
			break;
			case 1:
				DoSearch();
			break;
			case 2:
				DoBackup();
			break;
			case 3:
				DoRecoverAsk();
			break;
			case 4:
				DoAbout();
			break;		
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DoMenuFunction(position);		
		menu.dismiss();
	}
	
	void DoAbout(){
		iAboutDialog dlg=new iAboutDialog(this);
		dlg.SetHandler(mProgressHandler);
		dlg.CreateAboutDialog();
		dlg.show();
	}	
	
	/**
	 * Edit and delete (bar indexes 1 and 2) are enabled only when at least one memo is loaded, and
	 * the first row is then preselected.
	 */
	void Reloadpage(){
		smmListView.SetStrLst();
		boolean b = DB_Util.g_count>0;
		SetBarBtnEnable(1,b);
		SetBarBtnEnable(2,b);
		if(b)
			smmListView.setSelPos(0);
	}
	
	/**
	 * Called after the category manager returns. The old combo index is re-applied to the freshly
	 * read names before the memos are reloaded.
	 */
	void onfinishmanage(){
		int idx=s1.GetCurSelect();		
		smrMemoCate_Get.GetCates(true, this);	
		s1.setList(smrMemoCate_Get.catename);
		s1.SetSelect(idx);
		ReloadList();
	}
	
	void ReloadList(){
		// The combo position indexes smrMemoCate_Get.ids, so the category id follows the combo
		// order.
		int id=smrMemoCate_Get.ids[s1.GetCurSelect()];		
		smmProcessDlg dlg=new smmProcessDlg(this);
		dlg.SetHandler(mProgressHandler);
		dlg.setMessage(getString(R.string.smmwait));
		dlg.GetMemo(id);
		dlg.show();		
	}
	
	void SaveData(int p){
		DealFile.savedata(smm.this,getString(R.string.def)+"csel",p+"");
	}
	
	/**
	 * An empty saved value falls back to position 0. For example, a stored "2" selects the third
	 * category before the memos are loaded.
	 */
	void Reload(){
		smrMemoCate_Get.GetCates(true,this);
		s1.setList(smrMemoCate_Get.catename);
		
		int idx=0;
		String data=DealFile.loaddata(this,getString(R.string.def)+"csel");
		if(data.length()>0)
			idx=Integer.parseInt(data);
		s1.SetSelect(idx);
		ReloadList();
	}
	
	void DoAdd(){
		smmUpdateDlg dlg=new smmUpdateDlg(this);
		dlg.SetHandler(mProgressHandler);
		// The new memo is created in the category shown in the combo box.
		int cateid=smrMemoCate_Get.ids[s1.GetCurSelect()];		
		dlg.SetCurCateID(cateid);
		dlg.show();
	}
	
	void DoUpdate(){
		int pos = smmListView.getSelPos();
		if(pos==-1) return;
		smmInfo info = DB_Util.g_list[pos];
		if(info==null) return;		
		int cateid=smrMemoCate_Get.ids[s1.GetCurSelect()];		
		smmUpdateDlg dlg=new smmUpdateDlg(this);
		dlg.SetHandler(mProgressHandler);
		dlg.SetCurCateID(cateid);
		dlg.SetData(info.GetID());
		dlg.show();		
	}	
	
	void DoView(){
		int pos = smmListView.getSelPos();
		if(pos==-1) return;		
		
		smmInfo info = DB_Util.g_list[pos];
		if(info==null) return;
		
		smmViewDlg dlg=new smmViewDlg(this);
		dlg.SetData(info);
		dlg.show();
	}
	
	/**
	 * type 0 is a restore (DoRecover passes 0) and anything else is a backup (DoBackup passes 1).
	 * Both use the file name last chosen in iFileDlg.
	 */
	void DoBU(int type){
		String fn=iFileDlg.GetFileName();
		if(type==0){
			if(smrMemo_Recover.Recover(fn)){				
				AppEnv.ShowToast(this, getString(R.string.smmrestoreok));
				// After a successful restore, the saved category is reset to the first,
				// DB_Util.g_sql is cleared, and categories and memos are read again.
				SaveData(0);		 			
	 			DB_Util.g_sql=null;
	 			Reload();
			}else{
				AppEnv.ShowToast(this, getString(R.string.smmrestoref));
			}
		}else{
			if(smrMemo_Backup.Backup(fn)){		
				AppEnv.ShowToast(this, getString(R.string.smmbackupok));
			}else{
				AppEnv.ShowToast(this, getString(R.string.smmbackupf));
			}
		}
	}
	
	void DoDelete(){
		int pos = smmListView.getSelPos();
		if(pos==-1) return;		
		smmInfo info = DB_Util.g_list[pos];
		
		iMsgDlg dlg=new iMsgDlg(this);
		dlg.SetHandler(mProgressHandler);
		String[] btns={getString(R.string.ok), getString(R.string.cancel)};	
		String name=info.GetName();
		// Only the first line of the memo name goes into the confirmation text, in place of "#".
		String[] inf=name.split("\n");
		if(inf!=null&&inf.length>0)
			name=inf[0];
		dlg.SetMessage(AppEnv.EID_Msg_Delete, getString(R.string.smmdel), getString(R.string.smmdelc).replace("#",name), btns);
		dlg.show();
	}
	
	void DealClass(){
		Intent i = new Intent(this,smmManage.class);
		startActivityForResult(i,ACTIVITY_MANAGE);
	}
	
	void DoSearch(){
		Intent i = new Intent(this,smmSearch.class);
		startActivityForResult(i,ACTIVITY_SEARCH);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == ACTIVITY_SEARCH){   			
   			ReloadList();   
   		}
   		else if(requestCode == ACTIVITY_MANAGE){
   			onfinishmanage();
   		}
	}
	
	void DoBackup(){		
		iFileDlg.FileDialog(this,mProgressHandler,1,".memo",getString(R.string.smmbackup));
	}
	
	void DoRecoverAsk(){
		String[] btns={getString(R.string.yes),getString(R.string.no)}; 
		iMsgDlg dlg=new iMsgDlg(this);
		dlg.SetHandler(mProgressHandler);		
		dlg.SetMessage(AppEnv.EventIDAskRecover,getString(R.string.smmrestore),getString(R.string.smmrestoreai),btns);
		dlg.show();
	}
	
	void DoRecover(){
		iFileDlg.FileDialog(this,mProgressHandler,0,".memo",getString(R.string.smmrestore));
	}
}
