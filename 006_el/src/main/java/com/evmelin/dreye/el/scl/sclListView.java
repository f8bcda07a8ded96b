/*
 * Shows link entries as two columns, name and URL, over the list held in urls. Both a tap and a
 * long press send EID_LIST_LONGCLICK with the row position through SendListViewMsg to the handler
 * the activity set. SetStrLst swaps in a new list and a new adapter, and the adapter reads urls on
 * each call.
 */
package com.evmelin.dreye.el.scl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evmelin.dreye.el.AppEnv;
import com.evmelin.dreye.el.iBaseListView2;

/*-----------------------------常用网站-----------------------------*/
final public class sclListView extends iBaseListView2 implements
		AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
	public java.util.ArrayList<cUrlInfo> urls;
	Context mcontext;

	public sclListView(Context context) {
		super(context);
		mcontext = context;
		this.setOnItemLongClickListener(this);
		this.setOnItemClickListener(this);
	}

	public static final class cUrlInfo {
		public String name;
		public String url;
	}

	@Override
	public LinearLayout CreateTitle() {
		String[] listtitle = { mcontext.getString(R.string.lstwww),
				 mcontext.getString(R.string.lsturl) };
		// Title column widths are 434 and 360, while rows use 436 and 360.
		return super.BaseCreateTitle(mcontext, new int[] {434,360}, listtitle);
	}

	public void SetStrLst(java.util.ArrayList<cUrlInfo> data) {
		urls = data;
		madp = new AppsAdapter();
		setAdapter(madp);
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		SendListViewMsg(AppEnv.EID_LIST_LONGCLICK, position, 0);
		// Returning true consumes the long press, so no tap event follows it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SendListViewMsg(AppEnv.EID_LIST_LONGCLICK, position, 0);
	}

	public class AppsAdapter extends BaseListAdapter {
		public AppsAdapter() {
			super();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			iListLinear layout;
			int[] width = { 436, 360 };
			String[] msg = { urls.get(position).name,
					 urls.get(position).url };
			// A new row is built only when no recycled view is given. Recycled views are cast back
			// and refilled with this position's text.
			if (convertView == null) {
				layout = new iListLinear(mcontext);
				layout.CreateItems(width.length);
				layout.SetItemTextSize(1, 18);
			} else {
				layout = (iListLinear) convertView;
			}
			layout.SetItemData(position, width, msg);
			return layout;
		}

		public final int getCount() {
			// Before SetStrLst has been called, urls is null and the list shows no rows.
			return (urls == null) ? 0 : urls.size();
		}

		public final Object getItem(int position) {
			return (urls == null) ? null : urls.get(position);
		}
	}
}
