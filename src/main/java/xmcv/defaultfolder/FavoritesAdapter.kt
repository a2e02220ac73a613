/*
 * Backs the favourites list with a mutable list that the caller supplies and setItems refills in
 * place. Each row shows a file's name and description. Taps pass the adapter itself and the row's
 * file to the optional play and delete listeners, so the caller can update this adapter
 * afterwards.
 */
package xmcv.defaultfolder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.LocalVoiceFile
import com.miririx.voicechanger.R

/**
 * The collected files; a tap on a row plays it, its delete button deletes it.
 */
class FavoritesAdapter(
    private val items: MutableList<LocalVoiceFile>,
    private val playListener: ((FavoritesAdapter, LocalVoiceFile) -> Unit)?,
    private val deleteListener: ((FavoritesAdapter, LocalVoiceFile) -> Unit)?
) : RecyclerView.Adapter<FavoritesAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.title)
        val desc: TextView = view.findViewById(R.id.desc)
        val delete: View = view.findViewById(R.id.btnDelete)
    }

    /**
     * Lets the screen decide whether to show an empty state without reaching into the list.
     */
    fun isEmpty() = items.isEmpty()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(dataList: List<LocalVoiceFile>) {
        // The contents are copied into the backing list, so later changes to the caller's list do
        // not reach the rows.
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(R.layout.activity_default_collect_folder_item, parent, false)
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.desc.text = item.desc
        // When a listener is null, that tap does nothing.
        holder.itemView.setOnClickListener { playListener?.invoke(this, item) }
        holder.delete.setOnClickListener { deleteListener?.invoke(this, item) }
    }

    override fun getItemCount() = items.size
}
