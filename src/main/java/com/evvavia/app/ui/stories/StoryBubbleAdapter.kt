/*
 * Binds a list of story groups to bubble rows, each with a circular cropped image and a title.
 * Each row's ring and tag backgrounds are chosen by whether Stories.allSeen reports the group as
 * fully seen.
 */
package com.evvavia.app.ui.stories

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evvavia.app.R
import com.evvavia.app.data.StoryGroup
import com.evvavia.app.databinding.ItemStoryBubbleBinding
import com.evvavia.app.ui.common.VH
import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Row of story bubbles. Tapping a bubble hands the whole group to [onClick].
 */
class StoryBubbleAdapter(private val onClick: (StoryGroup) -> Unit) :
    RecyclerView.Adapter<VH<ItemStoryBubbleBinding>>() {
    private var items: List<StoryGroup> = emptyList()
    /**
     * Replaces the list reference and redraws every row with no diffing, so any change rebinds all
     * bubbles and recomputes their seen state.
     */
    fun set(list: List<StoryGroup>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): VH<ItemStoryBubbleBinding> {
        val b = ItemStoryBubbleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(b, b.root)
    }

    override fun getItemCount() = items.size
    override fun onBindViewHolder(
        h: VH<ItemStoryBubbleBinding>,
        position: Int,
    ) {
        val g = items[position]
        val ctx = h.b.root.context
        // Computed once per bind so the ring and tag always agree; a group seen after binding
        // keeps its old look until the row is rebound, for example via set.
        val seen = Stories.allSeen(ctx, g)
        Glide.with(h.b.pic).load(g.image).circleCrop().placeholder(R.drawable.bg_story_inner).into(h.b.pic)
        // A fully seen group uses the "seen" ring and tag backgrounds.
        h.b.ring.setBackgroundResource(
            if (seen) {
                R.drawable.bg_story_ring_seen
            } else {
                R.drawable.bg_story_ring
            },
        )
        h.b.tag.setBackgroundResource(
            if (seen) {
                R.drawable.bg_story_tag_seen
            } else {
                R.drawable.bg_story_tag
            },
        )
        h.b.name.text = g.title
        // The listener is reset on each bind, so a recycled row always reports its current group
        // rather than the one it showed before.
        h.b.root.setOnClickListener { onClick(g) }
    }
}
