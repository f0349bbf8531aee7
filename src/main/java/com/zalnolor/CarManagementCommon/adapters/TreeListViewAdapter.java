package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.NodeBean;
import com.zalnolor.CarManagementCommon.interf.TreeNodeCarId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeCompanyId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeLabel;
import com.zalnolor.CarManagementCommon.interf.TreeNodePid;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Expandable tree over any data type whose fields carry the TreeNode* annotations. The data are
 * turned into NodeBeans, linked by id/pId, listed depth first, and only nodes whose ancestors are
 * all expanded are shown. A row tap toggles the node, then calls the OnTreeNodeClickListener.
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	/** All nodes, depth first. */
	protected List<NodeBean> mAllNodes;
	/** The nodes shown. */
	protected List<NodeBean> mNodes;
	private int defaultExpandLevel;
	private OnTreeNodeClickListener onTreeNodeClickListener;

	public interface OnTreeNodeClickListener {
		void onClick(NodeBean node, int position);
	}

	public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		this.mContext = context;
		this.defaultExpandLevel = defaultExpandLevel;
		mInflater = LayoutInflater.from(context);
		mAllNodes = buildNodes(datas, null);
		mNodes = filterVisibleNodes(mAllNodes);
		mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NodeBean node = mNodes.get(position);
				expandOrCollapse(position);
				if (onTreeNodeClickListener != null) {
					onTreeNodeClickListener.onClick(node, position);
				}
			}
		});
	}

	public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
		this.onTreeNodeClickListener = onTreeNodeClickListener;
	}

	/**
	 * Rebuilds the tree from the whole data list. Known nodes keep their expand state, and
	 * expandNode (the node whose children were just loaded, may be null) is opened.
	 */
	public void setListThread(List<T> datas, NodeBean expandNode)
			throws IllegalArgumentException, IllegalAccessException {
		mAllNodes = buildNodes(datas, mAllNodes);
		if (expandNode != null) {
			int index = mAllNodes.indexOf(expandNode);
			if (index >= 0) {
				mAllNodes.get(index).setExpand(true);
			}
		}
		mNodes = filterVisibleNodes(mAllNodes);
		notifyDataSetChanged();
	}

	/**
	 * Opens a closed node or closes an open one; leaves do nothing.
	 */
	public void expandOrCollapse(int position) {
		NodeBean node = mNodes.get(position);
		if (node != null && !node.isLeaf()) {
			node.setExpand(!node.isExpand());
			mNodes = filterVisibleNodes(mAllNodes);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NodeBean node = mNodes.get(position);
		convertView = getConvertView(node, position, convertView, parent);
		// Indent by depth.
		int indent = (int) (20 * mContext.getResources().getDisplayMetrics().density);
		convertView.setPadding(node.getLevel() * indent, 3, 3, 3);
		return convertView;
	}

	public abstract View getConvertView(NodeBean node, int position, View convertView, ViewGroup parent);

	private List<NodeBean> buildNodes(List<T> datas, List<NodeBean> oldNodes)
			throws IllegalArgumentException, IllegalAccessException {
		List<NodeBean> nodes = new ArrayList<>();
		if (datas != null) {
			for (T t : datas) {
				nodes.add(toNode(t));
			}
		}
		for (NodeBean n : nodes) {
			for (NodeBean m : nodes) {
				if (m != n && m.getpId() == n.getId()) {
					n.getChildren().add(m);
					m.setParent(n);
				}
			}
		}
		List<NodeBean> sorted = new ArrayList<>();
		for (NodeBean n : nodes) {
			if (n.isRoot()) {
				addNode(sorted, n);
			}
		}
		// Parents come first, so a parent's collapse cannot undo a child's own state.
		for (NodeBean n : sorted) {
			int old = oldNodes == null ? -1 : oldNodes.indexOf(n);
			n.setExpand(old >= 0 ? oldNodes.get(old).isExpand() : n.getLevel() < defaultExpandLevel);
		}
		return sorted;
	}

	private void addNode(List<NodeBean> sorted, NodeBean node) {
		sorted.add(node);
		for (NodeBean child : node.getChildren()) {
			addNode(sorted, child);
		}
	}

	private NodeBean toNode(T t) throws IllegalArgumentException, IllegalAccessException {
		NodeBean node = new NodeBean();
		for (Field f : t.getClass().getDeclaredFields()) {
			f.setAccessible(true);
			if (f.getAnnotation(TreeNodeId.class) != null) {
				node.setId(f.getInt(t));
			} else if (f.getAnnotation(TreeNodePid.class) != null) {
				node.setpId(f.getInt(t));
			} else if (f.getAnnotation(TreeNodeLabel.class) != null) {
				node.setName((String) f.get(t));
			} else if (f.getAnnotation(TreeNodeCompanyId.class) != null) {
				node.setComID((String) f.get(t));
			} else if (f.getAnnotation(TreeNodeCarId.class) != null) {
				node.setCarID(f.getInt(t));
			}
		}
		return node;
	}

	/**
	 * Nodes whose ancestors are all open; also sets each node's open/closed icon.
	 */
	private List<NodeBean> filterVisibleNodes(List<NodeBean> nodes) {
		List<NodeBean> result = new ArrayList<>();
		for (NodeBean n : nodes) {
			if (n.isLeaf()) {
				n.setIcon(-1);
			} else {
				n.setIcon(n.isExpand() ? R.drawable.tree_ec : R.drawable.tree_ex);
			}
			boolean show = true;
			for (NodeBean p = n.getParent(); p != null; p = p.getParent()) {
				if (!p.isExpand()) {
					show = false;
					break;
				}
			}
			if (show) {
				result.add(n);
			}
		}
		return result;
	}
}
