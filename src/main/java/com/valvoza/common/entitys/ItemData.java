/*
 * Describes one node of a tree of parent and child rows. Each node keeps its display text, link
 * path, document id, depth and child list, plus expand and select flags for the view. Nodes sort
 * by their text through compareTo.
 */
package com.valvoza.common.entitys;

import java.util.List;

public class ItemData implements Comparable<ItemData> {

    /**
     * Values meant for the type field; neither the constructor nor setType checks that type is one
     * of them.
     */
    public static final int ITEM_TYPE_PARENT = 0;
    public static final int ITEM_TYPE_CHILD = 1;

    //视图类型
    private int type;

    //展示文字
    private String text;

    //链接地址
    private String path;

    //文档id
    private String uuid;

    //树深度
    private int treeDepth = 0;

    //子节点
    private List<ItemData> children;

    //是否展开
    private boolean expand;

    //是否选中结构
    private boolean isSelect = false;

    public ItemData(){}

    /**
     * The url argument is stored in path. The same children list reference is kept, so later
     * changes to that list show up in this node.
     */
    public ItemData(int type, String text, String url, String uuid, int treeDepth, List<ItemData> children){
        this.type = type;
        this.text = text;
        this.uuid = uuid;
        this.path = url;
        this.treeDepth = treeDepth;
        this.children = children;
    }


    /**
     * Uses String.compareTo on text, so the order is case-sensitive by UTF-16 code units ("B"
     * sorts before "a"). A null text on either side throws NullPointerException.
     */
    @Override
    public int compareTo(ItemData o) {
        return this.getText().compareTo(o.getText());
    }

    public List<ItemData> getChildren() {
        return children;
    }

    public String getPath() {
        return path;
    }

    public String getText() {
        return text;
    }

    public int getTreeDepth() {
        return treeDepth;
    }

    public int getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChildren(List<ItemData> children) {
        this.children = children;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setPath(String url) {
        this.path = url;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTreeDepth(int treeDepth) {
        this.treeDepth = treeDepth;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
