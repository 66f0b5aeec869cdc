/*
 * Builds each row in code as a vertical LinearLayout: the category name, then one horizontal line
 * per video with its Glide-loaded thumbnail and title. Every bind rebuilds the row.
 */
package adapters

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zalnerix.common.entities.api.VideoGroup

/** One row per category: its name, then each video's preview (opens it) beside its title (tells it). */
class GroupsAdapter(private val groups: List<VideoGroup>, private val listener: VideoListener) :
    RecyclerView.Adapter<GroupsAdapter.Holder>() {

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL })

    override fun getItemCount() = groups.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.row.context
        // Drops the views of whatever group this recycled holder showed before.
        holder.row.removeAllViews()
        holder.row.addView(TextView(context).apply { text = groups[position].category; textSize = 18f })
        for (video in groups[position].videos) {
            // Converts 64 dp to pixels. At density 2.0 the thumbnail is 128 by 128.
            val size = (64 * context.resources.displayMetrics.density).toInt()
            holder.row.addView(LinearLayout(context).apply {
                addView(ImageView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(size, size)
                    // The image is fetched from the video's url each time the row is rebuilt.
                    Glide.with(this).load(video.image.url).into(this)
                    setOnClickListener { listener.onVideoSelected(video) }
                })
                addView(TextView(context).apply {
                    text = video.title
                    setOnClickListener { listener.showVideoTitle(video) }
                })
            })
        }
    }
}
