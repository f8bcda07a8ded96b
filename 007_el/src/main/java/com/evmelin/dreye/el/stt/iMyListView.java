/*
 * A list of plain strings in which one row can be marked as selected. SetStrArray replaces the
 * strings and installs a fresh adapter. SetSel moves the selection by restyling the old row and
 * the new row, which the adapter finds by view id because getView stamps each row with its
 * position. curSelect is -1 when nothing is selected.
 */
package com.evmelin.dreye.el.stt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.iBaseListView;

public class iMyListView extends iBaseListView{
	public iMyListView(Context context) {
		super(context);
		setBackgroundColor(0x0);
	}
	@Override
	public LinearLayout CreateTitle(){
		return null;
	}
	//设置字列表
	String mlist[];
	int curSelect = -1;
	public void SetStrArray(String lst[]){
		mlist = lst;
		// A selection past the end of the new array is cleared, so GetCurSel cannot index out of
		// range.
		if(curSelect>=mlist.length) curSelect = -1;
		madp = new AppsAdapter();
		setAdapter(madp);
	}
	//获得字列表
	public String[] GetList(){
		return mlist;
	}
	//获得当前选择索引
	public int GetCurSelect(){
		return curSelect;
	}
	//设置当前选择索引
	public void SetSel(int pos){
		int oldsel = curSelect;
		// The position wraps by the list length: with five strings, 7 selects index 2.
		curSelect = pos%mlist.length;
		if(oldsel!=-1&&oldsel!=curSelect){
			madp.ChangFocus(oldsel, false);
		}
		madp.ChangFocus(curSelect, true);
		setSelPos(curSelect);
	}
	//获得当前选的字符
	public String GetCurSel(){
		if(mlist.length==0||curSelect==-1) return null;
		return mlist[curSelect];
	}
	//定义列表项样式 给 BaseAdapter 的子类 AppsAdapter 使用
	public class AppsAdapter extends BaseListAdapter{
		public AppsAdapter() {
		}
		//焦点处理
		public void ChangFocus(int pos,boolean bfoc){
			// Only rows that exist as child views are found; any other row is styled later, when
			// SetItemData binds it.
			iListLinear2 l =(iListLinear2)findViewById(pos);
			if(l!=null)
				l.SetFocus(bfoc);
		}
		//定义子项样式
		public class iListLinear2 extends LinearLayout {
			
			boolean single = true;
			public iListLinear2(Context context) {
				super(context);
				this.setGravity(Gravity.CENTER_VERTICAL);
				this.setMinimumHeight(35);
			}

			//设置焦点状态的风格,刷新
			boolean bFocused = false;
			public void SetFocus(boolean bfoc){
				bFocused = bfoc;
				if(bfoc){
					setBackgroundResource(R.drawable.SelFocus);
				}else{
					setBackgroundColor(0xFFEEEAC7);
				}
				
				item.SetFocus(bfoc);
				// The selected row always ends up with the btnfocuse background, which overrides
				// the focus or plain style set above.
				if(getId()==curSelect)
					setBackgroundResource(R.drawable.btnfocuse);
			}
			//设置项数据
			iListItem item;
			public void SetItemData(int pos, String info){
				this.setId(pos);
				single = pos%2==0?true:false;
				item.setText(info+" ");
				SetFocus(IsPosFocus(pos));
			}
			//生成子项
			public void CreateItems(){
				item = new iListItem(mcontext);
				item.setHeight(40);
				this.addView(item);
				item.setTextSize(20.0f);
				item.setGravity(Gravity.CENTER);
			}
			//画分隔线
			protected void onDraw(Canvas canvas) {
				super.onDraw(canvas);
				// Row 0 has no separator; every other row draws the line image at its top-left
				// corner at its natural size.
				if(this.getId()==0) return;
				//创建画笔
				Paint msPaint = new Paint();
				Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line);
				if(mBitmap!=null){
					Rect rc = new Rect(0,0,mBitmap.getWidth(),mBitmap.getHeight());
					canvas.drawBitmap(mBitmap,rc,rc,msPaint);
				}
			}
		}
		

		@Override
		public final int getCount() {
			return mlist.length;
		}

		@Override
		public final Object getItem(int position) {
			return mlist[position% mlist.length];
		}
		@Override
		//在列表框中显示
		public View getView(int position, View convertView, ViewGroup parent) {
			String info = (String) getItem(position); 
			iListLinear2 layout;
			// A recycled row keeps its child item, so it is only rebound with SetItemData, which
			// also resets its id and style for the new position.
			if (convertView == null) {
				//初始化
				layout = new iListLinear2(mcontext);
				layout.CreateItems();
			} else {    
				layout = (iListLinear2) convertView;   
			}
			layout.SetItemData(position, info);
			return layout;                               
		}	
	}
}
