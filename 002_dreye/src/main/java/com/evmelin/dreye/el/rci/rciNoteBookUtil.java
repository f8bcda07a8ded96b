/*
 * Adds a dictionary word to a notebook the user picks from a popup menu, and remembers the last
 * picked notebook index under the def+"nbsel" key. The constructor loads the notebook list and
 * that saved index. DoSelNotebook shows the menu. A pick saves the index, closes the menu and
 * calls DoAddNotebook, which adds the word to nbinfo[curSelNotebook] and reports the result in a
 * toast.
 */
package com.evmelin.dreye.el.rci;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.DealFile;
import com.evmelin.dreye.el.iPopupMenu;
import com.evmelin.dreye.el.rci.dealdb.smrNoteBookWordAdd;
import com.evmelin.dreye.el.rci.dealdb.smrNotebookList;

public class rciNoteBookUtil
{
	Context mcontext;
	public rciNoteBookUtil(Context context)
	{
		mcontext=context;
		smrNotebookList.GetNotebooks(false);
		LoadModeData();
	}
	int m_bookid;
	int m_wordid;
	String m_word;
	public void DoAddNotebook(int bookid,int wordid,String Word)
	{
		// The target notebook comes from curSelNotebook; bookid and wordid only identify the word
		// being added.
		smrNotebookList.NotebookInfo ninfo=smrNotebookList.nbinfo[curSelNotebook];
		int nbid=ninfo.id;
		String ret=smrNoteBookWordAdd.NoteBookWordAdd(bookid, wordid, nbid);
		// Any reply other than "Success" is reported as the word already being in the notebook,
		// and the cached word count rises only on success.
		if(ret.equals("Success"))
		{
			ninfo.wdcount++;
			AppEnv.ShowToast(mcontext, Word+mcontext.getString(R.string.nbaddok)+ninfo.name);
		}
		else
		{
			AppEnv.ShowToast(mcontext, Word+"在 "+ninfo.name+mcontext.getString(R.string.nbaddexist));
		}
	}
	iPopupMenu dlg=null;
	int curSelNotebook=0;
	public void DoSelNotebook(int bookid,int wordid,String Word)
	{
		// Kept in fields because the menu listener runs later, after this method has returned.
		m_bookid=bookid;
		m_wordid=wordid;
		m_word=Word;
		//Add
		AdapterView.OnItemClickListener listener=new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) 
			{
				curSelNotebook=arg2;
				SaveModeData();
				dlg.dismiss();
				DoAddNotebook(m_bookid,m_wordid,m_word);
			}
		};
		int len=smrNotebookList.nbinfo.length;
		String[] nbName=new String[len];
		for(int i=0;i<len;i++)
		{
			smrNotebookList.NotebookInfo info=smrNotebookList.nbinfo[i];
			nbName[i]=info.name;
		}
		//show lv menu
		dlg = new iPopupMenu(mcontext);
		// The menu opens with the last chosen notebook highlighted.
		dlg.SetLis(listener, nbName,curSelNotebook);
		dlg.SetTitle(mcontext.getString(R.string.rciab));
		dlg.show();
	}
	public void LoadModeData()
	{
		String data=DealFile.loaddata(mcontext, mcontext.getString(R.string.def)+"nbsel");
		if(data!=null&&data.length()>0)
		{
			curSelNotebook=Integer.parseInt(data);
		}
		else
		{
			curSelNotebook=0;
			// On first use, index 0 is saved so the key exists from then on.
			SaveModeData();
		}
	}
	public void SaveModeData()
	{
		String data=""+curSelNotebook;
		DealFile.savedata(mcontext, mcontext.getString(R.string.def)+"nbsel", data);
	}
}
