/*
 * Shows tree nodes as ListView rows with a tappable check image and keeps two selection lists.
 * checkList holds every checked node, and companysCheckList holds company nodes and parents that
 * were checked automatically. Checking a node checks its whole subtree and also checks the direct
 * parent once all its siblings are checked. Unchecking removes the node, its direct parent and its
 * subtree. Every change calls notifyDataSetChanged so rows redraw their check images from
 * checkList.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.NodeBean;

import java.util.ArrayList;
import java.util.List;

public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

	private List<NodeBean> checkList = new ArrayList<NodeBean>();
	private List<NodeBean> companysCheckList = new ArrayList<NodeBean>();

	public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		super(mTree, context, datas, defaultExpandLevel);
	}

	/**
	 * Example: parent P has children A and B, and A is already checked. Checking B adds B, finds
	 * both children in checkList, and adds P to both lists. The check looks only one level up, so
	 * a grandparent is never added here.
	 */
	private void addToList(NodeBean node) {
		if (!checkList.contains(node)) {
			checkList.add(node);
		}

		if (!node.isRoot()) {
			boolean isChild = true;
			if (!checkList.contains(node.getParent())) {
				for (NodeBean child : node.getParent().getChildren()) {
					if (!checkList.contains(child)) {
						isChild = false;
						break;
					}
				}
				if (isChild) {
					checkList.add(node.getParent());
					companysCheckList.add(node.getParent());
				}
			}
		}

		// Children are visited after the parent test; each child then sees its parent already
		// checked and skips that test.
		if (!node.isLeaf()) {
			for (NodeBean child : node.getChildren()) {
				addToList(child);
			}
		}
	}

	/**
	 * Example: unchecking A under a checked P removes A and P, while sibling B stays checked.
	 * Higher ancestors are left untouched.
	 */
	private void removeFromList(NodeBean node) {
		if (checkList.contains(node)) {
			checkList.remove(node);
		}

		if (!node.isRoot()) {
			if (checkList.contains(node.getParent())) {
				checkList.remove(node.getParent());
				companysCheckList.remove(node.getParent());
			}
		}

		if (!node.isLeaf()) {
			for (NodeBean child : node.getChildren()) {
				removeFromList(child);
			}
		}
	}

	public List<NodeBean> getCheckList() {
		return checkList;
	}

	public List<NodeBean> getCompanysCheckList() {
		return companysCheckList;
	}

	@Override
	public View getConvertView(final NodeBean node, final int position, View convertView, ViewGroup parent) {
		// Holders are cached in the row's tag so recycled rows skip the findViewById calls.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_simple_tree, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
			holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.id_treenode_check);
			convertView.setTag(holder);

			holder.type = (ImageView) convertView.findViewById(R.id.id_treenode_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An icon value of -1 means no expand icon; INVISIBLE keeps its space so labels stay
		// aligned.
		if (node.getIcon() == -1) {
			holder.icon.setVisibility(View.INVISIBLE);
		} else {
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setImageResource(node.getIcon());
		}

		// getComID must not be null; nodes matching the company marker get the company icon and
		// all others get the car icon.
		if(node.getComID().equals("公司")){
			holder.type.setImageResource(R.mipmap.company_icon);
		}else{
			holder.type.setImageResource(R.mipmap.car_title_icon);
		}

		holder.label.setText(node.getName());
		holder.checkBox.setTag(node);
		// The listener is replaced on every bind, so a recycled row always toggles the node it
		// currently shows.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NodeBean parentNode = (NodeBean) v.getTag();

				if (!checkList.contains(parentNode)) {
					addToList(parentNode);
					if(node.getComID().equals("公司")){
						companysCheckList.add(parentNode);
					}
				} else if (checkList.contains(parentNode)) {
					removeFromList(parentNode);
					if(node.getComID().equals("公司")){
						companysCheckList.remove(parentNode);
					}
				}
				notifyDataSetChanged();
			}
		});
		if (checkList.contains(node)) {
			Log.e("SimpleTreeAdapter", "" + node.getName());
		}

		holder.checkBox.setImageResource(checkList.contains(node) ? R.drawable.btn_check_on_focused_holo_dark
				: R.drawable.btn_check_off_focused_holo_dark);

		return convertView;
	}

	/**
	 * Toggles like a row click, but it never adds or removes the clicked node itself from
	 * companysCheckList.
	 */
	public void setCheck(NodeBean node) {
		if (!checkList.contains(node)) {
			addToList(node);
		} else if (checkList.contains(node)) {
			removeFromList(node);
		}

		notifyDataSetChanged();
	}

	/**
	 * Re-checks each child subtree only when the node is already checked; otherwise nothing
	 * changes, though the list still refreshes.
	 */
	public void setChildrenCheckBox(NodeBean node) {
		if (checkList.contains(node)) {
			if (!node.isLeaf()) {
				for (NodeBean n : node.getChildren()) {
					addToList(n);
				}
			}
		}

		notifyDataSetChanged();
	}

	private final class ViewHolder {
		ImageView icon;
		ImageView type;
		TextView label;
		public ImageView checkBox;
	}

}
