/*
 * A tree node that links to other nodes in two ways: by int id and pId values, and by direct
 * parent and children references. getLevel, isRoot and isParentExpand follow only the parent
 * reference, so it must be set for depth and expansion checks to work. Collapsing a node collapses
 * its whole subtree through setExpand.
 */
package com.zalnolor.CarManagementCommon.bean;

import com.zalnolor.CarManagementCommon.interf.TreeNodeCarId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeCompanyId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeId;
import com.zalnolor.CarManagementCommon.interf.TreeNodeLabel;
import com.zalnolor.CarManagementCommon.interf.TreeNodePid;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class NodeBean implements Serializable {
    @TreeNodeId
    private int id;
    @TreeNodePid
    private int pId = 0;
    @TreeNodeLabel
    private String name;
    @TreeNodeCompanyId
    private String comID;
    @TreeNodeCarId
    private int CarID;
    
    private int icon;
    // 下级树
    private List<NodeBean> children = new ArrayList<>();
    // 父树
    private NodeBean parent;
    
    private boolean isExpand = false;
    
    public NodeBean() {
    
    }
    
    public NodeBean(int id, int pId, String name, String comID, int carID) {
        super();
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.comID = comID;
        this.CarID = carID;
    }
    
    /**
     * Equality depends only on id, so two nodes with the same id but different names, parents or
     * children compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NodeBean) {
            NodeBean node = (NodeBean) obj;
            return node.getId() == this.getId();
        }
        return false;
    }
    
    public int getCarID() {
        return CarID;
    }
    
    public void setCarID(int carID) {
        this.CarID = carID;
    }
    
    /**
     * 获取下一级的子节点
     */
    
    public List<NodeBean> getChildren() {
        return children;
    }
    
    public void setChildren(List<NodeBean> children) {
        this.children = children;
    }
    
    public String getComID() {
        return comID;
    }
    
    public void setComID(String comID) {
        this.comID = comID;
    }
    
    public int getIcon() {
        return icon;
    }
    
    public void setIcon(int icon) {
        this.icon = icon;
    }
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    /**
     * 获取当前的level
     */
    public int getLevel() {
        // Counts the steps up the parent chain on every call. A root gives 0, its child gives 1,
        // and that child's child gives 2 (parent 1 + 1).
        return parent == null ? 0 : parent.getLevel() + 1;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public NodeBean getParent() {
        return parent;
    }
    
    public void setParent(NodeBean parent) {
        this.parent = parent;
    }
    
    public int getpId() {
        return pId;
    }
    
    public void setpId(int pId) {
        this.pId = pId;
    }
    
    public boolean isExpand() {
        return isExpand;
    }
    
    /**
     * Collapsing recurses through every descendant. Expanding changes only this node, so children
     * that were collapsed earlier stay collapsed.
     */
    public void setExpand(boolean expand) {
        this.isExpand = expand;
        if (!expand) {
            for (NodeBean node : children) {
                node.setExpand(expand);
            }
        }
    }
    
    // 下级树是否为空
    public boolean isLeaf() {
        return children.size() == 0;
    }
    
    /**
     * 判断父节点是否展开
     */
    public boolean isParentExpand() {
        // A root has no parent, so it reports false instead of throwing.
        if (parent == null) {
            return false;
        }
        return parent.isExpand();
    }
    
    public boolean isRoot() {
        return parent == null;
    }
    
}
