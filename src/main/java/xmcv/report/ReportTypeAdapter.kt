/*
 * Keeps the report types and a set of selected positions side by side. Rows draw their checked
 * state from the set, and typeList maps the set back to types. updateTypes replaces the types and
 * clears the selection, because old positions would otherwise point at different entries.
 */
package xmcv.report

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.report.binding.ReportTypeItemBinding
import app.voice.report.ReportType

/**
 * The report types as check boxes; a tap goes to onItemClick, which toggles it through select.
 */
class ReportTypeAdapter(private val onItemClick: ((ReportTypeAdapter, Int) -> Unit)? = null) :
    RecyclerView.Adapter<ReportTypeAdapter.Holder>() {
    private val types = ArrayList<ReportType>()
    /**
     * Holds positions, not types, so it only has meaning against the current types list.
     */
    private val selected = HashSet<Int>()

    /** The selected types, in list order. */
    val typeList: List<ReportType>
        get() = types.filterIndexed { index, _ -> index in selected }

    @SuppressLint("NotifyDataSetChanged")
    fun updateTypes(list: List<ReportType>) {
        types.clear()
        types.addAll(list)
        selected.clear()
        notifyDataSetChanged()
    }

    fun select(position: Int) {
        // remove returns false when the position was not selected, so one call toggles: a selected
        // 2 becomes unselected, and an unselected 2 is added.
        if (!selected.remove(position)) selected.add(position)
        notifyItemChanged(position)
    }

    class Holder(val binding: ReportTypeItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ReportTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.checkbox.text = types[position].title
        holder.binding.checkbox.isChecked = position in selected
        /**
         * The position is read when the tap happens, not captured at bind time, so later inserts
         * or moves don't send a stale index. The checkbox is redrawn from the set when select
         * triggers a rebind.
         */
        holder.binding.checkbox.setOnClickListener { onItemClick?.invoke(this, holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = types.size
}
