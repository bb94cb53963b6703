/*
 * Expands or collapses the details of one member row by switching the visibility of the email,
 * join date and button views and swapping the expand icon. Mode 0 can only open a collapsed row,
 * while any other mode toggles it. After either one, StationMemberAdapter.forceRelayout runs on
 * the holder so the row can resize to its new contents.
 */
package com.melvenex.app;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;

/**
 * The OnClick Listener for expanding and retracting the {@link StationMember} details in the list.
 */
public final class MemberExpandClickListener implements View.OnClickListener
{
    /** 0 only expands a collapsed item, any other value also collapses an expanded one. */
    public final int mode;

    /** The ViewHolder containing the view components that will be updated. */
    public final StationMemberAdapter.ViewHolder holder;

    /** The StationMember represented by the current ViewHolder. */
    public final StationMember member;

    /** The user associated with the StationMember. */
    public final AppUser user;

    /**
     * Constructor
     *
     * @param holder The ViewHolder containing the view components that will be updated.
     * @param member The StationMember represented by the current ViewHolder.
     * @param user The user associated with the StationMember.
     * @param mode 0 only expands, any other value expands and collapses.
     */
    public MemberExpandClickListener(StationMemberAdapter adapter, StationMemberAdapter.ViewHolder holder, StationMember member, AppUser user, int mode)
    {
        this.mode = mode;
        this.holder = holder;
        this.member = member;
        this.user = user;
    }

    @Override
    public void onClick(View v)
    {
        // Whether a row is expanded is judged from buttonLayout alone: GONE means collapsed, and
        // any other visibility means expanded.
        switch(mode)
        {
            // On an expanded row, mode 0 does nothing, not even haptic feedback, but the relayout
            // at the end still runs.
            case 0:
                // Only expand a collapsed member_layout
                if (holder.buttonLayout.getVisibility() == View.GONE)
                {
                    v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                    // A member linked to an AppUser, or whose uid does not start with "tel:", may
                    // show an email. A "tel:" member without an AppUser gets only the join date
                    // and buttons, and user is never touched on that path.
                    if (member.getAppUser() != null || !member.getUid().startsWith("tel:"))
                    {
                        // The email line appears only when the user has an email, so a null email
                        // leaves it hidden.
                        if (user.getEmail() != null) holder.emailText.setVisibility(View.VISIBLE);
                        holder.joinDateText.setVisibility(View.VISIBLE);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.expandButton.setImageResource(R.drawable.icon_expand_up);
                    }
                    else
                    {
                        holder.joinDateText.setVisibility(View.VISIBLE);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.expandButton.setImageResource(R.drawable.icon_expand_up);
                    }
                }
                break;

            default:
                // Unlike mode 0, feedback fires on every click, both when opening and when
                // closing.
                v.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                // If member_layout is collapsed, expand it by
                // making linear_layout containing the email
                // and button layouts visible
                if (holder.buttonLayout.getVisibility() == View.GONE)
                {
                    if (member.getAppUser() != null || !member.getUid().startsWith("tel:"))
                    {
                        if (user.getEmail() != null) holder.emailText.setVisibility(View.VISIBLE);
                        holder.joinDateText.setVisibility(View.VISIBLE);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.expandButton.setImageResource(R.drawable.icon_expand_up);
                    }
                    else
                    {
                        holder.joinDateText.setVisibility(View.VISIBLE);
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.expandButton.setImageResource(R.drawable.icon_expand_up);
                    }
                }
                // If it is expanded, collapse it
                else
                {
                    // Collapsing hides the email line in every case, which changes nothing when it
                    // was never shown.
                    holder.emailText.setVisibility(View.GONE);
                    holder.joinDateText.setVisibility(View.GONE);
                    holder.buttonLayout.setVisibility(View.GONE);
                    holder.expandButton.setImageResource(R.drawable.icon_expand_down);
                }
        }

        // Re-layout the item
        StationMemberAdapter.forceRelayout(holder);
    }
}
