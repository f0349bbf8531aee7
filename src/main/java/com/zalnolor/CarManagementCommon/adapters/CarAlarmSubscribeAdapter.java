/*
 * Drives a two-level checkable list in which each group is a car and each child is one of its
 * alarm types. It also keeps a map from car id to the children currently selected for that car.
 * Group checkboxes select or clear a whole car, while child rows and their checkboxes toggle one
 * alarm type through onViewClick, which also adjusts the group's check flag. Row views keep their
 * positions in view tags so recycled rows send clicks to the data they show now. Every change ends
 * with notifyDataSetChanged so the checkboxes are redrawn from the beans' flags, and getCheckedMap
 * hands the selection to callers.
 */
package com.zalnolor.CarManagementCommon.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarAlarmExpandableListBean;
import com.zalnolor.CarManagementCommon.bean.ChildBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarAlarmSubscribeAdapter extends BaseExpandableListAdapter {
    // 声明自定义的adapter中需要把数据源和上下文传进来
    private List<CarAlarmExpandableListBean> groupList = null;
    private Context context;
    /**
     * Keyed by the group's car id. A key is present only while some child of that car is selected,
     * and its list holds the ChildBean objects themselves, not copies.
     */
    private HashMap<String, List<ChildBean>> checkedMap = new HashMap<String, List<ChildBean>>();

    public CarAlarmSubscribeAdapter(Context context, List<CarAlarmExpandableListBean> groupList) {
        super();
        this.groupList = groupList;
        this.context = context;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the alarm name string rather than the ChildBean, so callers of getChild get text
        // only.
        return this.groupList.get(groupPosition).getAlarmTypeList().get(childPosition).getAlarmName();
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so child 0 of every group has id 0.
        return childPosition;
    }

    /**
     * 每个item加载页面
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView参数是用于将之前加载好的布局进行缓存，以便之后可以进行重用
        final ChildViewHolder holder;
        if (convertView == null) {
            // 加载我们的布局
            convertView = View.inflate(context, R.layout.item_car_alarm_expandable_child, null);
            // 并且实例化我们的控件
            // 并且将获得的控件对象封装到ViewHolder中，并将ViewHolder对象保存到convertView中去
            holder = new ChildViewHolder();
            // 每条根布局
            holder.llRootView = (LinearLayout) convertView.findViewById(R.id.item_car_alarm_expandable_root_view);
            // 子项Txt
            holder.textView = (TextView) convertView.findViewById(R.id.item_car_alarm_expandable_txt);
            // 子项复选框
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_car_alarm_expandable_CheckBox);
            convertView.setTag(holder);
        } else {
            // 若convertView不为null则直接通过getTag方法获取我们的ViewHolder
            holder = (ChildViewHolder) convertView.getTag();
        }

        // 接下来设置我们的数据
        holder.textView.setText(this.groupList.get(groupPosition).getAlarmTypeList().get(childPosition).getAlarmName());
        // The checkbox mirrors ChildBean.isCheck, so a click handler must change that flag and
        // then refresh for the box to update.
        holder.checkBox.setChecked(this.groupList.get(groupPosition).getAlarmTypeList().get(childPosition).isCheck());
        // Positions are packed into a "group,child" string tag, for example "2,0" for group 2 and
        // child 0, and onViewClick splits it back apart. Tags and listeners are reset on every
        // bind because this view may be reused for another row.
        holder.llRootView.setTag(groupPosition + "," + childPosition);
        holder.llRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String positionStr = (String) v.getTag();
                onViewClick(positionStr);
            }
        });
        holder.checkBox.setTag(groupPosition + "," + childPosition);
        // A click on the whole row and a click on the checkbox go through the same handler, so
        // either one toggles the same child once.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String positionStr = (String) v.getTag();
                onViewClick(positionStr);
            }
        });

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.groupList.get(groupPosition).getAlarmTypeList().size();
    }


    @Override
    public Object getGroup(int groupPosition) {

        return this.groupList.get(groupPosition);
    }


    @Override
    public int getGroupCount() {

        return this.groupList.size();
    }


    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_car_alarm_expandable_groups, null);
            holder = new GroupViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.item_car_alarm_expandable_groups_txt);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_car_alarm_expandable_groups_check);
            // 展开栏按钮
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_car_alarm_expandable_groups_img);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.textView.setText(this.groupList.get(groupPosition).getCarMark());
        holder.checkBox.setChecked(this.groupList.get(groupPosition).isCheck());
        // The group position is stored as an Integer tag and cast back in the listener, so a
        // recycled row acts on the group it shows now.
        holder.checkBox.setTag(groupPosition);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // The group flag is flipped first, and the branches below read the new value. A
                // group whose child list is null only flips its flag.
                groupList.get(position).setCheck(!groupList.get(position).isCheck());
                if (groupList.get(position).getAlarmTypeList() != null) {
                    // When the group becomes checked, the car's map entry is replaced by a full
                    // list of every child, so a car with 3 alarm types gets all 3 even if one was
                    // selected before. When it becomes unchecked, the whole entry is removed. Only
                    // the group flag and the map change here; the ChildBean flags stay as they
                    // were.
                    if (groupList.get(position).isCheck()) {
                        if (checkedMap.containsKey(groupList.get(position).getCarid())) {
                            checkedMap.get(groupList.get(position).getCarid()).clear();
                            checkedMap.get(groupList.get(position).getCarid()).addAll(groupList.get(position).getAlarmTypeList());
                        } else {
                            List<ChildBean> listTemp = new ArrayList<ChildBean>();
                            listTemp.addAll(groupList.get(position).getAlarmTypeList());
                            checkedMap.put(groupList.get(position).getCarid(), listTemp);
                        }
                    } else {
                        if (!groupList.get(position).isCheck() && checkedMap.containsKey(groupList.get(position).getCarid())) {
                            checkedMap.remove(groupList.get(position).getCarid());
                        }

                    }
                }
                notifyDataSetChanged();

            }
        });

        // tree_ec marks an expanded group and tree_ex a collapsed one. The image is set on every
        // bind because a recycled view may come from the other state.
        if (isExpanded) {
            holder.imageView.setBackgroundResource(R.drawable.tree_ec);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.tree_ex);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the live map, so the caller sees later selections and can change the adapter's state
     * through it.
     */
    public HashMap<String, List<ChildBean>> getCheckedMap() {
        return checkedMap;
    }


    // 分组中的控件
    private class GroupViewHolder {
        TextView textView;
        CheckBox checkBox;
        ImageView imageView;
    }

    // 子项中的控件
    private class ChildViewHolder {
        LinearLayout llRootView;
        TextView textView;
        CheckBox checkBox;
    }


    /**
     * 点击事件
     *
     * @param positionStr "分组位置,子项位置"
     */
    private void onViewClick(String positionStr) {
        // Input must be "group,child". A string with no comma, or with more or fewer than two
        // parts, is ignored. A non-numeric part or an out-of-range position lands in the catch,
        // which only logs the tag.
        if (positionStr != null && positionStr.contains(",")) {
            String[] positions = positionStr.split(",");
            if (positions.length == 2) {
                try {
                    int groupPosition = Integer.parseInt(positions[0]);
                    int childPosition = Integer.parseInt(positions[1]);
                    // The child is toggled first, and the new flag then decides whether it is
                    // added to or removed from the car's list.
                    groupList.get(groupPosition).getAlarmTypeList().get(childPosition)
                            .setCheck(!groupList.get(groupPosition).getAlarmTypeList().get(childPosition).isCheck());
                    ChildBean alarmTypeBean = groupList.get(groupPosition).getAlarmTypeList().get(childPosition);
                    boolean isChecked = alarmTypeBean.isCheck();
                    if (checkedMap.containsKey(groupList.get(groupPosition).getCarid())) {
                        List<ChildBean> list = checkedMap.get(groupList.get(groupPosition).getCarid());
                        // contains and remove rely on ChildBean.equals, and these checks keep the
                        // list free of duplicates.
                        if (isChecked && !list.contains(alarmTypeBean)) {
                            list.add(alarmTypeBean);
                        } else if (!isChecked && list.contains(alarmTypeBean)) {
                            list.remove(alarmTypeBean);
                        }
                        checkedMap.put(groupList.get(groupPosition).getCarid(), list);
                        // The group flag is cleared only when the list becomes empty and set only
                        // when the list covers every child. For example, with 3 children,
                        // unchecking one of 3 leaves a list of 2 and the group flag keeps its
                        // prior value.
                        if (list.size() == 0) {
                            checkedMap.remove(groupList.get(groupPosition).getCarid());
                            groupList.get(groupPosition).setCheck(false);
                        } else {
                            if (list.size() == groupList.get(groupPosition).getAlarmTypeList().size()) {
                                groupList.get(groupPosition).setCheck(true);
                            }
                        }
                    } else if (isChecked) {
                        List<ChildBean> listInsert = new ArrayList<ChildBean>();
                        listInsert.add(alarmTypeBean);
                        checkedMap.put(groupList.get(groupPosition).getCarid(), listInsert);
                        if (listInsert.size() == groupList.get(groupPosition).getAlarmTypeList().size()) {
                            groupList.get(groupPosition).setCheck(true);
                        }
                    }
                    notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e("parse error", "positionStr:" + positionStr);
                }
            }

        }
    }


    /**
     * Public overload taking int positions. It brings the car's map entry and the group flag in
     * line with the child's current check state, then refreshes.
     */
    public void onViewClick(int groupPosition, int childPosition) {
        try {
            // This writes back the same flag value it reads, so the call leaves the child's check
            // state unchanged.
            groupList.get(groupPosition).getAlarmTypeList().get(childPosition)
                    .setCheck(groupList.get(groupPosition).getAlarmTypeList().get(childPosition).isCheck());
            ChildBean alarmTypeBean = groupList.get(groupPosition).getAlarmTypeList().get(childPosition);
            boolean isChecked = alarmTypeBean.isCheck();
            if (checkedMap.containsKey(groupList.get(groupPosition).getCarid())) {
                List<ChildBean> list = checkedMap.get(groupList.get(groupPosition).getCarid());
                if (isChecked && !list.contains(alarmTypeBean)) {
                    list.add(alarmTypeBean);
                } else if (!isChecked && list.contains(alarmTypeBean)) {
                    list.remove(alarmTypeBean);
                }
                checkedMap.put(groupList.get(groupPosition).getCarid(), list);
                if (list.size() == 0) {
                    checkedMap.remove(groupList.get(groupPosition).getCarid());
                    groupList.get(groupPosition).setCheck(false);
                } else {
                    if (list.size() == groupList.get(groupPosition).getAlarmTypeList().size()) {
                        groupList.get(groupPosition).setCheck(true);
                    }
                }
            } else if (isChecked) {
                List<ChildBean> listInsert = new ArrayList<ChildBean>();
                listInsert.add(alarmTypeBean);
                checkedMap.put(groupList.get(groupPosition).getCarid(), listInsert);
            }
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }


}
