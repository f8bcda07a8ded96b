/*
 * Shows one numbered row per entry of smrGetExercises.examinfos and, after grading, a right or
 * wrong icon in each row. SetList must run first: it sets TestCount from the array length and
 * installs an AppsAdapter. That adapter's getView gives each row view its position as id, so later
 * findViewById(position) calls in ChangFocus and DoTestRight reach the on-screen row. DoTestRight
 * counts correct answers, switches the adapter into icon mode and moves the selection back to the
 * top.
 */
package com.evmelin.dreye.el.tpt;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseListView;
import com.evmelin.dreye.el.tpt.dealdb.smrGetExercises;

public class tptTestList extends iBaseListView {
	/**
	 * Number of rows, copied from the exercise array in SetList; it bounds the Enter-key advance
	 * and the adapter's getCount.
	 */
	int			 TestCount=0;

	public tptTestList(Context context) {
		super(context);
	}

	@Override
	public LinearLayout CreateTitle(){
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Enter moves the selection down one row and stops at the last; with 5 tests, nothing
		// happens from position 4, but the key is still consumed.
		if(keyCode == KeyEvent.KEYCODE_ENTER){
			int pos = getSelPos();
			if(pos<TestCount-1)
				setSelPos(pos+1);
		}else{
			result =super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	public void SetList(boolean bShow) {
		
		TestCount = smrGetExercises.examinfos.length;
		madp = new AppsAdapter();
		((AppsAdapter)madp).bShowRightWrong = bShow;
		setAdapter(madp);
	}
	
	public int DoTestRight(int tpttype){
		return ((AppsAdapter)madp).DoTestRight(tpttype);
	}
	
	public boolean TestRight(int pos){
		smrGetExercises.ExamInfo ppt = smrGetExercises.examinfos[pos];
		
		return ppt.isRight();
	}
	
	public class AppsAdapter extends BaseListAdapter {
		/**
		 * Once true, getView draws the right/wrong icon on every row it binds, recycled ones
		 * included.
		 */
		public boolean bShowRightWrong=false;		

		@Override
    	public void ChangFocus(int position, boolean gainFocus) {
			// Rows not currently laid out are not found and are skipped; getView sets their focus
			// look when they appear.
			iListLinear2 ll = (iListLinear2)tptTestList.this.findViewById(position);
			if(ll!=null)
				ll.SetFocus(gainFocus);
    	}
				
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String msg;
			// Pads one-digit numbers with two spaces so they line up with two-digit ones: position
			// 4 gives "  5", position 9 gives "10".
			if(position<9)
				msg = "  "+(position+1);
			else
				msg = ""+(position+1);
			
			iListLinear2 ll;
			if(convertView == null){
				ll = new iListLinear2(mcontext);
				ll.CreateItems(150);
			}else{
				ll = (iListLinear2)convertView;
			}
			// The id lets findViewById(position) find this row; a recycled view is re-tagged with
			// its new position.
			ll.setId(position);
			if(bShowRightWrong){
					TestImageView tiv = (TestImageView) ll.state;
					tiv.SetBackground(position);
			}
				
			TextView title = ll.name;
			
			title.setText(mcontext.getString(R.string.tt).replaceAll("#", msg));
			
			ll.SetFocus((tptTestList.this.getSelPos() == position));
			
			return ll;
		}

		@Override
		public final int getCount() {
			return TestCount;
		}

		@Override
		public final Object getItem(int position) {
			return smrGetExercises.examinfos[position % TestCount];
		}

		public class iListLinear2 extends LinearLayout {
			public ImageView state;
			public TextView name;
			public iListLinear2(Context context) {
				super(context);
				setGravity(Gravity.CENTER_VERTICAL);
			}
			
			public void SetFocus(boolean btrue){
				if(btrue){
					name.setTextColor(Color.WHITE);
					setBackgroundResource(R.drawable.item_test_hover);
				}else{						
					name.setTextColor(0xFFD9C080);
					setBackgroundResource(R.drawable.item_test_normal);
				}
			}
			
			public void CreateItems(int width){
				LinearLayout hl = new LinearLayout(mcontext);
				ViewGroup.LayoutParams lpp = new ViewGroup.LayoutParams(width, 40);
				hl.setLayoutParams(lpp);
				hl.setGravity(Gravity.CENTER_VERTICAL);
				 hl.addView(AppEnv.CreateSpace(mcontext,16, 1));
				 state = new TestImageView(mcontext);
				 lpp = new ViewGroup.LayoutParams(20,23);
				 state.setLayoutParams(lpp);		 
				 hl.addView(state);
				 
				 name = new TextView(mcontext);
				 name.setWidth(110);
				 name.setTextSize(24);
				 hl.addView(name);
				 setBackgroundResource(R.drawable.item_test_normal);
			     addView(hl);
			}
		}
	
		/**
		 * Counts answers whose isRight() is true but updates icons only on rows currently on
		 * screen; the rest get theirs from getView now that bShowRightWrong is set.
		 */
		public int DoTestRight(int type){
			int right = 0;
			bShowRightWrong = true;
			for(int i=0;i<TestCount;i++){
				smrGetExercises.ExamInfo ppt = smrGetExercises.examinfos[i];
				boolean isright = ppt.isRight();
				if(isright) 
					right++;
				iListLinear2 ll = (iListLinear2)tptTestList.this.findViewById(i);
				if(ll!=null){
					TestImageView tiv = (TestImageView) ll.state;
					if(tiv != null)
						tiv.SetBackground(isright);
				}
			}
		
			setSelPos(0);
			return right;
		}

		@Override
		public void setSelPos(int position) {			
			super.setSelPos(position);			
			// DoTestRight's reset to row 0 goes through here, so listeners hear of it too.
			tptTestList.this.SendListViewMsg(AppEnv.EID_LIST_CHANGE,position,0);
		}
	}

	public class TestImageView extends ImageView {
		public TestImageView(Context context) {
    		super(context);
    	}
		
		public void SetBackground(int position){
			// The modulo keeps the index inside the array even when position reaches TestCount.
			smrGetExercises.ExamInfo ppt = smrGetExercises.examinfos[position % TestCount];
			boolean right = ppt.correctpos == ppt.userselect;
			SetBackground(right);
		}
		
		public void SetBackground(boolean right){
			setBackgroundResource(right?R.drawable.ico_right:R.drawable.ico_wrong);
			invalidate();
		}	
	}
}
