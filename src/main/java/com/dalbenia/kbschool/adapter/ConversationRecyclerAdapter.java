/*
 * RecyclerView adapter that lists conversation groups with name, post count, classes text, an
 * optional staff-post count and a notification switch. Both kinds of interaction go to one
 * GroupConversationListener.groupOnItemClick call. A switch toggle passes (group, true, newState),
 * and a card tap passes (group, false, false). onBindViewHolder stores the group in the card's and
 * the switch's tags, which the handlers read back. The holder's binding flag keeps setChecked
 * during binding from being reported as a user toggle.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.GroupConversationListener;
import com.dalbenia.kbschool.model.GroupsConversationModel;

import java.util.ArrayList;

public class ConversationRecyclerAdapter extends RecyclerView.Adapter<ConversationRecyclerAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount calls size() directly, so the list must not be null.
     */
    private ArrayList<GroupsConversationModel> GroupsConversationModelsList;
    private GroupConversationListener listener;

    public ConversationRecyclerAdapter(Context context, ArrayList<GroupsConversationModel> groupsConversationModelsList, GroupConversationListener listener) {
        this.context = context;
        GroupsConversationModelsList = groupsConversationModelsList;
        this.listener = listener;
    }

    @Override
    public ConversationRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the layout params come from the
        // parent and the RecyclerView does the attaching.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.groups_conversation_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ConversationRecyclerAdapter.MyViewHolder holder, final int position) {
        GroupsConversationModel chatGroup = GroupsConversationModelsList.get(position);
        holder.mGroupNameTv.setText(chatGroup.getGroupName());
        // For example, 5 posts shows "5 Posts".
        holder.mNumOfPostsTv.setText(chatGroup.getNoOfPosts() + " Posts");
        holder.mNoOfMembersTv.setText(chatGroup.getGroupClasses());

        int noOfStaffPosts = chatGroup.getNoOfStaffPosts();

        // A count of 3 shows "3 Staff Posts"; 0 or less hides the line with GONE so it takes no
        // space. Visibility is set in both branches because a holder may come back with the other
        // state.
        if (noOfStaffPosts > 0) {
            holder.mNoOfStaffPosts.setText(noOfStaffPosts + " Staff Posts");
            holder.mNoOfStaffPosts.setVisibility(View.VISIBLE);

        } else {
            holder.mNoOfStaffPosts.setVisibility(View.GONE);

        }

        boolean isNotificationEnabled = chatGroup.isNotificationEnabled();

        // The change listener is muted while the bound state is applied, so binding never
        // reports a switch change.
        holder.binding = true;
        holder.notiSwitch.setChecked(isNotificationEnabled);
        holder.binding = false;

        // These tags are how the click and toggle handlers find their group, so they must be set
        // on every bind for reused holders.
        holder.mGroupCv.setTag(chatGroup);
        holder.notiSwitch.setTag(chatGroup);


    }

    @Override
    public int getItemCount() {
        return GroupsConversationModelsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Switch notiSwitch;
        /**
         * True only while onBindViewHolder calls setChecked; the switch listener returns early
         * while it is set.
         */
        private boolean binding;
        private TextView mCreatedByTv, mGroupNameTv, mNumOfPostsTv, mNoOfMembersTv, mNoOfStaffPosts;
        private CardView mGroupCv;

        public MyViewHolder(View itemView) {
            super(itemView);

            mCreatedByTv = (TextView) itemView.findViewById(R.id.txv_created_by);
            mGroupNameTv = (TextView) itemView.findViewById(R.id.txv_group_name);
            mNumOfPostsTv = (TextView) itemView.findViewById(R.id.txv_no_of_posts);
            mNoOfStaffPosts = (TextView) itemView.findViewById(R.id.txv_no_of_staff_posts);
            mNoOfMembersTv = (TextView) itemView.findViewById(R.id.txv_no_of_members);
            mGroupCv = (CardView) itemView.findViewById(R.id.group_cv);


            notiSwitch = (Switch) itemView.findViewById(R.id.switch_notification);

            // Registered once per holder, so it serves every group the holder is later bound to,
            // identified through the switch's tag.
            notiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (binding) {
                        return;
                    }
                    GroupsConversationModel groupsConversationModel = (GroupsConversationModel) compoundButton.getTag();
                    // true marks a switch event, and b is the switch's new checked state.
                    listener.groupOnItemClick(groupsConversationModel, true, b);

                }
            });

            mGroupCv.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            GroupsConversationModel groupsConversationModel = (GroupsConversationModel) view.getTag();

            // false, false marks a card tap rather than a switch change.
            listener.groupOnItemClick(groupsConversationModel, false, false);

        }
    }

}
