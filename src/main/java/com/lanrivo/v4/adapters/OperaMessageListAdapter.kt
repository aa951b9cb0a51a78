/*
 * Adapts a list of messages for a ListView, turning each message's HTML-like text into styled text
 * shown with a formatted date and an unread marker. Rows are recycled through a holder kept in the
 * view's tag, so every field is rewritten on each getView call. Line breaks between tags are
 * stripped first, and only then do the remaining breaks become <br/> before Html.fromHtml parses
 * the text.
 */
package com.lanrivo.v4.adapters

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.reservation.OperaMessage
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern

class OperaMessageListAdapter(private val context: Context, private val operaMessageArrayList: List<OperaMessage>) : BaseAdapter() {
    override fun getCount(): Int {
        return operaMessageArrayList.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val operaMessage = operaMessageArrayList[position]
        var view = convertView
        val holder: OperaMessageViewHolder
        // Without a recycled view, a new row is inflated and its holder is built and stored as the
        // tag; otherwise the holder is read back from the tag.
        if (view == null) {
            holder = OperaMessageViewHolder()
            view = LayoutInflater.from(context).inflate(LayoutRes.v4_notification_list_item, null)

            view.apply {
                holder.tvMessage = findViewById(ViewIdResources.tvMessage)
                holder.tvDate = findViewById(ViewIdResources.tvDate)
                holder.unreadIndicator = findViewById(ViewIdResources.unreadIndicator)
            }
            view.tag = holder
        } else {
            holder = view.tag as OperaMessageViewHolder
        }

        // Line breaks become <br/> tags and list items get a small indent
        val htmlWhitespace = collapseTagWhitespace(operaMessage.message?:"")
        // A run of \n, or of \r\n pairs, becomes a single <br/>, so "a\n\nb" turns into "a<br/>b".
        // HTML parsing would otherwise treat raw breaks as spaces. Running collapseTagWhitespace
        // first stops breaks between tags from becoming extra blank lines.
        val html = htmlWhitespace.replace(Regex("((\r\n)+|\n+)"), "<br/>").replace("<li>", "<li>&nbsp;&nbsp;")

        holder.tvMessage.text = Html.fromHtml(html)
        holder.tvMessage.setTextIsSelectable(true)

        if (!TextUtils.isEmpty(operaMessage.messageDate)) {
            holder.tvDate.visibility = View.VISIBLE
            val date = FormatUtils.formatWeekMonthDay(operaMessage.messageDate, TimeZone.getDefault())
            holder.tvDate.text = date
        } else {
            holder.tvDate.text = ""
            holder.tvDate.visibility = View.GONE
        }

        // Status is compared ignoring case, so "UNREAD" also matches; any other status, including
        // null, gets the read styling.
        if ("unread".equals(operaMessage.status, true)) {
            holder.unreadIndicator.visibility = View.VISIBLE
            view.setBackgroundColor(-0x1)
        } else {
            holder.unreadIndicator.visibility = View.INVISIBLE
            view.setBackgroundColor(Color.TRANSPARENT)
        }

        return view
    }

    fun collapseTagWhitespace(str: String) : String
    {
        var matcher: Matcher

        var collapsedHtml = str
        if (collapsedHtml.isNotEmpty())
        {
            // Matches a line break, with any whitespace around it, between a > and the next <, so
            // "</p>\n  <p>" becomes "</p><p>". An empty string is returned unchanged.
            val exp = ">\\s*\n\\s*<"
            val regex = Pattern.compile(exp)
            matcher = regex.matcher(collapsedHtml)
            collapsedHtml = matcher.replaceAll("><")
        }

        return collapsedHtml
    }

    class OperaMessageViewHolder {
        lateinit var tvMessage: TextView
        lateinit var tvDate: TextView
        lateinit var unreadIndicator: TextView
    }
}
