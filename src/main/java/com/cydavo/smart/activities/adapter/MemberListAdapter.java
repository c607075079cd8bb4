/*
 * Lists members by name with an optional round avatar. The name joins BilingualLabel's label and
 * alternate label with a space. While showImage is on, the avatar is a loaded image, or a single
 * uppercased initial on a fill color. setShowImage controls the avatar for rows bound after the
 * call.
 */
package com.cydavo.smart.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.base.adapter.BaseRecyclerAdapter;
import com.cydavo.smart.base.adapter.ItemViewHolder;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.utils.BilingualLabel;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.smart.widget.CircleTextImageView;

import java.util.List;

public class MemberListAdapter extends BaseRecyclerAdapter {

    /**
     * Indexed directly by position; a null list reports zero rows, so binding never reaches it.
     */
    private List<MemberEntity> members;
    private MemberPresenter imageLoader;

    /**
     * True by default; when false, rows set the avatar view to GONE.
     */
    private boolean showImage = true;

    private Context context;
    
    public MemberListAdapter(Context context, List<MemberEntity> members) {
        super(context);
        this.context = context;
        this.members = members;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        MemberEntity entity = members.get(position);
        // A null entry leaves the recycled row as it was last bound.
        if (entity == null) {
            return;
        }

        TextView tvName = holder.findView(R.id.txt_Member_Name);
        CircleTextImageView imgAvatar = holder.findView(R.id.img_avatar);

        String firstName = entity.getFirstName();
        String lastName = entity.getLastName();
        // A fresh BilingualLabel per bind, built from the member's first and last name.
        BilingualLabel bilingualLabel = new BilingualLabel(context);
        bilingualLabel.setLabels(firstName, lastName);
        
        String label = bilingualLabel.getLabel();
        String alternateLabel = bilingualLabel.getAlternateLabel();
        
        tvName.setText(label + " " + alternateLabel);

        if (!showImage) {
            imgAvatar.setVisibility(View.GONE);
        } else {

            String imgUrl = entity.getImageUrl();
            if (TextUtils.isEmpty(imgUrl)) {

                // Clears any bitmap a recycled row was still showing.
                imgAvatar.setImageBitmap(null);

                if (!TextUtils.isEmpty(label)) {
                    // Only one initial here, the label's first character uppercased. An empty
                    // label clears the text.
                    imgAvatar.setText(("" + label.charAt(0)).toUpperCase());
                } else {
                    imgAvatar.setText("");
                }
                // The fill color is chosen by SystemUtils from the member entity.
                SystemUtils.setMemberFillColor(entity, imgAvatar);
            } else {
            	
                // Removes a leftover initial before the image loads.
                imgAvatar.setText("");
                // Created on first use and reused for later rows.
                if(imageLoader == null) {
                	imageLoader = new MemberPresenter();
                }
                
                imageLoader.loadImage(imgUrl, imgAvatar);
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return inflateItemView(parent, position);
    }

    public ItemViewHolder inflateItemView(ViewGroup parent, int position) {
        View v = inflater.inflate(R.layout.item_other_from, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }
   
    
    /**
     * Affects rows bound after the call; rows already on screen change only once rebound, such as
     * after notifyDataSetChanged.
     */
    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

}
