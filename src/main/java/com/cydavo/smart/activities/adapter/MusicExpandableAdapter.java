/*
 * Feeds an ExpandableListView of music groups. Group titles come from groupTitles, and each
 * group's children come from the matching index of childItems. getGroupView reuses row views
 * through a tagged GroupViewHolder and sets the arrow image by expansion state. getChildView shows
 * a no-playing-history message for groups 0, 1 and 2 while their showRow flag is set, and
 * otherwise shows a title--artist line for the entity. The two lists must stay index-aligned, and
 * childItems needs an entry for every group title.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.MusicEntity;

import java.util.List;

public class MusicExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> groupTitles;
    private List<List<MusicEntity>> childItems;

    /**
     * When true, every child row of group 0 shows the no-playing-history string instead of its
     * entity. The number of rows still comes from that group's child list, so an empty list shows
     * nothing.
     */
    public boolean showRow0 = false;
    public boolean showRow1 = false;
    public boolean showRow2 = false;

    //构造函数，初始化变量
    public MusicExpandableAdapter(Context context, List<String> groupTitles, List<List<MusicEntity>> childItems) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childItems = childItems;
    }

    public void setChildItems(List<List<MusicEntity>> childItems) {
        // No notify is sent here; the new items show only after notifyDataSetChanged runs on this
        // adapter.
        this.childItems = childItems;
    }

    //获取分组的个数
    @Override
    public int getGroupCount() {
        return groupTitles.size();
    }

    //获取指定分组中的子选项的个数
    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException when childItems has fewer entries than there are group
        // titles.
        int count = childItems.get(groupPosition).size();

        return count;
    }

    //获取指定的分组数据
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's child list, not its title.
        return childItems.get(groupPosition);
    }

    //获取指定分组中的指定子选项数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }

    //获取指定分组的ID, 这个ID必须是唯一的
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //获取子选项的ID, 这个ID必须是唯一的
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; the adapter's combined child id packs them together with
        // the group id, so each combined id stays distinct.
        return childPosition;
    }

    //分组和子选项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们
    @Override
    public boolean hasStableIds() {
        return true;
    }

    //获取显示指定分组的视图
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;

        // With no view to reuse, a row is inflated and tagged with a new holder; otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_music_group, parent, false);

            holder = new GroupViewHolder(this);
            holder.title = convertView.findViewById(R.id.tv_music_group_title);
            holder.arrow = convertView.findViewById(R.id.img_music_arrow);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        if (isExpanded) { //true is Expanded or false is not isExpanded
            holder.arrow.setImageResource(R.mipmap.ic_arrow_top_24dp);
        } else {
            holder.arrow.setImageResource(R.mipmap.ic_arrow_down_24dp);
        }

        holder.title.setText(groupTitles.get(groupPosition));

        return convertView;
    }

    //获取显示指定分组中的指定子选项的视图
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;

        // Group 0 shows the placeholder only while showRow0 is set; the same check follows with
        // showRow1 for group 1 and showRow2 for group 2.
        if (groupPosition == 0 && showRow0) {
            if (null == null) {
                // Each child call inflates a new row and tags a new holder, so child rows are not
                // reused.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_music_child, parent, false);
                holder = new ChildViewHolder(this);
                holder.icon = convertView.findViewById(R.id.img_artist_icon);
                holder.title = convertView.findViewById(R.id.tv_artist_title);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            holder.title.setText(context.getResources().getString(R.string.no_playing_history));

        } else if (groupPosition == 1 && showRow1) {
            if (null == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_music_child, parent, false);
                holder = new ChildViewHolder(this);
                holder.icon = convertView.findViewById(R.id.img_artist_icon);
                holder.title = convertView.findViewById(R.id.tv_artist_title);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            holder.title.setText(context.getResources().getString(R.string.no_playing_history));

        } else if (groupPosition == 2 && showRow2) {
            if (null == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_music_child, parent, false);
                holder = new ChildViewHolder(this);
                holder.icon = convertView.findViewById(R.id.img_artist_icon);
                holder.title = convertView.findViewById(R.id.tv_artist_title);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            holder.title.setText(context.getResources().getString(R.string.no_playing_history));
        } else {
            if (null == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_music_child, parent, false);
                holder = new ChildViewHolder(this);
                holder.icon = convertView.findViewById(R.id.img_artist_icon);
                holder.title = convertView.findViewById(R.id.tv_artist_title);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            String Artist;
            // TextUtils.isEmpty treats both a null and an empty artist as missing. For example,
            // title X with no artist shows X-- followed by the no_artist string.
            if(TextUtils.isEmpty(childItems.get(groupPosition).get(childPosition).getArtist())){
                Artist = context.getResources().getString(R.string.no_artist);
            }else{
                Artist = childItems.get(groupPosition).get(childPosition).getArtist();
            }
            holder.title.setText(childItems.get(groupPosition).get(childPosition).getTitle() + "--" + Artist);

        }
        return convertView;

    }

    //是否可以选中指定的子选项
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is clickable, including the placeholder rows.
        return true;
    }
}
