/* Stand-in for the meeting SDK's list of passcode rules under the passcode field: one line of text a rule. */
package com.belrozo.videobox.view.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.PRules;

public class PRulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private PRules rules;

    public PRulesAdapter(Context context, PRules rules) {
        this.context = context;
        this.rules = rules;
    }

    public void setRules(PRules rules) {
        this.rules = rules;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(rules.getRule(position));
    }

    @Override
    public int getItemCount() {
        return rules.getmRuleListSize();
    }
}
