/*
 * Shows one flat list in which each entry's category string decides the row kind, so the header,
 * titles and comment box sit in requests alongside the real requests. Check boxes write straight
 * into each request's isDefault, and the comment box writes into comment through a watcher;
 * binding copies both back into the views. For SINGLE selection the choice goes to the request's
 * SpecialRequestCategory from categories, then every row is redrawn.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.SpecialRequest
import com.Ralmemex.hyt.restservice.model.SpecialRequestCategory

/**
 * The special requests screen's rows: the header (category "CATEGORY_HEADER"), a title row per
 * category ("CATEGORY_TITLE", the category's name), one row per request, and the comment box
 * (category "CATEGORY_COMMENT"). A request of a SINGLE category deselects the others of that category; the
 * selection is kept in each request's isDefault flag, the comment in [comment].
 */
class SpecialRequestAdapter(
    private val context: Context,
    private val requests: List<SpecialRequest>,
    private val categories: Map<String, SpecialRequestCategory>,
    var comment: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_REQUEST = 1
        const val TYPE_COMMENT = 2
        const val TYPE_TITLE = 3
    }

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    private class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_category_name)
    }

    private class RequestHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CompoundButton = view.findViewById(R.id.cb_special_request)
    }

    private class CommentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val comment: EditText = view.findViewById(R.id.et_special_request_comment)
    }

    /**
     * Any other category string, which means every real category key, gives a request row. For
     * example, "CATEGORY_TITLE" gives TYPE_TITLE (3).
     */
    override fun getItemViewType(position: Int): Int = when (requests[position].category) {
        "CATEGORY_HEADER" -> TYPE_HEADER
        "CATEGORY_COMMENT" -> TYPE_COMMENT
        "CATEGORY_TITLE" -> TYPE_TITLE
        else -> TYPE_REQUEST
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TYPE_HEADER -> HeaderHolder(inflater.inflate(R.layout.item_v4_special_request_header, parent, false))
            TYPE_TITLE -> TitleHolder(inflater.inflate(R.layout.item_v4_special_request_title, parent, false))
            // The watcher is added once, when the holder is made, so a recycled comment holder
            // never ends up with two watchers writing comment.
            TYPE_COMMENT -> CommentHolder(inflater.inflate(R.layout.item_v4_special_request_comment, parent, false)).also { holder ->
                holder.comment.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        comment = s?.toString()
                    }
                })
            }
            else -> RequestHolder(inflater.inflate(R.layout.item_v4_special_request, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val request = requests[position]
        // The comment text is set only when it differs, since setText would fire the watcher and
        // move the cursor while the user types. A null comment counts as equal to an empty box.
        when (holder) {
            is CommentHolder -> if (holder.comment.text.toString() != (comment ?: "")) holder.comment.setText(comment)
            is TitleHolder -> holder.title.text = request.name
            is RequestHolder -> {
                val category = categories[request.category]
                // The old listener is removed first so that setting isChecked for this request
                // doesn't fire the listener of the request the recycled holder showed before.
                holder.check.setOnCheckedChangeListener(null)
                holder.check.text = request.name
                holder.check.isChecked = request.isDefault
                // A request's own selectionType wins over its category's, and the match on SINGLE
                // ignores case.
                holder.check.setOnCheckedChangeListener { _, checked ->
                    if ("SINGLE".equals(request.selectionType ?: category?.selectionType, true)) {
                        // Unchecking clears only this request; checking leaves the flags of the
                        // whole category to selectRequest. The redraw is posted so it runs after
                        // this callback returns, not while the holder's own listener is still
                        // running.
                        if (checked) category?.selectRequest(request) else request.isDefault = false
                        // The other requests of the category change with this one.
                        holder.itemView.post { notifyDataSetChanged() }
                    } else {
                        request.isDefault = checked
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = requests.size
}
